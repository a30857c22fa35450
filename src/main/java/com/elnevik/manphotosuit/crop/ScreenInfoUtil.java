/*
 * Gives the display's width in pixels, read from the context's resources.
 */
package com.elnevik.manphotosuit.crop;

import android.content.Context;

public class ScreenInfoUtil {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
