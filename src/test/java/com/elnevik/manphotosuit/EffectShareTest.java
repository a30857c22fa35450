/*
 * Tests the effect screen and the share screen in the order the app opens them. Setup reports
 * OpenGL ES 2.0 to the activity manager and places a red 100x80 bitmap where the effect screen
 * reads its input. openEffect chains two receivers, so every result the screens send shows up as
 * ordered entries in chain. Tests tap filter tiles, press done to save a JPEG and receive the
 * share intent, then drive that intent's share menu, wallpaper, home and back actions.
 */
package com.elnevik.manphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.manphotosuit.activity.EditImageActivity;
import com.elnevik.manphotosuit.activity.EffectImageActivity;
import com.elnevik.manphotosuit.activity.ImageShareActivity;
import com.elnevik.manphotosuit.stubs.ShadowWallpaperManager;
import com.elnevik.manphotosuit.util.Constant;
import com.elnevik.manphotosuit.util.SaveImageUtil;
import com.elnevik.manphotosuit.util.UtilsCons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EffectShareTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records receiver calls in the order they arrive, as "edit" or "suit" followed by the result
     * code.
     */
    private final List<String> chain = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        // The device's part: OpenGL ES 2.0, which new GPUImage(..) asks for.
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor in the lower.
        // So 0x20000 means 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The effect screen's initial image must show this red at its centre, as openEffect
        // asserts.
        EditImageActivity.bitmapforfilter = photo;
    }

    /**
     * Runs at most 100 rounds of idling plus a 30 ms sleep, about three seconds. The final idle
     * and assert let a condition that became true during the last sleep pass, and make a timeout
     * fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static int centre(ImageView v) {
        // This cast assumes the view holds a BitmapDrawable, and it throws ClassCastException for
        // any other drawable.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The effect screen as the editor opens it, with the "Editactivity" receiver. */
    private ActivityController<EffectImageActivity> openEffect() throws InterruptedException {
        ResultReceiver suit = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle b) { chain.add("suit" + code); }
        };
        ResultReceiver edit = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle b) { chain.add("edit" + code); suit.send(code, b); }
        };
        Intent in = new Intent(app, EffectImageActivity.class).putExtra("Editactivity", edit);
        ActivityController<EffectImageActivity> c = Robolectric.buildActivity(EffectImageActivity.class, in).setup();
        ImageView img = c.get().findViewById(R.id.img_FilterImage);
        waitFor(() -> img.getDrawable() != null);
        assertEquals(Color.RED, centre(img));
        return c;
    }

    /**
     * Clicks a tile and waits until the latest dialog exists and is closed, and the image centre
     * shows expectCentre. It then checks selection on tiles 0 and 1 only.
     */
    private void tapTile(EffectImageActivity a, int pos, int expectCentre) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.filter_recycleview);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.recycleImage).performClick();
        ImageView img = a.findViewById(R.id.img_FilterImage);
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && !d.isShowing() && centre(img) == expectCentre;
        });
        for (int i = 0; i < 2; i++) {
            View rel = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.filter_rel);
            assertEquals(i == pos, rel.getBackground() instanceof GradientDrawable);
            // Only the selected tile gets 2 dp of left padding, and the others get 0. At a density
            // of 2 that is (int)(2 × 2) = 4 px.
            assertEquals(i == pos ? (int) (2 * a.getResources().getDisplayMetrics().density) : 0, rel.getPaddingLeft());
        }
    }

    @Test
    public void filterTileThenOriginal() throws Exception {
        Constant.selection = 2; // Haze, left by an earlier visit: this one opens on Original
        EffectImageActivity a = openEffect().get();
        RecyclerView rv = a.findViewById(R.id.filter_recycleview);
        // The filter list has 18 tiles, and tile 0, Original, is selected when the screen opens.
        assertEquals(18, rv.getAdapter().getItemCount());
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_rel).getBackground() instanceof GradientDrawable);

        // Exposure goes through GPUImage; the renderer stand-in reads back a blank bitmap.
        tapTile(a, 1, Color.TRANSPARENT);
        // effectFilterApplied tracks whether a tile other than Original is in effect.
        assertTrue(a.effectFilterApplied);

        // Going back to Original brings back the red input and clears the flag.
        tapTile(a, 0, Color.RED);
        assertFalse(a.effectFilterApplied);
    }

    /** Done on the effect screen; returns the intent that opens the share screen. */
    private Intent save(EffectImageActivity a) {
        a.findViewById(R.id.filterDone).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getParcelableExtra("Effectactivity") instanceof ResultReceiver);
        // Done both starts the share screen and finishes the effect screen.
        assertTrue(a.isFinishing());
        return share;
    }

    @Test
    public void doneSavesJpegAndOpensShare() throws Exception {
        Intent share = save(openEffect().get());
        String path = share.getStringExtra("finalpath");

        // The saved file lies directly in the project folder given by SaveImageUtil.
        assertEquals(SaveImageUtil.getFolderName(app, UtilsCons.ProjectFolder_Path), new File(path).getParent());
        assertEquals("Image saved at " + path, ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(path, o);
        // Passing Options to decodeFile reports the real encoded type, which must be JPEG.
        assertEquals("image/jpeg", o.outMimeType);
        int px = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // JPEG is lossy, so thresholds stand in for an exact match with red.
        assertTrue(Color.red(px) > 200 && Color.green(px) < 60);
        // Beside the picture the file shows the screen's light colour, not black.
        int side = saved.getPixel(saved.getWidth() / 2, 2);
        assertTrue(Integer.toHexString(side), Color.red(side) > 200 && Color.green(side) > 200 && Color.blue(side) > 200);
    }

    @Test
    public void shareMenuWallpaperHomeAndBack() throws Exception {
        ActivityController<EffectImageActivity> effect = openEffect();
        Intent in = save(effect.get());
        File file = new File(in.getStringExtra("finalpath"));
        ImageShareActivity a = Robolectric.buildActivity(ImageShareActivity.class, in).setup().get();
        ImageView preview = a.findViewById(R.id.imgShare);
        waitFor(() -> preview.getDrawable() != null);

        a.findViewById(R.id.imgShareMore).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Share-more wraps an ACTION_SEND intent in a chooser. Its stream is a content URI from
        // the app's file provider, and it must decode back to a bitmap.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elnevik.manphotosuit.provider", uri.getAuthority());
        try (InputStream is = a.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(is));
        }

        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        // Registering this package lets menu item 0 find the app it targets and send it the same
        // URI directly.
        shadowOf(app.getPackageManager()).installPackage(wa);
        pickFromMenu(a, 0);
        Intent toWa = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", toWa.getPackage());
        assertEquals(Intent.ACTION_SEND, toWa.getAction());
        assertEquals(uri, toWa.getParcelableExtra(Intent.EXTRA_STREAM));
        pickFromMenu(a, 1);
        // Menu item 1 targets an app that is not installed here, so nothing starts and a toast is
        // shown instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Application is not installed", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.wallpaper).performClick();
        // ShadowWallpaperManager keeps the bitmap that was set, which must be as wide as the saved
        // file.
        Bitmap wall = ShadowWallpaperManager.wallpaper;
        assertEquals(BitmapFactory.decodeFile(file.getPath()).getWidth(), wall.getWidth());
        assertEquals("Image set as wallaper", ShadowToast.getTextOfLatestToast());

        // Home: the effect screen's receiver forwards to the editor's, which forwards to suit selection.
        a.findViewById(R.id.imgHome).performClick();
        assertTrue(a.isFinishing());
        // Home sends code 1 through the receiver that the share intent carries.
        assertEquals(List.of("edit1", "suit1"), chain);

        // A second share screen built from the same intent reuses that receiver. Back sends 1
        // again, so the chain grows by another "edit1", "suit1" pair.
        ImageShareActivity b = Robolectric.buildActivity(ImageShareActivity.class, in).setup().get();
        b.findViewById(R.id.imgBack).performClick();
        assertTrue(b.isFinishing());
        assertEquals(List.of("edit1", "suit1", "edit1", "suit1"), chain);
    }

    /**
     * Opens the popup from "more", finds the list inside it and clicks the item at that position.
     * Idling before and after lets the popup show and the click's posted work run.
     */
    private static void pickFromMenu(ImageShareActivity a, int item) {
        a.findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView());
        // The row view comes straight from the adapter, since the popup list has not been laid out
        // under the test.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
