/*
 * Holds a common configuration response: display assets such as a logo and QR codes, timing
 * values, default and ad channels, date entries, contact strings, feedback texts and clarity
 * options. It is a plain Serializable bean of getter and setter pairs, so the whole object can be
 * written or passed as one value. Nested types model the structured parts. Nothing here validates
 * or computes, so any field never set stays null for objects and 0 for numbers.
 */
package com.dalsaria.standard.live.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the default no-argument one creates an instance with every field
 * unset.
 */
public class CommonConfigBean implements Serializable {

    private String logo;
    private String exitQrcode;
    private String exitQrcodeTips;
    private String invoiceQrcodeIntro;
    private String vipBgPic;
    private String posErrorPrompt;
    private String userAgreement;
    private String trySeeOverAdUrl;
    private String categoryId;
    /**
     * Stays null unless set, so callers must check it before reading the key or secret.
     */
    private WsConfig wsConfig;
    private int ipShiftLostTime;
    private int loginType;
    private int tryTime;
    private long timeShift;
    private int defaultPlayer;
    private long cacheDuration;
    /**
     * Stored as text, unlike the numeric interval and time fields around it, so a caller must
     * parse it before using it as a number.
     */
    private String reportingInterval;
    private long retryPlayUrlTime;
    private long positionRefreshInterval;
    private long timesTamp;
    /**
     * Both channels use the same ChannelDefaultInfo shape, a channelId and cateId pair; either may
     * be null when not set.
     */
    private ChannelDefaultInfo adChannel;
    private ChannelDefaultInfo defaultChannel;
    private long adExpire;
    /**
     * These collections are null until set, not empty, so callers must check them before
     * iterating.
     */
    private List<DateBean> date;
    private String[] contact;
    private List<FeedbackBean> feedback;
    private List<DefinitionBean> clarity;

    public WsConfig getWsConfig() {
        return wsConfig;
    }

    public void setWsConfig(WsConfig wsConfig) {
        this.wsConfig = wsConfig;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getExitQrcode() {
        return exitQrcode;
    }

    public void setExitQrcode(String exitQrcode) {
        this.exitQrcode = exitQrcode;
    }

    public String getExitQrcodeTips() {
        return exitQrcodeTips;
    }

    public void setExitQrcodeTips(String exitQrcodeTips) {
        this.exitQrcodeTips = exitQrcodeTips;
    }

    public String getInvoiceQrcodeIntro() {
        return invoiceQrcodeIntro;
    }

    public void setInvoiceQrcodeIntro(String invoiceQrcodeIntro) {
        this.invoiceQrcodeIntro = invoiceQrcodeIntro;
    }

    public String getVipBgPic() {
        return vipBgPic;
    }

    public void setVipBgPic(String vipBgPic) {
        this.vipBgPic = vipBgPic;
    }

    public String getPosErrorPrompt() {
        return posErrorPrompt;
    }

    public void setPosErrorPrompt(String posErrorPrompt) {
        this.posErrorPrompt = posErrorPrompt;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getTrySeeOverAdUrl() {
        return trySeeOverAdUrl;
    }

    public void setTrySeeOverAdUrl(String trySeeOverAdUrl) {
        this.trySeeOverAdUrl = trySeeOverAdUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public int getIpShiftLostTime() {
        return ipShiftLostTime;
    }

    public void setIpShiftLostTime(int ipShiftLostTime) {
        this.ipShiftLostTime = ipShiftLostTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getTryTime() {
        return tryTime;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    public long getTimeShift() {
        return timeShift;
    }

    public void setTimeShift(long timeShift) {
        this.timeShift = timeShift;
    }

    public int getDefaultPlayer() {
        return defaultPlayer;
    }

    public void setDefaultPlayer(int defaultPlayer) {
        this.defaultPlayer = defaultPlayer;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public String getReportingInterval() {
        return reportingInterval;
    }

    public void setReportingInterval(String reportingInterval) {
        this.reportingInterval = reportingInterval;
    }

    public long getRetryPlayUrlTime() {
        return retryPlayUrlTime;
    }

    public void setRetryPlayUrlTime(long retryPlayUrlTime) {
        this.retryPlayUrlTime = retryPlayUrlTime;
    }

    public long getPositionRefreshInterval() {
        return positionRefreshInterval;
    }

    public void setPositionRefreshInterval(long positionRefreshInterval) {
        this.positionRefreshInterval = positionRefreshInterval;
    }

    public long getTimesTamp() {
        return timesTamp;
    }

    public void setTimesTamp(long timesTamp) {
        this.timesTamp = timesTamp;
    }

    public ChannelDefaultInfo getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(ChannelDefaultInfo adChannel) {
        this.adChannel = adChannel;
    }

    public ChannelDefaultInfo getDefaultChannel() {
        return defaultChannel;
    }

    public void setDefaultChannel(ChannelDefaultInfo defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public long getAdExpire() {
        return adExpire;
    }

    public void setAdExpire(long adExpire) {
        this.adExpire = adExpire;
    }


    /**
     * Returns the stored list itself, so a caller that changes it also changes this config.
     */
    public List<DateBean> getDate() {
        return date;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }



    /**
     * Returns the array reference itself, so writing into it changes this config's contact
     * entries.
     */
    public String[] getContact() {
        return contact;
    }

    public void setContact(String[] contact) {
        this.contact = contact;
    }

    public List<FeedbackBean> getFeedback() {
        return feedback;
    }

    public void setFeedback(List<FeedbackBean> feedback) {
        this.feedback = feedback;
    }

    public List<DefinitionBean> getClarity() {
        return clarity;
    }

    public void setClarity(List<DefinitionBean> clarity) {
        this.clarity = clarity;
    }

    /**
     * Static, so it can be created and deserialized on its own without an enclosing
     * CommonConfigBean.
     */
    public static class WsConfig implements Serializable {

        private String wsAppKey;
        private String wsAppSecret;

        public String getWsAppKey() {
            return wsAppKey;
        }

        public void setWsAppKey(String wsAppKey) {
            this.wsAppKey = wsAppKey;
        }

        public String getWsAppSecret() {
            return wsAppSecret;
        }

        public void setWsAppSecret(String wsAppSecret) {
            this.wsAppSecret = wsAppSecret;
        }
    }

    /**
     * Non-static and not Serializable: each instance needs an enclosing CommonConfigBean to be
     * created, and no field of the outer class holds one.
     */
    public class LoadingConfig {
        private String title;
        private String icon;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Non-static, so each instance keeps a reference to an enclosing CommonConfigBean. It can only
     * be created through such an instance, and serializing it also writes that enclosing object.
     */
    public class DateBean implements Serializable{

        private String name;
        /**
         * Inside this class, date names this String and hides the outer list of the same name; the
         * outer list is reachable only as CommonConfigBean.this.date.
         */
        private String date;
        private String day;
        /**
         * btime and etime are plain longs; nothing checks that etime is not earlier than btime.
         */
        private long btime;
        private long etime;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public long getBtime() {
            return btime;
        }

        public void setBtime(long btime) {
            this.btime = btime;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }
    }

    /**
     * Static and Serializable, so adChannel and defaultChannel serialize with the config without
     * pulling in an outer instance.
     */
    public static class ChannelDefaultInfo implements Serializable {

        private String channelId;
        private String cateId;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }
    }

    /**
     * Wraps one content string; the feedback field holds a list of these.
     */
    public static class FeedbackBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * An id and name pair; the clarity list holds the available options as instances of this.
     */
    public static class DefinitionBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
