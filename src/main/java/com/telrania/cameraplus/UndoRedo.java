/*
 * Lets the user erase parts of one image to reveal a second image beneath it, with undo, redo and
 * an adjustable brush, then passes the merged picture on. Both images come from Preview_Activity
 * and are scaled to the screen width. bit2 is shown in an ImageView, and the inner view paints
 * bit1 into tempBitmap over that ImageView. Each finger stroke becomes a Path of circles that is
 * cleared out of tempBitmap. The paths and undonePaths lists are shared by the view and the undo
 * and redo buttons. Done redraws the view without the brush marker, merges bit2 with tempBitmap
 * and starts ThirdActivity with the result.
 */
package com.telrania.cameraplus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.Activities.ThirdActivity;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class UndoRedo extends AppCompatActivity {

    EraseUndoRedo eraseUndoRedo;
    /**
     * The bitmap that bit1 and the erase strokes are painted into on every draw, created in the
     * view's constructor, so width and height must already be set.
     */
    Bitmap tempBitmap;
    ImageView ivBit2, iv_undo, iv_redo, iv_done, iv_back;
    FrameLayout ll_customView;
    SeekBar sb_seekBar;
    /**
     * paths holds the finished strokes in drawing order. undonePaths holds strokes removed by
     * undo, with the most recent last, so redo can restore them.
     */
    ArrayList<Path> paths, undonePaths;
    /**
     * Start point of the current stroke, which touch_up joins back to.
     */
    float mX, mY;
    int width, height;
    /**
     * Brush radius in pixels, used both for erasing and for the cyan marker circle.
     */
    int circleWidth = 40;
    DisplayMetrics displayMetrics;
    boolean change = true;
    Bitmap bit2;
    Bitmap bit1;
    /**
     * When set, the next onDraw draws the marker with zero radius and then clears the flag, so the
     * flag lasts for exactly one frame.
     */
    boolean isSave = false;
    ProgressDialog progressDialog;

    private Transformation cropPosterTransformation = new Transformation() {
        @Override
        public String key() {
            // The key includes the target width, so scalings made for different screen widths get
            // distinct keys.
            return "cropPosterTransformation" + width;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The output width is the screen width, and the height keeps the aspect ratio. For
            // example, a 1000x1500 source on a 1080-pixel-wide screen becomes 1080x1620.
            int size = width;
            Bitmap result = Bitmap.createScaledBitmap(source, size, (int) (((double) size)
                    * (((double) source.getHeight()) / ((double) source.getWidth()))), false);

            // The source is recycled only when a new bitmap was created, so the caller's bitmap
            // can't be drawn after this call.
            if (result != source) {
                source.recycle();
            }
            return result;
        }
    };

    /**
     * Erasing view. Each draw paints bit1 into tempBitmap and then clears every stored path, so
     * undoing a stroke restores its pixels.
     */
    public class EraseUndoRedo extends View {

        int centreX;
        int centreY;
        int centreX1;
        int centreY1;
        float x = 100;
        float y = 100;
        Canvas imageCanvas = new Canvas();
        Canvas circleCanvas = new Canvas();
        Paint imagePaint = new Paint();
        Paint foregroundPaint = null, circlePaint;
        Path backgroundPath;

        public EraseUndoRedo(Context context) {
            super(context);
            imagePaint.setAntiAlias(true);
            super.getDrawingCache();
            foregroundPaint = new Paint();
            foregroundPaint.setAntiAlias(true);
            // CLEAR mode makes the filled path shapes set pixels to fully transparent, which
            // reveals bit2 underneath.
            foregroundPaint.setAlpha(0);
            foregroundPaint.setStrokeJoin(Paint.Join.ROUND);
            foregroundPaint.setStrokeCap(Paint.Cap.SQUARE);
            foregroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            backgroundPath = new Path();
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.CYAN);
            circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            circlePaint.setStrokeJoin(Paint.Join.BEVEL);
            UndoRedo.this.ll_customView.measure(-1, -1);
            // The height is divided by 10 before multiplying, so a height of 2340 gives 234*8 =
            // 1872 rows.
            tempBitmap = Bitmap.createBitmap(width, height / 10 * 8, Bitmap.Config.ARGB_8888);
        }

        private void touch_move(float InX, float InY) {
            // Each move event adds a filled circle of the current radius, so a stroke is a chain
            // of circles and not a line.
            backgroundPath.addCircle(InX, InY, circleWidth, Path.Direction.CW);
        }

        private void touch_start(float InX, float InY) {
            // Starting a new stroke discards the redo history.
            undonePaths.clear();
            backgroundPath.reset();
            backgroundPath.moveTo(InX, InY);
            mX = InX;
            mY = InY;
        }

        private void touch_up() {
            backgroundPath.lineTo(mX, mY);
            // The stroke is kept in paths and replaced by a fresh Path, so the stored object is
            // not changed by later touches.
            imageCanvas.drawPath(backgroundPath, foregroundPaint);
            paths.add(backgroundPath);
            backgroundPath = new Path();
        }

        protected void onDraw(Canvas canvas) {
            centreX = (canvas.getWidth() - bit2.getWidth()) / 2;
            centreX1 = (canvas.getWidth() - bit1.getWidth()) / 2;
            centreY = (canvas.getHeight() - bit2.getHeight()) / 2;
            centreY1 = (canvas.getHeight() - bit1.getHeight()) / 2;

            super.onDraw(canvas);
            // The drawing rebuilds tempBitmap from bit1 and then applies the erase paths,
            // including the stroke in progress.
            imageCanvas.setBitmap(tempBitmap);
            imageCanvas.drawBitmap(bit1, 0, 0, null);
            canvas.drawBitmap(tempBitmap, 0, 0, imagePaint);
            for (Path path : paths) {
                imageCanvas.drawPath(path, foregroundPaint);
            }
            imageCanvas.drawPath(backgroundPath, foregroundPaint);
            // When saving, the brush circle is drawn with zero radius so it does not end up in the result
            if (isSave) {
                isSave = false;
                // The marker is drawn into tempBitmap itself, which is why saving needs the
                // zero-radius frame. Otherwise the cyan circle would end up in the merged result.
                imageCanvas.drawCircle(x, y, 0, circlePaint);
            } else
                imageCanvas.drawCircle(x, y, circleWidth, circlePaint);
        }

        protected void onSizeChanged(int w, int h, int oldw, int oldh) {

            super.onSizeChanged(w, h, oldw, oldh);
        }

        public boolean onTouchEvent(MotionEvent event) {
            float InX = event.getX();
            float InY = event.getY();
            performClick();
            // The latest touch point becomes the centre of the brush marker.
            x = event.getX();
            y = event.getY();
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(InX, InY);

                    break;
                case MotionEvent.ACTION_MOVE:

                    touch_move(InX, InY);

                    break;

                case MotionEvent.ACTION_UP:
                    touch_up();
                    break;
                // Other actions, such as cancel, are not consumed and do not trigger a redraw.
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        @Override
        public boolean performClick() {
            super.performClick();
            return true;
        }
    }

    /**
     * The result has bit2's size. bitmapColor is drawn unscaled on top, as both sit at the top left
     * on screen, so its erased pixels show bit2 where the user erased.
     */
    public Bitmap mergeBitmaps(Bitmap bit2, Bitmap bitmapColor) {
        int width, height;
        width = bit2.getWidth();
        height = bit2.getHeight();

        Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect rect = new Rect(0, 0, width, height);

        Canvas comboImage = new Canvas(cs);
        comboImage.drawBitmap(bit2, rect, rect, null);
        comboImage.drawBitmap(bitmapColor, rect, rect, null);

        return cs;
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. The dialog can't be cancelled, so one of the two
        // buttons must be chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        UndoRedo.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
        ;
        AlertDialog alert = builder.create();
        alert.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undo_redo);
        ll_customView = findViewById(R.id.ll_customView);
        ivBit2 = findViewById(R.id.iv_bit2);
        iv_undo = findViewById(R.id.iv_undo);
        iv_redo = findViewById(R.id.iv_redo);
        iv_back = findViewById(R.id.iv_back);
        iv_done = findViewById(R.id.iv_done);
        sb_seekBar = findViewById(R.id.sb_seekBar);
        paths = new ArrayList<Path>();
        undonePaths = new ArrayList<Path>();
        displayMetrics = new DisplayMetrics();
        // The screen size sets the scaling width and the size of tempBitmap, so it is read before
        // the images are scaled and the view is created.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // bit1 is the erasable top layer and bit2 is the revealed bottom layer. The static source
        // images are recycled when scaling creates new bitmaps.
        bit1 = cropPosterTransformation.transform(Preview_Activity.firstimage);
        bit2 = cropPosterTransformation.transform(Preview_Activity.secondimage);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("loading...");
        ivBit2.setImageBitmap(bit2);

        // This is created after width, height, paths and the scaled images are set, since its
        // constructor and onDraw use them.
        eraseUndoRedo = new EraseUndoRedo(UndoRedo.this);
        ll_customView.addView(eraseUndoRedo);
        sb_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                change = true;
                // A progress of 0 gives radius 10 and moves the bar to 1, and that change gives
                // 1*10 = 10 again. Any other progress p gives radius p*10, so 3 gives 30.
                if (progress == 0) {
                    circleWidth = progress + 10;
                    sb_seekBar.setProgress(1);
                } else {
                    circleWidth = progress * 10;
                }
                eraseUndoRedo.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        iv_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paths.size() > 0) {
                    // Undo moves the last stroke onto the redo stack, and the redraw then paints
                    // bit1 back over it.
                    undonePaths.add(paths.remove(paths.size() - 1));
                    eraseUndoRedo.invalidate();
                }
            }
        });
        iv_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (undonePaths.size() > 0) {
                    // Redo returns the most recently undone stroke to the end of paths.
                    paths.add(undonePaths.remove(undonePaths.size() - 1));
                    eraseUndoRedo.invalidate();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // The flag and the redraw come before the delayed merge, so the redraw has time to
                // render tempBitmap without the marker.
                isSave = true;
                eraseUndoRedo.invalidate();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // bit2 and tempBitmap are combined, with the erased parts of tempBitmap
                        // showing bit2, and the result is handed to ThirdActivity before it
                        // starts. This activity then closes.
                        ThirdActivity.bitmapdetail(mergeBitmaps(bit2, tempBitmap));
                        Intent i = new Intent(UndoRedo.this, ThirdActivity.class);
                        UndoRedo.this.startActivity(i);
                        progressDialog.dismiss();
                        finish();
                    }
                }, 2000);

            }
        });

    }

}
