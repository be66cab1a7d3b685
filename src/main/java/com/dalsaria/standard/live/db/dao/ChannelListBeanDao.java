/*
 * Declares the Room data-access contract for channel rows: batch insert and delete of
 * ChannelDetailBean entities, and lookup of every row whose categoryId equals a given value.
 */
package com.dalsaria.standard.live.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;

import java.util.List;

@Dao
public interface ChannelListBeanDao {

    @Insert
    void insertChannelList(List<ChannelDetailBean> channels);

    @Delete
    void deleteChannel(List<ChannelDetailBean> channels);

    @Query("SELECT * FROM channeldetailbean where categoryId=:cateId")
    List<ChannelDetailBean> getChannelListByCateId(String cateId);

}
