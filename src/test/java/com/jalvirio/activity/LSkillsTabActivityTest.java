/*
 * Exercises LSkillsTabActivity against three local HTTP servers: a StandInBackend with full
 * replies, one with the short replies, and a JDK HttpServer that fails every request with 404 and
 * counts them. Tests switch servers by rewriting the netaffair.server system property between
 * requests. Each test opens the tab with open(), drives its views and dialogs, and calls drain()
 * so background requests finish and their results reach the main looper. It then reads the last
 * request's parameters back through sent().
 */
package com.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvirio.R;
import com.jalvirio.base.Constant;
import com.jalvirio.standin.StandInBackend;
import com.jalvirio.ui.widget.FootView;
import com.jalvirio.ui.widget.MyViewPager;
import com.jalvirio.utils.CommonUtils;
import com.jalvirio.utils.Indicator;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LSkillsTabActivityTest {

    private static final File DATA = new File("src/test/resources/backend-skills");

    /** full replies, and a short nearby page */
    private final StandInBackend backend = new StandInBackend(DATA);
    private final StandInBackend shortPage = new StandInBackend(new File(DATA, "short"));
    /** answers every request with 404 and counts them */
    private HttpServer failing;
    /**
     * Counts the requests that reached the failing server, so tests can assert how many attempts
     * were made.
     */
    private final AtomicInteger failed = new AtomicInteger();
    /**
     * Base URLs captured in startBackends, so a test can point netaffair.server at any of them.
     */
    private String backendUrl, shortUrl, failingUrl;
    private LSkillsTabActivity tab;

    @Before
    public void startBackends() throws Exception {
        backendUrl = backend.start(0);
        shortUrl = shortPage.start(0);
        // Binds the loopback address on port 0, so the system picks a free port, which is read
        // back for failingUrl.
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            failed.incrementAndGet();
            // A length of -1 sends the 404 with no body; closing the exchange ends the response.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        failing.start();
        failingUrl = "http://127.0.0.1:" + failing.getAddress().getPort();
        System.setProperty("netaffair.server", backendUrl);
        // The coordinates are static, so they are reset to 0 before each test; a test without a
        // location then sends these zeros.
        Constant.longitude = 0;
        Constant.latitude = 0;
        // Located by default; a test calls locate(false) before open() to start without a usable
        // location.
        locate(true);
    }

    @After
    public void stopBackends() {
        System.clearProperty("netaffair.server");
        // Every server is stopped and the property cleared, so the next test starts from the same
        // state.
        backend.stop();
        shortPage.stop();
        failing.stop(0);
    }

    private void locate(boolean known) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The simulated location is stored even when disabled; the no-location test expects x as
        // 0.0, so the tab then sends the reset longitude instead of 116.5.
        shadowOf(manager).setLocationEnabled(known);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.5);
        here.setLatitude(39.9);
        shadowOf(manager).simulateLocation(here);
    }

    /** idles the main looper until done, while the background work comes back */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // idleFor advances the paused looper's clock by 20 ms, so delayed posts fire as well,
            // which a plain idle would not do; the sleep gives background threads real time. 500
            // rounds take at least 5 s before failing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** lets what is posted run, then the work queued on the serial executor finish and its results come back */
    private static void drain() throws InterruptedException {
        // Idles first, so clicks that queue work do so before the marker below.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs tasks in order, so this marker finishes only after all work
        // queued before it.
        ApplicationEx.getInstance().getSerialExecutor().execute(() -> done.set(true));
        await(done::get);
        // A last idle delivers the results that the work posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** opens the tab and waits for the hot list, then for the activity grid it asks for */
    private void open() throws InterruptedException {
        tab = Robolectric.buildActivity(LSkillsTabActivity.class).setup().get();
        // The grid request is queued only once the hot list result arrives, so the first drain's
        // marker would run ahead of it; the second drain waits for the grid.
        drain();
        drain();
    }

    private View view(int id) {
        return tab.findViewById(id);
    }

    private void click(int id) {
        assertTrue(view(id).performClick());
    }

    private ListView hotList() {
        return (ListView) view(R.id.hot_list);
    }

    private int hotCount() {
        // The ListView counts its footer row too, so subtracting it leaves only the skill rows.
        return hotList().getCount() - hotList().getFooterViewsCount();
    }

    private AdapterView<?> grid() {
        return (AdapterView<?>) view(R.id.main_activity_gridview);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private Intent nextStarted() {
        return shadowOf(tab).getNextStartedActivity();
    }

    private String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    private String highlight() {
        ViewGroup bar = (ViewGroup) view(R.id.layout_title_bar);
        // The last child of the title bar carries the highlighted tab's text.
        return text(bar.getChildAt(bar.getChildCount() - 1));
    }

    /** the parameters of the last request of the action, the given fields joined by | */
    private static String sent(StandInBackend server, String action, String... fields) {
        Map<String, String> params = server.lastParams(action);
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = params.get(fields[i]);
        }
        // A field absent from the request joins as "null"; fields x and y give "116.5|39.9".
        return String.join("|", values);
    }

    private String sent(String action, String... fields) {
        return sent(backend, action, fields);
    }

    @Test
    public void opensWithCategoriesLocationHotListAndActivityGrid() throws Exception {
        open();

        assertEquals("category", sent("nologin.php", "get"));
        // With the default filter, the first request sends the simulated location, city 0, type 3,
        // page 1, selecttype 0, s 0 and o 3.
        assertEquals("116.5|39.9|0|3|1|0|0|3", sent("getskillindexslist.php", "x", "y", "cityid", "type", "index", "selecttype", "s", "o"));
        View first = hotList().getAdapter().getView(0, null, hotList());
        assertEquals("吉他  50元", text(first.findViewById(R.id.hot_title)));
        // a face code in the text shows its face
        Spanned info = (Spanned) ((TextView) first.findViewById(R.id.hot_info)).getText();
        ImageSpan[] faces = info.getSpans(0, info.length(), ImageSpan.class);
        assertEquals(1, faces.length);
        // The single face image must be built from R.drawable.smiley_3.
        assertEquals(R.drawable.smiley_3, shadowOf(faces[0].getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.loading_layout).getVisibility());
        assertEquals("英语角", grid().getAdapter().getItem(1));
        // the categories came silently, and the all-skills entry opens their navigation at once
        assertFalse(latestDialog() instanceof Indicator);
        click(R.id.ss_all_skill);
        assertTrue(latestDialog().isShowing());
        // The study grid of the navigation dialog holds two entries from the category reply.
        assertEquals(2, ((AdapterView<?>) latestDialog().findViewById(R.id.category_gv_study)).getCount());
    }

    @Test
    public void withoutALocationTheHotListIsAskedForAllTheSame() throws Exception {
        locate(false);
        open();

        assertEquals("0.0|3|1", sent("getskillindexslist.php", "x", "type", "index"));
        assertEquals(2, hotCount());
    }

    @Test
    public void unconfirmedOrdersDialogOpensTheOrders() throws Exception {
        open();
        Dialog orders = latestDialog();
        // The orders dialog comes up by itself during open(), with the count 2 from the reply.
        assertEquals("您有2个定单未处理，是否立即处理？", text(orders, R.id.sdialog_message));

        orders.findViewById(R.id.sdialog_getdetail).performClick();

        assertEquals(MyorderActivity.class.getName(), startedClass());
        assertFalse(orders.isShowing());
    }

    @Test
    public void hotListPagesByTheFooterAndPullRefreshGoesBackToPageOne() throws Exception {
        open();
        // The last adapter row is the footer, a FootView whose text shows the paging state.
        FootView foot = (FootView) hotList().getAdapter().getView(hotList().getCount() - 1, null, hotList());
        assertEquals("点击加载更多", text(foot));

        foot.performClick();
        drain();
        // Page 2 adds two rows to the first two, making 4, and the footer then reports that there
        // is no more.
        assertEquals(4, hotCount());
        // the next page asks with the same default filter as the first
        assertEquals("2|0|3|0|0|3", sent("getskillindexslist.php", "index", "cityid", "type", "selecttype", "s", "o"));
        assertEquals("没有更多了", text(foot));

        // onRefresh is called directly as the pull-refresh callback; it reloads page 1, replacing
        // the four rows with two and restoring the footer text.
        tab.onRefresh();
        drain();
        assertEquals(2, hotCount());
        assertEquals("1", sent("getskillindexslist.php", "index"));
        assertEquals("点击加载更多", text(foot));
    }

    @Test
    public void aHotSkillOpensItsDetail() throws Exception {
        open();

        // Position 1 is the second row, whose skill id 32 must travel in the id extra.
        hotList().performItemClick(null, 1, 1);

        Intent detail = nextStarted();
        assertEquals(SkillsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(32, detail.getIntExtra("id", 0));
    }

    /** the list of the category page on show */
    private ListAdapter currentPage() {
        MyViewPager pager = (MyViewPager) view(R.id.pager);
        // The page for the current position is either the ListView itself or a group whose first
        // child is it.
        ViewGroup page = (ViewGroup) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((ListView) (page instanceof ListView ? page : page.getChildAt(0))).getAdapter();
    }

    @Test
    public void categoryShortcutsOpenThePagerAndBackReturnsToTheMainPage() throws Exception {
        open();
        // shortcut, title, tabs with the blank padding, highlighted tab, category and subcategory asked
        Object[][] rows = {
            {R.id.ss_play, "玩", 10, "全部", "1"},
            {R.id.ss_study, "学", 2, "全部", "2"},
            {R.id.ss_help, "帮", 1, "全部", "3|0"},
            {R.id.ss_business, "商", 1, "设计", "4|41"},
            {R.id.ss_language, "学", 2, "外语", "2|21"},
        };
        for (Object[] row : rows) {
            click((Integer) row[0]);
            drain();
            assertEquals(row[1], text(view(R.id.sheader_title)));
            assertEquals((String) row[1], View.VISIBLE, view(R.id.sheader_title).getVisibility());
            assertEquals(View.GONE, view(R.id.skills_tab_scrollview).getVisibility());
            // ll_main holds the tab views plus padding, so play has 10 children while help and
            // business have only 1.
            assertEquals(row[2], ((ViewGroup) view(R.id.ll_main)).getChildCount());
            assertEquals(row[3], highlight());
            String asked = sent("getnewskillslist.php", "category", "subcategory");
            // startsWith allows further fields after the prefix: "1" for play pins down only the
            // category, while "4|41" also pins down the subcategory.
            assertTrue(asked, asked.startsWith((String) row[4]));
            assertEquals(1, currentPage().getCount());

            // On a category page sheader_left is the back button; it must restore the main scroll
            // view and the title toggle.
            click(R.id.sheader_left);
            assertEquals(View.VISIBLE, view(R.id.skills_tab_scrollview).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.title_layout).getVisibility());
        }
    }

    @Test
    public void theNavigationDialogOpensTheTappedPage() throws Exception {
        open();
        int[] grids = {R.id.category_gv_play, R.id.category_gv_study, R.id.category_gv_help, R.id.category_gv_business};
        String[] titles = {"玩", "学", "帮", "商"};
        String[] tapped = {"桌游", "外语", "全部", "设计"};
        for (int i = 0; i < grids.length; i++) {
            click(R.id.navigation_skill);
            Dialog navigation = latestDialog();
            // Taps the second entry in the play and study grids and the first in help and
            // business; the pager must land on that same position.
            int position = i < 2 ? 1 : 0;
            ((AdapterView<?>) navigation.findViewById(grids[i])).performItemClick(null, position, position);
            drain();

            assertFalse(navigation.isShowing());
            assertEquals(titles[i], text(view(R.id.sheader_title)));
            assertEquals(titles[i], View.VISIBLE, view(R.id.sheader_title).getVisibility());
            assertEquals(titles[i], View.GONE, view(R.id.skills_tab_scrollview).getVisibility());
            assertEquals(position, ((MyViewPager) view(R.id.pager)).getCurrentItem());
            assertEquals(tapped[i], highlight());
            assertEquals(1, currentPage().getCount());
            click(R.id.sheader_left);
        }
    }

    private Dialog openFilter(int button) {
        click(button);
        return latestDialog();
    }

    /** checks the radios, shows the city row, picks 北京 in the province spinner, then its city */
    private void choose(Dialog filter, int... radios) throws InterruptedException {
        for (int radio : radios) {
            filter.findViewById(radio).performClick();
        }
        Spinner provinces = (Spinner) filter.findViewById(R.id.provice_sp);
        Spinner cities = (Spinner) filter.findViewById(R.id.city_sp);
        filter.findViewById(R.id.change_city).performClick();
        // Both the province list and the default city arrive from background requests, so the test
        // waits for them before selecting.
        await(() -> provinces.getCount() == 2 && "全国".equals(cities.getSelectedItem()));
        provinces.setSelection(1);
        await(() -> "北京".equals(cities.getSelectedItem()));
        // Choosing province 1 requests its cities with pro_id 11.
        assertEquals("city|11", sent("nologin.php", "get", "pro_id"));
        filter.findViewById(R.id.sure_city).performClick();
        assertEquals("北京", text(filter, R.id.now_city));
    }

    @Test
    public void filterOkOnTheMainPageReloadsTheHotListWithTheChoice() throws Exception {
        open();
        Dialog filter = openFilter(R.id.sheader_right3);
        choose(filter, R.id.radio_free, R.id.radio_city, R.id.radio_time);

        filter.findViewById(R.id.skill_btn_ok).performClick();
        drain();

        assertFalse(filter.isShowing());
        // The choice reaches the hot list request: city 1101 for 北京, with type, selecttype, s and
        // o set by the three radios, and the list restarting at page 1.
        assertEquals("1101|2|1|1|0|2", sent("getskillindexslist.php", "cityid", "type", "index", "selecttype", "s", "o"));
    }

    @Test
    public void filterOkOnACategoryPageReloadsThePagesAndSavesTheCityAndCancelDiscards() throws Exception {
        open();
        click(R.id.ss_play);
        drain();
        Dialog filter = openFilter(R.id.sheader_right2);
        choose(filter, R.id.radio_gril, R.id.radio_city, R.id.radio_default);

        filter.findViewById(R.id.skill_btn_ok).performClick();
        drain();

        // On a category page the same choice reloads that category's list, here category 1 with
        // subcategory 0.
        assertEquals("1101|1|0|2|0|2|1", sent("getnewskillslist.php", "cityid", "category", "subcategory", "type", "selecttype", "s", "o"));
        assertEquals(1, currentPage().getCount());
        // the other pages load with the new choice too
        ((MyViewPager) view(R.id.pager)).setCurrentItem(2);
        drain();
        assertEquals("1101|2|1", sent("getnewskillslist.php", "cityid", "type", "o"));
        // The city is also saved through CommonUtils, and order_text summarises the whole choice.
        assertEquals(1101, CommonUtils.getInstance().getCurrentCity(tab));
        assertEquals("北京 · 女生 · 按默认", text(view(R.id.order_text)));
        // The first round changes the gender and cancels; the second proves the dialog still shows
        // the saved girl choice and city.
        for (boolean cancel : new boolean[] {true, false}) {
            filter = openFilter(R.id.sheader_right2);
            assertEquals(R.id.radio_gril, ((RadioGroup) filter.findViewById(R.id.want_radiogroup)).getCheckedRadioButtonId());
            assertEquals("北京", text(filter, R.id.now_city));
            if (cancel) {
                filter.findViewById(R.id.radio_boy).performClick();
                filter.findViewById(R.id.skill_btn_not).performClick();
                assertFalse(filter.isShowing());
            }
        }
    }

    @Test
    public void addSkillAsksForLoginThenForVerificationThenOpensTheSkillChoice() throws Exception {
        open();
        // account, verified, the prompt's message (null: none) and the screen at the end
        Object[][] rows = {
            {"", false, "请先登录", LoginWayActivity.class.getName()},
            {"li", false, "请先完成手机验证！", "com.jalvirio.activity.MyTabActivity"},
            {"li", true, null, SelectskillsActivity.class.getName()},
        };
        for (Object[] row : rows) {
            // commit writes synchronously, so the click below already sees the new account and
            // verification flag.
            tab.getSharedPreferences(CommonUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(CommonUtils.KEY_USER_NAME, (String) row[0]).putString(CommonUtils.KEY_PASSWORD, (String) row[0])
                    .putBoolean(CommonUtils.KEY_IS_VERIFY, (Boolean) row[1]).commit();
            Dialog filter = openFilter(R.id.sheader_right3);
            // Kept so that a new alert can be told apart from one left by the previous round.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

            filter.findViewById(R.id.addskill).performClick();

            assertFalse(filter.isShowing());
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            if (row[2] != null) {
                // A new, showing alert must carry the expected message; its positive button leads
                // on to the expected screen.
                assertTrue(prompt != before && prompt.isShowing());
                assertEquals(row[2], shadowOf(prompt).getMessage().toString());
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // The verified user gets no new alert and goes straight to the skill choice.
                assertTrue(prompt == before);
            }
            assertEquals(row[3], startedClass());
        }
    }

    private void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, move to 200, up at 400: a 390 px downward drag from the top, which the
        // list takes as a pull to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void theTitleToggleShowsNearbyPeopleWithPagingPullRefreshAndMembers() throws Exception {
        open();
        click(R.id.title_layout);
        assertEquals(View.VISIBLE, view(R.id.nearby_layout).getVisibility());
        drain();
        ListView nearby = (ListView) view(R.id.nearby_list_lv);
        assertEquals("0|1|0|116.5|39.9", sent("getusernearslist.php", "type", "index", "selecttype", "x", "y"));
        // 26 rows: 24 members, the footer at position 25 and one more row that is not a member.
        assertEquals(26, nearby.getCount());
        FootView foot = (FootView) nearby.getAdapter().getView(25, null, nearby);
        // the footer row opens no member
        nearby.performItemClick(foot, 25, 25);

        // a full page of 24 keeps the footer
        foot.performClick();
        drain();
        // Page 2 brings another 24 members, making the count 50, and the footer stays.
        assertEquals("2", sent("getusernearslist.php", "index"));
        assertEquals(50, nearby.getCount());
        assertEquals("点击加载更多", text(foot));
        // a failed page steps back, so the next one asks for that page again; a shorter one ends
        System.setProperty("netaffair.server", failingUrl);
        foot.performClick();
        drain();
        // Exactly one request reached the 404 server.
        assertEquals(1, failed.get());
        System.setProperty("netaffair.server", shortUrl);
        foot.performClick();
        drain();
        // The short server is asked for page 3, not 4, because the failed page was stepped back;
        // its two members make 52 and end the paging.
        assertEquals("3", sent(shortPage, "getusernearslist.php", "index"));
        assertEquals(52, nearby.getCount());
        assertEquals("没有更多了", text(foot));

        // pull refresh: page 1 again, shorter than 24, so the footer goes
        pull(nearby);
        drain();
        assertEquals("1", sent(shortPage, "getusernearslist.php", "index"));
        // Page 1 from the short server has two members, so 3 rows remain and the footer is
        // removed.
        assertEquals(3, nearby.getCount());
        assertEquals(0, nearby.getFooterViewsCount());

        nearby.performItemClick(null, 2, 2);
        Intent member = nextStarted();
        assertEquals(MemberInfoActivity.class.getName(), member.getComponent().getClassName());
        // Position 2 is the second member, whose id travels as the string extra id.
        assertEquals("9", member.getStringExtra("id"));
        // a full first page again brings the footer back
        System.setProperty("netaffair.server", backendUrl);
        pull(nearby);
        drain();
        // The full server's 24 members bring the count back to 26, footer included.
        assertEquals(26, nearby.getCount());

        click(R.id.title_layout);
        assertEquals(View.GONE, view(R.id.nearby_layout).getVisibility());
    }

    @Test
    public void theNearbyFilterIsSavedAndReadBackOnTheNextStart() throws Exception {
        open();
        click(R.id.title_layout);
        drain();
        click(R.id.sheader_right3);
        Dialog filter = latestDialog();
        filter.findViewById(R.id.has_skill_users_rb).performClick();
        filter.findViewById(R.id.woman_user_rb).performClick();
        filter.findViewById(R.id.confirmation_btn).performClick();
        drain();
        // Users with skills and women give type 1 and selecttype 2, starting from page 1.
        assertEquals("1|1|2", sent("getusernearslist.php", "type", "index", "selecttype"));

        // A second open() builds a fresh activity, which must read the saved choice back for its
        // first request.
        open();
        click(R.id.title_layout);
        drain();
        assertEquals("1|1|2", sent("getusernearslist.php", "type", "index", "selecttype"));
        click(R.id.sheader_right3);
        assertEquals(R.id.woman_user_rb, ((RadioGroup) latestDialog().findViewById(R.id.user_gender_gp)).getCheckedRadioButtonId());
        // OK applies what the dialog shows: the saved type stays when only the gender changes
        latestDialog().findViewById(R.id.man_user_rb).performClick();
        latestDialog().findViewById(R.id.confirmation_btn).performClick();
        drain();
        // Only the gender changed, to men, which sends selecttype 1, while type stays 1.
        assertEquals("1|1", sent("getusernearslist.php", "type", "selecttype"));
    }

    @Test
    public void searchAdventureAndChatEntriesOpenTheirScreens() throws Exception {
        open();
        // The play shortcut starts no screen; it switches to a category page, where the search
        // button moves to sheader_right.
        Object[][] rows = {
            {R.id.sheader_left, KindSearchActivity.class},
            {R.id.skills_screen_adventure, RiskActivity.class},
            {R.id.skills_screen_chat, TalkActivity.class},
            {R.id.ss_play, null},
            // on a category page the search is on the right
            {R.id.sheader_right, KindSearchActivity.class},
        };
        for (Object[] row : rows) {
            click((Integer) row[0]);
            if (row[1] != null) {
                assertEquals(((Class<?>) row[1]).getName(), startedClass());
            }
        }
    }

    @Test
    public void theCallDurationIsUploadedOnItsBroadcastAndRetriedThreeMoreTimes() throws Exception {
        open();
        ApplicationEx.callId = "c9";
        ApplicationEx.callStartTime = 1700000000L;
        ApplicationEx.callDuration = 65L;
        Intent ended = new Intent("com.action.uploadCallDuration");

        tab.sendBroadcast(ended);
        drain();
        // The call id, start time and duration from ApplicationEx's static fields must reach
        // notify_call.php unchanged.
        assertEquals("c9|1700000000|65", sent("notify_call.php", "actionid", "callstart", "calltime"));

        System.setProperty("netaffair.server", failingUrl);
        tab.sendBroadcast(ended);
        // Six drains leave room for the first attempt and each retry, all of which hit the failing
        // server.
        for (int i = 0; i < 6; i++) {
            drain();
        }
        // 4 is the first failed upload plus three retries.
        assertEquals(4, failed.get());
    }

    @Test
    public void theLoadFailLayoutRetries() throws Exception {
        System.setProperty("netaffair.server", failingUrl);
        open();
        // With every request failing, the fail layout shows and the hot list stays empty.
        assertEquals(View.VISIBLE, view(R.id.load_fail_layout).getVisibility());
        assertEquals(0, hotCount());

        System.setProperty("netaffair.server", backendUrl);
        click(R.id.load_fail_layout);
        // A tap shows the loading layout at once, before the retried request returns.
        assertEquals(View.VISIBLE, view(R.id.loading_layout).getVisibility());
        drain();
        assertEquals(2, hotCount());
        assertEquals(View.GONE, view(R.id.load_fail_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.loading_layout).getVisibility());

        // the categories failed too, so a shortcut fetches them first and then shows its title
        click(R.id.ss_play);
        drain();
        assertEquals("玩", text(view(R.id.sheader_title)));
        assertEquals(View.VISIBLE, view(R.id.sheader_title).getVisibility());
        assertEquals(View.GONE, view(R.id.title_layout).getVisibility());
    }
}
