package com.telrania.cameraplus.View;

/**
 * Type of EditCamera's sticker image field, which is never assigned or used.
 */
public class NewStickerImageView3 {
}
