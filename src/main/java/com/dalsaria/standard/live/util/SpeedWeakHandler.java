/*
 * Bound to the main looper, so setText always runs on the UI thread, whichever thread sends the
 * message. A message whose obj is not a String throws ClassCastException.
 */
package com.dalsaria.standard.live.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows the network speed that NetWorkSpeedUtils sends (what 100, obj the text) in a text view,
 * which it holds weakly.
 */
public class SpeedWeakHandler extends Handler {
    public static final int MSG_SPEED = 100;
    private final WeakReference<TextView> textViewRef;

    public SpeedWeakHandler(TextView textView) {
        super(Looper.getMainLooper());
        textViewRef = new WeakReference<>(textView);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the view has been collected the reference is null and the message is dropped, so a
        // pending message never keeps the view in memory.
        TextView textView = textViewRef.get();
        if (msg.what == MSG_SPEED && textView != null) {
            textView.setText((String) msg.obj);
        }
    }
}
