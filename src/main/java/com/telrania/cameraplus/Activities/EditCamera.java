/*
 * Shows Preview_Activity.cImg as the background and adds one movable sticker, made from
 * Preview_Activity.erasedimage, in the same container. The next button snapshots the container's
 * drawing cache into ThirdActivity and opens it with request 64; when that returns, the selected
 * path is cleared and this screen closes. The gallery button shows an interstitial ad if one is
 * loaded and otherwise opens ImageSection with request 104. Closing the ad also opens
 * ImageSection. When ImageSection returns, the static backDownloadedImage, cleared before leaving,
 * replaces the background if it was set.
 */
package com.telrania.cameraplus.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.telrania.cameraplus.R;
import com.telrania.cameraplus.Stickers.ImageStickerConfig;
import com.telrania.cameraplus.Stickers.StickerHolderView;
import com.telrania.cameraplus.Stickers.TextStickerConfig;
import com.telrania.cameraplus.View.NewStickerImageView3;
import com.telrania.cameraplus.View.NewStickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class EditCamera extends Activity implements StickerHolderView.OnStickerSelectionCallback{
    StickerHolderView stickerHolderView;
    String imagepath;
    private NewStickerView mCurrentView;
    private ArrayList<View> mViews;
    boolean sticker_set = false;

    RelativeLayout imagecontainer;
    public static ImageView setimage;
    ImageButton nextScreen, galleryButton;
    SeekBar opacitySeekbar;
    NewStickerImageView3 iv_sticker;
    /**
     * Static slot read back in onActivityResult for request 104. The gallery button nulls it
     * first, so a stale image from an earlier visit is not shown.
     */
    public static Bitmap backDownloadedImage;

    int screenWidth = 0;
    int screenHeight = 0;
    Context context;
    private InterstitialAd adMobInterstitialGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        System.out.println("ScreenWidth"+screenWidth+"Screenheight"+screenHeight);
        setContentView(R.layout.activity_edit_camera);

        adMobInterstitialGallery = new InterstitialAd(getApplicationContext());
        adMobInterstitialGallery.setAdUnitId(getString(R.string.ad_mob_full));
        adMobInterstitialGallery.loadAd(new AdRequest.Builder().build());
        // Only registers the ad listener. Its onAdClosed reloads the ad and opens ImageSection, so
        // both gallery paths lead to the same screen.
        showAdMobInterstitialAdGallery();

        imagecontainer = findViewById(R.id.imagecontainor1);
        setimage = findViewById(R.id.setimageiview);
        galleryButton = findViewById(R.id.gallerybtn);
        nextScreen = findViewById(R.id.nextscreen);
        opacitySeekbar = findViewById(R.id.seekBarStroke);

        stickerHolderView = findViewById(R.id.stickerHolderView);
        stickerHolderView.setTextStickerSelectionCallback(this);

        mViews = new ArrayList<>();

        imagepath = Preview_Activity.selectedImagePath;
        // The landscape flag is set by CropActivity's size calculation. Portrait images are
        // center-cropped to fill the view.
        if (!Preview_Activity.landsacpeMode) {
            setimage.setAdjustViewBounds(true);
            setimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        setimage.setImageBitmap(Preview_Activity.cImg);
        // The sticker is built at twice the background's size. For a 720x960 cImg, the sticker
        // bitmap is 1440x1920 and 720 and 960 are passed along with it.
        addStickerViewBitmap(Preview_Activity.erasedimage, Preview_Activity.cImg.getWidth(), Preview_Activity.cImg.getHeight());


        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDownloadedImage =  null;
                if(adMobInterstitialGallery.isLoaded()){
                    adMobInterstitialGallery.show();
                }else {
                    Intent intent = new Intent(EditCamera.this, ImageSection.class);
                    startActivityForResult(intent, 104);
                }
            }
        });

        nextScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the snapshot, the current sticker leaves edit mode so the capture shows
                // it as it looks outside edit mode.
                if (sticker_set) {
                    if ( mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                }
                // With the drawing cache enabled, getDrawingCache renders the container, meaning
                // the background plus the stickers, into one bitmap.
                imagecontainer.setDrawingCacheEnabled(true);
                ThirdActivity.bitmapdetail(imagecontainer.getDrawingCache());

                Intent intent = new Intent(EditCamera.this, ThirdActivity.class);
                startActivityForResult(intent, 64);
            }
        });

        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only values above 100 reach the sticker. mCurrentView is set in onCreate through
                // addStickerViewBitmap, so it is not null here.
                if (i > 100) {
                    mCurrentView.settingBlur(i);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void showAdMobInterstitialAdGallery() {
        adMobInterstitialGallery.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                adMobInterstitialGallery.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(EditCamera.this, ImageSection.class);
                startActivityForResult(intent, 104);
            }
        });
    }






    /**
     * Keeps at most one sticker in edit mode by switching the previous one off before the new one
     * is switched on.
     */
    private void setCurrentEdit(NewStickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    // Adds a sticker view showing the bitmap
    private void addStickerViewBitmap(Bitmap bitmap, int width, int height) {
        sticker_set = true;
        final NewStickerView stickerView = new NewStickerView(this);
        stickerView.setImageBitmap(bitmap = Bitmap.createScaledBitmap(bitmap, width * 2, height * 2, false), width, height);
        stickerView.setOperationListener(new NewStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
            }

            @Override
            public void onEdit(NewStickerView stickerView) {
                // mCurrentView already exists here, because the sticker that raises this callback
                // was made current when it was added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(NewStickerView stickerView) {
                // Moves the sticker to the end of mViews. For example, [A, B, C] with A raised
                // becomes [B, C, A]. Only the list order changes, not the order of the container's
                // children.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        imagecontainer.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }



    /**
     * Selection callbacks from stickerHolderView, registered in onCreate, currently take no
     * action.
     */
    @Override
    public void onNoneStickerSelected() {

    }

    @Override
    public void onImageStickerSelected(ImageStickerConfig imageStickerConfig, boolean fromUser) {

    }

    @Override
    public void onTextStickerSelected(TextStickerConfig textStickerConfig, boolean fromUser) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104) {
            if (backDownloadedImage != null) {
                setimage.setImageBitmap(backDownloadedImage);
            }
        }
        if (requestCode == 64) {
            // ThirdActivity returning ends the editing flow, so the shared path is cleared before
            // closing.
            Preview_Activity.selectedImagePath = null;
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back alone never closes the screen. Only Yes in the dialog
        // finishes it, and it also clears the shared image path.
        setResult(RESULT_OK);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher)
                .setMessage("Do you really want to exit?")
                .setCancelable(false)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setResult(RESULT_OK);
                        Preview_Activity.selectedImagePath = null;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void OnClickAddImage() {
        // Builds an image sticker config from the app name, the resize icon and a fixed sticker
        // drawable, then hands it to stickerHolderView to add.
        ImageStickerConfig config = new ImageStickerConfig(
                R.string.app_name,
                R.mipmap.icon_resize,
                R.drawable.beard02_result
        );
        stickerHolderView.addNewSticker(config);
    }
}
