/*
 * Serializable data holder for a message's id, type, install type and ctype, all plain strings set
 * independently through setters. No field is required and none is checked.
 */
package com.dalsaria.msg.push.statistic;

import java.io.Serializable;

public class MessageRunInfo implements Serializable {

    private String msgid;
    private String msgtype;
    private String installtype;
    private String ctype;

    /**
     * Null becomes an empty string here and in getInstalltype, unlike the msgid and msgtype
     * getters, which can return null.
     */
    public String getCtype() {
        return ctype == null ? "" : ctype;
    }

    public String getInstalltype() {
        return installtype == null ? "" : installtype;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setInstalltype(String installtype) {
        this.installtype = installtype;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so unset values print as null even where the getters would
        // give an empty string.
        return "MessageRunInfo{" +
                "msgid='" + msgid + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", installtype='" + installtype + '\'' +
                ", ctype='" + ctype + '\'' +
                '}';
    }
}
