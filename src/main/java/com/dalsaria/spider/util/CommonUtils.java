/*
 * Two null-tolerant helpers: a blank check on character sequences and an equality check on
 * arbitrary objects.
 */
package com.dalsaria.spider.util;

public final class CommonUtils {

    /**
     * Returns true if the specified CharSequence is {@code null} or consists
     * only of whitespace.
     *
     * @param str sequence.
     *
     * @return true if str is null or blank, otherwise false.
     */
    public static boolean isBlank(CharSequence str) {
        // trim() strips characters up to U+0020, so "  \t" counts as blank.
        return str == null || str.toString().trim().length() == 0;
    }


    /**
     * Compares two objects. Returns true if the objects are equal, taking into account
     * possible null values.
     *
     * @param obj1 object 1.
     * @param obj2 object 2.
     *
     * @return true if the two objects are equal.
     */
    public static boolean isEqual(Object obj1, Object obj2) {
        // Two nulls are equal via ==; a null first argument with a non-null second gives false
        // without calling equals.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }
}
