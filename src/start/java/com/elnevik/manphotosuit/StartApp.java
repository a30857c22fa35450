/*
 * Resolves the launcher activity through the package manager, the same way the system finds an
 * app's entry point, and drives it through Robolectric's create, start and resume. It then draws
 * the activity's window decor into a bitmap and writes that bitmap out as a PNG. The resolved
 * class name is printed so the console shows which activity was started.
 */
package com.elnevik.manphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the MAIN/LAUNCHER activity of the merged manifest is resolved
 * and launched under Robolectric, and its first screen is written to target/start-screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // This throws IndexOutOfBoundsException when the manifest declares no MAIN/LAUNCHER
        // activity for this package. When several match, only the first result is used.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Setting the component makes the intent explicit, so the activity receives the same
        // launcher intent that the system would hand it.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The class is loaded by the name in the manifest entry, and asSubclass fails fast if that
        // name is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is zero, so this depends on setup() having
        // laid out the decor view.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // This is a relative path, resolved against the working directory. FileOutputStream throws
        // when the target directory does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + info.activityInfo.name + "; first screen: " + png.getAbsolutePath());
    }
}
