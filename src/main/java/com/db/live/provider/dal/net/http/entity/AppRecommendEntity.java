package com.db.live.provider.dal.net.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ================================================
 * <p>
 * 说    明：app推荐
 * ================================================
 */
public class AppRecommendEntity implements Serializable {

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
     * url2 : xxxx
     * url3 : xxxx
     * vcode : xxx
     * view : xxxx
     */

    private String appico;
    /**
     * Every field is kept as a string as received, including numeric-looking ones such as score,
     * size and dwnNum.
     */
    private String appid;
    private String bgurl;
    private String dwnNum;
    private String md5v;
    private String packname;
    private String score;
    private String size;
    private String stitle;
    private String title;
    private String url1;
    private String url2;
    private String url3;
    /**
     * The JSON key is "vcode" but the field is vCode. The annotation keeps Gson mapping the key
     * despite the case difference.
     */
    @SerializedName("vcode")
    private String vCode;
    private String view;

    /**
     * Two entries are equal when their package names match, and every other field is ignored.
     * Lists of these entries therefore find and remove items by packname. A null argument or one of
     * another type is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppRecommendEntity)) {
            return false;
        }
        String other = ((AppRecommendEntity) obj).packname;
        return packname == null ? other == null : packname.equals(other);
    }

    public String getAppico() {
        return appico;
    }

    public String getAppid() {
        return appid;
    }

    public String getBgurl() {
        return bgurl;
    }

    public String getDwnNum() {
        return dwnNum;
    }

    public String getMd5v() {
        return md5v;
    }

    public String getPackname() {
        return packname;
    }

    public String getScore() {
        return score;
    }

    public String getSize() {
        return size;
    }

    public String getStitle() {
        return stitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getUrl3() {
        return url3;
    }

    public String getView() {
        return view;
    }

    /**
     * Lowercase v after get, matching setvCode and the field vCode.
     */
    public String getvCode() {
        return vCode;
    }

    @Override
    public int hashCode() {
        return packname == null ? 0 : packname.hashCode();
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }

    public void setDwnNum(String dwnNum) {
        this.dwnNum = dwnNum;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }
}
