package com.telrania.cameraplus.View;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The erase view of NewEraseActivity: the same finger eraser as ScaleImageView.
 */
public class NewScaleImageView extends ScaleImageView {

    public NewScaleImageView(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
