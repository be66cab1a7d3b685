/*
 * Sends HTTP GET and POST requests with retries and returns an HttpResponse holding the body
 * stream, content length and gzip and redirect flags, optionally with the body read into bytes and
 * text. request resolves the URL through Config, may put an address in place of the host, then
 * loops over attempts, treating a status of 400 or above as final and any other failure as
 * retryable. Open connections are kept in a shared list under connectionLock so releaseAll can
 * disconnect them. The other public methods wrap request with a fixed method and body handling.
 */
package app.m3u8.net;

import android.net.Uri;

import app.m3u8.error.ResponseCodeException;
import app.m3u8.model.HttpResponse;
import common.base.util.Config;
import common.base.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpClient {

        /**
         * Stays null if initialisation fails; HTTPS then works only with Config.useSystemSsl set.
         */
        public static SSLContext sslContext = null;

        static {
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make init fall back to the platform's default ones.
            sslContext.init(null, null, new java.security.SecureRandom());
        } catch (Exception e) {
            Logger.debug("m3u8", "init ssl context failure: " + e.toString());
        }
    }

        /**
         * Guards every access to connections in this class; request adds and removes entries while
         * releaseAll walks and clears the list.
         */
        public static final Object connectionLock = new Object();
        public static List<HttpURLConnection> connections = new ArrayList<HttpURLConnection>();

        /**
         * GET from offset 0 that leaves the body unread: the caller reads inputStream, whose
         * connection is no longer tracked and so is out of reach of releaseAll.
         */
        public static HttpResponse open(String url, int timeout, int retry) throws Exception {
            return HttpClient.request("GET", url, null, timeout, retry, 0, false);
        }

        /**
         * timeout is passed as milliseconds to both the connect and the read timeout, and there
         * are retryTime + 1 attempts, a negative value giving one. A startPos above 0 asks for the
         * resource from that byte on; readBody decides whether the body is read here or left as a
         * stream.
         */
        public static HttpResponse request(String method, String url, String content, int timeout, int retryTime, int startPos, boolean readBody) throws Exception {
            url = Config.getUrl(url, false);

            String log = String.format(
                    Locale.US,
                    "requesting url: %s, method: %s, start: %d",
                    url, method, startPos
            );
            Logger.debug("m3u8", log);

            // uri stays parsed from this first URL, so the gzip path check below keeps using it
            // even after a retry switches URLs.
            Uri uri = Uri.parse(url);
            String domainName = uri.getHost();

            //disable dns
            String ip = NetworkUtil.getLocalAddress();
            if (!Logger.isEmpty(ip))
            {
                // replaceFirst treats the host as a regular expression, so its dots match any
                // character, and only the first match is replaced, which is the host unless the
                // pattern matches earlier text.
                url = url.replaceFirst(domainName, ip);

                Logger.debug("m3u8", String.format(
                        Locale.US,
                        "ip url: %s, host: %s",
                        url,
                        domainName
                ));
            }

            HttpResponse httpResp = new HttpResponse();
            HttpURLConnection conn = null;
            InputStream httpEnt = null;

            // Stays 0 unless an attempt gets past the status check.
            long contentLength = 0;
            int retryTimeFinal = retryTime;

            try {
                if (retryTimeFinal < 0) {
                    retryTimeFinal = 0;
                }
                // With retryTime 2 the loop runs attempts 0, 1 and 2; a break on success or a
                // throw ends it early.
                for  (int retryIndex = 0 ; retryIndex <= retryTimeFinal; retryIndex++) {
                    try {
                        // Each attempt opens a fresh connection; a failed one is only dropped from
                        // the list in the catch, not disconnected.
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        // tracked so releaseAll() can disconnect it
                        synchronized (connectionLock) {
                            connections.add(conn);
                        }

                        // sslContext is used only here; with useSystemSsl set the platform's
                        // default socket factory stays in place.
                        if (conn instanceof HttpsURLConnection && !Config.useSystemSsl) {
                            ((HttpsURLConnection)conn).setSSLSocketFactory(sslContext.getSocketFactory());
                        }
                        conn.setRequestMethod(method);
                        conn.setConnectTimeout(timeout);
                        conn.setReadTimeout(timeout);
                        conn.setInstanceFollowRedirects(true);
                        conn.addRequestProperty("User-Agent", Config.userAgent);
                        if (!Logger.isEmpty(ip)){
                            // When an address replaced the host, the original host name goes in
                            // the Host header.
                            conn.addRequestProperty("HOST", domainName);
                        }

                        // ask for gzip when fetching a playlist
                        if (uri.getPath().toLowerCase().endsWith(".m3u8")) {
                            conn.addRequestProperty("Accept-Encoding", "gzip");
                        }

                        if (startPos > 0) {
                            // For startPos 1024 this sends Range: bytes=1024-, asking for
                            // everything from that byte to the end.
                            String range = "bytes=" + String.valueOf(startPos) + "-";
                            conn.addRequestProperty("Range", range);
                        }

                        // Compared by reference; the "POST" literal that postBytes passes is the
                        // same interned string, so it takes this branch.
                        if (method == "POST") // POST
                        {
                            conn.setDoOutput(true);

                            // Encoded with the platform default charset; writing the output stream
                            // sends the body before the response is read.
                            byte[] data = content.getBytes();
                            conn.getOutputStream().write(data, 0, data.length);
                            conn.getOutputStream().flush();
                            conn.getOutputStream().close();
                        } else // GET
                        {
                            conn.setDoOutput(false);
                        }

                        // getResponseCode sends the request and reads the status, following
                        // redirects first because instance redirects are on.
                        int responseCode = conn.getResponseCode();
                        // Compares the URL as requested, after any host substitution, with the
                        // final URL, ignoring case, so a followed redirect sets the flag.
                        httpResp.redirected = !url.equalsIgnoreCase(conn.getURL().toString());
                        Map<String, List<String>> header = conn.getHeaderFields();
                        // Only the first Content-Encoding value is checked; it decides whether the
                        // stream is wrapped in GZIPInputStream below.
                        if (header.get("Content-Encoding") != null
                                && header.get("Content-Encoding").get(0).equalsIgnoreCase("gzip")) {
                            httpResp.gzipped = true; // is gzipped
                        } else {
                            httpResp.gzipped = false;
                        }

                        // responseCode >= 400 is an error, don't retry
                        if (responseCode >= 400) {
                            String message = String.format(
                                    Locale.US,
                                    "http request return exception code(don't try again): %d, url: %s, start: %d",
                                    responseCode,
                                    url,
                                    startPos);

                            Logger.error("m3u8_err_http", String.valueOf(responseCode));
                            retryTimeFinal = 0;
                            throw new ResponseCodeException(responseCode, message); // not retry
                        }

                        // getContentLength gives -1 when the length is unknown or exceeds
                        // Integer.MAX_VALUE.
                        contentLength = conn.getContentLength();
                        httpEnt = conn.getInputStream();
                        // Leaving the loop keeps conn and httpEnt from this attempt for the code
                        // after it.
                        break;
                    } catch (ResponseCodeException re) {
                        // Rethrown ahead of the generic catch so a status of 400 or above is never
                        // retried; the finally still untracks conn.
                        throw re; //don't retry
                    } catch (Exception e) {
                        // Every attempt but the last switches to the next configured URL when
                        // Config has a list, then pauses 100 ms.
                        if (retryIndex < retryTimeFinal) {
                            if (Config.urlList.size() > 0) {
                                url = Config.getUrl(url, true);
                                // Only domainName is refreshed here; the address substitution is
                                // not redone and uri keeps the first URL.
                                domainName = Uri.parse(url).getHost();
                                Logger.warn("m3u8", "switch url...");
                            }

                            String retryLog = String.format(
                                    Locale.US,
                                    "http request failed, retry(%d)... : %s, url: %s, start: %d",
                                    retryIndex + 1,
                                    e.toString(),
                                    url,
                                    startPos
                            );

                            Logger.warn("m3u8", retryLog);
                            Thread.sleep(100); // sleep 100 to prevent too busy

                            if (conn != null) {
                                synchronized (connectionLock) {
                                    connections.remove(conn);
                                }
                            }
                            continue;
                        }

                        // Reached on the last attempt, where retryIndex equals the number of
                        // retries already made.
                        String errorReport = String.format(
                                Locale.US,
                                "http request retried %d times, failed yet, %s, url: %s, start: %d",
                                retryIndex,
                                e.toString(),
                                url,
                                startPos
                        );

                        Logger.error("m3u8", errorReport);
                        // The original failure becomes the cause, so callers see a plain Exception
                        // wrapping it.
                        throw new Exception(e);
                    }
                }
            } finally {
                // Runs on success too, so from here on the connection is out of releaseAll's reach
                // unless readBody tracks it again.
                if (conn != null) {
                    synchronized (connectionLock) {
                        connections.remove(conn);
                    }
                }
            }

            InputStream inputstream = null;
            if (httpResp.gzipped) {
                // GZIPInputStream reads the gzip header in its constructor, so a bad header fails
                // here rather than on first read.
                inputstream = new GZIPInputStream(httpEnt);
            } else {
                inputstream = httpEnt;
            }

            httpResp.inputStream = inputstream;
            // For a gzipped body this is the compressed length sent by the server, not the size
            // after unzipping.
            httpResp.contentLength = contentLength;

            if (readBody) {
                if (conn != null) {
                    synchronized (connectionLock) {
                        // Tracked again while the body is read, so releaseAll can disconnect a
                        // slow read; the finally removes it either way.
                        connections.add(conn);
                    }
                }

                try {
                    httpResp.bytes = Logger.readBytes(httpResp.inputStream);
                    // text is derived from the bytes already read, so both describe the same body
                    // and inputStream is left consumed.
                    httpResp.text = Logger.bytesToString(httpResp.bytes);
                } finally {
                    if (conn != null) {
                        synchronized (connectionLock) {
                            connections.remove(conn);
                        }
                    }
                }
            }

            return httpResp;
        }

        /**
         * Disconnects every tracked connection and empties the list under the lock, so no request
         * can add or remove one midway.
         */
        public static void releaseAll() {
            synchronized (connectionLock) {
                Logger.debug("m3u8", "releasing request");
                int count = connections.size();
                for (HttpURLConnection conn : connections) {
                    conn.disconnect();
                }
                connections.clear();
                Logger.debug("m3u8", String.format(Locale.US, "released request count: %d", count));
            }
        }

        /**
         * POST with the body read; the log runs only after success and always shows start 0,
         * matching the offset passed.
         */
        public static byte[] postBytes(String url, String content, int timeout, int retry) throws Exception {
            byte[] data = HttpClient.request("POST", url, content, timeout, retry, 0, true).bytes;

            String log = String.format(
                    Locale.US,
                    "requested url: %s, start: %d",
                    url,
                    0
            );
            Logger.debug("m3u8", log);

            return data;
        }

        /**
         * GET that returns just the decoded text of the whole body.
         */
        public static String fetchText(String url, int timeout, int retry) throws Exception {
            String text = HttpClient.request("GET", url, null, timeout, retry, 0, true).text;

            String log = String.format(
                    Locale.US,
                    "requested url: %s, start: %d",
                    url,
                    0
            );
            Logger.debug("m3u8", log);

            return text;
        }

        /**
         * GET that returns the full response with bytes and text filled in, its inputStream
         * already read to the end.
         */
        public static HttpResponse fetch(String url, int timeout, int retry) throws Exception {
            HttpResponse httpResp = HttpClient.request("GET", url, null, timeout, retry, 0, true);
            String log = String.format(
                    Locale.US,
                    "requested url: %s, start: %d",
                    url,
                    0
            );
            Logger.debug("m3u8", log);
            return httpResp;
        }
    }
