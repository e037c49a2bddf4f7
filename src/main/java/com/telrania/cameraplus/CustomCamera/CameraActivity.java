/*
 * Runs a full-screen, portrait camera screen that leads the user through a fixed capture sequence:
 * a five-second spinner, a capture with an on-screen countdown, and a second capture with a
 * five-second progress bar, after which the screen closes. Camera work is handed to a CameraUtils
 * instance, which reports back through the onImageClick callbacks. getScreenDimensions and
 * calculateLayoutParams turn an aspect ratio into a preview box stored in fullScreenParams. That
 * box is pushed to CameraUtils in onResume, after a flip and on a configuration change, and the
 * camera is released in onPause. Exit paths clear the static images held in Preview_Activity.
 */
package com.telrania.cameraplus.CustomCamera;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.ProgressWheel;
import com.telrania.cameraplus.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.File;

/********************************************************************************************************************************************/
/* this screen is for Capture the image as per tutorial*/
/********************************************************************************************************************************************/
public class CameraActivity extends Activity implements Animation.AnimationListener {

    /**
     * Size of the camera preview last worked out by calculateLayoutParams; both are overwritten on
     * every call.
     */
    int fullWidth = 0;
    int fullHeight = 0;
    private CameraUtils mCamUtils = null;
    private Button flipCamera = null;
    private Button cameraFlash = null;
    /**
     * Layout for the camera preview, rebuilt by each calculateLayoutParams call and handed to
     * CameraUtils by onResume, onFlip and onConfigurationChanged.
     */
    RelativeLayout.LayoutParams fullScreenParams;
    /**
     * Class-wide flag that is true from the first step of the sequence until the third step's
     * button is pressed.
     */
    static boolean firstButton;
    /**
     * Latest orientation from the configuration, refreshed in onCreate, onResume and
     * onConfigurationChanged; onFlip reuses it as it stands.
     */
    public static int mOrientation;
    private LinearLayout parentView;
    Animation textanimation;
    /**
     * Raw pixel size of the default display, stored statically in onCreate so it outlives this
     * instance.
     */
    static int screenWidth;
    static int screenHeight;
    LinearLayout flash_layout, userbackground, checkbackground, progressing, progresslayout;
    /**
     * Tracks which flash icon is shown; it starts false, so the first tap shows the "on" icon.
     */
    boolean flashcheck;
    ImageView gifImageView, flashimage1, flashimage2,appVideo1,appVideo2,appVideo3;
    ProgressBar mProgressBar;
    RelativeLayout textlayout, flash_layout1, flash_layout2, instructionlayout;
    Button photoclick, firstClick, secondClick, buttonInstruction, tryapp;
    TextClock mTextField;
    CountDownTimer mCountDownTimer;
    /**
     * Counts progress-bar ticks in the third step. It is never reset, so each tick adds 20 percent
     * to the bar.
     */
    int progressCount = 0;
    LinearLayout background;
    ImageButton cancel, cancel1, cancel2;
    ScrollView videoScroll;
    ImageView appVideo;
    ProgressWheel pw;

    /******************************************************************************************************************************************/
    /* Initialize all the views and declared onClick for the button*/
    /******************************************************************************************************************************************/

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Window features must be requested before setContentView adds content, so this precedes
        // the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_camera);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These are raw pixel sizes from DisplayMetrics, not density-independent units.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        cancel = findViewById(R.id.cancel);
        cancel1 = findViewById(R.id.cancel1);
        cancel2 = findViewById(R.id.cancel2);
        flash_layout = findViewById(R.id.flash_layout);
        flash_layout1 = findViewById(R.id.flash_layout1);
        flashimage1 = findViewById(R.id.flashscreen1);
        flash_layout2 = findViewById(R.id.flash_layout2);
        flashimage2 = findViewById(R.id.flashscreen2);
        progresslayout = findViewById(R.id.progresslayout);
        instructionlayout = findViewById(R.id.instructionlayout);
        progressing = findViewById(R.id.progressing);
        mTextField = findViewById(R.id.mTextField);
        gifImageView = findViewById(R.id.gifimageview);
        pw = findViewById(R.id.pw_spinner);
        firstClick = findViewById(R.id.firstclick);
        secondClick = findViewById(R.id.secondclick);
        photoclick = findViewById(R.id.photoclick);
        userbackground = findViewById(R.id.userbackground);
        checkbackground = findViewById(R.id.checkbackground);
        textlayout = findViewById(R.id.textlayout);
        background = findViewById(R.id.background);
        videoScroll = findViewById(R.id.videoscroll);
        buttonInstruction = findViewById(R.id.button_instruction);
        tryapp = findViewById(R.id.tryapp);

        // The sizes are in raw pixels, so the two images take the same pixel box on every screen
        // density.
        LinearLayout.LayoutParams videoparams = new LinearLayout.LayoutParams(612, 850);
        appVideo2 = findViewById(R.id.appVideo2);
        appVideo3 = findViewById(R.id.appVideo3);
        appVideo2.setLayoutParams(videoparams);
        appVideo3.setLayoutParams(videoparams);

        textanimation = AnimationUtils.loadAnimation(this, R.anim.scale);

        //Prepare Flip Button
        flipCamera = findViewById(R.id.button_flip);
        flipCamera.setVisibility(View.VISIBLE);
        flipCamera.setOnClickListener(onFlip);

        //Prepare Flash Button
        cameraFlash = findViewById(R.id.button_flash);
        cameraFlash.setVisibility(View.VISIBLE);
        cameraFlash.setOnClickListener(onFlashClick);

        //Preview Full Screen
        mOrientation = getResources().getConfiguration().orientation;
        // The preview starts from a 16:9 guess because CameraUtils is not created until further
        // down, so no camera ratio can be queried yet.
        double defaultAP = 16.0 / 9.0;

        ScreenDimensions screen = getScreenDimensions(mOrientation, defaultAP);

        // The result is stored in fullScreenParams but not applied here; onResume computes it
        // again with the camera's own ratio and applies it.
        calculateLayoutParams(screen);

        //Full Screen Layout
        RelativeLayout fullCameraContent = findViewById(R.id.full_camera_content);
        fullCameraContent.setVisibility(View.VISIBLE);

        // onImageClick is a field initialised when the object is constructed, so it is already set
        // when it is passed in here.
        mCamUtils = new CameraUtils(this, onImageClick, fullCameraContent);

        parentView = findViewById(R.id.picture_content_parent_view_host);
        // The host view always gets the 16:9 box, whatever ratio the camera preview itself uses.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screen.getDisplayWidth(), screen.getDisplayHeight());
        linearLayoutParams.gravity = Gravity.CENTER;
        parentView.setLayoutParams(linearLayoutParams);
        parentView.setGravity(Gravity.CENTER);

        //Load the animated instruction image with Glide
        GlideDrawableImageViewTarget gifTarget = new GlideDrawableImageViewTarget(gifImageView);
        Glide.with(this).load(Integer.valueOf(R.raw.set1)).into(gifTarget);

        // Calling this after the flip button was made visible lets CameraUtils hide it again
        // through hideFlipButton.
        mCamUtils.handleFlipVisibility();

        mProgressBar = findViewById(R.id.progressbar);

         /*
        Close the camera screen
         */
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
         /*
        Close the camera screen and clear the captured images
         */
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // secondimage is cleared only when firstimage is set; if firstimage is already
                // null, both are left as they are.
                if (Preview_Activity.firstimage != null) {
                    Preview_Activity.firstimage = null;
                    Preview_Activity.secondimage = null;
                }
                finish();
            }
        });
         /*
        Close the camera screen and clear the captured images
         */
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Preview_Activity.firstimage != null) {
                    Preview_Activity.firstimage = null;
                    Preview_Activity.secondimage = null;
                }
                finish();
            }
        });

         /*
        Show the instruction layout
         */

        buttonInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionlayout.setVisibility(View.VISIBLE);
            }
        });

        tryapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionlayout.setVisibility(View.GONE);
            }
        });
        /*
        First Button Click for the User
         */

        firstClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the start of the sequence; the third step sets the flag back to false.
                firstButton = true;

                userbackground.setVisibility(View.GONE);
                buttonInstruction.setVisibility(View.GONE);
                flipCamera.setVisibility(View.GONE);
                cameraFlash.setVisibility(View.GONE);

                progresslayout.setVisibility(View.VISIBLE);
                // While the wheel spins for five seconds, the instruction, flip and flash buttons
                // are hidden. They come back in onFinish, as far as the camera has them, together
                // with the capture prompt.
                mCountDownTimer = new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        pw.startSpinning();
                    }

                    public void onFinish() {

                        pw.stopSpinning();
                        buttonInstruction.setVisibility(View.VISIBLE);
                        flipCamera.setVisibility(View.VISIBLE);
                        // The flip button is shown first so that CameraUtils can hide it again
                        // when the camera cannot flip. Flash visibility is likewise left to
                        // CameraUtils via enableFlashButton.
                        mCamUtils.handleFlipVisibility();
                        mCamUtils.setFlashParams(mCamUtils.getFlashMode());
                        progresslayout.setVisibility(View.GONE);
                        checkbackground.setVisibility(View.VISIBLE);
                    }
                }.start();

            }
        });

        /*
        Second Button Click for the User
         */


        photoclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is requested at once. The countdown that follows only drives the
                // on-screen digits and the move to the next prompt.
                mCamUtils.clickPicture();
                checkbackground.setVisibility(View.GONE);
                textlayout.setVisibility(View.VISIBLE);

                buttonInstruction.setVisibility(View.GONE);
                flipCamera.setVisibility(View.GONE);
                cameraFlash.setVisibility(View.GONE);

                mCountDownTimer = new CountDownTimer(5000, 1200) {

                    public void onTick(long millisUntilFinished) {

                        mTextField.setVisibility(View.VISIBLE);
                        // Integer division by the 1200 ms interval turns the remaining time into a
                        // digit. Ticks at about 5000, 3800, 2600 and 1400 ms show 4, 3, 2 and 1,
                        // and the last 200 ms pass without a tick before onFinish.
                        mTextField.setText("" + millisUntilFinished / 1200);
                        // The same scale animation is attached again on each tick, so each new
                        // digit is animated.
                        mTextField.setAnimation(textanimation);
                    }

                    public void onFinish() {
                        buttonInstruction.setVisibility(View.VISIBLE);
                        flipCamera.setVisibility(View.VISIBLE);
                        mCamUtils.handleFlipVisibility();
                        mCamUtils.setFlashParams(mCamUtils.getFlashMode());
                        mTextField.setText("");
                        textlayout.setVisibility(View.GONE);
                        // Shows the prompt for the third step, whose button is secondClick.
                        background.setVisibility(View.VISIBLE);
                    }
                }.start();


            }
        });


        /*
        Third Button Click for the User
         */


        secondClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                firstButton = false;
                // Takes the second picture through CameraUtils, then runs the progress bar for
                // five seconds before closing the screen.
                mCamUtils.clickPicture2();
                background.setVisibility(View.GONE);
                progressing.setVisibility(View.VISIBLE);
                // Shows the bar at its current count before the first tick, which is 0 on the
                // first run.
                mProgressBar.setProgress(progressCount);

                buttonInstruction.setVisibility(View.GONE);
                flipCamera.setVisibility(View.GONE);
                cameraFlash.setVisibility(View.GONE);

                mCountDownTimer = new CountDownTimer(5000, 1000) {

                    public void onTick(long millisUntilFinished) {

                        Log.v("Log_tag", "Tick of Progress" + progressCount + millisUntilFinished);
                        progressCount++;
                        // Maps tick counts onto a 0 to 100 bar in steps of 20, for example 3 ticks
                        // give 60. After five ticks the bar is full.
                        mProgressBar.setProgress(progressCount * 100 / 5);
                    }

                    public void onFinish() {
                        buttonInstruction.setVisibility(View.VISIBLE);
                        flipCamera.setVisibility(View.VISIBLE);
                        mCamUtils.handleFlipVisibility();
                        mCamUtils.setFlashParams(mCamUtils.getFlashMode());
                        background.setVisibility(View.GONE);
                        progressing.setVisibility(View.GONE);
                        // Closing here ends the sequence; unlike the cancel buttons, this path
                        // leaves the Preview_Activity images in place.
                        finish();
                    }
                };

                mCountDownTimer.start();

            }
        });

    }
   /******************************************************************************************************************************************/
    /* This function is use to show the dialog box for the confirmation of Exit */
   /******************************************************************************************************************************************/

    @Override
    public void onBackPressed() {

        // Back press never leaves directly. It opens a dialog that cannot be dismissed by tapping
        // outside it or by pressing back again.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this);

        builder.setTitle("Exit");

        builder.setIcon(R.mipmap.ic_launcher)
                .setMessage("Do you really want to exit?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming exit clears both Preview_Activity images unconditionally,
                        // unlike the cancel buttons, which check firstimage first.
                        Preview_Activity.firstimage = null;
                        Preview_Activity.secondimage = null;
                        finish();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling the dialog keeps the camera screen open with its state unchanged.
                dialog.cancel();

            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();

    }
/*********************************************************************************/
    /* setting Layout height and width of camera surface */
/*********************************************************************************/


    @Override
    public void onConfigurationChanged(Configuration _newConfig) {
        super.onConfigurationChanged(_newConfig);
        mOrientation = _newConfig.orientation;

        // The camera preview is sized to the camera's highest aspect ratio, while the host view
        // below keeps the fixed 16:9 box.
        double ap = mCamUtils.getHighestAspectRatio();
        ScreenDimensions screen = getScreenDimensions(mOrientation, ap);
        calculateLayoutParams(screen);
        mCamUtils.setPreviewLayoutParams(fullScreenParams);

        // Called after the new layout is applied, so the preview's rotation matches the
        // orientation that was just read.
        mCamUtils.setCameraDisplayOrientation(this);

        ap = 16.0 / 9.0;
        screen = getScreenDimensions(mOrientation, ap);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screen.getDisplayWidth(), screen.getDisplayHeight());
        linearLayoutParams.gravity = Gravity.CENTER;

        parentView.setLayoutParams(linearLayoutParams);

    }


    /**
     * Starts from the size given by getScreenDimensions and compares its ratio with a 16:9 box for
     * the same orientation. When the given ratio is narrower than 16:9, the preview keeps the 16:9
     * box's width (portrait) or height (landscape), derives the other side from the ratio, and
     * offsets it by a margin equal to the leftover space. Example on a 1080x2340 portrait display
     * at 4:3: the 16:9 box is 1316 wide and 2340 high, so the preview becomes 1316 by 1754 with a
     * top margin of 2340 - 1754 = 586. At ratios of 16:9 or wider, the size is kept and both
     * margins stay 0.
     */
    private void calculateLayoutParams(ScreenDimensions _screen) {
        int x = 0;
        int y = 0;

        fullHeight = _screen.getDisplayHeight();
        fullWidth = _screen.getDisplayWidth();

        double ap = 16.0 / 9.0;
        ScreenDimensions defaultScreen = getScreenDimensions(_screen.orientation, ap);

        // The margin is the whole difference, not half of it, and it is set alongside the
        // CENTER_IN_PARENT rule.
        if (_screen.aspectratio < defaultScreen.aspectratio) {
            if (Configuration.ORIENTATION_LANDSCAPE == _screen.orientation) {
                fullHeight = defaultScreen.getDisplayHeight();
                fullWidth = (int) (_screen.aspectratio * fullHeight);
                x = defaultScreen.getDisplayWidth() - fullWidth;
            } else if (Configuration.ORIENTATION_PORTRAIT == _screen.orientation) {
                fullWidth = defaultScreen.getDisplayWidth();
                fullHeight = (int) (_screen.aspectratio * fullWidth);
                y = defaultScreen.getDisplayHeight() - fullHeight;
            }
        }
        fullScreenParams = new RelativeLayout.LayoutParams(fullWidth, fullHeight);
        fullScreenParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        fullScreenParams.setMargins(x, y, 0, 0);
    }



    /**
     * Builds a box with the given long-to-short ratio that covers the whole display. The reported
     * size is first swapped so the long side sits in resultW; then either the long or the short
     * side is grown to match the ratio, and neither side ever shrinks. Portrait example on a
     * 1080x1920 display: at 4:3 the short side becomes 1920 / 1.333 = 1440, giving width 1440 and
     * height 1920. At 2:1 the long side becomes 1080 * 2 = 2160, giving width 1080 and height
     * 2160.
     */
    public ScreenDimensions getScreenDimensions(int orientation, double aspectratio) {
        ScreenDimensions result = null;

        Display display = getWindowManager().getDefaultDisplay();
        if (null != display) {
            result = new ScreenDimensions();

            Point size = new Point();
            int resultW = 0;
            int resultH = 0;

            display.getSize(size);
            resultW = size.x;
            resultH = size.y;

            // Landscape swaps only when the width is strictly shorter than the height; the
            // portrait branch below also swaps a square size, which changes nothing.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                int temp = 0;
                if (resultW < resultH) {
                    temp = resultW;
                    resultW = resultH;
                    resultH = temp;
                }
                if (aspectratio <= ((double) resultW / (double) resultH)) {
                    resultH = (int) ((double) resultW / aspectratio);
                } else {
                    resultW = (int) ((double) resultH * aspectratio);
                }
                result.setDisplayHeight(resultH);
                result.setDisplayWidth(resultW);
                result.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                int temp = 0;
                if (resultW <= resultH) {
                    temp = resultW;
                    resultW = resultH;
                    resultH = temp;
                }
                if (aspectratio >= ((double) resultW / (double) resultH)) {
                    resultW = (int) ((double) resultH * aspectratio);
                } else {
                    resultH = (int) ((double) resultW / aspectratio);
                }

                // In portrait the long side is stored as the height and the short side as the
                // width, so callers get portrait-shaped dimensions.
                result.setDisplayHeight(resultW);
                result.setDisplayWidth(resultH);
                result.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }

        result.aspectratio = aspectratio;
        Log.i("CameraActivity", "screen aspect ratio h = " + result.getDisplayHeight());
        Log.i("CameraActivity", "screen aspect ratio w = " + result.getDisplayWidth());
        return result;
    }



     /*
    Flash setting on ON/OFF for the camera
     */
    private OnClickListener onFlashClick = new OnClickListener() {
        @Override
        public void onClick(View _view) {

            // Both branches toggle the camera flash once; only the icon and flashcheck differ. The
            // icon and the actual flash state therefore stay in step only as long as they start in
            // step.
            if (flashcheck) {
                flashcheck = false;
                cameraFlash.setBackground(getResources().getDrawable(R.drawable.splash_off));
                mCamUtils.toggleFlashSettings();
            } else {
                flashcheck = true;
                cameraFlash.setBackground(getResources().getDrawable(R.drawable.splash_on));
                mCamUtils.toggleFlashSettings();
            }

        }
    };

    /*
    Switch between the cameras and resize the preview
     */
    private OnClickListener onFlip = new OnClickListener() {
        @Override
        public void onClick(View _view) {
            // After the flip, the active camera may offer different preview ratios, so the preview
            // box is recomputed from the ratio reported after the switch.
            mCamUtils.flipCamera();
            double ap = mCamUtils.getHighestAspectRatio();
            ScreenDimensions screen = getScreenDimensions(mOrientation, ap);
            calculateLayoutParams(screen);
            mCamUtils.setPreviewLayoutParams(fullScreenParams);
        }
    };


    /**
     * Callbacks through which CameraUtils reports back to this screen. Unavailability and
     * flash-mode reports are received but ignored.
     */
    private CameraUtils.ImageClicked onImageClick = new CameraUtils.ImageClicked() {


        @Override
        public void imageClicked(File _file) {
            // Asks the media scanner to index the saved file so it appears to other apps; no MIME
            // type or completion listener is passed.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]
                    {_file.getPath()}, null, null);

        }

        @Override
        public void CameraUnAvailable() {
        }

        @Override
        public void enableFlashButton(boolean Supported) {
            // Lets CameraUtils hide the flash button on a camera without flash support; the
            // timers' onFinish handlers never make it visible themselves.
            if (Supported) {
                cameraFlash.setVisibility(View.VISIBLE);
            } else {
                cameraFlash.setVisibility(View.GONE);
            }
        }

        @Override
        public void flashSet(String p_flash) {
        }

        @Override
        public void hideFlipButton() {
            // INVISIBLE keeps the button's space in the layout, so the other controls do not
            // shift.
            flipCamera.setVisibility(View.INVISIBLE);
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        mOrientation = getResources().getConfiguration().orientation;

        // The camera is reset before its highest aspect ratio is read, since onPause released it.
        mCamUtils.resetCamera();
        double ap = mCamUtils.getHighestAspectRatio();

        ScreenDimensions screen = getScreenDimensions(mOrientation, ap);

        calculateLayoutParams(screen);
        mCamUtils.setPreviewLayoutParams(fullScreenParams);
        // Reapplies the flash mode CameraUtils reports, so the camera comes back from a pause with
        // the mode it reported before.
        mCamUtils.setFlashParams(mCamUtils.getFlashMode());

        mCamUtils.setCameraDisplayOrientation(this);

        ap = 16.0 / 9.0;
        screen = getScreenDimensions(mOrientation, ap);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screen.getDisplayWidth(), screen.getDisplayHeight());
        linearLayoutParams.gravity = Gravity.CENTER;

        parentView.setLayoutParams(linearLayoutParams);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with the resetCamera call in onResume; the camera is not held while
        // the screen is in the background.
        mCamUtils.releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would touch this screen's views after it is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * Three listener methods are empty, so animation events cause no action here.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    /**
     * Request code compared against results from the standalone video player in onActivityResult.
     */
    private int REQ_PLAYER_CODE = 1000001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 101 closes this screen, whatever its result code.
        if(requestCode == 101){
            finish();
        }
        // Player results that are not RESULT_OK carry an initialisation error. A recoverable error
        // is shown as the library's own dialog; any other error is shown as a long toast.
        if (requestCode == REQ_PLAYER_CODE && resultCode != Activity.RESULT_OK) {
            // retrieve the error and show it to the user
            YouTubeInitializationResult error = YouTubeStandalonePlayer.getReturnedInitializationResult(data);
            if (error.isUserRecoverableError()) {
                error.getErrorDialog(this, 0).show();
            } else {
                Toast.makeText(this, String.format("PLAYER ERROR!! %s", error.toString()), Toast.LENGTH_LONG).show();
            }
        }
    }


}
