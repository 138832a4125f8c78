package com.jalvirio.utils;

import com.jalvirio.cache.image.ImageCacheFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    private static final FileUtils sInstance = new FileUtils();

    public static FileUtils getInstance() {
        return sInstance;
    }

    /** 删除文件，删除了时为true */
    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** 把本地文件复制到图片缓存中，以key为名，该图片便不必再下载 */
    public void copyFileToWrite(String path, String key) throws IOException {
        try (InputStream in = new FileInputStream(path);
                OutputStream out = new FileOutputStream(new File(ImageCacheFactory.getCacheDir(), key))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
