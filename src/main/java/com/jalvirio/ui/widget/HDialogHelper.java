/*
 * Builds HDialogs from hdialog_layout. Both public methods go through create, which fills in the
 * title, message and icon and wires the buttons. The confirm button always gets the caller's
 * listener. The cancel button gets the same listener or is hidden, so the listener must tell the
 * two apart by view id and must also dismiss the dialog itself.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirio.R;

/**
 * 常用的提示对话框。按钮sdialog_getdetail是确认，sdialog_cancel是取消，都交给调用者的监听。
 */
public class HDialogHelper {

	/** 确认和取消两个按钮 */
	public static HDialog creatSimpleHDialog(Context context, String title, String message,
			int iconRes, View.OnClickListener listener) {
		return create(context, title, message, "确定", true, iconRes, listener);
	}

	/** 只有一个按钮，文字为sureText */
	public static HDialog creatSureHDialog(Context context, String title, String message,
			String sureText, int iconRes, View.OnClickListener listener) {
		return create(context, title, message, sureText, false, iconRes, listener);
	}

	/** iconRes不大于0时不显示图标，title为空时不显示标题 */
	private static HDialog create(Context context, String title, String message, String sureText,
			boolean withCancel, int iconRes, View.OnClickListener listener) {
		// Inflated with no parent because the view becomes the dialog's whole content.
		View view = LayoutInflater.from(context).inflate(R.layout.hdialog_layout, null);
		TextView titleTv = (TextView) view.findViewById(R.id.sdialog_title);
		if (title == null || title.length() == 0) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setText(title);
		}
		((TextView) view.findViewById(R.id.sdialog_message)).setText(message);
		ImageView icon = (ImageView) view.findViewById(R.id.sdialog_icon);
		if (iconRes > 0) {
			icon.setImageResource(iconRes);
		} else {
			icon.setVisibility(View.GONE);
		}
		Button sure = (Button) view.findViewById(R.id.sdialog_getdetail);
		sure.setText(sureText);
		sure.setOnClickListener(listener);
		Button cancel = (Button) view.findViewById(R.id.sdialog_cancel);
		if (withCancel) {
			cancel.setOnClickListener(listener);
		} else {
			cancel.setVisibility(View.GONE);
		}
		// Only the detail_dialog style sizes this window, since the plain setContentView is used
		// rather than the sizing overloads.
		HDialog dialog = new HDialog(context, R.style.detail_dialog);
		dialog.setContentView(view);
		return dialog;
	}
}
