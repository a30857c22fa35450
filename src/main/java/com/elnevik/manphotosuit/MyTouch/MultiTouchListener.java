package com.elnevik.manphotosuit.MyTouch;

import android.view.MotionEvent;
import android.view.View;

import com.elnevik.manphotosuit.activity.EditImageActivity;

// skeleton: replaced by the suit selection work (issue 4)
public class MultiTouchListener implements View.OnTouchListener {
    public void setOnMultiTouch(EditImageActivity.OnStickerTouch onStickerTouch) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
