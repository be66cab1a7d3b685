/*
 * One order row from the paged order list; it is Serializable, so a row can be passed to another
 * screen in an Intent or Bundle.
 */
package com.dalsaria.standard.live.bean;

import java.io.Serializable;

/**
 * 订单：paytime 支付时间(毫秒)，status 0/1/2，invoice 是否可开发票
 */
public class UserOrderBean implements Serializable {

    private String orderno;
    private String productName;
    /**
     * The price stays a String, so the server's exact decimal text is shown without float
     * rounding.
     */
    private String payprice;
    private long paytime;
    private int status;
    /**
     * A primitive boolean read through getInvoice rather than isInvoice; it is false when the
     * server omits it.
     */
    private boolean invoice;

    public String getOrderno() { return orderno; }

    public void setOrderno(String orderno) { this.orderno = orderno; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public String getPayprice() { return payprice; }

    public void setPayprice(String payprice) { this.payprice = payprice; }

    public long getPaytime() { return paytime; }

    public void setPaytime(long paytime) { this.paytime = paytime; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public boolean getInvoice() { return invoice; }

    public void setInvoice(boolean invoice) { this.invoice = invoice; }
}
