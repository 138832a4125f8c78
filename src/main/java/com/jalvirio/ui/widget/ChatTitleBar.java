/*
 * Looks up five title-bar views by id in an activity and exposes them as public fields. Construct
 * it only after setContentView, since findViewById returns null before the layout exists.
 */
package com.jalvirio.ui.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirio.R;

public class ChatTitleBar {	
	
	public TextView titleTV;
	public ImageView leftBtn;
	public ImageView moreIv;
	public ImageView callIv;
	public ImageView lineIcon;
	
	public ChatTitleBar(Activity act){
		titleTV = (TextView) act.findViewById(R.id.title);
		leftBtn = (ImageView) act.findViewById(R.id.back);
		moreIv = (ImageView) act.findViewById(R.id.more);
		callIv = (ImageView) act.findViewById(R.id.call);
		lineIcon = (ImageView) act.findViewById(R.id.line_icon);
	}
}
