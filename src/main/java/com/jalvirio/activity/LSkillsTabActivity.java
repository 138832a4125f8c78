/*
 * Runs the skills tab, which has three parts: a main screen with shortcut icons, a paged
 * hot-skills list and a promo grid; a second level with one pager page per sub-category of a
 * chosen top category; and a nearby-users panel toggled from the header title. onCreate registers
 * a call-end receiver, builds the views, fetches categories and asks for a location fix. Either
 * the fix or its failure starts the first hot-skills load, and every hot-skills reply then fetches
 * the promo grid. Most clicks go through btnClickListener, where mStateID (1 for the main screen,
 * 2 for sub-category pages) decides what the header buttons do. Filter dialogs edit scratch values
 * that are applied only on confirmation.
 */
package com.jalvirio.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.CancelFrameworkService;
import com.android.util.DLog;
import com.jalvirio.R;
import com.jalvirio.analysis.NearbyUsersAnalysis;
import com.jalvirio.analysis.bean.ActivityJumpBean;
import com.jalvirio.analysis.bean.CategoryBean;
import com.jalvirio.analysis.bean.CityBean;
import com.jalvirio.analysis.bean.Hotskills;
import com.jalvirio.analysis.bean.ProvinceBean;
import com.jalvirio.base.Constant;
import com.jalvirio.bean.FilterControl;
import com.jalvirio.bean.NearbyUsersBean;
import com.jalvirio.cache.image.BitmapCache;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.processcomp.CategoryProcess;
import com.jalvirio.processcomp.GetLocationProcess;
import com.jalvirio.processcomp.ProviceProcess;
import com.jalvirio.thirdparty.AccessTokenKeeper;
import com.jalvirio.ui.ActivityAdapter;
import com.jalvirio.ui.CategoryNavigationAdapter;
import com.jalvirio.ui.HotskillsAdapter;
import com.jalvirio.ui.MyFragmentPagerAdapter;
import com.jalvirio.ui.NearbyUsersAdapter;
import com.jalvirio.ui.widget.ClickDarkImageView;
import com.jalvirio.ui.widget.ElasticScrollView;
import com.jalvirio.ui.widget.FootView;
import com.jalvirio.ui.widget.HDialog;
import com.jalvirio.ui.widget.HDialogHelper;
import com.jalvirio.ui.widget.MyViewPager;
import com.jalvirio.ui.widget.SkillHeader;
import com.jalvirio.ui.widget.WarpListView;
import com.jalvirio.ui.widget.WrapGridView;
import com.jalvirio.ui.widget.XListView;
import com.jalvirio.utils.CommonUtils;
import com.jalvirio.utils.HTimeUtils;
import com.jalvirio.utils.Indicator;
import com.jalvirio.utils.MoveBg;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * Implements five callback interfaces, so several flows report back into this one object. The
 * province and city lookups call the onProvince and onCity methods. The location request calls
 * onReceiveLocation or onLocationFailure. Both footer views call startLoadSuccess. The elastic
 * scroll view calls onRefresh, and the nearby XListView calls onXLVRefresh. Fields are declared
 * throughout the class body, next to the methods that use them, rather than all at the top.
 */
public class LSkillsTabActivity extends BaseActivity implements ProviceProcess.OnProviceGainListener, GetLocationProcess.OnBaiduLocationListener, FootView.LoadListener, ElasticScrollView.OnRefreshListener, XListView.IXListViewListener {

    /**
     * Name of the private SharedPreferences file that holds the nearby filter. The two keys below
     * store the user type and gender chosen in the nearby filter dialog, so those choices survive
     * a restart.
     */
    private static final String NEARBY_FILTER = "nearby_filter";
    private static final String NEARBY_USER_TYPE = "nearby_user_type";
    private static final String NEARBY_USER_GENDER_TYPE = "nearby_user_gender_type";
    public static ArrayList<Integer> desShowNumber = new ArrayList<Integer>();
    public static boolean Fist_In_AddTitle = false;
    private RelativeLayout loadingLayout;
    private RelativeLayout loadFailLayout;
    private SkillHeader header = null;
    /**
     * Screen level. A value of 1 means the main screen with the hot list is showing. A value of 2
     * means the sub-category pager is showing. The header layout, the left button's icon and what
     * a left-button click does all depend on this value.
     */
    private int mStateID;
    /**
     * One field serves both filter dialogs. openFilterDialog and openNearbyFilterDialog each
     * assign a new HDialog here, so the ok, cancel and add-skill handlers dismiss whichever dialog
     * was opened last.
     */
    private HDialog mskillsSortDialog = null;
    private ClickDarkImageView mPlayIV;
    private ClickDarkImageView mLearnIV;
    private ClickDarkImageView mHelpIV;
    private ClickDarkImageView mBusinessIV;
    private ClickDarkImageView skills_screen_adventure = null;
    private ClickDarkImageView skills_screen_chat = null;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout linearLayout;
    private MyViewPager myViewPager;
    private WrapGridView category_gv_play = null;
    private WrapGridView category_gv_study = null;
    private WrapGridView category_gv_help = null;
    private WrapGridView category_gv_business = null;
    private HDialog mCategoryNavigation = null;
    /**
     * Width of one tab in the sub-category strip, set to a fifth of the screen so five tabs fill
     * one screen. The move and padding arithmetic below depends on this count of five.
     */
    private int avg_width = 0;
    /**
     * Index of the selected pager page. The value -1 means no page has been selected since the tab
     * strip was last rebuilt. move treats -1 as page 0 for the highlight animation, and
     * filterSkills needs this to be at least 0.
     */
    private int mCurrentSelectID = -1;
    private WrapGridView main_activity_gridview = null;
    private ElasticScrollView mSkillstabScorllView;

    private ClickDarkImageView all_skills_iv;
    private ClickDarkImageView mLanguageIV;
    /**
     * Next hot-list page to request on load-more. It is reset to 1 by a refresh or a filter
     * confirmation. It moves forward only in initHotskillsData, after a successful non-empty
     * reply.
     */
    private int pageIndex = 1;
    private EndCallReceiver mEndCallReceiver = null;
    /**
     * Nearby filter: 0 means all users and 1 means users with skills, matching the radio mapping
     * in openNearbyFilterDialog. initView restores it from preferences.
     */
    private int userType = 0;
    private TextView tv_front;
    /**
     * Page number for the nearby list. It is incremented before a load-more request and
     * decremented again when that request returns null. This keeps it pointing at the last page
     * that actually loaded.
     */
    private int requestPageNum = 1;
    /**
     * Nearby gender filter: 0 means all, 1 means the man radio button, 2 means the woman radio
     * button. It is restored from preferences in initView.
     */
    private int userGenderType = 0;

    /**
     * The order here matters. initView must run first because getCategoryInfo and the location
     * callbacks touch views it creates. The hot list is not requested here; it starts from
     * onReceiveLocation or onLocationFailure, so it waits for the location attempt to end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skills_tab_layout);
        initRecevier();
        initView();
        getCategoryInfo(false, 0);
        getNowLocation();
        getUnconfirmedOrderCount();
    }

    /**
     * Listens for the call-duration upload action. onDestroy unregisters this receiver, and the
     * two calls must stay paired.
     */
    private void initRecevier() {
        mEndCallReceiver = new EndCallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.uploadCallDuration");
        registerReceiver(mEndCallReceiver, filter);
    }

    /**
     * Builds the main screen content as a detached view (skills_screen1) and hands it to the
     * elastic scroll view. It looks up the tab strip, pager and nearby panel from the activity
     * layout. It also restores the nearby filter from preferences. The header starts in the
     * main-screen layout, with the title switch visible and only rightBtn3 shown.
     */
    private void initView() {
        view = LayoutInflater.from(this).inflate(R.layout.skills_screen1, null);
        header = new SkillHeader(this);
        header.titleTV.setVisibility(View.GONE);
        header.titleLayout.setVisibility(View.VISIBLE);
        header.titleLayout.setOnClickListener(btnClickListener);
        header.rightBtn1.setVisibility(View.GONE);
        header.rightBtn2.setVisibility(View.GONE);
        header.rightBtn3.setVisibility(View.VISIBLE);
        header.leftBtn.setImageResource(R.drawable.icon_search);
        header.leftBtn.setOnClickListener(btnClickListener);
        header.rightBtn1.setOnClickListener(btnClickListener);
        header.rightBtn2.setOnClickListener(btnClickListener);
        header.rightBtn3.setOnClickListener(btnClickListener);
        // Starts at the main screen. intoSubCatagory and the category clicks later move the screen
        // to level 2.
        mStateID = 1;
        main_activity_gridview = (WrapGridView) view.findViewById(R.id.main_activity_gridview);
        mPlayIV = (ClickDarkImageView) view.findViewById(R.id.ss_play);
        mLearnIV = (ClickDarkImageView) view.findViewById(R.id.ss_study);
        mHelpIV = (ClickDarkImageView) view.findViewById(R.id.ss_help);
        mBusinessIV = (ClickDarkImageView) view.findViewById(R.id.ss_business);
        skills_screen_adventure = (ClickDarkImageView) view.findViewById(R.id.skills_screen_adventure);
        skills_screen_chat = (ClickDarkImageView) view.findViewById(R.id.skills_screen_chat);
        all_skills_iv = (ClickDarkImageView) view.findViewById(R.id.ss_all_skill);
        mLanguageIV = (ClickDarkImageView) view.findViewById(R.id.ss_language);
        skills_screen_adventure.setImageResource(R.drawable.index_01, 1, 0, 0);
        skills_screen_chat.setImageResource(R.drawable.index_02, 1, 0, 0);
        mPlayIV.setImageResource(R.drawable.index_03, 1, 0, 0);
        mLearnIV.setImageResource(R.drawable.index_04, 1, 0, 0);
        mHelpIV.setImageResource(R.drawable.index_05, 1, 0, 0);
        mBusinessIV.setImageResource(R.drawable.index_06, 1, 0, 0);
        all_skills_iv.setImageResource(R.drawable.index_07, 1, 0, 0);
        mLanguageIV.setImageResource(R.drawable.index_08, 1, 0, 0);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadFailLayout = (RelativeLayout) view.findViewById(R.id.load_fail_layout);
        loadFailLayout.setOnClickListener(btnClickListener);
        skills_screen_adventure.setOnClickListener(btnClickListener);
        skills_screen_chat.setOnClickListener(btnClickListener);
        mPlayIV.setOnClickListener(btnClickListener);
        mLearnIV.setOnClickListener(btnClickListener);
        mHelpIV.setOnClickListener(btnClickListener);
        mBusinessIV.setOnClickListener(btnClickListener);
        all_skills_iv.setOnClickListener(btnClickListener);
        mLanguageIV.setOnClickListener(btnClickListener);
        // These views are looked up on the activity layout, not on the inflated view, because the
        // pager, tab strip and title bar belong to the activity's own content.
        linearLayout = (LinearLayout) findViewById(R.id.ll_main);
        myViewPager = (MyViewPager) findViewById(R.id.pager);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        titleBarlayout = (RelativeLayout) findViewById(R.id.layout_title_bar);
        // Example: on a 1080-pixel-wide screen, avg_width is 216 and height is 216 / 3 + 10 = 82.
        // These sizes are used for every tab, every padding cell and the sliding highlight.
        avg_width = Constant.screenWidth / 5;
        height = avg_width / 3 + 10;
        DLog.v("windows", "width:" + avg_width + " height:" + height + " pixels:" + Constant.screenPixels);
        // tv_front is the sliding highlight behind the selected tab. move animates it horizontally
        // with MoveBg and sets its text to the selected sub-category name. It is 10 pixels
        // narrower than a tab and centred vertically in the title bar.
        tv_front = new TextView(this);
        tv_front.setBackgroundResource(R.drawable.d_detail_bg);
        tv_front.setTextColor(Color.WHITE);
        tv_front.setText("全部");
        tv_front.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(avg_width - 10, height);
        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleBarlayout.addView(tv_front, param);
        mFilterInfoTV = (TextView) findViewById(R.id.order_text);
        mNaviSkill = (RelativeLayout) view.findViewById(R.id.navigation_skill);
        mNaviSkill.setOnClickListener(btnClickListener);
        mhotListView = (WarpListView) view.findViewById(R.id.hot_list);
        // The face array must be loaded before the adapter is created, because setFaceArray hands
        // it to the adapter straight away.
        loadFaceArray();
        // Adds the footer only if the list has none, so a second call cannot stack two footers.
        // The footer stays hidden until initHotskillsData shows it after the first reply.
        if (mhotListView.getFooterViewsCount() == 0) {
            footView = new FootView(this);
            footView.setBackgroundResource(R.color.white);
            footView.setOnLoadListener(this);
            footView.setVisibility(View.GONE);
            mhotListView.addFooterView(footView);
        }
        // skillsData is the adapter's backing list. gethotskillsList clears it and
        // initHotskillsData appends to it, and each then notifies the adapter instead of creating
        // a new one.
        hotAdapter = new HotskillsAdapter(this, skillsData);
        hotAdapter.setFaceArray(faces);
        mhotListView.setAdapter(hotAdapter);
        mhotListView.setOnItemClickListener(mHotskillsitemClick);
        mSkillstabScorllView = (ElasticScrollView) findViewById(R.id.skills_tab_scrollview);
        mSkillstabScorllView.addChild(view);
        mSkillstabScorllView.setonRefreshListener(this);

        // The nearby panel has its own list, footer, loading view, failure view and no-location
        // view. It starts hidden and the title_layout click toggles it.
        nearbyLayout = (RelativeLayout) findViewById(R.id.nearby_layout);
        nearbyLv = (XListView) findViewById(R.id.nearby_list_lv);
        xFootView = new FootView(this);
        xFootView.setBackgroundResource(R.color.white);
        xFootView.setOnLoadListener(this);
        nearbyLv.addFooterView(xFootView);
        nearbyLv.setPullRefreshEnable(true);
        nearbyLv.setXListViewListener(this);
        nearbyLv.setOnItemClickListener(mNearbyItemClick);
        nearbyLaodingLayout = (RelativeLayout) findViewById(R.id.nearby_loading_layout);
        nearLoadFailLayout = (RelativeLayout) findViewById(R.id.nearby_load_fail_layout);
        geoLocationFailLayout = (RelativeLayout) findViewById(R.id.no_longitude_or_latetude_layout);
        geoLocationFailLayout.setOnClickListener(btnClickListener);
        nearLoadFailLayout.setOnClickListener(btnClickListener);
        // Restores the nearby filter last confirmed in openNearbyFilterDialog. If nothing has been
        // saved, both values default to 0, which means no filtering.
        mSharedPreferences = getSharedPreferences(NEARBY_FILTER, Context.MODE_PRIVATE);
        userType = mSharedPreferences.getInt(NEARBY_USER_TYPE, 0);
        userGenderType = mSharedPreferences.getInt(NEARBY_USER_GENDER_TYPE, 0);
    }

    /**
     * Top-level category codes. selectCategory compares them, as strings, with each CategoryBean's
     * cId.
     */
    private static final int ALL = 0;
    private static final int PLAY = 1;
    private static final int LEARN = 2;
    private static final int HELP = 3;
    private static final int BUSINESS = 4;
    private int mCityId;
    /**
     * Defaults match the arguments of the initial hot-list call (city 0, area type 3, sorting 3).
     * This means a load-more before any filter is applied asks for the same kind of list as the
     * first page.
     */
    private int mType = 3;
    private int mSelectType;// 0 不限，1 免费
    private int mSex;// 0 不限，1 男生，2 女生

    /**
     * Stores the main-screen hot-list filter in the fields that startLoadSuccess reads for
     * load-more, so the next pages follow the confirmed choice. wantBy merges two request fields
     * into one choice. For example, wantBy 1 gives mSelectType 1 and mSex 0, and wantBy 3 gives
     * mSex 1. Any value outside 0 to 3 falls back to no filtering on either field.
     */
    public void filter(int cityId, int arrayBy, int placeBy, int wantBy) {
        mCityId = cityId;
        mType = placeBy;
        switch (wantBy) {
            case 0:
                mSelectType = 0;
                mSex = 0;
                break;
            case 1:
                mSelectType = 1;
                mSex = 0;
                break;
            case 2:
                mSelectType = 0;
                mSex = 2;
                break;
            case 3:
                mSelectType = 0;
                mSex = 1;
                break;
            default:
                mSelectType = 0;
                mSex = 0;
                break;
        }
        mOrderBy = arrayBy;
    }

    /**
     * Reloads only the page currently shown in the pager. That page is cleared, given the new
     * filter and told to load. The label then shows that page's filter summary. The two fragment
     * types are started differently: SubSkillsFragment through isFirstLoad and AllSkillsFragment
     * through getSkillList. Other pages receive the filter again in onExtraPageSelected when the
     * user swipes to them.
     */
    private void filterSkills(FilterControl filter) {
        // pageViews.get requires mCurrentSelectID to be a valid page index. After selectCategory,
        // move(0) sets it to 0, so it is valid once the pager has been built.
        Object object = pageViews.get(mCurrentSelectID);
        if (object instanceof SubSkillsFragment) {
            SubSkillsFragment subSkillsFragment = (SubSkillsFragment) object;
            subSkillsFragment.clearSkill();
            subSkillsFragment.filter(filter.getCityId(), filter.getArrayBy(), filter.getPlaceBy(), filter.getWantBy(), filter.getCityName());
            subSkillsFragment.isFirstLoad();
            mFilterInfoTV.setText(subSkillsFragment.getFilterInfo());
        } else if (object instanceof AllSkillsFragment) {
            AllSkillsFragment allSkillsFragment = (AllSkillsFragment) object;
            allSkillsFragment.clearSkill();
            allSkillsFragment.filter(filter.getCityId(), filter.getArrayBy(), filter.getPlaceBy(), filter.getWantBy(), filter.getCityName());
            allSkillsFragment.getSkillList();
            mFilterInfoTV.setText(allSkillsFragment.getFilterInfo());
        }
    }

    /**
     * Fetches the category tree and then opens the sub-category screen for the given type.
     * onCreate passes 0, which only sets the header state. The shortcut handlers pass a real type
     * when a user tapped a shortcut before the categories had arrived, and they pass showProgress
     * true so the spinner covers the wait.
     */
    private void getCategoryInfo(boolean showProgress, final int type) {
        if (showProgress) {
            showWaittingDialog();
        }
        new CategoryProcess(this, new CategoryProcess.OnGetcategoryListener() {

            @Override
            public void onGetcategorySuccess(
                    ArrayList<CategoryBean> categoryList) {
                // mCategoryList is what the shortcut handlers check to decide between opening the
                // pages immediately and calling this method first.
                mCategoryList = categoryList;
                // Reads the first category's sub-categories for logging. This expects the returned
                // list to hold at least one category.
                DLog.d("size", "size" + mCategoryList.get(0).subCategorys.size());
                if (indicator != null) {
                    indicator.dismiss();
                }
                // The type captured from the caller is applied only after the list has arrived,
                // because selectCategory and initTitle index into mCategoryList.
                intoSubCatagory(type);
            }

            @Override
            public void onGetcategoryFailure() {
                if (indicator != null) {
                    indicator.dismiss();
                    Toast.makeText(LSkillsTabActivity.this, "获取技能分类失败", Toast.LENGTH_SHORT).show();
                }
            }
        }).getCategory(true);
    }

    /**
     * Single waiting spinner, created lazily and reused by every getCategoryInfo call that asks
     * for progress.
     */
    private Indicator indicator = null;

    /**
     * Shows the spinner only when it is not already showing. Two quick shortcut taps therefore
     * produce a single indicator, which one dismiss closes.
     */
    private void showWaittingDialog() {
        if (indicator == null) {
            indicator = new Indicator(this, R.style.indicator_dialog);
        }
        if (!indicator.isShowing()) {
            indicator.show();
        }
    }

    /**
     * First restores the header to match the current mStateID. If subType is positive, it then
     * selects that category, titles the header, hides the main scroll view and switches to level
     * 2. With subType 0, as at startup, the screen stays as it was.
     */
    private void intoSubCatagory(int subType) {
        if (mStateID == 1) {
            header.titleTV.setVisibility(View.GONE);
            header.titleLayout.setVisibility(View.VISIBLE);
        } else {
            header.titleTV.setVisibility(View.VISIBLE);
            header.titleLayout.setVisibility(View.GONE);
        }
        // For a positive subType this branch does the same steps as the shortcut handlers in
        // btnClickListener, except that it leaves rightBtn3 and the pager position unchanged.
        if (subType > 0) {
            switch (subType) {
                case PLAY:
                    // 玩
                    selectCategory(PLAY);
                    header.titleTV.setText("玩");
                    break;
                case LEARN:
                    // 学
                    selectCategory(LEARN);
                    header.titleTV.setText("学");
                    break;
                case HELP:
                    // 帮
                    selectCategory(HELP);
                    header.titleTV.setText("帮");
                    break;
                case BUSINESS:
                    // 商
                    selectCategory(BUSINESS);
                    header.titleTV.setText("商");
                    break;
                case ALL:
                    selectCategory(ALL);
                    header.titleTV.setText("全部技能");
                    break;
                default:
                    break;
            }
            mSkillstabScorllView.setVisibility(View.GONE);
            header.titleTV.setVisibility(View.VISIBLE);
            header.titleLayout.setVisibility(View.GONE);
            header.leftBtn.setImageResource(R.drawable.ima_16);
            header.rightBtn2.setVisibility(View.GONE);
            header.rightBtn1.setVisibility(View.VISIBLE);
            mStateID = 2;
        }
    }

    /**
     * Created once with the application context and reused for every location request.
     */
    private GetLocationProcess mLocationPro;

    private void getNowLocation() {
        if (mLocationPro == null) {
            mLocationPro = new GetLocationProcess(getApplicationContext(), this);
        }
        mLocationPro.requestMyLocation("noall");
    }

    /**
     * Finds the category whose cId equals the type code. For example, type 2 matches a cId of "2",
     * compared ignoring case as a string. If nothing matches, mCategoryIndex keeps its previous
     * value. The method then rebuilds the tab strip and pager for that category and selects page
     * 0.
     */
    private void selectCategory(int type) {

        for (int i = 0; i < mCategoryList.size(); i++) {
            if (mCategoryList.get(i).cId.equalsIgnoreCase(Integer.toString(type))) {
                mCategoryIndex = i;
                DLog.d("skills", "now index" + i);
                break;
            }
        }
        // Setting this to -1 before move(0) matters. Without it, if the previous category had also
        // been on page 0, move would return at its equality check and the strip would not scroll
        // back or reset its highlight text.
        mCurrentSelectID = -1;
        initTitle();
        move(0);
    }

    /**
     * Releases shared bitmaps and drops the hot adapter and list. It unregisters the receiver
     * added in initRecevier and clears the field so it cannot be unregistered a second time.
     */
    @Override
    protected void onDestroy() {
        header = null;
        BitmapCache.getInstance().releaseCache();
        BitmapCache.getInstance().clearCache();
        if (hotAdapter != null) {
            hotAdapter.clear();
            hotAdapter = null;
            mhotListView = null;
        }
        if (mEndCallReceiver != null) {
            unregisterReceiver(mEndCallReceiver);
            mEndCallReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the tab strip with one tab per sub-category of the selected category, pads it, then
     * rebuilds the pager to match. Each tab's view id is its index, and titleClickListener depends
     * on that.
     */
    private void initTitle() {
        linearLayout.removeAllViews();
        int len = mCategoryList.get(mCategoryIndex).subCategorys.size();

        for (int i = 0; i < len; i++) {
            View view = getTextView(mCategoryList.get(mCategoryIndex).subCategorys.get(i).cName, i);
            linearLayout.addView(view);
        }
        // 超过5个时，用空白项补满最后一屏
        if (len > 5) {
            // Pads the last screen of tabs up to five slots so it can scroll fully into view. With
            // 7 sub-categories, 7 % 5 = 2, so 3 blank cells are added. With 10, 5 - 0 = 5, which
            // fails the check, so no cells are added. With 5 or fewer, the strip is never padded.
            int emptySize = 5 - len % 5;
            if (emptySize < 5) {
                for (int y = 0; y < emptySize; y++) {
                    View view = getEmptyView();
                    linearLayout.addView(view);
                }
            }
        }
        initViewPager();
    }

    /**
     * Tab and highlight height. It starts at 40, and initView recomputes it from the screen width
     * before any tab is built.
     */
    private int height = 40;

    /**
     * Scrolls the strip to the screen of five that holds tab id and slides the highlight to that
     * tab. For example, moving from tab 3 to tab 7 gives index 7 / 5 = 1, so the strip scrolls to
     * one screen width. The highlight animates from avg_width * 3 to avg_width * 2, because 7 % 5
     * = 2, and takes the name of sub-category 7.
     */
    public void move(int id) {
        if (mCurrentSelectID == id) {// 不需要移动
            return;
        }
        int index = id / 5;
        DLog.d("------------------", "index :" + index + "  // :" + horizontalScrollView.getHorizontalFadingEdgeLength());

        horizontalScrollView.smoothScrollTo(Constant.screenWidth * index, 0);
        // -1 means no page has been selected yet. The highlight's starting position is then
        // computed as if it were on tab 0.
        if (mCurrentSelectID == -1) {
            mCurrentSelectID = 0;
        }
        MoveBg.moveFrontBg(tv_front, avg_width * (mCurrentSelectID % 5), avg_width * (id % 5), 0, 0, mCategoryList.get(mCategoryIndex).subCategorys.get(id).cName);

    }

    /**
     * Pager pages in sub-category order. Index i here matches tab i and sub-category i, and move,
     * the click handlers and onExtraPageSelected all rely on that.
     */
    private ArrayList<Fragment> pageViews = null;
    private MyFragmentPagerAdapter myViewPagerAdapter = null;
    private ArrayList<CategoryBean> mCategoryList;
    private int mCategoryIndex = 0;

    /**
     * Creates one fragment per sub-category of the selected category. Each fragment gets the
     * category id, its own numeric sub-category id and the last known coordinates. If a filter
     * object exists, it is applied at once, so new pages start with the filter the user confirmed
     * earlier.
     */
    private void initViewPager() {
        if (pageViews == null) {
            pageViews = new ArrayList<Fragment>();
        } else {
            pageViews.clear();
        }
        for (int i = 0; i < mCategoryList.get(mCategoryIndex).subCategorys.size(); i++) {
            // A sub-category whose cId is "0" becomes the all-skills page. mAllSkillsFragment
            // keeps the last one created.
            if (("0").equals(mCategoryList.get(mCategoryIndex).subCategorys.get(i).cId)) {
                mAllSkillsFragment = new AllSkillsFragment();
                mAllSkillsFragment.initParams(0, mCategoryList.get(mCategoryIndex).cId, 0, 1, "", 1, 0, 0, 1, Constant.longitude, Constant.latitude);
                if (mGetSkillFilter != null) {
                    mAllSkillsFragment.filter(mGetSkillFilter.getCityId(), mGetSkillFilter.getArrayBy(), mGetSkillFilter.getPlaceBy(), mGetSkillFilter.getWantBy(), mGetSkillFilter.getCityName());
                }
                pageViews.add(i, mAllSkillsFragment);
                // The label is overwritten for each page built, so after the loop it shows the
                // filter summary of the last page. The first swipe replaces it through
                // onExtraPageSelected.
                mFilterInfoTV.setText(mAllSkillsFragment.getFilterInfo());

            } else {
                SubSkillsFragment subSkillsFragment = new SubSkillsFragment();
                // Every cId other than "0" must parse as an integer. A non-numeric id would throw
                // NumberFormatException here.
                int subCategoryId = Integer.parseInt(mCategoryList.get(mCategoryIndex).subCategorys.get(i).cId);
                subSkillsFragment.initParams(0, mCategoryList.get(mCategoryIndex).cId, subCategoryId, 1, "", 1, 0, 0, 1, Constant.longitude, Constant.latitude);
                if (mGetSkillFilter != null) {
                    subSkillsFragment.filter(mGetSkillFilter.getCityId(), mGetSkillFilter.getArrayBy(), mGetSkillFilter.getPlaceBy(), mGetSkillFilter.getWantBy(), mGetSkillFilter.getCityName());
                }
                mFilterInfoTV.setText(subSkillsFragment.getFilterInfo());
                pageViews.add(i, subSkillsFragment);
            }
        }
        setFragmentAdapter();
    }

    /**
     * Creates a new pager adapter over pageViews each time the category changes. It attaches the
     * listener that keeps the tab strip, the filter and the label in step with the selected page.
     */
    private void setFragmentAdapter() {
        myViewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), myViewPager, pageViews);
        myViewPagerAdapter.setOnExtraPageChangeListener(new MyFragmentPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // On each selection, the method moves the tab highlight, reapplies mGetSkillFilter to
            // the page, asks the page to load through isFirstLoad, and shows that page's filter
            // summary.
            @Override
            public void onExtraPageSelected(int position) {
                super.onExtraPageSelected(position);
                move(position);
                Object object = pageViews.get(position);
                if (object instanceof SubSkillsFragment) {
                    SubSkillsFragment subSkillsFragment = (SubSkillsFragment) object;
                    if (mGetSkillFilter != null) {
                        subSkillsFragment.filter(mGetSkillFilter.getCityId(), mGetSkillFilter.getArrayBy(), mGetSkillFilter.getPlaceBy(), mGetSkillFilter.getWantBy(), mGetSkillFilter.getCityName());
                    }
                    subSkillsFragment.isFirstLoad();
                    mFilterInfoTV.setText(subSkillsFragment.getFilterInfo());
                } else if (object instanceof AllSkillsFragment) {
                    AllSkillsFragment allSkillsFragment = (AllSkillsFragment) object;
                    if (mGetSkillFilter != null) {
                        allSkillsFragment.filter(mGetSkillFilter.getCityId(), mGetSkillFilter.getArrayBy(), mGetSkillFilter.getPlaceBy(), mGetSkillFilter.getWantBy(), mGetSkillFilter.getCityName());
                    }
                    allSkillsFragment.isFirstLoad();
                    mFilterInfoTV.setText(allSkillsFragment.getFilterInfo());
                }
                // Stored last, because move above still needs the previous value.
                mCurrentSelectID = position;
            }

            @Override
            public void onExtraPageScrollStateChanged(int state) {
                super.onExtraPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Tab clicks switch pages. getTextView set each tab's view id to its index, so getId gives the
     * page number directly.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            myViewPager.setCurrentItem(v.getId());
        }
    };

    /**
     * Inflates one tab sized to a fifth of the screen. The id passed in becomes the text view's
     * id, and titleClickListener reads it as the page number.
     */
    public View getTextView(String text, int id) {
        View itemview = this.getLayoutInflater().inflate(R.layout.main_cate_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 初始化布局参数
        lp.width = avg_width;
        lp.height = height;
        itemview.setLayoutParams(lp);
        TextView textView = (TextView) itemview.findViewById(R.id.tv_title_bar);
        textView.setId(id);
        textView.setText(text);
        textView.setOnClickListener(titleClickListener);
        return itemview;
    }

    /**
     * Blank tab of the same size, used only as padding. It has no id and no click listener, so
     * tapping it does nothing.
     */
    public View getEmptyView() {
        TextView text = new TextView(this);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 初始化布局参数
        lp.width = avg_width;
        lp.height = height;
        text.setLayoutParams(lp);
        return text;
    }

    /**
     * Empties every page's skill list without touching its filter. The back button uses this when
     * returning to the main screen.
     */
    private void clearFragment() {
        for (int i = 0; i < pageViews.size(); i++) {
            Object object = pageViews.get(i);
            if (object instanceof SubSkillsFragment) {
                SubSkillsFragment subSkillsFragment = (SubSkillsFragment) object;
                subSkillsFragment.clearSkill();
            } else if (object instanceof AllSkillsFragment) {
                AllSkillsFragment allSkillsFragment = (AllSkillsFragment) object;
                allSkillsFragment.clearSkill();
            }
        }
    }

    /**
     * Copies mGetSkillFilter into every page and then clears it, so each page's next load uses the
     * new filter. Only SubSkillsFragment pages update the label here. filterSkills sets the label
     * afterwards for the page currently shown. mGetSkillFilter must not be null, and it is created
     * at field declaration.
     */
    private void clearAllDataAfterFilter() {
        for (int i = 0; i < pageViews.size(); i++) {
            Object object = pageViews.get(i);
            DLog.e("clearAllDataAfterFilter ", "" + (object == null));
            if (object instanceof SubSkillsFragment) {
                DLog.e("SubSkillsFragment ", "SubSkillsFragment");
                SubSkillsFragment subSkillsFragment = (SubSkillsFragment) object;
                subSkillsFragment.filter(mGetSkillFilter.getCityId(), mGetSkillFilter.getArrayBy(), mGetSkillFilter.getPlaceBy(), mGetSkillFilter.getWantBy(), mGetSkillFilter.getCityName());
                subSkillsFragment.clearSkill();
                mFilterInfoTV.setText(subSkillsFragment.getFilterInfo());
            } else if (object instanceof AllSkillsFragment) {
                AllSkillsFragment allSkillsFragment = (AllSkillsFragment) object;
                allSkillsFragment.filter(mGetSkillFilter.getCityId(), mGetSkillFilter.getArrayBy(), mGetSkillFilter.getPlaceBy(), mGetSkillFilter.getWantBy(), mGetSkillFilter.getCityName());
                allSkillsFragment.clearSkill();
                DLog.e("AllSkillsFragment ", "AllSkillsFragment");
            }
        }
    }

    private RadioGroup wantRadioGroup = null;
    private RadioGroup placeRadioGroup = null;
    private Spinner proviceSp = null;
    private Spinner citySp = null;
    private ArrayAdapter<String> mProvinceAdapter = null;
    private ArrayAdapter<String> mCityAdapter = null;
    private ArrayList<ProvinceBean> mProvinceLists;
    private ArrayList<String> mProvinceDatas;
    private ArrayList<CityBean> mCityLists = null;
    private ArrayList<String> mCityDatas = null;
    private ProviceProcess mProviceProcess = null;
    private int currentProvinceID = 0;
    private LinearLayout mCityChange = null;
    private TextView mCityTv = null;
    private TextView mChangeCityTV = null;
    private boolean mFirstInitCity = true;
    private TextView mFilterInfoTV = null;
    /**
     * Scratch copy edited by the skill filter dialog's radio groups and spinners. It is copied
     * into the real filter only when skill_btn_ok is pressed. Cancelling sets it to null, and
     * copyFilter recreates it the next time the dialog opens.
     */
    private FilterControl mTemFilter = null;
    /**
     * The filter applied to the sub-category pages. sheader_left resets it when leaving level 2,
     * and the ok button fills it from mTemFilter.
     */
    private FilterControl mGetSkillFilter = new FilterControl();

    /**
     * Saves the confirmed city as the app's current city. copyFilter then reads it back the next
     * time the dialog opens.
     */
    private void onCityChangeListen() {
        CommonUtils.getInstance().setCurrentCity(this, mTemFilter.getCityId(), mTemFilter.getCityName());
    }

    /**
     * Refreshes the scratch filter. Place, want and sort come from the given filter, but the city
     * always comes from the saved current city, not from the filter passed in. A null argument
     * leaves the scratch filter's fields as they were.
     */
    private void copyFilter(FilterControl control) {
        if (mTemFilter == null) {
            mTemFilter = new FilterControl();
        }
        if (control != null) {
            mTemFilter.setPlaceBy(control.getPlaceBy());
            mTemFilter.setCityId(CommonUtils.getInstance().getCurrentCity(this));
            mTemFilter.setCityName(CommonUtils.getInstance().getCurrentCityName(this));
            mTemFilter.setWantBy(control.getWantBy());
            mTemFilter.setArrayBy(control.getArrayBy());
        }
    }

    /**
     * Builds the category navigation dialog on first use, with four grids filled from the first
     * four categories in mCategoryList, then toggles whether it is shown. mCategoryList must hold
     * at least four entries, or the get calls throw.
     */
    private void openCategoryNavigation() {
        if (mCategoryNavigation == null) {
            View dialogview = this.getLayoutInflater().inflate(R.layout.category_navigation_panel1, null);
            category_gv_play = (WrapGridView) dialogview.findViewById(R.id.category_gv_play);
            category_gv_study = (WrapGridView) dialogview.findViewById(R.id.category_gv_study);
            category_gv_help = (WrapGridView) dialogview.findViewById(R.id.category_gv_help);
            category_gv_business = (WrapGridView) dialogview.findViewById(R.id.category_gv_business);
            category_gv_play.setOnItemClickListener(playGridItemClickListener);
            category_gv_study.setOnItemClickListener(studyGridItemClickListener);
            category_gv_help.setOnItemClickListener(helpGridItemClickListener);
            category_gv_business.setOnItemClickListener(businessGridItemClickListener);
            dialogview.findViewById(R.id.cate_back_btn).setOnClickListener(btnClickListener);
            // Each call replaces mAdapter, so after this block it holds only the business grid's
            // adapter.
            setDialogAdapter(mCategoryList.get(0), category_gv_play);
            setDialogAdapter(mCategoryList.get(1), category_gv_study);
            setDialogAdapter(mCategoryList.get(2), category_gv_help);
            setDialogAdapter(mCategoryList.get(3), category_gv_business);
            mCategoryNavigation = new HDialog(this, R.style.detail_dialog);
            mCategoryNavigation.setContentView(dialogview, -1, -1, 0, 0);
        }
        if (mCategoryNavigation.isShowing()) {
            mCategoryNavigation.dismiss();
        } else {
            mCategoryNavigation.show();
        }
    }

    /**
     * The grid item position is passed straight to setCurrentItem as the page index.
     * selectCategory runs first so that the pager already holds that category's pages when the
     * position is applied.
     */
    private AdapterView.OnItemClickListener playGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            selectCategory(PLAY);
            mCategoryNavigation.dismiss();
            mSkillstabScorllView.setVisibility(View.GONE);
            header.titleTV.setVisibility(View.VISIBLE);
            header.titleLayout.setVisibility(View.GONE);
            header.titleTV.setText("玩");
            mStateID = 2;
            header.leftBtn.setImageResource(R.drawable.ima_16);
            header.rightBtn2.setVisibility(View.GONE);
            header.rightBtn1.setVisibility(View.VISIBLE);
            // This call comes after selectCategory has rebuilt the pager. Calling it earlier would
            // select a page in the old category's pager.
            myViewPager.setCurrentItem(position);
        }
    };
    /**
     * Same flow as the play grid, but for the learn category. It ends by jumping to the clicked
     * position in that category's pager.
     */
    private AdapterView.OnItemClickListener studyGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            selectCategory(LEARN);
            mCategoryNavigation.dismiss();
            header.titleTV.setVisibility(View.VISIBLE);
            header.titleLayout.setVisibility(View.GONE);
            header.titleTV.setText("学");
            mStateID = 2;
            mSkillstabScorllView.setVisibility(View.GONE);
            header.leftBtn.setImageResource(R.drawable.ima_16);
            header.rightBtn2.setVisibility(View.GONE);
            header.rightBtn1.setVisibility(View.VISIBLE);
            myViewPager.setCurrentItem(position);
        }
    };
    /**
     * Same flow as the play grid, but for the help category.
     */
    private AdapterView.OnItemClickListener helpGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            selectCategory(HELP);
            mCategoryNavigation.dismiss();
            header.titleTV.setVisibility(View.VISIBLE);
            header.titleLayout.setVisibility(View.GONE);
            header.titleTV.setText("帮");
            mStateID = 2;
            mSkillstabScorllView.setVisibility(View.GONE);
            header.leftBtn.setImageResource(R.drawable.ima_16);
            header.rightBtn2.setVisibility(View.GONE);
            header.rightBtn1.setVisibility(View.VISIBLE);
            myViewPager.setCurrentItem(position);
        }
    };
    /**
     * Same flow as the play grid, but for the business category.
     */
    private AdapterView.OnItemClickListener businessGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            selectCategory(BUSINESS);
            mCategoryNavigation.dismiss();
            mSkillstabScorllView.setVisibility(View.GONE);
            header.titleTV.setVisibility(View.VISIBLE);
            header.titleLayout.setVisibility(View.GONE);
            header.titleTV.setText("商");
            mStateID = 2;
            header.leftBtn.setImageResource(R.drawable.ima_16);
            header.rightBtn2.setVisibility(View.GONE);
            header.rightBtn1.setVisibility(View.VISIBLE);
            myViewPager.setCurrentItem(position);
        }
    };

    /**
     * Builds a navigation adapter for one category's sub-categories and attaches it to the grid.
     */
    private void setDialogAdapter(CategoryBean categoryBean, WrapGridView _GridView) {
        mAdapter = new CategoryNavigationAdapter(this.getApplicationContext(), categoryBean);
        _GridView.setAdapter(mAdapter);
    }

    private CategoryNavigationAdapter mAdapter;
    /**
     * Handles clicks from the main screen, the header, both filter dialogs and the nearby panel's
     * status views. It dispatches on view id, so any view that uses this listener needs an id
     * listed below to do anything.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Retries the hot list with the same default arguments as the first load, showing
                // the loading view instead of the failure view while it runs.
                case R.id.load_fail_layout:
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadFailLayout.setVisibility(View.GONE);
                    gethotskillsList(0, 3, 1, 0, 0, 3);
                    break;
                case R.id.cate_back_btn:
                    if (mCategoryNavigation != null) {
                        mCategoryNavigation.dismiss();
                    }
                    break;
                // Toggles the nearby panel and the header's two-tab highlight. The first time the
                // panel opens, it creates the list and adapter and loads page 1. Later openings
                // reuse whatever was loaded before.
                case R.id.title_layout:
                    if (nearbyLayout.getVisibility() == View.VISIBLE) {
                        setTitleState(true);
                        nearbyLayout.setVisibility(View.GONE);
                    }else{
                        nearbyLayout.setVisibility(View.VISIBLE);
                        setTitleState(false);
                        if(nearbyList==null){
                            nearbyLaodingLayout.setVisibility(View.VISIBLE);
                            nearbyList = new ArrayList<NearbyUsersBean>();
                            mNearbyUsersAdapter = new NearbyUsersAdapter(LSkillsTabActivity.this,nearbyList);
                            nearbyLv.setAdapter(mNearbyUsersAdapter);
                            getNearbyUsers(userType,requestPageNum,userGenderType,Constant.longitude,Constant.latitude);
                        }
                    }
                    break;
                // Left header button. At level 2 it returns to the main screen, resets the
                // sub-category filter and empties the pages. At level 1 it opens search. In both
                // cases it drops the pager adapter reference and scrolls the main screen to the
                // top.
                case R.id.sheader_left:
                    if (mStateID == 2) {// 当前为二级页面
                        header.titleTV.setVisibility(View.GONE);
                        header.titleLayout.setVisibility(View.VISIBLE);
                        mSkillstabScorllView.setVisibility(View.VISIBLE);
                        mStateID = 1;
                        header.leftBtn.setImageResource(R.drawable.icon_search);
                        header.rightBtn1.setVisibility(View.GONE);
                        header.rightBtn2.setVisibility(View.GONE);
                        header.rightBtn3.setVisibility(View.VISIBLE);
                        header.titleTV.setVisibility(View.GONE);
                        header.titleLayout.setVisibility(View.VISIBLE);
                        mGetSkillFilter.reset();
                        view.setVisibility(View.VISIBLE);
                        clearFragment();
                    } else if (mStateID == 1) {// 当前为主界面，进入搜索界面
                        MobclickAgent.onEvent(LSkillsTabActivity.this, "search_event");
                        Intent intent = new Intent();
                        intent.setClass(LSkillsTabActivity.this, KindSearchActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
                    }
                    // The check only guards the assignment. Either way the field ends up null, and
                    // setFragmentAdapter creates a new adapter the next time a category is opened.
                    if (myViewPagerAdapter != null) {
                        myViewPagerAdapter = null;
                    }
                    mSkillstabScorllView.scrollTo(0, 0);
                    break;
                // Opens search with the same event log and fade transition as the left button uses
                // on the main screen.
                case R.id.sheader_right:
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "search_event");
                    Intent intent = new Intent();
                    intent.setClass(LSkillsTabActivity.this, KindSearchActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
                    break;
                case R.id.sheader_right2:// 界面过滤弹出框
                    openFilterDialog();
                    break;
                // rightBtn3 opens the nearby filter when the nearby panel is visible, and the
                // skill filter otherwise.
                case R.id.sheader_right3://附近的人过滤弹出框或者技能过滤弹出框
                    if(nearbyLayout.getVisibility()==View.VISIBLE){
                        openNearbyFilterDialog();
                    }else{
                        openFilterDialog();
                    }

                    break;
                // Closes the city picker and shows the city in the scratch filter. That city was
                // written there by cityListener.
                case R.id.sure_city:
                    mCityChange.setVisibility(View.GONE);
                    mCityTv.setText(mTemFilter.getCityName());
                    break;
                // Before opening the skill picker, this checks two things in order. With no
                // account and no third-party login, it shows the login prompt. With a login but no
                // verification, it shows the verify prompt. Only a logged-in, verified user
                // reaches SelectskillsActivity.
                case R.id.addskill:
                    mskillsSortDialog.dismiss();
                    if ((!CommonUtils.getInstance().hasAccount(LSkillsTabActivity.this)) && (!AccessTokenKeeper.isThirdPartyLogin(LSkillsTabActivity.this))) {
                        showLoginPrompt();
                    } else if (!CommonUtils.getInstance().getIsVerify(LSkillsTabActivity.this)) {
                        showVerifyPrompt();
                    } else {
                        Intent i = new Intent();
                        i.setClass(LSkillsTabActivity.this, SelectskillsActivity.class);
                        startActivity(i);
                    }
                    break;
                // The city label and the change-city button both toggle the province and city
                // picker.
                case R.id.now_city:
                    if (mCityChange.isShown()) {
                        mCityChange.setVisibility(View.GONE);
                    } else {
                        mCityChange.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.change_city:
                    if (mCityChange.isShown()) {
                        mCityChange.setVisibility(View.GONE);
                    } else {
                        mCityChange.setVisibility(View.VISIBLE);
                    }
                    break;
                // Applies the scratch filter. On the main screen it stores the choice in the
                // hot-list fields and reloads page 1, which also clears the list because the
                // request page is 1. At level 2 it copies the choice into mGetSkillFilter, pushes
                // it to every page, reloads the current page and saves the chosen city.
                case R.id.skill_btn_ok:
                    pageIndex = 1;
                    mskillsSortDialog.dismiss();
                    if (mStateID == 1) {
                        filter(mTemFilter.getCityId(), mTemFilter.getArrayBy(), mTemFilter.getPlaceBy(), mTemFilter.getWantBy());
                        gethotskillsList(mCityId, mType, 1, mSelectType, mSex, mOrderBy);
                    } else {
                        mGetSkillFilter.setArrayBy(mTemFilter.getArrayBy());
                        mGetSkillFilter.setWantBy(mTemFilter.getWantBy());
                        mGetSkillFilter.setCityId(mTemFilter.getCityId());
                        mGetSkillFilter.setPlaceBy(mTemFilter.getPlaceBy());
                        mGetSkillFilter.setCityName(mTemFilter.getCityName());
                        clearAllDataAfterFilter();
                        filterSkills(mGetSkillFilter);
                        onCityChangeListen();
                    }
                    break;
                // Closes the dialog and discards the scratch filter. copyFilter creates a new one
                // the next time the dialog opens.
                case R.id.skill_btn_not:
                    mskillsSortDialog.dismiss();
                    mTemFilter = null;
                    break;
                // The first two shortcuts open their own activities. They do not need the category
                // list.
                case R.id.skills_screen_adventure:// 遇险
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "skills_list_event");
                    startActivity(new Intent(LSkillsTabActivity.this, RiskActivity.class));
                    break;
                case R.id.skills_screen_chat:
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "skills_list_event");
                    startActivity(new Intent(LSkillsTabActivity.this, TalkActivity.class));
                    break;
                // If categories are loaded, this opens the learn category and jumps straight to
                // page 1. Otherwise it loads the categories with a spinner and lands on the learn
                // category's page 0 through intoSubCatagory.
                case R.id.ss_language://学口语
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "skills_list_event");
                    if(mCategoryList!=null&&!mCategoryList.isEmpty()){
                        selectCategory(LEARN);
                        header.titleTV.setVisibility(View.VISIBLE);
                        header.titleLayout.setVisibility(View.GONE);
                        header.titleTV.setText("学");
                        mStateID = 2;
                        mSkillstabScorllView.setVisibility(View.GONE);
                        header.leftBtn.setImageResource(R.drawable.ima_16);
                        header.rightBtn2.setVisibility(View.GONE);
                        header.rightBtn1.setVisibility(View.VISIBLE);
                        myViewPager.setCurrentItem(1);
                    }else{
                        getCategoryInfo(true, LEARN);
                    }
                    break;
                // This shortcut and the three below open their category at page 0. They show
                // rightBtn2 and hide rightBtn3, so the skill filter is reached through
                // sheader_right2 here. If the categories are not yet loaded, getCategoryInfo opens
                // the category after the data arrives.
                case R.id.ss_play:
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "skills_list_event");
                    if(mCategoryList!=null&&!mCategoryList.isEmpty()){
                        selectCategory(PLAY);
                        header.titleTV.setVisibility(View.VISIBLE);
                        header.titleLayout.setVisibility(View.GONE);
                        header.titleTV.setText("玩");
                        mStateID = 2;
                        mSkillstabScorllView.setVisibility(View.GONE);
                        header.leftBtn.setImageResource(R.drawable.ima_16);
                        header.rightBtn1.setVisibility(View.VISIBLE);
                        header.rightBtn2.setVisibility(View.VISIBLE);
                        header.rightBtn3.setVisibility(View.GONE);
                    }else{
                        getCategoryInfo(true, PLAY);
                    }
                    break;
                case R.id.ss_study:
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "skills_list_event");
                    if(mCategoryList!=null&&!mCategoryList.isEmpty()){
                        selectCategory(LEARN);
                        header.titleTV.setVisibility(View.VISIBLE);
                        header.titleLayout.setVisibility(View.GONE);
                        header.titleTV.setText("学");
                        mStateID = 2;
                        mSkillstabScorllView.setVisibility(View.GONE);
                        header.leftBtn.setImageResource(R.drawable.ima_16);
                        header.rightBtn1.setVisibility(View.VISIBLE);
                        header.rightBtn2.setVisibility(View.VISIBLE);
                        header.rightBtn3.setVisibility(View.GONE);
                    }else{
                        getCategoryInfo(true, LEARN);
                    }
                    break;
                case R.id.ss_help:
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "skills_list_event");
                    if(mCategoryList!=null&&!mCategoryList.isEmpty()){
                        selectCategory(HELP);
                        header.titleTV.setVisibility(View.VISIBLE);
                        header.titleLayout.setVisibility(View.GONE);
                        header.titleTV.setText("帮");
                        mStateID = 2;
                        mSkillstabScorllView.setVisibility(View.GONE);
                        header.leftBtn.setImageResource(R.drawable.ima_16);
                        header.rightBtn1.setVisibility(View.VISIBLE);
                        header.rightBtn2.setVisibility(View.VISIBLE);
                        header.rightBtn3.setVisibility(View.GONE);
                    }else{
                        getCategoryInfo(true, HELP);
                    }
                    break;
                case R.id.ss_business:
                    MobclickAgent.onEvent(LSkillsTabActivity.this, "skills_list_event");
                    if(mCategoryList!=null&&!mCategoryList.isEmpty()){
                        selectCategory(BUSINESS);
                        mSkillstabScorllView.setVisibility(View.GONE);
                        header.titleTV.setVisibility(View.VISIBLE);
                        header.titleLayout.setVisibility(View.GONE);
                        header.titleTV.setText("商");
                        mStateID = 2;
                        header.leftBtn.setImageResource(R.drawable.ima_16);
                        header.rightBtn1.setVisibility(View.VISIBLE);
                        header.rightBtn2.setVisibility(View.VISIBLE);
                        header.rightBtn3.setVisibility(View.GONE);
                    }else{
                        getCategoryInfo(true, BUSINESS);
                    }
                    break;
                // Both the all-skills icon and the navigation bar open the category navigation
                // dialog. If the categories have not arrived yet, they show a toast instead.
                case R.id.ss_all_skill:
                    if(mCategoryList!=null){
                        openCategoryNavigation();
                    }else{
                        Toast.makeText(getApplicationContext(), "正在获取最新分类数据，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.navigation_skill:
                    if(mCategoryList!=null){
                        openCategoryNavigation();
                    }else{
                        Toast.makeText(getApplicationContext(), "正在获取最新分类数据，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Both failure views retry the nearby list only when a location is known, which
                // the code treats as both coordinates being non-zero. Otherwise the no-location
                // view stays visible.
                case R.id.nearby_load_fail_layout:
                    if(Constant.longitude!=0.0&&Constant.latitude!=0.0){
                        geoLocationFailLayout.setVisibility(View.GONE);
                        nearbyLaodingLayout.setVisibility(View.VISIBLE);
                        requestPageNum = 1;
                        getNearbyUsers(userType,requestPageNum,userGenderType,Constant.longitude,Constant.latitude);
                    }else{
                        geoLocationFailLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.no_longitude_or_latetude_layout:
                    if(Constant.longitude!=0.0&&Constant.latitude!=0.0){
                        geoLocationFailLayout.setVisibility(View.GONE);
                        nearbyLaodingLayout.setVisibility(View.VISIBLE);
                        requestPageNum = 1;
                        getNearbyUsers(userType,requestPageNum,userGenderType,Constant.longitude,Constant.latitude);
                    }else{
                        geoLocationFailLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Sort order for hot-list load-more. filter sets it from arrayBy. It starts at 3, matching the
     * sorting argument of the default request.
     */
    private int mOrderBy = 3;
    private AllSkillsFragment mAllSkillsFragment;

    /**
     * Opens the nearby filter dialog. It copies the current filter into temporaries first, so the
     * radio listeners can change those without touching the live values. The confirm button
     * applies and persists the temporaries, then reloads page 1. The cancel button closes the
     * dialog and leaves userType and userGenderType unchanged.
     */
    private void openNearbyFilterDialog() {
        View filtView = this.getLayoutInflater().inflate(R.layout.nearby_filter_layout, null);
        userTypeTemp = userType;
        userGenderTemp = userGenderType;
        wantRadioGroup = (RadioGroup) filtView.findViewById(R.id.user_type_rg);
        wantRadioGroup.check(R.id.all_user_rb);
        // The radios are checked before the listeners are attached, so these check calls do not
        // overwrite the temporaries. Any non-zero userType selects the has-skill radio button.
        if(userType == 0){
            wantRadioGroup.check(R.id.all_user_rb);
        }else{
            wantRadioGroup.check(R.id.has_skill_users_rb);
        }
        wantRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all_user_rb:
                        userTypeTemp = 0;
                        break;
                    case R.id.has_skill_users_rb:
                        userTypeTemp = 1;
                        break;
                    default:
                        break;
                }
            }
        });
        placeRadioGroup = (RadioGroup) filtView.findViewById(R.id.user_gender_gp);
        // Gender 0 selects the all radio button and 1 selects the man radio button. Any other
        // value, 2 in practice, selects the woman radio button.
        if(userGenderType == 0){
            placeRadioGroup.check(R.id.all_gender_rb);
        }else if(userGenderType==1){
            placeRadioGroup.check(R.id.man_user_rb);
        }else{
            placeRadioGroup.check(R.id.woman_user_rb);
        }
        placeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all_gender_rb:
                        userGenderTemp = 0;
                        break;
                    case R.id.man_user_rb:
                        userGenderTemp = 1;
                        break;
                    case R.id.woman_user_rb:
                        userGenderTemp = 2;
                        break;
                    default:
                        break;
                }
            }
        });
        // Applies the choice and saves each value to preferences with a separate commit. It resets
        // to page 1, and getNearbyUsers then clears the list when the reply arrives.
        filtView.findViewById(R.id.confirmation_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mskillsSortDialog.dismiss();
                nearbyLaodingLayout.setVisibility(View.VISIBLE);
                userType = userTypeTemp;
                userGenderType = userGenderTemp;
                mSharedPreferences.edit().putInt(NEARBY_USER_TYPE, userType).commit();
                mSharedPreferences.edit().putInt(NEARBY_USER_GENDER_TYPE, userGenderType).commit();
                requestPageNum = 1;
                getNearbyUsers(userType, requestPageNum, userGenderType, Constant.longitude, Constant.latitude);
            }
        });
        filtView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mskillsSortDialog.dismiss();
            }
        });

        // A new dialog object is built each time. The field is overwritten, so the confirm and
        // cancel handlers above, which read the field, dismiss this dialog.
        mskillsSortDialog = new HDialog(this, R.style.detail_dialog);
        mskillsSortDialog.setContentView(filtView);
        mskillsSortDialog.show();
    }

    /**
     * Opens the skill filter dialog on a scratch copy of the current sub-category filter. Here,
     * unlike the nearby dialog, the radio listeners are attached before the radios are checked, so
     * each check below also writes its value back into mTemFilter and sets the city views'
     * visibility. Province data is requested fresh each time the dialog opens.
     */
    private void openFilterDialog() {
        copyFilter(mGetSkillFilter);
        View filtView = this.getLayoutInflater().inflate(R.layout.skilll_select_panel, null);
        mChangeCityTV = (TextView) filtView.findViewById(R.id.change_city);
        mCityTv = (TextView) filtView.findViewById(R.id.now_city);
        filtView.findViewById(R.id.skill_btn_ok).setOnClickListener(btnClickListener);
        filtView.findViewById(R.id.skill_btn_not).setOnClickListener(btnClickListener);
        filtView.findViewById(R.id.addskill).setOnClickListener(btnClickListener);
        // Radio to wantBy mapping: all 0, free 1, girl 2, boy 3. filter turns these into the
        // selling-way and gender request fields.
        wantRadioGroup = (RadioGroup) filtView.findViewById(R.id.want_radiogroup);
        wantRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_all:
                        mTemFilter.setWantBy(0);
                        break;
                    case R.id.radio_free:
                        mTemFilter.setWantBy(1);
                        break;
                    case R.id.radio_gril:
                        mTemFilter.setWantBy(2);
                        break;
                    case R.id.radio_boy:
                        mTemFilter.setWantBy(3);
                        break;
                    default:
                        break;
                }
            }
        });
        // Place 2 is the only place option that shows the city label and change button. The other
        // options hide them, because the city is used only when place 2 is selected.
        placeRadioGroup = (RadioGroup) filtView.findViewById(R.id.place_radiogroup);
        placeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_network:
                        mTemFilter.setPlaceBy(1);
                        mChangeCityTV.setVisibility(View.GONE);
                        mCityTv.setVisibility(View.GONE);
                        break;
                    case R.id.radio_city:
                        mTemFilter.setPlaceBy(2);
                        mChangeCityTV.setVisibility(View.VISIBLE);
                        mCityTv.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_near:
                        mTemFilter.setPlaceBy(3);
                        mChangeCityTV.setVisibility(View.GONE);
                        mCityTv.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Radio to arrayBy mapping: default 1, time 2, distance 3, trace 4.
        RadioGroup arrayRadioGroup = (RadioGroup) filtView.findViewById(R.id.order_radiogroup);
        arrayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_distance:
                        mTemFilter.setArrayBy(3);
                        break;
                    case R.id.radio_default:
                        mTemFilter.setArrayBy(1);
                        break;
                    case R.id.radio_time:
                        mTemFilter.setArrayBy(2);
                        break;
                    case R.id.radio_trace:
                        mTemFilter.setArrayBy(4);
                        break;
                    default:
                        break;
                }
            }
        });

        // Restores the radios from the scratch filter. A value outside the listed cases leaves
        // that group unchecked.
        switch (mTemFilter.getArrayBy()) {
            case 1:
                arrayRadioGroup.check(R.id.radio_default);
                break;
            case 2:
                arrayRadioGroup.check(R.id.radio_time);
                break;
            case 3:
                arrayRadioGroup.check(R.id.radio_distance);
                break;
            case 4:
                arrayRadioGroup.check(R.id.radio_trace);
                break;
            default:
                break;
        }

        switch (mTemFilter.getPlaceBy()) {
            case 1:
                placeRadioGroup.check(R.id.radio_network);
                mChangeCityTV.setVisibility(View.GONE);
                mCityTv.setVisibility(View.GONE);
                break;
            case 2:
                placeRadioGroup.check(R.id.radio_city);
                mChangeCityTV.setVisibility(View.VISIBLE);
                mCityTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                placeRadioGroup.check(R.id.radio_near);
                mChangeCityTV.setVisibility(View.GONE);
                mCityTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        switch (mTemFilter.getWantBy()) {
            case 0:
                wantRadioGroup.check(R.id.radio_all);
                break;
            case 1:
                wantRadioGroup.check(R.id.radio_free);
                break;
            case 2:
                wantRadioGroup.check(R.id.radio_gril);
                break;
            case 3:
                wantRadioGroup.check(R.id.radio_boy);
                break;
            default:
                break;
        }

        // The city picker starts collapsed or expanded as the layout sets it. now_city,
        // change_city and sure_city toggle or close it through btnClickListener.
        mChangeCityTV.setOnClickListener(btnClickListener);
        mCityChange = (LinearLayout) filtView.findViewById(R.id.city_edit);
        proviceSp = (Spinner) filtView.findViewById(R.id.provice_sp);
        citySp = (Spinner) filtView.findViewById(R.id.city_sp);
        proviceSp.setOnItemSelectedListener(provinceListener);
        citySp.setOnItemSelectedListener(cityListener);
        mCityTv.setOnClickListener(btnClickListener);
        mCityTv.setText(mTemFilter.getCityName());
        filtView.findViewById(R.id.sure_city).setOnClickListener(btnClickListener);
        // The province and city lists are created once and then reused by every later dialog. The
        // adapters wrap these same list objects, so clearing them and adding to them changes what
        // the spinners show.
        if (mProvinceLists == null) {
            mProvinceLists = new ArrayList<ProvinceBean>();
            mProvinceDatas = new ArrayList<String>();
            mCityLists = new ArrayList<CityBean>();
            mCityDatas = new ArrayList<String>();
        }
        // One province lookup object is kept for the activity. This activity is its listener, so
        // its results arrive in onProvinceGainSuccess and onCityGainSuccess.
        if (mProviceProcess == null) {
            mProviceProcess = new ProviceProcess(this);
            mProviceProcess.setExecutor(getMainExecutor());
            mProviceProcess.setOnProviceGainListener(this);
        }

        // The province list arrives asynchronously. Its success sets the province spinner adapter,
        // and the spinner's selection then drives the city lookup.
        mProviceProcess.getProvinceInfo();
        mskillsSortDialog = new HDialog(this, R.style.detail_dialog);
        mskillsSortDialog.setContentView(filtView);
        mskillsSortDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        mskillsSortDialog.show();
    }

    /**
     * When a province is chosen, the city list is emptied and the shared city adapter is attached
     * to this dialog's spinner. The cities are then filled. A province id of 0 gets one synthetic
     * entry with city id 0, and any other id triggers an asynchronous city lookup.
     */
    private AdapterView.OnItemSelectedListener provinceListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            currentProvinceID = mProvinceLists.get(position).proId;
            mCityDatas.clear();
            mCityLists.clear();
            if (mCityAdapter != null) {
                mCityAdapter.notifyDataSetChanged();
            }
            // This reattaches the shared adapter to the city spinner of the currently open dialog.
            // setCityAdapter creates the adapter only once, so without this step a spinner in a
            // later dialog would show no adapter.
            citySp.setAdapter(mCityAdapter);
            if (currentProvinceID == 0) {
                // 当点击全国时
                CityBean bean = new CityBean();
                ArrayList<CityBean> list = new ArrayList<CityBean>(1);
                bean.cityId = 0;
                bean.cityName = "全国";
                list.add(bean);
                setCityData(list);
            } else {
                mProviceProcess.getCityInfo(String.valueOf(currentProvinceID));
                DLog.d("currentProvinceID = ", currentProvinceID + "");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    /**
     * Copies the chosen city's id and name into the scratch filter. The two lists are filled
     * together in setCityData, so the same position is valid in both.
     */
    private AdapterView.OnItemSelectedListener cityListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mTemFilter.setCityId(mCityLists.get(position).cityId);
            mTemFilter.setCityName(mCityDatas.get(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Replaces the contents of the province lists and builds a new adapter for them each time.
     */
    private void setProvinceData(ArrayList<ProvinceBean> lists) {
        mProvinceDatas.clear();
        mProvinceLists.clear();
        for (ProvinceBean bean : lists) {
            mProvinceLists.add(bean);
            mProvinceDatas.add(bean.proName);
        }
        setProvinceAdapter();

    }

    private void setProvinceAdapter() {
        mProvinceAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_text, mProvinceDatas);
        mProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        proviceSp.setAdapter(mProvinceAdapter);
    }

    /**
     * Appends to the city lists without clearing them. provinceListener clears them before each
     * lookup, so each province's cities do not mix with the previous ones.
     */
    private void setCityData(ArrayList<CityBean> lists) {
        for (CityBean bean : lists) {
            mCityLists.add(bean);
            mCityDatas.add(bean.cityName);
        }
        setCityAdapter();
    }

    /**
     * Builds the city adapter on first use. After that it only notifies the existing adapter,
     * because the adapter wraps mCityDatas and already sees the appended names.
     */
    private void setCityAdapter() {
        if (mFirstInitCity || (mCityAdapter == null)) {
            mCityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_text, mCityDatas);
            mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySp.setAdapter(mCityAdapter);
            mFirstInitCity = false;
        } else {
            mCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProvinceGainSuccess(ArrayList<ProvinceBean> result) {
        setProvinceData(result);
    }

    @Override
    public void onProvinceGainFailure() {
        Toast.makeText(this, "获取省份信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCityGainSuccess(ArrayList<CityBean> result) {
        setCityData(result);
    }

    /**
     * On failure the city spinner is left with no adapter, so it shows nothing until another
     * province is picked.
     */
    @Override
    public void onCityGainFailure() {
        Toast.makeText(this, "获取城市信息失败", Toast.LENGTH_SHORT).show();
        citySp.setAdapter(null);
    }

    // about the GPS
    @Override
    public void onReceiveLocation(double longitude, double latitude, String addr) {
        // Stores the fix in the shared Constant fields. The hot-list request, the nearby requests
        // and the fragment parameters all read their coordinates from there.
        Constant.longitude = longitude;
        Constant.latitude = latitude;
        // The default hot list asks for page 1 of city 0, area type 3 and
        // sorting 3. In the filter dialog, area type 3 is placeBy 3 (radio_near) and sorting 3 is
        // arrayBy 3 (radio_distance).
        gethotskillsList(0, 3, 1, 0, 0, 3);
    }

    /**
     * Loads the hot list anyway, so the screen fills even without a new fix. The request carries
     * whatever coordinates Constant already holds.
     */
    @Override
    public void onLocationFailure() {
        gethotskillsList(0, 3, 1, 0, 0, 3);
    }

    /**
     * Offers login before adding a skill. The positive button opens LoginWayActivity.
     */
    private void showLoginPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("登录提示");
        builder.setMessage("请先登录");
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(LSkillsTabActivity.this, LoginWayActivity.class));
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Offers phone verification before adding a skill. The positive button opens MyTabActivity.
     */
    private void showVerifyPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("验证提示");
        builder.setMessage("请先完成手机验证！");
        builder.setPositiveButton("验证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent it = new Intent(LSkillsTabActivity.this, MyTabActivity.class);
                startActivity(it);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Fetches the promo entries shown in the main-screen grid. Any of the listed exceptions leaves
     * the result null, and a null result leaves the grid's current adapter in place.
     */
    private void getActivityJump() {
        new CancelFrameworkService<Void, Void, ArrayList<ActivityJumpBean>>() {

            @Override
            protected ArrayList<ActivityJumpBean> doInBackground(Void... params) {
                ArrayList<ActivityJumpBean> jumpBean = null;
                createPublicPlatformService();
                try {
                    jumpBean = mPublicPlatformService.getActivityJump();
                } catch (CancellationException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jumpBean;
            }

            @Override
            protected void onPostExecute(ArrayList<ActivityJumpBean> result) {
                super.onPostExecute(result);
                if (result != null) {
                    setActivityJumpDate(result);
                }
            }

        }.executeOnExecutor(getSerialExecutor());
    }

    /**
     * Adapter for the promo grid. A new one is created on every successful fetch.
     */
    private ActivityAdapter mActivityAdapter = null;

    private void setActivityJumpDate(ArrayList<ActivityJumpBean> bean) {
        mActivityAdapter = new ActivityAdapter(this, bean);
        main_activity_gridview.setAdapter(mActivityAdapter);
    }

    /**
     * Loads one page of the hot-skills list using the stored coordinates, passed as params 0 and
     * 1. Inside the task, pageIndex means the requested page from this call, not the field of the
     * same name. On page 1 the method ends the pull-to-refresh and replaces the list contents. On
     * null it shows the failure view. Either way it then fetches the promo grid.
     */
    private void gethotskillsList(final int cityId, final int areaType, final int pageIndex, final int sellingWay, final int genderType, final int sortingWay) {
        new CancelFrameworkService<Double, Void, List<Hotskills>>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected List<Hotskills> doInBackground(Double... params) {
                // Stays null if any listed exception is thrown. onPostExecute treats null as a
                // failed load.
                List<Hotskills> data = null;
                try {
                    createPublicPlatformService();
                    data = mPublicPlatformService.getHotskills(params[0], params[1], cityId, areaType, pageIndex, sellingWay, genderType, sortingWay);
                } catch (CancellationException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(List<Hotskills> result) {
                super.onPostExecute(result);
                if (pageIndex == 1) {
                    mSkillstabScorllView.onRefreshComplete();
                }
                if (result != null) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.GONE);

                    // If the list has no adapter at this point, the main screen is scrolled back
                    // to the top after the data is added.
                    boolean isScorll = false;
                    if (mhotListView != null && mhotListView.getAdapter() == null) {
                        isScorll = true;
                    }

                    // A page-1 reply replaces the list contents instead of adding to them. This is
                    // how refresh, retry and filter confirmation clear out the old items.
                    if (pageIndex == 1) {
                        // 表示更新数据
                        if (skillsData != null) {
                            skillsData.clear();
                        }
                    }
                    initHotskillsData(result);
                    if (isScorll) {
                        mSkillstabScorllView.scrollTo(0, 0);
                    }
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
                // Runs after every hot-list reply, success or failure, so the promo grid reloads
                // along with the list.
                getActivityJump();
            }

        }.executeOnExecutor(getSerialExecutor(), Constant.longitude, Constant.latitude);
    }

    private WarpListView mhotListView = null;
    private FootView footView = null;
    private HotskillsAdapter hotAdapter = null;
    /**
     * Shared with hotAdapter. Items are added and removed in place, never by replacing the list
     * object.
     */
    private List<Hotskills> skillsData = new ArrayList<Hotskills>();
    private RelativeLayout titleBarlayout;
    private RelativeLayout mNaviSkill;
    /**
     * Resource ids of the smiley drawables, filled once by loadFaceArray and passed to hotAdapter.
     */
    private ArrayList<Integer> faces = null;

    /**
     * Appends a page to the hot list and updates the footer. An empty reply marks the end.
     * pageIndex here is the field, and it advances only when pageSum shows more pages remain.
     */
    private void initHotskillsData(List<Hotskills> data) {
        // The footer stays hidden until the first reply arrives, so no load-more row shows above
        // an empty list.
        footView.setVisibility(View.VISIBLE);
        if (!data.isEmpty()) {
            if (skillsData != null) {
                skillsData.addAll(data);
            }
            if (hotAdapter != null) {
                hotAdapter.notifyDataSetChanged();
            }
            // footView.reset runs only while the field is still 1, which means until the first
            // page with more pages left has advanced it.
            if (footView != null && pageIndex == 1) {
                footView.reset();
            }
            // footView.loadEnd runs after every non-empty reply, whenever the list has a footer
            // attached.
            if (mhotListView != null && mhotListView.getFooterViewsCount() > 0) {
                footView.loadEnd();
            }
            // The first item's pageSum decides whether more pages exist. With pageSum 3, the field
            // goes 1 to 2 to 3 over two loads, and the next load, of page 3, marks the footer
            // as having no more data. The field advances only here, after a successful reply, so a
            // failed load-more asks for the same page again.
            if (data.get(0) != null && data.get(0).pageSum > pageIndex) {
                pageIndex++;
            } else if (footView != null) {
                footView.noResoure();
            }

        } else if (footView != null) {
            footView.noResoure();
        }

    }

    /**
     * Number of smiley drawables to look for, named smiley_0 through smiley_103.
     */
    private static final int DEFAULT_FACE_COUNT = 104;

    /**
     * Looks up each smiley_<i> field on R.drawable by reflection and stores its int value. A name
     * that does not exist throws, is caught and is skipped, so the list may hold fewer than 104
     * ids. It runs once, while faces is null.
     */
    private void loadFaceArray() {
        if (faces == null) {
            faces = new ArrayList<Integer>(0);
            for (int i = 0; i < DEFAULT_FACE_COUNT; i++) {
                try {
                    Class s = com.jalvirio.R.drawable.class;
                    int resourceId = Integer.parseInt(s.getDeclaredField("smiley_" + i).get(null).toString());
                    faces.add(resourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the details of the tapped hot skill, passing its skillId.
     */
    private AdapterView.OnItemClickListener mHotskillsitemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MobclickAgent.onEvent(LSkillsTabActivity.this, "guess_you_like_skills_details_event");
            // The footer row sits after the data rows, so its position equals skillsData.size().
            // This check stops it from opening anything.
            if (position <= skillsData.size() - 1) {
                Hotskills hskills = skillsData.get(position);
                Intent intent = new Intent();
                intent.setClass(LSkillsTabActivity.this, SkillsInfoActivity.class);
                intent.putExtra("id", hskills.skillId);
                startActivity(intent);
            }
        }
    };

    /**
     * Opens the profile of the tapped nearby user, passing the user id as a string.
     */
    private AdapterView.OnItemClickListener mNearbyItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表首项为下拉刷新头，位置需减一；数据之后的加载更多行不打开
            if (position > nearbyList.size()) {
                return;
            }
            NearbyUsersBean bean = nearbyList.get(position - 1);
            Intent intent = new Intent();
            intent.setClass(LSkillsTabActivity.this, MemberInfoActivity.class);
            intent.putExtra("id", bean.userId + "");
            startActivity(intent);
        }
    };

    /**
     * Load-more callback shared by both footers. The nearby panel's visibility decides which list
     * is paged. The nearby page number is raised before the request. The hot list requests the
     * page the field already points at, using the filter fields that filter() last stored.
     */
    @Override
    public void startLoadSuccess() {
        if(nearbyLayout.getVisibility()==View.VISIBLE){
            requestPageNum++;
            getNearbyUsers(userType,requestPageNum,userGenderType,Constant.longitude,Constant.latitude);
        }else{
            gethotskillsList(mCityId, mType, pageIndex, mSelectType, mSex, mOrderBy);
        }

    }

    /**
     * Retry count for the call-duration upload. It returns to 0 after a success or after the last
     * retry.
     */
    private int numberOfRetry = 0;

    /**
     * Uploads a finished call's id, start time and length. A false result is retried until
     * numberOfRetry reaches 3. For example, four failures in a row go 0 to 1, 1 to 2, 2 to 3, then
     * stop at 3 and reset to 0, so there are four attempts in total.
     */
    private void upLoadCallDuration(final String callId, final String startTime, final String duration) {

        new CancelFrameworkService<String, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (!result && numberOfRetry < 3) {
                    numberOfRetry = numberOfRetry + 1;
                    upLoadCallDuration(callId, startTime, duration);
                } else {
                    numberOfRetry = 0;
                }
            }

            @Override
            protected Boolean doInBackground(String... params) {
                // Stays false if any listed exception is thrown, so an error counts as a failed
                // attempt and is retried.
                boolean resulte = false;
                String callId = params[0];
                String startTime = params[1];
                String lenght = params[2];
                try {
                    createPublicPlatformService();
                    resulte = mPublicPlatformService.upLoadCallDuration(callId, startTime, lenght);
                } catch (CancellationException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return resulte;
            }

        }.executeOnExecutor(getSerialExecutor(), callId, startTime, duration);
    }

    private HDialog mHDialog = null;

    /**
     * Asks for the number of unconfirmed orders at startup. If the count is positive, it shows a
     * prompt whose detail button opens MyorderActivity. The other button just closes the prompt.
     */
    private void getUnconfirmedOrderCount() {
        new CancelFrameworkService<String, Void, Integer>() {

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (result > 0) {
                    mHDialog = HDialogHelper.creatSimpleHDialog(LSkillsTabActivity.this, "", "您有" + result + "个定单未处理，是否立即处理？", -1, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.sdialog_getdetail) {
                                Intent intent = new Intent();
                                intent.setClass(LSkillsTabActivity.this, MyorderActivity.class);
                                startActivity(intent);
                                mHDialog.cancel();
                            } else {
                                mHDialog.cancel();
                            }

                        }
                    });
                    mHDialog.show();
                }
            }

            @Override
            protected Integer doInBackground(String... params) {
                // Starts at -1, so a failed request returns a value that fails the check result >
                // 0 and shows no prompt.
                int resulte = -1;
                createPublicPlatformService();
                try {
                    resulte = mPublicPlatformService.getUnconfirmedOrder();
                } catch (CancellationException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return resulte;
            }

        }.executeOnExecutor(getSerialExecutor(), "");
    }

    private RelativeLayout nearbyLayout;
    private XListView nearbyLv;
    private FootView xFootView;
    private RelativeLayout nearbyLaodingLayout;
    private RelativeLayout nearLoadFailLayout;
    private RelativeLayout geoLocationFailLayout;
    private View view;
    /**
     * Backing list of the nearby adapter. It is null until the panel first opens or is refreshed,
     * and it is cleared and filled in place after that.
     */
    private List<NearbyUsersBean> nearbyList;
    private NearbyUsersAdapter mNearbyUsersAdapter;
    private SharedPreferences mSharedPreferences;
    /**
     * Working copies of the nearby filter that the dialog's radio groups edit. The dialog's
     * confirm button copies them into userType and userGenderType.
     */
    private int userTypeTemp;
    private int userGenderTemp;
    /**
     * Pull-to-refresh on the main screen. It reloads page 1 with the default arguments, not the
     * values filter() last stored, and the page-1 reply replaces the list.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        gethotskillsList(0, 3, 1, 0, 0, 3);
    }
    /**
     * Highlights one half of the header's two-part title. true highlights the left half, which is
     * used when the nearby panel is hidden. false highlights the right half, which is used while
     * the panel is shown.
     */
    private void setTitleState(boolean selectLeft) {
        if(selectLeft){
            header.leftTitleTv.setBackgroundResource(R.drawable.dynamic_type_left_selected_bg);
            header.leftTitleTv.setTextColor(getResources().getColor(R.color.white));
            header.rightTitleTv.setTextColor(getResources().getColor(R.color.green));
            header.rightTitleTv.setBackgroundResource(R.drawable.dynamic_type_right_normal_bg);
        }else{
            header.leftTitleTv.setBackgroundResource(R.drawable.dynamic_type_left_normal_bg);
            header.rightTitleTv.setBackgroundResource(R.drawable.dynamic_type_right_selected_bg);
            header.leftTitleTv.setTextColor(getResources().getColor(R.color.green));
            header.rightTitleTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Loads one page of nearby users for the given type, gender and coordinates. The reply handler
     * reads the requestPageNum field, not its parameter, to decide between clearing the list and
     * adding to it, and to roll the page back on failure.
     */
    private void getNearbyUsers(final int usertype,final int requestPageNumber,final int userGendertype,final Double longitude,final Double latetude) {
        new CancelFrameworkService<Object,Void,NearbyUsersAnalysis>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(NearbyUsersAnalysis result) {
                super.onPostExecute(result);
                // All status views are hidden and the pull header is stopped before the result is
                // checked, so a success and a failure both start from a clean panel.
                geoLocationFailLayout.setVisibility(View.GONE);
                nearbyLaodingLayout.setVisibility(View.GONE);
                nearLoadFailLayout.setVisibility(View.GONE);
                nearbyLv.stopRefresh();
                nearbyLv.setRefreshTime(HTimeUtils.dateToTimeStr(new Date()));
                // A null result means the request threw. The page number is rolled back so the
                // next load-more asks for the same page again. The failure view appears only if
                // page 1 failed with nothing loaded.
                if(result == null){
                    if(requestPageNum!=1){
                        requestPageNum = requestPageNum-1;
                    }
                    if(requestPageNum==1&&nearbyList.size()==0){
                        nearLoadFailLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A state of 0 leaves the list and footer untouched.
                    if(result.state!=0){
                        // The nearby list treats 24 as a full page. A first page shorter than 24
                        // removes the footer. A full page puts it back if it was removed and resets
                        // it for another load, and any shorter page marks the end.
                        if(requestPageNum==1&& result.mNearbyBean.usrList.size()<24){
                            nearbyLv.removeFooterView(xFootView);
                        }
                        if(result.mNearbyBean.usrList.size()==24){
                            if(nearbyLv.getFooterViewsCount()==0){
                                nearbyLv.addFooterView(xFootView);
                            }
                            xFootView.reset();
                        }else{
                            xFootView.noResoure();
                        }
                        // A page-1 reply replaces the list and scrolls to the top. Later pages are
                        // added to the end.
                        if(requestPageNum == 1){
                            nearbyList.clear();
                        }
                        nearbyList.addAll(result.mNearbyBean.usrList);
                        mNearbyUsersAdapter.notifyDataSetChanged();
                        if(requestPageNum == 1){
                            nearbyLv.setSelection(0);
                        }
                    }
                }
            }

            // The five values are passed in and cast back in the same order: type, page, gender,
            // longitude, latitude. Any listed exception leaves the result null.
            @Override
            protected NearbyUsersAnalysis doInBackground(Object... params) {
                NearbyUsersAnalysis nearbyUsers = null;
                try {
                    createPublicPlatformService();
                    nearbyUsers = mPublicPlatformService.getNearbyUsers((Integer)params[0],(Integer)params[1],(Integer)params[2],(Double)params[3],(Double)params[4]);
                } catch (CancellationException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return nearbyUsers;
            }

        }.executeOnExecutor(getSerialExecutor(),usertype,requestPageNumber,userGendertype,longitude,latetude);
    }
    /**
     * Pull-down on the nearby list. It creates the list and adapter if the panel has none yet. It
     * reloads page 1 only when both coordinates are non-zero, and otherwise shows the no-location
     * view.
     */
    @Override
    public void onXLVRefresh() {
        if(nearbyList==null){
            nearbyList = new ArrayList<NearbyUsersBean>();
            mNearbyUsersAdapter = new NearbyUsersAdapter(this,nearbyList);
            nearbyLv.setAdapter(mNearbyUsersAdapter);
        }
        if(Constant.longitude!=0.0&&Constant.latitude!=0.0){
            requestPageNum = 1;
            getNearbyUsers(userType,requestPageNum,userGenderType,Constant.longitude,Constant.latitude);
        }else{
            geoLocationFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the broadcast registered in initRecevier. It uploads the call data stored in
     * ApplicationEx's static fields.
     */
    class EndCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls equals on the action, so an intent that arrives with a null action would throw
            // here.
            if (intent.getAction().equals("com.action.uploadCallDuration")) {
                upLoadCallDuration(ApplicationEx.callId, String.valueOf(ApplicationEx.callStartTime), String.valueOf(ApplicationEx.callDuration));
            }
        }
    }
}
