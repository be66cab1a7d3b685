/*
 * Wraps the membership plan list returned by publics/vip; list has no default and may be null.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.MemberTypeBean;

import java.util.List;

/**
 * 会员套餐列表
 */
public class VipListResponse {

    private List<MemberTypeBean> list;

    public List<MemberTypeBean> getList() { return list; }

    public void setList(List<MemberTypeBean> list) { this.list = list; }
}
