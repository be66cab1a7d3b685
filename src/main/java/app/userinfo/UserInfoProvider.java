/*
 * Both methods ignore the context and return constants, so every caller gets "-1" and null
 * whatever the device state or argument, even a null context.
 */
package app.userinfo;

import android.content.Context;

/**
 * Stand-in for the TV system's account provider (a module of the device's OS that is not
 * available here): this device has no system account signed in, so the user id is "-1" (the
 * value callers read as "not logged in") and there is no user info JSON.
 */
public final class UserInfoProvider {

    private UserInfoProvider() {
    }

    public static String getUserId(Context context) {
        return "-1";
    }

    public static String getUserInfoJson(Context context) {
        return null;
    }
}
