/*
 * report builds a form POST with the fields appid and event and enqueues it on one OkHttp client
 * shared by every instance, so it returns at once. Only a failure leaves a trace, as a warning in
 * the log.
 */
package app.json;

import android.util.Log;

import app.api.ApiUrls;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts an app event (appid, event) to the data-count URL, off the calling thread.
 */
public class InstallReporter {
    /**
     * Static, so all reports reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void report(String appId, String event) {
        Request request = new Request.Builder().url(ApiUrls.getDataCountUrl())
                .post(new FormBody.Builder().add("appid", appId).add("event", event).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("InstallReporter", "report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, but closing the response frees its connection.
                response.close();
            }
        });
    }
}
