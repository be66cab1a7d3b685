/*
 * Text helpers for channel names: counting CJK ideographs and truncating with an ellipsis.
 */
package com.dalsaria.standard.live.util.live;

import app.userinfo.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 台标，台名Util类
 */

public class LiveStringUtils {

    /**
     * 获取中文字符个数
     */
    public static int getChineseCount(String string) {
        int count = 0;
        String regEx = "[\\u4e00-\\u9fa5]"; // 中文范围
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        // Each find resumes after the previous match, so the loop counts matches, and there can
        // never be more matches than characters: "ab中文" gives 2.
        for (int i = 0; i < string.length(); i++) {
            if (m.find()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 对超出几个高宽度的文本加...处理
     */
    public static String getEllipsizeText(String str, int largestSize) {
        StringBuffer sb = new StringBuffer();

        // When StringUtils.isEmpty(str) is true, the result is "".
        if (!StringUtils.isEmpty(str)) {
            // Truncates by character count, not display width: "abcdef" with 3 gives "abc...", so
            // the result can be three characters longer than largestSize.
            if (str.length() > largestSize) {
                sb.append(str.substring(0, largestSize)).append("...");
                return sb.toString();
            } else {
                return str;
            }
        }

        return "";
    }

}
