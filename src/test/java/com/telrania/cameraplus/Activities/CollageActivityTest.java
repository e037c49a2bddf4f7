/*
 * Runs the collage screen end to end under Robolectric. It writes a photo and a sticker to disk,
 * taps through the background picker and then the sticker picker, and builds the next screen from
 * the intent the collage screen started. The pixels that screen received show that both layers
 * were combined. Folder lookup, tapping and the adapter wait come from ThirdActivityTest, so both
 * tests use the same storage layout.
 */
package com.telrania.cameraplus.Activities;

import static com.telrania.cameraplus.Activities.ThirdActivityTest.awaitAdapter;
import static com.telrania.cameraplus.Activities.ThirdActivityTest.folder;
import static com.telrania.cameraplus.Activities.ThirdActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.telrania.cameraplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Mode 5: a device photo as background, a stored sticker over it, handed on to ThirdActivity. */
@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {

    @Test
    public void backgroundAndStickerTapsChangeWhatItHandsOn() throws Exception {
        // Set before the activity is built so that the collage screen starts in mode 5.
        MainActivity.clickedbutton = 5;
        // DCIM sits in the parent of folder(""), and the green 300x300 photo is the first item the
        // gallery grid lists.
        store(new File(folder("").getParentFile(), "DCIM"), "photo.png", 300, Color.GREEN);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class).setup().get();

        activity.findViewById(R.id.backgroundbtn).performClick();
        // Idling the main looper lets the gallery grid get its adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView photos = activity.findViewById(R.id.galleryGridView);
        tap(photos, photos.getAdapter(), 0);

        // Written before the sticker picker opens, so the first item of the first category is this
        // magenta square.
        store(folder("hats"), "mine.png", 20, Color.MAGENTA);
        activity.findViewById(R.id.stickerbtn).performClick();
        GridView categories = activity.findViewById(R.id.stickerGridView);
        tap(categories, awaitAdapter(categories, null), 0); // Hats, already stored
        GridView stickers = activity.findViewById(R.id.stickerGridViewCategory);
        tap(stickers, stickers.getAdapter(), 0);

        activity.findViewById(R.id.nextbtn).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, and ThirdActivity is
        // built from it as the real hand-over would.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, next).setup().get();
        Bitmap handed = ((BitmapDrawable) ((ImageView) third.findViewById(R.id.thirdimage)).getDrawable()).getBitmap();
        // The sticker sits in the middle, so a green corner and a magenta centre show that the
        // photo and the sticker were composed together.
        assertEquals(Color.GREEN, handed.getPixel(1, 1));
        assertEquals(Color.MAGENTA, handed.getPixel(handed.getWidth() / 2, handed.getHeight() / 2));
        // In mode 5 the next screen hides its own sticker button.
        assertEquals(View.GONE, third.findViewById(R.id.stickerbtn).getVisibility());
    }

    /**
     * Writes a square single-colour PNG. mkdirs creates missing parents and just returns false
     * when they exist, so repeated calls on one folder are harmless.
     */
    private static void store(File dir, String name, int size, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
