/*
 * Tests the mode-2 compositing screen under Robolectric. setUp seeds the static photo and cut-out
 * before EditCamera is built and records where the 200-px-tall cut-out starts vertically in its
 * container. The touch test drags the cut-out and checks the picture ThirdActivity receives
 * through a static field. The background tests open ImageSection from the gallery button's
 * request, pick from its server or gallery tab, and read the background view's top-left pixel.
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
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.View.NewStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Mode 2's compositing screen: the cut-out over the photo, new backgrounds from ImageSection's
 * tabs (the Backgrounds tab against the seeded backend at 127.0.0.1:1337) and the hand-over to
 * ThirdActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCameraTest {
    /**
     * Solid opaque colours, so one pixel read tells the photo, the cut-out and a background apart
     * exactly.
     */
    private static final int GREEN = 0xFF00C853;
    private static final int RED = 0xFFD50000;
    private static final int BEACH1 = 0xFF4FC3F7; // the seeded background "beach1.png"

    private EditCamera editCamera;
    private RelativeLayout container;
    private int top; // where the 160x200 cut-out starts in the container

    @Before
    public void setUp() {
        // As CropActivity and EraseActivity leave them: the photo, and the cut-out of its top-left
        // corner with the rest erased.
        MainActivity.clickedbutton = 2;
        Preview_Activity.cImg = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        // The photo is all GREEN, the same 160x200 size as the cut-out.
        Preview_Activity.cImg.eraseColor(GREEN);
        Bitmap cut = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(RED);
        // Only this 60x80 red block is opaque; the rest of the cut-out stays transparent, as if it
        // had been erased.
        new Canvas(cut).drawRect(0, 0, 60, 80, red);
        Preview_Activity.erasedimage = cut;

        editCamera = Robolectric.buildActivity(EditCamera.class).setup().get();
        container = editCamera.findViewById(R.id.imagecontainor1);
        // Assumes vertical centring: for example, a 600-px container gives top = (600 - 200) / 2 =
        // 200.
        top = (container.getHeight() - 200) / 2;
    }

    @Test
    public void cutOutMovesByTouchAndNextHandsThePictureToThirdActivity() {
        // The container's last child is the cut-out's sticker view.
        NewStickerView sticker = (NewStickerView) container.getChildAt(container.getChildCount() - 1);
        // A drag of 100 px right and 100 px down, sent as down, move and up to the sticker view
        // itself.
        touch(sticker, MotionEvent.ACTION_DOWN, 110, top + 40);
        touch(sticker, MotionEvent.ACTION_MOVE, 210, top + 140);
        touch(sticker, MotionEvent.ACTION_UP, 210, top + 140);

        editCamera.findViewById(R.id.nextscreen).performClick();

        ShadowActivity.IntentForResult next = shadowOf(editCamera).getNextStartedActivityForResult();
        assertEquals(ThirdActivity.class.getName(), next.intent.getComponent().getClassName());
        // 64 is the request code used for this hand-over.
        assertEquals(64, next.requestCode);
        // The composed picture is read from ThirdActivity's private static field, not from the
        // intent.
        Bitmap picture = ReflectionHelpers.getStaticField(ThirdActivity.class, "resultBitmap");
        assertEquals(RED, picture.getPixel(210, top + 140));
        // Where the drag started now shows the green photo through the cut-out.
        assertEquals(GREEN, picture.getPixel(110, top + 40));
        // The edit frame is left out of the picture.
        assertEquals(GREEN, picture.getPixel(180, top + 250));
    }

    @Test
    public void backgroundsTabPutsTheServerImageBehindTheCutOut() {
        ImageSection section = openImageSection();
        GridView categories = section.findViewById(R.id.stickerGridView);
        // The server lists two background categories.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        // Tapping the first category hides the category grid and fills the item grid with its
        // three backgrounds.
        tapRow(categories, 0);

        GridView items = section.findViewById(R.id.stickerGridViewCategory);
        assertEquals(View.GONE, categories.getVisibility());
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        tapRow(items, 0);

        // Picking an item finishes ImageSection at once while the image loads afterwards, hence
        // the wait for the pixel.
        assertTrue(section.isFinishing());
        waitFor(() -> backgroundPixel() == BEACH1);
    }

    @Test
    public void galleryTabSetsADevicePhotoAsBackground() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFF9800);
        // The gallery tab lists photos from DCIM on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageSection section = openImageSection();
        ((TabLayout) section.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        tapRow(section.findViewById(R.id.galleryGridView), 0);

        assertTrue(section.isFinishing());
        // The result is delivered by hand with no data and RESULT_CANCELED, yet the background
        // must still become the orange photo.
        shadowOf(editCamera).receiveResult(shadowOf(editCamera).peekNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(0xFFFF9800, backgroundPixel());
    }

    @Test
    public void imageSectionIsRebuiltFromItsSavedState() {
        editCamera.findViewById(R.id.gallerybtn).performClick();
        Intent intent = shadowOf(editCamera).getNextStartedActivityForResult().intent;
        Bundle state = new Bundle();
        // The first instance only produces the saved Bundle. The second is rebuilt from it to show
        // that both grids come back.
        Robolectric.buildActivity(ImageSection.class, intent).setup().saveInstanceState(state);
        ImageSection section = Robolectric.buildActivity(ImageSection.class, intent).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(section.findViewById(R.id.galleryGridView));
        assertNotNull(section.findViewById(R.id.stickerGridView));
    }

    /** Presses the gallery button and opens the ImageSection it asks for (code 104). */
    private ImageSection openImageSection() {
        editCamera.findViewById(R.id.gallerybtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editCamera).peekNextStartedActivityForResult();
        // 104 is the request code EditCamera uses to open ImageSection.
        assertEquals(104, started.requestCode);
        return Robolectric.buildActivity(ImageSection.class, started.intent).setup().get();
    }

    private int backgroundPixel() {
        ImageView background = editCamera.findViewById(R.id.setimageiview);
        // The cast expects the background view to hold a BitmapDrawable.
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void tapRow(GridView grid, int position) {
        // The grid's view for that row is built from the adapter and its sticker_image is clicked,
        // so no layout pass is needed.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.sticker_image).performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the backend, Volley and Picasso answer (Picasso needs the clock to move). */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 250 ms looper time plus 50 ms of real sleep, about ten seconds of
        // real time. Unlike the other helpers it asserts at the end.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
