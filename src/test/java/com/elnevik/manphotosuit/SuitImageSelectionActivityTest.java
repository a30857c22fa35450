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
    static final int SUIT = 0xFF37474F, FORMAL = 0xFF1565C0;
    SuitImageSelectionActivity activity;
    ImageView photo, suit;

    @Before
    public void launch() {
        // Photo: left half red, right half green, so a mirror shows.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        for (int y = 0; y < 100; y++) for (int x = 0; x < 50; x++) b.setPixel(x, y, Color.RED);
        UtilsCons.orignalbitmap = b;
        SuitImageSelectionActivity.suitpath = "file:///android_asset/suits/s16.webp";
        activity = Robolectric.buildActivity(SuitImageSelectionActivity.class).setup().get();
        photo = activity.findViewById(R.id.img_Gallery);
        suit = activity.findViewById(R.id.image);
        await(photo, 0);
        await(suit, SUIT);
    }

    /** Idles the main looper while Glide works until the view shows a bitmap (of colour, if given). */
    static void await(ImageView v, int colour) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (v.getDrawable() instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
                if (colour == 0 || bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2) == colour) return;
            }
            try { Thread.sleep(15); } catch (InterruptedException ignored) { }
        }
        fail("no picture in " + v);
    }

    Bitmap capture() {
        return SuitImageSelectionActivity.getBitmapFromView(activity.findViewById(R.id.fy_suitselection));
    }

    @Test
    public void categoryPickShowsThatSuitAndClosesBothDialogs() {
        activity.findViewById(R.id.ly_suits).performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        categories.findViewById(R.id.ly_formal).performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        assertNotSame(categories, grid);
        RecyclerView rec = grid.findViewById(R.id.recFrame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rec.getAdapter().getItemCount());
        rec.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgFramesList).performClick();
        await(suit, FORMAL);
        assertEquals("file:///android_asset/formales/f1.webp", SuitImageSelectionActivity.suitpath);
        assertFalse(grid.isShowing());
        assertFalse(categories.isShowing());
    }

    @Test
    public void flipsMirrorTheSuitAndThePhoto() {
        Bitmap before = capture();
        int y = before.getHeight() / 2, right = before.getWidth() - 5;
        assertEquals(Color.RED, before.getPixel(5, y));
        assertEquals(Color.GREEN, before.getPixel(right, y));

        activity.findViewById(R.id.ly_faceflip).performClick();
        Bitmap after = capture();
        assertEquals(Color.GREEN, after.getPixel(5, y));
        assertEquals(Color.RED, after.getPixel(right, y));
        assertEquals(0f, suit.getRotationY(), 0f);

        activity.findViewById(R.id.ly_suitflip).performClick();
        assertEquals(-180f, suit.getRotationY(), 0f);
        activity.findViewById(R.id.ly_suitflip).performClick();
        assertEquals(0f, suit.getRotationY(), 0f);
    }

    @Test
    public void dragMovesThePhotoUnderTheSuit() {
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        float x = at[0] + 100, y = at[1] + 100;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 10, y + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 30, y + 40, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 30, y + 40, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(40f, photo.getTranslationY(), 0.01f);
        assertEquals(0f, suit.getTranslationX(), 0f);
    }

    @Test
    public void doneCapturesTheFrameAndOpensTheEditor() {
        activity.findViewById(R.id.ivdone).performClick();
        Bitmap shot = SuitImageSelectionActivity.bitmapforedit;
        android.view.View frame = activity.findViewById(R.id.fy_suitselection);
        assertEquals(frame.getWidth(), shot.getWidth());
        assertEquals(frame.getHeight(), shot.getHeight());
        assertEquals(SUIT, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        assertEquals(Color.RED, shot.getPixel(5, shot.getHeight() / 2));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), next.getComponent().getClassName());
        ResultReceiver back = next.getParcelableExtra("suitselectionactivity");
        back.send(1, null);
        assertTrue(activity.isFinishing());
    }
}
