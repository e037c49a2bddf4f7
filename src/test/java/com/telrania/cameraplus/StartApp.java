/*
 * Launches the app's launcher activity under Robolectric and saves a picture of its screen. The
 * activity is found by resolving a MAIN/LAUNCHER intent for the package, built and set up, and its
 * decor view is drawn into a bitmap. The bitmap is written as a PNG to the path in the
 * "screenshot" system property.
 */
package com.telrania.cameraplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * What start.sh runs: the manifest's launcher activity, drawn into the PNG named by the screenshot
 * property.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launcherDrawsItsScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first matching activity is used. If none matches, get(0) throws.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();

        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup() having laid out
        // the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // When the property is unset, getProperty returns null and the stream constructor throws.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
