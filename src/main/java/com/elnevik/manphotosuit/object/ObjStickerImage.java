package com.elnevik.manphotosuit.object;

/**
 * A sticker type: its asset file name (stickerName, e.g. "Tie.webp") and the asset's URI
 * (stickerpath), which the adapters load.
 */
public class ObjStickerImage {

    private final String stickerName;
    private final String stickerpath;

    public ObjStickerImage(String stickerName, String stickerpath) {
        this.stickerName = stickerName;
        this.stickerpath = stickerpath;
    }

    public String getStickerName() {
        return stickerName;
    }

    public String getStickerpath() {
        return stickerpath;
    }
}
