/*
 * Launches each launcher activity of the app's own package against a StandInBackend reading
 * stubs/data, with a simulated GPS location, and waits for each screen to settle. It then prints
 * the screen's visible texts and renders its decor view to a PNG in target. The backend's URL goes
 * into the netaffair.server system property before any activity starts and is cleared after the
 * last one.
 */
package com.jalvirio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirio.standin.StandInBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README, "Start"): opens every launcher entry of the manifest against the stand-in
 * backend with the data in stubs/data, prints the texts on each screen and saves it as
 * target/<activity>.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInBackend backend = new StandInBackend(new File("stubs/data"));
        // Port 0 lets the system choose a free port; start returns the address the app is pointed
        // at.
        System.setProperty("netaffair.server", backend.start(0));
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.40);
        here.setLatitude(39.90);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            // The manifest gives only the class name, so the class is loaded by name and must be
            // an Activity subclass.
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            View screen = activity.getWindow().getDecorView();
            String texts = "";
            // the background work is done when the screen has not changed for a second
            for (int quiet = 0, round = 0; quiet < 10 && round < 150; round++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                String now = texts(screen);
                quiet = now.equals(texts) ? quiet + 1 : 0;
                texts = now;
            }
            System.out.println("== " + entry.activityInfo.name + "\n" + texts);
            // setup has laid out the decor view, so its size is the screen's; native graphics mode
            // makes the drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target", type.getSimpleName() + ".png");
            // The target folder must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-> " + png);
        }
        System.clearProperty("netaffair.server");
        backend.stop();
    }

    /** the texts of the shown views, one a line */
    private static String texts(View view) {
        // A hidden view and its whole subtree contribute nothing, so only what a user would see is
        // printed.
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are dropped so blank labels add no empty lines.
            return text.length() == 0 ? "" : text + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
