/*
 * Declares the Room contract for the channel menu table: insert one CommonChannelSortBean, clear
 * the whole table, and read one row per distinct cateId ordered by id.
 */
package com.dalsaria.standard.live.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.dalsaria.standard.live.db.table.CommonChannelSortBean;

import java.util.List;

@Dao
public interface ChannelSortBeanDao {

    @Insert
    void insertChannelMenu(CommonChannelSortBean bean);

    @Query("Delete FROM commonchannelsortbean")
    void deleteChannelMenu();

    @Query("SELECT * FROM commonchannelsortbean  group by cateId order by id asc")
    List<CommonChannelSortBean> getAllChannelMenu();

}
