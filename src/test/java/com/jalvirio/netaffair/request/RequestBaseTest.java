/*
 * Exercises the shared request path with several request classes against a StandInBackend serving
 * the backend folder. Reply fields must reach the caller, and error replies must surface as
 * HiypPlatformException with their code. The token and session key must be sent. Sent messages
 * must be counted and reported as new only once. With netaffair.server unset, a request must fall
 * back to its own built-in host.
 */
package com.jalvirio.netaffair.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvirio.analysis.bean.UserLogin;
import com.jalvirio.base.Constant;
import com.jalvirio.bean.MessageData;
import com.jalvirio.bean.Session;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.impl.DoRegisterResquest;
import com.jalvirio.netaffair.request.impl.GetMessageResquest;
import com.jalvirio.netaffair.request.impl.GetMsgCountResquest;
import com.jalvirio.netaffair.request.impl.LoginRequest;
import com.jalvirio.netaffair.request.impl.PostToken;
import com.jalvirio.netaffair.request.impl.SendMsgResquest;
import com.jalvirio.netaffair.request.impl.ThirdPartyLoginRequest;
import com.jalvirio.netaffair.request.impl.UserStates;
import com.jalvirio.service.SessionServer;
import com.jalvirio.standin.StandInBackend;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBaseTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/backend"));
        System.setProperty("netaffair.server", backend.start(0));
    }

    @After
    public void stopBackend() {
        System.clearProperty("netaffair.server");
        // One test installs a session; clearing it here keeps it out of the others.
        SessionServer.get().setSession(null);
        backend.stop();
    }

    @Test
    public void loginReturnsTheReplyUserAndSendsTheCredentials() throws Exception {
        UserLogin login = new LoginRequest("13800000000", "secret").send();

        assertEquals(1024, login.userid);
        assertEquals("小明", login.usernick);
        assertEquals("k-1024", login.sessionkey);
        assertEquals(1, login.phoneverify);
        // The credentials are sent as form fields named loginname and password.
        Map<String, String> params = backend.lastParams("userlogin.php");
        assertEquals("13800000000", params.get("loginname"));
        assertEquals("secret", params.get("password"));
    }

    @Test
    public void errorRepliesReachTheCallerWithTheirCode() throws Exception {
        try {
            new ThirdPartyLoginRequest("open", "token", "openid", 1, true, 1000L).send();
            fail();
        } catch (HiypPlatformException e) {
            // Code and message come from the error reply, so a caller can tell 213 from other
            // codes and read "30" as the message.
            assertEquals(213, e.getCode());
            assertEquals("30", e.getMessage());
        }
        try {
            new DoRegisterResquest("138", "p", "n", "1", "1", "1", "0", "0", "c").send();
            fail();
        } catch (HiypPlatformException e) {
            // A second error reply with another code shows the code is taken from each reply.
            assertEquals(404, e.getCode());
        }
    }

    @Test
    public void keepLoginSendsTheTokenAndTheSessionPass() throws Exception {
        // PostToken reads the session key from this session, which is why keeplogin.php receives
        // k-1024.
        SessionServer.get().setSession(new Session(1024, "小明", "k-1024", 300, 1));

        assertEquals("1", new PostToken("push-1").send());
        assertEquals("push-1", backend.lastParams("keeplogin.php").get("token"));
        assertEquals("k-1024", backend.lastParams("keeplogin.php").get("sessionkey"));

        new UserStates("push-2").send();
        assertEquals("push-2", backend.lastParams("nologintoken.php").get("token"));
    }

    @Test
    public void aMessageIsRelayedStoredAndCountedNewOnce() throws Exception {
        // The receiving user is set to 2 before the exchange, matching the user the count and
        // fetch requests below ask for.
        Constant.userID = 2;
        MessageData sent = new SendMsgResquest((short) 1, 1L, 1, 0L, 0, 0L, 2, 0, "你好").send();
        assertEquals(1, sent.returnCode);

        // One message was sent, so the count for user 2 is 1.
        assertEquals(1, new GetMsgCountResquest((short) 2, 1L, 2, 0L, 1, 0L).send().totalCount);
        MessageData first = new GetMessageResquest((short) 3, 1L, 2, 0L, 1, 0L).send();
        assertEquals(1, first.msgcount);
        assertEquals(1, first.newMsgcount);
        assertEquals(1, first.fromUserID);
        assertEquals(1L, first.maxMessageID);

        // The second fetch still sees the message but no longer as new, so newMsgcount falls from
        // 1 to 0.
        MessageData second = new GetMessageResquest((short) 3, 1L, 2, 0L, 1, 0L).send();
        assertEquals(1, second.msgcount);
        assertEquals(0, second.newMsgcount);
    }

    @Test
    public void withTheSettingUnsetARequestNamesItsOwnUrl() throws Exception {
        // With the setting cleared, the request uses its own URL. That host cannot be resolved
        // here, and the exception message names it.
        System.clearProperty("netaffair.server");
        try {
            new LoginRequest("a", "b").send();
            fail();
        } catch (UnknownHostException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("app.example"));
        }
    }
}
