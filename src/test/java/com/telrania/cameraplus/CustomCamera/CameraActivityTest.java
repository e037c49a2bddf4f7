package com.telrania.cameraplus.CustomCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telrania.cameraplus.Activities.MainActivity;
import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    private static void fiveSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void theThreeStepsTakeTwoShotsAndPreviewReportsTheEmptyPictures() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity.clickedbutton = 1;
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        preview.findViewById(R.id.camera_button).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(24, opened.requestCode);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, opened.intent).setup().get();
        ImageView gif = camera.findViewById(R.id.gifimageview);
        for (int i = 0; i < 100 && gif.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(gif.getDrawable());

        camera.findViewById(R.id.firstclick).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.progresslayout).getVisibility());
        fiveSeconds();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.checkbackground).getVisibility());

        camera.findViewById(R.id.photoclick).performClick();
        fiveSeconds();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.background).getVisibility());

        camera.findViewById(R.id.secondclick).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.progressing).getVisibility());
        fiveSeconds();
        assertTrue(camera.isFinishing());

        // Both shots were saved; Robolectric's pictures are empty, so neither decodes.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "CameraPlus/Camera").listFiles();
        assertEquals(2, shots.length);
        assertNull(Preview_Activity.firstimage);
        assertNull(Preview_Activity.secondimage);

        shadowOf(preview).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Image is not created", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }
}
