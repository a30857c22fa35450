/*
 * Drives the background eraser screen with a photo split by colour, whose shown image is read back
 * as a bitmap of main_rel. Helpers map photo fractions to view points and send touch events to
 * main_rel. Tests cover the eraser, auto eraser, restore, undo and redo tools. The last test
 * round-trips through the suit selection screen, checking that done hands back the erased bitmap
 * and that a second erase builds on the first.
 */
package com.elnevik.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnevik.manphotosuit.activity.EraseImageActivity;
import com.elnevik.manphotosuit.activity.SuitImageSelectionActivity;
import com.elnevik.manphotosuit.util.UtilsCons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraseImageActivityTest {
    private EraseImageActivity act;
    private RelativeLayout rel;

    @Before
    public void open() {
        // Photo: left quarter red, next quarter nearly red, right half blue.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++)
            for (int y = 0; y < 100; y++) photo.setPixel(x, y, x < 25 ? Color.RED : Color.rgb(230, 20, 20));
        // The same bitmap is used both as the original and as the gallery photo.
        UtilsCons.orignalbitmap = SuitImageSelectionActivity.bitmapgallery = photo;
        // The suit is a blank 20x20 bitmap, which the eraser test's suit preview shows.
        SuitImageSelectionActivity.bitmapSuit = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        open(null);
    }

    private void open(Intent intent) {
        act = Robolectric.buildActivity(EraseImageActivity.class, intent).setup().get();
        // Three rounds of idling with 100 ms sleeps let the activity's posted loading finish
        // before main_rel is read.
        idle(3);
        rel = act.findViewById(R.id.main_rel);
    }

    private void idle(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException ignored) { }
        }
    }

    /** View point of the photo point (fx, fy), as fractions of the photo fitted into main_rel. */
    private float[] at(float fx, float fy) {
        float side = Math.min(rel.getWidth(), rel.getHeight());
        // Worked example: if main_rel is 400x600, side is 400, so at(.75, .5) gives (200 + 100,
        // 300 + 0) = (300, 300).
        return new float[]{rel.getWidth() / 2f + (fx - .5f) * side, rel.getHeight() / 2f + (fy - .5f) * side};
    }

    private void touch(int action, float x, float y) {
        rel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A short stroke acting on p: the finger is the offset (100) below it. */
    private void stroke(float[] p) {
        // The stroke moves 4 px right and lifts, so the action covers a short segment rather than
        // a single tap.
        touch(MotionEvent.ACTION_DOWN, p[0], p[1] + 100);
        touch(MotionEvent.ACTION_MOVE, p[0] + 4, p[1] + 100);
        touch(MotionEvent.ACTION_UP, p[0] + 4, p[1] + 100);
    }

    private int pixel(float[] p) {
        // The pixel is read from a fresh render of main_rel, and fractional coordinates are
        // truncated.
        return EraseImageActivity.getBitmapFromView(rel).getPixel((int) p[0], (int) p[1]);
    }

    private void click(int id) {
        act.findViewById(id).performClick();
    }

    @Test
    public void eraserStrokeClearsTheCircleAboveTheFinger() {
        click(R.id.lyt_eraser);
        float[] p = at(.75f, .5f);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1] + 100);
        // Stroke start dims the suit preview.
        ImageView suit = act.findViewById(R.id.img_suiteraser);
        // As a stroke starts, the suit preview's alpha drops to 150 out of 255.
        assertEquals(150, ((BitmapDrawable) suit.getDrawable()).getAlpha());
        touch(MotionEvent.ACTION_UP, p[0], p[1] + 100);
        assertEquals(0, Color.alpha(pixel(p)));
        assertEquals(Color.BLUE, pixel(at(.75f, .1f)));
        // This point lies 0.3 × side below p, close to where the finger sits 100 px below, and it
        // must stay blue.
        assertEquals(Color.BLUE, pixel(at(.75f, .8f))); // under the finger: untouched
        click(R.id.imgCloseErase);
        assertEquals(View.GONE, act.findViewById(R.id.lyt_widthContainer).getVisibility());
    }

    @Test
    public void autoEraserClearsTheTouchedColourAndLikeColours() {
        click(R.id.lyt_autoeraser);
        // The point at 0.1 is in the pure red quarter.
        float[] p = at(.1f, .5f);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
        assertEquals(0, Color.alpha(pixel(p)));
        // The point at x = 0.4 is in the near-red quarter, so it is cleared along with the red.
        // The blue half is not.
        assertEquals(0, Color.alpha(pixel(at(.4f, .9f))));
        assertEquals(Color.BLUE, pixel(at(.75f, .5f)));
        click(R.id.imgCloseThres);
        assertEquals(View.GONE, act.findViewById(R.id.lyt_thresholdcontainer).getVisibility());
    }

    @Test
    public void restoreBringsTheOriginalBack() {
        click(R.id.lyt_eraser);
        float[] p = at(.75f, .5f);
        // Erases a hole first, so there is something for restore to bring back.
        stroke(p);
        click(R.id.lyt_restore);
        idle(1);
        int guide = Color.alpha(pixel(p)); // the faint original beneath while restoring
        assertTrue(guide > 0 && guide < 255);
        stroke(p);
        // A second stroke in restore mode puts the original blue back.
        assertEquals(Color.BLUE, pixel(p));
    }

    @Test
    public void undoThenRedo() {
        click(R.id.lyt_eraser);
        float[] p = at(.75f, .5f);
        stroke(p);
        click(R.id.lyt_undo);
        // Undo and redo are given seven idle rounds, about 0.7 s, before the result is read.
        idle(7);
        assertEquals(Color.BLUE, pixel(p));
        click(R.id.lyt_redo);
        idle(7);
        assertEquals(0, Color.alpha(pixel(p)));
    }

    @Test
    public void doneReturnsTheErasedImageAndTheSuitScreenShowsIt() {
        SuitImageSelectionActivity suit = Robolectric.buildActivity(SuitImageSelectionActivity.class).setup().get();
        idle(3);
        // The edit button launches the eraser for a result, and its request intent is reused to
        // open the eraser as the suit screen would.
        suit.findViewById(R.id.ly_edit).performClick();
        Intent request = shadowOf(suit).getNextStartedActivityForResult().intent;
        open(request);
        click(R.id.lyt_eraser);
        float[] p = at(.75f, .5f);
        stroke(p);
        // Restore is switched on but no stroke follows, so the hole must still be present in the
        // output.
        click(R.id.lyt_restore);
        idle(1);
        click(R.id.ivdone);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
        // The result bitmap comes back through a static field, read here with view coordinates.
        Bitmap out = EraseImageActivity.eraseBitmap;
        assertEquals(0, Color.alpha(out.getPixel((int) p[0], (int) p[1])));
        float[] q = at(.75f, .1f);
        assertEquals(Color.BLUE, out.getPixel((int) q[0], (int) q[1]));

        // Delivering the result makes the suit screen load the erased image into img_Gallery.
        shadowOf(suit).receiveResult(request, Activity.RESULT_OK, new Intent());
        // The photo view shows the erased image (scaled to the view): hole transparent, rest blue.
        ImageView photo = suit.findViewById(R.id.img_Gallery);
        Bitmap shown = null;
        // Polls up to 30 idle rounds until the displayed bitmap exists and shows the hole.
        for (int i = 0; i < 30 && (shown == null || Color.alpha(scaled(shown, out, p)) != 0); i++) {
            idle(1);
            if (photo.getDrawable() != null) shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        }
        assertEquals(0, Color.alpha(scaled(shown, out, p)));
        assertEquals(Color.BLUE, scaled(shown, out, q));

        // A second erase goes on from the first: its done keeps the first hole beside the new one.
        suit.findViewById(R.id.ly_edit).performClick();
        request = shadowOf(suit).getNextStartedActivityForResult().intent;
        // The eraser is reopened with the new request, and the first hole must carry over into the
        // second result.
        open(request);
        click(R.id.lyt_eraser);
        float[] r = at(.75f, .7f);
        stroke(r);
        click(R.id.ivdone);
        out = EraseImageActivity.eraseBitmap;
        assertEquals(0, Color.alpha(out.getPixel((int) p[0], (int) p[1])));
        assertEquals(0, Color.alpha(out.getPixel((int) r[0], (int) r[1])));
        assertEquals(Color.BLUE, out.getPixel((int) q[0], (int) q[1]));
    }

    private static int scaled(Bitmap shown, Bitmap out, float[] p) {
        // Both axes use the width ratio. For example, with out 400 px wide and shown 200 px wide,
        // f is 0.5, so (300, 300) maps to (150, 150).
        float f = (float) shown.getWidth() / out.getWidth();
        return shown.getPixel((int) (p[0] * f), (int) (p[1] * f));
    }
}
