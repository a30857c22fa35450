package com.elnevik.manphotosuit.object;

/**
 * A sticker type: its asset file name (stickerpath, e.g. "Tie.webp") and the asset's URI
 * (stickerName), which the adapters load.
 */
public class ObjStickerImage {

    private final String stickerpath;
    private final String stickerName;

    public ObjStickerImage(String stickerpath, String stickerName) {
        this.stickerpath = stickerpath;
        this.stickerName = stickerName;
    }

    public String getStickerpath() {
        return stickerpath;
    }

    public String getStickerName() {
        return stickerName;
    }
}
