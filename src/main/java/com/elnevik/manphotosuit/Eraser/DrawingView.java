package com.elnevik.manphotosuit.Eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.activity.EraseImageActivity;

import java.util.ArrayList;

/**
 * One layer of the eraser screen: draws a working copy of a photo, centred in the view.
 * MODE 0 leaves touches to the container (move/zoom). MODE 1 clears a circle of the radius
 * centred offset pixels above the finger; MODE 4 paints the original photo back the same way.
 * MODE 2 clears the touched colour and the connected pixels like it; the offset is its colour
 * threshold there (the activity's threshold bar sets the offset). MODE 5 only draws the photo
 * faintly: the guide layer beneath while restoring. Every stroke is kept, so undo rebuilds the
 * copy from the original without the last stroke and redo lays it on again.
 */
public class DrawingView extends View {
    /** True while there is no stroke to undo; flagredo: true while there is none to redo. */
    public static boolean flag = true, flagredo = true;

    private Bitmap original, bitmap;
    private Canvas canvas;
    private int MODE = 0, radius = 38, offset = 0;
    private boolean touchClear;
    private float touchX = -1, touchY = -1;
    private final ArrayList<Stroke> strokes = new ArrayList<>(), undone = new ArrayList<>();
    private Stroke stroke;
    private EraseImageActivity.OnEraseTouch onEraseTouch;
    private final Paint guidePaint = new Paint(), cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static class Stroke {
        int mode, radius, threshold;
        final ArrayList<PointF> points = new ArrayList<>();
    }

    public DrawingView(Context context) {
        super(context);
        guidePaint.setAlpha(110);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
        cursorPaint.setColor(getResources().getColor(R.color.yellow));
    }

    /** Takes a new photo: the working copy starts from it and the stroke history is emptied. */
    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        strokes.clear();
        undone.clear();
        flag = true;
        flagredo = true;
        rebuild();
        invalidate();
    }

    public void setMODE(int mode) {
        MODE = mode;
    }

    public void enableTouchClear(boolean enable) {
        touchClear = enable;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setOnEraseTouch(EraseImageActivity.OnEraseTouch onEraseTouch) {
        this.onEraseTouch = onEraseTouch;
    }

    public void undoChange() {
        if (strokes.isEmpty()) return;
        undone.add(strokes.remove(strokes.size() - 1));
        rebuild();
        flag = strokes.isEmpty();
        flagredo = false;
        invalidate();
    }

    public void redoChange() {
        if (undone.isEmpty()) return;
        Stroke s = undone.remove(undone.size() - 1);
        strokes.add(s);
        for (int i = 0; i < s.points.size(); i++) apply(s, i);
        flag = false;
        flagredo = undone.isEmpty();
        invalidate();
    }

    private float left() {
        return (getWidth() - bitmap.getWidth()) / 2f;
    }

    private float top() {
        return (getHeight() - bitmap.getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchClear || bitmap == null || (MODE != 1 && MODE != 2 && MODE != 4)) return false;
        touchX = event.getX();
        touchY = event.getY();
        float x = touchX - left(), y = touchY - top() - (MODE == 2 ? 0 : offset);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke = new Stroke();
                stroke.mode = MODE;
                stroke.radius = radius;
                stroke.threshold = Math.max(offset, 0);
                strokes.add(stroke);
                undone.clear();
                flag = false;
                flagredo = true;
                if (onEraseTouch != null) onEraseTouch.OnTouch(0);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stroke = null;
                if (onEraseTouch != null) onEraseTouch.OnTouch(1);
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        stroke.points.add(new PointF(x, y));
        apply(stroke, stroke.points.size() - 1);
    }

    /** The working copy from the original with every kept stroke laid on again. */
    private void rebuild() {
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        for (Stroke s : strokes) {
            for (int i = 0; i < s.points.size(); i++) apply(s, i);
        }
    }

    /** Lays point i of a stroke on the working copy (a dot, joined to the point before). */
    private void apply(Stroke s, int i) {
        PointF p = s.points.get(i);
        if (s.mode == 2) {
            autoErase((int) p.x, (int) p.y, s.threshold);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (s.mode == 1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        canvas.drawCircle(p.x, p.y, s.radius, paint);
        if (i > 0) {
            PointF q = s.points.get(i - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * s.radius);
            canvas.drawLine(q.x, q.y, p.x, p.y, paint);
        }
    }

    /** Clears the pixel at x,y and every pixel joined to it whose colour lies within threshold. */
    private void autoErase(int x, int y, int threshold) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h || Color.alpha(bitmap.getPixel(x, y)) == 0) return;
        int[] px = new int[w * h], stack = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int seed = px[y * w + x], n = 0;
        long limit = (long) threshold * threshold;
        px[y * w + x] = 0;
        stack[n++] = y * w + x;
        while (n > 0) {
            int i = stack[--n], cx = i % w;
            int[] next = {cx > 0 ? i - 1 : -1, cx < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int j : next) {
                if (j < 0 || j >= px.length || Color.alpha(px[j]) == 0) continue;
                int dr = Color.red(px[j]) - Color.red(seed), dg = Color.green(px[j]) - Color.green(seed),
                        db = Color.blue(px[j]) - Color.blue(seed);
                if ((long) dr * dr + dg * dg + db * db <= limit) {
                    px[j] = 0;
                    stack[n++] = j;
                }
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, left(), top(), MODE == 5 ? guidePaint : null);
        if (touchClear && (MODE == 1 || MODE == 4)) {
            // The brush: its circle where it acts, and a dot at the finger.
            float x = touchX < 0 ? getWidth() / 2f : touchX, y = touchY < 0 ? getHeight() / 2f : touchY;
            canvas.drawCircle(x, y - offset, radius, cursorPaint);
            canvas.drawCircle(x, y, 6, cursorPaint);
        }
    }
}
