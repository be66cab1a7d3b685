/*
 * Singleton that reads the context from DalsaRiaLive on every call and returns that context's
 * application context, cast to Application.
 */
package base.app.provider.inject.core.application;

import android.app.Application;
import android.content.Context;

import com.dalsaria.standard.live.DalsaRiaLive;

/**
 * The host's Application, from the context DalsaRiaLive.init gave; null before init.
 */
public final class ApplicationInjector {
    private static final ApplicationInjector instance = new ApplicationInjector();

    public static ApplicationInjector getInstance() {
        return instance;
    }

    public Application getApplication() {
        Context context = DalsaRiaLive.getInstance().getContext();
        // A null context, as before init, gives null here instead of throwing.
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
