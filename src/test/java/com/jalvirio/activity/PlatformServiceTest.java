/*
 * Runs BaseActivity's two platform services and the registered message service against a
 * StandInBackend serving the backend-values replies. Each call must return the value parsed from
 * its reply file, and the message service must send the state it is given.
 */
package com.jalvirio.activity;

import static com.jalvirio.Await.until;
import static org.junit.Assert.assertEquals;

import com.jalvirio.service.ServiceManager;
import com.jalvirio.service.message.ImessageMutual;
import com.jalvirio.standin.StandInBackend;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformServiceTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/backend-values"));
        // Setting the property before each test makes every service call below go to this backend.
        System.setProperty("netaffair.server", backend.start(0));
    }

    @After
    public void stopBackend() {
        System.clearProperty("netaffair.server");
        // A static flag that a user-home reply can set; it is put back to 0 so later tests start
        // from the same state.
        ApplicationEx.USER_INFO_INTERGRITY = 0;
        backend.stop();
    }

    @Test
    public void eachTabsServiceCallReturnsTheReply() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        // Both service fields are read below, so both create calls must come first.
        activity.createPublicPlatformService();
        activity.createSeckeyPlatformService();

        // The skill id 31 comes from the first entry of the hot-skills reply in backend-values.
        assertEquals(31, activity.mPublicPlatformService.getHotskills(116.5, 39.9, 10, 1, 1, 0, 1, 3).get(0).skillId);
        assertEquals("100%", activity.mSeckeyPlatformService.getUserhomeInfo().datumperfect);
    }

    @Test
    public void theRegisteredMessageServiceSendsTheUserState() throws Exception {
        ((ImessageMutual) ServiceManager.getService("message")).setUserState(2);

        // setUserState sends in the background, so the test waits until the backend has recorded a
        // changeline.php request before reading its line_state.
        until(() -> backend.lastParams("changeline.php") != null);
        assertEquals("2", backend.lastParams("changeline.php").get("line_state"));
    }
}
