/*
 * Modal wait dialog built from indicator_layout, in the indicator_dialog style by default. The
 * back key cancels it but a touch outside does not. setMessage changes its single text line, which
 * is found once after setContentView.
 */
package com.jalvirio.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jalvirio.R;

/**
 * 等待对话框：转圈和一行提示，返回键可取消（取消监听可为CancelFrameworkService）
 */
public class Indicator extends Dialog {

    private final TextView mMessage;

    public Indicator(Context context) {
        this(context, R.style.indicator_dialog);
    }

    public Indicator(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.indicator_layout);
        mMessage = (TextView) findViewById(R.id.indicator_message);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
