/*
 * Robolectric tests drive MyTabActivity against a StandInBackend that answers each action from a
 * JSON file in a temporary folder and records the parameters of the last request per action. Every
 * test opens the tab through open(), acts on its views, dialogs and popups, then checks views,
 * toasts, preferences, started intents and what the backend received. reply() overwrites an
 * action's file in the middle of a test, so only requests sent after it get the new answer.
 * Network work finishes asynchronously, so results are awaited with until() rather than asserted
 * straight away.
 */
package com.jalvirio.activity;

import static com.jalvirio.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvirio.R;
import com.jalvirio.base.Constant;
import com.jalvirio.bean.ImagesInfo;
import com.jalvirio.cache.image.ImageCacheFactory;
import com.jalvirio.service.HiyiqiPathServer;
import com.jalvirio.service.SessionServer;
import com.jalvirio.standin.StandInBackend;
import com.jalvirio.thirdparty.AccessTokenKeeper;
import com.jalvirio.utils.CommonUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyTabActivityTest {

    /**
     * A new folder is made for every test, so files written by reply() in one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private StandInBackend backend;
    private ActivityController<MyTabActivity> controller;
    private MyTabActivity tab;

    @Before
    public void startBackend() throws Exception {
        // Seeds the folder with the default answers; listFiles returns null when the directory is
        // absent, so the loop needs it to exist.
        for (File f : new File("src/test/resources/backend-mine").listFiles()) {
            Files.copy(f.toPath(), new File(data.getRoot(), f.getName()).toPath());
        }
        backend = new StandInBackend(data.getRoot());
        // Publishes the address that start returns under netaffair.server; stopBackend clears it,
        // so no test reaches an earlier backend.
        System.setProperty("netaffair.server", backend.start(0));
        // These statics outlive a single test in the same JVM, so they are reset here; for example
        // the login tests assert userID becomes 7 and must start from 0.
        Constant.theblacklist = null;
        Constant.userID = 0;
        Constant.vipState = 0;
        Constant.isReadRequire = Constant.isReadSkill = false;
        ApplicationEx.USER_INFO_INTERGRITY = 0;
        SessionServer.get().setSession(null);
    }

    @After
    public void stopBackend() {
        // The property is cleared before the backend stops, so nothing started afterwards picks up
        // a stopped address.
        System.clearProperty("netaffair.server");
        backend.stop();
    }

    /**
     * The file name is the action plus ".json": reply("authcode", …) replaces authcode.json, while
     * param() looks the same requests up as "authcode.php".
     */
    private void reply(String action, String json) throws Exception {
        Files.write(new File(data.getRoot(), action + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The value of key in the last request of the action, or null. */
    private String param(String action, String key) {
        // lastParams gives null for an action that was never requested, so param() returns null
        // instead of throwing.
        Map<String, String> params = backend.lastParams(action);
        return params == null ? null : params.get(key);
    }

    /** Opens the tab and waits for the home data and the blacklist count. */
    private MyTabActivity open() throws InterruptedException {
        // setup() carries the activity through create, start, resume and the first layout before
        // the tab is read.
        controller = Robolectric.buildActivity(MyTabActivity.class).setup();
        tab = controller.get();
        // The grid adapter and the blacklist count come from separate replies, so both are
        // awaited; "2人" matches the two ids 5 and 9 that the blacklist screen later receives.
        until(() -> grid().getAdapter() != null && text(R.id.blacklist).equals("2人"));
        return tab;
    }

    /**
     * Unlike clickIn, this runs all work posted to the main looper, so assertions see the state
     * the click leads to.
     */
    private void click(int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the resource id a drawable was built from, so icons can be
     * compared with R.drawable constants.
     */
    private static int drawable(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private int drawable(int id) {
        return drawable(tab.findViewById(id));
    }

    /** The class of the screen started since the last call, or null. */
    private String started() {
        // getNextStartedActivity consumes the intent it returns, so each call sees only launches
        // since the previous call.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private GridView grid() {
        return (GridView) tab.findViewById(R.id.mine_beinfo_gridview);
    }

    /**
     * Grid items are ImagesInfo objects; the position counts cells from the start of the grid.
     */
    private String photo(int position) {
        return ((ImagesInfo) grid().getAdapter().getItem(position)).imagePath;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Advances the looper's clock and runs whatever falls due, which drives countdowns and
     * recording timers without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Does not idle the looper; the tests only use it where the dialog reacts within the click
     * itself.
     */
    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private SharedPreferences prefs() {
        // Opens the same preferences file the activity uses, so values written here are read by
        // the tab on resume.
        return RuntimeEnvironment.getApplication().getSharedPreferences(CommonUtils.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void opensWithTheGuideTheSavedStateTheHomeDataAndTheBlacklistCount() throws Exception {
        // Online state 2 is shown with icon_leave, the same pairing the state panel test checks.
        prefs().edit().putInt("online_state", 2).commit();
        // Only s1.jpg is placed where the backend can serve it; s2.jpg is left absent so its cell
        // keeps the default image.
        Files.copy(new File("stubs/data/s1.jpg").toPath(), new File(data.getRoot(), "s1.jpg").toPath());
        open();

        assertEquals(R.drawable.icon_leave, drawable(R.id.online_state_iv));
        assertEquals("4单", text(R.id.my_order));
        assertEquals("12.5元", text(R.id.my_meney));
        assertEquals("5个", text(R.id.my_skill));
        assertEquals("6个", text(R.id.my_requires));
        assertEquals("3人", text(R.id.my_collect));
        assertEquals("2", text(R.id.my_fans));
        assertEquals("100%", text(R.id.my_info));
        // Ratings are floats, so a small tolerance is used.
        assertEquals(4.5f, ((RatingBar) tab.findViewById(R.id.my_ratingbar)).getRating(), 0.01);
        assertEquals(3, ((GridView) tab.findViewById(R.id.mine_beinfo_gridview)).getAdapter().getCount());
        assertEquals("http://voice.example/v_1.amr", tab.findViewById(R.id.mbase_voice_pro).getTag());
        assertEquals(R.drawable.mine_sina_no_binding, drawable(R.id.sina_binding));
        assertEquals(R.drawable.mine_binding_off, drawable(R.id.qq_binding));
        assertEquals("wb-token", AccessTokenKeeper.readAccessToken(tab, "com_weibo_sdk_android").getToken());
        assertEquals("2人", text(R.id.blacklist));
        // the first photo comes from the stand-in and is drawn; the second, missing there, keeps the placeholder
        until(() -> grid().getChildCount() > 1 && ((BitmapDrawable) ((ImageView) grid().getChildAt(0)).getDrawable())
                .getBitmap().getPixel(32, 32) == Color.rgb(232, 89, 12));
        // Waits until s2.jpg has been requested, so the placeholder check comes after the failed
        // fetch and not before it.
        until(() -> backend.lastParams("s2.jpg") != null);
        assertEquals(R.drawable.photo_default, drawable(grid().getChildAt(1)));

        View guide = tab.findViewById(R.id.guide_layout);
        View release = tab.findViewById(R.id.guide_release_layout);
        View online = tab.findViewById(R.id.guide_online_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(View.VISIBLE, release.getVisibility());
        // Each tap on the guide moves one step: first the release hint gives way to the online
        // hint, then that hides, and the third tap hides the whole guide.
        click(R.id.guide_layout);
        assertEquals(View.GONE, release.getVisibility());
        assertEquals(View.VISIBLE, online.getVisibility());
        click(R.id.guide_layout);
        assertEquals(View.GONE, online.getVisibility());
        assertEquals(View.VISIBLE, guide.getVisibility());
        click(R.id.guide_layout);
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void theVerificationPopupCountsDownOnlyOnSuccessAndShowsEachResult() throws Exception {
        // With is_verify true the tab shows no verification popup; it is cleared afterwards and
        // the tab resumed, so the popup comes from the check made on resume.
        prefs().edit().putBoolean("is_verify", true).commit();
        open();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        prefs().edit().putBoolean("is_verify", false).commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View body = popup.getContentView();
        TextView getCode = (TextView) body.findViewById(R.id.get_code_tv);

        // statenum 1 only shows the once per five minutes toast and leaves the button text as it
        // was.
        reply("authcode", "{\"authcode\": {\"statenum\": 1}}");
        getCode.performClick();
        until(() -> "五分钟内只能获取一次验证码".equals(toast()));
        assertEquals("get", param("authcode.php", "type"));
        assertEquals("获取验证码", getCode.getText().toString());

        // statenum 10 starts a countdown at 119 s; one second of looper time later the label reads
        // 118 s.
        reply("authcode", "{\"authcode\": {\"statenum\": 10}}");
        getCode.performClick();
        until(() -> "有效期119s".equals(getCode.getText().toString()));
        idleFor(1000);
        assertEquals("有效期118s", getCode.getText().toString());

        ((EditText) body.findViewById(R.id.code_et)).setText("123");
        // A three digit code is rejected by the tab with a toast, before the answers below are
        // tried.
        body.findViewById(R.id.confirm).performClick();
        assertEquals("请输入正确的验证码", toast());
        ((EditText) body.findViewById(R.id.code_et)).setText("1234");
        // Each row pairs an answer's statenum with the toast it should bring; the toasts differ,
        // so until can tell one round from the next.
        String[][] results = {{"2", "请勿频繁提交，每个验证码有效次数为20次"}, {"3", "验证码错误"}};
        for (String[] result : results) {
            reply("authcode", "{\"authcode\": {\"statenum\": " + result[0] + "}}");
            body.findViewById(R.id.confirm).performClick();
            until(() -> result[1].equals(toast()));
            // The four digit code is sent as code on every attempt.
            assertEquals("1234", param("authcode.php", "code"));
        }

        // The flags are set before the confirm that succeeds; the wait then ends on the dialog
        // whose title reads 验证成功.
        Constant.isReadRequire = Constant.isReadSkill = true;
        reply("authcode", "{\"authcode\": {\"statenum\": 10}}");
        body.findViewById(R.id.confirm).performClick();
        until(() -> {
            View title = ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_title);
            return title != null && ((TextView) title).getText().toString().equals("验证成功");
        });
    }

    @Test
    public void resumeLogsInWithTheSavedAccount() throws Exception {
        // Saved user name and password make resume log in with userlogin; the session key k7 from
        // that login is then sent with getuserhome.
        prefs().edit().putString("user_name", "ming").putString("password", "pw").commit();
        // With vipState 1 the phrase entry is visible once logged in.
        Constant.vipState = 1;
        open();

        until(() -> "k7".equals(param("getuserhome.php", "sessionkey")));
        assertEquals("ming", param("userlogin.php", "loginname"));
        assertEquals(7, Constant.userID);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.phrase_layout).getVisibility());
    }

    @Test
    public void resumeLogsInWithTheStoredTokenAndItsFailuresAreHandled() throws Exception {
        // A stored weibo token makes resume log in through openlogin, sending its token and uid as
        // token and open_id.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("wb");
        token.setUid("u1");
        AccessTokenKeeper.writeAccessToken(RuntimeEnvironment.getApplication(), token, "com_weibo_sdk_android");
        open();
        until(() -> Constant.userID == 7);
        assertEquals("wb", param("openlogin.php", "token"));
        assertEquals("u1", param("openlogin.php", "open_id"));

        // Error 213 puts the number from errormsg, here 30, into the stored time difference and
        // opens the login screen.
        reply("openlogin", "{\"errorcode\": 213, \"errorname\": \"time\", \"errormsg\": \"30\"}");
        // Clears the session from the first login, so the next resume runs openlogin again.
        SessionServer.get().setSession(null);
        controller.pause().resume();
        until(() -> AccessTokenKeeper.getDifftime(tab) == 30);
        assertEquals(LoginWayActivity.class.getName(), started());

        // Error 211 shows errormsg as a toast, removes the stored token, turns third-party login
        // off and again opens the login screen.
        reply("openlogin", "{\"errorcode\": 211, \"errorname\": \"auth\", \"errormsg\": \"验证失败\"}");
        controller.pause().resume();
        until(() -> "验证失败".equals(toast()));
        assertNull(AccessTokenKeeper.readAccessToken(tab, "com_weibo_sdk_android"));
        assertFalse(AccessTokenKeeper.isThirdPartyLogin(tab));
        assertEquals(LoginWayActivity.class.getName(), started());
    }

    @Test
    public void anAlbumPhotoIsTurnedUploadedAndShownInTheGrid() throws Exception {
        open();
        // The grid holds two photos and one further cell, three in all; tapping position 2 opens
        // the dialog whose album option starts a pick.
        grid().performItemClick(null, 2, 2);
        clickIn(ShadowDialog.getLatestDialog(), R.id.mine_fb_dia_toalbum);
        Intent pick = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = data.newFile("p.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // A picked image is handed on to RorateImage with its file path as localpath.
        shadowOf(tab).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent rotate = shadowOf(tab).getNextStartedActivity();
        assertEquals(RorateImage.class.getName(), rotate.getComponent().getClassName());
        assertEquals(picture.getPath(), rotate.getStringExtra("localpath"));

        // The reload after upload returns three photos with s3 second, so the grid grows from 3 to
        // 4 cells and s3 lands at position 1.
        reply("getuserhome", "{\"mUserhome\": {\"photourls\": [\"http://img.example/s1.jpg\", \"http://img.example/s3.jpg\","
                + " \"http://img.example/s2.jpg\"], \"bigurls\": [\"b1\", \"b3\", \"b2\"]}}");
        // The path from RorateImage is uploaded with type 1, sending the file's name.
        shadowOf(tab).receiveResult(rotate, Activity.RESULT_OK, new Intent().putExtra("bitmappath", picture.getPath()));
        until(() -> "上传成功".equals(toast()));
        assertEquals("1", param("uploadfile.php", "type"));
        assertEquals("p.jpg", param("uploadfile.php", "file"));
        // The new photo is cached under the key generateKey builds from its URL.
        assertTrue(new File(ImageCacheFactory.getCacheDir(), ImageCacheFactory.generateKey("http://img.example/s3.jpg")).isFile());
        // Four cells are the three photos plus the cell that follows them, as three were two plus
        // one at open.
        assertEquals(4, grid().getAdapter().getCount());
        assertEquals("http://img.example/s3.jpg", photo(1));
    }

    @Test
    public void tappingAPhotoOpensThePagerOnIt() throws Exception {
        open();
        grid().performItemClick(null, 1, 1);

        Intent pager = shadowOf(tab).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        // The pager gets the big image URLs, not the grid's, and the index of the tapped photo.
        assertEquals(Arrays.asList("http://img.example/b1.jpg", "http://img.example/b2.jpg"),
                pager.getStringArrayListExtra("photos"));
    }

    @Test
    public void aPhotoIsSetAsHeadOrDeleted() throws Exception {
        open();
        // Long pressing the first photo hides the option that sets a head picture, since position
        // 0 is already the head.
        grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 0, 0);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.mine_fb_dia_toalbum).getVisibility());

        // After the head changes, the reload lists s2 first, which the wait below relies on.
        reply("getuserhome", "{\"mUserhome\": {\"photourls\": [\"http://img.example/s2.jpg\", \"http://img.example/s1.jpg\"],"
                + " \"bigurls\": [\"b2\", \"b1\"]}}");
        grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 1, 1);
        clickIn(ShadowDialog.getLatestDialog(), R.id.mine_fb_dia_toalbum);
        until(() -> "http://img.example/s2.jpg".equals(photo(0)));
        // Only the file name of the chosen photo is sent as avatarname; its full URL is saved as
        // head_pic_url.
        assertEquals("s2.jpg", param("alertavatar.php", "avatarname"));
        assertEquals("头像修改成功", toast());
        assertEquals("http://img.example/s2.jpg", prefs().getString("head_pic_url", null));

        // Position 1 now holds s1, and the second option deletes it; the grid then has one photo
        // plus the cell after it.
        grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 1, 1);
        clickIn(ShadowDialog.getLatestDialog(), R.id.mine_fb_dia_tocamera);
        until(() -> grid().getAdapter().getCount() == 2);
        assertEquals("s1.jpg", param("deletephoto.php", "photoname"));
        assertEquals("图片删除成功", toast());
        assertEquals("http://img.example/s2.jpg", photo(0));
    }

    /** Starts a recording and writes what the microphone would have; returns the file. */
    private File record() throws Exception {
        click(R.id.mbase_voice_layout);
        // The output path is read from the tab's private mVoPath field; the bytes written give
        // later upload and delete checks a real file.
        File file = new File(ReflectionHelpers.getField(tab, "mVoPath") + ".amr");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    @Test
    public void aVoiceIntroIsRecordedListenedToUploadedOrCancelled() throws Exception {
        // Every source reports 1000 ms of length and no preparation delay, so playback can begin
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        open();
        File voice = record();
        Dialog recording = ShadowDialog.getLatestDialog();
        // After 500 ms the volume icon shows its first level, amp1.
        idleFor(500);
        assertEquals(R.drawable.amp1, drawable(recording.findViewById(R.id.voice_valume)));
        clickIn(recording, R.id.voice_stop);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertFalse(recording.isShowing());

        clickIn(choice, R.id.listenlayout);
        assertEquals(R.drawable.voice_playing, drawable(choice.findViewById(R.id.vstate_icon)));
        // Upload answers carry uploaderror "1" and the file URL; the reload returns the new voice,
        // which becomes the voice view's tag.
        reply("uploadfile", "{\"uploaderror\": \"1\", \"fileUrl\": \"http://voice.example/v_2.amr\"}");
        reply("getuserhome", "{\"mUserhome\": {\"uservoice\": \"http://voice.example/v_2.amr\", \"photourls\": [], \"bigurls\": []}}");
        clickIn(choice, R.id.vupload);
        until(() -> "添加成功".equals(toast()));
        // Voice uploads use type 4 and send the recorded file's name.
        assertEquals("4", param("uploadfile.php", "type"));
        assertEquals(voice.getName(), param("uploadfile.php", "file"));
        assertEquals("http://voice.example/v_2.amr", tab.findViewById(R.id.mbase_voice_pro).getTag());

        voice = record();
        clickIn(ShadowDialog.getLatestDialog(), R.id.voice_stop);
        // Cancelling after stop deletes the recorded file.
        clickIn(ShadowDialog.getLatestDialog(), R.id.vcancel);
        assertFalse(voice.exists());

        voice = record();
        recording = ShadowDialog.getLatestDialog();
        // 120 000 ms is the two minute limit; the extra 500 ms passes it, so recording stops on
        // its own, the dialog closes and the file is deleted.
        idleFor(120 * 1000 + 500);
        assertEquals("录音时间不能超过2分钟", toast());
        assertFalse(recording.isShowing());
        assertFalse(voice.exists());
    }

    @Test
    public void theSavedVoiceIsFetchedPlayedAndStopped() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        open();
        // v_1.amr is placed where the backend serves it; once fetched it is stored in the voice
        // cache directory.
        Files.write(new File(data.getRoot(), "v_1.amr").toPath(), new byte[] {1});

        // http://voice.example/v_1.amr comes from the stand-in that netaffair.server names
        click(R.id.mbase_listen_layout);
        until(() -> drawable(R.id.mbase_voice_pro) == R.drawable.voice_playing);
        assertTrue(new File(HiyiqiPathServer.get().getVoiceCacheDir(), "v_1.amr").isFile());
        // A second tap on the listen entry stops playback and restores the idle icon.
        click(R.id.mbase_listen_layout);
        assertEquals(R.drawable.voice_icon, drawable(R.id.mbase_voice_pro));
    }

    @Test
    public void theStatePanelSetsEachOnlineStateAndShowsARefusal() throws Exception {
        open();
        View panel = tab.findViewById(R.id.state_layout);
        // Tapping the title opens the state panel; choosing any state closes it.
        click(R.id.title_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Each row is the panel entry, the state number sent and stored, and the icon then shown.
        int[][] states = {{R.id.state_leave_layout, 2, R.drawable.icon_leave},
                {R.id.state_refuse_layout, 3, R.drawable.icon_refuse},
                {R.id.state_online_layout, 1, R.drawable.icon_online}};
        for (int[] state : states) {
            click(state[0]);
            // The stored state is awaited because it is written once the change request has
            // answered.
            until(() -> prefs().getInt("online_state", 0) == state[1]);
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals(String.valueOf(state[1]), param("changeline.php", "line_state"));
            assertEquals(state[2], drawable(R.id.online_state_iv));
            // Each change is also broadcast with the new state as onlineState; only the latest
            // broadcast is checked.
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent last = sent.get(sent.size() - 1);
            assertEquals("com.hiyiqi.broadcase.updateOnlineState", last.getAction());
            assertEquals(state[1], last.getIntExtra("onlineState", 0));
        }

        // A state of "0" in the answer counts as a refusal: the icon and the stored state stay at
        // 1, left by the last row above.
        reply("changeline", "{\"online\": {\"state\": \"0\"}}");
        click(R.id.state_leave_layout);
        until(() -> "在线状态修改失败，请重试".equals(toast()));
        assertEquals(R.drawable.icon_online, drawable(R.id.online_state_iv));
        assertEquals(1, prefs().getInt("online_state", 0));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        open();
        // Several entries lead to the same screen, such as both skill entries to MySkillActivity.
        Object[][] entries = {{R.id.my_dynamic_lay, DynamicListActivity.class},
                {R.id.my_attention_layout, MyCollectActivity.class}, {R.id.my_fans_layout, MemberFansActivity.class},
                {R.id.mine_right, VerifyActivity.class}, {R.id.my_skill_lay, MySkillActivity.class},
                {R.id.my_skills_layout, MySkillActivity.class}, {R.id.my_order_lay, MyorderActivity.class},
                {R.id.my_meney_lay, MyWalletActivity.class}, {R.id.my_info_lay, MyInfoActivity.class},
                {R.id.my_collect_layout, MyCollectActivity.class}, {R.id.my_require_lay, MyRequireActivity.class},
                {R.id.request_skill_layout, MyRequireActivity.class}, {R.id.my_set_lay, SettingActivity.class},
                {R.id.third_patry, BindingActivity.class}, {R.id.phrase_layout, PhraseSettingActivity.class},
                {R.id.comment_lay, RecommentSkills.class}, {R.id.my_help_lay, MyhelpActivity.class},
                {R.id.my_feedback_lay, ChatActivity.class}};
        for (Object[] entry : entries) {
            click((Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), started());
        }

        // Adding a skill needs is_verify first and then USER_INFO_INTERGRITY 1; each missing
        // condition gives its own toast and only both open AddSkillGuideActivity.
        click(R.id.mine_left);
        assertEquals("请先完成手机验证", toast());
        prefs().edit().putBoolean("is_verify", true).commit();
        ApplicationEx.USER_INFO_INTERGRITY = 0;
        click(R.id.mine_left);
        assertEquals("资料不完整喔！到'我的'界面完善后再发技能吧", toast());
        ApplicationEx.USER_INFO_INTERGRITY = 1;
        click(R.id.mine_left);
        assertEquals(AddSkillGuideActivity.class.getName(), started());

        click(R.id.blacklist_layout);
        Intent black = shadowOf(tab).getNextStartedActivity();
        // The blacklist screen gets the ids 5 and 9; its result with only 9 drops the count from 2
        // to 1.
        assertEquals(Arrays.asList(5, 9), black.getIntegerArrayListExtra("blackList"));
        shadowOf(tab).receiveResult(black, Activity.RESULT_OK,
                new Intent().putIntegerArrayListExtra("list", new ArrayList<>(Arrays.asList(9))));
        assertEquals("1人", text(R.id.blacklist));

        // With zero attention and fans, those two entries no longer start any screen, which the
        // null from started() confirms.
        reply("getuserhome", "{\"mUserhome\": {\"attention\": 0, \"fans\": 0, \"photourls\": [], \"bigurls\": []}}");
        tab.sendBroadcast(new Intent("com.upload_userdata"));
        until(() -> text(R.id.my_fans).equals("0") && text(R.id.my_collect).equals("0人"));
        click(R.id.my_attention_layout);
        click(R.id.my_fans_layout);
        assertNull(started());
    }

    @Test
    public void pullRefreshAndTheUserDataBroadcastReload() throws Exception {
        open();
        reply("getuserhome", "{\"mUserhome\": {\"myordernum\": 8, \"photourls\": [], \"bigurls\": []}}");
        View scroll = tab.findViewById(R.id.my_tab_scroll);
        long time = SystemClock.uptimeMillis();
        // The finger moves down from y 10 to 900 at x 100, far enough to start a pull refresh;
        // each event is 20 ms after the previous one.
        int[][] drag = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}};
        for (int[] step : drag) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(time, time += 20, step[0], 100, step[1], 0));
        }
        until(() -> text(R.id.my_order).equals("8单"));

        reply("getuserhome", "{\"mUserhome\": {\"myordernum\": 9, \"photourls\": [], \"bigurls\": []}}");
        tab.sendBroadcast(new Intent("com.upload_userdata"));
        until(() -> text(R.id.my_order).equals("9单"));
    }

    @Test
    public void theBackKeyAsksAndThenFinishesTheApplication() throws Exception {
        open();
        // Both the down and the up of the back key are sent; the exit question appears in a dialog
        // and the tab keeps running.
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出客户端吗？", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());
        assertFalse(tab.isFinishing());

        // Confirming sends line_state 2 through changeline before the tab finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "2".equals(param("changeline.php", "line_state")));
        assertTrue(tab.isFinishing());
    }
}
