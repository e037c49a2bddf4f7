/*
 * Tests UndoRedo, the eraser screen that merges two photos. The first test starts from
 * MainActivity's blend button, feeds Preview_Activity two gallery picks as results, erases one
 * spot and follows the merged picture to ThirdActivity. The second test sets the static
 * Preview_Activity images directly and checks undo and redo against tempBitmap. stroke, frame and
 * park supply the touch events and draw passes that Robolectric leaves out.
 */
package com.telrania.cameraplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.darsh.multipleimageselect.models.Image;
import com.telrania.cameraplus.Activities.MainActivity;
import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.Activities.ThirdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UndoRedoTest {

    /** A 4:3 photo: scaled to the 320-pixel screen it is lower than the 320x376 erase area. */
    private static Intent pickedPhoto(String name, int color) throws Exception {
        // 400x300 scaled to a width of 320 becomes 320x240. The sampled point (280,220) therefore
        // lies inside the photo.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<Image> images = new ArrayList<>();
        // The picker's result is a list of the library's Image objects, holding file paths, under
        // the "images" extra.
        images.add(new Image(file.getAbsolutePath()));
        return new Intent().putParcelableArrayListExtra("images", images);
    }

    /** A frame of the view (Robolectric does not draw views by itself). */
    static void frame(View view) {
        // The throwaway bitmap only gives onDraw a canvas, so state the view updates while drawing
        // takes effect. It fails for a view with zero size.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** One stroke of the finger: down, one move, up, then a frame. */
    static void stroke(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events land on the same point with zero timestamps, so the stroke erases
            // only around (x, y).
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        frame(view);
    }

    /** The finger leaves for the corner (a cancelled touch), taking the brush circle with it. */
    private static void park(View view) {
        // (319,375) is the bottom-right pixel of the 320x376 erase area.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 319, 375, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void twoPickedPhotosBlendAndTheMergeGoesToTheShareScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.blend_button).performClick();
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.gallery_button).performClick();

        ShadowActivity shadowPreview = shadowOf(preview);
        ShadowActivity.IntentForResult picker = shadowPreview.getNextStartedActivityForResult();
        // Preview asks for a gallery pick with request code 2000, and it asks again after the
        // first result arrives.
        assertEquals(2000, picker.requestCode);
        shadowPreview.receiveResult(picker.intent, Activity.RESULT_OK, pickedPhoto("first.png", Color.RED));
        picker = shadowPreview.getNextStartedActivityForResult();
        assertEquals(2000, picker.requestCode);
        shadowPreview.receiveResult(picker.intent, Activity.RESULT_OK, pickedPhoto("second.png", Color.GREEN));

        Intent next = shadowPreview.getNextStartedActivity();
        assertEquals(UndoRedo.class.getName(), next.getComponent().getClassName());
        UndoRedo undoRedo = Robolectric.buildActivity(UndoRedo.class, next).setup().get();
        FrameLayout customView = undoRedo.findViewById(R.id.ll_customView);
        // The eraser view is the last child of ll_customView.
        View eraser = customView.getChildAt(customView.getChildCount() - 1);
        // The stroke erases the red first photo around (100,140), so the green second photo shows
        // through there in the merge.
        stroke(eraser, 100, 140);

        undoRedo.findViewById(R.id.iv_done).performClick();
        // A frame is drawn after done, and the looper then runs two seconds of delayed work before
        // the share intent is read.
        frame(eraser);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent share = shadowOf(undoRedo).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(undoRedo.isFinishing());

        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, share).setup().get();
        Bitmap merged = ((BitmapDrawable) ((ImageView) third.findViewById(R.id.thirdimage)).getDrawable()).getBitmap();
        // The merged picture keeps bit2's height.
        assertEquals(undoRedo.bit2.getHeight(), merged.getHeight());
        assertEquals(Color.GREEN, merged.getPixel(100, 140));
        assertEquals(Color.RED, merged.getPixel(280, 220));
    }

    @Test
    public void undoAndRedoReplayTheRightStrokes() {
        // Both images match the 320x376 area. The second is left fully transparent, so an erased
        // pixel of the first reads alpha 0 in tempBitmap.
        Preview_Activity.firstimage = Bitmap.createBitmap(320, 376, Bitmap.Config.ARGB_8888);
        Preview_Activity.firstimage.eraseColor(Color.RED);
        Preview_Activity.secondimage = Bitmap.createBitmap(320, 376, Bitmap.Config.ARGB_8888);
        UndoRedo undoRedo = Robolectric.buildActivity(UndoRedo.class).setup().get();
        FrameLayout customView = undoRedo.findViewById(R.id.ll_customView);
        View eraser = customView.getChildAt(customView.getChildCount() - 1);
        stroke(eraser, 60, 60);
        stroke(eraser, 250, 60);
        park(eraser);
        View undo = undoRedo.findViewById(R.id.iv_undo);
        View redo = undoRedo.findViewById(R.id.iv_redo);

        // Undo removes only the last stroke: (60,60) stays erased while (250,60) is red again.
        undo.performClick();
        frame(eraser);
        assertEquals(0, Color.alpha(undoRedo.tempBitmap.getPixel(60, 60)));
        assertEquals(Color.RED, undoRedo.tempBitmap.getPixel(250, 60));

        // Redo replays that stroke, erasing (250,60) once more.
        redo.performClick();
        frame(eraser);
        assertEquals(0, Color.alpha(undoRedo.tempBitmap.getPixel(250, 60)));

        // A new stroke after an undo drops what could have been redone.
        undo.performClick();
        stroke(eraser, 160, 250);
        park(eraser);
        // The redo finds nothing left to replay, so (250,60) stays red while the new stroke at
        // (160,250) remains.
        redo.performClick();
        frame(eraser);
        assertEquals(Color.RED, undoRedo.tempBitmap.getPixel(250, 60));
        assertEquals(0, Color.alpha(undoRedo.tempBitmap.getPixel(160, 250)));
    }
}
