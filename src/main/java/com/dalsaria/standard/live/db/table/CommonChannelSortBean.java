/*
 * Stores one category entry as a Room table row with a generated key, an id string, a display
 * name, a playing flag and a request timestamp, and gives a readable string form for logging.
 */
package com.dalsaria.standard.live.db.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class CommonChannelSortBean implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String cateId;
    private String name; // 分类名
    private boolean isPlay; // 是否正在播放
    private long requestTime;

    /**
     * Leaves every field at its default: id 0, null strings, false and 0.
     */
    public CommonChannelSortBean() {}

    /**
     * Sets only the name; id stays 0, so inserting this object lets the database assign the key.
     */
    public CommonChannelSortBean(String name) {
        this.name = name;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Lists all five fields; a null string prints as null inside its quotes.
     */
    @Override
    public String toString() {
        return "CommonChannelSortBean{" +
                "id=" + id +
                ", cateId='" + cateId + '\'' +
                ", name='" + name + '\'' +
                ", isPlay=" + isPlay +
                ", requestTime=" + requestTime +
                '}';
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
