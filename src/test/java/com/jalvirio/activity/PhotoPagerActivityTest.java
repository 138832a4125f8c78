package com.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.jalvirio.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerActivityTest {

    @Test
    public void pagesThroughThePhotosFromTheGivenPosition() {
        Intent intent = new Intent().putExtra("position", 2)
                .putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList("b1", "b2", "b3")));
        PhotoPagerActivity screen = Robolectric.buildActivity(PhotoPagerActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) screen.findViewById(R.id.photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(pager.findViewWithTag("b3"));
    }
}
