/*
 * Wraps URLEncoder so callers never see a checked exception: null text encodes as empty, and a
 * failed encoding also yields empty.
 */
package com.dalsaria.standard.live.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上报内容的 URL 编码(UTF-8)
 */
public class UrlEncodeUtil {

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
