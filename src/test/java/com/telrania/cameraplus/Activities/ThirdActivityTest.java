/*
 * Robolectric tests of ThirdActivity, the screen that shows, saves, shares and decorates a
 * picture. Before each test builds the activity, setUp sets the static MainActivity.clickedbutton
 * and hands over a 120x90 picture through ThirdActivity.bitmapdetail. The save and share paths are
 * checked through the PNG left in the CameraPlus folder on external storage, the toast and the
 * started chooser intent. The sticker paths are checked through the category and sticker grids,
 * which fill asynchronously. awaitAdapter and tap move the main looper so that those answers and
 * clicks take effect.
 */
package com.telrania.cameraplus.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.telrania.cameraplus.R;
import com.telrania.cameraplus.ServerStickerLoading.StickerGridAdapter;
import com.telrania.cameraplus.View.NewStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The share screen, with the sticker store of the seeded backend (127.0.0.1:1337). */
@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {

    @Before
    public void setUp() {
        // The static values are set before any activity is built, because each test reads them
        // only through the activity it builds afterwards.
        MainActivity.clickedbutton = 3;
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Columns 60 to 119 become blue, so the left half is red and the right half blue. The save
        // test samples (10,45) and (110,45) to show that both halves kept their place in the
        // written file.
        for (int x = 60; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        ThirdActivity.bitmapdetail(picture);
    }

    @Test
    public void showsHandedBitmapSavesAndSharesIt() {
        // setup() takes the activity through create, start and resume, so the image view already
        // holds the handed bitmap.
        ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.thirdimage);
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.savebtn).performClick();
        // Saving must write exactly one PNG straight into the CameraPlus folder, and the toast
        // must name its full path.
        File saved = onlySavedFile();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(120, bitmap.getWidth());
        assertEquals(90, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(10, 45));
        assertEquals(Color.BLUE, bitmap.getPixel(110, 45));

        activity.findViewById(R.id.sharebtn).performClick();
        // The share click starts a chooser whose EXTRA_INTENT extra wraps the actual ACTION_SEND
        // intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content URI, not a file path.
        assertEquals("content", stream.getScheme());
    }

    @Test
    public void categoryTapDownloadsStickersAndTapPutsOneOnThePicture() throws Exception {
        ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        // The sticker button shows the category grid, whose adapter arrives later. awaitAdapter is
        // given null so that it waits for any adapter at all.
        activity.findViewById(R.id.stickerbtn).performClick();
        GridView categories = activity.findViewById(R.id.stickerGridView);
        tap(categories, awaitAdapter(categories, null), 0); // Hats, 601
        GridView stickers = activity.findViewById(R.id.stickerGridViewCategory);
        // Choosing a category hides the category grid and fills the sticker grid, again
        // asynchronously.
        assertEquals(View.GONE, categories.getVisibility());
        ListAdapter items = awaitAdapter(stickers, null);
        assertEquals(3, items.getCount());

        // A sticker that is not yet stored opens an unlock dialog, and its positive button starts
        // the download.
        tap(stickers, items, 0);
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // DownloadImage runs on AsyncTask's serial executor: a task queued behind it runs once it is done.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // If the queued task has not run within 30 seconds, the await returns false and the test
        // fails here.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // The first sticker adapter is passed as old, so the wait lasts until a new adapter
        // replaces it.
        ListAdapter downloaded = awaitAdapter(stickers, items);
        assertTrue(downloaded instanceof StickerGridAdapter);
        assertEquals(3, downloaded.getCount());
        // The three downloaded stickers are kept as files in the hats folder.
        assertEquals(3, folder("hats").list().length);

        // Tapping a stored sticker adds a NewStickerView as the container's last child and hides
        // the sticker grid.
        tap(stickers, downloaded, 0);
        RelativeLayout container = activity.findViewById(R.id.imagecontainer);
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof NewStickerView);
        assertEquals(View.GONE, stickers.getVisibility());
        activity.findViewById(R.id.savebtn).performClick();
        Bitmap saved = BitmapFactory.decodeFile(onlySavedFile().getAbsolutePath());
        assertEquals(Color.parseColor("#d81b60"), saved.getPixel(59, 45)); // hat1, a circle
        // The edit frame appears in the screen but not in the saved file, so the photo's red shows
        // there.
        assertEquals(Color.RED, saved.getPixel(28, 45)); // where the edit frame's left side is drawn
    }

    @Test
    public void storedCategoryShowsWithoutDownload() throws Exception {
        // A 10x10 green sticker is written into the hats folder before the activity exists, so the
        // category already has one stored file.
        Bitmap sticker = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        File dir = folder("hats");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "mine.png"))) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        activity.findViewById(R.id.stickerbtn).performClick();
        GridView categories = activity.findViewById(R.id.stickerGridView);
        tap(categories, awaitAdapter(categories, null), 0);

        // The adapter is read at once, without awaitAdapter, because a stored category is shown
        // during the tap's looper idle with no download.
        ListAdapter shown = ((GridView) activity.findViewById(R.id.stickerGridViewCategory)).getAdapter();
        assertTrue(shown instanceof StickerGridAdapter);
        assertEquals(1, shown.getCount());
    }

    /** Parse and Volley answer on the main looper; Picasso's batch needs the clock to move. */
    static ListAdapter awaitAdapter(GridView grid, ListAdapter old) throws InterruptedException {
        // The loop stops once the grid has an adapter that is neither null nor old. Each of at
        // most 200 rounds sleeps 50 ms of real time for background threads and moves the looper's
        // fake clock by 50 ms, so the wait is about 10 seconds at most.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter() == old); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // After a timeout this still returns null or old, and the caller's assertions fail.
        return grid.getAdapter();
    }

    static void tap(GridView grid, ListAdapter adapter, int position) {
        // The row is built with no convertView and only its sticker_image view is clicked. So only
        // a listener on that inner view fires, never the grid's item-click callback. The idle then
        // runs whatever the click posted.
        adapter.getView(position, null, grid).findViewById(R.id.sticker_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File folder(String name) {
        // An empty name gives the CameraPlus folder itself.
        return new File(Environment.getExternalStorageDirectory() + "/CameraPlus/" + name);
    }

    private static File onlySavedFile() {
        // Only PNGs directly in CameraPlus are counted, not those in category subfolders. If the
        // folder is missing, listFiles returns null and the length check throws.
        File[] files = folder("").listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, files.length);
        return files[0];
    }
}
