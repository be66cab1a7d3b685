/*
 * Loads drawable resource ids into ImageViews through Glide, using the context held by SdkConfig.
 * Shared request options keep memory caching on and disk-cache only the source data.
 */
package com.dalsaria.spider.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.installer.SdkConfig;

/**
 * 加载图片
 */
public final class ImageLoader {
    /**
     * Public and mutable; load applies this object on every call, so changes affect all later
     * loads.
     */
    public RequestOptions options = new RequestOptions()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA);

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first accessed.
         */
        public static ImageLoader instance = new ImageLoader();
    }

    private ImageLoader() {

    }

    public final void load(int resId, ImageView img) {
        Glide.with(SdkConfig.getInstance().getContext()).applyDefaultRequestOptions(options).load(resId).into(img);
    }
}
