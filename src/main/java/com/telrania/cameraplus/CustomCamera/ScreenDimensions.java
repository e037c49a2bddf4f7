package com.telrania.cameraplus.CustomCamera;

/**
 * A display size for one orientation together with the aspect ratio it was computed for.
 * CameraActivity reads the two public fields directly.
 */
public class ScreenDimensions {

    public int orientation;
    public double aspectratio;
    private int displayWidth;
    private int displayHeight;

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
