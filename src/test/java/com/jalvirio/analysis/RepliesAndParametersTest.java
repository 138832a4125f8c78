/*
 * Runs one Robolectric test per row built by rows(). Each row sends a request against a
 * StandInBackend reading backend-parameters, then hands the parsed result, and the parameters
 * recorded for the row's action, to the row's check. The action decides which recorded request the
 * parameters come from, so a row whose request goes to another action would check the wrong map.
 * Before each row a session for user 7 with key k-7 is installed, and the expected sessionkey
 * values in the checks come from it.
 */
package com.jalvirio.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jalvirio.analysis.bean.CategoryBean;
import com.jalvirio.analysis.bean.ProvinceBean;
import com.jalvirio.bean.Session;
import com.jalvirio.netaffair.request.impl.*;
import com.jalvirio.service.SessionServer;
import com.jalvirio.standin.StandInBackend;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * One row per request and the analysis class that reads its reply: the request is sent
 * to the stand-in, whose reply file for the action gives the values checked, with the parameters
 * the stand-in received.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RepliesAndParametersTest {

    /**
     * Sends one request and returns its parsed result; the throws clause lets request failures
     * reach JUnit as test errors.
     */
    interface Send<T> {
        T send() throws Exception;
    }

    /**
     * Asserts on the parsed result and on the parameter map the backend recorded for the row's
     * action.
     */
    interface Check<T> {
        void check(T result, Map<String, String> params);
    }

    /**
     * Fixes the order the constructor receives: name, action, sender, checker. Binding both
     * lambdas to one T lets each check read typed fields of the result without casts.
     */
    private static <T> Object[] row(String name, String action, Send<T> send, Check<T> check) {
        return new Object[] {name, action, send, check};
    }

    /**
     * The first element of each row, its name, becomes the test name.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> rows() {
        return Arrays.asList(
            row("ActivityJump: a list of two", "activityjump.php", () -> new ActivityJumpRequest().send(), (r, p) -> {
                assertEquals(2, r.size());
                assertEquals("周末桌游", r.get(0).title);
                assertEquals("http://img/2.png", r.get(1).imageurl);
                assertEquals("http://act/2", r.get(1).jumpurl);
            }),
            row("AddSkill", "addskill.php", () -> new DoIssueSkillsRequest("1", "吉他", "d", "n", "11", "1", "50",
                    "1", "0", "0", "0", "", "", "-2", "1", "-200", "0", "na").send(), (r, p) -> {
                assertEquals("1", r.statuscode);
                assertEquals(88L, r.skillid);
                assertEquals("吉他", p.get("skillname"));
                assertEquals("na", p.get("addextra"));
            }),
            row("AuthCode: getting a code sends no code", "authcode.php", () -> new AuthCodeRequest("get", "getAuthCode").send(), (r, p) -> {
                assertEquals(10, r.statenum);
                assertEquals("get", p.get("type"));
                assertFalse(p.containsKey("code"));
                assertEquals("k-7", p.get("sessionkey"));
            }),
            row("BlackList", "blacklist.php", () -> new GetBlackListRequest().send(), (r, p) -> {
                // This analysis returns the blacklist as one comma-joined string rather than a
                // list.
                assertEquals("3,5", r);
                assertEquals("1", p.get("type"));
            }),
            row("Category: nested subcategories", "nologin.php", () -> new GetCategoryRequest("category").send(), (r, p) -> {
                CategoryBean play = r.get(0);
                assertEquals("1", play.cId);
                assertEquals("玩", play.cName);
                assertEquals(2, play.subCategorys.size());
                // Subcategories keep the reply's order; the first one has id "0".
                assertEquals("0", play.subCategorys.get(0).cId);
                assertEquals("桌游", play.subCategorys.get(1).cName);
                assertEquals("category", p.get("get"));
            }),
            row("City", "nologin.php", () -> new GetCityRequest("11").send(), (r, p) -> {
                assertEquals(1101, r.get(0).cityId);
                assertEquals("北京", r.get(0).cityName);
                assertEquals("city", p.get("get"));
                assertEquals("11", p.get("pro_id"));
            }),
            row("Province", "nologin.php", () -> new GetProvinceRequest().send(), (r, p) -> {
                ProvinceBean beijing = r.get(1);
                assertEquals(11, beijing.proId);
                assertEquals("北京", beijing.proName);
                assertEquals("province", p.get("get"));
            }),
            row("ChatUser", "getchatuser.php", () -> new GetChatUserRequest("3").send(), (r, p) -> {
                assertEquals("小红", r.users.get(0).usernick);
                assertEquals("3", p.get("users"));
            }),
            row("CheckBump", "touch.php", () -> new CheckBumpRequest(116.5, 39.9).send(), (r, p) -> {
                assertEquals(7, r.userid);
                assertEquals("116.5", p.get("x"));
                assertEquals("39.9", p.get("y"));
            }),
            row("CloudFile", "gethistory.php", () -> new GetCloudFileRequest().send(), (r, p) -> {
                assertEquals("a", r.get(0).historyname);
                assertEquals("d/a.dat", r.get(0).datpath);
            }),
            row("Collect", "attentionlist.php", () -> new CollectListRequest("7").send(), (r, p) -> {
                assertEquals(2, r.pageSum);
                assertEquals(3, r.users.get(0).userid);
                assertEquals("7", p.get("user_id"));
            }),
            row("Fans", "fancelist.php", () -> new BeCollectListRequest("7").send(), (r, p) -> {
                assertEquals("小刚", r.users.get(0).usernick);
            }),
            row("DeleteCloudFile", "deletehistory.php", () -> new DeleteCloudFileRequest("a").send(), (r, p) -> {
                // Result types differ per analysis: this one is an Integer status, while the two
                // image rows below return a boolean.
                assertEquals(Integer.valueOf(1), r);
                assertEquals("a", p.get("historyname"));
            }),
            row("DeleteImage", "deletephoto.php", () -> new DoDeleteImageRequest("p.jpg").send(), (r, p) -> {
                assertTrue(r);
                assertEquals("p.jpg", p.get("photoname"));
            }),
            row("EditHeadImage", "alertavatar.php", () -> new DoEditHeadImageRequest("p.jpg").send(), (r, p) -> {
                assertFalse(r);
                assertEquals("p.jpg", p.get("avatarname"));
            }),
            row("DownloadDat", "downloaddat.php", () -> new GetLoaddatRequest("d/a.dat").send(), (r, p) -> {
                assertEquals(Arrays.asList("http://f/1.jpg", "http://f/2.jpg"), r);
                assertEquals("d/a.dat", p.get("datpath"));
            }),
            row("Dynamic", "getmydynamiclist.php", () -> new GetDynamicOfUserRequest(7, 2).send(), (r, p) -> {
                // The first entry has type 3 and a long_time of 12; the adddynamic row below sends
                // the same kind of length as long_time.
                DynamicAnalysis.Dynamic voice = r.mDynamicList.get(0);
                assertEquals(5, voice.id);
                assertEquals(3, voice.type);
                assertEquals(12, voice.long_time);
                assertEquals("2", p.get("index"));
            }),
            row("DynamicSpace: only type 2 sends the session key", "getdynamiclist.php", () -> new GetAllOfTheDynamicRequest(1, 1).send(), (r, p) -> {
                assertEquals("早", r.mDynamicList.get(0).comment);
                assertFalse(p.containsKey("sessionkey"));
            }),
            row("DynamicComment", "getdynamicleave.php", () -> new GetDynamicCommentsRequest(5, 7, 1).send(), (r, p) -> {
                assertEquals(9, r.mCommentList.get(0).id);
                assertEquals("赞", r.mCommentList.get(0).comment);
                assertEquals("7", p.get("master_id"));
            }),
            row("DynamicDeleteAndAdd: a voice sends its length", "adddynamic.php", () -> new AddDynamicRequest(3, "听", 12).send(), (r, p) -> {
                assertEquals(1, r.state);
                assertEquals("12", p.get("long_time"));
            }),
            row("DynamicDeleteAndAdd: a state that is no number is rejected", "deldynamic.php",
                    () -> assertThrows(JSONException.class, () -> new DeleteDynamicRequest(5).send()), (r, p) -> {
                assertEquals("5", p.get("id"));
            }),
            row("Friendlist", "getfriend.php", () -> new getFriendlistRequest().send(), (r, p) -> {
                assertEquals(3, r.get(0).userID);
                assertEquals("在吗", r.get(0).content);
            }),
            row("Member", "getmemberslist.php", () -> new GetMemberRequest(1101, 1, 1, 39.9, 116.5).send(), (r, p) -> {
                assertEquals(7, r.members.get(0).userid);
                assertEquals("1101", p.get("citiyid"));
                assertEquals("116.5", p.get("x"));
            }),
            row("MemberInfo", "getmembers.php", () -> new GetMemberInfoRequest("7").send(), (r, p) -> {
                assertEquals("小明", r.usernick);
                assertEquals("h7", r.headurl);
            }),
            row("MemberSkills", "getuserskill.php", () -> new GetMemberSkillsRequest("7").send(), (r, p) -> {
                assertEquals("吉他", r.skills.get(0).title);
            }),
            row("MyOrder", "payorder.php", () -> new GetMyOrder().send(), (r, p) -> {
                assertEquals("o-1", r.orderid);
                assertEquals(50, r.total_fee);
            }),
            row("PayOrder", "payorder.php", () -> new GetOrderInfo(100).send(), (r, p) -> {
                assertEquals("o-2", r.orderid);
                assertEquals("100", p.get("total_fee"));
            }),
            row("MySkillsList", "getchatskill.php", () -> new GetMyskillsListRequest("1").send(), (r, p) -> {
                assertEquals(88L, r.mSkillsList.get(0).id);
            }),
            row("NearbyUsers", "getusernearslist.php", () -> new GetNearByUsersRequest(0, 1, 2, 116.5, 39.9).send(), (r, p) -> {
                assertEquals(1, r.state);
                assertEquals(9, r.mNearbyBean.usrList.get(1).userId);
                assertEquals("2", p.get("selecttype"));
                assertEquals("39.9", p.get("y"));
            }),
            row("Phrase", "getusefullist.php", () -> new GetPhraseListRequest().send(), (r, p) -> {
                assertEquals("2", r.mPhraseList.get(0).useful_id);
                assertEquals("马上到", r.mPhraseList.get(0).useful_mess);
            }),
            row("RErroemess: a status reply", "addcollect.php", () -> new AddcollectRequest(88).send(), (r, p) -> {
                assertEquals("1", r.statuscode);
                assertEquals("关注成功", r.message);
                assertEquals("88", p.get("id"));
            }),
            row("IssueSkills", "delfriend.php", () -> new DeletefriendRequest(3).send(), (r, p) -> {
                assertEquals("0", r.statuscode);
                assertEquals("3", p.get("friend_id"));
            }),
            row("CreateGame: statuscode 1 is true", "creategame.php", () -> new CreateChatGame("3", "1", "2", "5").send(), (r, p) -> {
                assertTrue(r);
                assertEquals("5", p.get("quertion_num"));
            }),
            row("AStatus", "deldynamicleave.php", () -> new DeleteDynamicCommentRequest(5, 9).send(), (r, p) -> {
                assertEquals(Integer.valueOf(1), r);
                assertEquals("9", p.get("leave_id"));
            }),
            row("SearchKeyWord", "getkeyword.php", () -> new GetkeywordRequest().send(), (r, p) -> {
                // List.of compares equal to any list holding the same elements in the same order.
                assertEquals(List.of("吉他", "英语"), r);
            }),
            row("MineSkillsinfo", "getmineskills.php", () -> new GetMineSkillsInfoRequest(88).send(), (r, p) -> {
                assertEquals("入门", r.content);
                assertEquals("88", p.get("id"));
            }));
    }

    /**
     * Selects which action's recorded parameters the check receives.
     */
    private final String mAction;
    private final Send<Object> mSend;
    private final Check<Object> mCheck;
    private StandInBackend mBackend;

    /**
     * The casts are unchecked, but row() pairs each sender with a checker of the same T, so the
     * Object views agree at run time.
     */
    @SuppressWarnings("unchecked")
    public RepliesAndParametersTest(String name, String action, Send<?> send, Check<?> check) {
        mAction = action;
        mSend = (Send<Object>) send;
        mCheck = (Check<Object>) check;
    }

    @Before
    public void startBackend() throws Exception {
        mBackend = new StandInBackend(new File("src/test/resources/backend-parameters"));
        System.setProperty("netaffair.server", mBackend.start(0));
        // The session-key checks in the rows read this key, k-7.
        SessionServer.get().setSession(new Session(7, "小明", "k-7", 300, 1));
    }

    @After
    public void stopBackend() {
        System.clearProperty("netaffair.server");
        // Cleared so this session does not reach tests that expect none.
        SessionServer.get().setSession(null);
        mBackend.stop();
    }

    @Test
    public void theReplyIsParsedAndTheParametersSent() throws Exception {
        // Each row sends exactly once; its check then reads the parameters recorded for its action
        // after that send.
        Object result = mSend.send();
        mCheck.check(result, mBackend.lastParams(mAction));
    }
}
