package com.elnevik.manphotosuit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app: the camera's temporary capture and the folder the finished images are saved
 * in, both in the app's pictures folder (res/xml/provider_paths shares it).
 */
public class SaveImageUtil {

    private static File picturesDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static File getTemporaryFile(Context context, String name) {
        File dir = picturesDir(context);
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Path of the named folder of saved images, made if missing.
     */
    public static String getFolderName(Context context, String folder) {
        File dir = new File(picturesDir(context), folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Writes the bitmap into the named folder under a time-stamped name and returns its path, or
     * null when it could not be written.
     */
    public static String saveImageToGallery(Context context, String folder, Bitmap bitmap, Bitmap.CompressFormat format) {
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(getFolderName(context, folder), "Image_" + System.currentTimeMillis() + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
