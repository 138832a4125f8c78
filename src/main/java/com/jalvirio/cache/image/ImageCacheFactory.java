/*
 * Shows remote images in ImageViews through a disk cache: display looks for the file named by
 * generateKey inside getCacheDir, otherwise shows a placeholder and starts at most one background
 * download per address. sWaiting links each in-flight address to the views waiting for it and is a
 * plain HashMap, so display and the completion callback must run on the same thread.
 */
package com.jalvirio.cache.image;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.util.CancelFrameworkService;
import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.utils.FileUtils;
import com.jalvirio.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片的磁盘缓存：每张图片以其地址的键为文件名存于缓存文件夹
 */
public class ImageCacheFactory {

    /** 正在下载的图片地址，及下载好后要显示它的图片框 */
    private static final Map<String, List<ImageView>> sWaiting = new HashMap<String, List<ImageView>>();

    /** 图片地址在缓存中的键 */
    public static String generateKey(String url) {
        return MD5.md5(url);
    }

    /** 缓存文件夹 */
    public static File getCacheDir() {
        File dir = new File(ApplicationEx.getInstance().getCacheDir(), "images");
        // Creates the folder if it is missing, on every call; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    /**
     * 在view上显示url的图片（view的tag设为url）：已缓存时显示缓存的文件；否则先显示占位图，
     * 在后台把图片下载到缓存中其键下，下载好后若view仍是url的便显示它，下载失败时留着占位图。在主线程调用。
     */
    public static void display(ImageView view, final String url, int placeholder) {
        // The tag is set first, so if the view is later given another address, a pending result
        // for this one skips the view.
        view.setTag(url);
        final File cached = url == null ? null : new File(getCacheDir(), generateKey(url));
        if (cached != null && cached.isFile()) {
            view.setImageBitmap(BitmapFactory.decodeFile(cached.getPath()));
            return;
        }
        view.setImageResource(placeholder);
        // A null address ends at the placeholder with nothing downloaded.
        if (url == null) {
            return;
        }
        List<ImageView> waiting = sWaiting.get(url);
        // A second view asking for an address that is already downloading joins its list instead
        // of starting another download: two views for one address give one download, and both
        // update.
        if (waiting != null) {
            waiting.add(view);
            return;
        }
        waiting = new ArrayList<ImageView>();
        waiting.add(view);
        sWaiting.put(url, waiting);
        new CancelFrameworkService<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... none) {
                return FileUtils.getInstance().download(url, cached);
            }

            @Override
            protected void onPostExecute(Boolean done) {
                // Removing the entry lets a later display call for the same address start a new
                // download, for example after a failure.
                for (ImageView view : sWaiting.remove(url)) {
                    if (done && url.equals(view.getTag())) {
                        view.setImageBitmap(BitmapFactory.decodeFile(cached.getPath()));
                    }
                }
            }
        }.executeOnExecutor(ApplicationEx.getInstance().getMainExecutor());
    }
}
