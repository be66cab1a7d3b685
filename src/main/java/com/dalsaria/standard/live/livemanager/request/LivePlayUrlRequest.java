/*
 * Request parameters for fetching a play URL, adding category, content id, play type and a
 * btime/etime pair to whatever BaseRequest carries.
 */
package com.dalsaria.standard.live.livemanager.request;

public class LivePlayUrlRequest extends BaseRequest {
    private String cateId;
    /**
     * etime and btime are primitive longs, so an unset value reads as 0, never null.
     */
    private long etime;
    private long btime;
    private String contentId;
    private String playType;

    public long getBtime() { return btime; }

    public String getCateId() { return cateId; }

    public String getContentId() { return contentId; }

    public long getEtime() { return etime; }

    public String getPlayType() { return playType; }

    public void setBtime(long btime) { this.btime = btime; }

    public void setCateId(String cateId) { this.cateId = cateId; }

    public void setContentId(String contentId) { this.contentId = contentId; }

    public void setEtime(long etime) { this.etime = etime; }

    public void setPlayType(String playType) { this.playType = playType; }
}
