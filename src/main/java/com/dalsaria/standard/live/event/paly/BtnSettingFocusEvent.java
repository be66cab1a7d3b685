package com.dalsaria.standard.live.event.paly;

/**
 * 设置按钮获取焦点
 */
public class BtnSettingFocusEvent {
}
