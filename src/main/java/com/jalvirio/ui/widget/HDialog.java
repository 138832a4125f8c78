/*
 * Dialog whose extra setContentView overloads first set the content and then size the window
 * through getWindow.
 */
package com.jalvirio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 应用的对话框，可以给出窗口的宽度、大小和位置
 */
public class HDialog extends Dialog {

	public HDialog(Context context) {
		super(context);
	}

	public HDialog(Context context, int theme) {
		super(context, theme);
	}

	/** 窗口宽为屏幕宽减去space */
	public void setContentView(View view, int space) {
		setContentView(view);
		// On a 1080 px wide screen with space 80, the window is 1000 px wide; the height follows
		// the content.
		getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels - space,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 窗口的宽、高（-1为占满）及位置 */
	public void setContentView(View view, int width, int height, int x, int y) {
		setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		lp.height = height;
		lp.x = x;
		// The window manager applies x and y as offsets relative to the window's gravity.
		lp.y = y;
		window.setAttributes(lp);
	}
}
