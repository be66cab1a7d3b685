/*
 * Extends BaseHttpResponse with a MoreAppEntity payload. Recommended entries are reached through
 * getData().getApp(), and either step can return null when that value was never set.
 */
package com.db.live.provider.dal.net.http.response;

import com.db.live.provider.dal.net.http.entity.MoreAppEntity;

/**
 * ================================================
 * <p>
 * 说    明：数据实体
 * ================================================
 */
public class MoreAppRecommendResponse extends BaseHttpResponse {
    /**
     * data : {"app":[{"appico":"xx","appid":"xx","bgurl":"xx","dwnNum":"xxx","md5v":"xx","packname":"orgxxx","score":"xx","size":"xx","stitle":"xxx","title":"xxx","url1":"xxxx"}]}
     */

    private MoreAppEntity data;

    public MoreAppEntity getData() {
        return data;
    }

    public void setData(MoreAppEntity data) {
        this.data = data;
    }
}
