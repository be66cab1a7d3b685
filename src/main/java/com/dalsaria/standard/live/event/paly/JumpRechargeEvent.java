package com.dalsaria.standard.live.event.paly;

/**
 * 跳转购买会员界面
 */
public class JumpRechargeEvent {
}
