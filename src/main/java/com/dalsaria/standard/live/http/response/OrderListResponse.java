/*
 * One page of orders from user/order. Pages count from 1. Example: currentPage 2 with totalPage 3
 * leaves one more page to fetch, and currentPage equal to totalPage means this is the last page.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.UserOrderBean;

import java.util.List;

/**
 * 订单列表(分页)
 */
public class OrderListResponse {

    private int currentPage;
    private int totalPage;
    private List<UserOrderBean> list;

    public int getCurrentPage() { return currentPage; }

    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }

    public int getTotalPage() { return totalPage; }

    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }

    public List<UserOrderBean> getList() { return list; }

    public void setList(List<UserOrderBean> list) { this.list = list; }
}
