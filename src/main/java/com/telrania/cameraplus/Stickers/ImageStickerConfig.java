package com.telrania.cameraplus.Stickers;

/**
 * An image sticker: resource ids of its name, its thumbnail and the sticker drawable itself.
 */
public class ImageStickerConfig {
    final int name;
    final int thumbnail;
    final int sticker;

    public ImageStickerConfig(int name, int thumbnail, int sticker) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.sticker = sticker;
    }
}
