package com.elnevik.manphotosuit.Eraser;

import android.graphics.Bitmap;

// skeleton: replaced by the eraser work (issue 5)
public class ImageUtilsEraser {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return bitmap;
    }
}
