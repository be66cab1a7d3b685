/*
 * Answers what is playing and what it costs by comparing strings with the CommonConstant play-type
 * and pay-type values. The bean overloads return false for a null bean and otherwise use the
 * string checks. Every comparison calls equals on the constant, so a null string gives false
 * rather than throwing.
 */
package com.dalsaria.standard.live.util.live;

import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.util.CommonSpUtil;

/**
 * 播放类型、付费类型与会员的判断
 */
public class LiveJudgeUtil {

    public static boolean isLive(CommonChannelPlayBean playBean) {
        return playBean != null && isLive(playBean.getPlayType());
    }

    public static boolean isPlayBack(CommonChannelPlayBean playBean) {
        // Compares inline because playback, unlike time shift, has no public string overload of
        // its own.
        return playBean != null && CommonConstant.PlayTypeConstant.LIVE_PLAY_BACK.equals(playBean.getPlayType());
    }

    public static boolean isTimeShift(CommonChannelPlayBean playBean) {
        return playBean != null && isTimeShift(playBean.getPlayType());
    }

    public static boolean isTimeShift(String playType) {
        return CommonConstant.PlayTypeConstant.LIVE_TIME_MOVE.equals(playType);
    }

    public static boolean isPlayBackOrTimeShift(CommonChannelPlayBean playBean) {
        return playBean != null && isPlayBackOrTimeShift(playBean.getPlayType());
    }

    public static boolean isPlayBackOrTimeShift(String playType) {
        return CommonConstant.PlayTypeConstant.LIVE_PLAY_BACK.equals(playType) || isTimeShift(playType);
    }

    private static boolean isLive(String playType) {
        return CommonConstant.PlayTypeConstant.LIVE_TYPE.equals(playType);
    }

    /**
     * 已登录且会员标志为 1
     */
    public static boolean isVip() {
        // The profile is read only after isLogin() passes, so a logged-out user is never VIP
        // whatever profile is stored; a null profile also gives false.
        UserInfoBean userInfo = CommonSpUtil.isLogin() ? CommonSpUtil.getUserInfo() : null;
        return userInfo != null && userInfo.getIsVip() == 1;
    }

    /**
     * 免费或限时免费
     */
    public static boolean isFree(String isPay) {
        // Either free value counts; the two paid values are told apart by isPayCanSee and
        // isPayNoCanSee.
        return CommonConstant.PayConstant.LIVE_CHANNEL_FREE.equals(isPay)
                || CommonConstant.PayConstant.LIVE_CHANNEL_LIMITED_FREE.equals(isPay);
    }

    public static boolean isPayCanSee(String isPay) {
        return CommonConstant.PayConstant.LIVE_CHANNEL_PAY_CAN_SEE.equals(isPay);
    }

    public static boolean isPayNoCanSee(String isPay) {
        return CommonConstant.PayConstant.LIVE_CHANNEL_PAY_NO_CAN_SEE.equals(isPay);
    }
}
