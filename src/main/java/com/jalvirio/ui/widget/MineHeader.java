/*
 * Looks up the header views once by id in the activity. A field is null if the layout lacks that
 * id or setContentView has not run yet. Callers attach their listeners to the public fields
 * directly.
 */
package com.jalvirio.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirio.R;

/**
 * "我的"页签的标题栏：左右两个按钮，中间是标题和在线状态（点击标题区切换状态面板）。
 * 在setContentView之后创建。
 */
public class MineHeader {

	public ImageView leftTV;
	public ImageView rightTV;
	public TextView titleTV;
	public ImageView onLineStateIv;
	public ImageView onlineStateArrowIv;
	public View titleLayout;

	public MineHeader(Activity act) {
		leftTV = (ImageView) act.findViewById(R.id.mine_left);
		rightTV = (ImageView) act.findViewById(R.id.mine_right);
		titleTV = (TextView) act.findViewById(R.id.mine_title);
		onLineStateIv = (ImageView) act.findViewById(R.id.online_state_iv);
		onlineStateArrowIv = (ImageView) act.findViewById(R.id.online_state_arrow);
		titleLayout = act.findViewById(R.id.title_layout);
	}
}
