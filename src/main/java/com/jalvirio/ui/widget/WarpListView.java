/*
 * Measures with AT_MOST and the largest size a MeasureSpec can hold, so ListView adds up every
 * item's height and the enclosing scroll view does the scrolling.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动视图里的ListView：高度展开到所有项，不自己滚动
 */
public class WarpListView extends ListView {

	public WarpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
