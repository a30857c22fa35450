package com.elnevik.manphotosuit.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the screens: the photo being edited and the list of saved images.
 */
public class UtilsCons {

    public static final String app_name = "Man Photo Suit";

    /**
     * Name of the folder the finished images are saved in (see SaveImageUtil.getFolderName).
     */
    public static final String ProjectFolder_Path = "ManPhotoSuit";

    public static Bitmap orignalbitmap;

    public static ArrayList<String> ImageGallery = new ArrayList<>();

    /**
     * Adds the path of every image file in the folder to ImageGallery.
     */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                ImageGallery.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * A mutable copy of the bitmap cut to the largest centred circle.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }
}
