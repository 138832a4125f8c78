/*
 * Adds no behaviour to ViewPager; the two-argument constructor is the one that XML inflation uses.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 技能分类页的ViewPager，每页一个子分类
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
