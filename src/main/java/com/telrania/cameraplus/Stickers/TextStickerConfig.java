package com.telrania.cameraplus.Stickers;

/**
 * A text sticker, named in StickerHolderView's selection callback.
 */
public class TextStickerConfig {
}
