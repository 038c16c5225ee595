package com.obdefen.support.helpers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

    /**
     * The internal memory cache of loaded bitmaps.
     */
    private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        // Sizes are in KB to match the capacity, which is an eighth of the max heap in KB. A 256
        // MB heap gives 32768 KB.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };

    /**
     * The internal drawable cache of loaded drawables.
     */
    private final Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();

    /**
     * The shared singleton bitmap cache for the application.
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: class initialisation builds the instance thread-safely on the first
         * getInstance call.
         */
        private static final BitmapCache INSTANCE = new BitmapCache();
    }

    public static BitmapCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Clears the entire image cache.
     */
    public void clear() {
        bitmapCache.evictAll();
        drawableCache.clear();
    }

    /**
     * Fetches a Bitmap from the bitmap cache.
     */
    public Bitmap getBitmap(String key) {
        Bitmap result = null;

        // A null key returns null here, because LruCache rejects null keys.
        if (key != null) {
            result = bitmapCache.get(key);
        }

        return result;
    }

    /**
     * Fetches a Drawable from the drawable cache.
     */
    public synchronized Drawable getDrawable(String key) {
        // Synchronised because the HashMap has no locking of its own. The bitmap methods rely on
        // LruCache's internal locking.
        Drawable result = null;

        if (key != null) {
            result = drawableCache.get(key);
        }

        return result;
    }

    /**
     * Stores a Bitmap for a key in the bitmap cache.
     */
    public void putBitmap(String key, Bitmap bitmap) {
        // LruCache rejects a null key or value, so both must be non-null.
        bitmapCache.put(key, bitmap);
    }

    /**
     * Stores a Drawable for a key in the drawable cache.
     */
    public synchronized void putDrawable(String key, Drawable drawable) {
        if (drawable == null) {
            drawableCache.remove(key);
        }
        drawableCache.put(key, drawable);
    }

}
