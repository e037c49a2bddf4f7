/*
 * Loads the image chosen in Preview_Activity, scales it to a long side of about 1000 pixels,
 * applies its EXIF rotation and shows it in the crop view. The rotate and flip buttons replace
 * imageBitmap with a transformed copy, and reset clears the outline. Crop runs CreateCropImage,
 * which masks imageBitmap with the outline held in SomeView.points, saves the result to internal
 * storage and opens EraseActivity. This activity finishes once EraseActivity returns. Much of the
 * state is static (imageBitmap, original, check, newpath, orientation, screen size), so it
 * outlives any one instance of the activity.
 */
package com.telrania.cameraplus.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.cameraplus.PixtorUtils;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.View.SomeView;

import java.io.FileInputStream;
import java.io.IOException;

public class CropActivity extends Activity {
    Intent intent;
    /**
     * Resized and rotated copy made by getResizedOriginalBitmap. Rotate and flip replace
     * imageBitmap but leave this bitmap as it was.
     */
    public static Bitmap original;

    /**
     * Static gate for the crop button. The reset, rotate and flip handlers and cropImage all set
     * it back to false.
     */
    public static boolean check = false;
    Bitmap eraseResult;
    public boolean crop;
    public static float orientation;
    int imagwidth;
    String imagePath;
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    RelativeLayout scaleLayout;
    ImageView help;

    /**
     * Full path of the last saved crop, built in CreateCropImage and returned by onBackPressed.
     * Because it is static, it keeps its value across instances and stays null until a crop has
     * been saved in this process.
     */
    static String newpath;
    ImageView crop_button, resetbtn, flipbtn, rotatebtn;
    SomeView cropView;
    Matrix matrix;
    /**
     * The bitmap currently shown and cropped. Each rotate and flip swaps in a new bitmap instead
     * of changing this one in place.
     */
    public static Bitmap imageBitmap;
    static int imageheight;
    TextView resettxt, rotatetxt, fliptxt, croptxt;

    public static int cropCount = 0;
    private ProgressDialog progressDialog;
    int activeColor;
    int deactiveColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_crop);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        help = findViewById(R.id.help);

        scaleLayout = findViewById(R.id.scaleLayot);

        crop_button = findViewById(R.id.cropButton);
        resetbtn = findViewById(R.id.resetbtn);
        rotatebtn = findViewById(R.id.rotatebtn);
        flipbtn = findViewById(R.id.flipbtn);

        activeColor = getResources().getColor(R.color.blue);
        deactiveColor = getResources().getColor(R.color.colorSecondaryText);

        resettxt = findViewById(R.id.resettxt);
        rotatetxt = findViewById(R.id.rotatetxt);
        fliptxt = findViewById(R.id.fliptxt);
        croptxt = findViewById(R.id.croptxt);

        matrix = new Matrix();
        cropView = findViewById(R.id.imagecrop);
        imagePath = Preview_Activity.selectedImagePath;
        // The EXIF rotation goes into the static orientation field, which the resize below
        // rotates by.
        orientation = getImageOrientation(imagePath);
        // Must run before the resize, because it sets imagwidth and imageheight, the target size
        // that getResizedOriginalBitmap scales to.
        getAspectRatio(imagePath);
        imageBitmap = getResizedOriginalBitmap(imagePath);
        if (imageBitmap == null) {
            Toast.makeText(this, "Image is not created", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The crop area takes the bitmap's pixel size, and FinalImage later draws SomeView.points
        // straight onto a bitmap of that same size.
        ViewGroup.LayoutParams params = scaleLayout.getLayoutParams();
        params.width = imageBitmap.getWidth();
        params.height = imageBitmap.getHeight();
        scaleLayout.setLayoutParams(params);
        cropView.setImageBitmap(imageBitmap);
        crop_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While check is false, pressing crop only shows a toast and no crop is made.
                if (check == true) {
                    cropImage();
                } else {
                    Toast.makeText(CropActivity.this, "Plz select the image to crop", Toast.LENGTH_SHORT).show();
                }
                // Whatever the outcome, the crop icon and label turn active and the other three
                // turn inactive. Each button handler repeats this pattern for its own button.
                resetbtn.setColorFilter(deactiveColor);
                crop_button.setColorFilter(activeColor);
                flipbtn.setColorFilter(deactiveColor);
                rotatebtn.setColorFilter(deactiveColor);

                resettxt.setTextColor(deactiveColor);
                croptxt.setTextColor(activeColor);
                fliptxt.setTextColor(deactiveColor);
                rotatetxt.setTextColor(deactiveColor);
            }
        });

        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the outline and the crop counter. After this the crop button refuses
                // until check is set again.
                cropCount = 0;
                cropView.resetView();
                check = false;
                resetbtn.setColorFilter(activeColor);
                crop_button.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(deactiveColor);
                rotatebtn.setColorFilter(deactiveColor);

                resettxt.setTextColor(activeColor);
                croptxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(deactiveColor);
                rotatetxt.setTextColor(deactiveColor);
            }
        });

        rotatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count goes up before roateimage reads it, so the first press runs case 1.
                count++;
                // An outline drawn for the old orientation would not fit the turned image, so it
                // is cleared first. The same reset happens before a flip.
                if (check == true) {
                    cropView.resetView();
                    check = false;
                }
                roateimage();
                resetbtn.setColorFilter(deactiveColor);
                crop_button.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(deactiveColor);
                rotatebtn.setColorFilter(activeColor);

                resettxt.setTextColor(deactiveColor);
                croptxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(deactiveColor);
                rotatetxt.setTextColor(activeColor);
            }

        });

        flipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check == true) {
                    cropView.resetView();
                    check = false;
                }
                FlipVertically(imageBitmap);
                resetbtn.setColorFilter(deactiveColor);
                crop_button.setColorFilter(deactiveColor);
                flipbtn.setColorFilter(activeColor);
                rotatebtn.setColorFilter(deactiveColor);
                resettxt.setTextColor(deactiveColor);
                croptxt.setTextColor(deactiveColor);
                fliptxt.setTextColor(activeColor);
                rotatetxt.setTextColor(deactiveColor);
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                help.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen shows the help overlay again and drops any outline drawn
        // earlier.
        help.setVisibility(View.VISIBLE);
        cropView.resetView();
        super.onRestart();
    }

    // rotate image
    int count;
    /**
     * True while the image sits at an odd number of quarter turns. FlipVertically uses it to
     * choose its mirror axis.
     */
    boolean orie;

    public void roateimage() {
        // matrix is a field that is never reset. After case 1 adds 90, each later 360 leaves the
        // net rotation at 90, so every press turns the current bitmap by another quarter turn.
        // Trace: press 1 gives 90 and orie true, press 2 gives 180 and false, press 3 gives 270
        // and true, press 4 gives 360 and false.
        switch (count) {
            case 1:
                matrix.postRotate(90);
                orie = true;
                imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(imageBitmap);
                break;

            case 2:
                matrix.postRotate(360);
                orie = false;
                imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(imageBitmap);
                break;
            case 3:
                matrix.postRotate(360);
                orie = true;
                imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(imageBitmap);
                break;
            case 4:
                matrix.postRotate(360);
                orie = false;
                imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(imageBitmap);
                break;
            case 5:
                matrix.postRotate(360);
                orie = true;
                // Setting count back to 1 makes the next press run case 2, so cases 2 to 5 repeat
                // and orie keeps alternating.
                count = 1;
                imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(imageBitmap);
                break;
        }
        // A quarter turn swaps width and height, so the layout follows the bitmap's new size.
        ViewGroup.LayoutParams params = scaleLayout.getLayoutParams();
        params.width = imageBitmap.getWidth();
        params.height = imageBitmap.getHeight();
        scaleLayout.setLayoutParams(params);
    }

    // flip image
    public void FlipVertically(Bitmap imgdata) {


        int wid = imgdata.getWidth();
        int hgt = imgdata.getHeight();
        Matrix mtx = new Matrix();
        // After an odd number of quarter turns, the picture's original horizontal axis lies
        // vertically in the bitmap. Flipping top to bottom then still mirrors the content left to
        // right, as the unrotated branch does.
        if (orie) {
            mtx.preScale(1.0f, -1.0f);
        } else {
            mtx.preScale(-1.0f, 1.0f);
        }
        // A mirror keeps width and height unchanged, so unlike a rotation it leaves the layout
        // size alone.
        imageBitmap = Bitmap.createBitmap(imgdata, 0, 0, wid, hgt,
                mtx, true);
        cropView.setImageBitmap(imageBitmap);
    }

    /**
     * Maps the EXIF orientation tag to degrees of turn: 90, 180 or 270. Any other tag value,
     * including the mirrored ones, gives 0, as do a missing tag and a file ExifInterface cannot
     * read.
     */
    private float getImageOrientation(String path) {
        float degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Runs the crop off the UI thread. onPreExecute shows a progress dialog, doInBackground masks
     * and saves the image, and onPostExecute opens EraseActivity before dismissing the dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public class CreateCropImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // crop is true here (set in cropImage), so FinalImage keeps the inside of the
            // outline.
            FinalImage(crop);
            imageBitmap = eraseResult;
            // The returned string is treated as a directory, and the file name plus .png is
            // appended to it to form the full path.
            newpath = PixtorUtils.saveToInternalStorage(CropActivity.this, "Erased resized image", imageBitmap);
            newpath = newpath + "/Erased resized image.png";

            return null;
        }

        Canvas canvas;
        Path path;
        private Paint paintScreen;
        private Paint paintScreen1;

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // intent was built in cropImage. Request code 101 makes onActivityResult finish this
            // activity when EraseActivity returns.
            startActivityForResult(intent, 101);
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(CropActivity.this, "", "Loading...", true);
            // FinalImage allocates its own eraseResult, so the bitmap created here is replaced
            // during doInBackground.
            eraseResult = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), imageBitmap.getConfig());
            canvas = new Canvas(eraseResult);
            path = new Path();
            paintScreen = new Paint();
            paintScreen1 = new Paint();
            paintScreen1.setColor(getResources().getColor(R.color.lightgrey));
            paintScreen1.setStrokeWidth(3f);
            paintScreen1.setStyle(Paint.Style.STROKE);
            paintScreen.setAntiAlias(true);

        }
    }

    /**
     * Builds eraseResult the same size as imageBitmap. The outline is first drawn as an opaque mask
     * feathered by a 40px blur. The image is then drawn through it: SRC_IN keeps pixels inside the
     * outline and SRC_OUT keeps those outside. The mask has to be drawn before the bitmap for the
     * mode to have something to combine with.
     */
    public void FinalImage(boolean cropp) {
        System.out.println("ImageCrop=-=-=-=-=-");
        eraseResult = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), imageBitmap.getConfig());
        Canvas canvas = new Canvas(eraseResult);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(40f, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();

        // The path starts at the first point and then runs through the others in order.
        for (int i = 0; i < SomeView.points.size(); i++) {
            if (i == 0) {
                path.moveTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            } else {
                path.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            }
        }
        System.out.println("points" + SomeView.points.size());
        // Paint's default FILL style fills the path as if it were closed, joining the last point
        // back to the first. With no points nothing is drawn, so SRC_IN then leaves the whole
        // result transparent.
        canvas.drawPath(path, paint);
        if (cropp) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(imageBitmap, 0, 0, paint);
    }

    /**
     * Computes the target size from the file's stored dimensions, before any EXIF rotation. For
     * example, 4000x3000 gives a ratio of 1.33, landscape mode, 500x375 and then 1000x750. A
     * 3000x4000 file gives 375x500 and then 750x1000, and a square file gives 1000x1000.
     */
    private void getAspectRatio(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        float aspectRatio;
        aspectRatio = (float) imageWidth / imageHeight;
        int newHeight = 500;
        int newWidth;
        if (aspectRatio > 1) {
            Preview_Activity.landsacpeMode = true;
            newWidth = 500;
            newHeight = ((int) (newWidth / aspectRatio));
        } else {
            Preview_Activity.landsacpeMode = false;
            newWidth = ((int) (newHeight * aspectRatio));
        }
        // Doubling gives the final target, with a long side of 1000.
        imagwidth = newWidth * 2;
        imageheight = newHeight * 2;
    }

    /**
     * Decodes at a power-of-two sample size, then scales to exactly imagwidth by imageheight. The
     * copy is also stored in the static original. Returns null if the file cannot be opened or
     * decoded.
     */
    private Bitmap getResizedOriginalBitmap(String file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass reads only the dimensions. The stream is then closed and a new one
            // opened for the real decode, since the first has already been read.
            FileInputStream in = new FileInputStream(file);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int width = options.outWidth;
            int height = options.outHeight;
            int widthDesired = imagwidth;
            int heightDesired = imageheight;
            int sampleSize = 1;

            // Halves while the half is still wider than the target. For a width of 4000 against a
            // target of 1000, one halving gives 2000 with sample size 2, and the loop stops
            // because 1000 is not greater than 1000.
            while ((width / 2) > widthDesired) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = sampleSize;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            in = new FileInputStream(file);
            Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (sampledSrcBitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            float scaleWidth;
            float scaleHeight;

            // The scales come from the halved width and height, so 2000x1500 against a 1000x750
            // target gives 0.5 each way. The rotation is applied after scaling, so an EXIF value
            // of 90 or 270 swaps the output to 750x1000.
            scaleWidth = (float) widthDesired / width;
            scaleHeight = (float) heightDesired / height;

            matrix.postScale(scaleWidth, scaleHeight);
            matrix.postRotate(orientation);
            original = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);
            return original;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets crop so FinalImage keeps the inside of the outline. It also clears check, so the crop
     * button refuses again until the flag is set once more.
     */
    public void cropImage() {
        intent = new Intent(CropActivity.this, EraseActivity.class);
        intent.putExtra("crop", true);
        crop = true;
        check = false;
        new CreateCropImage().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes end this activity, though only 101 is requested in this class.
        if (requestCode == 100) {
            finish();
        }
        if (requestCode == 101) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Hands back newpath under the key "Bitmap". It holds whatever the last crop saved, or
        // null if no crop has run.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Bitmap", newpath);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();

    }

}
