/*
 * Wraps one android.hardware.Camera for a capture screen. The constructor only adds a full-size
 * SurfaceView and listens to its surface; resetCamera opens a camera, and since startPreview needs
 * both an open camera and a live holder, whichever of resetCamera and surfaceCreated comes second
 * starts the preview. Flip, orientation and flash act on the open camera and report to the screen
 * through ImageClicked. A shot is saved as a JPEG file, then decoded, turned by mRotation and
 * mirrored for the front camera before it is stored, and the preview restarts.
 */
package com.telrania.cameraplus.CustomCamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.telrania.cameraplus.Activities.Preview_Activity;
import com.telrania.cameraplus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The device camera (android.hardware.Camera) behind CameraActivity: the preview is a SurfaceView
 * inside the given layout. clickPicture fills Preview_Activity.firstimage and clickPicture2
 * Preview_Activity.secondimage; each shot is also saved to a file and reported through
 * ImageClicked.
 */
public class CameraUtils implements SurfaceHolder.Callback {

    /**
     * What CameraActivity hears back from the camera.
     */
    public interface ImageClicked {
        void imageClicked(File _file);

        void CameraUnAvailable();

        void enableFlashButton(boolean Supported);

        void flashSet(String p_flash);

        void hideFlipButton();
    }

    private static final String TAG = "CameraUtils";

    private final Activity mActivity;
    private final ImageClicked mImageClicked;
    private final SurfaceView mPreview;
    /**
     * Set by the surface callbacks and null while no surface exists; startPreview does nothing
     * without it.
     */
    private SurfaceHolder mHolder;
    /**
     * Null whenever no camera is open; the methods that use it check for null first.
     */
    private Camera mCamera;
    /**
     * Id of the last opened camera; setCameraDisplayOrientation reads its sensor orientation.
     */
    private int mCameraId;
    /**
     * The facing wanted by the next resetCamera, overwritten with the facing actually opened.
     */
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Last mode applied to a camera; an unsupported request leaves it unchanged.
     */
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Degrees the sensor image is turned to stand upright on the screen.
     */
    private int mRotation = 0;

    /**
     * The camera is not opened here; the caller calls resetCamera, and surfaceCreated follows once
     * the view's surface exists.
     */
    public CameraUtils(Activity _activity, ImageClicked _imageClicked, RelativeLayout _layout) {
        mActivity = _activity;
        mImageClicked = _imageClicked;
        mPreview = new SurfaceView(_activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        _layout.addView(mPreview, params);
        mPreview.getHolder().addCallback(this);
    }

    /* Camera open and release */

    private int findCamera(int _facing) {
        // First camera id with that facing, or -1 when none has it.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == _facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Releases the camera and opens it again with the chosen facing (or any camera when that
     * facing is missing), then restarts the preview if the surface is ready.
     */
    public void resetCamera() {
        // Release comes first because a camera still held by this object cannot be opened again.
        releaseCamera();
        int id = findCamera(mFacing);
        // Example: on a device whose only camera faces front, asking for the back gives -1 here,
        // so camera 0 opens and mFacing below becomes front.
        if (id < 0 && Camera.getNumberOfCameras() > 0) {
            id = 0;
        }
        if (id < 0) {
            mImageClicked.CameraUnAvailable();
            return;
        }
        // Camera.open throws RuntimeException when the camera is in use or disabled; the screen
        // then hears CameraUnAvailable.
        try {
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera could not be opened", e);
            mCamera = null;
            mImageClicked.CameraUnAvailable();
            return;
        }
        mCameraId = id;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        // Keeps mFacing true to the opened camera, so decodePicture mirrors only front shots and
        // flipCamera toggles from what is really open.
        mFacing = info.facing;
        Camera.Parameters params = mCamera.getParameters();
        Camera.Size size = getHighestPreviewSize(params);
        if (size != null) {
            params.setPreviewSize(size.width, size.height);
            mCamera.setParameters(params);
        }
        // Without a surface yet, surfaceCreated starts the preview instead.
        if (mHolder != null) {
            startPreview();
        }
    }

    /**
     * Does nothing without an open camera, so it can be called more than once.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        // Both a camera and a surface are needed; resetCamera and the surface callbacks each call
        // this, so the preview starts on the later of the two.
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "Preview could not be started", e);
        }
    }

    /* Flip */

    /**
     * Switches between the back and the front camera.
     */
    public void flipCamera() {
        mFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // A newly opened camera has none of the old settings, so orientation and flash are applied
        // again; a flash mode the new camera lacks disables the flash button and keeps the old
        // mode.
        resetCamera();
        setCameraDisplayOrientation(mActivity);
        setFlashParams(mFlashMode);
    }

    /**
     * With fewer than two cameras there is nothing to flip to.
     */
    public void handleFlipVisibility() {
        if (Camera.getNumberOfCameras() < 2) {
            mImageClicked.hideFlipButton();
        }
    }

    /* Sizes and orientation */

    private Camera.Size getHighestPreviewSize(Camera.Parameters _params) {
        List<Camera.Size> sizes = _params.getSupportedPreviewSizes();
        Camera.Size best = null;
        double bestRatio = 0;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            double ratio = ratioOf(size);
            // Highest long-to-short ratio wins and ties go to more pixels: 1920x1080 (1.78) beats
            // 1440x1080 (1.33), and beats 1280x720, which has the same ratio but fewer pixels; an
            // empty list returns null.
            if (best == null || ratio > bestRatio
                    || (ratio == bestRatio && size.width * size.height > best.width * best.height)) {
                best = size;
                bestRatio = ratio;
            }
        }
        return best;
    }

    private static double ratioOf(Camera.Size _size) {
        // Independent of orientation and never below 1: 1920x1080 and 1080x1920 both give about
        // 1.78.
        return (double) Math.max(_size.width, _size.height) / (double) Math.min(_size.width, _size.height);
    }

    /**
     * The long-to-short ratio of the widest preview size the open camera offers, or 16:9 when
     * no camera is open.
     */
    public double getHighestAspectRatio() {
        if (mCamera == null) {
            // Fallback used when no camera or no preview size is known.
            return 16.0 / 9.0;
        }
        Camera.Size size = getHighestPreviewSize(mCamera.getParameters());
        return size == null ? 16.0 / 9.0 : ratioOf(size);
    }

    public void setPreviewLayoutParams(RelativeLayout.LayoutParams _params) {
        mPreview.setLayoutParams(_params);
    }

    /**
     * Turns the preview to match the screen rotation (the usual Camera.setDisplayOrientation
     * formula) and remembers the turn for the pictures.
     */
    public void setCameraDisplayOrientation(Activity _activity) {
        if (mCamera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int rotation = _activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the preview is mirrored, so the display turn is the inverse of
            // mRotation; a sensor at 270 on an unturned screen gives mRotation 270 and a display
            // turn of 90.
            mRotation = (info.orientation + degrees) % 360;
            result = (360 - mRotation) % 360;
        } else {
            // Back camera: a sensor at 90 gives 90 on an unturned screen and 0 with the screen
            // turned 90 degrees.
            mRotation = (info.orientation - degrees + 360) % 360;
            result = mRotation;
        }
        mCamera.setDisplayOrientation(result);
    }

    /* Flash */

    public String getFlashMode() {
        return mFlashMode;
    }

    /**
     * Applies the flash mode when the open camera supports it, and tells the screen whether the
     * flash button makes sense.
     */
    public void setFlashParams(String _flashMode) {
        if (mCamera == null) {
            mImageClicked.enableFlashButton(false);
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        // A null list means the camera offers no flash modes; then only the button is disabled,
        // and mFlashMode and the camera keep their state.
        boolean supported = modes != null && modes.contains(_flashMode);
        mImageClicked.enableFlashButton(supported);
        if (supported) {
            mFlashMode = _flashMode;
            params.setFlashMode(_flashMode);
            mCamera.setParameters(params);
            mImageClicked.flashSet(_flashMode);
        }
    }

    /**
     * Switches the flash between off and on.
     */
    public void toggleFlashSettings() {
        // Any mode other than off switches to off.
        setFlashParams(Camera.Parameters.FLASH_MODE_OFF.equals(mFlashMode)
                ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
    }

    /* Pictures */

    public void clickPicture() {
        takePicture(true);
    }

    public void clickPicture2() {
        takePicture(false);
    }

    private void takePicture(final boolean _first) {
        if (mCamera == null) {
            mImageClicked.CameraUnAvailable();
            return;
        }
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The listener hears only of a saved file, but the decoded picture is stored even
                // when saving fails.
                File file = savePicture(data);
                if (file != null) {
                    mImageClicked.imageClicked(file);
                }
                Bitmap bitmap = decodePicture(data);
                if (_first) {
                    Preview_Activity.firstimage = bitmap;
                } else {
                    Preview_Activity.secondimage = bitmap;
                }
                // Taking a picture stops the preview.
                startPreview();
            }
        });
    }

    private File savePicture(byte[] _data) {
        File dir = new File(Environment.getExternalStorageDirectory()
                + mActivity.getString(R.string.stickername) + "Camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(_data);
            out.close();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "Picture could not be saved", e);
            return null;
        }
    }

    /**
     * The JPEG turned upright (and mirrored for the front camera); null when it cannot be
     * decoded.
     */
    private Bitmap decodePicture(byte[] _data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(_data, 0, _data.length);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Rotate first, then mirror, so the flip is horizontal in the already upright picture,
        // matching the mirrored front preview.
        matrix.postRotate(mRotation);
        if (mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /* SurfaceHolder.Callback */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stopping before the restart lets the preview pick up the new surface size.
        mHolder = holder;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so startPreview will not use a surface that is gone; the camera stays open until
        // releaseCamera.
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
