/*
 * Holds one channel entry as a Room table row that is also Serializable, so the same object can be
 * stored in the database and passed between components. Plain fields become columns that are read
 * and written through the getter and setter pairs. The fields marked with Ignore hold live guide
 * data in memory only, so they come back null when a row is loaded. The current program name is
 * persisted, but the current guide entry, the program bean and the next program name are not.
 */
package com.dalsaria.standard.live.db.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.livemanager.bean.EpgBean;

import java.io.Serializable;

@Entity
public class ChannelDetailBean implements Serializable {

    /**
     * The key is generated by the database: an instance inserted with id 0 gets a new key from
     * SQLite, and a loaded object carries its row's key back in this field.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /** 节目所属频道 */
    private String channelId;
    /** 节目所属分类 */
    private String categoryId;

    /**
     * Kept as text exactly as received; nothing here parses or checks it.
     */
    private String maxShiftTime; // 时移时间
    private String caps;
    private String icon;
    private String isPay; // 是否付费
    private String programId;
    private String name;
    /**
     * Stored as given; nothing here keeps these values unique or contiguous.
     */
    private int num; // 排序值
    /** 是否收藏 */
    private int isCollect;

    private String belongCateId; // 所属分类id

    /**
     * Ignore keeps this field and the other marked fields out of the table, so callers must fill
     * them again after each load.
     */
    @Ignore
    private EpgBean currentEpg;
    @Ignore
    private CommonChannelProgramBean currentProgramBean; // 当前节目
    /**
     * Unlike the next program name and the program bean, this value is a column and survives a
     * reload from the database.
     */
    private String currentProgramName;
    @Ignore
    private String nextProgramName;

    private boolean isReplay; // 是否时移
    /**
     * A millisecond value set by callers; nothing in this class fills it in automatically.
     */
    private long saveTimeMill; // 存储到数据库的时间

    /** 是否收藏 */
    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getCaps() {
        return caps;
    }

    public String getMaxShiftTime() {
        return maxShiftTime;
    }

    public void setMaxShiftTime(String maxShiftTime) {
        this.maxShiftTime = maxShiftTime;
    }

    public void setCaps(String caps) {

        this.caps = caps;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getSaveTimeMill() {
        return saveTimeMill;
    }

    public void setSaveTimeMill(long saveTimeMill) {
        this.saveTimeMill = saveTimeMill;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean getIsReplay() {
        return isReplay;
    }

    public void setIsReplay(boolean replay) {
        isReplay = replay;
    }

    public CommonChannelProgramBean getCurrentProgramBean() {
        return currentProgramBean;
    }

    public void setCurrentProgramBean(CommonChannelProgramBean currentProgramBean) {
        this.currentProgramBean = currentProgramBean;
    }

    public EpgBean getCurrentEpg() {
        return currentEpg;
    }

    public void setCurrentEpg(EpgBean currentEpg) {
        this.currentEpg = currentEpg;
    }

    public String getCurrentProgramName() {
        return currentProgramName;
    }

    public void setCurrentProgramName(String currentProgramName) {
        this.currentProgramName = currentProgramName;
    }

    public String getNextProgramName() {
        return nextProgramName;
    }

    public void setNextProgramName(String nextProgramName) {
        this.nextProgramName = nextProgramName;
    }

    public String getBelongCateId() {
        return belongCateId;
    }

    public void setBelongCateId(String belongCateId) {
        this.belongCateId = belongCateId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
