/*
 * Common fields for report requests, set at construction from Config, Android Build values and
 * fixed codes. Getters and setters expose each short-named field as a fastjson property. toMap
 * serializes the object and parses it back into an ordered map keyed by those short names, such as
 * "p", "sv" and "did". The reporting models send that map along with a report URL taken from
 * Config. Values such as USER_ID are captured when the object is built, so an object built before
 * login sends the earlier value.
 */
package com.obsavio.live.mvp.model.parameter;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.obsavio.live.config.Config;

import java.util.LinkedHashMap;

public class BaseReportedParameter {

    /**
     * 渠道编号
     */
    private String p;

    /**
     * 版本号
     */
    private String v;

    /**
     * 用户id
     */
    private String u;

    /**
     * 系统版本
     */
    private String sv;

    /**
     * 硬件厂商
     */
    private String mf;

    /**
     * 机型
     */
    private String mod;

    /**
     * 机器mac
     */
    private String m;

    /**
     * 应用版本名
     */
    private String fv;

    /**
     * 唯一标识
     */
    private String did;

    /**
     * 终端类型
     */
    private String c;

    /**
     * 播放终端
     */
    private String pt;

    /**
     * 配置版本号
     */
    private String cv;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getFv() {
        return fv;
    }

    public void setFv(String fv) {
        this.fv = fv;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    /**
     * c, pt and cv are literal codes rather than Config values, so changing any of them changes
     * what every report built from this class sends. Setters can override a single instance.
     */
    public BaseReportedParameter() {
        p = Config.APP_ID;
        v = Config.VERSION;
        u = Config.USER_ID;
        sv = Build.VERSION.RELEASE;
        mf = Build.MANUFACTURER;
        mod = Build.MODEL;
        m = Config.MAC;
        fv = Config.PARENT_VERSION;
        did = Config.DID;
        c = "1";
        pt = "3";
        cv = "20200331";
    }

    /**
     * Serializes the runtime object, so fields added by a subclass are included as well. Because
     * every field here is a String, each value parses back as a String. A field that is null at
     * call time is left out of the map, since fastjson skips nulls by default.
     */
    public LinkedHashMap<String, Object> toMap() {
        return JSON.parseObject(JSON.toJSONString(this), LinkedHashMap.class);
    }
}
