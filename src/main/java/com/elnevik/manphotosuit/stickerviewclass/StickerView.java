package com.elnevik.manphotosuit.stickerviewclass;

import android.content.Context;
import android.widget.FrameLayout;

// skeleton: replaced by the editor work (issue 6)
public abstract class StickerView extends FrameLayout {
    public interface OnTouchSticker {
        void onTouchedSticker(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
    }
}
