/*
 * Follows a photo from the home screen into the free-crop screen and then to suit selection.
 * Gallery picks are answered by a test provider registered under MediaStore's authority that
 * returns one row holding the static path. Camera captures are written through the URI the app
 * places in EXTRA_OUTPUT. Crop tests put a 200×300 red photo into UtilsCons.orignalbitmap, trace a
 * square with synthetic touches, and check the cut-out the screen writes back to that same field.
 * FileProvider's root cache is cleared before each test so content URIs resolve into the current
 * test's folder.
 */
package com.elnevik.manphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import com.elnevik.manphotosuit.activity.FreeCropImageActivity;
import com.elnevik.manphotosuit.activity.MainOfAppActivity;
import com.elnevik.manphotosuit.activity.SuitImageSelectionActivity;
import com.elnevik.manphotosuit.freecrop.FreeCropView;
import com.elnevik.manphotosuit.util.UtilsCons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoCropTest {

    /**
     * Static because Robolectric, not the test, creates the provider; pick() sets it before
     * registering the provider, and it may be null.
     */
    static String path;

    /** The host's MediaStore: one picked row whose DATA column is the path. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query gets one row with the path in the first requested column, whatever selection
         * is asked for.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{path});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    private static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    private static Intent pick(String p) {
        path = p;
        // Registers Media under MediaStore's authority, so the app's query on the returned media
        // URI reaches it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        MainOfAppActivity home = Robolectric.setupActivity(MainOfAppActivity.class);
        home.findViewById(R.id.lyGallery).performClick();
        ShadowActivity sh = shadowOf(home);
        Intent pick = sh.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Clearing the recorded starts leaves only what the result handler starts, so pick returns
        // null when nothing opens.
        sh.clearNextStartedActivities();
        sh.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return sh.getNextStartedActivity();
    }

    @Test
    public void galleryPickOpensCropScreenWithPhoto() throws Exception {
        File f = File.createTempFile("pick", ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent crop = pick(f.getPath());
        assertEquals(FreeCropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The bottom-right pixel (199, 299) shows the whole 200×300 photo was decoded.
        assertEquals(Color.RED, UtilsCons.orignalbitmap.getPixel(199, 299));

        FreeCropImageActivity a = Robolectric.buildActivity(FreeCropImageActivity.class, crop).setup().get();
        View v = top(a);
        assertTrue(v instanceof FreeCropView);
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        // The topmost crop child is drawn on its own, and its rightmost column at y 200 must show
        // the photo.
        assertEquals(Color.RED, shot.getPixel(v.getWidth() - 1, 200));
    }

    @Test
    public void galleryRowWithoutPathOrImageToastsNoImage() throws Exception {
        // A row with a null path opens nothing and shows the toast.
        assertNull(pick(null));
        assertEquals("No image found", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        File notImage = File.createTempFile("pick", ".txt");
        // A file that is not an image is rejected the same way.
        assertNull(pick(notImage.getPath()));
        assertEquals("No image found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraCaptureOpensCropScreen() throws Exception {
        // Granting the permission first lets the click go straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainOfAppActivity home = Robolectric.setupActivity(MainOfAppActivity.class);
        home.findViewById(R.id.lyCamera).performClick();
        Intent cam = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo to the place the app asked the camera to save to.
        try (OutputStream o = home.getContentResolver().openOutputStream(out)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The camera result carries no data intent, because the image is already in the output
        // file.
        shadowOf(home).receiveResult(cam, Activity.RESULT_OK, null);
        assertEquals(FreeCropImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A height of 300 shows the saved file was loaded at full size.
        assertEquals(300, UtilsCons.orignalbitmap.getHeight());
    }

    @Test
    public void cameraWithoutPermissionRequests1001ThenOpensOnGrant() {
        MainOfAppActivity home = Robolectric.setupActivity(MainOfAppActivity.class);
        home.findViewById(R.id.lyCamera).performClick();
        ShadowActivity.PermissionsRequest r = shadowOf(home).getLastRequestedPermission();
        assertEquals(1001, r.requestCode);
        assertTrue(Arrays.asList(r.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Whatever is recorded as started for a result must not be the capture yet.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        int[] granted = new int[r.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Simulates the user granting every requested permission, after which the capture must
        // start.
        home.onRequestPermissionsResult(1001, r.requestedPermissions, granted);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    private static View top(Activity a) {
        ViewGroup c = a.findViewById(R.id.crop_it);
        // The last child is drawn over the earlier ones.
        return c.getChildAt(c.getChildCount() - 1);
    }

    private static FreeCropImageActivity cropScreen() {
        UtilsCons.orignalbitmap = photo();
        FreeCropImageActivity a = Robolectric.buildActivity(FreeCropImageActivity.class).setup().get();
        a.findViewById(R.id.closeView).performClick();
        return a;
    }

    /** A finger through the window around the square 50..150 of the crop view, lifted or still down. */
    private static void trace(Activity a, boolean lift) {
        int[] at = new int[2];
        // The view's window position is added to each point so the touches land at 50..150 inside
        // the crop view.
        top(a).getLocationInWindow(at);
        // The path runs (50,50) → (150,50) → (150,150) → (50,150) → (50,60), ending 10 px short of
        // its start.
        int[] xy = {50, 50, 150, 50, 150, 150, 50, 150, 50, 60};
        for (int i = 0; i < xy.length; i += 2) {
            // The first event is DOWN, the last is UP only when lift is set, and all the rest are
            // MOVE; i serves as the event time.
            int act = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 && lift ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            a.dispatchTouchEvent(MotionEvent.obtain(0, i, act, at[0] + xy[i], at[1] + xy[i + 1], 0));
        }
    }

    @Test
    public void tracedCropOpensSuitSelectionWithCutOut() {
        // done tapped after the finger lifts, and by a second finger while the first is still down
        for (boolean lift : new boolean[]{true, false}) {
            FreeCropImageActivity a = cropScreen();
            trace(a, lift);
            a.findViewById(R.id.done).performClick();
            // 200 ms of looper time lets the posted work start the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(SuitImageSelectionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            Bitmap cut = UtilsCons.orignalbitmap;
            assertTrue(Color.alpha(cut.getPixel(100, 100)) > 200);
            // Inside the trace the cut-out keeps the photo's red, ignoring alpha.
            assertEquals(Color.RED, cut.getPixel(100, 100) | 0xFF000000);
            for (int[] p : new int[][]{{0, 0}, {10, 10}, {230, 100}, {100, 230}})
                assertEquals(0, Color.alpha(cut.getPixel(p[0], p[1])));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void resetTraceThenDoneAsksToCropFirst() {
        FreeCropImageActivity a = cropScreen();
        ViewGroup crop = a.findViewById(R.id.crop_it);
        assertEquals(1, crop.getChildCount()); // onResume's crop view replaces onCreate's
        // Rotating turns the 200×300 photo on its side, so the container becomes wider than tall.
        a.findViewById(R.id.rotate).performClick();
        ViewGroup.LayoutParams lp = crop.getLayoutParams();
        assertTrue(lp.width > lp.height);
        trace(a, true);
        a.findViewById(R.id.reset).performClick();
        // Reset rebuilds the crop view, still leaving only one child.
        assertEquals(1, crop.getChildCount());
        a.findViewById(R.id.done).performClick();
        assertEquals("Please Crop First", ShadowToast.getTextOfLatestToast());
        // With the trace cleared, done shows the toast and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
