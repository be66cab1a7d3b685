package com.db.live.provider.dal.util;

@SuppressWarnings({"all"})
public class CommonUtils {

    /**
     * 这里仅仅判断了参数为空和参数的长度,还可以使用 TextUtils.isEmpty()
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断是否相等
     */
    public static boolean isEqual(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

}
