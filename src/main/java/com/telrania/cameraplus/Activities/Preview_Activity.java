/*
 * Lets the user bring in a photo from the camera or the gallery, decodes it into static bitmaps
 * and opens the editing screen chosen by MainActivity.clickedbutton, often after an interstitial
 * ad. Mode 1 collects two images: either from CameraActivity, whose result is checked under
 * request 24, or from two gallery picks handled by selectFirst then selectSecond. Either way it
 * ends in UndoRedo. Modes 2 to 4 decode one image into cImg, set nextActivity and requestCode, and
 * call startActivityWithAd, whose ad close listener later reads those two fields to launch Crop,
 * Edit or AfterEffect. Each returning screen's request code then finishes this activity. Alongside
 * this, onCreate loads a banner ad and fills a promo grid through a Parse query followed by a
 * Volley JSON request.
 */
package com.telrania.cameraplus.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.telrania.cameraplus.AppGridViewAdapter;
import com.telrania.cameraplus.AppSettings;
import com.telrania.cameraplus.CustomCamera.CameraActivity;
import com.telrania.cameraplus.CustomCamera.ResizeImage;
import com.telrania.cameraplus.MyApplication;
import com.telrania.cameraplus.PixtorUtils;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.UndoRedo;
import com.telrania.cameraplus.afterEffect.AfterEffect_Activity;
import com.telrania.cameraplus.utils.ImageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Preview_Activity extends Activity implements Animation.AnimationListener {

    /**
     * Used as the log tag for the Volley response and error logging in makeJsonObjectRequest.
     */
    public static final String TAG = "StartActivity";
    /**
     * Written by ImageConvertTask.onPreExecute from selectedImagePath; startActivityWithAd will
     * not move on while it is null.
     */
    public static Bitmap cImg;
    /**
     * True when the last image came from the system camera result, false after a gallery pick.
     */
    public static boolean cameraresult;
    /**
     * Cleared at the start of every onActivityResult, so it only ever holds the path of the
     * current result.
     */
    public static String selectedImagePath;
    /**
     * firstimage and secondimage are the mode 1 pair; they are set to null before CameraActivity
     * opens, so the request 24 check sees only images made in this run.
     */
    public static Bitmap firstimage;
    public static Bitmap secondimage;
    /**
     * Checked when request 1 returns: if it is non-null, EditCamera opens before this screen
     * finishes.
     */
    public static Bitmap erasedimage;
    Button camera_button;
    Button gallery_button;
    Animation cameraMoveAnimation;
    private TextView slide_left;
    private Animation slideRight;
    /**
     * EXIF rotation in degrees (0, 90, 180 or 270), written by getImageOrientation and applied by
     * getResizedOriginalBitmap.
     */
    float orientation;
    /**
     * Target decode size computed by getAspectRatio; it is twice the size fitted inside a 350 by
     * 350 box.
     */
    int imagewidth;
    int imageheight;
    int currentapiVersion = Build.VERSION.SDK_INT;
    /**
     * Set to 1 by getAspectRatio for a landscape (land) or a portrait or square (port) source.
     */
    int land = 0;
    int port = 0;
    Bitmap original = null;
    String imagePath;
    TextView text;
    Toast toast;
    /**
     * Decides whether the next mode 1 gallery result goes to selectFirst (false) or selectSecond
     * (true).
     */
    boolean firstImagePicked;
    private GridView iconGridView;
    public ArrayList<AppSettings> appGridData;
    /**
     * nextActivity and requestCode are set just before startActivityWithAd, so the no-argument
     * startActivity can launch the right screen once the interstitial closes.
     */
    private Class<?> nextActivity;
    private int requestCode;
    private ProgressDialog dlg;
    private AdView mAdView;
    /**
     * The first interstitial gates modes 2 to 4; the second gates the jump to UndoRedo.
     */
    private InterstitialAd adMobInterstitial, adMobInterstitial1;
    private Dialog mAdDialog;
    private String urlJsonObj;
    private static final int CAMERA_PIC_REQUEST = 2;
    public static boolean landsacpeMode;
    int width, height;
    /**
     * Set by captureImage or previewCamera right before the camera opens, and read back under
     * CAMERA_PIC_REQUEST in onActivityResult.
     */
    protected static Uri outputFileUri;

    /**
     * Replaces every occurrence of one host substring with the other; url must be non-null or
     * replace throws.
     */
    public static String ChangeParseUrl(String url) {
        return url.replace("oldhost.example", "newhost.example");
    }

    /**
     * Used from API N on. It inserts an empty JPEG row into MediaStore so the camera app writes
     * straight to that content Uri. The grant flags let the camera app write to the Uri. When no
     * app handles the intent, only a toast appears.
     */
    private void captureImage() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            outputFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_PIC_REQUEST);
        } else {
            Toast.makeText(this, "Error Loading Camera", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reads only the image bounds and fits them into 350 by 350, then doubles the result. Example:
     * 4000x3000 gives a ratio of 1.333, so reqHeight is (int)(350 / 1.333) = 262 and the target is
     * 700x524. A 3000x4000 source gives 524x700, and a square image takes the else branch and
     * gives 700x700.
     */
    private void getAspectRatio(String img_path) {
        int reqWidth = 350, reqHeight = 350;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img_path, options);
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;
        float imageRatio = (float) photoWidth / (float) photoHeight;
        if (imageRatio > 1) {
            land = 1;
            reqHeight = (int) (reqHeight / imageRatio);
        } else {
            port = 1;
            reqWidth = (int) (reqWidth * imageRatio);
        }
        imagewidth = reqWidth * 2;
        imageheight = reqHeight * 2;
    }

    /**
     * Flipped, transposed or missing EXIF values fall through to 0; an IOException is printed and
     * also yields 0.
     */
    private float getImageOrientation(String imagePath) {

        int rotate = 0;
        try {

            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotate = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotate = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotate = 270;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Each grid child rotates from -180 to 0 degrees over 500 ms. The 0.1 delay is a fraction of
     * that duration, so children start 50 ms apart in list order.
     */
    private static LayoutAnimationController getLayoutAnimationController() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new RotateAnimation(-180f, 0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(.1f);
        controller.willOverlap();
        return controller;

    }

    /**
     * Needs orientation, imagewidth and imageheight to be set first, so getImageOrientation and
     * getAspectRatio must run before it. Returns null if the file is not found, cannot be read or is
     * not an image. The result is also kept in original.
     */
    private Bitmap getResizedOriginalBitmap(String img_path) {
        // Example: a 4000 wide source with a 700 target halves to 2000 (scale 2), then to 1000
        // (scale 4), and stops because 500 is not above 700. width_tmp and height_tmp track the
        // decoded size so the matrix can scale to the exact target.
        int scale = 1;
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // The first stream is used for bounds only; the file is opened a second time for the
            // real decode.
            FileInputStream in = new FileInputStream(img_path);
            BitmapFactory.decodeStream(in, null, boundsOptions);
            in.close();
            int width_tmp = boundsOptions.outWidth, height_tmp = boundsOptions.outHeight;
            int width = imagewidth;
            int height = imageheight;

            // halve the sample size until it is just above the target width
            while (true) {
                if (width_tmp / 2 > width) {
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                } else {
                    break;
                }
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inDither = false;
            decodeOptions.inSampleSize = scale;
            // inScaled false stops density scaling, so the decoded size depends on inSampleSize
            // alone.
            decodeOptions.inScaled = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            in = new FileInputStream(img_path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
            in.close();
            if (bitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            // Continuing the example, 700 / 1000 gives 0.7 and 524 / 750 gives about 0.7. Rotation
            // is applied after scaling, so a 90 or 270 degree image ends up with width and height
            // swapped.
            matrix.postScale((float) width / width_tmp, (float) height / height_tmp);
            matrix.postRotate(orientation);
            original = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return original;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * True for the large and xlarge screen size buckets, because those compare at or above
     * SCREENLAYOUT_SIZE_LARGE.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);

        // initViews must come first because loadMoreApp and loadBannerAd use the grid list and
        // the banner view it sets up.
        initViews();
        loadMoreApp();
        loadBannerAd();

        ImageUtils imageUtils = new ImageUtils(this);
        // Having no network only shows a toast; the Parse and ad loads above go ahead anyway.
        if (!imageUtils.isNetworkAvailable()) {
            Toast.makeText(this, "Enable your internet for more Cool Apps", Toast.LENGTH_SHORT).show();
        }

        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        LayoutInflater inflater = getLayoutInflater();
        // A custom toast with the launcher icon; mode 1 changes its text between the first and
        // second gallery pick.
        View layout = inflater.inflate(R.layout.toast, findViewById(R.id.toast_layout_root));

        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        text = layout.findViewById(R.id.text);

        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        // A non-cancelable dialog shown for 2 seconds before each interstitial appears.
        mAdDialog = new Dialog(this);
        mAdDialog.setCancelable(false);
        mAdDialog.setContentView(R.layout.dialog_ad);

        // Both interstitials start loading here, so isLoaded is checked later when the user moves
        // on.
        adMobInterstitial = new InterstitialAd(getApplicationContext());
        adMobInterstitial.setAdUnitId(getString(R.string.ad_mob_full));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        adMobInterstitial1 = new InterstitialAd(getApplicationContext());
        adMobInterstitial1.setAdUnitId(getString(R.string.ad_mob_full));
        adMobInterstitial1.loadAd(new AdRequest.Builder().build());

        // These two calls only attach listeners; neither one displays an ad.
        showAdMobInterstitialAd();
        showAdMobInterstitialAd1();

        camera_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 uses the app's own CameraActivity under request 24; the other modes use
                // the system camera.
                if (MainActivity.clickedbutton == 1) {
                    firstimage = null;
                    secondimage = null;
                    Intent camera = new Intent(Preview_Activity.this, CameraActivity.class);
                    startActivityForResult(camera, 24);
                } else {
                    try {
                        // From N on, a MediaStore Uri is used; older versions pass a plain file
                        // Uri. Any exception thrown while starting the camera is shown as a toast.
                        if (currentapiVersion >= Build.VERSION_CODES.N) {
                            captureImage();
                        } else {
                            previewCamera();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't load photo", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        gallery_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 1 the toast explains the first pick before the picker opens. The other
                // modes open the picker with a limit of 1 under request 2000.
                if (MainActivity.clickedbutton == 1) {
                    text.setText(R.string.main);
                    toast.show();
                    choosePic1();

                } else {
                    Intent intent1 = new Intent(Preview_Activity.this, AlbumSelectActivity.class);
                    //set limit on number of images that can be selected
                    intent1.putExtra("limit", 1);
                    startActivityForResult(intent1, 2000);
                }
            }
        });
    }

    /**
     * In mode 1 this is called twice: once from the gallery button, and again after selectFirst to
     * get the second image.
     */
    public void choosePic1() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        //set limit on number of images that can be selected
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 2000);
    }

    /**
     * Must run before loadMoreApp and loadBannerAd. The slideRight listener points at this
     * activity, whose onAnimationEnd restarts the slide, so it loops. Both buttons share one scale
     * Animation instance.
     */
    public void initViews() {
        camera_button = findViewById(R.id.camera_button);
        gallery_button = findViewById(R.id.gallery_button);
        mAdView = findViewById(R.id.adView);
        slide_left = findViewById(R.id.slide_left);
        slideRight = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right);
        slideRight.setAnimationListener(this);
        slide_left.startAnimation(slideRight);
        cameraMoveAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        camera_button.startAnimation(cameraMoveAnimation);
        gallery_button.startAnimation(cameraMoveAnimation);
        iconGridView = findViewById(R.id.iconGridView);
        iconGridView.setLayoutAnimation(getLayoutAnimationController());
        appGridData = new ArrayList<AppSettings>();
        dlg = new ProgressDialog(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first, so a cancelled camera result or a null gallery result leaves no earlier
        // path behind.
        selectedImagePath = null;
        if (requestCode == CAMERA_PIC_REQUEST) {
            switch (resultCode) {
                case RESULT_OK: {
                    cameraresult = true;
                    if (outputFileUri != null) {
                        isTablet(this);
                        // This is the Uri path; the N and later branch below rebuilds it.
                        selectedImagePath = outputFileUri.getPath();
                        if (currentapiVersion >= Build.VERSION_CODES.N) {
                            // If the copy below throws an IOException, this storage-root-prefixed
                            // path is what remains.
                            selectedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + selectedImagePath;

                            // From Nougat on, the captured image is read from the Uri and copied to internal storage
                            try {
                                Bitmap bitmap;
                                InputStream in = getContentResolver().openInputStream(outputFileUri);
                                bitmap = BitmapFactory.decodeStream(in);
                                in.close();
                                System.out.println("BIT" + bitmap);
                                // The bitmap read from the content Uri is saved by PixtorUtils
                                // under the name "nougat"; the returned directory plus
                                // "/nougat.jpg" becomes the path decoded later.
                                selectedImagePath = PixtorUtils.saveToInternalStorageForNougat(this, "nougat", bitmap);
                                selectedImagePath = selectedImagePath + "/nougat.jpg";
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("Camera Path" + selectedImagePath);
                        // Each case starts ImageConvertTask first. execute runs onPreExecute
                        // synchronously on this thread, so cImg is already set when
                        // startActivityWithAd checks it.
                        switch (MainActivity.clickedbutton) {
                            case 2: {
                                new ImageConvertTask().execute();
                                nextActivity = CropActivity.class;
                                this.requestCode = 1;
                                startActivityWithAd();
                            }
                            break;
                            case 3: {
                                new ImageConvertTask().execute();
                                nextActivity = EditActivity.class;
                                this.requestCode = 22;
                                startActivityWithAd();
                            }
                            break;
                            case 4: {
                                new ImageConvertTask().execute();
                                nextActivity = AfterEffect_Activity.class;
                                this.requestCode = 3;
                                startActivityWithAd();

                            }
                            break;
                            // Mode 5 only decodes into cImg and opens no next screen.
                            case 5: {

                                new ImageConvertTask().execute();


                            }
                            break;

                        }


                    }
                }
            }
        }
        // A null intent means the picker was closed without a choice, so this screen finishes.
        if (requestCode == 2000) {
            if (data != null) {
                cameraresult = false;
                selectedImagePath = null;
                switch (MainActivity.clickedbutton) {
                    case 1: {

                        if (!firstImagePicked) {
                            selectFirst(data);
                            text.setText(R.string.back);
                            toast.show();
                            choosePic1();
                        } else {
                            selectSecond(data);
                        }
                    }
                    break;
                    case 2: {
                        // The picker returns its choices under "images"; index 0 is used because
                        // the limit is 1.
                        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                        selectedImagePath = images.get(0).imagePath;
                        new ImageConvertTask().execute();
                        nextActivity = CropActivity.class;
                        this.requestCode = 1;
                        startActivityWithAd();
                    }
                    break;
                    case 3: {
                        ArrayList<Image> images2 = data.getParcelableArrayListExtra("images");
                        selectedImagePath = images2.get(0).imagePath;
                        new ImageConvertTask().execute();
                        nextActivity = EditActivity.class;
                        this.requestCode = 22;
                        startActivityWithAd();

                    }
                    break;
                    case 4: {
                        ArrayList<Image> images2 = data.getParcelableArrayListExtra("images");
                        selectedImagePath = images2.get(0).imagePath;
                        new ImageConvertTask().execute();
                        nextActivity = AfterEffect_Activity.class;
                        this.requestCode = 3;
                        startActivityWithAd();

                    }
                    break;
                }
            } else
                finish();
        }

        // Result from CameraActivity: moving on needs both static images to be set.
        if (requestCode == 24) {
            if (firstimage != null && secondimage != null) {

                if (adMobInterstitial1.isLoaded()) {

                    mAdDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mAdDialog.dismiss();
                            adMobInterstitial1.show();
                        }
                    }, 2000);


                } else {
                    Intent intent = new Intent(this, UndoRedo.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(Preview_Activity.this, "Image is not created",Toast.LENGTH_SHORT).show();
                finish();}
        }

        // The request codes below belong to the screens this activity opened. Each one finishes
        // this screen once that screen returns.
        if (requestCode == 34) {
            finish();
        }

        // Request 1 is CropActivity's return. It opens EditCamera when an erased image was
        // produced.
        if (requestCode == 1) {
            if (erasedimage != null) {

                Intent intent = new Intent(this, EditCamera.class);
                startActivity(intent);
            }
            finish();
        }

        if (requestCode == 44) {
            finish();
        }

        if (requestCode == 54) {
            finish();
        }
        if (requestCode == 22) {
            finish();
        }
        if (requestCode == 3) {
            finish();
        }

    }

    /**
     * The order matters: orientation and size are set before the decode reads them. Setting
     * firstImagePicked to true makes the next picker result go to selectSecond.
     */
    public void selectFirst(Intent data) {

        //The array list has the image paths of the selected images
        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
        imagePath = images.get(0).imagePath;
        orientation=getImageOrientation(imagePath);
        getAspectRatio(imagePath);
        firstimage=getResizedOriginalBitmap(imagePath);
        firstImagePicked = true;

    }

    /**
     * firstImagePicked is reset, so a later pick starts again with the first image. UndoRedo opens
     * after the ad closes, or at once when no ad is loaded; when either photo could not be read, the
     * screen says so and closes instead.
     */
    public void selectSecond(Intent data) {
        //The array list has the image paths of the selected images
        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
        imagePath = images.get(0).imagePath;
        orientation=getImageOrientation(imagePath);
        getAspectRatio(imagePath);
        secondimage=getResizedOriginalBitmap(imagePath);
        firstImagePicked = false;
        // As after the two-shot camera, UndoRedo needs both images.
        if (firstimage == null || secondimage == null) {
            Toast.makeText(Preview_Activity.this, "Image is not created",Toast.LENGTH_SHORT).show();
            finish();
        } else if (adMobInterstitial1.isLoaded()) {

            mAdDialog.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mAdDialog.dismiss();
                    adMobInterstitial1.show();
                }
            }, 2000);


        } else {
            startActivity(new Intent(this, UndoRedo.class));
            finish();
        }
    }

    /**
     * Used before N. The camera writes a JPEG named after the current millisecond time into the
     * external storage root.
     */
    public void previewCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        outputFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                String.valueOf(System.currentTimeMillis()) + ".jpg"));
        camera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(camera, CAMERA_PIC_REQUEST);
    }

    /**
     * All the decoding happens in onPreExecute on the UI thread, while the progress dialog is
     * showing. doInBackground does nothing, and onPostExecute closes the dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageConvertTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dlg.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dlg.setMessage("Processing Image...");
            dlg.setCancelable(false);
            dlg.setIndeterminate(true);
            dlg.show();
            ResizeImage res = new ResizeImage();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // The screen width in pixels is passed to ResizeImage as the target width for the
            // selected path.
            cImg = res.getBitmap(selectedImagePath, width);

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After each slide ends, the slide restarts 5 seconds later, so the hint animates for as
        // long as the activity lives.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                slide_left.startAnimation(slideRight);

            }
        }, 5000);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void loadBannerAd() {
        // The banner loads from the mAdView found in initViews, so initViews must have run first.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Fetches the first AppXML row with refCode 535, asking for two columns only. A query error (e
     * not null) is ignored silently. makeJsonObjectRequest runs after the inner try whether or not
     * it succeeded, using the last value held in urlJsonObj.
     */
    public void loadMoreApp() {

        try {
            ParseQuery<ParseObject> xmlQuery = ParseQuery.getQuery("AppXML");
            xmlQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            xmlQuery.whereEqualTo("refCode", 535);
            xmlQuery.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                ParseFile jsonObjFile = (ParseFile) object.get("jsonFile");

                                urlJsonObj = jsonObjFile.getUrl();
                                Log.e("json", jsonObjFile.getUrl());

                            } catch (Exception e1) {
                                Toast.makeText(Preview_Activity.this, "No File Avail",
                                        Toast.LENGTH_SHORT).show();
                            }
                            makeJsonObjectRequest(urlJsonObj);
                        } catch (IllegalStateException e1) {
                            Toast.makeText(Preview_Activity.this, "No File Avail",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * Launches nextActivity under requestCode; the first interstitial's close listener calls it.
     */
    private void startActivity() {
        startActivityForResult(new Intent(this, nextActivity), requestCode);
    }

    /**
     * When an ad is loaded, the dialog shows for 2 seconds, then the ad. The next screen opens
     * from onAdClosed rather than here.
     */
    private void startActivityWithAd() {
        // The next screen shows cImg, so a photo that could not be read goes no further.
        if (cImg == null) {
            Toast.makeText(Preview_Activity.this, "Image is not created",Toast.LENGTH_SHORT).show();
            finish();
        } else if (adMobInterstitial.isLoaded()) {

            mAdDialog.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mAdDialog.dismiss();
                    adMobInterstitial.show();
                }
            }, 2000);


        } else {
            startActivityForResult(new Intent(this, nextActivity), requestCode);
        }

    }

    private void showAdMobInterstitialAd() {
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                // Loads the next ad before moving on, so a later pass can find one ready.
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                startActivity();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    private void showAdMobInterstitialAd1() {
        adMobInterstitial1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                // Loads the next ad again, then opens UndoRedo and closes this screen, as the
                // no-ad path does.
                adMobInterstitial1.loadAd(new AdRequest.Builder().build());
                Intent add = new Intent(Preview_Activity.this, UndoRedo.class);
                startActivity(add);
                finish();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Expects "iconUrl", "appUrl" and a "promoAds" array whose entries have "name", "icon" and
     * "appId". A missing key throws JSONException, which is shown as a toast, and the adapter is
     * then not set.
     */
    private void makeJsonObjectRequest(String JsonURL) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, JsonURL, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            // Parsing json object response
                            String appUrl = response.getString("iconUrl");
                            // Swaps one host substring for another in the icon base URL before it
                            // is joined with each icon name.
                            appUrl = appUrl.replace("oldhost", "newhost");
                            String packageurl = response.getString("appUrl");
                            JSONArray jsonArray = response.getJSONArray("promoAds");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AppSettings appInfo = new AppSettings();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String name = jsonObject.getString("name");
                                String icon = jsonObject.getString("icon");
                                String appId = jsonObject.getString("appId");
                                // Entries for this app's own package are skipped, so the grid
                                // lists only other apps.
                                if (!appId.equals("com.telrania.cameraplus")) {
                                    appInfo.setAppName(name);
                                    // Each icon URL is iconUrl plus the icon name, and each app id
                                    // is appUrl plus the package id.
                                    appInfo.setAppiconImage(appUrl + icon);
                                    appInfo.setAppId(packageurl + appId);
                                    // The entries are appended without clearing the list, so a
                                    // second response would add to the earlier items.
                                    appGridData.add(appInfo);

                                }
                                System.out.println("LISTTTTAPPSETTING" + appGridData);
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    settingAdapter(appGridData);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Builds a new adapter on every call and swaps it into the grid; the layout animation set in
     * initViews plays when the grid lays out its children.
     */
    public void settingAdapter(ArrayList<AppSettings> gridData) {
        this.appGridData = gridData;
        AppGridViewAdapter appAdapter = new AppGridViewAdapter(this, R.layout.app_row_layout, appGridData);
        appAdapter.setGridData(appGridData);
        iconGridView.setAdapter(appAdapter);
    }
}
