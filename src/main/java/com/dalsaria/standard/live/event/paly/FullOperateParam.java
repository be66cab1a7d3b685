/*
 * Describes one operation on the full-screen playback screen as an integer command code with up to
 * two untyped payloads. The constants below name the codes. A sender picks the constructor that
 * matches how many payloads that command needs. A receiver switches on getCommand and casts
 * extraData1 and extraData2 to whatever that command carries. Nothing here ties a command to its
 * payload types or rejects a code that is not one of the constants.
 */
package com.dalsaria.standard.live.event.paly;

/**
 * 全屏播放界面的操作事件
 */

public class FullOperateParam {

    public static final int SUBSCRIBE_PROGRAM_EVENT=1;   //预约节目

    public static final int PLAY_BACK_PROGRAM_EVENT = 2; //回看节目

    public static final int GET_PROGRAM_LIST=3;     //频道节目单

    public static final int PLAY_LIVE_CHANNEL_EVENT=4;   //直播频道

    public static final int CHANNEL_THIRD_LIST_STATE_EVENT=5;   //第三个列表状态

    public static final int CHANNEL_SECOND_LEFT_EVENT=6;        //收藏夹遥控器左键

    public static final int CHANNEL_FIRST_VIEW_GET_FOCUS=7;        //第一个Item 获取焦点

    /**
     * The codes skip 8 and 9 after 7, so they do not form a contiguous range.
     */
    public static final int CHANNEL_SECOND_CANCEL_FAVORITE=10;        //取消收藏

    public static final int PLAY_RATIO_CHANGE_EVENT=11;        //切换比例

    public static final int CHANNEL_SECOND_CANCEL_FAVORITE_SUCCESS=12;        //取消收藏成功

    public static final int PLAYER_TYPE_CHANGE_EVENT=13;        //切换播放器类型

    public static final int GET_PROGRAM_DATE_LIST_EVENT=14;        //获取回看日期列表

    public static final int CHANNEL_FIRST_LIST_RIGHT_EVENT=15;        //第一个列表遥控器右键处理

    public static final int PLAY_MENU_VISIBLE_STATE_EVENT=16;        //播放菜单是否可见

    public static final int HIDE_CHANNEL_LIST_EVENT=17;        //隐藏频道列表

    public static final int REFRESH_CURRENT_PLAY_CHANNEL_INFO=18;  //刷新当前播放的频道状态

    /**
     * Meant to hold one of the codes above, but any int is accepted, including undefined ones.
     */
    private int command;

    private Object extraData1;

    private Object extraData2;

    /**
     * Leaves both payloads null, so a receiver of a payload-free command must not dereference
     * them.
     */
    public FullOperateParam(int command) {
        this.command = command;
    }

    public FullOperateParam(int command, Object extraData1) {
        this.command = command;
        this.extraData1 = extraData1;
    }

    /**
     * Sets all three fields; the assignment order has no effect.
     */
    public FullOperateParam(int command, Object extraData1, Object extraData2) {
        this.extraData1 = extraData1;
        this.extraData2 = extraData2;
        this.command=command;
    }
    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public Object getExtraData1() {
        return extraData1;
    }

    public void setExtraData1(Object extraData1) {
        this.extraData1 = extraData1;
    }

    public Object getExtraData2() {
        return extraData2;
    }

    public void setExtraData2(Object extraData2) {
        this.extraData2 = extraData2;
    }
}
