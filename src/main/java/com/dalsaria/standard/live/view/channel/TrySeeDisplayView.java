/*
 * Small overlay that shows a remaining time in whole seconds, offset by right and top margins,
 * with isShowing reporting whether it is visible.
 */
package com.dalsaria.standard.live.view.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;

public class TrySeeDisplayView extends GonLinearLayout {
    private GonTextView tvLefTime;

    public TrySeeDisplayView(Context context) {
        this(context,null);
    }

    public TrySeeDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.try_see_display_view,this,true);
        // Design pixels; the Gon setters scale them.
        setGonMarginRight(50);
        setGonMarginTop(40);
        tvLefTime = findViewById(R.id.tv_try_see_left_time);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setLeftTime(long millis){
        // Integer division truncates: 59999 becomes "59秒", and anything under 1000 shows 0.
        tvLefTime.setText(millis / 1000 + "秒");
    }
}
