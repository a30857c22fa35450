package com.elnevik.manphotosuit.stickerviewclass;

import android.content.Context;
import android.graphics.Bitmap;

// skeleton: replaced by the editor work (issue 6)
public class StickerImageView extends StickerView {
    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
    }

    public void setControlItemsHidden(boolean hidden) {
    }

    public void flip() {
    }

    public void setOpacity(float opacity) {
    }

    public float getOpacity() {
        return 1f;
    }

    public void applyColorFilter(String color) {
    }
}
