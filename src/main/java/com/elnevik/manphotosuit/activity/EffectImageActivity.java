/*
 * Shows the bitmap handed over by EditImageActivity, lets the user pick one of eighteen named
 * options from a horizontal strip, and saves the result. Tapping a tile stores its index in the
 * shared static Constant.selection. A background task then sets up the single GPUImage instance
 * through applyEffect and renders a filtered copy, which Glide shows in the preview. The adapter
 * reads Constant.selection on every bind to draw the highlight, so the index must be stored before
 * notifyDataSetChanged runs. Done captures the preview container as a bitmap, writes it to the
 * gallery and opens the share screen, passing that screen's answer back to the editor.
 */
package com.elnevik.manphotosuit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.util.Constant;
import com.elnevik.manphotosuit.util.DialogPre;
import com.elnevik.manphotosuit.util.Preference;
import com.elnevik.manphotosuit.util.SaveImageUtil;
import com.elnevik.manphotosuit.util.UtilsCons;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class EffectImageActivity extends AppCompatActivity {

    ImageView img_FilterImageEffect;

    RecyclerView filter_recycleviewEffect;
    EffectRecyclerViewDataAdapter effectFilteradapter;

    RelativeLayout ry_FilterImageEffect;
    /**
     * One GPUImage is reused for every tile, so its current filter is whatever applyEffect set
     * last.
     */
    public   GPUImage gpuImageEffect;

    /**
     * Holds the captured preview between saving it and recycling it in the Done handler.
     */
    public static Bitmap finalbitmap;
    public boolean effectFilterApplied = false;

    /**
     * Starts as the editor's bitmap; a non-Original filter replaces it with an even-width scaled
     * copy, so later filters and Original work from that copy.
     */
    public Bitmap bitmap = null;

    /**
     * Order matters: the adapter position indexes this array, position 0 is treated as the
     * unfiltered image, and each lowercased name must also match a drawable used as the tile's
     * thumbnail.
     */
    public String[] EffectfilterName = {"Original", "Exposure", "Haze", "Sepia", "Blue",
            "Red", "Green", "Hue", "Blur", "Gamma", "Gray", "Vignette", "Sharpen", "Mono", "Emboss", "Lookup", "Sketch", "Invert"};

    /**
     * Base strength shared by several filters: Exposure gets 2.0/4 = 0.5, Hue gets 2.0*10 = 20,
     * Vignette's centre is (0.5, 0.5) and Gamma gets 2.0.
     */
    float effect = 2.0f;

    RelativeLayout ry_FilterHeaderEffect, filterCancelEffect, filterDoneEffect;
    MyCustomLayoutManagerEffect horizontalLayoutManagaerEffect;
    Preference preferenceEffect;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_effect);

        img_FilterImageEffect = findViewById(R.id.img_FilterImage);
        ry_FilterImageEffect = findViewById(R.id.ry_FilterImage);
        filterCancelEffect = findViewById(R.id.filterClose);
        filterDoneEffect = findViewById(R.id.filterDone);
        ry_FilterHeaderEffect = findViewById(R.id.ry_FilterHeader);
        filter_recycleviewEffect = findViewById(R.id.filter_recycleview);


        // Read once here; later edits to the editor's static field are not seen by this screen.
        bitmap = EditImageActivity.bitmapforfilter;


        // The worker thread only posts back to the image view's queue, so the Glide load itself
        // runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                img_FilterImageEffect.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(EffectImageActivity.this).asBitmap().load(bitmap).into(img_FilterImageEffect);
                    }
                });

            }
        }).start();

        ry_FilterHeaderEffect.setVisibility(View.VISIBLE);
        // Each visit opens on Original: the static selection still holds the last visit's tile.
        Constant.selection = 0;
        effectFilteradapter = new EffectRecyclerViewDataAdapter();
        filter_recycleviewEffect.setAdapter(effectFilteradapter);
        horizontalLayoutManagaerEffect = new MyCustomLayoutManagerEffect(getApplicationContext());
        // Through the subclass's setOrientation override, the strip is laid out horizontally.
        filter_recycleviewEffect.setLayoutManager(horizontalLayoutManagaerEffect);

        preferenceEffect = new Preference(this);

        // Built with the application context so it does not hold this activity.
        gpuImageEffect = new GPUImage(getApplicationContext());

        filterCancelEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        filterDoneEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captures the whole container, so whatever the preview ImageView currently shows
                // is what gets saved.
                ry_FilterImageEffect.invalidate();
                finalbitmap = getBitmapFromView(ry_FilterImageEffect);

                // The returned path is shown in the toast and handed to the share screen, which
                // reads it under the "finalpath" key.
                String finalpath = SaveImageUtil.saveImageToGallery(
                        EffectImageActivity.this, UtilsCons.ProjectFolder_Path, finalbitmap, Bitmap.CompressFormat.JPEG);
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.save_msg).concat(finalpath), Toast.LENGTH_SHORT).show();

                Intent in = new Intent(EffectImageActivity.this, ImageShareActivity.class);
                in.putExtra("finalpath",finalpath);
                // Passes the result back to the editing screen when the share screen reports back
                in.putExtra("Effectactivity", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        // Expects the editor to have started this screen with a ResultReceiver
                        // under "Editactivity"; it always sends code 1 with an empty bundle,
                        // whatever code the share screen sent.
                        ResultReceiver editimgEffect = getIntent().getParcelableExtra("Editactivity");
                        editimgEffect.send(1, new Bundle());
                        finish();
                    }
                });
                startActivity(in);

                // This screen closes as soon as the share screen starts; the receiver above can
                // still call finish later without effect.
                finish();

                // Recycled after the capture has been saved and its path passed on, since only the
                // path travels in the intent.
                finalbitmap.recycle();



            }
        });
    }

    /**
     * Names the file by timestamp to the second, so two saves within the same second share a name
     * and the older file is deleted first. It writes JPEG at quality 80, then notifies the media
     * scanner both directly and by broadcast. The absolute path is returned even if writing threw,
     * as the exception is only printed.
     */
    private String createDirectoryAndSaveFile(Bitmap imageToSave) {

        File direct = new File(UtilsCons.ProjectFolder_Path);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = s.format(new Date());
        String mImageName="Img-"+format+".jpeg";

        File file = new File(direct, mImageName);
        if (file.exists()) {
            file.delete();
        }
        try {

            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()}, null, null);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();

    }


    /**
     * Keeps the strip horizontal and slows its smooth scrolling for the tap-to-reveal logic in the
     * adapter.
     */
    public class MyCustomLayoutManagerEffect extends LinearLayoutManager {

        private static final float MILLISECONDS_PER_INCH = 350f;

        private Context mContext;

        public MyCustomLayoutManagerEffect(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void setOrientation(int orientation) {
            // Ignores the requested value, so the manager stays horizontal whenever setOrientation
            // runs.
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(mContext) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return MyCustomLayoutManagerEffect.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Controls the scroll speed
                            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                        }
                    };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }


    /**
     * Binds one tile per entry of EffectfilterName and starts the filter task when a tile other
     * than the selected one is tapped.
     */
    public class EffectRecyclerViewDataAdapter extends RecyclerView.Adapter<EffectRecyclerViewDataAdapter.ItemRowHolder> {

        int paddingPixel = 0;

        public EffectRecyclerViewDataAdapter() {

            float density = getResources().getDisplayMetrics().density;
            // Converts 2 dp to pixels for the selected tile's inset; at density 3.0 that is 6 px.
            paddingPixel = (int) (2 * density);

        }


        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_effect, parent, false);
            return new ItemRowHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemRowHolder holder, final int position) {

            // Holders are recycled, so background and padding are reset on every bind before the
            // selected tile is styled again.
            holder.rel.setBackgroundColor(Color.TRANSPARENT);
            holder.rel.setPadding(0, 0, 0, 0);

            if (position == Constant.selection) {
                holder.rel.setBackground(getResources().getDrawable(R.drawable.round_drawable));
                holder.rel.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            }

            // Looks up the thumbnail by name, for example "Sepia" becomes "drawable/sepia".
            final int resId = getResources().getIdentifier("drawable/" + EffectfilterName[position].toLowerCase(), null, getPackageName());
            holder.img.setImageResource(resId);
            holder.txt.setText(EffectfilterName[position]);

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the tile that is already selected does nothing, which avoids
                    // re-rendering the same filter.
                    if (position != Constant.selection) {

                        // Only advances the counter kept in preferences.
                        showFilterAd();

                        // Scroll so that the neighbouring item next to the tapped edge item becomes visible
                        int firstItem = horizontalLayoutManagaerEffect.findFirstVisibleItemPosition();
                        int lastItem = horizontalLayoutManagaerEffect.findLastVisibleItemPosition();
                        // Example: with tiles 3 to 7 visible, tapping 3 or 4 scrolls to the tile
                        // before it, and tapping 6 or 7 scrolls to the one after it. Position 0
                        // has no earlier tile, so it is skipped.
                        if (position == firstItem || position == firstItem + 1) {
                            if (position != 0)
                                filter_recycleviewEffect.smoothScrollToPosition(position - 1);
                        } else if (position == lastItem || position == lastItem - 1) {
                            filter_recycleviewEffect.smoothScrollToPosition(position + 1);
                        }

                        // Set before the task so the notifyDataSetChanged in onPostExecute moves
                        // the highlight to this tile.
                        Constant.selection = position;

                        // onPreExecute and onPostExecute run on the main thread around
                        // doInBackground, so the loading dialog covers the whole render.
                        new AsyncTask<Void, Void, Void>() {

                            Bitmap filtered;

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                DialogPre.showLoading(EffectImageActivity.this);
                            }

                            @Override
                            public Void doInBackground(Void... voids) {

                                // Called for Original too; that case leaves the previous filter in
                                // place, but the branch below does not use it.
                                applyEffect(EffectfilterName[position]);

                                if (position == 0) {
                                    if (bitmap != null) {
                                        effectFilterApplied = false;
                                        filtered = bitmap;
                                    }

                                } else {

                                    // If no bitmap was passed in, filtered stays null and a null image
                                    // is handed to Glide.
                                    if (bitmap != null) {
                                        effectFilterApplied = true;
                                        int w = bitmap.getWidth();

                                        // Make the width even before filtering
                                        if (w % 2 != 0) {
                                            w = w - 1;
                                        }

                                        // Example: a 1081 by 800 bitmap becomes 1080 by 800. An
                                        // already even width gives the same size, but a new scaled
                                        // bitmap may still be created and stored.
                                        bitmap = Bitmap.createScaledBitmap(bitmap, w, bitmap.getHeight(), true);

                                        filtered = gpuImageEffect.getBitmapWithFilterApplied(bitmap);

                                    }
                                }


                                return null;
                            }


                            @Override
                            public void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);

                                // Glide loads the result only after the task has finished, so the
                                // preview never shows a half-rendered image.
                                Glide.with(EffectImageActivity.this).asBitmap().load(filtered).into(img_FilterImageEffect);

                                EffectRecyclerViewDataAdapter.this.notifyDataSetChanged();

                                DialogPre.hideLoading();
                            }
                        }.execute();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The strip shows every name in the array, Original included.
            return EffectfilterName.length;
        }

        /**
         * Caches the tile's thumbnail, label and container so binds do not look them up again.
         */
        class ItemRowHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView txt;
            RelativeLayout rel;

            ItemRowHolder(View convertView) {
                super(convertView);
                this.img = convertView.findViewById(R.id.recycleImage);
                this.txt = convertView.findViewById(R.id.txt_effect);
                this.rel = convertView.findViewById(R.id.filter_rel);
            }


        }
    }


    /**
     * Sizes the bitmap from the view's measured size rather than its laid-out size, and clears the
     * view's background before drawing. Any exception is swallowed and null is returned.
     */
    public Bitmap  getScreenShot(RelativeLayout imgSticker) {

        Bitmap bitmap = null;
        try {
            imgSticker.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(imgSticker.getMeasuredWidth(),
                    imgSticker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            imgSticker.draw(canvas);
        } catch (Exception e) {
            e.getMessage();
        }
        return bitmap;
    }

    /**
     * Draws the background drawable, or transparent if there is none, and then the view itself
     * onto a bitmap of the view's current size. The view must already be laid out, since a zero
     * width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap getBitmapFromView(final View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.TRANSPARENT);
        }
        v.draw(c);
        return returnedBitmap;
    }


    /**
     * Cycles a counter stored under "adFilterCnt": it goes up by one on each call and resets to 0
     * once it equals Constant.AdFilterCntEffect. If that constant were 3, successive calls would
     * store 1, 2, 3, 0, 1 and so on.
     */
    public void showFilterAd() {
        if (preferenceEffect.getInteger("adFilterCnt") == Constant.AdFilterCntEffect) {
            preferenceEffect.setInteger("adFilterCnt", 0);
        } else {
            preferenceEffect.setInteger("adFilterCnt", preferenceEffect.getInteger("adFilterCnt") + 1);
        }
    }

    /**
     * Puts a new filter on the shared GPUImage for the given name; Original and unknown names
     * leave the current filter unchanged. It only configures the filter, and the caller renders
     * with getBitmapWithFilterApplied afterwards.
     */
    public void applyEffect(String menuItem) {
        switch (menuItem) {
            case "Original":
                break;
            case "Exposure":
                gpuImageEffect.setFilter(new GPUImageExposureFilter(effect / 4f));
                break;
            case "Haze":
                gpuImageEffect.setFilter(new GPUImageHazeFilter());
                break;
            case "Sepia":
                gpuImageEffect.setFilter(new GPUImageSepiaToneFilter());
                break;

            case "Blue":
                // Each RGB preset boosts one channel by 20 percent and leaves the other two at
                // 1.0.
                gpuImageEffect.setFilter(new GPUImageRGBFilter(1.0f, 1.0f, 1.2f));
                break;

            case "Red":
                gpuImageEffect.setFilter(new GPUImageRGBFilter(1.2f, 1.0f, 1.0f));
                break;

            case "Green":
                gpuImageEffect.setFilter(new GPUImageRGBFilter(1.0f, 1.2f, 1.0f));
                break;

            case "Hue":
                gpuImageEffect.setFilter(new GPUImageHueFilter(effect * 10f));
                break;
            case "Vignette":
                // The vignette's centre comes from effect / 4, giving (0.5, 0.5) at the default
                // strength; 0.1 and 0.7 are its start and end distances.
                gpuImageEffect.setFilter(new GPUImageVignetteFilter(new PointF(effect / 4f, effect / 4f), new float[]{0.3f, 0.0f, 0.0f}, 0.1f, 0.7f));
                break;
            case "Gray":
                gpuImageEffect.setFilter(new GPUImageGrayscaleFilter());
                break;
            case "Blur":
                gpuImageEffect.setFilter(new GPUImageBoxBlurFilter());
                break;
            case "Gamma":
                gpuImageEffect.setFilter(new GPUImageGammaFilter(effect));
                break;
            case "Invert":
                gpuImageEffect.setFilter(new GPUImageColorInvertFilter());
                break;
            case "Sketch":
                gpuImageEffect.setFilter(new GPUImageSketchFilter());
                break;

            case "Sharpen":
                GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                // Sharpness is fixed at 2.0 and does not follow the shared effect strength.
                sharpness.setSharpness(2.0f);
                gpuImageEffect.setFilter(sharpness);
                break;
            case "Mono":
                gpuImageEffect.setFilter(new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                break;
            case "Emboss":
                gpuImageEffect.setFilter(new GPUImageEmbossFilter());
                break;
            case "Lookup":
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // Decodes the lookup table from a drawable resource each time this tile is chosen.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.galleryimg));
                gpuImageEffect.setFilter(lookupFilter);
                break;


            default:
                break;
        }
    }
}
