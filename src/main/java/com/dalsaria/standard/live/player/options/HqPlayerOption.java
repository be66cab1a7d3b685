/*
 * Holds immutable playback settings built through the nested builder. The builder starts from
 * defaults, and each setter overwrites one field and returns the builder for chaining. build
 * copies the four values into a new option, which HqMediaPlayerManager keeps.
 */
package com.dalsaria.standard.live.player.options;

import com.dalsaria.standard.live.player.constant.HqPlayerType;
import com.dalsaria.standard.live.player.constant.HqRenderType;

/**
 * 播放器配置，由 HqPlayerConfigBuilder 构建，保存在 HqMediaPlayerManager 中。
 */
public class HqPlayerOption {
    private final HqPlayerType[] playerSequence;
    private final HqRenderType renderType;
    private final int loopCount;
    private final boolean showPlayerInfo;

    /**
     * Private, so an option only comes from HqPlayerConfigBuilder.build. Later builder changes do
     * not reach an option already built, except through the shared sequence array.
     */
    private HqPlayerOption(HqPlayerConfigBuilder builder) {
        playerSequence = builder.playerSequence;
        renderType = builder.renderType;
        loopCount = builder.loopCount;
        showPlayerInfo = builder.showPlayerInfo;
    }

    public HqPlayerType[] getPlayerSequence() {
        return playerSequence;
    }

    public HqRenderType getRenderType() {
        return renderType;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public boolean isShowPlayerInfo() {
        return showPlayerInfo;
    }

    /**
     * Without setters the option holds the system player, a SurfaceView and one loop.
     */
    public static class HqPlayerConfigBuilder {
        private HqPlayerType[] playerSequence = {HqPlayerType.SYSTEM_PLAYER};
        private HqRenderType renderType = HqRenderType.SURFACE_VIEW;
        private int loopCount = 1;
        private boolean showPlayerInfo;

        /**
         * The varargs array is stored by reference, and getPlayerSequence returns that same array.
         * Calling with no arguments stores an empty sequence, which replaces the system-player
         * default.
         */
        public HqPlayerConfigBuilder setPlayerSequence(HqPlayerType... playerSequence) {
            this.playerSequence = playerSequence;
            return this;
        }

        public HqPlayerConfigBuilder setRenderType(HqRenderType renderType) {
            this.renderType = renderType;
            return this;
        }

        public HqPlayerConfigBuilder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public HqPlayerConfigBuilder setShowPlayerInfo(boolean showPlayerInfo) {
            this.showPlayerInfo = showPlayerInfo;
            return this;
        }

        public HqPlayerOption build() {
            return new HqPlayerOption(this);
        }
    }
}
