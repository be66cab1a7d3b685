/*
 * Rewrites request URLs onto a rotating server list kept in static fields, so every caller shares
 * one list and one position. getUrl is synchronized, so advancing the position and reading it
 * happen together; with an empty list the url comes back unchanged and the position does not move.
 */
package common.base.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the m3u8 HTTP client: the user agent, whether HTTPS uses the system's SSL setup, and the list of
 * servers (scheme://host[:port]) a request switches between when it fails.
 */
public final class Config {
    public static boolean useSystemSsl;
    public static String userAgent = "m3u8";
    public static List<String> urlList = new ArrayList<String>();
    private static int current;

    /**
     * With a server list, puts the current server (the next one when next is true) in place of the url's own.
     */
    public static synchronized String getUrl(String url, boolean next) {
        if (urlList.isEmpty()) return url;
        if (next) current++;
        Uri uri = Uri.parse(url);
        String server = uri.getScheme() + "://" + uri.getEncodedAuthority();
        return urlList.get(current % urlList.size()) + url.substring(server.length());
    }
}
