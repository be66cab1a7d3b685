package com.dalsaria.standard.live.event.paly;

/**
 * 一级频道列表恢复焦点
 */
public class ChannelFirstRecoverFocusEvent {
}
