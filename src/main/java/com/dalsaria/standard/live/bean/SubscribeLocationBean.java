/*
 * Region-check result; any value but 1, including the default 0, means outside.
 */
package com.dalsaria.standard.live.bean;

/**
 * 重新定位的结果：isTrue 1 在区域内
 */
public class SubscribeLocationBean {

    private int isTrue;

    public int getIsTrue() { return isTrue; }

    public void setIsTrue(int isTrue) { this.isTrue = isTrue; }
}
