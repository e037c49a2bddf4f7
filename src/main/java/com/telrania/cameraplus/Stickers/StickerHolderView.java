package com.telrania.cameraplus.Stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds the stickers added to a screen, each shown as an image in the middle of this layout, and
 * tells its callback which sticker is selected.
 */
public class StickerHolderView extends FrameLayout {

    private OnStickerSelectionCallback callback;

    public interface OnStickerSelectionCallback {
        void onNoneStickerSelected();

        void onImageStickerSelected(ImageStickerConfig imageStickerConfig, boolean fromUser);

        void onTextStickerSelected(TextStickerConfig textStickerConfig, boolean fromUser);
    }

    public StickerHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextStickerSelectionCallback(OnStickerSelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the config's sticker drawable and reports it as the selected sticker.
     */
    public void addNewSticker(ImageStickerConfig config) {
        ImageView stickerView = new ImageView(getContext());
        stickerView.setImageResource(config.sticker);
        addView(stickerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (callback != null) {
            callback.onImageStickerSelected(config, false);
        }
    }
}
