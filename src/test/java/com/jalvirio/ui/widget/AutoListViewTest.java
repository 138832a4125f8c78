/*
 * Drives AutoListView with synthetic touch sequences in a Robolectric activity. It checks
 * pull-down refresh on the header, pull-up and tap loading on the footer, and how
 * onRefreshComplete and onLoadMoreComplete put those views back. Each test starts from a freshly
 * shown three-item list whose listener only counts calls in refreshes and loads.
 */
package com.jalvirio.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvirio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoListViewTest {

    private Activity activity;
    private AutoListView list;
    private View header;
    private View footer;
    private int headerHeight;
    private int refreshes;
    private int loads;

    @Before
    public void showList() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new AutoListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[] {"一", "二", "三"}));
        list.setOnRefreshListener(new AutoListView.OnRefreshLoadingMoreListener() {
            public void onRefresh() { refreshes++; }
            public void onLoadMore() { loads++; }
        });
        activity.setContentView(list);
        // Runs the pending main-looper tasks so the list is laid out before the views and their
        // sizes are read below.
        shadowOf(Looper.getMainLooper()).idle();
        // The header is reached as the parent of its tips text view. Its height is taken as its
        // negated top padding, so headerHeight is positive only while the header is pushed above
        // the list, which the first test asserts.
        header = (View) list.findViewById(R.id.head_tipsTextView).getParent();
        footer = list.findViewById(R.id.loading_layout);
        headerHeight = -header.getPaddingTop();
    }

    private long time = SystemClock.uptimeMillis();

    private void touch(int action, int x, int y) {
        // downTime is the clock before this step and eventTime is 20 ms later, so event times keep
        // rising across all touches of a test and each event carries its own downTime.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time += 20, action, x, y, 0));
    }

    /** Down at y, moves through the given points, up at the last one unless held. */
    private void drag(boolean hold, int y, int... moves) {
        touch(MotionEvent.ACTION_DOWN, 100, y);
        for (int m : moves) {
            touch(MotionEvent.ACTION_MOVE, 100, m);
        }
        if (!hold) {
            touch(MotionEvent.ACTION_UP, 100, moves[moves.length - 1]);
        }
        // Idles the looper after the gesture so work posted on release runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String footerText() {
        return ((TextView) list.findViewById(R.id.foot_tipsTextView)).getText().toString();
    }

    @Test
    public void pullDownPastTheHeaderRefreshesUntilComplete() {
        assertTrue(headerHeight > 0);

        // Down at 10, then moves to 20 and to 10 + headerHeight: the finger travels exactly
        // headerHeight, which the test expects to be too little, so there is no refresh and the
        // header stays hidden.
        drag(false, 10, 20, 10 + headerHeight);
        assertEquals(0, refreshes);
        assertEquals(-headerHeight, header.getPaddingTop());

        // A travel of 2 * headerHeight + 20 is enough: with headerHeight 50 the finger goes from
        // 10 to 130. The header then rests at top padding 0 showing the loading status until
        // onRefreshComplete hides it again.
        drag(false, 10, 20, 10 + 2 * headerHeight + 20);
        assertEquals(1, refreshes);
        assertEquals(0, header.getPaddingTop());
        assertEquals(activity.getString(R.string.status_loading),
                ((TextView) list.findViewById(R.id.head_tipsTextView)).getText().toString());

        list.onRefreshComplete();
        assertEquals(-headerHeight, header.getPaddingTop());
    }

    @Test
    public void pullUpAtTheEndLoadsMoreAndTheArrowTurnsBack() {
        // The drag starts at y 300; the test relies on three short items leaving the list already
        // at its end, so an upward pull reaches the footer.
        int bottom = 300;
        View arrow = list.findViewById(R.id.foot_arrowImageView);
        // An upward travel of 2 * headerHeight + 20 mirrors the refresh pull, and it must start a
        // load, not a refresh.
        drag(false, bottom, bottom - 10, bottom - 2 * headerHeight - 20);
        assertEquals(0, refreshes);
        assertEquals(1, loads);
        // the pull's bottom padding goes with the release, as the header's does
        assertEquals(0, ((View) footer.getParent()).getPaddingBottom());

        list.onLoadMoreComplete(false, false);
        // The first load is completed before this gesture; hold keeps the finger down so the arrow
        // is checked while the pull is still in progress.
        drag(true, bottom, bottom - 10, bottom - 2 * headerHeight - 20, bottom - 20);
        // dropped back below the threshold: the arrow turns back instead of staying flipped
        assertNotNull(arrow.getAnimation());
    }

    @Test
    public void tappingTheFooterLoadsMoreAndCompleteShowsTheEnd() {
        int x = footer.getWidth() / 2;
        // The tap point is the footer's centre: x from the footer's own width, y from its parent's
        // top plus half the footer's height, which assumes the footer sits at the top of that
        // parent.
        int y = ((View) footer.getParent()).getTop() + footer.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A down and an up at one point with no move in between is a tap, and the test expects
        // exactly one load from it.
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);
        assertEquals("\u8f7d\u5165\u4e2d...", footerText());

        // With both arguments true the footer is expected to switch to the end-of-data text.
        list.onLoadMoreComplete(true, true);
        assertEquals(activity.getString(R.string.dbdata_over), footerText());
    }
}
