/*
 * Builds a single RequestInfo from the stored sign and device data and keeps it in a static field
 * for the rest of the process. getRequestInfo returns the cached object or builds it on first use.
 * buildRequestInfo assembles the fields, and computeChecksum hashes them with Adler-32.
 */
package com.ralredor;

import android.content.Context;

import java.util.zip.Adler32;

public class RequestInfoCache {
    public static final Object lock = new Object();
    public static RequestInfo cachedInfo;


    public static long computeChecksum(RequestInfo info) {
        if (info != null) {
            // Fields are joined with no separator in the order sign, imei, timestamp, channel,
            // userId. For example, "s", "i", 5, "c" and "u" hash the text "si5cu", and a null
            // field prints as "null".
            String content = String.format("%s%s%s%s%s", info.getSign(), info.getImei(), info.getTimestamp(), info.getChannel(), info.getUserId());
            if (!StringUtil.isEmpty(content)) {
                Adler32 crc = new Adler32();
                crc.reset();
                crc.update(content.getBytes());
                return crc.getValue();
            }
        }
        // 0 is returned for a null info.
        return 0L;
    }

    public static RequestInfo buildRequestInfo(Context context) {

        if (context != null) {
            synchronized (lock) {
                String sign = SignManager.getInstance(context).getSign();
                if (!StringUtil.isEmpty(sign)) {

                    // Only one trailing newline is removed, so "abc\n\n" keeps one.
                    if (sign.endsWith("\n")) {
                        sign = sign.substring(0, sign.length() - 1);
                    }

                    RequestInfo info = new RequestInfo();
                    long timestamp = System.currentTimeMillis();
                    String imei = DeviceInfo.getImei(context);
                    String channel = DeviceInfo.getChannel(context);
                    info.setImei(imei);
                    info.setUserId(imei);
                    info.setTimestamp(timestamp);
                    info.setChannel(channel);
                    info.setSign(sign);
                    long checksum = computeChecksum(info);
                    info.setChecksum(checksum);
                    return info;
                }
            }
        }
        // Returns null when context is null or no sign is stored. getRequestInfo then caches
        // nothing and tries again on its next call.
        return null;
    }

    /**
     * Locks on the class, separately from lock. The first non-null result is kept for good, so its
     * timestamp stays the time it was built.
     */
    public static synchronized RequestInfo getRequestInfo(Context ctx) {
        if (cachedInfo != null) {
            return cachedInfo;
        } else if (ctx != null) {
            cachedInfo = buildRequestInfo(ctx);
            return cachedInfo;
        }
        return null;
    }

}
