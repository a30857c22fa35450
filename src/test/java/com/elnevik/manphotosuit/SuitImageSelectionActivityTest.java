/*
 * Tests the screen that places the cut-out photo under a chosen suit image inside one frame and
 * hands a capture of that frame to the editor. Before each test, a 100×100 bitmap goes into
 * UtilsCons.orignalbitmap and a suit asset into the static suitpath; the activity is then built,
 * and the test waits for Glide to fill both views. Frame captures from getBitmapFromView are read
 * at fractions of the centred square the two images are fitted into. The tests cover choosing a
 * suit through two dialogs, mirroring, dragging, and the capture and callback on done.
 */
package com.elnevik.manphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.manphotosuit.activity.EditImageActivity;
import com.elnevik.manphotosuit.activity.SuitImageSelectionActivity;
import com.elnevik.manphotosuit.util.UtilsCons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SuitImageSelectionActivityTest {
    /**
     * The colours expected low in the default suit asset and in the first formal one, used to tell
     * which suit is shown.
     */
    static final int SUIT = 0xFF37474F, FORMAL = 0xFF1565C0;
    SuitImageSelectionActivity activity;
    ImageView photo, suit;

    @Before
    public void launch() {
        // A cut photo: left half red, right half green, so a mirror shows; its top rows transparent.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 100; x++) b.setPixel(x, y, y < 10 ? Color.TRANSPARENT : x < 50 ? Color.RED : Color.GREEN);
        UtilsCons.orignalbitmap = b;
        // Static, so it has to be set before the activity is built.
        SuitImageSelectionActivity.suitpath = "file:///android_asset/suits/s16.webp";
        activity = Robolectric.buildActivity(SuitImageSelectionActivity.class).setup().get();
        photo = activity.findViewById(R.id.img_Gallery);
        suit = activity.findViewById(R.id.image);
        // Colour 0 accepts any bitmap, since the photo is not checked by colour.
        await(photo, 0);
        await(suit, SUIT);
    }

    /** Idles the main looper while Glide works until the view shows a bitmap (of colour low in it, if given). */
    static void await(ImageView v, int colour) {
        // Waits up to 200 rounds with a 15 ms sleep each, about three seconds in all.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (v.getDrawable() instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
                // Samples the middle column at three quarters of the height.
                if (colour == 0 || bm.getPixel(bm.getWidth() / 2, bm.getHeight() * 3 / 4) == colour) return;
            }
            try { Thread.sleep(15); } catch (InterruptedException ignored) { }
        }
        fail("no picture in " + v);
    }

    Bitmap capture() {
        return SuitImageSelectionActivity.getBitmapFromView(activity.findViewById(R.id.fy_suitselection));
    }

    /** The pixel of the frame capture at (fx, fy) of the square the photo and the suit are fitted into. */
    static int at(Bitmap shot, float fx, float fy) {
        // For a 400×300 capture the side is 300 and the x offset is 50, so fx .25 gives x = 50 +
        // 75 = 125 and fy .3 gives y = 90.
        int side = Math.min(shot.getWidth(), shot.getHeight());
        return shot.getPixel((int) ((shot.getWidth() - side) / 2 + fx * side), (int) ((shot.getHeight() - side) / 2 + fy * side));
    }

    @Test
    public void categoryPickShowsThatSuitAndClosesBothDialogs() {
        activity.findViewById(R.id.ly_suits).performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        // Picking the formal category opens a second dialog holding its grid of suits.
        categories.findViewById(R.id.ly_formal).performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        assertNotSame(categories, grid);
        RecyclerView rec = grid.findViewById(R.id.recFrame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rec.getAdapter().getItemCount());
        rec.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgFramesList).performClick();
        await(suit, FORMAL);
        // The choice is stored in the static suitpath as well as shown.
        assertEquals("file:///android_asset/formales/f1.webp", SuitImageSelectionActivity.suitpath);
        assertFalse(grid.isShowing());
        assertFalse(categories.isShowing());
    }

    @Test
    public void flipsMirrorTheSuitAndThePhoto() {
        // The face (upper part) shows above the suit.
        Bitmap before = capture();
        assertEquals(Color.RED, at(before, .25f, .3f));
        // Before any flip, red is on the left and green on the right at 30% height.
        assertEquals(Color.GREEN, at(before, .75f, .3f));

        activity.findViewById(R.id.ly_faceflip).performClick();
        Bitmap after = capture();
        assertEquals(Color.GREEN, at(after, .25f, .3f));
        assertEquals(Color.RED, at(after, .75f, .3f));
        // Flipping the face mirrors only the photo; the suit's rotation is unchanged.
        assertEquals(0f, suit.getRotationY(), 0f);

        activity.findViewById(R.id.ly_suitflip).performClick();
        // The suit is mirrored through rotationY: each tap switches it between -180 and 0.
        assertEquals(-180f, suit.getRotationY(), 0f);
        activity.findViewById(R.id.ly_suitflip).performClick();
        assertEquals(0f, suit.getRotationY(), 0f);
    }

    @Test
    public void dragMovesThePhotoUnderTheSuit() {
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // Touches start 100 px inside the photo view, in window coordinates.
        float x = at[0] + 100, y = at[1] + 100;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 10, y + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 30, y + 40, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 30, y + 40, 0));
        // The translation equals the total movement of (30, 40) from the down point, so the
        // intermediate move is not added twice.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(40f, photo.getTranslationY(), 0.01f);
        assertEquals(0f, suit.getTranslationX(), 0f);
    }

    @Test
    public void doneCapturesTheFrameAndOpensTheEditor() {
        activity.findViewById(R.id.ivdone).performClick();
        Bitmap shot = SuitImageSelectionActivity.bitmapforedit;
        android.view.View frame = activity.findViewById(R.id.fy_suitselection);
        // The capture has exactly the frame's size.
        assertEquals(frame.getWidth(), shot.getWidth());
        assertEquals(frame.getHeight(), shot.getHeight());
        assertEquals(SUIT, at(shot, .5f, .75f));
        assertEquals(Color.RED, at(shot, .25f, .3f));
        // Around the cut photo the capture stays transparent, so the editor's background shows there.
        assertEquals(0, Color.alpha(at(shot, .5f, .02f)));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives a ResultReceiver under this key; sending it code 1 makes the
        // selection screen finish.
        ResultReceiver back = next.getParcelableExtra("suitselectionactivity");
        back.send(1, null);
        assertTrue(activity.isFinishing());
    }
}
