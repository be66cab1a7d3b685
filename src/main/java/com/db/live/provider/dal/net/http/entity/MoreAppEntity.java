package com.db.live.provider.dal.net.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ================================================
 * <p>
 * 说    明：更多推荐实体数据
 * ================================================
 */
public class MoreAppEntity implements Serializable {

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
     * Apps for the more-recommendations list, or null if never set. Entries compare by package
     * name.
     */
    public List<AppRecommendEntity> getApp() {
        return app;
    }

    public void setApp(List<AppRecommendEntity> app) {
        this.app = app;
    }
}
