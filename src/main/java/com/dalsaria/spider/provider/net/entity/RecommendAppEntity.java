/*
 * A serializable value object for one recommended app, made of an id and a package name. Equality
 * and hash code are based only on the package name, so collections treat two entries with
 * different ids as the same app.
 */
package com.dalsaria.spider.provider.net.entity;

import java.io.Serializable;

/**
 * A recommended app; two entries are equal when their package names match.
 */
public class RecommendAppEntity implements Serializable {

    private String appid;
    private String packname;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    @Override
    public boolean equals(Object obj) {
        // String.valueOf turns a null packname on this side into the text "null", which is then
        // compared with the other object's raw packname.
        return obj instanceof RecommendAppEntity
                && String.valueOf(packname).equals(((RecommendAppEntity) obj).packname);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same String.valueOf form, so a null packname hashes like
        // the text "null".
        return String.valueOf(packname).hashCode();
    }
}
