package com.db.live.provider.dal.net.http.response;

import com.db.live.provider.dal.net.http.entity.CopyRightAppEntity;

import java.util.List;

public class CopyRightAppResponse extends BaseHttpResponse {
    /**
     * The payload here is a list, unlike the single-object payloads of the other responses.
     */
    private List<CopyRightAppEntity> data;

    public List<CopyRightAppEntity> getData() {
        return data;
    }

    public void setData(List<CopyRightAppEntity> data) {
        this.data = data;
    }
}
