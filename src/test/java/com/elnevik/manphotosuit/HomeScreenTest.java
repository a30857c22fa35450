/*
 * Drives the home screen under Robolectric, checking that its four entries are visible and that
 * tapping them records the expected screen or the policy link. It also checks that back goes
 * through an exit screen whose Yes button finishes home and whose No button leaves it running. Two
 * custom views are drawn straight into bitmaps so their pixels can be read: the colour swatch with
 * rounded or circular corners, and the swipe hint, whose dot moves out and back as the main
 * looper's clock is advanced. JUnit makes a new instance for each test, so each test gets its own
 * fully set-up home activity.
 */
package com.elnevik.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.elnevik.manphotosuit.activity.ExitOfAppActivity;
import com.elnevik.manphotosuit.activity.ListOfImageActivity;
import com.elnevik.manphotosuit.activity.MainOfAppActivity;
import com.elnevik.manphotosuit.crop.ShowAdjustView;
import com.elnevik.manphotosuit.crop.XCRoundRectImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * setup() takes the activity through create, start and resume, so its views are inflated and
     * clickable before any test touches them.
     */
    private final ActivityController<MainOfAppActivity> home = Robolectric.buildActivity(MainOfAppActivity.class).setup();

    @Test
    public void homeShowsItsButtonsAndOpensMyCreations() {
        MainOfAppActivity activity = home.get();
        for (int id : new int[]{R.id.lyGallery, R.id.lyCamera, R.id.lyMyCreation, R.id.txtPrivacy}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        activity.findViewById(R.id.lyMyCreation).performClick();
        // A click only records the intent on the shadow without launching anything, so the test
        // reads the recorded component name.
        assertEquals(ListOfImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyOpensThePolicyLink() {
        MainOfAppActivity activity = home.get();
        activity.findViewById(R.id.txtPrivacy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent's data must match the policy string resource exactly as parsed into a Uri.
        assertEquals(Uri.parse(activity.getString(R.string.policy)), intent.getData());
    }

    /**
     * Shared by both exit tests: back must start the exit screen while home keeps running, and the
     * recorded intent is reused to build that screen so it receives whatever extras home put
     * there.
     */
    private ExitOfAppActivity backToExitScreen() {
        MainOfAppActivity activity = home.get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitOfAppActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExitOfAppActivity.class, intent).setup().get();
    }

    @Test
    public void exitYesClosesHome() {
        ExitOfAppActivity exit = backToExitScreen();
        exit.findViewById(R.id.txtYes).performClick();
        // Clicks may post work to the main looper, and idling runs it before the finishing state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        // Yes must end both screens, while No below ends only the exit screen.
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void exitNoStaysHome() {
        ExitOfAppActivity exit = backToExitScreen();
        exit.findViewById(R.id.txtNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(home.get().isFinishing());
    }

    /** Lays the view out top pixels down in its parent and draws it on its own. */
    private static Bitmap draw(View view, int width, int height, int top) {
        // EXACTLY specs force the given size whatever layout parameters the view carries.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The view is laid out top pixels down in its parent, but draw() paints from the canvas
        // origin, so the bitmap holds only the view itself.
        view.layout(0, top, width, top + height);
        // ARGB_8888 keeps alpha, which the corner and circle checks read.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void roundSwatchFillsTheViewWithRoundedCornersOrACircle() {
        XCRoundRectImageView swatch = new XCRoundRectImageView(RuntimeEnvironment.getApplication());
        swatch.setColor(Color.RED);
        Bitmap rounded = draw(swatch, 100, 100, 0);
        assertEquals(Color.RED, rounded.getPixel(50, 50));
        assertEquals(Color.RED, rounded.getPixel(50, 1));
        // The corner pixel is clipped by the rounding, so it is at least partly transparent.
        assertTrue(Color.alpha(rounded.getPixel(0, 0)) < 255);

        swatch.setCircle(true);
        Bitmap circle = draw(swatch, 100, 100, 0);
        assertEquals(Color.RED, circle.getPixel(50, 50));
        // (10, 10) lies about 56.6 px from the centre (50, 50), beyond the radius of 50, so it
        // falls outside the circle and stays fully transparent.
        assertEquals(0, Color.alpha(circle.getPixel(10, 10)));
    }

    /** x of the dot's top, which stands above the track, or -1 while nothing is drawn there; the view sits below other content. */
    private static int dotX(ShowAdjustView view) {
        // Drawn 150 px down in its parent, in a 400×200 area.
        Bitmap bitmap = draw(view, 400, 200, 150);
        for (int x = 0; x < 400; x++) {
            // Scans row 85, 15 px above the middle row, and returns the first white pixel from the
            // left.
            if (bitmap.getPixel(x, 100 - 15) == Color.WHITE) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void swipeHintDimsAndMovesTheDotOneRoundTrip() {
        ShowAdjustView hint = new ShowAdjustView(RuntimeEnvironment.getApplication());
        hint.setVisibility(View.GONE);
        // While GONE the hint paints nothing, even when drawn directly.
        assertEquals(Color.TRANSPARENT, draw(hint, 400, 200, 0).getPixel(5, 5));

        hint.setshowgif(true);
        hint.setVisibility(View.VISIBLE);
        // Once shown, the hint dims the whole view, so even a corner pixel has some alpha.
        assertTrue(Color.alpha(draw(hint, 400, 200, 0).getPixel(5, 5)) > 0);
        int start = dotX(hint);
        // The dot starts in the left half of the 400 px width.
        assertTrue(start > 0 && start < 200);

        // Advances 500 + 640 = 1140 ms of looper time, during which the dot must travel more than
        // 50 px right without the motion having ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500 + 40 * 16));
        assertTrue(dotX(hint) > start + 50);
        assertFalse(hint.stopmove);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(hint.stopmove);
        // After five more seconds the motion has stopped and the dot is back within 15 px of where
        // it began.
        assertTrue(Math.abs(dotX(hint) - start) < 15);
    }
}
