/*
 * A linear layout that inflates an image-and-message placeholder into itself and fills it from the
 * EmptyView styleable attributes at construction. setMessage later replaces the text from a string
 * resource.
 */
package com.dalsaria.standard.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;

public class EmptyView extends GonLinearLayout {
    private ImageView mImageView;

    private TextView mTextView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with this as root, so the children attach directly to this view and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this);

        mImageView = findViewById(R.id.iv_empty);
        mTextView = findViewById(R.id.tv_empty);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

        // An unset attribute falls back to -1, and an unset text leaves the view empty. For the
        // color, -1 as ARGB is opaque white.
        int mDrawable = typedArray.getResourceId(R.styleable.EmptyView_image, -1);
        int message = typedArray.getResourceId(R.styleable.EmptyView_text, -1);
        int color = typedArray.getColor(R.styleable.EmptyView_viewColor, -1);
        typedArray.recycle();
        // The image is set even when the attribute is absent, passing -1 as the resource.
        mImageView.setImageResource(mDrawable);
        // Only a given text is applied, so the layout's own text stays when the attribute is
        // absent.
        if (message != -1) {
            mTextView.setText(message);
        }
        mTextView.setTextColor(color);
    }

    /**
     * message is a string resource id, passed to the int overload of setText.
     */
    public void setMessage(int message) {
        mTextView.setText(message);
    }
}
