/*
 * Drives BlackListActivity against a StandInBackend whose blacklist.json reply the test writes
 * itself. A tap on a user must send the removal request; on state 1 it updates the list, the
 * result intent, the database and Constant.theblacklist, while state 0 changes nothing. Constant
 * fields are static and shared between tests, so the finally block resets them and stops the
 * backend.
 */
package com.jalvirio.activity;

import static com.jalvirio.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalvirio.R;
import com.jalvirio.base.Constant;
import com.jalvirio.service.message.BlackDBControl;
import com.jalvirio.standin.StandInBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void tappingAUserRemovesThemThroughTheServerAndHandsBackTheRest() throws Exception {
        File reply = new File(data.getRoot(), "blacklist.json");
        // The reply file lives in the folder given to the backend, so rewriting it later changes
        // the next answer without restarting the server.
        Files.write(reply.toPath(), "{\"state\": \"1\"}".getBytes());
        StandInBackend backend = new StandInBackend(data.getRoot());
        System.setProperty("netaffair.server", backend.start(0));
        // User 7 is the owner whose stored blacklist is checked below through BlackDBControl.
        Constant.userID = 7;
        Constant.theblacklist = new ArrayList<>(Arrays.asList(5, 9));
        try {
            BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, new Intent()
                    .putIntegerArrayListExtra("blackList", new ArrayList<>(Arrays.asList(5, 9)))).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.black_list_view);
            assertEquals(2, list.getAdapter().getCount());

            // Row 0 is user 5, so the request must carry deluserid 5.
            list.performItemClick(null, 0, 0);
            // The removal runs in the background; waiting for the success toast makes sure the
            // assertions see its effects.
            until(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("5", backend.lastParams("blacklist.php").get("deluserid"));
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(Arrays.asList(9), shadowOf(screen).getResultIntent().getIntegerArrayListExtra("list"));
            assertEquals(Arrays.asList(9), BlackDBControl.get().queryBlackList(7));
            assertEquals(Arrays.asList(9), Constant.theblacklist);

            // State 0 makes the next removal fail: the failure toast appears and user 9 stays
            // listed.
            Files.write(reply.toPath(), "{\"state\": \"0\"}".getBytes());
            list.performItemClick(null, 0, 0);
            until(() -> "移出失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, list.getAdapter().getCount());
        } finally {
            System.clearProperty("netaffair.server");
            Constant.theblacklist = null;
            Constant.userID = 0;
            backend.stop();
        }
    }
}
