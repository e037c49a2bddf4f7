/*
 * Tests the custom camera screen under Robolectric, with the PictureCamera shadow standing in for
 * the hardware camera. The first test walks the whole flow: Preview_Activity opens CameraActivity,
 * three clicks separated by fake-clock jumps take two shots into CameraPlus/Camera, and the result
 * sent back makes Preview start UndoRedo with both decoded images. PictureCamera.picture is shared
 * static state that must be set before each shutter click. The second test reads the private
 * camera object by reflection to check the flash mode. tearDown clears the camera list that
 * addBackCamera fills.
 */
package com.telrania.cameraplus.CustomCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telrania.cameraplus.Activities.MainActivity;
import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.UndoRedo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/**
 * Mode 1's two-shot camera. The device's part is played by PictureCamera, a shadow of the camera
 * whose takePicture hands the jpeg callback the JPEG this test made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.PictureCamera.class)
public class CameraActivityTest {

    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        static byte[] picture;

        /**
         * The shutter and raw callbacks are ignored. The jpeg callback runs at once on the calling
         * thread and receives the prepared bytes and a null camera, so the shot completes inside
         * the click itself.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, null);
        }
    }

    @After
    public void tearDown() {
        // Camera infos registered with addCameraInfo are static in ShadowCamera, so without
        // clearing them one test's back camera would remain for the next.
        ShadowCamera.clearCameraInfo();
    }

    private static void fiveSeconds() {
        // Moves the main looper's fake clock six seconds ahead, running every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // At quality 100 the 40x30 solid JPEG decodes to nearly the given colour, and assertShows
        // allows for the small shift.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** JPEG shifts a colour a little: each channel within 8 of the expected one. */
    private static void assertShows(int color, Bitmap bitmap) {
        // Only the centre pixel is checked, and each channel must differ by less than 8. For
        // example, (250, 3, 0) passes for Color.RED, which is (255, 0, 0).
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) < 8
                && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8);
    }

    private static void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The camera is registered as id 0, facing back, with orientation 90, so the activity has
        // a back camera to open.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void theThreeStepsTakeTwoShotsAndPreviewOpensUndoRedoWithThem() throws Exception {
        addBackCamera();
        MainActivity.clickedbutton = 1;
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        preview.findViewById(R.id.camera_button).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(preview).getNextStartedActivityForResult();
        // Preview_Activity opens the camera for a result with request code 24.
        assertEquals(24, opened.requestCode);

        // The camera screen is built from the very intent Preview started, as a real launch would
        // be.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, opened.intent).setup().get();
        ImageView gif = camera.findViewById(R.id.gifimageview);
        // Polls up to 100 times, sleeping 20 ms of real time and then idling, until the gif view
        // gets a drawable, which is about two seconds at most.
        for (int i = 0; i < 100 && gif.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(gif.getDrawable());

        camera.findViewById(R.id.firstclick).performClick();
        // The first click shows the progress layout at once, and the next screen appears only
        // after the clock jump.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.progresslayout).getVisibility());
        fiveSeconds();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.checkbackground).getVisibility());

        // Each picture is set just before its click because the shadow hands it over synchronously
        // during the click. Red is the first shot and blue the second.
        PictureCamera.picture = jpeg(Color.RED);
        camera.findViewById(R.id.photoclick).performClick();
        fiveSeconds();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.background).getVisibility());

        PictureCamera.picture = jpeg(Color.BLUE);
        camera.findViewById(R.id.secondclick).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.progressing).getVisibility());
        fiveSeconds();
        // After the second shot and the delay, the activity finishes itself.
        assertTrue(camera.isFinishing());

        File[] shots = new File(Environment.getExternalStorageDirectory(), "CameraPlus/Camera").listFiles();
        assertEquals(2, shots.length);

        // The result arrives as cancelled with no data, yet Preview still starts UndoRedo. Its
        // firstimage and secondimage hold the two shots in the order they were taken.
        shadowOf(preview).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(UndoRedo.class.getName(), next.getComponent().getClassName());
        assertShows(Color.RED, Preview_Activity.firstimage);
        assertShows(Color.BLUE, Preview_Activity.secondimage);
    }

    @Test
    public void flashButtonTurnsTheFlashOnThenOffAgain() {
        addBackCamera();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The camera is reached through two private fields: mCamUtils on the activity, then
        // mCamera on that object.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCamUtils"), "mCamera");
        View flash = activity.findViewById(R.id.button_flash);

        // The same button toggles the flash: the first click sets ON and the second sets OFF.
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
