package com.elnevik.manphotosuit.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper service: keeps the bitmap the app sets as wallpaper.
 * (Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load on
 * SDK 35.) Registered in src/test/resources/robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    public static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }
}
