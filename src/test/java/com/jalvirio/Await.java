/*
 * Polls a condition for up to 20 s, sleeping 10 ms and idling the paused main looper between
 * checks so results posted from background threads get delivered.
 */
package com.jalvirio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** For the tests: the wait for the condition that a test then checks. */
public final class Await {

    private Await() {
    }

    /** Runs the main looper, while the background work comes back, until done holds; fails after 20 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that turns true right at the deadline
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
