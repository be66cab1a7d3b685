/*
 * Extends BaseHttpResponse with an IpregionEntity payload in data. The value stays null until the
 * setter is called.
 */
package com.db.live.provider.dal.net.http.response;

import com.db.live.provider.dal.net.http.entity.IpregionEntity;

/**
 * ================================================
 * <p>
 * 说    明：IP信息获取
 * ================================================
 */
public class IpregionResponse extends BaseHttpResponse {
    private IpregionEntity data;

    public IpregionEntity getData() {
        return data;
    }

    public void setData(IpregionEntity data) {
        this.data = data;
    }
}
