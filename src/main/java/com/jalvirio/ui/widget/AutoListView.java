/*
 * A ListView with a hidden header for pull-down refresh and a footer for pull-up load-more, both
 * driven by drag gestures. onTouchEvent passes each event first to the header handlers and then to
 * the footer handlers. The header handlers act only when onScroll has reported the first visible
 * item as 0, and the footer handlers only when the last visible index equals getCount(). Drag
 * distance, divided by RATIO, becomes the header's top padding or the footer's bottom padding,
 * while switchViewState and switchViewState_B move each side through its enum states. A release
 * past the threshold calls onRefresh or onLoadMore on the listener, and the caller must then call
 * onRefreshComplete or onLoadMoreComplete to leave the loading state.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirio.R;

public class AutoListView extends ListView implements AbsListView.OnScrollListener,View.OnClickListener{

	/**
	 * Divisor applied to raw finger travel, so a 200-pixel drag moves the padding by 100. Integer
	 * division truncates toward zero.
	 */
	private final static int RATIO = 2;
	/**
	 * Both stay -1 until onScroll first runs, so no pull can arm before the list has reported its
	 * position.
	 */
	private int mFirstItemIndex = -1;
	private int mLastItemIndex = -1;

	/**
	 * The Y of the touch where a pull armed. The header and footer handlers both write it and both
	 * read it.
	 */
	private int mStartY;
	private int mMoveY;

	// header view
	private ImageView mArrowImageView;
	private ProgressBar mHeadProgressBar;
	private TextView mRefreshTextview;
	private View mHeadView;

	// bottom view
	private View mFootView;
	private View mLoadingView;
	private ImageView mArrowImageView_B;
	private ProgressBar mHeadProgressBar_B;
	private TextView mRefreshTextview_B;

	/**
	 * Measured once in initHeadView. It is both the header's hidden offset and the release
	 * threshold for header and footer pulls.
	 */
	private int mHeadViewHeight;


	private Animation animation;
	private Animation reverseAnimation;

	/**
	 * True once a drag has started with the list at its top. mStartY only means something while
	 * this is set, and ACTION_UP or ACTION_CANCEL clears it.
	 */
	private boolean mIsRecord = false;
	/**
	 * Footer counterpart of mIsRecord. It is armed only while the last visible index equals
	 * getCount(), and ACTION_UP or ACTION_CANCEL clears it.
	 */
	private boolean mIsRecord_B = false;

	// pull-to-refresh state of the header
	private enum DListViewState {
		LV_NORMAL,
		LV_PULL_REFRESH,
		LV_RELEASE_REFRESH,
		LV_LOADING
	}

	// load-more state of the footer
	private enum DListViewLoadingMore {
		LV_NORMAL,
		LV_LOADING,
		LV_PULL_REFRESH,
		LV_RELEASE_REFRESH,
		LV_OVER
	}

	private DListViewState mlistViewState = DListViewState.LV_NORMAL;
	private DListViewLoadingMore loadingMoreState = DListViewLoadingMore.LV_NORMAL;

	// when user pull down listview, and then up it immediately, and then pull
	// down again, previous event can't be record.
	private boolean mBack = false;
	/**
	 * Footer counterpart of mBack, read and cleared by switchViewState_B.
	 */
	private boolean mBack_B = false;

	private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;
	// 刷新接口
	public interface OnRefreshLoadingMoreListener{
		// 刷新到头部
		void onRefresh();
		// 加载更多
		void onLoadMore();
	}
	
    /**
     * Holds a single listener. Every call site checks it for null, so passing null just turns
     * refresh and load-more into no-ops.
     */
    public void setOnRefreshListener(OnRefreshLoadingMoreListener callback){
    	onRefreshLoadingMoreListener = callback;
    }

	/**
	 * Cleared when a pull is dragged back past its start, so onTouchEvent swallows the rest of the
	 * gesture instead of scrolling. ACTION_UP or ACTION_CANCEL sets it again.
	 */
	private boolean isScroller = true;

	public AutoListView(Context context) {
		super(context, null);
		initDragListView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragListView(context);
	}

	/**
	 * Adds the header before the footer, then registers itself as scroll listener so onScroll
	 * keeps the indices current. Replacing that scroll listener from outside would stop pulls from
	 * arming.
	 */
	public void initDragListView(Context context) {
		initHeadView(context);
		initLoadMoreView(context);
		setOnScrollListener(this);
	}

	public void initHeadView(Context context) {
		mHeadView = LayoutInflater.from(context).inflate(
				R.layout.ho_listview_header, null);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
		mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mRefreshTextview = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		// The header has not been laid out yet, so it is measured by hand here; otherwise
		// getMeasuredHeight would read 0.
		measureView(mHeadView);
		mHeadViewHeight = mHeadView.getMeasuredHeight();
		// 顶部View的Padding等于其自身高度的负值
		addHeaderView(mHeadView, null, false);
		// A negative top padding equal to the height hides the header, so an 80-pixel header gets
		// -80. Dragging raises this toward 0.
		mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
		initAnimation();
	}
	
	private void initLoadMoreView(Context context) {
		mFootView = LayoutInflater.from(context).inflate(
				R.layout.ho_listview_footer, null);
		mLoadingView=(LinearLayout) mFootView.findViewById(R.id.loading_layout);
		mArrowImageView_B = (ImageView) mFootView.findViewById(R.id.foot_arrowImageView);
		mHeadProgressBar_B = (ProgressBar) mFootView.findViewById(R.id.foot_progressBar);
		mRefreshTextview_B = (TextView) mFootView.findViewById(R.id.foot_tipsTextView);
		
		// Tapping the loading layout reaches onClick, which starts a load-more without a drag.
		mLoadingView.setOnClickListener(this);
		
		addFooterView(mFootView);
	}

	private void initAnimation() {
		// Flips the arrow 180 degrees about its centre in 250 ms. Because of fillAfter, the arrow
		// stays flipped until reverseAnimation or clearAnimation.
		animation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);

		// 初始化反向旋转动画
		reverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);
	}

	/**
	 * With no layout params, the view is treated as MATCH_PARENT by WRAP_CONTENT. Width is
	 * measured unconstrained; height is EXACTLY p.height when that is positive, otherwise
	 * UNSPECIFIED so the content picks its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ACTION_CANCEL is handled like ACTION_UP so an interrupted pull still resets. Each event
		// goes to the header handler and then the footer handler.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			doActionDown(ev);
			doActionDown_B(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			doActionUp(ev);
			doActionUp_B(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			doActionMove(ev);
			doActionMove_B(ev);
			break;
		default:
			break;
		}
		
		// While isScroller is false, the event is consumed without reaching ListView, so the list
		// does not scroll as a pull collapses.
		if (isScroller) {
			return super.onTouchEvent(ev);
		} else {
			return true;
		}
	}

	/**
	 * 按下事件，触发ACTION_DOWN事件时被调用
	 * 
	 * @param event
	 */
	void doActionDown(MotionEvent event) {
		// The header pull arms only when the header row is the first visible item.
		if (mIsRecord == false && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
	}

	/**
	 * 手指移动的时候，触发ACTION_MOVE事件时被调用
	 * 
	 * @param event
	 */
	void doActionMove(MotionEvent event) {
		mMoveY = (int) event.getY();
		// Arming here too lets a drag that started mid-list and scrolled up to the top begin a
		// pull from the current Y, with offset 0.
		if (mIsRecord == false && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
		if (mIsRecord && mlistViewState != DListViewState.LV_LOADING) {
			// Worked example: start 100 and move 300 give (300-100)/2 = 100. With an 80-pixel
			// header the top padding becomes 20, and since 100 > 80 the state goes to
			// LV_RELEASE_REFRESH.
			int tmpOffestY = (mMoveY - mStartY)/RATIO;
			switch (mlistViewState) {
			case LV_NORMAL:
				// Only a downward offset starts a pull; an upward drag is left to normal
				// scrolling.
				if (tmpOffestY > 0) {
					mHeadView.setPadding(0, tmpOffestY - mHeadViewHeight, 0, 0);// 改变顶部view的padding的值
					switchViewState(DListViewState.LV_PULL_REFRESH);
				}
				break;
			case LV_PULL_REFRESH:
				// Pins the list to the top while the header padding grows.
				setSelection(0);
				mHeadView.setPadding(0, tmpOffestY - mHeadViewHeight, 0, 0);// 改变顶部view的padding的值
				if (tmpOffestY < 0) {
					// The finger went back above its start. Scrolling is blocked until release and
					// the header returns to normal.
					this.isScroller = false;
					switchViewState(DListViewState.LV_NORMAL);
					Log.e("jj", "isScroller=" + this.isScroller);
				} else if (tmpOffestY > mHeadViewHeight) {
					switchViewState(DListViewState.LV_RELEASE_REFRESH);
				}
				break;
			case LV_RELEASE_REFRESH:
				setSelection(0);
				mHeadView.setPadding(0, tmpOffestY - mHeadViewHeight, 0, 0);// 改变顶部view的padding的值
				// The pull shrank back inside 0 to the header height. Setting mBack makes
				// switchViewState play the reverse arrow animation.
				if (tmpOffestY >= 0 && tmpOffestY <= mHeadViewHeight) {
					mBack = true;
					switchViewState(DListViewState.LV_PULL_REFRESH);
				} else if (tmpOffestY < 0) {
					switchViewState(DListViewState.LV_NORMAL);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears arming and mBack and re-enables scrolling. A pull that is short of the threshold
	 * collapses. One past it shows the whole header (padding 0), enters LV_LOADING and calls
	 * onRefresh. LV_NORMAL and LV_LOADING are left unchanged.
	 */
	public void doActionUp(MotionEvent event) {
		mIsRecord = false;
		this.isScroller = true;
		mBack = false;
		if (mlistViewState != DListViewState.LV_LOADING) {
			switch (mlistViewState) {
			case LV_PULL_REFRESH:
				mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
				switchViewState(DListViewState.LV_NORMAL);
				break;
			case LV_RELEASE_REFRESH:
				// 处于视窗中;需要改变顶部view的padding，要恢复high为新的视图高度
				mHeadView.setPadding(0, 0, 0, 0);
				// 设置状态为刷新状态
				switchViewState(DListViewState.LV_LOADING);
				// 调用onRefresh事件
				onRefresh();
				break;
			}
		}
	}

	/**
	 * Updates the arrow, progress bar and text, then records the new state. LV_NORMAL touches only
	 * the arrow; the progress bar and text are set again once a pull reaches LV_PULL_REFRESH.
	 */
	private void switchViewState(DListViewState state) {
		switch (state) {
		case LV_NORMAL:
			mArrowImageView.clearAnimation();// 清空动画
			mArrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			break;
		case LV_PULL_REFRESH:
			mHeadProgressBar.setVisibility(View.GONE);
			mArrowImageView.setVisibility(View.VISIBLE);
			mRefreshTextview.setText(R.string.pulldown_loadlast);// 下拉加载更多
			mArrowImageView.clearAnimation();

			// mBack is consumed here, so the reverse animation plays once per move from release
			// back to pull.
			if (mBack) {
				mBack = false;
				mArrowImageView.clearAnimation();
				mArrowImageView.startAnimation(reverseAnimation);
			}
			break;
		case LV_RELEASE_REFRESH:
			mHeadProgressBar.setVisibility(View.GONE);
			mArrowImageView.setVisibility(View.VISIBLE);
			mRefreshTextview.setText(R.string.release_loadlast); // 松开加载更多
			mArrowImageView.clearAnimation();// 清除动画
			// 开始执行动画
			mArrowImageView.startAnimation(animation);
			break;
		case LV_LOADING:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_LOADING");
			mHeadProgressBar.setVisibility(View.VISIBLE);// 显示进度条
			mArrowImageView.clearAnimation();// 清除动画
			mArrowImageView.setVisibility(View.GONE);// 隐藏箭头视图
			mRefreshTextview.setText(R.string.status_loading);// 显示：正在加载…
			break;
		default:
			return;
		}
		mlistViewState = state;
	}


	/**
	 * 按下事件，触发ACTION_DOWN事件时被调用
	 * 
	 * @param event
	 */
	void doActionDown_B(MotionEvent event) {
		// getCount() includes the header and footer rows, so this matches only when the footer row
		// is on screen. For example, 10 items give a count of 12, and first 5 plus 7 visible make
		// 12.
		if (mIsRecord_B == false && mLastItemIndex==getCount()) {
			mStartY = (int) event.getY();
			mIsRecord_B = true;
		}
	}

	/**
	 * 手指移动的时候，触发ACTION_MOVE事件时被调用
	 * 
	 * @param event
	 */
	void doActionMove_B(MotionEvent event) {
		mMoveY = (int) event.getY();
		if (mIsRecord_B == false && mLastItemIndex==getCount()) {
			mStartY = (int) event.getY();
			mIsRecord_B = true;
		}
		if (mIsRecord_B && loadingMoreState != DListViewLoadingMore.LV_LOADING) {
			// 计算手指移动的距离并除以一个固定的值
			int tmpOffestY = (mMoveY - mStartY)/RATIO;
			// 根据listView的状态来改变副视图的padding的值，从而来起到刷新数据的作用
			switch (loadingMoreState) {
			case LV_NORMAL:
				if (tmpOffestY < 0) {
					// 改变副视图的padding的值
					mFootView.setPadding(0, 0, 0, -tmpOffestY);
					switchViewState_B(DListViewLoadingMore.LV_PULL_REFRESH);
				}
				break;
			case LV_PULL_REFRESH:
				// Keeps the list scrolled to its end while the footer padding grows.
				setSelection(getCount());
				// 改变副视图的padding的值
				mFootView.setPadding(0, 0, 0, -tmpOffestY);
				// 当处于拉动刷新状态时，若tmpOffestY大于0，也就是说，要将listView还原成原来的状态，表示用户的
				// 操作是下拉刷新，并没有要上拉加载
				if (tmpOffestY > 0) {
					// The finger went back below its start. Scrolling is blocked until release and
					// the footer returns to normal.
					this.isScroller = false;
					switchViewState_B(DListViewLoadingMore.LV_NORMAL);
					Log.e("jj", "isScroller=" + this.isScroller);
				} else if (-tmpOffestY > mHeadViewHeight) {
					// 当拉动距离从小到大超过headView的高度时，改变listView的状态为“松开刷新”
					switchViewState_B(DListViewLoadingMore.LV_RELEASE_REFRESH);
				}
				break;
			case LV_RELEASE_REFRESH:
				setSelection(getCount());
				// 改变副视图的padding的值
				mFootView.setPadding(0, 0, 0, -tmpOffestY);

				// The footer thresholds reuse the header's measured height.
				if (tmpOffestY <= 0 && tmpOffestY >= -mHeadViewHeight) {
					// 拉动的距离从大到小，小于等于listView的初始状态时，返回下拉刷新的状态
					mBack_B = true;
					switchViewState_B(DListViewLoadingMore.LV_PULL_REFRESH);
				} else if (tmpOffestY > 0) {
					// 拉动的距离超过于listView的初始状态时，返回正常状态
					switchViewState_B(DListViewLoadingMore.LV_NORMAL);
				}
				break;
			}
		}
	}

	/**
	 * Re-enables scrolling and clears footer arming. Every non-loading state in the switch resets
	 * the footer padding to 0. Only LV_RELEASE_REFRESH moves on to LV_LOADING and calls
	 * onLoadMore. LV_OVER has no case, so it is left as it is.
	 */
	public void doActionUp_B(MotionEvent event) {
		mIsRecord_B = false;
		this.isScroller = true;
		mBack_B = false;
		if (loadingMoreState != DListViewLoadingMore.LV_LOADING) {
			switch (loadingMoreState) {
			
			case LV_NORMAL:
				mFootView.setPadding(0, 0, 0, 0);
				switchViewState_B(DListViewLoadingMore.LV_NORMAL);
				break;
				
			case LV_PULL_REFRESH:
				mFootView.setPadding(0, 0, 0, 0);
				switchViewState_B(DListViewLoadingMore.LV_NORMAL);
				break;
				
			case LV_RELEASE_REFRESH:
				mFootView.setPadding(0, 0, 0, 0);
				// 设置状态为刷新状态
				switchViewState_B(DListViewLoadingMore.LV_LOADING);
				// 调用加载更多
				if (onRefreshLoadingMoreListener != null)
					onRefreshLoadingMoreListener.onLoadMore();
				break;
			}
		}
	}

	/**
	 * Footer counterpart of switchViewState, sharing the same two animation objects.
	 */
	private void switchViewState_B(DListViewLoadingMore state) {
		switch (state) {
		case LV_NORMAL:
			mArrowImageView_B.clearAnimation();
			mArrowImageView_B.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
			break;
		case LV_PULL_REFRESH:
			mHeadProgressBar_B.setVisibility(View.GONE);
			mArrowImageView_B.setVisibility(View.VISIBLE);
			mRefreshTextview_B.setText("\u8fd8\u6709\u66f4\u591a\u53ef\u4ee5\u52a0\u8f7d");
			mArrowImageView_B.clearAnimation();

			if (mBack_B) {
				mBack_B = false;
				mArrowImageView_B.clearAnimation();
				mArrowImageView_B.startAnimation(reverseAnimation);
			}
			break;
		case LV_RELEASE_REFRESH:
			mHeadProgressBar_B.setVisibility(View.GONE);
			mArrowImageView_B.setVisibility(View.VISIBLE);
			mRefreshTextview_B.setText("\u677e\u5f00\u83b7\u53d6\u66f4\u591a");
			mArrowImageView_B.clearAnimation();
			// 开始执行动画
			mArrowImageView_B.startAnimation(animation);
			break;
		case LV_LOADING:
			mHeadProgressBar_B.setVisibility(View.VISIBLE);// 显示进度条
			mArrowImageView_B.clearAnimation();// 清除动画
			mArrowImageView_B.setVisibility(View.GONE);// 隐藏箭头视图
			mRefreshTextview_B.setText("\u8f7d\u5165\u4e2d...");
			break;
		default:
			return;
		}
		loadingMoreState = state;
	}


	private void onRefresh() {
		if (onRefreshLoadingMoreListener != null) {
			onRefreshLoadingMoreListener.onRefresh();
		}
	}

	/**
	 * Hides the header again and returns to LV_NORMAL. Until this is called, header moves and
	 * releases are ignored because the state stays LV_LOADING.
	 */
	public void onRefreshComplete() {
		mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
		switchViewState(DListViewState.LV_NORMAL);
	}

	/**
	 * When over is true, the footer enters LV_OVER with a message chosen by infoHasDB; otherwise
	 * it returns to LV_NORMAL. LV_OVER ends both taps and footer drags, since onClick needs
	 * LV_NORMAL and the drag switch has no LV_OVER case.
	 */
	public void onLoadMoreComplete(boolean over, boolean infoHasDB) {
		if(over){
			updateLoadMoreViewState(DListViewLoadingMore.LV_OVER,infoHasDB);
		}else{
			updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL,false);
		}
		
	}
	
	/**
	 * Forces the footer back to LV_NORMAL, dropping any load-more in progress.
	 */
	public void onPauseActivity() {
		updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL,false);
	}
	
	/**
	 * Unlike switchViewState_B, this starts no animations and handles LV_OVER. Its default case
	 * does not return, so the state is always recorded.
	 */
	private void updateLoadMoreViewState(DListViewLoadingMore state,boolean infoHasDB) {
		switch (state) {
		case LV_NORMAL:
			mHeadProgressBar_B.setVisibility(View.GONE);
			mRefreshTextview_B.setVisibility(View.VISIBLE);
			mRefreshTextview_B.setText("\u8fd8\u6709\u66f4\u591a\u53ef\u4ee5\u52a0\u8f7d");
			mArrowImageView_B.setVisibility(View.VISIBLE);
			break;
		case LV_LOADING:
			mHeadProgressBar_B.setVisibility(View.VISIBLE);
			mArrowImageView_B.clearAnimation();
			mArrowImageView_B.setVisibility(View.GONE);
			mRefreshTextview_B.setText("\u8f7d\u5165\u4e2d...");
			break;
		case LV_OVER:
			mHeadProgressBar_B.setVisibility(View.GONE);
			mRefreshTextview_B.setVisibility(View.VISIBLE);
			mArrowImageView_B.setVisibility(View.VISIBLE);
			if (infoHasDB)
				mRefreshTextview_B.setText(R.string.dbdata_over);// 数据节结束了
			else
				mRefreshTextview_B.setText(R.string.netdata_over);// 数据节结束了
			break;
		default:
			break;
		}
		loadingMoreState = state;
	}
		
	/**
	 * Updated only when scrolling goes idle and stays 0 until then. The position counts the header
	 * row as 0.
	 */
	private int mCurLVPosition;

	// 获取当前listView可见的第一个Item在数据源中的位置
	public int getCurLVPosition() {
		return mCurLVPosition;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 保存当前第一个Item的位置
			mCurLVPosition = this.getFirstVisiblePosition();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
		// Index one past the last visible row, compared with getCount() to arm footer pulls.
		mLastItemIndex = firstVisibleItem + visibleItemCount;
		
	}

	@Override
	public void onClick(View v) {
		// ListView Footer's loading more layout
		if(onRefreshLoadingMoreListener!=null && loadingMoreState == DListViewLoadingMore.LV_NORMAL){
			updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING,false);
			onRefreshLoadingMoreListener.onLoadMore();
		}
	}

}
