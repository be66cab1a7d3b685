/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters. md5 is static, so it needs no instance from the singleton accessor.
 */
package com.dalsaria.spider.util;

import java.security.MessageDigest;

public final class Md5Helper {

    public static Md5Helper getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static Md5Helper instance = new Md5Helper();
    }

    private Md5Helper() {

    }

    /**
     * @param plainText 明文
     * @return 32位md5，出错时为空字符串
     */
    public static String md5(String plainText) {
        //定义一个字节数组
        byte[] secretBytes = null;
        String md5code = "";
        try {
            //生成一个MD5摘要计算器
            MessageDigest md = MessageDigest.getInstance("MD5");
            //写入字符串的UTF-8字节
            md.update(plainText.getBytes("UTF-8"));
            //获得摘要
            secretBytes = md.digest();
            //每个字节转为两位16进制，不足补0
            StringBuilder extStr = new StringBuilder("");
            for (int i = 0; i < secretBytes.length; i++) {
                // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and prints as
                // "ff".
                int v = secretBytes[i] & 0xFF;
                // Integer.toHexString drops leading zeros, so 10 would print as "a"; the padding
                // makes it "0a" and keeps each byte at two characters.
                if (v < 16) {
                    extStr.append('0');
                }
                extStr.append(Integer.toHexString(v));
            }
            md5code = extStr.toString();
        } catch (Throwable e) {
        }
        // Any failure, including a null plainText throwing at getBytes, leaves md5code at its
        // initial value.
        return md5code;
    }
}
