package com.elnevik.manphotosuit.stickerviewclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker showing a bitmap, which can be mirrored, faded and tinted.
 */
public class StickerImageView extends StickerView {
    private ImageView ivMain;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    @Override
    protected View getMainView() {
        if (ivMain == null) {
            ivMain = new ImageView(getContext());
            ivMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return ivMain;
    }

    public void setImageBitmap(Bitmap bitmap) {
        ivMain.setImageBitmap(bitmap);
    }

    /** Mirrors the picture left to right; a second call turns it back. */
    public void flip() {
        ivMain.setScaleX(-ivMain.getScaleX());
    }

    /** opacity from 0 (invisible) to 1 (opaque); the handles keep theirs. */
    public void setOpacity(float opacity) {
        ivMain.setAlpha(opacity);
    }

    public float getOpacity() {
        return ivMain.getAlpha();
    }

    /** Tints the picture's opaque pixels with color, given as "#RRGGBB". */
    public void applyColorFilter(String color) {
        ivMain.setColorFilter(Color.parseColor(color));
    }
}
