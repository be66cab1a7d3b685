/*
 * Caches Typeface objects by asset path, so each font file is read at most once per process. load
 * is synchronized because the shared HashMap has no locking of its own.
 */
package com.dalsaria.standard.live.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceUtils() {
    }

    /**
     * The font at the asset path, loaded once. A font that can't be read gives Typeface.DEFAULT.
     */
    public static synchronized Typeface load(AssetManager assets, String path) {
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assets, path);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            // Failures are cached as well, so a bad path is not retried on later calls.
            CACHE.put(path, typeface);
        }
        return typeface;
    }
}
