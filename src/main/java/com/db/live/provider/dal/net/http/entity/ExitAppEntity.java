package com.db.live.provider.dal.net.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ================================================
 * <p>
 * 说    明：退出APP 推荐实体数据
 * ================================================
 */
public class ExitAppEntity implements Serializable {
    /**
     * appico : xx
     * appid : xx
     * bgurl : xx
     * dwnNum : xxx
     * md5v : xx
     * packname : orgxxx
     * score : xx
     * size : xx
     * stitle : xxx
     * title : xxx
     * url1 : xxxx
     */

    private List<AppRecommendEntity> app;

    /**
     * Recommended apps in received order, or null if never set. Entries compare by package name
     * only.
     */
    public List<AppRecommendEntity> getApp() {
        return app;
    }

    public void setApp(List<AppRecommendEntity> app) {
        this.app = app;
    }
}
