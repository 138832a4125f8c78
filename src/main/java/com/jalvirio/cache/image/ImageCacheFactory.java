package com.jalvirio.cache.image;

import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.utils.MD5;

import java.io.File;

/**
 * 图片的磁盘缓存：每张图片以其地址的键为文件名存于缓存文件夹
 */
public class ImageCacheFactory {

    /** 图片地址在缓存中的键 */
    public static String generateKey(String url) {
        return MD5.md5(url);
    }

    /** 缓存文件夹 */
    public static File getCacheDir() {
        File dir = new File(ApplicationEx.getInstance().getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
