/*
 * Full-screen pager over the image addresses in the "photos" extra, opening at the "position"
 * extra. Each page is a new ImageView filled by ImageCacheFactory.display with a placeholder
 * drawable. The view is added to the container when the page is instantiated and removed when it
 * is destroyed, and the view itself serves as the page's key object.
 */
package com.jalvirio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvirio.R;
import com.jalvirio.cache.image.ImageCacheFactory;

import java.util.ArrayList;

/**
 * 相片浏览：左右翻看"photos"中的大图，从第"position"张开始。图片取自图片缓存，未缓存时下载好前为占位图。
 */
public class PhotoPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_pager_layout);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages, so instantiateItem is never asked for a
                // position.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(PhotoPagerActivity.this);
                // The placeholder shows until the cache supplies the image for this address.
                ImageCacheFactory.display(view, photos.get(position), R.drawable.photo_default);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Defaults to page 0 when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
