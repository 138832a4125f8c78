/*
 * Checks that ChatTitleBar, built from an activity showing the chat_title_bar layout, binds its
 * title, back, more, call and line-icon fields to that activity's existing views rather than to
 * new ones.
 */
package com.jalvirio.ui.widget;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.jalvirio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTitleBarTest {

    @Test
    public void findsTheTitleBarViewsOfTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content is set before the bar is built, because the assertions compare the bar's
        // fields by identity with views found in this activity.
        activity.setContentView(R.layout.chat_title_bar);

        ChatTitleBar bar = new ChatTitleBar(activity);

        assertSame(activity.findViewById(R.id.title), bar.titleTV);
        assertSame(activity.findViewById(R.id.back), bar.leftBtn);
        assertSame(activity.findViewById(R.id.more), bar.moreIv);
        assertSame(activity.findViewById(R.id.call), bar.callIv);
        assertSame(activity.findViewById(R.id.line_icon), bar.lineIcon);
    }
}
