/*
 * Serializable bean for area data: a creation time kept as a string and a list of ProvinceEntity
 * items. The getters and setters hand the same list reference in and out, so changes made through
 * one caller are seen by all holders.
 */
package com.db.live.provider.dal.file.area;

import java.io.Serializable;
import java.util.List;

/**
 * ================================================
 * <p>
 * 说    明：区域数据实体
 * ================================================
 */
public class AreaDataEntity implements Serializable {

    /**
     * 区域数据创建时间
     */
    private String createtime;
    /**
     * 省份列表
     */
    private List<ProvinceEntity> items;

    public String getCreatetime() {
        return createtime;
    }

    public List<ProvinceEntity> getItems() {
        return items;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setItems(List<ProvinceEntity> items) {
        this.items = items;
    }

    /**
     * The items list prints through its own toString, so each ProvinceEntity's toString decides
     * how the entries look.
     */
    @Override
    public String toString() {
        return "AreaDataEntity{" +
                "createtime='" + createtime + '\'' +
                ", items=" + items +
                '}';
    }
}
