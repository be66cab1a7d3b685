/*
 * Callbacks through which a settings page hands BACK, LEFT and RIGHT key presses to its menu.
 */
package com.dalsaria.standard.live.view.player.listener;

/**
 * 菜单各层之间的按键方向回调
 * source: 发出按键的层 (1 设置按钮/一级设置页, 2 设置页); level: 返回到哪一层 (见 PlayMenuView.keyBack)
 */
public interface KeyDirectionListener {

    void keyBack(int source, int level);

    void keyLeft(int source);

    void keyRight(int source);
}
