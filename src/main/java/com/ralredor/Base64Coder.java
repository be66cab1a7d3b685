/*
 * Encodes and decodes Base64 by passing input and flags straight to Android's Base64 class.
 */
package com.ralredor;

import android.util.Base64;

public final class Base64Coder {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
