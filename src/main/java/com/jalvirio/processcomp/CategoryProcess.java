/*
 * Fetches the category list on the application's serial executor and caches the last non-empty
 * result in a static field shared by every instance. getCategory(false) answers synchronously from
 * that cache when it is present; otherwise, and always with true, it fetches from the server.
 */
package com.jalvirio.processcomp;

import android.content.Context;

import com.android.util.CancelFrameworkService;
import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.analysis.bean.CategoryBean;
import com.jalvirio.netaffair.request.impl.GetCategoryRequest;

import java.util.ArrayList;

/**
 * 取技能分类（GetCategoryRequest），结果在主线程交给监听
 */
public class CategoryProcess {

    public interface OnGetcategoryListener {
        void onGetcategorySuccess(ArrayList<CategoryBean> categoryList);

        void onGetcategoryFailure();
    }

    /** 最近一次取到的分类 */
    private static ArrayList<CategoryBean> sCategoryList;

    private final OnGetcategoryListener mListener;

    public CategoryProcess(Context context, OnGetcategoryListener listener) {
        mListener = listener;
    }

    /** fromServer为false且已取到过分类时直接交出上次的结果 */
    public void getCategory(boolean fromServer) {
        // On the cached path the listener is called before getCategory returns, on the caller's
        // thread.
        if (!fromServer && sCategoryList != null) {
            mListener.onGetcategorySuccess(sCategoryList);
            return;
        }
        new CancelFrameworkService<Void, Void, ArrayList<CategoryBean>>() {
            @Override
            protected ArrayList<CategoryBean> doInBackground(Void... params) {
                try {
                    // Exceptions become null, so failure reaches the listener instead of being
                    // thrown.
                    return new GetCategoryRequest("category").send();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<CategoryBean> result) {
                // An empty list counts as failure and is not cached, so a later getCategory(false)
                // fetches again.
                if (result == null || result.isEmpty()) {
                    mListener.onGetcategoryFailure();
                } else {
                    sCategoryList = result;
                    mListener.onGetcategorySuccess(result);
                }
            }
        }.executeOnExecutor(ApplicationEx.getInstance().getSerialExecutor());
    }
}
