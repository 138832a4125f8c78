/*
 * Checks that request classes parse the replies in backend-values into the expected field values.
 * The main test first registers many rows and then runs them in order. After that, it reads the
 * parameters the StandInBackend recorded for a few actions, so the order of the rows affects what
 * those final checks see. Further tests cover the user home reply, which also sets a static
 * completeness flag, the mapping of the hot list's arguments to parameters, and the call-duration
 * upload.
 */
package com.jalvirio.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.analysis.bean.Hotskills;
import com.jalvirio.analysis.bean.UserhomeBean;
import com.jalvirio.base.Constant;
import com.jalvirio.bean.Session;
import com.jalvirio.netaffair.request.impl.*;
import com.jalvirio.service.SessionServer;
import com.jalvirio.standin.StandInBackend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyValuesTest {

    private interface Send<T> {
        T send() throws Exception;
    }

    private StandInBackend backend;
    /**
     * Filled by row() and run together in the main test; each entry is a closure over one request
     * and its expected values.
     */
    private final List<Runnable> rows = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/backend-values"));
        System.setProperty("netaffair.server", backend.start(0));
        // The sessionkey the final checks expect, k-7, comes from this session.
        SessionServer.get().setSession(new Session(7, "小明", "k-7", 300, 1));
    }

    @After
    public void stopBackend() {
        System.clearProperty("netaffair.server");
        SessionServer.get().setSession(null);
        // Static values shared with the code under test; they are reset here so the next test
        // starts from zero.
        ApplicationEx.USER_INFO_INTERGRITY = 0;
        Constant.longitude = 0;
        Constant.latitude = 0;
        backend.stop();
    }

    /** One row: the request is sent, and the values read from its result must be the expected ones. */
    private <T> void row(String name, Send<T> request, Function<T, List<?>> values, Object... expected) {
        // The request is not sent here; it runs only when the row list is run in the test.
        rows.add(() -> {
            try {
                // Expected and extracted values are compared as lists, so boxed types must match
                // too. For example, 23L is a Long and would not equal an Integer 23.
                assertEquals(name, Arrays.asList(expected), values.apply(request.send()));
            } catch (Exception e) {
                // The Runnable cannot throw checked exceptions, so a failure from send is wrapped
                // and keeps the row name.
                throw new AssertionError(name, e);
            }
        });
    }

    /**
     * Shorthand for building value lists, both in the extractors and for expected values.
     */
    private static List<?> v(Object... values) {
        return Arrays.asList(values);
    }

    @Test
    public void eachAnalysisReturnsTheValuesOfItsReplyFile() {
        row("skill info list", () -> new GetSkillInfoListRequest(0, 1, 2, 0, 0, 1.0, 2.0, 0, 5, 1).send(),
                r -> v(r.mSkillLists.pageSum, r.mSkillLists.skills.get(0).skillId), 3, 11);
        row("skills list", () -> new SkillsListRequest("10", "1", "2", "0", "", "1", "0", "0", "3", "1", "2").send(),
                r -> v(r.skills.get(0).skillname, r.skills.get(0).price), "吉他教学", "50");
        row("adventure skill", () -> new GetSkillsAdventureRequest(21).send(),
                r -> v(r.skillid, r.skillname, r.categoryid), 21, "陪聊", 4);
        row("talk skill", () -> new GetSkillsTalkInfoRequest(21).send(), r -> v(r.price), "10");
        row("skill to change", () -> new GetSkillsInfoRequest(22).send(),
                r -> v(r.skillid, r.notice, r.categoryid), 22, "自带相机", 5);
        row("skills info", () -> new GetSkillsRequest(23, true).send(), r -> v(r.id, r.title), 23L, "书法");
        // Here the result itself is the checked value, the count 2.
        row("unconfirmed", () -> new GetUnconfirmedOrder().send(), r -> v(r), 2);
        row("call orders", () -> new GetUserCallOrder("7").send(),
                r -> v(r.size(), r.get(0).actionid, r.get(0).calltime), 1, "c-1", "65");
        row("collect", () -> new GetUserCollectRequest().send(), r -> v(r.get(0).userid, r.get(0).usernick), 8, "小红");
        row("gifts", () -> new GetUserGiftRequest().send(), r -> v(r.get(0).giftid, r.get(0).giftname), 3, "鲜花");
        row("user info", () -> new GetUserInfoRequest().send(), r -> v(r.nickname, r.cityid), "小明", "10");
        row("my requires", () -> new GetUserRequiresRequest().send(), r -> v(r.get(0).id, r.get(0).needname), 41L, "找人遛狗");
        row("my skills", () -> new GetUserSkillsRequest().send(), r -> v(r.get(0).title), "书法");
        // balance is a float, so the expected value must be 12.5f to compare equal.
        row("wallet", () -> new GetUserWalletRequest().send(), r -> v(r.balance), 12.5f);
        row("withdraw", () -> new GetWithDrawState("100", "a@b.cn", "王").send(), r -> v(r.state, r.total_fee), "1", "100");
        row("give gift", () -> new GiveGiftRequest(7, 3).send(), r -> v(r.statuscode, r.giftid), "1", 3);
        row("my require", () -> new MyRequiresRequest(41).send(), r -> v(r.details, r.price), "每天一次", "30");
        row("online", () -> new UpdateOnlineStateRequest(2).send(), r -> v(r.state), "1");
        row("praise list", () -> new PraiseListRequest("1", "5", "1").send(),
                r -> v(r.pageSum, r.users.get(0).usernick), 1, "小红");
        row("report", () -> new ReportMenberRequset("8", "广告").send(), r -> v(r.message), "举报成功");
        row("require info", () -> new RequireInfoRequest(42).send(), r -> v(r.id, r.needname), 42L, "修电脑");
        row("require list", () -> new RequireListRequest("10", "1", "0", "", "1", "3", "1", "2").send(),
                r -> v(r.pageSum, r.requires.get(0).id), 2, 43L);
        row("require near list", () -> new RequirenearListRequest("10", "0", "1", "1", "2").send(),
                r -> v(r.requires.get(0).id), 44L);
        row("comments", () -> new SkillsCommentInfoRequest("1", "23", "1").send(),
                r -> v(r.comments.get(0).leave_id, r.comments.get(0).leave_mess), 51, "很好");
        row("titles", () -> new SkillTalkAdventureNumRequest().send(), r -> v(r.get(0).id, r.get(0).name), 1, "新手");
        row("topics", () -> new SkillTalkRequest().send(), r -> v(r.get(0).name), "电影");
        row("times", () -> new SkillTalkTimeRequest().send(), r -> v(r.get(0).name), "30分钟");
        row("trade comments", () -> new TradeCommentRequest("1", "21", "1").send(),
                r -> v(r.comments.get(0).content), "准时");
        row("update user", () -> new UpdateUserInfoRequest("大明", "", "", "", "", "你好", "0", "", "1").send(),
                r -> v(r.nickname, r.signature), "大明", "你好");
        row("upload first step", () -> new UploadFirstepRequest("voice", 4).send(), r -> v(r.fileid, r.count), "f-9", 4);
        // Rows run in the order they were added; the first failure stops the rest.
        rows.forEach(Runnable::run);

        // Read after all rows ran, so these are the parameters of the latest request each action
        // received.
        Map<String, String> wallet = backend.lastParams("getuserinfo.php");
        assertEquals("account", wallet.get("type"));
        assertEquals("k-7", wallet.get("sessionkey"));
        assertEquals("2", backend.lastParams("changeline.php").get("line_state"));
        assertEquals("广告", backend.lastParams("informuser.php").get("content"));
        // The update-user row must leave cityid out of the sent form.
        assertFalse(backend.lastParams("updateuserinfo.php").containsKey("cityid"));
    }

    @Test
    public void userHomeWithTwoPhotosAndFullDataMarksTheInfoComplete() throws Exception {
        UserhomeBean home = new GetUserhomeRequest().send();

        assertEquals(Arrays.asList("s1.jpg", "s2.jpg"), home.photourls);
        assertEquals(Arrays.asList("b1.jpg", "b2.jpg"), home.bigurls);
        assertEquals(v(3, 5, 2, 4, 1, 12.5f, 4.5f, "100%", "v.amr", "", "wb-1"),
                v(home.attention, home.fans, home.myordernum, home.skillnum, home.requirenum, home.balance,
                        home.creditpoint, home.datumperfect, home.uservoice, home.qq_token, home.weibo_token));
        // Two photos plus full data set the static flag to 1; stopBackend puts it back to 0.
        assertEquals(1, ApplicationEx.USER_INFO_INTERGRITY);
    }

    @Test
    public void hotListReturnsBothItemsAndSendsTheGivenPosition() throws Exception {
        List<Hotskills> hot = new HotskillsListRequest(116.5, 39.9, 10, 1, 2, 0, 1, 3).send();

        assertEquals(2, hot.size());
        // Each hot item carries the list's pageSum, which is 2 for both.
        assertEquals(v(31, 2, 32, 2), v(hot.get(0).skillId, hot.get(0).pageSum, hot.get(1).skillId, hot.get(1).pageSum));
        Map<String, String> params = backend.lastParams("getskillindexslist.php");
        // The arguments map in order: 116.5 to x, 39.9 to y, 10 to cityid, the fifth argument 2 to
        // index, 0 to selecttype, 1 to s and 3 to o. The fourth argument is not among the checked
        // parameters.
        assertEquals(v("116.5", "39.9", "10", "2", "0", "1", "3"), v(params.get("x"), params.get("y"),
                params.get("cityid"), params.get("index"), params.get("selecttype"), params.get("s"), params.get("o")));
    }

    @Test
    public void callDurationStatusReplyOfOneIsASuccess() throws Exception {
        // A reply status of 1 is returned as true. The sessionkey the upload sends comes from the
        // session set in startBackend.
        assertTrue(new UploadCallDuration("c-1", "1700000000", "65").send());

        Map<String, String> params = backend.lastParams("notify_call.php");
        assertEquals(v("c-1", "1700000000", "65", "k-7"), v(params.get("actionid"), params.get("callstart"),
                params.get("calltime"), params.get("sessionkey")));
    }
}
