/*
 * getLocalAddress returns null while holding the class lock, so HttpClient leaves host names in
 * its URLs.
 */
package app.m3u8.net;

import java.util.HashMap;

public class NetworkUtil {
	
	private static HashMap<String, String> hostIps = new HashMap<>();

	public static String getLocalAddress()
    {
        synchronized (NetworkUtil.class) {
            return null;
        }
    }
}
