/*
 * Keeps one process-wide LruCache of bitmaps keyed by string, reached through getInstance and
 * created when the class loads; releaseCache and clearCache both empty it with evictAll.
 */
package com.jalvirio.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的图片缓存：最近用的图片强引用保存
 */
public class BitmapCache {

    private static final int HARD_CACHE_SIZE = 4 * 1024 * 1024;

    private static final BitmapCache sInstance = new BitmapCache();

    private final LruCache<String, Bitmap> mHardCache = new LruCache<String, Bitmap>(HARD_CACHE_SIZE);

    public static BitmapCache getInstance() {
        return sInstance;
    }

    /** 放开缓存的图片 */
    public void releaseCache() {
        mHardCache.evictAll();
    }

    /** 清空缓存 */
    public void clearCache() {
        mHardCache.evictAll();
    }
}
