package com.db.live.provider.dal.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    /**
     * 用md5算法对字符串编码.
     */
    public static String md5(final String content) {
        String md5str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder("");
            int value;
            for (int offset = 0; offset < bytes.length; offset++) {
                value = bytes[offset];
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(value));
            }
            md5str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return md5str;
    }
}
