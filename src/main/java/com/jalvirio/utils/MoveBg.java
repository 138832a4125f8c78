/*
 * Slides a tab bar's highlight view between two offsets over 200 ms and puts the new tab's label
 * on it before the slide starts.
 */
package com.jalvirio.utils;

import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 标签栏的高亮块：从一处滑到另一处并换上新标签的文字
 */
public class MoveBg {

    private static final int DURATION = 200;

    /** 坐标是相对高亮块原位置的偏移，滑动后停在终点 */
    public static void moveFrontBg(TextView v, int startX, int toX, int startY, int toY, String text) {
        TranslateAnimation anim = new TranslateAnimation(startX, toX, startY, toY);
        anim.setDuration(DURATION);
        // Without fill-after, the view would jump back to its layout position once the animation
        // ends.
        anim.setFillAfter(true);
        v.setText(text);
        v.startAnimation(anim);
    }
}
