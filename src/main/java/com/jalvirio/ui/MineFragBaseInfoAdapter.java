/*
 * Feeds a grid with one ImageView per ImagesInfo entry, in list order. An entry with type 1 is
 * drawn as the fixed add-photo cell. Every other entry is passed to ImageCacheFactory with its
 * imagePath and a default placeholder.
 */
package com.jalvirio.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvirio.R;
import com.jalvirio.bean.ImagesInfo;
import com.jalvirio.cache.image.ImageCacheFactory;

import java.util.List;

/**
 * 相册的格子：边长imageScale的方格，相片取自图片缓存（未缓存时下载好前为占位图），添加格子显示加号
 */
public class MineFragBaseInfoAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ImagesInfo> mImages;
    private final int mImageScale;

    public MineFragBaseInfoAdapter(Context context, List<ImagesInfo> images, int imageScale) {
        mContext = context;
        mImages = images;
        mImageScale = imageScale;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        // Size and scale type are set only when a cell is created. Recycled cells keep them, which
        // works because every cell uses the same mImageScale.
        if (view == null) {
            view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new AbsListView.LayoutParams(mImageScale, mImageScale));
        }
        ImagesInfo info = mImages.get(position);
        if (info.type == 1) {
            // A recycled cell may last have shown a photo, so its tag is cleared before the plus
            // image is set.
            view.setTag(null);
            view.setImageResource(R.drawable.mine_add_photo);
        } else {
            ImageCacheFactory.display(view, info.imagePath, R.drawable.photo_default);
        }
        return view;
    }
}
