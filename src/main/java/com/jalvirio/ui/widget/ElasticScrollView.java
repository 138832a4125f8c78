/*
 * Makes a vertical LinearLayout the ScrollView's only child, with the refresh header first and
 * caller content added after it through addChild. The header is hidden by a negative top padding
 * equal to its height and is revealed by raising that padding as the finger pulls.
 * onInterceptTouchEvent takes a downward drag at the top away from the children. onTouchEvent then
 * tracks the pull and, on release past the header height, calls onRefreshing and then the
 * listener. mRefreshing blocks new pulls until onRefreshComplete.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvirio.R;

/**
 * 可下拉刷新的ScrollView：内容由addChild加在隐藏的刷新头下面。在顶部下拉超过刷新头的高度后松开，
 * 即显示刷新中并调用onRefresh，直到onRefreshComplete。手指移动的一半为刷新头露出的距离。
 */
public class ElasticScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int RATIO = 2;

	private final LinearLayout mInner;
	private final View mHeadView;
	private final ImageView mArrow;
	private final ProgressBar mProgress;
	private final TextView mTips;
	private final int mHeadHeight;
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	/** 正在下拉时为true，mStartY为起点 */
	private boolean mPulling;
	private float mStartY;
	private float mDownY;
	private final int mTouchSlop;

	public ElasticScrollView(Context context) {
		this(context, null);
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mInner = new LinearLayout(context);
		mInner.setOrientation(LinearLayout.VERTICAL);
		mHeadView = LayoutInflater.from(context).inflate(R.layout.ho_listview_header, mInner, false);
		mArrow = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
		mProgress = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mTips = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		// Measured unspecified because no layout has run yet. The natural height sets both the
		// hidden offset and the release threshold.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeadView.getMeasuredHeight();
		mInner.addView(mHeadView);
		addView(mInner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		showHead(-mHeadHeight);
	}

	public void addChild(View child) {
		mInner.addView(child);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 显示刷新中，不调用监听 */
	public void onRefreshing() {
		mRefreshing = true;
		mArrow.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mTips.setText(R.string.status_loading);
		showHead(0);
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mArrow.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
		mTips.setText(R.string.pulldown_loadlast);
		showHead(-mHeadHeight);
	}

	private void showHead(int top) {
		mHeadView.setPadding(mHeadView.getPaddingLeft(), top, mHeadView.getPaddingRight(),
				mHeadView.getPaddingBottom());
	}

	/** 在顶部往下拉时由本视图接手，内容不够长、不能滚动时也一样 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && getScrollY() == 0
				&& ev.getY() - mDownY > mTouchSlop) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPulling = getScrollY() == 0;
			mStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// When the down event went to a child, onTouchEvent first sees a move, so the pull
			// starts here with the start point reset to this event.
			if (!mPulling && getScrollY() == 0) {
				mPulling = true;
				mStartY = ev.getY();
			}
			// The cast applies before the division: a move of 130.7 px gives 130 / 2 = 65 px of
			// pull.
			int pulled = (int) (ev.getY() - mStartY) / RATIO;
			if (mPulling && pulled > 0) {
				mTips.setText(pulled >= mHeadHeight ? R.string.release_loadlast
						: R.string.pulldown_loadlast);
				mArrow.setImageResource(pulled >= mHeadHeight ? R.drawable.ic_pulltorefresh_arrow_up
						: R.drawable.ic_pulltorefresh_arrow);
				// With a 60 px header, a pull of 65 sets the padding to 5 and shows the whole
				// header; a pull of 0 would keep it at -60, fully hidden.
				showHead(pulled - mHeadHeight);
				// Consuming the move keeps the ScrollView from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Uses the same halved distance as the move, so a refresh starts exactly when the tip
			// showed the release text.
			boolean release = mPulling && (int) (ev.getY() - mStartY) / RATIO >= mHeadHeight;
			mPulling = false;
			if (release) {
				onRefreshing();
				if (mListener != null) {
					mListener.onRefresh();
				}
				return true;
			}
			// Any other lift hides the header again.
			showHead(-mHeadHeight);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
