/*
 * Extends BaseHttpResponse with an ExitAppEntity payload. Its app list holds AppRecommendEntity
 * entries, which compare equal by packname alone.
 */
package com.db.live.provider.dal.net.http.response;

import com.db.live.provider.dal.net.http.entity.ExitAppEntity;

/**
 * ================================================
 * <p>
 * 说    明：退出APP推荐的封装
 * ================================================
 */
public class ExitAppRecommendResponse extends BaseHttpResponse {
    private ExitAppEntity data;

    public ExitAppEntity getData() {
        return data;
    }

    public void setData(ExitAppEntity data) {
        this.data = data;
    }
}
