/*
 * Uses a TextView of height 0, added as a non-selectable header, as the pull area. A down event at
 * the top records the start point. Moves grow the header by half the drag and show a hint with
 * mRefreshTime. A release past mHeaderHeight holds the header at that height and calls the
 * listener. All of this needs setPullRefreshEnable(true), and while refreshing, touches go
 * straight to ListView until stopRefresh.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的ListView。第一项是下拉时露出的头部，所以列表数据的位置从1开始。
 * 在顶部下拉超过头部高度后松开，头部停在“正在刷新”并调用onXLVRefresh，直到stopRefresh。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onXLVRefresh();
	}

	private final TextView mHeader;
	private final int mHeaderHeight;
	private IXListViewListener mListener;
	private boolean mPullRefreshEnable;
	private boolean mRefreshing;
	private String mRefreshTime = "";
	/** 下拉开始的位置，-1为未在下拉 */
	private float mStartY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 56 dp, which is 168 px at density 3. It is both the release threshold and the height
		// held while refreshing.
		mHeaderHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setHeight(0);
		addHeaderView(mHeader, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setHeight(0);
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPullRefreshEnable && !mRefreshing) {
			// Every branch below that uses this value first checks mStartY, because -1 would give
			// a meaningless pull.
			int pulled = (int) (ev.getY() - mStartY) / 2;
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 收起的头部高为0，不算可见，所以顶部的第一项可以是1
					boolean top = getChildCount() == 0 || getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= 0;
					mStartY = top ? ev.getY() : -1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mStartY >= 0 && pulled > 0) {
						mHeader.setHeight(pulled);
						mHeader.setText((pulled > mHeaderHeight ? "松开刷新" : "下拉刷新") + "\n最后更新：" + mRefreshTime);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// The comparison is strict: against a 168 px threshold, a 338 px drag gives
					// 169 and refreshes, while 336 px gives 168 and does not. Without a listener
					// the header just collapses.
					if (mStartY >= 0 && pulled > mHeaderHeight && mListener != null) {
						mRefreshing = true;
						mHeader.setHeight(mHeaderHeight);
						mHeader.setText("正在刷新…");
						mListener.onXLVRefresh();
					} else {
						mHeader.setHeight(0);
					}
					mStartY = -1;
					break;
				default:
					break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
