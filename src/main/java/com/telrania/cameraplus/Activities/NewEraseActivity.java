/*
 * Lets the user erase parts of one image laid over another. Preview_Activity.firstimage is scaled
 * to screen width and becomes the erasable NewScaleImageView. Preview_Activity.secondimage is
 * scaled the same way into backimage, and erasedImage is sized to the foreground. OK snapshots
 * erasedImage, saves it to internal storage, gives it to ThirdActivity and starts that screen with
 * request 44. When request 44 or 101 returns, this screen closes too. Back asks for confirmation
 * and clears Preview_Activity.erasedimage.
 */
package com.telrania.cameraplus.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.telrania.cameraplus.PixtorUtils;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.View.NewScaleImageView;
import com.squareup.picasso.Transformation;

public class NewEraseActivity extends Activity {

    RelativeLayout imagelinear;
    public static boolean Auto_Erase;
    NewScaleImageView newScaleImageView;
    public static Bitmap resultedEraseBitmap;
    /**
     * flag_erase is passed to the view in onCreate. No handler here changes either flag.
     */
    public static boolean flag_erase = true, flag_zoom = true;
    ImageView undo, redo, backimage;
    ImageView ok_button, back;
    SeekBar strokeWidth;
    Context context;
    /**
     * Holds the scaled foreground that the erase view edits.
     */
    Bitmap eraseResult;
    RelativeLayout erasedImage;
    static String newpath;
    /**
     * width is the display width and sets the target width in cropPosterTransformation.
     */
    int width, height;

    /**
     * Builds a blank bitmap matching eraseResult, then draws eraseResult onto it with a 40-pixel
     * blur mask: SRC_IN when flag is true, SRC_OUT when it is false.
     */
    public Bitmap FinalImage(boolean flag) {

        System.out.println("ImageCrop=-=-=-=-=-");
        Bitmap resultBitmap = Bitmap.createBitmap(eraseResult.getWidth(), eraseResult.getHeight(),
                eraseResult.getConfig());
        Canvas mCanvas = new Canvas(resultBitmap);
        Paint mPaint = new Paint();
        BlurMaskFilter filter1 = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
        mPaint.setMaskFilter(filter1);
        mPaint.setAntiAlias(true);
        if (flag)
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        else
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        mCanvas.drawBitmap(eraseResult, 0, 0, mPaint);
        return resultBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 44 is ThirdActivity, launched from GoToShare, so returning from it in any way
        // also closes this screen.
        if (requestCode == 101) {
            finish();
        }
        if (requestCode == 44) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewEraseActivity.this);

// set title
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

// set dialog message
        alertDialogBuilder
                .setMessage("You may loss the change u have done")
                .setCancelable(false) // to not cancel on outside touch
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close
                        Preview_Activity.erasedimage = null;
                        setResult(RESULT_CANCELED);
                        finish();


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

// create and show dialog
        alertDialogBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen is locked to portrait, so width is the portrait pixel width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new_erase);

        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();

        height = display.getHeight();

        context = this;
        ok_button = findViewById(R.id.ok_erase);
        back = findViewById(R.id.go_back);
        undo = findViewById(R.id.undo);
        redo = findViewById(R.id.redo);
        backimage = findViewById(R.id.backimage);

        imagelinear = findViewById(R.id.imagelinearlayout);
        erasedImage = findViewById(R.id.erasedImage);
        strokeWidth = findViewById(R.id.seekStroke);
        // transform recycles its input whenever it creates a new bitmap, so
        // Preview_Activity.firstimage may be recycled after this line.
        eraseResult = cropPosterTransformation.transform(Preview_Activity.firstimage);

        // erasedImage takes the exact pixel size of the scaled foreground, so its drawing cache
        // has that size too.
        ViewGroup.LayoutParams params = erasedImage.getLayoutParams();
        params.width = eraseResult.getWidth();
        params.height = eraseResult.getHeight();
        erasedImage.setLayoutParams(params);

        // The second image uses the same target width, so both layers share that width; their
        // heights follow their own aspect ratios.
        backimage.setImageBitmap(cropPosterTransformation.transform(Preview_Activity.secondimage));
        newScaleImageView = new NewScaleImageView(this, eraseResult);
        newScaleImageView.setbooleanflag_erase(flag_erase);
        // There is no zoom mode on this screen, so the erase control is shown at once.
        newScaleImageView.showErasebutton();
        imagelinear.addView(newScaleImageView);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GoToShare().execute();
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newScaleImageView.reDrawUndo();


            }
        });
        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newScaleImageView.reDrawRedo();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        strokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brush size is always progress plus 10; for example, 0 gives 10 and 40 gives 50.
                newScaleImageView.setBrushSize(progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    public class GoToShare extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(NewEraseActivity.this, "", "Saving Image...", true);
            // The erase control is hidden before the drawing cache is read.
            newScaleImageView.hideErasebutton();
            erasedImage.setDrawingCacheEnabled(true);
            // The returned bitmap is erasedImage's own drawing cache, not a copy.
            resultedEraseBitmap = erasedImage.getDrawingCache();
        }

        @Override
        protected Void doInBackground(Void... Voids) {
            // Uses the same "image" name as EraseActivity's save, and the path is built the same
            // way.
            newpath = PixtorUtils.saveToInternalStorage(NewEraseActivity.this, "image", resultedEraseBitmap);
            newpath = newpath + "/" + "image" + ".png";
            return null;

        }

        @Override
        protected void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            progressDialog.dismiss();
            // The bitmap is handed over through a static call before ThirdActivity starts. Request
            // code 44 ties its return to onActivityResult.
            ThirdActivity.bitmapdetail(resultedEraseBitmap);
            Intent intent = new Intent(NewEraseActivity.this, ThirdActivity.class);
            startActivityForResult(intent, 44);
        }
    }


    private Transformation cropPosterTransformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            // Scales to the target width and keeps the aspect ratio. For example, with width 1080
            // and a 1500x2000 source, the ratio is 1.333 and the target height is 1440. The int
            // cast truncates any fraction.
            int targetWidth = width;

            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            // Filtering is off, so scaling uses nearest-neighbour sampling.
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // The input is recycled only when a separate bitmap was produced, so the returned
            // bitmap is always valid to use.
            if (result != source) {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;

        }

        @Override
        public String key() {
            // The key includes width, so results for different target widths get different keys.
            return "cropPosterTransformation" + width;
        }
    };


}
