/*
 * Checks that CommonUtils answers its last-user-id and verified queries from whichever Session was
 * most recently given to the shared SessionServer. It also checks that a new session fully
 * replaces the earlier one.
 */
package com.jalvirio.service;

import static org.junit.Assert.assertEquals;

import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.bean.Session;
import com.jalvirio.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionServerTest {

    @After
    public void clearSession() {
        // The session lives in a process-wide singleton, so it is cleared after every test;
        // otherwise the next test would start with the last session set below.
        SessionServer.get().setSession(null);
    }

    @Test
    public void commonUtilsReadsBackTheLastSessionsUserAndVerifyState() {
        ApplicationEx app = ApplicationEx.getInstance();
        CommonUtils utils = CommonUtils.getInstance();

        // In these assertions the fifth constructor argument decides getIsVerify: 1 reads back as
        // true here and 0 as false below.
        SessionServer.get().setSession(new Session(1024, "小明", "k-1024", 300, 1));
        assertEquals(1024, utils.getLastedUserID(app));
        assertEquals(true, utils.getIsVerify(app));

        // The second session must replace the first, so both the id and the verify flag are
        // expected to switch rather than keep the earlier values.
        SessionServer.get().setSession(new Session(2048, "小红", "k-2048", 300, 0));
        assertEquals(2048, utils.getLastedUserID(app));
        assertEquals(false, utils.getIsVerify(app));
    }
}
