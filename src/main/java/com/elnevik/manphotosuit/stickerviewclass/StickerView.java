/*
 * Builds a 160 dp square frame holding the main view, a white border over the same bounds and two
 * 30 dp corner handles. Dragging sets the frame's translation from raw screen coordinates,
 * measured from where the finger first touched. The rotate handle records the centre, angle,
 * distance and size at its first touch. Each move then sets rotation and layout size from those
 * starting values rather than adding step by step.
 */
package com.elnevik.manphotosuit.stickerviewclass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elnevik.manphotosuit.R;

/**
 * A sticker laid over the photo: the main view is dragged by touch, the bottom-right handle turns
 * and scales it around its centre, the top-left handle removes it from its parent. Touching it
 * reports it through OnTouchSticker and shows its handles.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * Told which sticker was touched, on each first touch of its main view.
     */
    public interface OnTouchSticker {
        void onTouchedSticker(StickerView stickerView);
    }

    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final ImageView ivDelete;
    private final ImageView ivScale;
    private final int handleSize;
    /**
     * Start of a drag: the finger in raw screen pixels and the sticker's translation at that
     * moment.
     */
    private float downX, downY, startTransX, startTransY;
    /**
     * Start of a rotate/scale gesture: the sticker's centre on screen, the finger's angle and
     * distance from it, and the rotation then.
     */
    private float centerX, centerY, startAngle, startDist, startRotation;
    private int startWidth, startHeight;

    public StickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (30 * density);
        int size = (int) (160 * density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insets half a handle on each side. With 30 dp handles the picture area starts 160 - 30 =
        // 130 dp wide, and the handles sit half over its corners.
        inner.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        // Called from this constructor, so a subclass must create its view inside getMainView
        // rather than in its own constructor.
        View main = getMainView();
        addView(main, inner);
        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        border.setBackground(frame);
        // The border copies the main view's layout params, so it frames exactly the same area.
        addView(border, new LayoutParams(inner));

        ivDelete = new ImageView(context);
        ivDelete.setImageResource(R.drawable.remove);
        addView(ivDelete, new LayoutParams(handleSize, handleSize, Gravity.TOP | Gravity.START));
        ivScale = new ImageView(context);
        ivScale.setImageResource(R.drawable.ic_rotate);
        addView(ivScale, new LayoutParams(handleSize, handleSize, Gravity.BOTTOM | Gravity.END));

        main.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are used because the main view moves with the sticker,
                        // and its own coordinates would shift under the finger.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startTransX = getTranslationX();
                        startTransY = getTranslationY();
                        if (StickerView.this.onTouchSticker != null) {
                            StickerView.this.onTouchSticker.onTouchedSticker(StickerView.this);
                        }
                        // Handles are only shown here; hiding them is left to callers of
                        // setControlItemsHidden(true).
                        setControlItemsHidden(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setTranslationX(startTransX + event.getRawX() - downX);
                        setTranslationY(startTransY + event.getRawY() - downY);
                        break;
                }
                return true;
            }
        });

        ivScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int[] loc = new int[2];
                        ((View) getParent()).getLocationOnScreen(loc);
                        centerX = loc[0] + getLeft() + getTranslationX() + getWidth() / 2f;
                        centerY = loc[1] + getTop() + getTranslationY() + getHeight() / 2f;
                        startAngle = angle(event);
                        startDist = distance(event);
                        startRotation = getRotation();
                        startWidth = getWidth();
                        startHeight = getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setRotation(startRotation + angle(event) - startAngle);
                        // Size follows the finger's distance from the centre over its starting
                        // distance; e.g. 100 px growing to 150 px makes a 400 px sticker 600 px. A
                        // zero start distance keeps the size.
                        float scale = startDist > 0 ? distance(event) / startDist : 1f;
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        // Never smaller than two handles, so the handles at opposite corners do
                        // not overlap.
                        lp.width = Math.max(2 * handleSize, (int) (startWidth * scale));
                        lp.height = Math.max(2 * handleSize, (int) (startHeight * scale));
                        setLayoutParams(lp);
                        break;
                }
                return true;
            }
        });

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
    }

    /** The view that shows the sticker; created once, inside the constructor. */
    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE keeps the border and handles in the layout; they only stop drawing.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        ivDelete.setVisibility(visibility);
        ivScale.setVisibility(visibility);
    }
}
