/*
 * Shows short toasts through one static Toast that is created on the first call with SdkConfig's
 * context and reused after that.
 */
package com.dalsaria.spider.util;

import android.widget.Toast;

import app.installer.SdkConfig;

public final class ToastUtils {

    private static Toast toast;

    public static void showToast(String text) {
        // Only the first call creates the Toast. Later calls change its text and show it again
        // rather than making a new one.
        if(toast == null){
            toast = Toast.makeText(SdkConfig.getInstance().getContext(), text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }
}
