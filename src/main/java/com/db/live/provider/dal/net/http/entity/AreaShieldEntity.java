/*
 * Serializable holder for a flag string isAreaPb and a list of strings pbList. The flag is kept as
 * text rather than a boolean, so callers compare its value themselves, and the list reference is
 * shared, not copied.
 */
package com.db.live.provider.dal.net.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ================================================
 * <p>
 * 说    明：区域、批空数据;
 * ================================================
 */
public class AreaShieldEntity implements Serializable {

    /**
     * 是否区域批空
     */
    private String isAreaPb;
    /**
     * 批空列表
     */
    private List<String> pbList;

    public String getIsAreaPb() {
        return isAreaPb;
    }

    public List<String> getPbList() {
        return pbList;
    }

    public void setIsAreaPb(String isAreaPb) {
        this.isAreaPb = isAreaPb;
    }

    public void setPbList(List<String> pbList) {
        this.pbList = pbList;
    }
}
