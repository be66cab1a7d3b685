/*
 * Implements the channel menu DAO over a RoomDatabase. An insertion adapter binds one bean per
 * call, a shared prepared statement empties the table, and the read query maps each cursor row
 * back into a CommonChannelSortBean. Each write runs in its own transaction; the read runs without
 * one.
 */
package com.dalsaria.standard.live.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dalsaria.standard.live.db.table.CommonChannelSortBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ChannelSortBeanDao_Impl implements ChannelSortBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommonChannelSortBean;

  /**
   * This compiled DELETE is reused across calls, and each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelMenu;

  public ChannelSortBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonChannelSortBean = new EntityInsertionAdapter<CommonChannelSortBean>(__db) {
      @Override
      public String createQuery() {
        // As with the channel table, nullif turns an id of 0 into NULL, and OR ABORT makes a
        // duplicate id throw.
        return "INSERT OR ABORT INTO `CommonChannelSortBean`(`id`,`cateId`,`name`,`isPlay`,`requestTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonChannelSortBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getCateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCateId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // isPlay is stored as 1 or 0 and read back as true for any nonzero value.
        final int _tmp;
        _tmp = value.isPlay() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getRequestTime());
      }
    };
    this.__preparedStmtOfDeleteChannelMenu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM commonchannelsortbean";
        return _query;
      }
    };
  }

  @Override
  public void insertChannelMenu(CommonChannelSortBean bean) {
    __db.beginTransaction();
    try {
      // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
      __insertionAdapterOfCommonChannelSortBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannelMenu() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // the finally block, so it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelMenu.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChannelMenu.release(_stmt);
    }
  }

  @Override
  public List<CommonChannelSortBean> getAllChannelMenu() {
    // GROUP BY cateId with bare columns makes SQLite return one row per distinct cateId, with the
    // other values taken from one row of that group, and all null cateIds form a single group. For
    // example, ids 1, 2 and 3 with cateIds a, a and b yield two rows, sorted by the chosen row's
    // id.
    final String _sql = "SELECT * FROM commonchannelsortbean  group by cateId order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCateId = _cursor.getColumnIndexOrThrow("cateId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsPlay = _cursor.getColumnIndexOrThrow("isPlay");
      final int _cursorIndexOfRequestTime = _cursor.getColumnIndexOrThrow("requestTime");
      // An empty table gives an empty list, never null.
      final List<CommonChannelSortBean> _result = new ArrayList<CommonChannelSortBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonChannelSortBean _item;
        _item = new CommonChannelSortBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCateId;
        _tmpCateId = _cursor.getString(_cursorIndexOfCateId);
        _item.setCateId(_tmpCateId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpIsPlay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlay);
        _tmpIsPlay = _tmp != 0;
        _item.setPlay(_tmpIsPlay);
        final long _tmpRequestTime;
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        _item.setRequestTime(_tmpRequestTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
