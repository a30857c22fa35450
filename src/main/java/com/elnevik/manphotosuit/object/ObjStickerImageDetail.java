/*
 * Holds a single sticker path, fixed at construction and read through getStickerpath.
 */
package com.elnevik.manphotosuit.object;

public class ObjStickerImageDetail {

    private final String stickerpath;

    public ObjStickerImageDetail(String stickerpath) {
        this.stickerpath = stickerpath;
    }

    public String getStickerpath() {
        return stickerpath;
    }
}
