/*
 * Tests the saved-images grid and the full-screen pager under Robolectric against real PNG files
 * written into the app's project folder before each test. Each file is a 40×40 block of a single
 * colour, so the image a view shows is identified by drawing its drawable and reading the middle
 * pixel. The tests cover name order with the newest first, the empty state and its refresh after a
 * restart, long-press selection and toggling, deletion through a confirmation dialog, sharing as
 * content URIs, back handling, and the pager's swipe and delete flow. They also read the shared
 * UtilsCons.ImageGallery list the grid fills.
 */
package com.elnevik.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elnevik.manphotosuit.activity.ListOfImageActivity;
import com.elnevik.manphotosuit.activity.ViewPagerActivity;
import com.elnevik.manphotosuit.util.SaveImageUtil;
import com.elnevik.manphotosuit.util.UtilsCons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    // Image_0..Image_3.png, each one solid colour; the grid lists Image_3 first
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /**
     * Index i holds Image_i.png, painted in COLORS[i].
     */
    private final File[] files = new File[4];
    private File dir;

    @Before
    public void writeImages() throws Exception {
        // Must run before any FileProvider use in the test, since each test has a new external
        // files folder.
        FileProviderRoots.forget();
        dir = new File(SaveImageUtil.getFolderName(RuntimeEnvironment.getApplication(), UtilsCons.ProjectFolder_Path));
        for (int i = 0; i < 4; i++) {
            files[i] = new File(dir, "Image_" + i + ".png");
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // PNG is lossless, so the decoded pixels keep the exact colour.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @After
    public void resetGlide() {
        // Resets Glide's static singleton so the next test starts with a new instance.
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Colour in the middle of what the view shows, once Glide has delivered it. */
    private static int shown(ImageView v) throws InterruptedException {
        // Glide delivers off the main thread, so this waits up to 50 rounds of 20 ms plus an idle,
        // about one second. If no drawable has arrived by then, setBounds on null throws and the
        // test fails.
        for (int i = 0; i < 50 && v.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Drawable d = v.getDrawable();
        // A solid image gives the same colour at any scale, so a 4×4 draw is enough.
        d.setBounds(0, 0, 4, 4);
        d.draw(new Canvas(b));
        return b.getPixel(2, 2);
    }

    private static ListOfImageActivity grid() {
        ListOfImageActivity a = Robolectric.buildActivity(ListOfImageActivity.class).setup().get();
        // Idling runs the work posted during setup, so the adapter is filled before cells are
        // looked up.
        idle();
        return a;
    }

    private static View cell(ListOfImageActivity a, int pos) {
        RecyclerView r = a.findViewById(R.id.recImgList);
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static CheckBox check(ListOfImageActivity a, int pos) {
        return cell(a, pos).findViewById(R.id.imgCheck);
    }

    /**
     * Idles once so the confirmation dialog is shown, then presses the given button and idles
     * again so the result of the answer is applied.
     */
    private static void answer(View delete, int button) {
        delete.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void gridListsNewestNameFirstAndEmptyTextWhenNone() throws Exception {
        ListOfImageActivity a = grid();
        // Four children means every file got a laid-out cell.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.recImgList)).getChildCount());
        for (int p = 0; p < 4; p++) {
            // Position p holds Image_(3 − p): p = 0 shows Image_3 and p = 3 shows Image_0.
            assertEquals(files[3 - p].getPath(), UtilsCons.ImageGallery.get(p));
            assertEquals(COLORS[3 - p], shown(cell(a, p).findViewById(R.id.imgAlbumList)));
        }
        assertEquals(View.GONE, a.findViewById(R.id.imgNoImages).getVisibility());

        // Empties the folder so a new grid shows the no-images state.
        for (File f : files) {
            assertTrue(f.delete());
        }
        ActivityController<ListOfImageActivity> empty = Robolectric.buildActivity(ListOfImageActivity.class).setup();
        a = empty.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgNoImages).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recImgList).getVisibility());

        // Rewriting the files also clears FileProvider's roots again, which does no harm here.
        writeImages(); // saved by another screen meanwhile
        // Runs the full stop and restart sequence, so the grid must pick up the new files when it
        // comes back to the front.
        empty.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.imgNoImages).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.recImgList).getVisibility());
        assertEquals(COLORS[3], shown(cell(a, 0).findViewById(R.id.imgAlbumList)));
    }

    @Test
    public void longPressSelectsTapsToggleAndYesDeletesTheChecked() throws Exception {
        ListOfImageActivity a = grid();
        View bar = a.findViewById(R.id.lyListOfImg);
        // A long press enters selection mode and checks that cell, and every cell's checkbox and
        // the action bar become visible.
        cell(a, 0).performLongClick();
        idle();
        assertTrue(check(a, 0).isChecked());
        assertEquals(View.VISIBLE, check(a, 3).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Tapping during selection toggles the cell, and with nothing checked the bar hides.
        cell(a, 0).performClick();
        assertFalse(check(a, 0).isChecked());
        assertEquals(View.GONE, bar.getVisibility());
        cell(a, 1).performClick();
        cell(a, 3).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        View delete = a.findViewById(R.id.lyDeleteList);
        // No leaves the file at position 1 in place.
        answer(delete, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(files[2].exists());
        answer(delete, DialogInterface.BUTTON_POSITIVE);
        // positions 1 and 3 held Image_2 and Image_0
        assertFalse(files[2].exists() || files[0].exists());
        assertTrue(files[3].exists() && files[1].exists());
        // The shared list keeps the two remaining paths in their previous order.
        assertEquals(Arrays.asList(files[3].getPath(), files[1].getPath()), UtilsCons.ImageGallery);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recImgList)).getChildCount());
        // Position 1 now holds Image_1, which is green.
        assertEquals(COLORS[1], shown(cell(a, 1).findViewById(R.id.imgAlbumList)));
        assertEquals(View.GONE, bar.getVisibility());
        // A completed delete also ends selection mode, hiding the checkboxes.
        assertEquals(View.GONE, check(a, 0).getVisibility());
    }

    @Test
    public void shareSendsTheCheckedFilesAsProviderUris() throws Exception {
        ListOfImageActivity a = grid();
        // The long press checks position 2 (Image_1), then the tap checks position 0 (Image_3).
        cell(a, 2).performLongClick();
        idle();
        cell(a, 0).performClick();
        a.findViewById(R.id.lyShareList).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        int[] sent = {1, 3}; // positions 2 and 0, in the order checked
        assertEquals(2, uris.size());
        for (int i = 0; i < 2; i++) {
            // Each URI must use the app's FileProvider authority, and opening it through the
            // content resolver must give back that file's pixels.
            assertEquals("com.elnevik.manphotosuit.provider", uris.get(i).getAuthority());
            try (InputStream in = a.getContentResolver().openInputStream(uris.get(i))) {
                assertEquals(COLORS[sent[i]], BitmapFactory.decodeStream(in).getPixel(5, 5));
            }
        }
        // Selection is cleared only after a delay, so 1.5 s of looper time is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, a.findViewById(R.id.lyListOfImg).getVisibility());
        assertEquals(View.GONE, check(a, 2).getVisibility());
    }

    @Test
    public void backLeavesSelectionBeforeClosing() {
        ListOfImageActivity a = grid();
        cell(a, 1).performLongClick();
        idle();
        View back = a.findViewById(R.id.imgBackImgList);
        // The first back only leaves selection mode.
        back.performClick();
        idle();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.lyListOfImg).getVisibility());
        assertEquals(View.GONE, check(a, 1).getVisibility());
        cell(a, 1).performClick(); // out of selection a tap opens the pager
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        back.performClick();
        // With no selection, back finishes the grid.
        assertTrue(a.isFinishing());
    }

    private static ImageView page(ViewPager vp) {
        // Asks the adapter for the fragment at the current position and reads its image view.
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
        return f.getView().findViewById(R.id.imgViewPager);
    }

    @Test
    public void pagerOpensAtTappedImageFollowsSwipeAndDeletesUntilClosed() throws Exception {
        ListOfImageActivity a = grid();
        // Position 1 is Image_2, so the pager must open at index 1 with that name as its header.
        cell(a, 1).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        ActivityController<ViewPagerActivity> pager = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup();
        ViewPagerActivity p = pager.get();
        idle();
        ViewPager vp = p.findViewById(R.id.vpListImg);
        TextView head = p.findViewById(R.id.txtListOfImg);
        assertEquals(1, vp.getCurrentItem());
        assertEquals("Image_2", head.getText().toString());
        assertEquals(COLORS[2], shown(page(vp)));

        pager.recreate(); // e.g. turned: the system makes the pages anew
        idle();
        p = pager.get();
        vp = p.findViewById(R.id.vpListImg);
        head = p.findViewById(R.id.txtListOfImg);
        // The page rebuilt after recreation must still load its image.
        assertEquals(COLORS[2], shown(page(vp)));

        // Index 2 is Image_1, and the header must follow the swipe.
        vp.setCurrentItem(2);
        idle();
        assertEquals("Image_1", head.getText().toString());

        View delete = p.findViewById(R.id.lyvpDelete);
        answer(delete, DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[1].exists());
        assertEquals(2, vp.getCurrentItem()); // the next image moves into the deleted one's place
        assertEquals("Image_0", head.getText().toString());
        assertEquals(COLORS[0], shown(page(vp)));
        // Deletes the three remaining images one by one: after each, the folder holds 2, then 1,
        // then 0 files, and the pager stays open until the last one goes.
        for (int left = 2; left >= 0; left--) {
            assertFalse(p.isFinishing());
            answer(delete, DialogInterface.BUTTON_POSITIVE);
            assertEquals(left, dir.list().length);
        }
        assertTrue(p.isFinishing());
    }
}
