/*
 * Describes one membership package offered for purchase. price and oldPrice are kept as strings,
 * so they are shown as received and must be parsed before any arithmetic.
 */
package com.dalsaria.standard.live.bean;

/**
 * 会员套餐：tag 为角标图片地址
 */
public class MemberTypeBean {

    /**
     * All fields stay null until set.
     */
    private String id;
    private String name;
    private String price;
    private String oldPrice;
    private String tag;
    private String description;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getOldPrice() { return oldPrice; }

    public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }
}
