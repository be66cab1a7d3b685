/*
 * Checks that loadViewBackground still sets a view's background when a garbage collection runs
 * during the download of an image the ApiStandIn serves. The view stays referenced by the test
 * throughout, so only the loader's own references are at stake when System.gc runs.
 */
package com.dalsaria.standard.live.util.imageproxy;

import static com.dalsaria.standard.live.StandInTesting.await;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.dalsaria.standard.live.stub.ApiStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadImageProxyTest {

    @Test
    public void viewBackgroundIsSetWhenGarbageIsCollectedDuringTheDownload() throws Exception {
        ApiStandIn standIn = new ApiStandIn().start();
        try {
            View view = new View(RuntimeEnvironment.getApplication());
            // Started before System.gc, so the request is in flight when collection is asked for.
            LoadImageProxy.loadViewBackground(view.getContext(), standIn.url() + "media/ch1.png", view);
            System.gc();
            // Picasso's dispatcher batches its results on the looper clock
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return view.getBackground() instanceof BitmapDrawable;
            });
        } finally {
            // Stopped in finally, so a failed wait does not leave the server running for later
            // tests.
            standIn.stop();
        }
    }
}
