/*
 * Checks the erase screen on a 300x300 green cut-out supplied through CropActivity.imageBitmap. In
 * the starting zoom mode a touch changes no pixel. After button2, a touch clears the area under
 * the offset pointer, and undo and redo restore that clear and then apply it again.
 */
package com.telrania.cameraplus.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.telrania.cameraplus.R;
import com.telrania.cameraplus.View.ScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {

    private static void touch(ViewGroup v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at one point, 10 ms apart, with no move between them.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eraseClearsUnderOffsetPointerAndUndoRedo() {
        Bitmap cut = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.GREEN);
        CropActivity.imageBitmap = cut;
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        // Idling lets the view settle before its size is used to place the touches.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = erase.findViewById(R.id.linearlayout);
        ScaleImageView view = (ScaleImageView) container.getChildAt(0);

        // The screen starts in zoom mode: a touch pans, it erases nothing.
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2 + 90;
        touch(container, x, y);
        assertEquals(Color.GREEN, view.getBitmap2().getPixel(150, 150));

        erase.findViewById(R.id.button2).performClick();
        // The finger is 90px (the default offset) below the view's centre, so the pointer is on
        // the bitmap's centre.
        touch(container, x, y);

        assertEquals(0, Color.alpha(view.getBitmap2().getPixel(150, 150)));
        // 80 display pixels below the pointer, converted by 300/width, lies outside the cleared
        // area. For a 600-px-wide view that is 150 + 80*300/600 = 190.
        assertEquals(Color.GREEN, view.getBitmap2().getPixel(150, 150 + 80 * 300 / view.getWidth()));
        // Undo restores the cleared pixel, and redo clears it again.
        erase.findViewById(R.id.undo).performClick();
        assertEquals(Color.GREEN, view.getBitmap2().getPixel(150, 150));
        erase.findViewById(R.id.redo).performClick();
        assertEquals(0, Color.alpha(view.getBitmap2().getPixel(150, 150)));
    }
}
