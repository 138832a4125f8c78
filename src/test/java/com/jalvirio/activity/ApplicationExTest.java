/*
 * Verifies that ApplicationEx.finishApplication finishes every started activity, including one
 * that is a plain Activity rather than a BaseActivity.
 */
package com.jalvirio.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationExTest {

    @Test
    public void finishApplicationFinishesEveryOpenActivity() {
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A plain Activity shows that finishApplication also reaches activities that do not extend
        // BaseActivity.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(first.isFinishing());

        ApplicationEx.getInstance().finishApplication();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
