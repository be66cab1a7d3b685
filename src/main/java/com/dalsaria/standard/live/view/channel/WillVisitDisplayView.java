/*
 * Inflates its badge layout into itself and starts hidden. Callers reveal it with show; hiding is
 * left to setVisibility.
 */
package com.dalsaria.standard.live.view.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;

/**
 * 回看/时移角标: the badge in the top right corner while a playback or time-shift stream plays.
 */
public class WillVisitDisplayView extends GonLinearLayout {

    public WillVisitDisplayView(Context context) {
        this(context, null);
    }

    public WillVisitDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.will_visit_display_view, this, true);
        // Starting GONE keeps the badge out of layout until a caller asks for it.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
