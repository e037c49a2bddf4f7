package com.telrania.cameraplus.CustomCamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a photo file scaled to a given width, keeping its aspect ratio.
 */
public class ResizeImage {

    /**
     * Decodes at the largest power-of-two sample size that still leaves the image at least width
     * wide, then scales it to exactly width. Returns null when the file can't be decoded.
     */
    public Bitmap getBitmap(String path, int width) {
        if (width <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return null;
        }
        int height = Math.max(1, Math.round((float) sampled.getHeight() * width / sampled.getWidth()));
        return Bitmap.createScaledBitmap(sampled, width, height, true);
    }
}
