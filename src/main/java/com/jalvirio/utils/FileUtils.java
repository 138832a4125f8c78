/*
 * Singleton file helper. It deletes a path, copies a local file into the image cache directory
 * under a key, and downloads a URL into a file by way of a temporary ".part" file.
 */
package com.jalvirio.utils;

import com.jalvirio.cache.image.ImageCacheFactory;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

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
        // Copies in 8 KB chunks. A cache file with the same key is overwritten, and IO errors go
        // to the caller.
        try (InputStream in = new FileInputStream(path);
                OutputStream out = new FileOutputStream(new File(ImageCacheFactory.getCacheDir(), key))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** 把url（经ReslutRequest.serverUrl）下载为file，成功时为true；下载中和失败时不留file */
    public boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        // The URL is passed through ReslutRequest.serverUrl first. A malformed result throws
        // MalformedURLException, which is an IOException and is caught below.
        try (InputStream in = new URL(ReslutRequest.serverUrl(url)).openStream();
                OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
        // Reached only after both streams have closed, so the file is complete before the rename;
        // for example, a.jpg is written as a.jpg.part and then renamed.
        return part.renameTo(file);
    }
}
