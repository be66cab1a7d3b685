/*
 * Query parameter bean for EPG requests, filled from Config when constructed and turned into a map
 * by toMap for the models to send. Because the constructor copies values, an instance carries
 * USER_ID and SUB_PROJECT_ID as they were at creation, not as they are when the request goes out.
 */
package com.obsavio.live.mvp.model.parameter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obsavio.live.config.Config;

import java.util.LinkedHashMap;

public class BaseEpgParameter {
    private String version;

    private String userId;

    private String userMac;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    private String userIp;

    private String subProjectId;

    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * areaCode starts as an empty string rather than null, so fastjson, which skips null fields by
     * default, still writes the key; a caller can replace it with setAreaCode before toMap.
     */
    public BaseEpgParameter() {
        version = Config.VERSION;
        userId = Config.USER_ID;
        userMac = Config.MAC;
        userIp = Config.IP;
        subProjectId = Config.SUB_PROJECT_ID;
        areaCode = "";
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMac() {
        return userMac;
    }

    public void setUserMac(String userMac) {
        this.userMac = userMac;
    }

    public String getSubProjectId() {
        return subProjectId;
    }

    public void setSubProjectId(String subProjectId) {
        this.subProjectId = subProjectId;
    }

    /**
     * Round-trips through a JSON string, so keys follow fastjson's property names from the getters
     * (getUserIp gives "userIp"). Subclass properties are included because the runtime object is
     * serialized. The TypeReference keeps the result typed as LinkedHashMap<String, Object>.
     */
    public LinkedHashMap<String, Object> toMap() {
        return JSON.parseObject(JSON.toJSONString(this),
                new TypeReference<LinkedHashMap<String, Object>>() {
                });
    }

}
