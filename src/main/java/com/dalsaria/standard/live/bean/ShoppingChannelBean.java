/*
 * One recommended shopping channel: the channel id, a picture address and a request time, held as
 * a plain data holder.
 */
package com.dalsaria.standard.live.bean;

/**
 * 购物频道推荐
 */
public class ShoppingChannelBean {

    private String channelId;
    private String pic;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long shoppingAdRequestTime;

    public String getChannelId() { return channelId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getPic() { return pic; }

    public void setPic(String pic) { this.pic = pic; }

    public long getShoppingAdRequestTime() { return shoppingAdRequestTime; }

    public void setShoppingAdRequestTime(long shoppingAdRequestTime) { this.shoppingAdRequestTime = shoppingAdRequestTime; }
}
