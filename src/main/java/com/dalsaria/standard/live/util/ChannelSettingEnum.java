/*
 * Enumerates the setting items, each with a fixed numeric type and a mutable content string.
 */
package com.dalsaria.standard.live.util;

/**
 * 播放设置项。type 存入 SharedPreferences(画面比例、解码方式)，解码方式 1 硬解 2 软解 3 系统解码，
 * 与配置 defaultPlayer 的取值一致；content 为点击时带的内容(清晰度 id、反馈内容等)
 */
public enum ChannelSettingEnum {
    FULL_SCREEN(11),
    FIT_SCREEN(12),
    SIXTEEN_TO_NINE(13),
    FOUR_TO_THREE(14),
    PLAYER_HARD_DECODE(1),
    PLAYER_SOFT_DECODE(2),
    PLAYER_SYSTEM_DECODE(3),
    SETTING_DEFINITION(21),
    ADD_FAVORITE(22),
    PROGRAM_LIST(23),
    QUESTION_FEED(24);

    private final int type;
    /**
     * Each enum constant exists once per process, so content set by one caller is seen by all
     * callers until it is replaced.
     */
    private String content;

    ChannelSettingEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
