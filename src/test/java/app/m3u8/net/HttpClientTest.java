/*
 * Checks the m3u8 HTTP client against two local servers listed in Config.urlList. The first server
 * is shut down before use, so a request routed to it cannot connect, yet the fetch is still
 * expected to return the playlist. A 404 must surface as a ResponseCodeException carrying the
 * code.
 */
package app.m3u8.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Arrays;

import app.m3u8.error.ResponseCodeException;
import common.base.util.Config;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void failedServerIsSwitchedAndErrorStatusIsNotRetried() throws Exception {
        MockWebServer down = new MockWebServer();
        down.start(InetAddress.getByName("127.0.0.1"), 0);
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String downUrl = "http://127.0.0.1:" + down.getPort();
        // Shutting the server down after reading its port leaves an address that refuses
        // connections.
        down.shutdown();
        String url = "http://127.0.0.1:" + server.getPort();
        Config.urlList = Arrays.asList(downUrl, url);
        server.enqueue(new MockResponse().setBody("#EXTM3U\n"));
        server.enqueue(new MockResponse().setResponseCode(404));

        assertEquals("#EXTM3U\n", HttpClient.fetchText(url + "/live/index.m3u8", 2000, 2));
        try {
            HttpClient.fetchText(url + "/live/missing.m3u8", 2000, 2);
            fail();
        } catch (ResponseCodeException e) {
            assertEquals(404, e.getCode());
        }
        // Two requests in all, one success and one 404, so the 404 was not sent a second time; the
        // first request must also ask for gzip.
        assertEquals(2, server.getRequestCount());
        assertEquals("gzip", server.takeRequest().getHeader("Accept-Encoding"));
        server.shutdown();
    }
}
