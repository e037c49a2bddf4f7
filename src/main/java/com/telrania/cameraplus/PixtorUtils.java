/*
 * Writes a bitmap at full quality into the app-private folder imageDir, as PNG or as JPEG, and
 * hands back the folder path so the caller builds the file path.
 */
package com.telrania.cameraplus;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps into the app-private folder "imageDir". Both methods return that folder's path;
 * callers append "/name.png" or "/name.jpg" themselves.
 */
public class PixtorUtils {

    public static String saveToInternalStorage(Context context, String name, Bitmap bitmap) {
        return save(context, name + ".png", bitmap, Bitmap.CompressFormat.PNG);
    }

    /** The same as saveToInternalStorage, written as name.jpg. */
    public static String saveToInternalStorageForNougat(Context context, String name, Bitmap bitmap) {
        return save(context, name + ".jpg", bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static String save(Context context, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
        // getDir creates imageDir if it is missing; an existing file with the same name is
        // overwritten.
        File directory = new ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE);
        File path = new File(directory, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // For PNG the quality value of 100 is ignored, since PNG is lossless.
            bitmap.compress(format, 100, fos);
        } catch (Exception e) {
            // A failed write is only printed: the folder path is still returned, so callers can't
            // tell success from failure.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return directory.getAbsolutePath();
    }
}
