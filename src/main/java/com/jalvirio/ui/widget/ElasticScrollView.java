package com.jalvirio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 可下拉刷新的ScrollView：内容由addChild加入。在顶部下拉超过头部高度后松开，头部停在“正在刷新”
 * 并调用onRefresh，直到onRefreshComplete。
 */
public class ElasticScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final LinearLayout mInner;
    private final TextView mHeader;
    private final int mHeaderHeight;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    /** 下拉开始的位置，-1为未在下拉 */
    private float mStartY = -1;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mInner = new LinearLayout(context);
        mInner.setOrientation(LinearLayout.VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setHeight(0);
        mInner.addView(mHeader);
        addView(mInner);
    }

    public void addChild(View child) {
        mInner.addView(child);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 显示正在刷新 */
    public void onRefreshing() {
        mRefreshing = true;
        mHeader.setHeight(mHeaderHeight);
        mHeader.setText("正在刷新…");
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setHeight(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mRefreshing) {
            int pulled = (int) (ev.getY() - mStartY) / 2;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = getScrollY() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mStartY >= 0 && pulled > 0) {
                        mHeader.setHeight(pulled);
                        mHeader.setText(pulled > mHeaderHeight ? "松开刷新" : "下拉刷新");
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mStartY >= 0 && pulled > mHeaderHeight && mListener != null) {
                        onRefreshing();
                        mListener.onRefresh();
                    } else {
                        mHeader.setHeight(0);
                    }
                    mStartY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
