/*
 * Gives a ViewPager each fragment's root view as the page, rather than the fragment itself.
 * Constructing the adapter makes it both the pager's adapter and its page-change listener, and
 * page events are forwarded to an optional OnExtraPageChangeListener. A fragment is added to the
 * FragmentManager the first time its page is needed and then stays added. Only its view is
 * attached to and detached from the pager.
 */
package com.jalvirio.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以给定的Fragment为页的ViewPager适配器：创建时即设为viewPager的适配器和翻页监听，
 * 翻页事件再转给OnExtraPageChangeListener。每个Fragment加入FragmentManager一次，其视图随页加入和移出。
 */
public class MyFragmentPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /** 需要的回调覆盖即可 */
    public static class OnExtraPageChangeListener {
        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onExtraPageSelected(int position) {
        }

        public void onExtraPageScrollStateChanged(int state) {
        }
    }

    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments;
    private OnExtraPageChangeListener mExtraListener;

    public MyFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        // Fields are set before setAdapter because the pager may call getCount and instantiateItem
        // from inside that call.
        mFragmentManager = fragmentManager;
        mFragments = fragments;
        viewPager.setAdapter(this);
        // This takes the pager's single listener slot, so other code receives page events through
        // setOnExtraPageChangeListener.
        viewPager.setOnPageChangeListener(this);
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        mExtraListener = listener;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = mFragments.get(position);
        if (!fragment.isAdded()) {
            mFragmentManager.beginTransaction().add(fragment, null).commit();
            // Runs the add immediately so onCreateView has happened and getView below returns the
            // view; with only commit it could still be null here.
            mFragmentManager.executePendingTransactions();
        }
        View view = fragment.getView();
        // A view still attached from an earlier instantiate is not added a second time.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached. The fragment stays added, so the same view is reused when the
        // page comes back.
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mExtraListener != null) {
            mExtraListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mExtraListener != null) {
            mExtraListener.onExtraPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mExtraListener != null) {
            mExtraListener.onExtraPageScrollStateChanged(state);
        }
    }
}
