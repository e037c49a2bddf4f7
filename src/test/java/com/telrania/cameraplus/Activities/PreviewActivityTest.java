/*
 * Drives the photo-source screen. It checks the more-apps grid filled from a local backend, the
 * no-network toast, the camera and gallery results, and which editor each mode's result opens.
 * setUp fixes mode 2 and clears Preview_Activity.cImg so that each test starts without a picture.
 * Tests needing another mode set MainActivity.clickedbutton before building the activity. Results
 * are fed back with receiveResult, and a non-null cImg shows that the picture was decoded.
 */
package com.telrania.cameraplus.Activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.darsh.multipleimageselect.models.Image;
import com.telrania.cameraplus.AppSettings;
import com.telrania.cameraplus.afterEffect.AfterEffect_Activity;
import com.telrania.cameraplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Before
    public void setUp() {
        MainActivity.clickedbutton = 2;
        Preview_Activity.cImg = null;
    }

    /** Idles the main looper until the condition holds, as Parse and Volley answer from other threads. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // A 60-second real-time limit. The assertion after the loop turns a timeout into a
        // failure.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void moreAppsGridShowsTheServersEntriesButThisApp() throws Exception {
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        final GridView grid = preview.findViewById(R.id.iconGridView);
        waitFor(() -> grid.getAdapter() != null);
        ListAdapter apps = grid.getAdapter();
        // Exactly two entries are expected, and neither of them is this app.
        assertEquals(2, apps.getCount());
        for (int i = 0; i < apps.getCount(); i++) {
            String link = ((AppSettings) apps.getItem(i)).getAppId();
            // Each entry's getAppId ends with one of the two other package names.
            assertTrue(link.endsWith("com.example.frames") || link.endsWith("com.example.collage"));
        }

        // A list without promoAds, such as the sticker categories, shows the error instead.
        Method request = Preview_Activity.class.getDeclaredMethod("makeJsonObjectRequest", String.class);
        // setAccessible lets reflection call the private method, which points it at a
        // sticker-category list instead of an apps list.
        request.setAccessible(true);
        request.invoke(preview, "http://127.0.0.1:1337/parse/files/cameraplus/list600.json");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
        // The failed request leaves the earlier adapter with its two entries in place.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void withoutNetworkTheScreenSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows its toast while it is being set up.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Preview_Activity.class).setup();
        assertTrue(ShadowToast.showedToast("Enable your internet for more Cool Apps"));
    }

    @Test
    public void cameraResultWithAPictureOpensTheModesScreen() {
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // CATEGORY_DEFAULT is required for an activity to answer an implicit startActivity, so the
        // registered camera activity can receive the capture intent.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        preview.findViewById(R.id.camera_button).performClick();
        Intent camera = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Serves the JPEG from the EXTRA_OUTPUT Uri that the screen put in its capture intent,
        // where a camera app would write the photo.
        shadowOf(preview.getContentResolver()).registerInputStream(
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(jpeg.toByteArray()));
        // The returned data Intent is empty, so the picture can only come from the output Uri.
        shadowOf(preview).receiveResult(camera, Activity.RESULT_OK, new Intent());

        assertNotNull(Preview_Activity.cImg);
        Intent next = shadowOf(preview).getNextStartedActivityForResult().intent;
        // With mode 2 from setUp, the camera result leads to CropActivity.
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPickedPhotoOpensEachModesScreenAndCropsReturnOpensEditCamera() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Indexed by mode - 2: mode 2 crops, 3 edits and 4 goes to AfterEffect_Activity.
        Class<?>[] screens = {CropActivity.class, EditActivity.class, AfterEffect_Activity.class};
        for (int mode = 2; mode <= 4; mode++) {
            MainActivity.clickedbutton = mode;
            // Cleared each round so the non-null check proves that this round decoded the photo.
            Preview_Activity.cImg = null;
            Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
            preview.findViewById(R.id.gallery_button).performClick();
            Intent picker = shadowOf(preview).getNextStartedActivityForResult().intent;
            ArrayList<Image> images = new ArrayList<>();
            images.add(new Image(photo.getAbsolutePath()));
            // The picker answers with an images extra holding one Image built from the file path.
            shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));

            assertNotNull(Preview_Activity.cImg);
            Intent next = shadowOf(preview).getNextStartedActivityForResult().intent;
            assertEquals(screens[mode - 2].getName(), next.getComponent().getClassName());
            if (mode == 2) {
                // The crop return expects erasedimage to be filled, so the picked photo is put
                // there before the OK result is delivered.
                Preview_Activity.erasedimage = Preview_Activity.cImg;
                shadowOf(preview).receiveResult(next, Activity.RESULT_OK, null);
                assertEquals(EditCamera.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void anUnreadablePhotoSaysSoAndOpensNoEditor() throws Exception {
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.jpg");
        Files.write(notes.toPath(), "not a picture".getBytes());
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(notes.getAbsolutePath()));
        Intent picked = new Intent().putParcelableArrayListExtra("images", images);
        // Every mode, including mode 1 with its two picks, must show the same toast, start nothing
        // and finish.
        for (int mode = 1; mode <= 4; mode++) {
            MainActivity.clickedbutton = mode;
            Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
            preview.findViewById(R.id.gallery_button).performClick();
            // Mode 1 asks for two photos.
            for (int pick = 0; pick < (mode == 1 ? 2 : 1); pick++) {
                Intent picker = shadowOf(preview).getNextStartedActivityForResult().intent;
                shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, picked);
            }

            assertEquals("Image is not created", ShadowToast.getTextOfLatestToast());
            // The picker intents were already taken off the queue, so null means no editor was
            // started.
            assertNull(shadowOf(preview).getNextStartedActivityForResult());
            assertTrue(preview.isFinishing());
        }
    }

    @Test
    public void withoutACameraAppTheToastSaysSo() {
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        // No capture activity is registered in this test, unlike the camera test above, so the
        // button reports an error instead of starting one.
        preview.findViewById(R.id.camera_button).performClick();
        assertTrue(ShadowToast.showedToast("Error Loading Camera"));
    }
}
