/*
 * Carries one channel setting as a ChannelSettingEnum; it has no setter, so the value stays fixed
 * after construction.
 */
package com.dalsaria.standard.live.event.paly;

import com.dalsaria.standard.live.util.ChannelSettingEnum;

public class PlayVideoSettingEvent {

    private ChannelSettingEnum settingValue;

    public PlayVideoSettingEvent(ChannelSettingEnum settingValue) {
        this.settingValue = settingValue;
    }
    public ChannelSettingEnum getSettingValue() {
        return settingValue;
    }
}
