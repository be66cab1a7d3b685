/*
 * Holds the pay QR code content and how long it stays valid, in whole minutes. Multiply by 60000
 * for a millisecond timeout; for example, 5 gives 300000.
 */
package com.dalsaria.standard.live.bean;

/**
 * 支付二维码：qrCodeTime 有效时长(分钟)
 */
public class PayCodeBean {

    private String qrCodeContent;
    private int qrCodeTime;

    public String getQrCodeContent() { return qrCodeContent; }

    public void setQrCodeContent(String qrCodeContent) { this.qrCodeContent = qrCodeContent; }

    public int getQrCodeTime() { return qrCodeTime; }

    public void setQrCodeTime(int qrCodeTime) { this.qrCodeTime = qrCodeTime; }
}
