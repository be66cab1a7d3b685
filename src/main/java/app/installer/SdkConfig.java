/*
 * Singleton that caches nothing: getContext asks the DalsaRiaLive instance on every call, so it
 * always reflects the latest init.
 */
package app.installer;

import android.content.Context;

import com.dalsaria.standard.live.DalsaRiaLive;

/**
 * The SDK's context, as DalsaRiaLive.init gave it.
 */
public final class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return DalsaRiaLive.getInstance().getContext();
    }
}
