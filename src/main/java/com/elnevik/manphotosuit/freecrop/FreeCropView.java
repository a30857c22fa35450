package com.elnevik.manphotosuit.freecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// skeleton: replaced by the crop work (issue 3)
public class FreeCropView extends View {
    public static List<Point> points = new ArrayList<>();

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
    }

    public static boolean isCropImage() {
        return true;
    }
}
