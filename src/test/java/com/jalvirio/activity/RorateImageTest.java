/*
 * Drives RorateImage with a generated 40×20 PNG passed as the localpath extra. One tap on the
 * image and one on save must finish the activity with RESULT_OK. The result must also carry a
 * bitmappath extra naming a file whose size shows a quarter turn.
 */
package com.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvirio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RorateImageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachTapTurnsThePictureAQuarterAndSaveHandsBackTheFile() throws Exception {
        File source = folder.newFile("s.png");
        try (OutputStream out = new FileOutputStream(source)) {
            // Width and height differ on purpose, so a quarter turn shows up as swapped sides in
            // the saved file.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RorateImage screen = Robolectric.buildActivity(RorateImage.class,
                new Intent().putExtra("localpath", source.getPath())).setup().get();

        // The image is tapped exactly once before saving; the expected size below assumes one
        // quarter turn.
        screen.findViewById(R.id.rorate_image).performClick();
        screen.findViewById(R.id.rorate_save).performClick();

        // Save must both finish the screen and set the result before the file is checked.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Only the bounds are decoded, so outWidth and outHeight are filled without loading the
        // pixels.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getStringExtra("bitmappath"), saved);
        // 40×20 turned once gives 20 wide and 40 high.
        assertEquals(20, saved.outWidth);
        assertEquals(40, saved.outHeight);
    }
}
