/*
 * Carries one device report as plain strings, each with a getter and a setter. Nothing is checked
 * or defaulted, so any field never set stays null. The bean travels as the message of a
 * DataReportTotalBean.
 */
package com.dalsaria.standard.live.bean;

/**
 * 上报的设备信息(各值经 DesHelper 编码)
 */
public class DataReportMessageBean {

    /**
     * Even numeric-looking values such as vcode, romvercode, oscode and insertTime are held as
     * strings, so the caller formats them before setting.
     */
    private String mac;
    private String wifimac;
    private String ip;
    private String channel;
    private String deviceid;
    /**
     * dev_uuid and uuid are separate fields, and each must be set on its own.
     */
    private String dev_uuid;
    private String uuid;
    private String packagename;
    private String vcode;
    private String vname;
    private String userid;
    private String brand;
    private String rommodel;
    private String cpuserial;
    /**
     * packagelist and list are single strings as well, so the caller joins any collection before
     * setting it.
     */
    private String packagelist;
    private String bluetoothmac;
    private String romvercode;
    private String romvername;
    private String sn;
    private String boxfactory;
    private String insertTime;
    private String appname;
    private String osversion;
    private String oscode;
    private String list;

    public String getMac() { return mac; }

    public void setMac(String mac) { this.mac = mac; }

    public String getWifimac() { return wifimac; }

    public void setWifimac(String wifimac) { this.wifimac = wifimac; }

    public String getIp() { return ip; }

    public void setIp(String ip) { this.ip = ip; }

    public String getChannel() { return channel; }

    public void setChannel(String channel) { this.channel = channel; }

    public String getDeviceid() { return deviceid; }

    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }

    public String getDev_uuid() { return dev_uuid; }

    public void setDev_uuid(String dev_uuid) { this.dev_uuid = dev_uuid; }

    public String getUuid() { return uuid; }

    public void setUuid(String uuid) { this.uuid = uuid; }

    public String getPackagename() { return packagename; }

    public void setPackagename(String packagename) { this.packagename = packagename; }

    public String getVcode() { return vcode; }

    public void setVcode(String vcode) { this.vcode = vcode; }

    public String getVname() { return vname; }

    public void setVname(String vname) { this.vname = vname; }

    public String getUserid() { return userid; }

    public void setUserid(String userid) { this.userid = userid; }

    public String getBrand() { return brand; }

    public void setBrand(String brand) { this.brand = brand; }

    public String getRommodel() { return rommodel; }

    public void setRommodel(String rommodel) { this.rommodel = rommodel; }

    public String getCpuserial() { return cpuserial; }

    public void setCpuserial(String cpuserial) { this.cpuserial = cpuserial; }

    public String getPackagelist() { return packagelist; }

    public void setPackagelist(String packagelist) { this.packagelist = packagelist; }

    public String getBluetoothmac() { return bluetoothmac; }

    public void setBluetoothmac(String bluetoothmac) { this.bluetoothmac = bluetoothmac; }

    public String getRomvercode() { return romvercode; }

    public void setRomvercode(String romvercode) { this.romvercode = romvercode; }

    public String getRomvername() { return romvername; }

    public void setRomvername(String romvername) { this.romvername = romvername; }

    public String getSn() { return sn; }

    public void setSn(String sn) { this.sn = sn; }

    public String getBoxfactory() { return boxfactory; }

    public void setBoxfactory(String boxfactory) { this.boxfactory = boxfactory; }

    public String getInsertTime() { return insertTime; }

    public void setInsertTime(String insertTime) { this.insertTime = insertTime; }

    public String getAppname() { return appname; }

    public void setAppname(String appname) { this.appname = appname; }

    public String getOsversion() { return osversion; }

    public void setOsversion(String osversion) { this.osversion = osversion; }

    public String getOscode() { return oscode; }

    public void setOscode(String oscode) { this.oscode = oscode; }

    public String getList() { return list; }

    public void setList(String list) { this.list = list; }
}
