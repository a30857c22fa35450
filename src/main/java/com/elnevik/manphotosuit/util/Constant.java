package com.elnevik.manphotosuit.util;

public class Constant {

    /**
     * Position of the selected filter tile in EffectImageActivity.
     */
    public static int selection = 0;

    /**
     * The filter counter of EffectImageActivity.showFilterAd runs from 0 to this value.
     */
    public static final int AdFilterCntEffect = 3;

    /**
     * Height in pixels of ShowAdjustView's track.
     */
    public static int dpsize = 12;
}
