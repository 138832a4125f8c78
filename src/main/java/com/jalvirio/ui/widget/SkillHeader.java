/*
 * Looks up eight header views once by id in the activity. rightBtn1 to rightBtn3 map to
 * sheader_right, sheader_right2 and sheader_right3. Each field is null if its id is absent or
 * setContentView has not run yet, and callers wire the public fields directly.
 */
package com.jalvirio.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirio.R;

/**
 * 技能页的标题栏：左按钮、标题或“技能/附近的人”切换、右边三个按钮。在setContentView之后创建。
 */
public class SkillHeader {

	public TextView titleTV;
	public View titleLayout;
	public TextView leftTitleTv;
	public TextView rightTitleTv;
	public ImageView leftBtn;
	public ImageView rightBtn1;
	public ImageView rightBtn2;
	public ImageView rightBtn3;

	public SkillHeader(Activity act) {
		titleTV = (TextView) act.findViewById(R.id.sheader_title);
		titleLayout = act.findViewById(R.id.title_layout);
		leftTitleTv = (TextView) act.findViewById(R.id.sheader_left_title);
		rightTitleTv = (TextView) act.findViewById(R.id.sheader_right_title);
		leftBtn = (ImageView) act.findViewById(R.id.sheader_left);
		rightBtn1 = (ImageView) act.findViewById(R.id.sheader_right);
		rightBtn2 = (ImageView) act.findViewById(R.id.sheader_right2);
		rightBtn3 = (ImageView) act.findViewById(R.id.sheader_right3);
	}
}
