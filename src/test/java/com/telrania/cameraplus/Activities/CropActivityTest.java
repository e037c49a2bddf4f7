/*
 * Exercises the crop screen through its static inputs and outputs. Each test writes a generated
 * JPEG, points Preview_Activity.selectedImagePath at it and reads the result back from
 * CropActivity.imageBitmap. One test draws a closed outline by touch and crops it. It then carries
 * the cut-out through EraseActivity into Preview_Activity.erasedimage. The others check rotation,
 * flipping, EXIF orientation and a file that is not a picture.
 */
package com.telrania.cameraplus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrania.cameraplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** A 400x300 blue JPEG whose top-left quarter is red; CropActivity shows it at 1000x750. */
    private static String photo(String exifOrientation) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLUE);
        Paint p = new Paint();
        p.setColor(Color.RED);
        // The red block is exactly the top-left quarter, so at the display scale of 2.5 it covers
        // 0..500 by 0..375.
        c.drawRect(0, 0, 200, 150, p);
        File f = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Null leaves the file without an orientation tag. Otherwise the tag is written into the
        // same file by saveAttributes.
        if (exifOrientation != null) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, exifOrientation);
            exif.saveAttributes();
        }
        return f.getPath();
    }

    private static CropActivity start(String exifOrientation) throws Exception {
        Preview_Activity.selectedImagePath = photo(exifOrientation);
        // A 10x10 bitmap unrelated to the photo; the tests show that the displayed picture comes
        // from the path, since imageBitmap later has the photo's scaled size.
        Preview_Activity.cImg = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    private static boolean red(int x, int y) {
        int c = CropActivity.imageBitmap.getPixel(x, y);
        // Thresholds instead of exact values, because JPEG compression shifts the colours
        // slightly.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal and metaState is 0. recycle hands the event back to
        // the pool once it is dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Polls the main looper until the AsyncTask started by a click has delivered. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 200 polls of 20 ms, about four seconds. It returns silently on timeout, so the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void outlineCropsThenEraseOkHandsCutOutToPreview() throws Exception {
        final CropActivity crop = start(null);
        View someView = crop.findViewById(R.id.imagecrop);
        crop.findViewById(R.id.cropButton).performClick();
        // With no outline drawn yet, crop only asks for one through a toast.
        assertEquals("Plz select the image to crop", ShadowToast.getTextOfLatestToast());

        // Rectangle (200,150)-(800,600), drawn in 50px steps and brought back to its start.
        touch(someView, MotionEvent.ACTION_DOWN, 200, 150);
        // Top edge, then the right, bottom and left edges. The left edge stops at 165, 15 px short
        // of the start, and check must still be true after the release.
        for (int x = 250; x <= 800; x += 50) touch(someView, MotionEvent.ACTION_MOVE, x, 150);
        for (int y = 200; y <= 600; y += 50) touch(someView, MotionEvent.ACTION_MOVE, 800, y);
        for (int x = 750; x >= 200; x -= 50) touch(someView, MotionEvent.ACTION_MOVE, x, 600);
        for (int y = 550; y >= 170; y -= 50) touch(someView, MotionEvent.ACTION_MOVE, 200, y);
        touch(someView, MotionEvent.ACTION_MOVE, 200, 165);
        touch(someView, MotionEvent.ACTION_UP, 200, 165);
        assertTrue(CropActivity.check);

        crop.findViewById(R.id.cropButton).performClick();
        // The Erase screen is started only after the background work delivers, hence the poll
        // before the intent is read.
        waitFor(() -> shadowOf(crop).peekNextStartedActivityForResult() != null);
        Intent erase = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(EraseActivity.class.getName(), erase.getComponent().getClassName());
        Bitmap cut = CropActivity.imageBitmap;
        // (500,375) is the rectangle's centre. It is opaque and blue because the red quarter ends
        // just before it, at 500x375 in display space. The other three points lie right-below,
        // left-below and above the outline, so they are transparent.
        assertEquals(255, Color.alpha(cut.getPixel(500, 375)));
        assertTrue(Color.blue(cut.getPixel(500, 375)) > 200);
        assertEquals(0, Color.alpha(cut.getPixel(900, 700)));
        assertEquals(0, Color.alpha(cut.getPixel(100, 700)));
        assertEquals(0, Color.alpha(cut.getPixel(500, 60)));

        // Cleared first, so the later non-null check proves that ok_erase wrote it.
        Preview_Activity.erasedimage = null;
        final EraseActivity eraseActivity = Robolectric.buildActivity(EraseActivity.class, erase).setup().get();
        eraseActivity.findViewById(R.id.ok_erase).performClick();
        // Finishing signals that the erase screen has stored its result.
        waitFor(eraseActivity::isFinishing);
        assertTrue(eraseActivity.isFinishing());
        assertNotNull(Preview_Activity.erasedimage);
        // Nothing was erased, so the opaque centre and the transparent outside of the cut-out come
        // through unchanged.
        assertEquals(255, Color.alpha(Preview_Activity.erasedimage.getPixel(500, 375)));
        assertEquals(0, Color.alpha(Preview_Activity.erasedimage.getPixel(900, 700)));

        // Even a cancelled result from the erase screen makes the crop screen finish.
        shadowOf(crop).receiveResult(erase, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void rotateTurnsClockwiseThenFlipMirrorsTopToBottom() throws Exception {
        CropActivity crop = start(null);
        // Before any rotation the red quarter sits top-left in the 1000x750 display bitmap.
        assertTrue(red(100, 100));
        crop.findViewById(R.id.rotatebtn).performClick();
        // A clockwise turn swaps the sides to 750x1000 and moves red to the top-right, columns
        // 375..750 and rows 0..500, so (650,100) is red. The layout height follows the new 1000.
        assertEquals(750, CropActivity.imageBitmap.getWidth());
        assertEquals(1000, CropActivity.imageBitmap.getHeight());
        assertEquals(1000, crop.findViewById(R.id.scaleLayot).getLayoutParams().height);
        assertTrue(red(650, 100));
        assertTrue(!red(100, 100));
        // After the rotation, flip mirrors top to bottom: red rows 0..500 become 500..1000, so
        // (650,900) is red.
        crop.findViewById(R.id.flipbtn).performClick();
        assertTrue(red(650, 900));
        assertTrue(!red(650, 100));
    }

    @Test
    public void flipWithoutRotationMirrorsLeftToRight() throws Exception {
        CropActivity crop = start(null);
        // Without rotation, flip mirrors left to right: red columns 0..500 become 500..1000.
        crop.findViewById(R.id.flipbtn).performClick();
        assertTrue(red(900, 100));
        assertTrue(!red(100, 100));
    }

    @Test
    public void unreadablePhotoClosesTheScreen() throws Exception {
        File f = File.createTempFile("notes", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // Text bytes under a .jpg name fail to decode, and the screen finishes during setup.
        Files.write(f.toPath(), "not a picture".getBytes());
        Preview_Activity.selectedImagePath = f.getPath();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void exifRotatedPhotoComesOutTurned() throws Exception {
        // ROTATE_90 is applied on load, so the result matches one press of rotate: 750x1000 with
        // red at the top-right.
        start(String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(750, CropActivity.imageBitmap.getWidth());
        assertEquals(1000, CropActivity.imageBitmap.getHeight());
        assertTrue(red(650, 100));
    }
}
