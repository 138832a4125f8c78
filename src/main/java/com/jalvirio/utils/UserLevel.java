/*
 * Turns a point total into a level from 1 to 5 and builds a horizontal row with one star image per
 * level, optionally followed by an "LV" label in the same row.
 */
package com.jalvirio.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirio.R;

/**
 * 由用户积分得出等级，做成一排星星
 */
public class UserLevel {

    /** 各级所需的最低积分：1级0分，2级100分……5级1000分 */
    private static final int[] LEVEL_POINTS = { 0, 100, 300, 600, 1000 };

    private static int levelOf(int point) {
        int level = 0;
        // Counts the thresholds the points reach: 350 passes 0, 100 and 300 but not 600, giving 3;
        // 5000 passes all five, giving 5.
        while (level < LEVEL_POINTS.length && point >= LEVEL_POINTS[level]) {
            level++;
        }
        // A negative total passes no threshold and would give 0, so the floor of 1 always shows at
        // least one star.
        return Math.max(level, 1);
    }

    /**
     * @param showText 为true时星星后面加上"LV"和等级
     */
    public View getUserLevel(int point, Context context, boolean showText) {
        int level = levelOf(point);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < level; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.user_level_star);
            // The 4 px right padding spaces the stars; the last star keeps it too, which also
            // separates it from the label.
            star.setPadding(0, 0, 4, 0);
            layout.addView(star);
        }
        if (showText) {
            TextView text = new TextView(context);
            text.setText("LV" + level);
            text.setTextColor(Color.rgb(0xE6, 0x8A, 0x00));
            layout.addView(text);
        }
        return layout;
    }
}
