/*
 * Implements the channel DAO over a RoomDatabase by pairing each interface method with a prepared
 * SQL statement. The constructor builds an insertion adapter and a deletion adapter that bind a
 * bean's fields to statement parameters. The insert and delete methods wrap those adapters in a
 * transaction, so a batch commits or rolls back as a whole. The query binds the category id, walks
 * the cursor and copies each column into a fresh ChannelDetailBean. The INSERT column list, the
 * bind indices and the cursor reads must all agree with the ChannelDetailBean table.
 */
package com.dalsaria.standard.live.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ChannelListBeanDao_Impl implements ChannelListBeanDao {
  /**
   * Database handle that both the transactions and the query go through.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every batch insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChannelDetailBean;

  /**
   * Matches rows by primary key only, so the other fields of the passed beans are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelDetailBean;

  public ChannelListBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelDetailBean = new EntityInsertionAdapter<ChannelDetailBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which for an integer primary key lets SQLite
        // choose the key. OR ABORT makes a clash on an existing id throw instead of replacing the
        // row.
        return "INSERT OR ABORT INTO `ChannelDetailBean`(`id`,`channelId`,`name`,`categoryId`,`icon`,`num`,`caps`,`isCollect`,`isPay`,`saveTimeMill`,`maxShiftTime`,`currentProgramName`,`programId`,`isReplay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indices 1 to 14 follow the column list above. Null String fields bind SQL NULL,
      // while int and long fields always bind a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelDetailBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryId());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getNum());
        if (value.getCaps() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCaps());
        }
        stmt.bindLong(8, value.getIsCollect());
        if (value.getIsPay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIsPay());
        }
        stmt.bindLong(10, value.getSaveTimeMill());
        if (value.getMaxShiftTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaxShiftTime());
        }
        if (value.getCurrentProgramName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCurrentProgramName());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProgramId());
        }
        // The boolean is stored as an integer, true as 1 and false as 0. The query method reads
        // any nonzero value back as true.
        final int _tmp;
        _tmp = value.getIsReplay() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    this.__deletionAdapterOfChannelDetailBean = new EntityDeletionOrUpdateAdapter<ChannelDetailBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChannelDetailBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelDetailBean value) {
        // Only the id is bound, matching the single placeholder in the DELETE text.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertChannelList(List<ChannelDetailBean> channels) {
    // The whole list shares one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back rows already inserted; for example, a 3-item list
    // whose second item clashes leaves none of the three stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelDetailBean.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannel(List<ChannelDetailBean> channels) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per bean inside the same transaction. A bean whose id matches no row
      // changes nothing and does not fail the batch.
      __deletionAdapterOfChannelDetailBean.handleMultiple(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelDetailBean> getChannelListByCateId(String cateId) {
    final String _sql = "SELECT * FROM channeldetailbean where categoryId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cateId binds SQL NULL, and categoryId = NULL is never true in SQL. The result is then
    // an empty list, not the rows that have a null category.
    if (cateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cateId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws, and
      // the finally block still closes the cursor and releases the statement.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channelId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfCaps = _cursor.getColumnIndexOrThrow("caps");
      final int _cursorIndexOfIsCollect = _cursor.getColumnIndexOrThrow("isCollect");
      final int _cursorIndexOfIsPay = _cursor.getColumnIndexOrThrow("isPay");
      final int _cursorIndexOfSaveTimeMill = _cursor.getColumnIndexOrThrow("saveTimeMill");
      final int _cursorIndexOfMaxShiftTime = _cursor.getColumnIndexOrThrow("maxShiftTime");
      final int _cursorIndexOfCurrentProgramName = _cursor.getColumnIndexOrThrow("currentProgramName");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
      final int _cursorIndexOfIsReplay = _cursor.getColumnIndexOrThrow("isReplay");
      // The list is presized to the row count; an empty result yields an empty list, never null.
      final List<ChannelDetailBean> _result = new ArrayList<ChannelDetailBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelDetailBean _item;
        _item = new ChannelDetailBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpCaps;
        _tmpCaps = _cursor.getString(_cursorIndexOfCaps);
        _item.setCaps(_tmpCaps);
        final int _tmpIsCollect;
        _tmpIsCollect = _cursor.getInt(_cursorIndexOfIsCollect);
        _item.setIsCollect(_tmpIsCollect);
        final String _tmpIsPay;
        _tmpIsPay = _cursor.getString(_cursorIndexOfIsPay);
        _item.setIsPay(_tmpIsPay);
        final long _tmpSaveTimeMill;
        _tmpSaveTimeMill = _cursor.getLong(_cursorIndexOfSaveTimeMill);
        _item.setSaveTimeMill(_tmpSaveTimeMill);
        final String _tmpMaxShiftTime;
        _tmpMaxShiftTime = _cursor.getString(_cursorIndexOfMaxShiftTime);
        _item.setMaxShiftTime(_tmpMaxShiftTime);
        final String _tmpCurrentProgramName;
        _tmpCurrentProgramName = _cursor.getString(_cursorIndexOfCurrentProgramName);
        _item.setCurrentProgramName(_tmpCurrentProgramName);
        final String _tmpProgramId;
        _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        _item.setProgramId(_tmpProgramId);
        final boolean _tmpIsReplay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReplay);
        _tmpIsReplay = _tmp != 0;
        _item.setIsReplay(_tmpIsReplay);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
