/*
 * Static helpers that start asynchronous Picasso loads from a URL or a resource id. The image goes
 * into an ImageView or becomes a View's background. Each call builds a request from
 * Picasso.with(context) and hands it a target, and the helpers keep no state of their own.
 */
package com.dalsaria.standard.live.util.imageproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

/**
 * 加载网络图片
 */

public class LoadImageProxy {
    public static void loadImage(Context context, String httpUrl, ImageView imageView) {
        Picasso.with(context).load(httpUrl).into(imageView);
    }

    /**
     * 加载默认图片
     */
    public static void loadImageByDefault(Context context, String httpUrl, int resId, final ImageView iv) {
        // The same resource id is shown while loading and on failure, so a failed load leaves the
        // placeholder image in place.
        RequestCreator requestCreator = Picasso.with(context).load(httpUrl);
        requestCreator.placeholder(resId);
        requestCreator.error(resId);
        requestCreator.into(iv);
    }

    /**
     * 加载带圆角值得图片
     */
    public static void loadRoundCornerImage(Context context, String httpUrl, int resId, final ImageView iv, Transformation transformation) {
        RequestCreator requestCreator = Picasso.with(context).load(httpUrl);
        requestCreator.placeholder(resId);
        requestCreator.error(resId);
        // The supplied transformation reshapes the loaded bitmap before it reaches the view, for
        // example to round its corners.
        requestCreator.transform(transformation);
        requestCreator.into(iv);
    }

    /**
     * Loads the image as the view's background rather than its content, through a custom Target.
     */
    public static void loadViewBackground(Context context, String httpUrl, final View view){
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                view.setBackground(drawable);
            }

            // Neither a failed load nor the start of one changes the view, so its current
            // background stays as it was.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso holds a Target only weakly; the view holds it so the load can reach it.
        view.setTag(target);
        Picasso.with(context).load(httpUrl).into(target);
    }

    public static void loadImage(Context context, int id, ImageView imageView) {
        Picasso.with(context).load(id).into(imageView);
    }
}
