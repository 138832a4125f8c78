/*
 * One page of a skills list. initParams stores the query, and filter overwrites the city, order,
 * place and want fields. getSkillList turns all of them into strings for a SkillsListRequest run
 * on the app's serial executor, and renders the result as text rows into a list shared with an
 * ArrayAdapter over a plain ListView. The mLoaded flag gates fetching: it is set when a fetch
 * starts and cleared by clearSkill or a failed fetch, so isFirstLoad fetches only when nothing is
 * loaded or pending. Creating the view triggers the first fetch with whatever parameters are set
 * by then.
 */
package com.jalvirio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.util.CancelFrameworkService;
import com.jalvirio.R;
import com.jalvirio.analysis.bean.SkillsList;
import com.jalvirio.netaffair.request.impl.SkillsListRequest;

import java.util.ArrayList;

/**
 * 分类页的一页：技能列表，按initParams给的值和filter设的筛选由SkillsListRequest取得。子分类为0时是
 * 该分类的全部技能。视图创建时和isFirstLoad只在还没取过时取；clearSkill清空，下次isFirstLoad重取；
 * getSkillList重取。
 */
public class AllSkillsFragment extends Fragment {

    private int mCityId;
    private String mCategory;
    private int mSubCategory;
    /** 地点：1 网络，2 同城，3 附近 */
    private int mType;
    private String mSearch;
    private int mIndex;
    /** 1 只要免费的 */
    private int mSelectType;
    /** 1 男生，2 女生 */
    private int mSex;
    /** 排序：1 默认，2 最新，3 距离，4 成交 */
    private int mOrder;
    private double mLongitude;
    private double mLatitude;
    private String mCityName = "全国";
    /**
     * True from the moment a fetch starts, so a second isFirstLoad while a request is in flight
     * sends nothing; reset on failure and by clearSkill.
     */
    private boolean mLoaded;
    /**
     * The adapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<String> mSkills = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    public void initParams(int cityId, String category, int subCategory, int type, String search, int index,
            int selectType, int sex, int order, double longitude, double latitude) {
        mCityId = cityId;
        mCategory = category;
        mSubCategory = subCategory;
        mType = type;
        mSearch = search;
        mIndex = index;
        mSelectType = selectType;
        mSex = sex;
        mOrder = order;
        mLongitude = longitude;
        mLatitude = latitude;
    }

    /** 与LSkillsTabActivity.filter同义：wantBy 1 免费，2 女生，3 男生；placeBy为地点，arrayBy为排序 */
    public void filter(int cityId, int arrayBy, int placeBy, int wantBy, String cityName) {
        mCityId = cityId;
        mOrder = arrayBy;
        mType = placeBy;
        mCityName = cityName;
        // wantBy 1 sets the free-only flag; any other value clears it.
        mSelectType = wantBy == 1 ? 1 : 0;
        // wantBy 2 maps to mSex 2 and wantBy 3 to mSex 1; anything else, including 1, gives 0. For
        // example, wantBy 3 gives mSex 1, which getFilterInfo shows as the male label.
        mSex = wantBy == 2 ? 2 : wantBy == 3 ? 1 : 0;
    }

    /** 如“附近 · 全部 · 按距离” */
    public String getFilterInfo() {
        // Place 2 shows the city name last given to filter; any value other than 1 or 2, including
        // an unset 0, shows the nearby label.
        String place = mType == 1 ? "网络" : mType == 2 ? mCityName : "附近";
        // Free takes precedence: when mSelectType is 1 the sex is not shown at all.
        String want = mSelectType == 1 ? "免费" : mSex == 2 ? "女生" : mSex == 1 ? "男生" : "全部";
        String[] orders = {"默认", "最新", "距离", "成交"};
        // mOrder 3 picks index 2, the distance label; 0 or anything above 4 falls back to index 0,
        // the default label.
        return place + " · " + want + " · 按" + orders[mOrder >= 1 && mOrder <= 4 ? mOrder - 1 : 0];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // The adapter is recreated with each view but wraps the same mSkills list, so loaded rows
        // survive a view rebuild.
        mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_text, mSkills);
        list.setAdapter(mAdapter);
        // Fetches only if no load has completed or is pending.
        isFirstLoad();
        return list;
    }

    public void isFirstLoad() {
        if (!mLoaded) {
            getSkillList();
        }
    }

    public void clearSkill() {
        // Clearing the flag makes the next isFirstLoad fetch again.
        mLoaded = false;
        mSkills.clear();
        // The adapter is null before the first onCreateView, so the list is emptied without a
        // refresh then.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void getSkillList() {
        // Set before the request is built, so a repeated isFirstLoad cannot start a second fetch
        // while this one runs.
        mLoaded = true;
        // Every parameter is sent as a string; for example, a longitude of 0 goes out as "0.0",
        // because these fields are doubles.
        final SkillsListRequest request = new SkillsListRequest(String.valueOf(mCityId), mCategory,
                String.valueOf(mSubCategory), String.valueOf(mType), mSearch, String.valueOf(mIndex),
                String.valueOf(mSelectType), String.valueOf(mSex), String.valueOf(mOrder),
                String.valueOf(mLongitude), String.valueOf(mLatitude));
        // The serial executor runs these fetches one after another in submission order, including
        // those from other fragments.
        new CancelFrameworkService<Void, Void, SkillsList>() {
            @Override
            protected SkillsList doInBackground(Void... params) {
                try {
                    return request.send();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(SkillsList result) {
                if (result == null || result.skills == null) {
                    // 取失败，下次isFirstLoad再取
                    mLoaded = false;
                    return;
                }
                // Replaces the whole list rather than appending, so refetching never duplicates
                // rows.
                mSkills.clear();
                for (SkillsList.Skill skill : result.skills) {
                    // Each row is the skill name, two spaces, then the price in its string form.
                    mSkills.add(skill.skillname + "  " + skill.price);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(ApplicationEx.getInstance().getSerialExecutor());
    }
}
