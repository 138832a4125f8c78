/*
 * Decodes a drawable resource at the resources' density and wraps the bitmap in a BitmapDrawable
 * tied to the same Resources.
 */
package com.jalvirio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils {

    /** 把图片资源解码为BitmapDrawable，调用方可直接取出其中的Bitmap */
    public static Drawable getDrawable(Context context, int resId) {
        Resources res = context.getResources();
        return new BitmapDrawable(res, BitmapFactory.decodeResource(res, resId));
    }
}
