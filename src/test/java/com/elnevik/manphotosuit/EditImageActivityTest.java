/*
 * Drives the photo editor screen under Robolectric, starting from a solid-colour photo placed in a
 * static field before launch. Helpers render views into bitmaps and sample the centre pixel,
 * idling the main looper until asynchronous image loads land. Each test works the UI through
 * clicks and synthetic touches, then checks dialogs, sticker children of frmly, toasts, and the
 * capture and result passed on to the effects screen. The pick and addFirst helpers chain dialogs
 * in order: the category list, then the detail list, and finally a sticker added to frmly.
 */
package com.elnevik.manphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.manphotosuit.activity.EditImageActivity;
import com.elnevik.manphotosuit.activity.EffectImageActivity;
import com.elnevik.manphotosuit.activity.SuitImageSelectionActivity;
import com.elnevik.manphotosuit.stickerviewclass.StickerImageView;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    /**
     * An opaque ARGB colour used to fill the test photo. Once loading finishes, the editor's photo
     * view must draw this colour at its centre.
     */
    static final int PHOTO = 0xFF3949AB;
    EditImageActivity activity;
    FrameLayout frmly;
    /**
     * Holds the result code most recently delivered to the receiver passed to the editor. It stays
     * 0 until something is forwarded.
     */
    int[] forwarded = {0};

    @Before
    public void launch() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // The photo is set before the activity is built, because the launch below waits for the
        // editor's photo view to draw it.
        SuitImageSelectionActivity.bitmapforedit = photo;
        // The receiver is stored under the "suitselectionactivity" extra. The done test later
        // checks that the editor relays the effects screen's result code into it.
        Intent intent = new Intent().putExtra("suitselectionactivity", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                forwarded[0] = resultCode;
            }
        });
        // setup() runs create, start and resume, so the views are attached and laid out before
        // they are looked up.
        activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        frmly = activity.findViewById(R.id.frmly);
        // Every test begins only after the photo is visibly drawn. Otherwise the first assertions
        // could run against an empty view.
        await(activity.findViewById(R.id.img_editimage), PHOTO);
    }

    /** Idles the main looper while Glide works until the view draws colour at its centre. */
    static void await(View v, int colour) {
        // Runs at most 200 rounds with a 15 ms sleep each, about three seconds in total. Each
        // round runs posted main-thread work before sampling again.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The width check keeps the loop from accepting a sample taken before layout, when the
            // bitmap would be only 1x1.
            if (v.getWidth() > 0 && centre(v) == colour) return;
            try { Thread.sleep(15); } catch (InterruptedException ignored) { }
        }
        // On timeout, the failure message reports the colour that was actually found at the
        // centre, in hex.
        fail("centre of " + v + " is " + Integer.toHexString(centre(v)));
    }

    static int centre(View v) {
        // Math.max(1, …) keeps createBitmap from throwing on a view that has not been measured
        // yet.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // For a 100x100 view this samples pixel (50, 50). Integer division rounds odd sizes down.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Idling first lets RecyclerView bind and lay out pending rows. The result is null when that
     * position has no bound holder.
     */
    static RecyclerView.ViewHolder item(RecyclerView rec, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        return rec.findViewHolderForAdapterPosition(pos);
    }

    /** Clicks the picture of the dialog's list item whose caption is name. */
    static Dialog pick(Dialog dialog, String name, int picture) {
        RecyclerView rec = dialog.findViewById(R.id.recSticker);
        // Rows are scanned in adapter order, and the first one whose caption equals name wins.
        // Matching is exact and case-sensitive.
        for (int i = 0; i < rec.getAdapter().getItemCount(); i++) {
            View row = item(rec, i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.txtOptionName)).getText().toString())) {
                row.findViewById(picture).performClick();
                // Returns whatever dialog the click opened, taken as the most recently shown
                // dialog.
                return ShadowDialog.getLatestDialog();
            }
        }
        // The error message is just the name that was not found, which makes a missing caption
        // easy to spot.
        throw new AssertionError(name);
    }

    /** Picks the first sticker of the detail dialog; it is added to frmly and drawn. */
    StickerImageView addFirst(Dialog detail, int colour) {
        // Clicks the picture of the detail list's first row, which adds a sticker to frmly.
        item(detail.findViewById(R.id.recFrame), 0).itemView.findViewById(R.id.sticker_img).performClick();
        // The new sticker is taken to be the last child of frmly.
        StickerImageView s = (StickerImageView) frmly.getChildAt(frmly.getChildCount() - 1);
        // Waits until the sticker's first child, its image, draws the expected colour.
        await(s.getChildAt(0), colour);
        return s;
    }

    static void touch(View v, int action, float x, float y) {
        // Downtime, event time and meta state are all 0, so each event stands alone. x and y are
        // in the receiving view's coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static boolean handles(StickerImageView s) {
        // Handle visibility is read from the sticker's last child, which is the same child the
        // rotation test drags.
        return s.getChildAt(s.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void backgroundPictureThenPickedColourThenResetToWhite() {
        ImageView bg = activity.findViewById(R.id.img_background);
        activity.findViewById(R.id.ly_background).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ry_backgroundoption).getVisibility());
        activity.findViewById(R.id.ly_images).performClick();
        Dialog pictures = ShadowDialog.getLatestDialog();
        RecyclerView rec = pictures.findViewById(R.id.recFrame);
        // The background picture dialog offers exactly three pictures, and the second one is
        // chosen.
        assertEquals(3, rec.getAdapter().getItemCount());
        item(rec, 1).itemView.findViewById(R.id.imgFramesList).performClick();
        await(bg, 0xFFA5D6A7);
        assertFalse(pictures.isShowing());

        activity.findViewById(R.id.ly_color).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ColorPickerView wheel = picker.findViewById(R.id.color_picker);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            wheel.selectByHsvColor(Color.RED);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        int chosen = wheel.getColor();
        // The colour wheel returns a colour close to the one asked for, not the exact value, so
        // only a strong-red range is checked.
        assertTrue(Integer.toHexString(chosen), Color.red(chosen) > 200 && Color.green(chosen) < 60);
        picker.findViewById(R.id.txtCreate).performClick();
        // Confirming with txtCreate paints the background view in the chosen colour and closes the
        // picker.
        assertEquals(chosen, centre(bg));
        assertFalse(picker.isShowing());

        activity.findViewById(R.id.ly_reset).performClick();
        assertEquals(Color.WHITE, centre(bg));
    }

    @Test
    public void stickerAndHairStyleAddedThroughTheDialogsMoveAndHideHandles() {
        activity.findViewById(R.id.ly_alloption).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // The sticker category list has six entries. Hat, Beard and Hair are among them.
        assertEquals(6, ((RecyclerView) types.findViewById(R.id.recSticker)).getAdapter().getItemCount());
        Dialog hats = pick(types, "Hat", R.id.categoryimg);
        StickerImageView hat = addFirst(hats, 0xFF6A1B9A);
        // frmly held two children before, so the hat is the third.
        assertEquals(3, frmly.getChildCount());
        assertFalse(hats.isShowing() || types.isShowing());
        assertTrue(handles(hat));

        // The bottom-right handle turns it a quarter and doubles it around its centre.
        int[] at = new int[2];
        frmly.getLocationOnScreen(at);
        // cx and cy are the hat's centre in screen coordinates: frmly's screen origin plus the
        // hat's offset and half its size.
        float cx = at[0] + hat.getLeft() + hat.getWidth() / 2f, cy = at[1] + hat.getTop() + hat.getHeight() / 2f;
        int w = hat.getWidth();
        View turn = hat.getChildAt(hat.getChildCount() - 1);
        // Worked example: the touch starts at (+50, +50) from the centre, which is about 70.7 px
        // away at 45°. The move goes to (−100, +100), about 141.4 px away at 135°. That gives a
        // turn of 135 − 45 = 90° and a scale of 141.4 / 70.7 = 2.
        touch(turn, MotionEvent.ACTION_DOWN, cx + 50, cy + 50);
        touch(turn, MotionEvent.ACTION_MOVE, cx - 100, cy + 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90f, hat.getRotation(), 0.5f);
        assertEquals(2 * w, hat.getWidth(), 2);

        View body = hat.getChildAt(0);
        // Dragging the image from (10, 10) to (40, 30) moves the sticker by the difference. That
        // gives a translation of (30, 20), with no change in rotation.
        touch(body, MotionEvent.ACTION_DOWN, 10, 10);
        touch(body, MotionEvent.ACTION_MOVE, 40, 30);
        assertEquals(30f, hat.getTranslationX(), 0f);
        assertEquals(20f, hat.getTranslationY(), 0f);
        // Touching the photo (its MultiTouchListener) hides the handles; touching the sticker shows them.
        touch(activity.findViewById(R.id.img_editimage), MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(handles(hat));
        touch(body, MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(handles(hat));
        // A plain click on the frame hides the handles too, just as touching the photo does.
        frmly.performClick();
        assertFalse(handles(hat));

        activity.findViewById(R.id.ly_alloption).performClick();
        types = ShadowDialog.getLatestDialog();
        Dialog hairTypes = pick(types, "Hair", R.id.categoryimg);
        // Picking "Hair" opens a second category level with its own six entries. "Long hair" is
        // matched by its small picture view.
        assertEquals(6, ((RecyclerView) hairTypes.findViewById(R.id.recSticker)).getAdapter().getItemCount());
        Dialog longHair = pick(hairTypes, "Long hair", R.id.categoryimgsmall);
        addFirst(longHair, 0xFFBF360C);
        // A fourth child means the hair sticker was added beside the hat, not in its place.
        assertEquals(4, frmly.getChildCount());
        assertFalse(longHair.isShowing() || hairTypes.isShowing() || types.isShowing());
    }

    @Test
    public void flipOpacityAndColourActOnTheCurrentStickerAndAskForOneWithout() {
        activity.findViewById(R.id.ly_flipHorizontal).performClick();
        // With no sticker added, the tools show only this toast.
        assertEquals("Please, Add Sticker", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ly_alloption).performClick();
        StickerImageView beard = addFirst(pick(ShadowDialog.getLatestDialog(), "Beard", R.id.categoryimg), 0xFF4E342E);
        View body = beard.getChildAt(0);

        activity.findViewById(R.id.ly_flipHorizontal).performClick();
        // Flipping mirrors the sticker's image child through scaleX = −1, leaving the sticker
        // container unflipped.
        assertEquals(-1f, body.getScaleX(), 0f);

        activity.findViewById(R.id.ly_stickOpacity).performClick();
        View opacity = activity.findViewById(R.id.opacity_seekbar_layout);
        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        // The seek bar starts at full opacity, 255. Opacity is progress / 255, so 51 gives 51 /
        // 255 = 0.2.
        assertEquals(255, seekbar.getProgress());
        seekbar.setProgress(51);
        assertEquals(0.2f, beard.getOpacity(), 0.001f);
        activity.findViewById(R.id.imgCloseAnimOpa).performClick();
        assertEquals(View.GONE, opacity.getVisibility());

        activity.findViewById(R.id.ly_color1).performClick();
        RecyclerView colours = activity.findViewById(R.id.colorRecyclerView);
        item(colours, 1).itemView.findViewById(R.id.color_tv).performClick();
        // Tapping colour row 1 tints the sticker image, so its centre draws 0xFFFF8000.
        assertEquals(0xFFFF8000, centre(body));
        int yellow = activity.getColor(R.color.yellow);
        // The selected row's card turns yellow, and the other cards stay transparent.
        assertEquals(yellow, ((CardView) item(colours, 1).itemView).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, ((CardView) item(colours, 0).itemView).getCardBackgroundColor().getDefaultColor());
        activity.findViewById(R.id.imgCloseAnimStkColor).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewLayout).getVisibility());

        // The delete handle takes it out of the frame; the tools ask for a sticker again.
        beard.getChildAt(2).performClick();
        // Deleting the beard takes frmly back to its two starting children.
        assertEquals(2, frmly.getChildCount());
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(R.id.ly_color1).performClick();
        // The toast count must rise by exactly one, so only a new toast is accepted, not the
        // earlier one.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Please, Add Sticker", ShadowToast.getTextOfLatestToast());
        // The colour panel stays hidden when no sticker is present.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewLayout).getVisibility());
    }

    @Test
    public void doneOpensEffectsWithTheCaptureAndForwardsTheirResult() {
        activity.findViewById(R.id.ivdone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectImageActivity.class.getName(), next.getComponent().getClassName());
        // The capture is handed over through a static field, not the intent. It matches frmly's
        // width, and the photo still draws at its centre.
        Bitmap capture = EditImageActivity.bitmapforfilter;
        assertEquals(frmly.getWidth(), capture.getWidth());
        assertEquals(PHOTO, capture.getPixel(capture.getWidth() / 2, capture.getHeight() / 2));

        // The effects screen gets its own receiver under "Editactivity". Sending 1 to it must
        // reach the suit selection receiver and finish the editor.
        ResultReceiver back = next.getParcelableExtra("Editactivity");
        back.send(1, new Bundle());
        assertEquals(1, forwarded[0]);
        assertTrue(activity.isFinishing());
    }
}
