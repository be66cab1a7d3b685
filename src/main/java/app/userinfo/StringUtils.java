/*
 * Delegates to TextUtils.isEmpty, so null and "" both count as empty.
 */
package app.userinfo;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
