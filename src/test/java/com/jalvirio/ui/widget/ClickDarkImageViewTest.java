/*
 * Renders ClickDarkImageView with native graphics and checks that the pressed state draws darker
 * for both shape values, 0 and 1. It compares the summed colour of the centre pixel before and
 * after setPressed(true).
 */
package com.jalvirio.ui.widget;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jalvirio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClickDarkImageViewTest {

    /**
     * Draws the view into a new bitmap of its own size and sums the red, green and blue of its
     * centre pixel (0 to 765, alpha ignored). A lower sum is darker; the view must be laid out
     * first, since Bitmap.createBitmap rejects a zero width or height.
     */
    private static int centreBrightness(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int c = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    @Test
    public void pressedDrawsDarkerForTheRoundedAndTheOvalShape() {
        for (int shape = 0; shape <= 1; shape++) {
            ClickDarkImageView view = new ClickDarkImageView(RuntimeEnvironment.getApplication());
            view.setImageResource(R.drawable.ic_pulltorefresh_arrow, shape, 4, 4);
            // Measured and laid out at exactly 40 by 40, so the pixel compared is (20, 20).
            view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 40, 40);

            int normal = centreBrightness(view);
            view.setPressed(true);
            int pressed = centreBrightness(view);

            assertTrue("shape " + shape + ": " + pressed + " < " + normal, pressed < normal);
        }
    }
}
