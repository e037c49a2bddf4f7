/*
 * Covers the two-image erase screen. Preview_Activity.firstimage and secondimage are solid red and
 * green 320x200 bitmaps. Two touches erase on the left and on the right, and undo drops the second
 * one. OK must then save a file, store the composed bitmap and start ThirdActivity for a result.
 */
package com.telrania.cameraplus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telrania.cameraplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NewEraseActivityTest {

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A touch whose pointer, 90 pixels above the finger, lies on (x, y). */
    private static void touch(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + 90, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void erasesUndoesAndHandsTheSnapshotToTheShareScreen() throws Exception {
        Preview_Activity.firstimage = solid(Color.RED);
        Preview_Activity.secondimage = solid(Color.GREEN);
        NewEraseActivity erase = Robolectric.buildActivity(NewEraseActivity.class).setup().get();
        View eraser = ((ViewGroup) erase.findViewById(R.id.imagelinearlayout)).getChildAt(0);
        // Both points are in the middle row, one in the left half and one in the right half.
        touch(eraser, 80, 100);
        touch(eraser, 240, 100);
        erase.findViewById(R.id.undo).performClick();

        erase.findViewById(R.id.ok_erase).performClick();
        ShadowActivity.IntentForResult share = null;
        // The start happens later than the click, so it is polled: up to 100 rounds of 20 ms.
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(erase).getNextStartedActivityForResult();
        }
        // If nothing started within the polls, share stays null and this line throws a
        // NullPointerException.
        assertEquals(44, share.requestCode);
        assertEquals(ThirdActivity.class.getName(), share.intent.getComponent().getClassName());

        Bitmap result = NewEraseActivity.resultedEraseBitmap;
        // The kept erase shows green, and the undone one shows red again.
        assertEquals(Color.GREEN, result.getPixel(80, 100));
        assertEquals(Color.RED, result.getPixel(240, 100));
        // File.length returns 0 for a missing file, so this also proves that newpath exists.
        assertTrue(new File(NewEraseActivity.newpath).length() > 0);
    }
}
