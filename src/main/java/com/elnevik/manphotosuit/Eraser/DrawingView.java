package com.elnevik.manphotosuit.Eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.elnevik.manphotosuit.activity.EraseImageActivity;

// skeleton: replaced by the eraser work (issue 5)
public class DrawingView extends View {
    public static boolean flag, flagredo;

    public DrawingView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
    }

    public void setMODE(int mode) {
    }

    public void enableTouchClear(boolean enable) {
    }

    public void setRadius(int radius) {
    }

    public void setOffset(int offset) {
    }

    public int getOffset() {
        return 0;
    }

    public void undoChange() {
    }

    public void redoChange() {
    }

    public void setOnEraseTouch(EraseImageActivity.OnEraseTouch onEraseTouch) {
    }
}
