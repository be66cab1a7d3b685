/*
 * Concrete AppDatabase that builds the SQLite open helper, creates, drops and validates the two
 * channel tables, and hands out one lazily built DAO of each kind. Room calls createOpenHelper and
 * createInvalidationTracker while it sets up the database. The helper's delegate then runs
 * createAllTables on a new file, validateMigration after upgrades and onOpen on each open. Both
 * DAOs share this database object.
 */
package com.dalsaria.standard.live.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.dalsaria.standard.live.db.dao.ChannelListBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelListBeanDao_Impl;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO assigned inside the synchronized block is seen fully built by threads
   * that read it without the lock.
   */
  private volatile ChannelListBeanDao _channelListBeanDao;

  private volatile ChannelSortBeanDao _channelSortBeanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 14 must match the @Database version; the two hash strings passed after this
    // delegate are compared with the hash stored in room_master_table when the file opens, so a
    // file written under another schema is rejected instead of read.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and NOT NULL flags here must agree with what validateMigration expects, since
        // upgraded files are checked against those expectations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonChannelSortBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cateId` TEXT, `name` TEXT, `isPlay` INTEGER NOT NULL, `requestTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelDetailBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT, `name` TEXT, `categoryId` TEXT, `icon` TEXT, `num` INTEGER NOT NULL, `caps` TEXT, `isCollect` INTEGER NOT NULL, `isPay` TEXT, `saveTimeMill` INTEGER NOT NULL, `maxShiftTime` TEXT, `currentProgramName` TEXT, `programId` TEXT, `isReplay` INTEGER NOT NULL)");
        // Stores the identity hash in a single fixed row that later opens read back to verify the
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4038cdaf685ebff8d8050397832ca443\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CommonChannelSortBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelDetailBean`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is set up and before the
        // registered callbacks run, so both can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes the name, the SQLite type, a not-null flag and a primary-key position;
        // only id has position 1, and the rest have 0 because they are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsCommonChannelSortBean = new HashMap<String, TableInfo.Column>(5);
        _columnsCommonChannelSortBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCommonChannelSortBean.put("cateId", new TableInfo.Column("cateId", "TEXT", false, 0));
        _columnsCommonChannelSortBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCommonChannelSortBean.put("isPlay", new TableInfo.Column("isPlay", "INTEGER", true, 0));
        _columnsCommonChannelSortBean.put("requestTime", new TableInfo.Column("requestTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonChannelSortBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonChannelSortBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonChannelSortBean = new TableInfo("CommonChannelSortBean", _columnsCommonChannelSortBean, _foreignKeysCommonChannelSortBean, _indicesCommonChannelSortBean);
        // Reads the actual schema of the table from the upgraded file.
        final TableInfo _existingCommonChannelSortBean = TableInfo.read(_db, "CommonChannelSortBean");
        // Example: if a migration left isPlay nullable, the column read back has notNull false,
        // equality fails and the open aborts with both descriptions in the message.
        if (! _infoCommonChannelSortBean.equals(_existingCommonChannelSortBean)) {
          throw new IllegalStateException("Migration didn't properly handle CommonChannelSortBean(com.dalsaria.standard.live.db.table.CommonChannelSortBean).\n"
                  + " Expected:\n" + _infoCommonChannelSortBean + "\n"
                  + " Found:\n" + _existingCommonChannelSortBean);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelDetailBean = new HashMap<String, TableInfo.Column>(14);
        _columnsChannelDetailBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChannelDetailBean.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0));
        _columnsChannelDetailBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsChannelDetailBean.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        _columnsChannelDetailBean.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsChannelDetailBean.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsChannelDetailBean.put("caps", new TableInfo.Column("caps", "TEXT", false, 0));
        _columnsChannelDetailBean.put("isCollect", new TableInfo.Column("isCollect", "INTEGER", true, 0));
        _columnsChannelDetailBean.put("isPay", new TableInfo.Column("isPay", "TEXT", false, 0));
        _columnsChannelDetailBean.put("saveTimeMill", new TableInfo.Column("saveTimeMill", "INTEGER", true, 0));
        _columnsChannelDetailBean.put("maxShiftTime", new TableInfo.Column("maxShiftTime", "TEXT", false, 0));
        _columnsChannelDetailBean.put("currentProgramName", new TableInfo.Column("currentProgramName", "TEXT", false, 0));
        _columnsChannelDetailBean.put("programId", new TableInfo.Column("programId", "TEXT", false, 0));
        _columnsChannelDetailBean.put("isReplay", new TableInfo.Column("isReplay", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelDetailBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelDetailBean = new HashSet<TableInfo.Index>(0);
        // Same check for the second table: all 14 columns must match, with no foreign keys and no
        // indices.
        final TableInfo _infoChannelDetailBean = new TableInfo("ChannelDetailBean", _columnsChannelDetailBean, _foreignKeysChannelDetailBean, _indicesChannelDetailBean);
        final TableInfo _existingChannelDetailBean = TableInfo.read(_db, "ChannelDetailBean");
        if (! _infoChannelDetailBean.equals(_existingChannelDetailBean)) {
          throw new IllegalStateException("Migration didn't properly handle ChannelDetailBean(com.dalsaria.standard.live.db.table.ChannelDetailBean).\n"
                  + " Expected:\n" + _infoChannelDetailBean + "\n"
                  + " Found:\n" + _existingChannelDetailBean);
        }
      }
    }, "4038cdaf685ebff8d8050397832ca443", "81c18f2426de197bec9c688f7264e746");
    // Opens the file named in the configuration with the callback above; the factory from the
    // configuration decides which SQLite helper is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes are tracked, so observers of either table learn about changes.
    return new InvalidationTracker(this, "CommonChannelSortBean","ChannelDetailBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if the second fails, endTransaction runs without
      // success marked and the first delete is undone.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CommonChannelSortBean`");
      _db.execSQL("DELETE FROM `ChannelDetailBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even if a delete failed. The checkpoint flushes the write-ahead log into
      // the main file, and VACUUM, which SQLite forbids inside a transaction, runs only when no
      // outer transaction of the caller is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelListBeanDao getChannelListBeanDao() {
    // Fast path without the lock once the DAO exists; the recheck under synchronized ensures that
    // two first callers still build only one instance.
    if (_channelListBeanDao != null) {
      return _channelListBeanDao;
    } else {
      synchronized(this) {
        if(_channelListBeanDao == null) {
          _channelListBeanDao = new ChannelListBeanDao_Impl(this);
        }
        return _channelListBeanDao;
      }
    }
  }

  @Override
  public ChannelSortBeanDao getChannelMenuDao() {
    // Same double-checked creation as getChannelListBeanDao, locking on the same database object.
    if (_channelSortBeanDao != null) {
      return _channelSortBeanDao;
    } else {
      synchronized(this) {
        if(_channelSortBeanDao == null) {
          _channelSortBeanDao = new ChannelSortBeanDao_Impl(this);
        }
        return _channelSortBeanDao;
      }
    }
  }
}
