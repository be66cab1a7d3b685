/*
 * Extends BaseHttpResponse with an AreaShieldEntity payload in data, which stays null until set.
 */
package com.db.live.provider.dal.net.http.response;

import com.db.live.provider.dal.net.http.entity.AreaShieldEntity;

public class AreaShieldResponse extends BaseHttpResponse {
    private AreaShieldEntity data;

    public AreaShieldEntity getData() {
        return data;
    }

    public void setData(AreaShieldEntity data) {
        this.data = data;
    }
}
