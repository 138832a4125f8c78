/*
 * Checks that BlackDBControl keeps one list per user id, replaces a user's list on a repeated
 * save, and returns an empty list for a user with nothing saved.
 */
package com.jalvirio.service.message;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlackDBControlTest {

    @Test
    public void eachUserGetsOnlyTheListStoredForThem() {
        BlackDBControl db = BlackDBControl.get();
        db.saveBlackList(7, Arrays.asList(30, 10, 20));
        db.saveBlackList(8, Arrays.asList(99));
        // This second save for user 7 drops 10 and 20, so the query expects [30, 40], not a merge
        // of both saves.
        db.saveBlackList(7, Arrays.asList(30, 40));

        assertEquals(Arrays.asList(30, 40), db.queryBlackList(7));
        assertEquals(Arrays.asList(99), db.queryBlackList(8));
        assertEquals(Collections.emptyList(), db.queryBlackList(9));
    }
}
