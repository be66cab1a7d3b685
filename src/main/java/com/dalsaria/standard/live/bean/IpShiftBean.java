/*
 * Caches a region check. The two-argument constructor records when the result was fetched together
 * with the result itself. ipShiftTime starts at 0 and changes only through its setter.
 */
package com.dalsaria.standard.live.bean;

/**
 * 缓存的区域校验结果：requestTime 请求时间，ipShiftTime 判定不在区域的时间(毫秒)
 */
public class IpShiftBean {

    private long requestTime;
    private long ipShiftTime;
    private HuNanLocalBean localBean;

    public IpShiftBean() {
    }

    public IpShiftBean(long requestTime, HuNanLocalBean localBean) {
        this.requestTime = requestTime;
        this.localBean = localBean;
    }

    public long getRequestTime() { return requestTime; }

    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }

    public long getIpShiftTime() { return ipShiftTime; }

    public void setIpShiftTime(long ipShiftTime) { this.ipShiftTime = ipShiftTime; }

    public HuNanLocalBean getLocalBean() { return localBean; }

    public void setLocalBean(HuNanLocalBean localBean) { this.localBean = localBean; }
}
