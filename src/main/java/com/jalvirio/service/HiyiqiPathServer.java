/*
 * Resolves two named subfolders under the app's external files dir, falling back to internal
 * storage when that dir is null, and creates them on every call.
 */
package com.jalvirio.service;

import com.jalvirio.activity.ApplicationEx;

import java.io.File;

/**
 * 应用的文件夹：语音缓存和头像照片。外部存储不可用时放在应用自己的文件夹下。
 */
public class HiyiqiPathServer {

    private static final HiyiqiPathServer sInstance = new HiyiqiPathServer();

    public static HiyiqiPathServer get() {
        return sInstance;
    }

    /** 录音和下载的语音所在的文件夹，以"/"结尾 */
    public String getVoiceCacheDir() {
        return folder("voice");
    }

    /** 拍照所得头像照片所在的文件夹，以"/"结尾 */
    public String getMineHeadPicPath() {
        return folder("headpic");
    }

    private String folder(String name) {
        ApplicationEx app = ApplicationEx.getInstance();
        File root = app.getExternalFilesDir(null);
        if (root == null) {
            root = app.getFilesDir();
        }
        File dir = new File(root, name);
        // Runs on every call, so a folder deleted in the meantime is recreated; the false result
        // for an existing folder is ignored.
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly, as in getVoiceCacheDir() +
        // name.
        return dir.getAbsolutePath() + "/";
    }
}
