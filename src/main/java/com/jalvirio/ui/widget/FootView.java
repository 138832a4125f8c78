/*
 * Centered text footer with 14 dp of vertical padding, which is 42 px at density 3. A click sets
 * the loading text and calls the listener, unless noResoure has set mNoMore or no listener is set.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的“加载更多”：点击时转为加载中并通知LoadListener；没有更多数据后不再响应。
 */
public class FootView extends TextView implements View.OnClickListener {

	public interface LoadListener {
		void startLoadSuccess();
	}

	private LoadListener mListener;
	private boolean mNoMore;

	public FootView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		setOnClickListener(this);
		reset();
	}

	public void setOnLoadListener(LoadListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (!mNoMore && mListener != null) {
			setText("正在加载…");
			mListener.startLoadSuccess();
		}
	}

	/** 回到可加载状态，也清除“没有更多” */
	public void reset() {
		mNoMore = false;
		setText("点击加载更多");
	}

	/** 一次加载结束 */
	public void loadEnd() {
		// After noResoure, only reset clears mNoMore, so the no-more text survives later loadEnd
		// calls.
		if (!mNoMore) {
			setText("点击加载更多");
		}
	}

	/** 没有更多数据 */
	public void noResoure() {
		mNoMore = true;
		setText("没有更多了");
	}
}
