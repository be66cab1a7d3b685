/*
 * A flat record of one reported action: device fields, the cid and aid pairs, and the video being
 * played, filled through setters before it is sent. Every value, including times, durations and
 * init_ispause, is held as a String, so the caller formats numbers and nothing here checks a unit
 * or range. Fields left unset stay null.
 */
package com.dalsaria.standard.live.bean;

/**
 * 上报的行为详情
 */
public class ReportDataDetailBean {

    private String function;
    private String model;
    /**
     * The accessors keep each field's underscore spelling, as getDevboot_id and setInit_ispause,
     * so code that looks them up by name must use that spelling.
     */
    private String devboot_id;
    private String devaddtime;
    private String init_ispause;
    private String action;
    /**
     * cid with cid_name and aid with aid_name are stored separately, and nothing ties an id to its
     * name, so set both halves of a pair together.
     */
    private String cid;
    private String cid_name;
    private String aid;
    private String aid_name;
    /**
     * video_id and video_name are independent Strings too, and video_duration and playaddtime
     * carry no unit here, so each value is stored exactly as the caller formatted it.
     */
    private String video_id;
    private String video_name;
    private String create_time;
    private String play_id;
    private String video_type;
    private String video_duration;
    private String playaddtime;

    public String getFunction() { return function; }

    public void setFunction(String function) { this.function = function; }

    public String getModel() { return model; }

    public void setModel(String model) { this.model = model; }

    public String getDevboot_id() { return devboot_id; }

    public void setDevboot_id(String devboot_id) { this.devboot_id = devboot_id; }

    public String getDevaddtime() { return devaddtime; }

    public void setDevaddtime(String devaddtime) { this.devaddtime = devaddtime; }

    public String getInit_ispause() { return init_ispause; }

    public void setInit_ispause(String init_ispause) { this.init_ispause = init_ispause; }

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }

    public String getCid() { return cid; }

    public void setCid(String cid) { this.cid = cid; }

    public String getCid_name() { return cid_name; }

    public void setCid_name(String cid_name) { this.cid_name = cid_name; }

    public String getAid() { return aid; }

    public void setAid(String aid) { this.aid = aid; }

    public String getAid_name() { return aid_name; }

    public void setAid_name(String aid_name) { this.aid_name = aid_name; }

    public String getVideo_id() { return video_id; }

    public void setVideo_id(String video_id) { this.video_id = video_id; }

    public String getVideo_name() { return video_name; }

    public void setVideo_name(String video_name) { this.video_name = video_name; }

    public String getCreate_time() { return create_time; }

    public void setCreate_time(String create_time) { this.create_time = create_time; }

    public String getPlay_id() { return play_id; }

    public void setPlay_id(String play_id) { this.play_id = play_id; }

    public String getVideo_type() { return video_type; }

    public void setVideo_type(String video_type) { this.video_type = video_type; }

    public String getVideo_duration() { return video_duration; }

    public void setVideo_duration(String video_duration) { this.video_duration = video_duration; }

    public String getPlayaddtime() { return playaddtime; }

    public void setPlayaddtime(String playaddtime) { this.playaddtime = playaddtime; }
}
