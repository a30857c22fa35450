/*
 * Draws the image clipped to a circle or a rounded rectangle. A white mask is painted into an
 * offscreen layer, and the bitmap is then drawn over it with SRC_IN, so only pixels inside the
 * mask remain. restoreToCount then blends the layer onto the view. setCircle switches the shape
 * and repaints, and setColor shows a solid-colour bitmap through the same path.
 */
package com.elnevik.manphotosuit.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class XCRoundRectImageView extends IgnoreRecycleImageView {


    private boolean isCircle = false; // 是否显示为圆形，如果为false则为圆角矩形


    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Anti-aliasing and bitmap filtering are added to every draw on this canvas, which smooths
        // the mask edge and any scaled bitmap.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        Drawable drawable = getDrawable();

        // With no drawable, no layer is made and plain ImageView drawing runs.
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        // The drawable must be a BitmapDrawable for this cast to succeed.
        Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        //绘制图形

        //新建一个图像缓存
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        RectF rectF = new RectF();
        // The circle's diameter is the view width, centred in the view, whatever the height.
        if (isCircle) {
            //画遮罩的大小
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        } else {
            rectF.set(0, 0, getWidth(), getHeight());
            // The corner radius scales with the value from ScreenInfoUtil.screenWidth: 1080 gives
            // 7.2 px.
            float roundPixels = ScreenInfoUtil.screenWidth(getContext()) / 150.0f;
            canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
        }
        // SRC_IN keeps bitmap pixels only where the mask already has pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (isCircle) {
            // Circle mode follows the image matrix, and so the scale type. Rectangle mode
            // stretches the whole bitmap to the view bounds. A recycled bitmap is skipped, which
            // leaves only the white mask.
            if (b != null && !b.isRecycled())
                //在原生图片上绘制遮罩layer
                canvas.drawBitmap(b, getImageMatrix(), paint);
        } else {
            if (b != null && !b.isRecycled()) {
                Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
                canvas.drawBitmap(b, src, rectF, paint);
            }
        }
        paint.setXfermode(null);
        // This blends the masked layer onto the view's canvas.
        canvas.restoreToCount(sc);
    }


    /**
     * 是否以圆形的形式显示
     * <p>
     * 如果为false，默认为圆角矩形
     */
    public boolean isCircle() {
        return isCircle;
    }

    /**
     * 设置是否以圆形的形式显示
     * <p>
     * 如果为false，默认为圆角矩形
     */
    public void setCircle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
    }

    public void setColor(int color) {
        // Each call allocates a new 20x20 bitmap. In rectangle mode it is stretched to fill the
        // view.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        setImageBitmap(bitmap);
    }
}
