/*
 * Plays the host application: onCreate initialises the DalsaRiaLive singleton and shows one button
 * whose click asks the SDK to start the live screen, passing the channel and category ids from
 * this activity's own Intent and itself as listener. The two callbacks store the outcome in
 * result, which ExampleRunner polls, and onDestroy releases the SDK.
 */
package com.dalsaria.standard.live.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.OnLaunchLiveListener;

/**
 * The host app's part: initialises the SDK and opens the live screen from a button, as an app
 * would, printing each launch result.
 */
public class HostActivity extends Activity implements OnLaunchLiveListener {

    /**
     * Read from getIntent() when the button is clicked, not in onCreate, so the ids come from the
     * Intent the activity holds at click time.
     */
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CATE_ID = "cateId";

    /**
     * Overwritten by each callback, so only the latest outcome is kept.
     */
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init runs here, before the button exists, so it always precedes the first
        // startLiveActivity call.
        DalsaRiaLive.getInstance().init(getApplicationContext(), "example-key", "example-secret", false);
        Button watch = new Button(this);
        watch.setText("看直播");
        watch.setOnClickListener(v -> DalsaRiaLive.getInstance().startLiveActivity(this, this,
                getIntent().getStringExtra(EXTRA_CHANNEL_ID), getIntent().getStringExtra(EXTRA_CATE_ID)));
        setContentView(watch);
    }

    @Override
    public void onOpenLiveSuccess() {
        result = "success";
        System.out.println("[host] onOpenLiveSuccess");
    }

    @Override
    public void onOpenLiveFail(int code, String msg) {
        // Code and message joined with a space; e.g. code 404 and msg "not found" are stored as
        // "404 not found".
        result = code + " " + msg;
        System.out.println("[host] onOpenLiveFail " + code + " " + msg);
    }

    /** The last launch result: "success", "code message", or null while none came. */
    public String result() {
        return result;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the init in onCreate and runs before the superclass teardown.
        DalsaRiaLive.getInstance().release();
        super.onDestroy();
    }
}
