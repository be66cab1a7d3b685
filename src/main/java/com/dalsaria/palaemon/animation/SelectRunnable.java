/*
 * Runnable that marks a DBTextView as selected when it runs. It holds the view weakly, so it does
 * nothing once the view has been collected.
 */
package com.dalsaria.palaemon.animation;

import android.widget.TextView;

import com.dalsaria.palaemon.view.DBTextView;

import java.lang.ref.WeakReference;

public class SelectRunnable implements Runnable {

    private WeakReference<DBTextView> textRef;

    public SelectRunnable(WeakReference<DBTextView> textRef) {
        this.textRef = textRef;
    }

    @Override
    public void run() {
        TextView textView = textRef.get();
        if (textView != null) {
            textView.setSelected(true);
        }
    }
}
