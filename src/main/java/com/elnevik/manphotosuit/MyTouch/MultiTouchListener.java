/*
 * Turns touch events into changes of the view's translation, rotation and scale. Whenever the set
 * of fingers changes, onTouch calls track to record a baseline; move then applies only the
 * difference from that baseline and stores the new one. lastX/lastY, lastSpan and lastAngle are
 * shared between the two. While pinching they hold two fingers' midpoint, distance and angle;
 * otherwise they hold one finger's position.
 */
package com.elnevik.manphotosuit.MyTouch;

import android.view.MotionEvent;
import android.view.View;

import com.elnevik.manphotosuit.activity.EditImageActivity;

/**
 * Moves the view it is set on: one finger drags it, two fingers scale and turn it. Finger
 * positions are taken in the parent's coordinates (through the view's own matrix), so they do not
 * shift as the view moves under them. The optional callback hears 0 when a touch starts and 1 when
 * it ends.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Bounds on the scale after a pinch; e.g. at scale 4 a span growing from 100 to 300 gives 12,
     * which is held at 10.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10f;

    private EditImageActivity.OnStickerTouch onStickerTouch;
    private float lastX, lastY;
    private float lastSpan, lastAngle;
    private boolean pinching;
    /**
     * Scratch pair reused by parentX: it holds x and y of the last mapped pointer, so y must be
     * read right after each parentX call.
     */
    private final float[] point = new float[2];

    public void setOnMultiTouch(EditImageActivity.OnStickerTouch onStickerTouch) {
        this.onStickerTouch = onStickerTouch;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                track(view, event, -1);
                if (onStickerTouch != null) {
                    onStickerTouch.OnTouch(0);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts pinching, and track stores the new midpoint, span and
                // angle as the baseline so the view does not jump.
                pinching = event.getPointerCount() >= 2;
                track(view, event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count here still includes the lifting finger, so more than 2 means at least
                // two stay; the lifting index is skipped when taking the new baseline.
                pinching = event.getPointerCount() > 2;
                track(view, event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                move(view, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                if (onStickerTouch != null) {
                    onStickerTouch.OnTouch(1);
                }
                break;
        }
        return true;
    }

    private void move(View view, MotionEvent event) {
        float x0 = parentX(view, event, 0), y0 = point[1];
        if (pinching && event.getPointerCount() >= 2) {
            float x1 = parentX(view, event, 1), y1 = point[1];
            float midX = (x0 + x1) / 2f, midY = (y0 + y1) / 2f;
            float span = (float) Math.hypot(x1 - x0, y1 - y0);
            float angle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
            // lastSpan stays 0 until a two-finger baseline is taken, and dividing by it would
            // fail, so scaling is skipped then.
            if (lastSpan > 0f) {
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / lastSpan));
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            // The change of angle since the last event is added to the current rotation.
            view.setRotation(view.getRotation() + angle - lastAngle);
            view.setTranslationX(view.getTranslationX() + midX - lastX);
            view.setTranslationY(view.getTranslationY() + midY - lastY);
            lastX = midX;
            lastY = midY;
            lastSpan = span;
            lastAngle = angle;
        } else {
            view.setTranslationX(view.getTranslationX() + x0 - lastX);
            view.setTranslationY(view.getTranslationY() + y0 - lastY);
            lastX = x0;
            lastY = y0;
        }
    }

    /** Remembers the fingers' positions, leaving out the pointer at skip (one that is lifting). */
    private void track(View view, MotionEvent event, int skip) {
        // When the lifting pointer is index 0, the first remaining finger is index 1.
        int first = skip == 0 ? 1 : 0;
        float x0 = parentX(view, event, first), y0 = point[1];
        int second = -1;
        // The second finger is the next index after first that is not skip; e.g. with three
        // fingers and skip 1, first is 0 and second is 2.
        for (int i = first + 1; i < event.getPointerCount(); i++) {
            if (i != skip) {
                second = i;
                break;
            }
        }
        if (pinching && second >= 0) {
            float x1 = parentX(view, event, second), y1 = point[1];
            lastX = (x0 + x1) / 2f;
            lastY = (y0 + y1) / 2f;
            lastSpan = (float) Math.hypot(x1 - x0, y1 - y0);
            lastAngle = (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        } else {
            lastX = x0;
            lastY = y0;
        }
    }

    /** Maps pointer i into the parent's coordinates; returns x and leaves y in point[1]. */
    private float parentX(View view, MotionEvent event, int i) {
        point[0] = event.getX(i);
        point[1] = event.getY(i);
        // The view's matrix holds its translation, rotation and scale. Mapping the local point and
        // adding left/top gives a parent position that does not move with the view, so deltas
        // between events stay steady.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point[0];
    }
}
