/*
 * Declares the Room database that holds the two channel tables at schema version 14, with schema
 * export off. Changing either entity needs a version bump and a migration, and AppDatabase_Impl
 * supplies both DAO getters.
 */
package com.dalsaria.standard.live.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.dalsaria.standard.live.db.dao.ChannelListBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;

/**
 * <p>Description: App的数据库表
 *
 */
@Database(entities = {CommonChannelSortBean.class,ChannelDetailBean.class}, version = 14, exportSchema = false)
@SuppressWarnings("WeakerAccess")
public abstract class AppDatabase extends RoomDatabase {
    /**
     * 设置 menuBean相关
     */
    public abstract ChannelSortBeanDao getChannelMenuDao();
    public abstract ChannelListBeanDao getChannelListBeanDao();
}
