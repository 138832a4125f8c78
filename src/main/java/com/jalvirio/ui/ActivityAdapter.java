/*
 * Shows each activity's title as one text cell. The titles are copied in at construction, so cell
 * i is activities index i, and later changes to that list are not seen.
 */
package com.jalvirio.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalvirio.R;
import com.jalvirio.analysis.bean.ActivityJumpBean;

import java.util.List;

/**
 * 技能页的活动格子：每项活动的标题
 */
public class ActivityAdapter extends ArrayAdapter<String> {

    public ActivityAdapter(Context context, List<ActivityJumpBean> activities) {
        super(context, R.layout.main_cate_item, R.id.tv_title_bar);
        for (ActivityJumpBean activity : activities) {
            add(activity.title);
        }
    }
}
