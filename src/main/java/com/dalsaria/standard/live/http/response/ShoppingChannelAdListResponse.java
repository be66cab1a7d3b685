/*
 * Wraps the list returned by publics/shopping; list has no default, so check it for null before
 * iterating.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.ShoppingChannelBean;

import java.util.List;

/**
 * 购物频道推荐列表
 */
public class ShoppingChannelAdListResponse {

    private List<ShoppingChannelBean> list;

    public List<ShoppingChannelBean> getList() { return list; }

    public void setList(List<ShoppingChannelBean> list) { this.list = list; }
}
