/*
 * Loads the image at the "localpath" extra, downsampled so its longer side is at most 1280 pixels,
 * and shows it. Each tap rotates it a quarter turn. Saving writes the current bitmap as a JPEG
 * into the folder given by HiyiqiPathServer.getMineHeadPicPath and returns that file's path as
 * "bitmappath". A missing or undecodable path closes the activity with a toast.
 */
package com.jalvirio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvirio.R;
import com.jalvirio.service.HiyiqiPathServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 旋转图片：显示"localpath"的图片，每点一下转四分之一圈；保存后以"bitmappath"交回保存的文件
 */
public class RorateImage extends Activity {

    /** 解码时长边不超过此值 */
    private static final int MAX_SIDE = 1280;

    /**
     * The current, possibly rotated, bitmap; it is replaced on each tap and written out by save.
     */
    private Bitmap mBitmap;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rorate_image_layout);
        // decode returns null for a missing extra or a file BitmapFactory cannot decode.
        mBitmap = decode(getIntent().getStringExtra("localpath"));
        if (mBitmap == null) {
            Toast.makeText(this, "无法打开该图片", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mImageView = (ImageView) findViewById(R.id.rorate_image);
        mImageView.setImageBitmap(mBitmap);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Builds a new bitmap on each tap, with width and height swapped; for example,
                // 1280x960 becomes 960x1280.
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                        mBitmap.getHeight(), matrix, true);
                mImageView.setImageBitmap(mBitmap);
            }
        });
        findViewById(R.id.rorate_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits. For example, a 4000x3000 image gives
        // 4000, then 2000, then 1000, so the sample is 4 and the decoded size is about 1000x750.
        // If the bounds pass fails, both sizes are -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options clear inJustDecodeBounds, so the second pass decodes the pixels at the
        // chosen sample.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        // The millisecond timestamp gives each save a new file name.
        File file = new File(HiyiqiPathServer.get().getMineHeadPicPath(),
                "r_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when compress or the write fails.
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 on the 0 to 100 scale.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On failure the activity stays open with no result set, so the user can try again.
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("bitmappath", file.getPath()));
        finish();
    }
}
