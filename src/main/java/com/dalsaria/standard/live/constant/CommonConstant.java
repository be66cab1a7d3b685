/*
 * Groups app-wide constants into nested classes: server endpoints, string codes for definition,
 * play, pay and report types, login types, animation timings and boot report states.
 */
package com.dalsaria.standard.live.constant;

public class CommonConstant {

    /**
     * Fields here without final can be reassigned at runtime, so BASE_URL or BAKE_UP_URL may
     * differ from their initial values while MAJOR_URL stays fixed.
     */
    public static class BaseConstant {

        //数据上报
        public static String DATA_REPORT_TO_OS = "http://report.example/util-servlet/clientservice";

        public static final String MAJOR_URL = "https://api.example/";
        /**
         * Base Url
         */
        public static String BASE_URL = "https://api.example/";

        /**
         * 备用地址
         */
        public static String BAKE_UP_URL = "https://backup.example/";
        /**
         * 阿里云存储上传图片、文件
         */
        public static String END_POINT = "http://oss-cn-hangzhou.aliyuncs.com";
        public static String ALI_YUN_URL = "https://api.example/publics/osssts";

        /**
         * 创建发票二维码
         */
        public static final String CREATE_INVOICE_QR_CODE_URL = "https://api.example/user/invoice";

    }
    public static class DefinitionType {
        //高清
        public static final String HIGH_DEFINITION = "1";
        //超清
        public static final String SUPER_HIGH_DEFINITION = "2";

    }
    public static class PlayTypeConstant {

        //直播回放
        public static final String LIVE_PLAY_BACK = "1";
        //直播时移
        public static final String LIVE_TIME_MOVE = "2";
        //普通直播
        public static final String LIVE_TYPE = "3";

    }

    public static class PayConstant {
        //免费
        public static final String LIVE_CHANNEL_FREE = "0";
        //收费，可以看
        public static final String LIVE_CHANNEL_PAY_CAN_SEE = "1";
        //收费,不能看
        public static final String LIVE_CHANNEL_PAY_NO_CAN_SEE = "2";
        //限时免费,可以看
        public static final String LIVE_CHANNEL_LIMITED_FREE = "3";
    }
    public static class ReportPlayTypeConstant {
        //直播
        public static   final  String TYPE_LIVE="1";
        //点播
        public static   final  String TYPE_PLAY_BACK="0";
        /**
         * Mutable shared int that holds 0 until some code assigns it.
         */
        public static int SDK_STATUS;
    }
    public static class LoginType {
        //微信登录
        public static final int OFFICIAL_ACCOUNT = 0;
        //手机号登录
        public static final int MOBILE = 1;

    }
    public static class HtmlUrlConstant{
        //用户协议
        public static final String HTML_USER_PROTOCOL = CommonConstant.BaseConstant.BASE_URL + "publics/agreement";
    }

    /**
     * Both menu timings start at 300 and the first settings hide time at 0; none is final, so
     * callers may change them.
     */
    public static class AnimationTime{
        public static int PLAY_MENU_TIME = 300;
        public static int SETTING_MENU_TIME = 300;
        public static int FIRST_SETTING_HIDE_TIME = 0;

    }

    /**
     * These codes are strings, not ints, and like the other non-final fields they can be
     * reassigned.
     */
    public static class BootReport{
        public static String USING = "1";
        public static String BACKGROUND = "2";
    }
}
