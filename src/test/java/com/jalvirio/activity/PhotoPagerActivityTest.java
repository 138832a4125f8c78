/*
 * Checks that the photo pager opens on the position given in its intent and fetches each page's
 * photo from the server named by the netaffair.server property. Here that server is a
 * StandInBackend serving files from a temporary folder. Only b3.jpg exists in that folder, so the
 * third page must show the fetched bitmap. The second page's fetch finds no file, so that page
 * must keep the default drawable.
 */
package com.jalvirio.activity;

import static com.jalvirio.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvirio.R;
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

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void pagesThroughThePhotosFromTheGivenPositionAndShowsTheFetchedBigPhoto() throws Exception {
        // Only the current page's photo is put in the served folder; b2.jpg is left out so its
        // page takes the failure path.
        Files.copy(new File("stubs/data/s1.jpg").toPath(), new File(data.getRoot(), "b3.jpg").toPath());
        StandInBackend backend = new StandInBackend(data.getRoot());
        // The address the backend returns becomes netaffair.server, so the activity's image
        // requests reach the backend rather than the host in the URLs.
        System.setProperty("netaffair.server", backend.start(0));
        try {
            Intent intent = new Intent().putExtra("position", 2).putStringArrayListExtra("photos", new ArrayList<>(
                    Arrays.asList("http://img.example/b1.jpg", "http://img.example/b2.jpg", "http://img.example/b3.jpg")));
            // setup() runs the activity through its start-up lifecycle, so the pager and its
            // adapter already exist when the views are read below.
            PhotoPagerActivity screen = Robolectric.buildActivity(PhotoPagerActivity.class, intent).setup().get();

            ViewPager pager = (ViewPager) screen.findViewById(R.id.photo_pager);
            assertEquals(3, pager.getAdapter().getCount());
            // Position 2 is zero-based, so the pager opens on the third URL, b3.jpg.
            assertEquals(2, pager.getCurrentItem());
            ImageView big = (ImageView) pager.findViewWithTag("http://img.example/b3.jpg");
            // Loading is asynchronous, so the check polls until the pixel at (32, 32) has the
            // expected color from the copied stub image.
            until(() -> ((BitmapDrawable) big.getDrawable()).getBitmap().getPixel(32, 32) == Color.rgb(232, 89, 12));
            // ViewPager also builds the page next to the current one. Waiting until the backend
            // has recorded the b2.jpg request makes sure that page's fetch has been answered
            // before its placeholder is checked.
            until(() -> backend.lastParams("b2.jpg") != null);
            ImageView missing = (ImageView) pager.findViewWithTag("http://img.example/b2.jpg");
            assertEquals(R.drawable.photo_default, shadowOf(missing.getDrawable()).getCreatedFromResId());
        } finally {
            // Cleared in finally so a failing assertion never leaves the property set for later
            // tests.
            System.clearProperty("netaffair.server");
            backend.stop();
        }
    }
}
