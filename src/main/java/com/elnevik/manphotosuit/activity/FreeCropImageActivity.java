/*
 * Lets the user trace a freehand outline over a photo and cut it out, then hands the result to
 * SuitImageSelectionActivity. The static UtilsCons.orignalbitmap is scaled in 10% steps to fit the
 * screen and wrapped in a FreeCropView sized to match. FreeCropView's static points list holds the
 * traced outline. Done fills that outline as a blurred mask and composites the image through it
 * into our_image_crop, keeping either the inside or the outside. After a 100 ms delay,
 * ryrootRelative is snapshotted back into UtilsCons.orignalbitmap. Rotate, reset and onResume
 * rebuild the FreeCropView from the current freecrop.
 */
package com.elnevik.manphotosuit.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.freecrop.FreeCropView;
import com.elnevik.manphotosuit.util.UtilsCons;

public class FreeCropImageActivity extends AppCompatActivity implements  View.OnClickListener{

    private LinearLayout lyreset,lydone,ryrotate;
    private RelativeLayout rycrop_it,rycloseView;
    private ImageView our_image_crop,backImage;
    private FreeCropView freecropview;
    private RelativeLayout ryrootRelative;
    private ProgressDialog progrssdailogcrop;
    private int heightCrop,widthCrop;
    private int disp_width,disp_height;
    int imgrotateCrop = 0;
    private DisplayMetrics displayMetrics;
    private float density;
    private Bitmap freecrop;
    Intent intentcrop;
    public static boolean fb_crop_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handfree_cropview);

        intentcrop = getIntent();

        // freecrop starts as the shared static bitmap, and each later scale or rotate creates a
        // new bitmap.
        freecrop = UtilsCons.orignalbitmap;

        Bind();
        setlayout();

        widthCrop = freecrop.getWidth();
        heightCrop = freecrop.getHeight();

        displayMetrics = getResources().getDisplayMetrics();
        disp_width = displayMetrics.widthPixels;
        disp_height = displayMetrics.heightPixels;

        density = getResources().getDisplayMetrics().density;
        // Space available for the image, leaving room for the toolbar
        int maxWidth = disp_width-(int)density;
        // For example, a 1080x1920 display at density 3 gives a maxWidth of 1077 and a maxHeight
        // of 1740.
        int maxHeight = disp_height-(int)(60*density);

        // Growth stops at the first 1.1 step that crosses a limit, so the result can pass
        // maxWidth-20. On the display above, 500x800 grows in eight steps to 1069x1711.
        if(widthCrop < maxWidth && heightCrop < maxHeight)
        {
            while ( widthCrop < maxWidth-20 && heightCrop < maxHeight) {
                widthCrop = (int) ( ((float)widthCrop) * 1.1);
                heightCrop = (int) ( ((float)heightCrop) * 1.1);
            }

            freecrop = Bitmap.createScaledBitmap(freecrop, widthCrop, heightCrop, true);
        }
        else
        {
            // Shrinks by 0.9 steps until both sides fit. If a side exactly equals its limit, the
            // loop does not run and the bitmap is rescaled to its own size.
            while (widthCrop > maxWidth  || heightCrop > maxHeight)
            {
                widthCrop = (int) ( ((float)widthCrop) * 0.9);
                heightCrop = (int) ( ((float)heightCrop) * 0.9);

            }

            freecrop = Bitmap.createScaledBitmap(freecrop, widthCrop, heightCrop, true);
        }


    }

    private void Bind() {
        rycrop_it = findViewById(R.id.crop_it);
        lyreset = findViewById(R.id.reset);
        lydone = findViewById(R.id.done);
        rycloseView = findViewById(R.id.closeView);
        our_image_crop = findViewById(R.id.our_image);
        ryrotate = findViewById(R.id.rotate);
        backImage = findViewById(R.id.ic_back);
        ryrootRelative = findViewById(R.id.rootRelative);
        // The root stays hidden until done is pressed.
        ryrootRelative.setVisibility(View.GONE);

        lyreset.setOnClickListener(this);
        lydone.setOnClickListener(this);
        rycloseView.setOnClickListener(this);
        ryrotate.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.rotate:
            {
                // Rotates the already rotated freecrop by another 90 degrees, so repeated taps go
                // 90, 180, 270 and back to 0.
                imgrotateCrop = 90;
                freecrop = rotateset(freecrop,imgrotateCrop);

                our_image_crop.setImageBitmap(null);
                setlayout();
            }
            break;

            case R.id.reset:
            {
                our_image_crop.setImageBitmap(null);
                setlayout();
            }
            break;

            case R.id.done:
            {

                // The root is shown before the points check, so it stays visible even when the
                // crop is refused.
                ryrootRelative.setVisibility(View.VISIBLE);

                if(FreeCropView.points.size() == 0)
                {
                    Toast.makeText(this, "Please Crop First", Toast.LENGTH_SHORT).show();
                    return;
                }

                // isCropImage chooses whether the inside or the outside of the traced outline is
                // kept.
                Boolean isCrop = FreeCropView.isCropImage();
                CropImage(isCrop);
                saveImage();
            }
            break;

            case R.id.closeView:
            {
                rycloseView.setVisibility(View.GONE);
            }
            break;

            case R.id.ic_back:
            {
                onBackPressed();
            }
            break;

        }

    }

    private void saveImage() {
        progrssdailogcrop = ProgressDialog.show(this, "Please Wait", "Image Processing");
        Handler handler = new Handler();
        // Running SetImage 100 ms later, instead of immediately, gives the main thread time to lay
        // out the now-visible ryrootRelative, so getbitmap reads a real size.
        handler.postDelayed(new SetImage(), 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate runs setlayout before scaling freecrop, and this call afterwards rebuilds the
        // view with the scaled bitmap.
        setlayout();
    }

    private Bitmap getbitmap(View layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),
                layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;

    }
    /**
     * Rotation through createBitmap with a matrix shifts the result into positive coordinates. A
     * 90 degree turn swaps width and height.
     */
    public static Bitmap rotateset(Bitmap bitmap, float rotatXangle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotatXangle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    private void setlayout() {

        RelativeLayout.LayoutParams imageviewparmas = (RelativeLayout.LayoutParams) rycrop_it.getLayoutParams();
        // The crop container is sized exactly to the bitmap's pixel dimensions.
        imageviewparmas.height =  freecrop.getHeight();
        imageviewparmas.width = freecrop.getWidth();

        rycrop_it.setLayoutParams(imageviewparmas);

        rycrop_it.removeAllViews();
        freecropview = new FreeCropView(this,freecrop);
        rycrop_it.addView(freecropview);

    }

    public void CropImage(boolean is_crop) {
        System.out.println("ImageCrop=-=-=-=-=-");

        // The output is display-sized, and freecrop is drawn at the origin, so the area outside it
        // stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(disp_width, disp_height, freecrop.getConfig());
        Canvas canvas = new Canvas(bitmap);

        Paint mPaint = new Paint();
        // The default FILL style fills the traced outline, and the blur radius of 40 gives the
        // mask a soft edge with partial alpha.
        mPaint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        mPaint.setAntiAlias(true);

        Path path = new Path();
        path.moveTo(FreeCropView.points.get(0).x, FreeCropView.points.get(0).y);

        for (int i = 0; i <  FreeCropView.points.size(); i++) {
            path.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        }
        System.out.println("points"+FreeCropView.points.size());

        canvas.drawPath(path, mPaint);
        // SRC_IN keeps image pixels where the mask has alpha, which is inside the outline. SRC_OUT
        // keeps them where the mask is empty.
        if (is_crop)
        {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        else
        {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(freecrop, 0f, 0f, mPaint);

        our_image_crop.setImageBitmap(bitmap);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    class SetImage implements Runnable {

        @Override
        public void run() {

            // The shared original is recycled and replaced by a snapshot of ryrootRelative, which
            // holds the composited crop.
            UtilsCons.orignalbitmap.recycle();
            UtilsCons.orignalbitmap =getbitmap(ryrootRelative);

            startActivity(new Intent(FreeCropImageActivity.this, SuitImageSelectionActivity.class));
            // finish() only schedules the close, so the lines after it still run on this call.
            finish();

            our_image_crop.setImageBitmap(null);
            setlayout();

            progrssdailogcrop.dismiss();
            // Sets a static flag once the cropped bitmap has been handed off.
            fb_crop_show = true;

        }
    }
}
