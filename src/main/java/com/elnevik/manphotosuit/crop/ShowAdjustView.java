/*
 * Draws a translucent overlay with a white rounded track across the middle half of the view and a
 * white dot that slides along it, both only while the gif flag is set. Making the view visible
 * resets the dot to the left end and starts a Handler loop: after 500 ms, and then every 16 ms, it
 * moves the dot one step and repaints. The loop ends once the view is no longer visible or the dot
 * has made one trip right and back, which sets stopmove. The track, step size and start position
 * come from onLayout, so movement only makes sense after layout.
 */
package com.elnevik.manphotosuit.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.elnevik.manphotosuit.util.Constant;

public class ShowAdjustView extends View {
    private float circleRadius = 0.0f;
    private float circleX = 0.0f;
    private float circleY = 0.0f;
    private float movelength;
    private RectF roundrec;
    Paint drawpaint;
    float startx;
    static float borderr;
    private RectF borderrec;
    Paint borderpaint;
    public Handler handler = null;
    private boolean isadd = true;
    private boolean isShowGif = false;
    public boolean stopmove=false;

    public ShowAdjustView(Context context) {
        super(context);
        init();
    }

    public ShowAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        drawpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawpaint.setColor(Color.WHITE);
        drawpaint.setStyle(Paint.Style.FILL);
        roundrec = new RectF();
        borderrec=new RectF();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float width = (right - left);
        // Integer division: a height of 101 gives a centre of 50, and a radius of 10.1.
        circleY = (bottom - top) / 2;
        circleRadius = (bottom - top) / 10.0f;
        roundrec.left = width * 0.25f;
        roundrec.right = width * 0.75f;
        roundrec.top = circleY -Constant.dpsize/2.0f;
        roundrec.bottom = circleY +Constant.dpsize/2.0f;
        // Example: a width of 600 and a radius of 10 give a track from 150 to 450, a start x of
        // 155 and a step of 300/60 = 5 px.
        circleX=roundrec.left+circleRadius/2;
        startx=circleX;
        movelength=roundrec.width()/60;
        borderrec=new RectF(left,top,right,bottom);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isShowGif) {

                canvas.drawColor(Color.parseColor("#aa333333"));
        }
        if(isShowGif){
            // Both coordinates are still zero before the first layout, so nothing is drawn on the
            // track until then.
            if (circleX != 0 || circleY != 0.0f) {
                canvas.drawRoundRect(roundrec, roundrec.height() / 2, roundrec.height() / 2, drawpaint);
                canvas.drawCircle(circleX, circleY, circleRadius, drawpaint);
            }
        }

    }

    /**
     * 模拟左右滑动
     */
    public void moveDot() {
        if(!stopmove){
            if (getVisibility() == View.VISIBLE) {
                if (isadd) {
                    circleX += movelength;
                    // Going right from 155 in 5 px steps, the dot reaches 450, which is past 445;
                    // the direction flips and it is set back to 440.
                    if (circleX > roundrec.right-circleRadius/2) {
                        isadd = false;
                        circleX -= 2 * movelength;
                    }
                } else {
                    circleX -= movelength;
                    // On the way back, 150 is below 155, so the dot is set to 160 and stopmove
                    // ends the sweep after one round trip.
                    if (circleX < roundrec.left+circleRadius/2) {
                        isadd = true;
                        circleX += 2 * movelength;
                        stopmove=true;
                    }

                }
            }
        }
    }

    /**
     * Nothing is invalidated here, so the change shows on the next draw.
     */
    public void setshowgif(boolean show) {
        if (isShowGif != show) {
            isShowGif = show;
        }
    }

    private void inithandler() {
        // The no-argument Handler binds to the Looper of the thread that first makes the view
        // visible.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                moveDot();
                // The loop only reschedules itself while the view is shown and the sweep has not
                // finished; setVisibility(VISIBLE) is what starts it again.
                if (ShowAdjustView.this.getVisibility() == View.VISIBLE&&!stopmove) {
                    invalidate();
                    handler.sendEmptyMessageDelayed(0, 16);
                    super.handleMessage(msg);
                }

            }
        };
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            try {
                // The state is reset so that each show starts a fresh sweep from the left end.
                stopmove=false;
                isadd=true;
                circleX=startx;
                if (handler==null)
                    inithandler();
                // Pending ticks are dropped first, so repeated VISIBLE calls never run two loops
                // at double speed.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }
}
