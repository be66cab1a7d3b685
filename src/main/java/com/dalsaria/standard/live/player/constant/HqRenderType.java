/*
 * A single-value enum, so any switch over it has only the SURFACE_VIEW case.
 */
package com.dalsaria.standard.live.player.constant;

/**
 * 渲染方式：PlayVideoView 用 SurfaceView 显示画面。
 */
public enum HqRenderType {
    SURFACE_VIEW
}
