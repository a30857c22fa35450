package com.elnevik.manphotosuit.Eraser;

import android.graphics.Bitmap;

/**
 * Bitmap helper of the eraser screen.
 */
public class ImageUtilsEraser {
    /**
     * Scales the photo to the largest size that fits inside width x height, keeping its aspect
     * ratio (smaller photos are scaled up).
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
