/*
 * Wraps DesUtil.encode in a singleton with fixed key and IV constants, so every reported field is
 * encoded the same way, and the receiving side must use the same pair.
 */
package com.dalsaria.standard.live.util;

/**
 * 上报字段的编码：DES/CBC/PKCS5Padding + Base64(DesUtil)，上报服务器用同一密钥解码
 */
public class DesHelper {

    public static final String KEY = "DaLsRiA8";
    public static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    private static final DesHelper INSTANCE = new DesHelper();

    private DesHelper() {
    }

    public static DesHelper getInstance() {
        return INSTANCE;
    }

    /**
     * null 按空串编码；编码失败时返回 ""，不影响其他字段
     */
    public String encode(String text) {
        try {
            return DesUtil.encode(KEY, IV, text == null ? "" : text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
