package com.jalvirio.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的图片缓存：最近用的图片强引用保存，挤出的图片转为软引用，内存紧张时可被回收
 */
public class BitmapCache {

    private static final int HARD_CACHE_SIZE = 4 * 1024 * 1024;

    private static final BitmapCache sInstance = new BitmapCache();

    private final Map<String, SoftReference<Bitmap>> mSoftCache = new HashMap<String, SoftReference<Bitmap>>();

    private final LruCache<String, Bitmap> mHardCache = new LruCache<String, Bitmap>(HARD_CACHE_SIZE) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            synchronized (mSoftCache) {
                mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
            }
        }
    };

    public static BitmapCache getInstance() {
        return sInstance;
    }

    public void put(String key, Bitmap bitmap) {
        mHardCache.put(key, bitmap);
    }

    /** 没有缓存时为null */
    public Bitmap get(String key) {
        Bitmap bitmap = mHardCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        synchronized (mSoftCache) {
            SoftReference<Bitmap> ref = mSoftCache.remove(key);
            bitmap = ref == null ? null : ref.get();
        }
        if (bitmap != null) {
            mHardCache.put(key, bitmap);
        }
        return bitmap;
    }

    /** 放开强引用的图片，只留软引用 */
    public void releaseCache() {
        mHardCache.evictAll();
    }

    /** 清空缓存 */
    public void clearCache() {
        mHardCache.evictAll();
        synchronized (mSoftCache) {
            mSoftCache.clear();
        }
    }
}
