/*
 * Lets the user put one effect over the photo held in Preview_Activity.cImg and then pass a
 * snapshot of the result to ThirdActivity. The effect can be a frame, a bokeh or light overlay
 * with adjustable opacity, or a template. Each category button sets the mode flags and the shared
 * filename field. It then either lists that category's downloaded folder through
 * showServerSticker, sometimes after an interstitial ad whose close callback does the same, or
 * starts a download activity whose OK result leads back to showServerSticker. showServerSticker
 * decodes the folder into bitmap lists for StickerGridViewAdapter, whose item click scales the
 * chosen bitmap onto one image layer and clears the others. initViews must run before any listener
 * is set, because every handler reads the views and the preview size it fills in.
 */
package com.telrania.cameraplus.afterEffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.Activities.ThirdActivity;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.utils.ImageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

/****************************************************
 * This is a sticker template activity where it shows
 * the stickers and templates, changing the effects
 * and displays the sticker image on preview image.
 ****************************************************/

public class AfterEffect_Activity extends Activity {

    /**
     * File names from the most recent listing of the category folder in showServerSticker; index i
     * here matches grid position i.
     */
    String[] fileNames1;
    /**
     * File names used to decode the foreground list in showServerSticker; they are read again on
     * every call.
     */
    String[] fileNames2;
    /**
     * Set only by the frames button; a grid click checks it after templatemode, so a chosen bitmap
     * goes to the frame layer only when templatemode is false.
     */
    boolean framemode;
    /**
     * Set only by the templates button; when true, a grid click fills templateImage from the
     * foreground list instead of using the main list.
     */
    boolean templatemode;
    /**
     * Assigned in onCreate before initViews; isFilePresent and showServerSticker use it to read
     * the folder string resource, so neither may run earlier.
     */
    Context context;
    RelativeLayout aftereffectcontainer;
    /**
     * alphalayout holds the opacity seek bar; launchSeekBar and UnlaunchSeekBar toggle it between
     * VISIBLE and GONE.
     */
    LinearLayout framesButton, bokehButton, lightButton, templatesButton, alphalayout;
    /**
     * Layers of the composed picture: aftereffectmyImage shows the base photo, aftereffecttoplayer
     * the bokeh or light overlay, aftereffecttoplayerframe the frame and templateImage the
     * template. All of them sit inside aftereffectcontainer, which the share button captures.
     */
    ImageView ivDelete, aftereffecttoplayer, aftereffecttoplayerframe, templateImage, shareaftereffect, aftereffectmyImage, frames_style_imagev, bokeh_styles_imageV, light_styles_imageV, templates_styles_imageV;
    /**
     * Touch handler moved between the base image and the top overlay by the category buttons, so
     * the same instance serves whichever layer the current mode lets the user drag.
     */
    MtlAfterEffect mtlAfterEffect;
    ImageUtils imageUtils;
    public ImageButton hide_view;
    private GridView GridViewCategory;
    private InterstitialAd adMobInterstitialEffects;
    /**
     * Bitmaps decoded from the category folder; the grid's item count and thumbnails come from
     * this list.
     */
    public ArrayList<Bitmap> bookehGridData;
    private int activeColor, deactiveColor;
    TextView frames_styles_textV, bokeh_styles_textV, light_styles_textV, templates_styles_textV, done_textV;
    /**
     * Bitmaps decoded from the matching foreground folder, read by the same grid position when
     * templatemode is true.
     */
    public ArrayList<Bitmap> templateGridData;
    /**
     * Width and height of Preview_Activity.cImg, taken in initViews; they size the base image and
     * every frame or overlay bitmap the grid scales.
     */
    int desireedwidth, desiredheight;
    LinearLayout llDelete;
    ImageButton blend_seekbar_btn;
    SeekBar blend_seekbar;
    /**
     * Shared between the button handlers, the ad close callback and onActivityResult, so it must
     * be set before an ad is shown or a download starts; each of those later paths reloads
     * whichever category it names then.
     */
    public String filename;
    /**
     * Snapshot of the composed container taken by the share button and handed to ThirdActivity.
     */
    private Bitmap frame2shot;
    ImageButton seekblend;
    /**
     * Screen width in pixels from onCreate; templates are scaled to a square of this size. It
     * stays 0 if the window service lookup returns null.
     */
    int templateWidth;

    /**
     * Method that sets the listener of the interstitial ad and executes
     * the corresponding actions after AdClosed
     */
    private void showAdMobInterstitialAdEffects() {
        // The listener is attached once in onCreate, and its onAdClosed is the only path from a
        // shown ad to the sticker grid. Because of this, a button that shows the ad relies on this
        // callback to open the grid.
        adMobInterstitialEffects.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so a fresh request is made here;
                // until it loads, isLoaded is false and the buttons call showServerSticker
                // directly.
                adMobInterstitialEffects.loadAd(new AdRequest.Builder().build());
                showServerSticker(filename);
            }


            // A failed load is ignored, so isLoaded stays false and every button keeps taking the
            // direct showServerSticker path.
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Hides the opacity panel if it is showing; every category button calls this so the slider
     * only reappears through seekblend or a bokeh/light grid click.
     */
    public void UnlaunchSeekBar() {
        if (alphalayout.getVisibility() == View.VISIBLE) {
            alphalayout.setVisibility(View.GONE);
        }
    }

    /**
     * Method that applies the highlight colour to the selected category
     *
     * @param catogoryPosition 1 frames, 2 bokeh, 3 light, 4 templates, 5 share
     */
    public void appllyHighlightColor(int catogoryPosition) {
        // Exactly one category gets activeColor and the rest get deactiveColor. The share icon and
        // the done label highlight only for 5, and any other value leaves the colours unchanged.
        switch (catogoryPosition) {
            //when frames button is clicked
            case 1:
                frames_style_imagev.setColorFilter(activeColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(activeColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(deactiveColor);
                shareaftereffect.setColorFilter(deactiveColor);
                done_textV.setTextColor(deactiveColor);
                break;

            //when bokeh button is clicked
            case 2:
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(activeColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(activeColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(deactiveColor);
                shareaftereffect.setColorFilter(deactiveColor);
                done_textV.setTextColor(deactiveColor);
                break;

            //when light button is clicked
            case 3:
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(activeColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(activeColor);
                templates_styles_textV.setTextColor(deactiveColor);
                shareaftereffect.setColorFilter(deactiveColor);
                done_textV.setTextColor(deactiveColor);
                break;

            //when template button is clicked
            case 4:
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(activeColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(activeColor);
                shareaftereffect.setColorFilter(deactiveColor);
                done_textV.setTextColor(deactiveColor);
                break;

            //when share button is clicked
            case 5:
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(deactiveColor);
                shareaftereffect.setColorFilter(activeColor);
                done_textV.setTextColor(activeColor);
                break;
        }

    }

    /**
     * Method to find the views by ids, initiating layout params,
     * setting the bitmaps for images and fonts for the text as
     * well as the seekBar, hide view and opacity(alpha) layout
     */
    public void initViews() {
        // Every view lookup must run after setContentView in onCreate; otherwise findViewById
        // returns null and the listeners set afterwards fail.
        llDelete = findViewById(R.id.llDelete);
        ivDelete = findViewById(R.id.ivDelete);
        aftereffectcontainer = findViewById(R.id.aftereffectcontainer);
        framesButton = findViewById(R.id.framesButton);
        bokehButton = findViewById(R.id.bokehButton);
        lightButton = findViewById(R.id.lightButton);
        templatesButton = findViewById(R.id.templatesButton);
        aftereffectmyImage = findViewById(R.id.aftereffectmyImage);
        aftereffecttoplayer = findViewById(R.id.aftereffecttoplayer);
        aftereffecttoplayerframe = findViewById(R.id.aftereffecttoplayerframe);
        templateImage = findViewById(R.id.templateImage);
        frames_style_imagev = findViewById(R.id.frames_style_imagev);
        bokeh_styles_imageV = findViewById(R.id.bokeh_styles_imageV);
        light_styles_imageV = findViewById(R.id.light_styles_imageV);
        templates_styles_imageV = findViewById(R.id.templates_styles_imageV);
        shareaftereffect = findViewById(R.id.shareaftereffect);
        frames_styles_textV = findViewById(R.id.frames_styles_textV);
        bokeh_styles_textV = findViewById(R.id.bokeh_styles_textV);
        light_styles_textV = findViewById(R.id.light_styles_textV);
        templates_styles_textV = findViewById(R.id.templates_styles_textV);
        done_textV = findViewById(R.id.done_textV);

        // Resolved once here; appllyHighlightColor reuses these two values instead of reading the
        // resources on every click.
        activeColor = getResources().getColor(R.color.blue);
        deactiveColor = getResources().getColor(R.color.colorSecondaryText);

        // Loaded from the app's assets folder; the load throws if the asset is missing.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");

        frames_styles_textV.setTypeface(custom_font);
        bokeh_styles_textV.setTypeface(custom_font);
        light_styles_textV.setTypeface(custom_font);
        templates_styles_textV.setTypeface(custom_font);


        // Reads the static bitmap left in Preview_Activity; it must be non-null on entry, since
        // its size fixes the base layout and the scale target for frames and overlays.
        desireedwidth = Preview_Activity.cImg.getWidth();
        desiredheight = Preview_Activity.cImg.getHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desireedwidth, desiredheight);
        aftereffectmyImage.setLayoutParams(layoutParams);
        aftereffectmyImage.setImageBitmap(Preview_Activity.cImg);

        GridViewCategory = findViewById(R.id.GridViewCategory);
        hide_view = findViewById(R.id.hide_view);

        /*multi touch layer for stickers*/
        mtlAfterEffect = new MtlAfterEffect();

        /*alpha layout*/
        alphalayout = findViewById(R.id.alphalayout);
        // blend_seekbar_btn closes the opacity panel and seekblend opens it; both are wired in
        // onCreate.
        blend_seekbar_btn = findViewById(R.id.blend_seekbar_btn);
        seekblend = findViewById(R.id.seekblend);
        blend_seekbar = findViewById(R.id.blend_seekbar);

    }


    /**
     * Function to check whether the stickers folder exists
     */
    public boolean isFilePresent(String filename) {
        // The path is the external storage root, followed by the folder string resource and then
        // the category name as given. Only existence is checked, so an empty folder still counts
        // as present and leads to an empty grid.
        String path = Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + filename;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Shows the panel and registers the listener again on each call; setOnSeekBarChangeListener
     * replaces any earlier listener, so only one is active.
     */
    public void launchSeekBar() {
        if (alphalayout.getVisibility() == View.GONE) {
            alphalayout.setVisibility(View.VISIBLE);
        }

        blend_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // change the alpha of the top layer
            @SuppressLint("NewApi")
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is shifted up by 50 so the overlay never goes fully transparent at the
                // low end. For example, progress 0 gives alpha 50 and progress 100 gives alpha
                // 150, on setImageAlpha's 0 to 255 scale.
                int alphaProgress = blend_seekbar.getProgress();
                alphaProgress += 50;
                aftereffecttoplayer.setImageAlpha(alphaProgress);
            }
        });
    }

    /**
     * Request codes map to the launches in onCreate: 111 is a frame, bokeh or light download and
     * 112 a template download. Both reload the grid for the current filename. 101 is the return
     * from ThirdActivity and ends this screen whatever the result code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A download activity that is cancelled or fails returns a code other than RESULT_OK, so
        // the grid is not opened and the previous layers remain.
        if (resultCode == RESULT_OK && requestCode == 111) {
            showServerSticker(filename);
        }
        if (resultCode == RESULT_OK && requestCode == 112) {
            showServerSticker(filename);
        }

        if (requestCode == 101) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; setCancelable(false) means the dialog closes only through
        // Yes, which finishes the activity, or No, which dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Function to request window without title bar and in full screen
     * and sets the view of xml to appear it in fullscreen
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which is why the window setup
        // here precedes the layout inflation.
        super.onCreate(savedInstanceState);
        //Removing title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Set the portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_after_effect);

        // If the window service lookup returns null, metrics keeps its default width of 0 and
        // templateWidth is 0.
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowService = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowService != null) {
            windowService.getDefaultDisplay().getMetrics(metrics);
        }

        // Get screen width in pixels
        templateWidth = metrics.widthPixels;

        // context and imageUtils are set before initViews and before any click handler, because
        // isFilePresent, showServerSticker and the network checks use them.
        context = AfterEffect_Activity.this;
        imageUtils = new ImageUtils(context);

        initViews();

        //Create the interstitial.
        adMobInterstitialEffects = new InterstitialAd(getApplicationContext());
        // The first ad is requested at creation, so a later click may find it loaded.
        // showAdMobInterstitialAdEffects then wires the close callback that reopens the grid.
        adMobInterstitialEffects.setAdUnitId(getString(R.string.ad_mob_full));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adMobInterstitialEffects.loadAd(adRequest);
        showAdMobInterstitialAdEffects();

        // Frames mode: the base photo gets the touch handler and the top overlay loses it, so the
        // user drags the photo under the fixed frame. The slider is hidden and reset to progress
        // 100.
        framesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                // The opacity button only applies to overlays, so frame mode hides it.
                seekblend.setVisibility(View.GONE);
                // Restores the base image to the preview size and bitmap, undoing the square
                // layout a template selection may have set.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desireedwidth, desiredheight);
                aftereffectmyImage.setLayoutParams(layoutParams);
                aftereffectmyImage.setImageBitmap(Preview_Activity.cImg);

                templatemode = false;
                framemode = true;
                appllyHighlightColor(1);
                UnlaunchSeekBar();
                blend_seekbar.setProgress(100);
                aftereffectmyImage.setOnTouchListener(mtlAfterEffect);
                aftereffecttoplayer.setOnTouchListener(null);
                // Must be assigned before the ad is shown, because onAdClosed reads this field to
                // decide which folder to list.
                filename = "frame";

                // The flow is: a downloaded folder shows the ad if one is loaded, with the grid
                // opening when the ad closes, or else opens the grid at once. A missing folder
                // starts the download activity when the network is up and otherwise shows a toast.
                if (isFilePresent(filename)) {
                    if (adMobInterstitialEffects.isLoaded()) {
                        //Show interstitial ad
                        adMobInterstitialEffects.show();
                    } else {
                        //show the downloaded stickers
                        showServerSticker(filename);
                    }
                    //Downloading of server stickers
                } else if (imageUtils.isNetworkAvailable()) {
                    // The refCode and filename extras are handed to the download screen. Request
                    // code 111 routes its OK result back to showServerSticker.
                    Intent intent = new Intent(AfterEffect_Activity.this, ServerFrameActivity.class);
                    intent.putExtra("refCode", "294");
                    intent.putExtra("filename", "frame");
                    startActivityForResult(intent, 111);
                } else {
                    Toast.makeText(context, "Enable Internet For More Fun", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Bokeh mode: the overlay layer gets the touch handler instead of the base photo, so the
        // chosen bokeh image can be moved over a fixed picture.
        bokehButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                // The opacity button is hidden first and shown again only if the network is up or
                // the folder is opened directly. In the ad path without a network, it stays hidden
                // until a grid item is chosen.
                seekblend.setVisibility(View.GONE);
                if (imageUtils.isNetworkAvailable()) {
                    seekblend.setVisibility(View.VISIBLE);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desireedwidth, desiredheight);
                aftereffectmyImage.setLayoutParams(layoutParams);
                aftereffectmyImage.setImageBitmap(Preview_Activity.cImg);

                templatemode = false;
                framemode = false;
                UnlaunchSeekBar();
                appllyHighlightColor(2);
                aftereffectmyImage.setOnTouchListener(null);
                aftereffecttoplayer.setOnTouchListener(mtlAfterEffect);
                // This value is both the folder name checked on disk and the filename extra sent
                // to the download screen, so the two must match.
                filename = "bookeh";
                if (isFilePresent(filename)) {
                    if (adMobInterstitialEffects.isLoaded()) {
                        adMobInterstitialEffects.show();
                    } else {
                        showServerSticker(filename);
                        seekblend.setVisibility(View.VISIBLE);
                    }
                } else if (imageUtils.isNetworkAvailable()) {
                    seekblend.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(AfterEffect_Activity.this, ServerBokehActivity.class);
                    intent.putExtra("refCode", "295");
                    intent.putExtra("filename", "bookeh");
                    startActivityForResult(intent, 111);
                } else {
                    Toast.makeText(context, "Enable Internet For More Fun", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Light mode follows the same steps as bokeh, with its own folder name, highlight index
        // and download activity.
        lightButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                seekblend.setVisibility(View.GONE);
                if (imageUtils.isNetworkAvailable()) {
                    seekblend.setVisibility(View.VISIBLE);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desireedwidth, desiredheight);
                aftereffectmyImage.setLayoutParams(layoutParams);
                aftereffectmyImage.setImageBitmap(Preview_Activity.cImg);

                templatemode = false;
                framemode = false;
                UnlaunchSeekBar();
                appllyHighlightColor(3);
                aftereffectmyImage.setOnTouchListener(null);
                aftereffecttoplayer.setOnTouchListener(mtlAfterEffect);
                filename = "light";

                if (isFilePresent(filename)) {
                    if (adMobInterstitialEffects.isLoaded()) {
                        adMobInterstitialEffects.show();
                    } else {
                        showServerSticker(filename);
                        seekblend.setVisibility(View.VISIBLE);
                    }
                } else if (imageUtils.isNetworkAvailable()) {
                    seekblend.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(AfterEffect_Activity.this, ServerLightActivity.class);
                    intent.putExtra("refCode", "296");
                    intent.putExtra("filename", "light");
                    startActivityForResult(intent, 111);
                } else {
                    Toast.makeText(context, "Enable Internet For More Fun", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Templates mode: the grid reads the template folder and its foreground folder together. A
        // download uses request code 112 instead of 111.
        templatesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                seekblend.setVisibility(View.GONE);
                templatemode = true;
                framemode = false;
                appllyHighlightColor(4);
                UnlaunchSeekBar();
                aftereffectmyImage.setOnTouchListener(mtlAfterEffect);
                aftereffecttoplayer.setOnTouchListener(null);
                filename = "template";

                // Both folders must exist before the local copy is used. If only one of them
                // exists, the download screen is opened again when the network is up.
                if (isFilePresent(filename + "foreground") && isFilePresent(filename)) {
                    if (adMobInterstitialEffects.isLoaded()) {
                        adMobInterstitialEffects.show();
                    } else {
                        showServerSticker(filename);
                    }
                } else if (imageUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(AfterEffect_Activity.this, ServerTemplateActivity.class);
                    intent.putExtra("refCode", "297");
                    intent.putExtra("filename", "template");
                    startActivityForResult(intent, 112);
                } else {
                    Toast.makeText(context, "Enable Internet For More Fun", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The snapshot is taken from aftereffectcontainer, so it holds every visible layer as laid
        // out on screen rather than the full-resolution photo.
        shareaftereffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appllyHighlightColor(5);
                aftereffectcontainer.setDrawingCacheEnabled(true); //enable drawing cache
                // The bitmap is created before destroyDrawingCache runs, since the cache bitmap is
                // released on the next line.
                frame2shot = Bitmap.createBitmap(aftereffectcontainer.getDrawingCache());
                // Hands the snapshot to ThirdActivity through its static method before starting
                // it. Request code 101 makes onActivityResult finish this screen when
                // ThirdActivity returns.
                ThirdActivity.bitmapdetail(frame2shot);
                aftereffectcontainer.destroyDrawingCache();
                Intent intent = new Intent(AfterEffect_Activity.this, ThirdActivity.class);
                startActivityForResult(intent, 101);
            }
        });

        // Closes the grid and its controls without touching any layer, so the current effect stays
        // in place.
        hide_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridViewCategory.setVisibility(View.GONE);
                hide_view.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
            }
        });


        // Swaps the open slider for the small seekblend button; the slider's current progress and
        // overlay alpha are kept.
        blend_seekbar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnlaunchSeekBar();
                seekblend.setVisibility(View.VISIBLE);
            }
        });

        seekblend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchSeekBar();
            }
        });

        // Clears the template, overlay and frame layers together, leaving only the base photo, and
        // then closes the grid.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                templateImage.setImageBitmap(null);
                aftereffecttoplayer.setImageBitmap(null);
                aftereffecttoplayerframe.setImageBitmap(null);
                GridViewCategory.setVisibility(View.GONE);
                hide_view.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Function to set the sticker bitmaps to the grid view adapter
     *
     * @param mbookehGridData includes the bitmaps of the stickers in the
     *                        selected folder
     * @param mtemplateGridData includes the bitmaps of the stickers in the
     *                        foreground folder
     */
    public void settingAdapter(ArrayList<Bitmap> mbookehGridData,ArrayList<Bitmap> mtemplateGridData) {
        // The lists are stored on the activity and also passed to a new adapter on each call, so
        // the grid never keeps bitmaps from an earlier category.
        this.bookehGridData = mbookehGridData;
        this.templateGridData = mtemplateGridData;
        StickerGridViewAdapter stickerGridViewAdapter = new StickerGridViewAdapter(this, R.layout.sub_banner_row_layout, bookehGridData,templateGridData);
        // Passes the lists in a second time and calls notifyDataSetChanged; for a newly built
        // adapter this changes nothing beyond what the constructor stored.
        stickerGridViewAdapter.setGridData(bookehGridData,mtemplateGridData);
        GridViewCategory.setAdapter(stickerGridViewAdapter);
    }

    /**
     * Function to get each sticker from external storage and show it in the grid by referring the filenames
     *  in given path
     * @param filename name of the sticker folder in the external directory
     */
    public void showServerSticker(String filename) {
        // One list entry is added for every file name. BitmapFactory.decodeFile returns null for a
        // file it cannot read, so null slots keep the positions aligned with the listing.
        ArrayList<Bitmap> bookehArrayList = new ArrayList<>();
        File imagefile = new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + filename);
        // A missing folder leaves the list empty, and the grid still opens with no items.
        if (imagefile.exists()) {
            fileNames1 = imagefile.list();
            if (fileNames1 != null) {
                for (int i = 0; i <= fileNames1.length - 1; i++) {
                    bookehArrayList.add(BitmapFactory.decodeFile(imagefile.getPath() + "/" + fileNames1[i]));
                }
            }
        }

        // Foreground bitmaps are decoded by the same index i as the main list, so grid position i
        // pairs the i-th main bitmap with the i-th foreground bitmap.
        ArrayList<Bitmap> templateArrayList = new ArrayList<>();
        File templateImageFile = new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + filename + "foreground");
        if (templateImageFile.exists()) {
            fileNames2 = imagefile.list();
            if (fileNames2 != null) {
                for (int i = 0; i <= fileNames2.length - 1; i++) {
                    templateArrayList.add(BitmapFactory.decodeFile(templateImageFile.getPath() +"/"+ fileNames2[i]));
                }
            }
        }


        // The grid, hide button and delete row open together; each successful grid selection, hide
        // click or delete click closes all three.
        GridViewCategory.setVisibility(View.VISIBLE);
        hide_view.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.VISIBLE);
        settingAdapter(bookehArrayList,templateArrayList);
    }

    /**
     * Class to set the stickers in grid view using overrided method getview
     *
     * context includes the activity context
     * layoutResourceId holds the data of respect layout resources
     * appGridData stores the sticker bitmaps
     *
     */
    public class StickerGridViewAdapter extends ArrayAdapter<Bitmap> {

        /**
         * Kept as the activity so getView can cast it to Activity to get a LayoutInflater.
         */
        private Context context;
        private int layoutResourceId;
        /**
         * The grid item count comes from this list; templateGridData is only read by position when
         * templatemode is true.
         */
        private ArrayList<Bitmap> appGridData;
        private ArrayList<Bitmap> templateGridData;

        StickerGridViewAdapter(Context context, int layoutResourceId, ArrayList<Bitmap> appGridData,ArrayList<Bitmap> templateGridData) {
            // ArrayAdapter receives the main list, but getCount and getView are overridden to read
            // appGridData directly.
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
            this.templateGridData = templateGridData;

        }

        // For inflating the layout
        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            // Reused rows keep their ViewHolder in the view tag, so findViewById runs only once
            // for each inflated row.
            View view = row;
            ViewHolder holder;

            // Inflating layout if not yet available
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.appIcon = view.findViewById(R.id.sticker_image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A null entry from an undecodable file shows an empty thumbnail; the click handler
            // below refuses it.
            holder.appIcon.setImageBitmap(appGridData.get(position));
            // A new listener is set each time a row is bound, capturing the current position, so a
            // recycled row always acts on the item it is now showing.
            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A file that could not be decoded left its slot empty: nothing to put on.
                    if (appGridData.get(position) == null) {
                        Toast.makeText(context, R.string.unavailble, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Frames and overlays are stretched to the preview size, for example a 300x300
                    // file on a 1080x1440 preview becomes 1080x1440, so they line up with the base
                    // image. The scaled bitmap is made before the mode check, even for templates,
                    // which do not use it.
                    @SuppressLint("DrawAllocation") Bitmap stickerBitmap = Bitmap.createScaledBitmap(appGridData.get(position), desireedwidth, desiredheight, true);
                    //"templatemode" indicates that templates are selected, otherwise frames
                    //or stickers are shown based on "framemode"
                    if (templatemode) {
                        // A null foreground bitmap makes createScaledBitmap throw
                        // NullPointerException, which is caught here and shown as the unavailable
                        // toast.
                        try {
                            //used when the templates are selected
                            @SuppressLint("DrawAllocation") Bitmap templateBitmap = Bitmap.createScaledBitmap(templateGridData.get(position), templateWidth, templateWidth, true);
                            templateImage.setImageBitmap(templateBitmap);
                            // The base photo is resized to the screen-wide square that the
                            // template also uses, so they overlap exactly. A later frame, bokeh or
                            // light click restores the preview size.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(templateWidth, templateWidth);
                            aftereffectmyImage.setLayoutParams(layoutParams);
                            aftereffecttoplayer.setImageBitmap(null);
                            aftereffecttoplayerframe.setImageBitmap(null);
                            GridViewCategory.setVisibility(View.GONE);
                            hide_view.setVisibility(View.GONE);
                            llDelete.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.unavailble, Toast.LENGTH_SHORT).show();
                        }
                    } else if (framemode) {
                        //used when the frames are selected
                        try {
                            // Choosing a frame clears the template and overlay layers, so only one
                            // effect is visible at a time.
                            templateImage.setImageBitmap(null);
                            aftereffecttoplayer.setImageBitmap(null);
                            aftereffecttoplayerframe.setImageBitmap(stickerBitmap);
                            GridViewCategory.setVisibility(View.GONE);
                            hide_view.setVisibility(View.GONE);
                            llDelete.setVisibility(View.GONE);


                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.unavailble, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        try {
                            // The opacity panel opens as soon as an overlay is chosen; its
                            // listener applies the current progress only once the slider moves.
                            launchSeekBar();
                            //used when the bokeh or light stickers are selected
                            templateImage.setImageBitmap(null);
                            aftereffecttoplayerframe.setImageBitmap(null);
                            aftereffecttoplayer.setImageBitmap(stickerBitmap);
                            GridViewCategory.setVisibility(View.GONE);
                            hide_view.setVisibility(View.GONE);
                            llDelete.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.unavailble, Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });

            return view;
        }

        /**
         * Replaces both lists and asks the grid to rebind its rows; both must be passed together
         * so the positions stay paired.
         */
        public void setGridData(ArrayList<Bitmap> appGridData,ArrayList<Bitmap> templateGridData) {
            this.appGridData = appGridData;
            this.templateGridData = templateGridData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Taken from the main list only, so a shorter foreground list is not reflected in the
            // count.
            return appGridData.size();
        }

        /**
         * Caches the row's thumbnail view so that getView finds it once for each inflated row.
         */
        class ViewHolder {
            ImageView appIcon;
        }
    }

}
