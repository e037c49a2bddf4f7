/*
 * Tests AfterEffect_Activity, the screen that lays templates, bokeh images and frames over a
 * photo. setUp puts a 200x160 red photo into the static Preview_Activity.cImg before each test
 * builds the screen. A category button either shows the files of its folder under CameraPlus in
 * GridViewCategory or, when the folder is missing, starts a download activity for a result.
 * Tapping a grid item fills one of the layer image views, and sharing sends the composed picture
 * to ThirdActivity. store writes folders before start() so the screen finds them.
 */
package com.telrania.cameraplus.afterEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.Activities.ThirdActivity;
import com.telrania.cameraplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Mode 4: AfterEffect_Activity with its download screens (backend at 127.0.0.1:1337). */
@RunWith(RobolectricTestRunner.class)
public class AfterEffectActivityTest {

    private static final int PHOTO = Color.RED;

    @Before
    public void setUp() {
        // Preview_Activity fills cImg before it opens this screen.
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        Preview_Activity.cImg = photo;
    }

    @Test
    public void missingCategoryDownloadsThenShowsItsGrid() throws Exception {
        // No template folder exists yet, so the templates button starts ServerTemplateActivity
        // with request code 112 instead of showing a grid.
        AfterEffect_Activity activity = start();
        click(activity, R.id.templatesButton);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ServerTemplateActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(112, started.requestCode);
        Activity server = Robolectric.buildActivity(ServerTemplateActivity.class, started.intent).setup().get();
        // The download activity is built directly from the started intent and run until it
        // finishes with RESULT_OK.
        waitForFinish(server);
        assertEquals(Activity.RESULT_OK, shadowOf(server).getResultCode());
        String[] templates = folder("template").list();
        assertTrue(templates.length > 0);
        // Each downloaded template has a file of the same name in templateforeground.
        for (String name : templates) {
            assertTrue(name, new File(folder("templateforeground"), name).exists());
        }

        // Delivering RESULT_OK back makes the screen show the grid with one item per stored
        // template.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        GridView grid = activity.findViewById(R.id.GridViewCategory);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(templates.length, grid.getAdapter().getCount());
    }

    @Test
    public void downloadFailureSaysSoAndCancels() throws InterruptedException {
        Intent intent = new Intent().putExtra("refCode", "999").putExtra("filename", "frame");
        // The frame download is built directly with these extras and expected to fail: it finishes
        // cancelled, shows download_failed and leaves no frame folder behind.
        Activity server = Robolectric.buildActivity(ServerFrameActivity.class, intent).setup().get();
        waitForFinish(server);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(server).getResultCode());
        assertEquals(server.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(!folder("frame").exists());
    }

    @Test
    public void storedCategoryShowsWithoutDownload() throws IOException {
        store("frame", "f1.png", frame(Color.BLUE));
        AfterEffect_Activity activity = start();
        click(activity, R.id.framesButton);

        // A stored frame folder means no activity is started, and the grid shows its single file.
        assertNull(shadowOf(activity).getNextStartedActivity());
        GridView grid = activity.findViewById(R.id.GridViewCategory);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void noNetworkSaysSoAndOpensNothing() {
        AfterEffect_Activity activity = start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen show the toast and leave the grid hidden instead
        // of opening a download.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity, R.id.bokehButton);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Enable Internet For More Fun", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.GridViewCategory).getVisibility());
    }

    @Test
    public void frameTapOverlaysFrameInSharedPicture() throws IOException {
        // The stored frame is a 20x20 blue border around a transparent middle.
        store("frame", "f1.png", frame(Color.BLUE));
        AfterEffect_Activity activity = start();
        click(activity, R.id.framesButton);
        tapGridItem(activity, 0);
        click(activity, R.id.shareaftereffect);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), share.getComponent().getClassName());
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, share).setup().get();
        Bitmap shared = bitmapOf(third.findViewById(R.id.thirdimage));
        // The shared picture keeps the photo's 200 width, so the frame is stretched over it. Its
        // border shows blue at (2,2), and the red photo shows through the middle at (100,80).
        assertEquals(200, shared.getWidth());
        assertEquals(Color.BLUE, shared.getPixel(2, 2));
        assertEquals(PHOTO, shared.getPixel(100, 80));
    }

    @Test
    public void undecodableFileTapSaysUnavailable() throws IOException {
        File dir = folder("frame");
        dir.mkdirs();
        // A text file is still listed as a grid item, but it cannot be decoded. Tapping it shows
        // the unavailble toast and leaves the frame layer empty.
        Files.write(new File(dir, "notes.txt").toPath(), "not a picture".getBytes());
        AfterEffect_Activity activity = start();
        click(activity, R.id.framesButton);
        tapGridItem(activity, 0);

        assertEquals(activity.getString(R.string.unavailble), ShadowToast.getTextOfLatestToast());
        assertNull(bitmapOf(activity.findViewById(R.id.aftereffecttoplayerframe)));
    }

    @Test
    public void templateTapSetsTheForegroundOfItsPair() throws IOException {
        // A template and its foreground are paired by the same file name in the two folders.
        store("template", "t1.png", solid(Color.YELLOW));
        store("templateforeground", "t1.png", solid(Color.GREEN));
        AfterEffect_Activity activity = start();
        click(activity, R.id.templatesButton);
        tapGridItem(activity, 0);

        Bitmap foreground = bitmapOf(activity.findViewById(R.id.templateImage));
        assertEquals(Color.GREEN, foreground.getPixel(1, 1));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The foreground is scaled to the screen width, and aftereffectmyImage is given a height
        // equal to that width.
        assertEquals(width, foreground.getWidth());
        assertEquals(width, activity.findViewById(R.id.aftereffectmyImage).getLayoutParams().height);
    }

    @Test
    public void blendBarSetsLayerAlpha() throws IOException {
        // Bokeh images are read from the folder named "bookeh".
        store("bookeh", "b1.png", solid(Color.WHITE));
        AfterEffect_Activity activity = start();
        click(activity, R.id.bokehButton);
        tapGridItem(activity, 0);

        // Choosing a bokeh item shows the blend bar, and progress 20 gives the top layer an image
        // alpha of 70.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alphalayout).getVisibility());
        ((SeekBar) activity.findViewById(R.id.blend_seekbar)).setProgress(20);
        assertEquals(70, ((ImageView) activity.findViewById(R.id.aftereffecttoplayer)).getImageAlpha());
    }

    @Test
    public void deleteClearsTheLayers() throws IOException {
        store("frame", "f1.png", frame(Color.BLUE));
        AfterEffect_Activity activity = start();
        click(activity, R.id.framesButton);
        tapGridItem(activity, 0);
        assertNotNull(bitmapOf(activity.findViewById(R.id.aftereffecttoplayerframe)));

        click(activity, R.id.framesButton);
        click(activity, R.id.ivDelete);
        // After delete, the template, bokeh and frame views all lack a bitmap, and the grid is
        // hidden.
        for (int id : new int[]{R.id.templateImage, R.id.aftereffecttoplayer, R.id.aftereffecttoplayerframe}) {
            assertNull(bitmapOf(activity.findViewById(id)));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.GridViewCategory).getVisibility());
    }

    private static AfterEffect_Activity start() {
        return Robolectric.buildActivity(AfterEffect_Activity.class).setup().get();
    }

    /** Parse, Volley and the download thread answer on the main looper. */
    private static void waitForFinish(Activity activity) throws InterruptedException {
        // Up to 600 rounds of a 50 ms real sleep and a looper idle, about 30 seconds at most. On a
        // timeout it returns quietly, and the caller's result-code check fails instead.
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapGridItem(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.GridViewCategory);
        // The row is built with no convertView and only its sticker_image view is clicked, so the
        // adapter's listener on that view handles the tap. The idle then runs what the tap posted.
        View row = grid.getAdapter().getView(position, null, grid);
        row.findViewById(R.id.sticker_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** setImageBitmap(null) leaves an empty BitmapDrawable. */
    private static Bitmap bitmapOf(View view) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) view).getDrawable();
        // This returns null both when there is no drawable and when the drawable has no bitmap. A
        // drawable of another type makes the cast throw.
        return drawable == null ? null : drawable.getBitmap();
    }

    private static File folder(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/CameraPlus/" + name);
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A border of the colour round a transparent middle. */
    private static Bitmap frame(int color) {
        Bitmap bitmap = solid(color);
        // Pixels 4 to 15 on both axes become transparent, leaving a four-pixel border of the
        // colour.
        for (int x = 4; x < 16; x++) {
            for (int y = 4; y < 16; y++) {
                bitmap.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        return bitmap;
    }

    private static void store(String folder, String name, Bitmap bitmap) throws IOException {
        File dir = folder(folder);
        // The folder is created first, and the PNG is written as the file's full content.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
