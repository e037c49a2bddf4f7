/*
 * Lets the user erase parts of a cropped bitmap and then saves the result. onCreate places a
 * ScaleImageView inside a ContainerLayout and starts in zoom mode. Each mode button either gives
 * touch to the container (zoom) or turns container touch off and shows the view's erase control
 * (stroke, erase, offset). A single seek bar sets the brush size or the offset distance, depending
 * on itsStroke and itsOffSet. OK runs GoToShare, which reads the bitmap on the UI thread, writes
 * it to internal storage on a worker thread, then hands it on and finishes. Back asks for
 * confirmation first.
 */
package com.telrania.cameraplus.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.telrania.cameraplus.PixtorUtils;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.View.ContainerLayout;
import com.telrania.cameraplus.View.ScaleImageView;
import com.telrania.cameraplus.multitouch_utils.NewTouchListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen for erasing parts of CropActivity.imageBitmap through a ScaleImageView. Four buttons pick
 * the mode. The result leaves through the static resultedEraseBitmap and
 * Preview_Activity.erasedimage. The mode flags are static, so they are shared by every instance.
 */
public class EraseActivity extends Activity{

    SeekBar strokeWidth;
    ContainerLayout containerLayout;
    /**
     * Initialised to true, but onCreate sets both to false. Among the handlers, only the erase
     * button sets flag_erase to true.
     */
    public static boolean flag_erase=true,flag_zoom=true;
    ImageView undo,redo;
    /**
     * eraseResult is assigned the same Bitmap object as CropActivity.imageBitmap in onCreate, not
     * a copy. resultedEraseBitmap stays null until GoToShare.onPreExecute runs.
     */
    public static Bitmap eraseResult,resultedEraseBitmap;
    ScaleImageView scaleImageView;
    ImageView ok_button,back;
    Button setstroke,erase,zoom,setoffset;
    private ProgressDialog progressDialog;
    /**
     * Set in GoToShare.doInBackground to the returned storage path followed by "/image.png".
     */
    static String newpath;
    /**
     * Reset to false by onCreate and by every mode button.
     */
    public static boolean Auto_Erase;
    String path;
    int i=0;
    /**
     * Filled in onCreate with 50 null slots. SaveImage replaces one slot with set(), so the list
     * size stays 50.
     */
    ArrayList<String> arrayimage;
    /**
     * itsStroke and itsOffSet decide what the seek bar drives. The stroke and offset buttons
     * always set them to opposite values. Erase and zoom leave them unchanged, and before either
     * button is pressed both are false, so moving the bar has no effect.
     */
    boolean itsOffSet;
    boolean itsStroke;

    /**
     * Draws eraseResult onto a blank bitmap of the same size and config, with a 40-pixel normal
     * blur mask, and returns that bitmap. flag picks SRC_IN when true and SRC_OUT when false.
     * eraseResult must not be null.
     */
    public Bitmap FinalImage(boolean flag) {

        System.out.println("ImageCrop=-=-=-=-=-");
        // The new bitmap starts blank, with the width, height and config of eraseResult, so
        // eraseResult must already be set.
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
        // A result for request 101 closes this screen whatever resultCode is and even when data is
        // null.
        if(requestCode==101)
        {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The seek bar is hidden before the dialog opens and stays hidden if the user picks No.
        strokeWidth.setVisibility(View.GONE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EraseActivity.this);

// set title
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

// set dialog message
        alertDialogBuilder
                .setMessage("You may loss the change u have done")
                .setCancelable(false) // to not cancel on outside touch
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, close
                        Preview_Activity.erasedimage=null;
                        setResult(RESULT_CANCELED);
                        finish();


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Closes only the dialog; editing continues with the current mode and
                        // flags.
                        dialog.cancel();
                    }
                });

// create and show dialog
        alertDialogBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_erase);

        //Button
        ok_button=findViewById(R.id.ok_erase);
        back = findViewById(R.id.go_back);
        undo = findViewById(R.id.undo);
        redo = findViewById(R.id.redo);

        //Listener
        NewTouchListener touchListener = new NewTouchListener();

        //linear layout
        containerLayout =findViewById(R.id.linearlayout);

        //SeekBar
        strokeWidth = findViewById(R.id.seekBarStroke);
        // This is the same object as CropActivity.imageBitmap, so changes drawn into it are
        // visible through both references.
        eraseResult = CropActivity.imageBitmap;

        setstroke=findViewById(R.id.button1);
        erase=findViewById(R.id.button2);
        zoom=findViewById(R.id.button3);
        setoffset=findViewById(R.id.button4);

        // The initial highlight matches the zoom mode set up below: zoom is cyan, the erase
        // control is hidden and container touch is on.
        setstroke.setBackgroundColor(Color.TRANSPARENT);
        erase.setBackgroundColor(Color.TRANSPARENT);
        zoom.setBackgroundColor(Color.CYAN);
        setoffset.setBackgroundColor(Color.TRANSPARENT);

        // These flags are static and can still hold values from an earlier instance, so they are
        // reset here.
        flag_zoom=false;
        flag_erase=false;
        Auto_Erase=false;
        scaleImageView = new ScaleImageView(this, eraseResult);



        containerLayout.setOnTouchListener(touchListener);
        containerLayout.addView(scaleImageView);

        // Hiding the erase control together with enableTouch(true) is the same pairing the zoom
        // button uses.
        scaleImageView.hideErasebutton();
        containerLayout.enableTouch(true);
        // The list is pre-sized because ArrayList.set throws IndexOutOfBoundsException on an index
        // the list does not yet hold.
        arrayimage = new ArrayList<>(Collections.nCopies(50, (String) null));


        setstroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stroke mode: the seek bar now drives the brush size, and container touch is
                // turned off so the view receives the gestures.
                setColor(1);
                itsStroke = true;
                itsOffSet = false;
                flag_zoom=false;
                flag_erase=false;
                Auto_Erase=false;
                strokeWidth.setVisibility(View.VISIBLE);
                // Moves the bar to 40, which gives brush size 50 through the listener. Android
                // fires the listener only when the value changes, so the size is also set here for
                // a bar already at 40.
                strokeWidth.setProgress(40);
                scaleImageView.setBrushSize(strokeWidth.getProgress() + 10);
                containerLayout.enableTouch(false);
                scaleImageView.showErasebutton();
            }
        });



        // Erase mode is the only mode that sets flag_erase to true. It passes that value to the
        // view before showing the erase control.
        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(2);
                flag_zoom=false;
                flag_erase=true;
                Auto_Erase=false;
                containerLayout.enableTouch(false);
                scaleImageView.setbooleanflag_erase(flag_erase);
                scaleImageView.resizePontCircle_OffsetCircle();
                scaleImageView.ResizeDustanceOffset();
                scaleImageView.showErasebutton();
                // The seek bar is not used in erase mode.
                if (strokeWidth.getVisibility() == View.VISIBLE) {
                    strokeWidth.setVisibility(View.GONE);
                }
            }
        });

        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom mode gives touch back to the container and hides the erase control.
                // itsStroke and itsOffSet keep their last values.
                setColor(3);
                if (strokeWidth.getVisibility() == View.VISIBLE) {
                    strokeWidth.setVisibility(View.GONE);
                }
                scaleImageView.hideErasebutton();
                containerLayout.enableTouch(true);

                flag_zoom=false;
                flag_erase=false;
                Auto_Erase=false;

            }
        });

        setoffset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag_zoom=false;
                flag_erase=false;
                Auto_Erase=false;
                setColor(4);
                itsStroke = false;
                itsOffSet = true;
                strokeWidth.setVisibility(View.VISIBLE);
                // Same pattern as the stroke button, but the offset is progress plus 50. At 40
                // this gives 90, set directly because no change event fires if the bar is already
                // at 40.
                strokeWidth.setProgress(40);
                scaleImageView.setOffsetDistanceSize(strokeWidth.getProgress() + 50);
                containerLayout.enableTouch(false);
                scaleImageView.showErasebutton();
            }
        });




        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek bar is hidden before the save starts.
                strokeWidth.setVisibility(View.GONE);
                // A new task is created on each tap, because an AsyncTask instance can run only
                // once.
                new GoToShare().execute();
            }
        });


        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo are handled entirely by the ScaleImageView.
                scaleImageView.reDrawUndo();


            }
        });
        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scaleImageView.reDrawRedo();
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
                // Progress maps to brush size plus 10 or offset plus 50. For example, progress 0
                // gives brush 10 or offset 50, and progress 25 gives 35 or 75.
                if (itsStroke)
                    scaleImageView.setBrushSize(progress + 10);
                if (itsOffSet)
                    scaleImageView.setOffsetDistanceSize(progress + 50);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }




    /**
     * Highlights exactly one mode button in cyan and clears the other three: 1 stroke, 2 erase, 3
     * zoom, 4 offset. Any other value changes nothing.
     */
    public void setColor(int z){
        switch (z) {
            case 1:
                setstroke.setBackgroundColor(Color.CYAN);
                erase.setBackgroundColor(Color.TRANSPARENT);
                zoom.setBackgroundColor(Color.TRANSPARENT);
                setoffset.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                setstroke.setBackgroundColor(Color.TRANSPARENT);
                erase.setBackgroundColor(Color.CYAN);
                zoom.setBackgroundColor(Color.TRANSPARENT);
                setoffset.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 3:
                setstroke.setBackgroundColor(Color.TRANSPARENT);
                erase.setBackgroundColor(Color.TRANSPARENT);
                zoom.setBackgroundColor(Color.CYAN);
                setoffset.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 4:
                setstroke.setBackgroundColor(Color.TRANSPARENT);
                erase.setBackgroundColor(Color.TRANSPARENT);
                zoom.setBackgroundColor(Color.TRANSPARENT);
                setoffset.setBackgroundColor(Color.CYAN);
                break;
            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class GoToShare extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog is created with indeterminate set to true and stays open until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(EraseActivity.this, "", "Saving Image...", true);
            // The bitmap is read here, on the UI thread, before the worker thread uses it.
            resultedEraseBitmap = scaleImageView.getBitmap2();
            if (resultedEraseBitmap == null) { //fall back to the view's drawing cache
                // The fallback reads the drawing cache of the container's first child. onCreate
                // adds scaleImageView to that container.
                View eraseView = containerLayout.getChildAt(0);
                eraseView.setDrawingCacheEnabled(true);
                resultedEraseBitmap = eraseView.getDrawingCache();
            }

        }

        @Override
        protected Void doInBackground(Void... Voids) {
            // The name is always "image", so each save writes the same file name. The full file
            // path is built by appending the name and ".png" to the returned path.
            newpath = PixtorUtils.saveToInternalStorage(EraseActivity.this, "image", resultedEraseBitmap);
            newpath = newpath + "/" + "image" + ".png";

            return null;
        }

        @Override
        protected void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            progressDialog.dismiss();
            // The bitmap is published before finish so the next screen can read
            // Preview_Activity.erasedimage.
            Preview_Activity.erasedimage = resultedEraseBitmap;
            EraseActivity.this.finish();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveImage extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // The file name includes i, and the path recorded for it follows the same "/name.png"
            // pattern as GoToShare.
            path = PixtorUtils.saveToInternalStorage(EraseActivity.this, "erasedimage"+i, resultedEraseBitmap);

            path = path + "/" + "erasedimage"+i + ".png";

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The bound keeps set() within the 50 pre-filled slots.
            if(i<50) {
                arrayimage.set(i, path);
            }
            System.out.println("SIZEEEEEEE"+arrayimage.size());
            // This local i hides the field i within the loop.
            for(int i =0;i<arrayimage.size();i++)
            {
                System.out.println(arrayimage.get(i));
            }
        }
    }

}
