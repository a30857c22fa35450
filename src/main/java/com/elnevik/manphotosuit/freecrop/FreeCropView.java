package com.elnevik.manphotosuit.freecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap at its own pixel size and lets a finger trace a free-hand path around the part
 * to keep. The view sits at the origin of a container of the bitmap's size, so a touch position is
 * also the bitmap pixel under the finger.
 */
public class FreeCropView extends View {

    /**
     * The traced points in the bitmap's pixels, read by FreeCropImageActivity.CropImage. A new view
     * and each new touch start an empty trace; lifting the finger closes it at its first point.
     */
    public static List<Point> points = new ArrayList<>();

    private final Bitmap bitmap;
    private final Path tracePath = new Path();
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        points.clear();

        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        tracePaint.setColor(0xFFFFC107);
        tracePaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
    }

    /**
     * The trace marks the part to keep, so the inside of it is kept (SRC_IN).
     */
    public static boolean isCropImage() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(tracePath, tracePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                tracePath.reset();
                tracePath.moveTo(point.x, point.y);
                points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                tracePath.lineTo(point.x, point.y);
                points.add(point);
                break;
            case MotionEvent.ACTION_UP:
                tracePath.lineTo(point.x, point.y);
                points.add(point);
                tracePath.close();
                points.add(new Point(points.get(0)));
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
