package com.telrania.cameraplus.Stickers;

/**
 * A text sticker, named in StickerHolderView's selection callback: resource ids of its name, its
 * thumbnail and its sticker.
 */
public class TextStickerConfig {
    final int name;
    final int thumbnail;
    final int sticker;

    public TextStickerConfig(int name, int thumbnail, int sticker) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.sticker = sticker;
    }
}
