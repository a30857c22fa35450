/*
 * Adds nothing to SquareImageView; both constructors pass straight through, so it measures square
 * in the same way.
 */
package com.elnevik.manphotosuit.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A square thumbnail of the saved-images grid.
 */
public class MyImageView extends SquareImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
