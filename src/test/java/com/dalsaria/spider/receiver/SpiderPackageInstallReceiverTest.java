/*
 * Checks that installing a recommended app gets reported. The app is registered with
 * SpiderPackageInstallReceiver and a package-added broadcast for its package is delivered by hand.
 * The local server, set as ApiUrls.server, must then receive a request to /v1/datacount whose body
 * carries the app id and install_success.
 */
package com.dalsaria.spider.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dalsaria.spider.provider.net.entity.RecommendAppEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.api.ApiUrls;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SpiderPackageInstallReceiverTest {

    @Test
    public void installOfRecommendedAppIsReported() throws Exception {
        MockWebServer server = new MockWebServer();
        // One empty 200 response is queued for the single report expected.
        server.enqueue(new MockResponse());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiUrls.server = "http://127.0.0.1:" + server.getPort();
        RecommendAppEntity app = new RecommendAppEntity();
        app.setAppid("42");
        // The package name matches the package: uri of the broadcast below, and the report must
        // carry this app's id.
        app.setPackname("com.example.tv");
        SpiderPackageInstallReceiver.addRecommendApps(Collections.singletonList(app));

        Application context = RuntimeEnvironment.getApplication();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tv"));
        // Robolectric registers the manifest's receivers by action only (it drops <data>), so the intent is handed
        // to the receiver registered for its action
        for (ShadowApplication.Wrapper wrapper : shadowOf(context).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(added.getAction())) wrapper.broadcastReceiver.onReceive(context, added);
        }

        // Waits up to 10 s for the report; takeRequest returns null if none arrives, and the next
        // line then fails.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/v1/datacount", request.getPath());
        assertEquals("appid=42&event=install_success", request.getBody().readUtf8());
        server.shutdown();
    }
}
