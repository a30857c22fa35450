/*
 * Lets the user place a photo behind a suit image, flip either layer, erase parts of the photo,
 * choose a suit from asset folders, and then flatten the result for the edit screen. onCreate
 * binds the views and loads UtilsCons.orignalbitmap into the photo view and the current suitpath
 * into the suit view. It also reads four asset folders into option lists. The category dialog
 * passes a tag to showSuitDialog, whose adapter callback rewrites suitpath and reloads the suit.
 * Bitmaps move between screens through static fields: bitmapforedit before EditImageActivity,
 * bitmapgallery before EraseImageActivity, and EraseImageActivity.eraseBitmap on the way back.
 */
package com.elnevik.manphotosuit.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnevik.manphotosuit.MyTouch.MultiTouchListener;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.adapter.SuitTypeOptionAdapter;
import com.elnevik.manphotosuit.object.ObjSuitImageOption;
import com.elnevik.manphotosuit.util.UtilsCons;

import java.io.IOException;
import java.util.ArrayList;

public class SuitImageSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Snapshot of the whole composition taken on Done; the previous snapshot is recycled before it
     * is replaced.
     */
    public static Bitmap bitmapforedit=null;
    /**
     * Capture of the photo view alone, filled just before EraseImageActivity starts.
     */
    public static Bitmap bitmapgallery=null;
    /**
     * Static, so a suit chosen earlier in the process is still the one loaded the next time
     * onCreate runs; each pick in showSuitDialog overwrites it.
     */
    public static String suitpath="file:///android_asset/suits/s16.webp";
   /**
    * Set only inside the Glide callbacks, so it stays null until the first suit load completes.
    */
   public static Bitmap bitmapSuit;
    LinearLayout ly_suits, ly_faceflip, ly_suitflip, ly_edit,lyBottom;
    ImageView img_suits, img_faceflip, img_suitflip, img_edit, imgClose;
    ImageView img_Gallery;
    ImageView ivdone, image, imgBack1;
    TextView txt_suits,txt_edit, txt_faceflip, txt_suitflip;
    RelativeLayout ry_bottom,ry_suitoption;
    SuitTypeOptionAdapter suitOptionAdapter;
    ArrayList<ObjSuitImageOption> blazerOptions = new ArrayList<>();
    ArrayList<ObjSuitImageOption> formalOptions = new ArrayList<>();
    ArrayList<ObjSuitImageOption> jacketOptions = new ArrayList<>();
    ArrayList<ObjSuitImageOption> suitOptions = new ArrayList<>();
    RecyclerView recFrame;
    Dialog dialog,categoryDialog;
    LinearLayout ly_formal,ly_traditional,ly_blazer,ly_jacket;
    FrameLayout fy_suitselection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_suitselection);
        fy_suitselection = findViewById(R.id.fy_suitselection);
        Bind();

        // The worker thread only posts back to the view, so the Glide request itself starts on the
        // main thread once the view's queue runs it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                img_Gallery.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(SuitImageSelectionActivity.this)
                                .asBitmap()
                                .load(UtilsCons.orignalbitmap)
                                .into(img_Gallery);

                    }
                });
            }
        }).start();
        // Each list holds paths relative to the asset root, e.g. "blazeres/x.webp". showSuitDialog
        // picks the list by its category tag.
        blazerOptions = listSticker("blazeres", "blazeres/", blazerOptions);
        formalOptions = listSticker("formales", "formales/", formalOptions);
        jacketOptions = listSticker("jacketes", "jacketes/", jacketOptions);
        suitOptions = listSticker("suits", "suits/", suitOptions);
        // Uses whatever suitpath holds now, which is either the default or the last suit picked in
        // this process.
        Glide.with(this)
                .asBitmap()
                .load(suitpath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Keep the loaded suit and show it
                        bitmapSuit=resource;
                        image.setImageBitmap(resource);
                    }
                });

    }

    private void Bind() {

        image = findViewById(R.id.image);
        img_Gallery = findViewById(R.id.img_Gallery);

        ly_suits = findViewById(R.id.ly_suits);
        ly_faceflip = findViewById(R.id.ly_faceflip);
        ly_suitflip = findViewById(R.id.ly_suitflip);
        ly_edit = findViewById(R.id.ly_edit);

        img_suits = findViewById(R.id.img_suits);
        img_faceflip = findViewById(R.id.img_faceflip);
        img_suitflip = findViewById(R.id.img_suitflip);
        img_edit = findViewById(R.id.img_edit);

        ivdone = findViewById(R.id.ivdone);
        imgBack1 = findViewById(R.id.imgBack1);

        txt_suits = findViewById(R.id.txt_suits);
        txt_edit = findViewById(R.id.txt_edit);
        txt_faceflip = findViewById(R.id.txt_faceflip);
        txt_suitflip = findViewById(R.id.txt_suitflip);
        recFrame = findViewById(R.id.recFrame);
        ry_suitoption =  findViewById(R.id.ry_suitoption);
        imgClose = findViewById(R.id.imgClose);
        lyBottom = findViewById(R.id.lyBottom);
        ly_formal = findViewById(R.id.ly_formal);
        ly_traditional = findViewById(R.id.ly_traditional);
        ly_blazer = findViewById(R.id.ly_blazer);
        ly_jacket = findViewById(R.id.ly_jacket);


        ry_bottom = findViewById(R.id.ry_bottom);


        // Only the photo layer gets the touch listener; the suit image on top has none.
        img_Gallery.setOnTouchListener(new MultiTouchListener());
        ly_edit.setOnClickListener(this);
        ly_faceflip.setOnClickListener(this);

        ly_suits.setOnClickListener(this);
        ly_suitflip.setOnClickListener(this);
        imgBack1.setOnClickListener(this);
        ivdone.setOnClickListener(this);
        imgClose.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.imgBack1) {
            onBackPressed();
        } else if (id == R.id.ly_suitflip) {
            colorDefault();
            // Toggles between -180 and 0 degrees around the vertical axis; any other value, such
            // as 90, jumps to -180.
            image.setRotationY(image.getRotationY() != -180.0f ? -180.0f : 0.0f);
            image.invalidate();
        } else if (id == R.id.ly_faceflip) {
            colorDefault();
            img_Gallery.setRotationY(img_Gallery.getRotationY() != -180.0f ? -180.0f : 0.0f);
            img_Gallery.invalidate();
        } else if (id == R.id.ivdone) {
            // The static field may still hold the bitmap from an earlier Done tap, so that bitmap
            // is recycled before the new capture replaces it.
            if (bitmapforedit != null) {
                bitmapforedit.recycle();
            }
            bitmapforedit = null;
            // Capturing the FrameLayout draws its children with their own transforms, so both
            // layers appear as seen, including any flips.
            bitmapforedit = getBitmapFromView(fy_suitselection);
            Intent intent = new Intent(SuitImageSelectionActivity.this, EditImageActivity.class);
            // With a null handler, onReceiveResult runs on whatever thread sends the result; any
            // result from the edit screen closes this activity.
            ResultReceiver resultReceiver = new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {

                    finish();

                }
            };
            intent.putExtra("suitselectionactivity", resultReceiver);
            startActivity(intent);




        } else if (id == R.id.ly_edit) {
            colorDefault();
                // Drawing the view itself leaves out its own rotation and position, because the
                // parent applies those, so the capture shows the photo unflipped at the view's
                // size.
                bitmapgallery=getBitmapFromView(img_Gallery);
            if(bitmapgallery!=null) {
                Intent i=new Intent(SuitImageSelectionActivity.this, EraseImageActivity.class);
                // Request code 101 is the only one onActivityResult acts on.
                startActivityForResult(i,101);
            }
            else{
                Toast.makeText(this, "please, select image", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ly_suits) {
            colorDefault();
            showCatDialog(SuitImageSelectionActivity.this);
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap at the view's current size, so the view must already be laid
     * out; a zero width or height makes createBitmap throw. For example, a 1080x1440 view needs
     * 1080*1440*4 = 6,220,800 bytes.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw transparent background on the canvas
            canvas.drawColor(Color.TRANSPARENT);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled erase, or any other request, leaves the photo view unchanged.
        if (requestCode==101) {
            if (resultCode == RESULT_OK) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        img_Gallery.post(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the photo with the static bitmap that
                                // EraseImageActivity leaves behind.
                                Glide.with(SuitImageSelectionActivity.this)
                                        .load(EraseImageActivity.eraseBitmap)
                                        .into(img_Gallery);

                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Resets the suits tab icon and label to white; every tab action except Back and Done calls it
     * first.
     */
    private void colorDefault() {
        img_suits.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
        txt_suits.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Full-screen category picker. Each tile passes a tag to showSuitDialog, and each tag must
     * match a branch there.
     */
    private void showCatDialog(SuitImageSelectionActivity suitSelectionActivity) {

        // Each call builds a new dialog and overwrites the field, and showSuitDialog's callback
        // dismisses whichever dialog the field refers to at that moment.
        categoryDialog = new Dialog(suitSelectionActivity);
        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        categoryDialog.setCancelable(true);
        categoryDialog.setContentView(R.layout.dialog_image_suitselection);

            // These locals shadow the activity fields of the same names and are looked up inside
            // the dialog's layout, not the activity's.
            ImageView imgClose = categoryDialog.findViewById(R.id.imgClose);
            LinearLayout ly_blazer = categoryDialog.findViewById(R.id.ly_blazer);
            LinearLayout ly_formal = categoryDialog.findViewById(R.id.ly_formal);
            LinearLayout ll_suit = categoryDialog.findViewById(R.id.ly_suit);
            LinearLayout ll_jacket = categoryDialog.findViewById(R.id.ly_jacket);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryDialog.dismiss();
                }
            });

            ly_formal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSuitDialog(suitSelectionActivity, "formales");
                }
            });

            ll_suit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag here is "suit", not the asset folder name "suits". It is compared
                    // against the tags in showSuitDialog, not against asset paths.
                    showSuitDialog(suitSelectionActivity, "suit");
                }
            });
            ly_blazer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSuitDialog(suitSelectionActivity, "blazeres");
                }
            });
            ll_jacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSuitDialog(suitSelectionActivity, "jacketes");
                }
            });
            // The layout size is set after setContentView so that the dialog fills the screen over
            // a background from R.color.trans.
            Window window = categoryDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
            categoryDialog.show();
        }

    /**
     * Shows the options for one category in a full-screen grid. The tag is matched ignoring case,
     * so "Suit" also matches, and an unknown tag falls back to the formal list.
     */
    private void showSuitDialog(SuitImageSelectionActivity suitSelectionActivity, String tag) {

        dialog = new Dialog(suitSelectionActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_sticker_detail);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RecyclerView recFrame = dialog.findViewById(R.id.recFrame);

        suitOptionAdapter = new SuitTypeOptionAdapter(this, suit -> {

            suitpath="file:///android_asset/"+suit;
            Glide.with(SuitImageSelectionActivity.this)
                    .asBitmap()
                    .load(suitpath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Keep the loaded suit and show it
                            bitmapSuit=resource;
                            image.setImageBitmap(resource);
                        }
                    });
            // Both dialogs close at once, and the suit image updates later when onResourceReady
            // fires.
            dialog.dismiss();
            categoryDialog.dismiss();
            colorDefault();
        });
        // Three columns.
        recFrame.setLayoutManager(new GridLayoutManager(this, 3));
        recFrame.setItemAnimator(new DefaultItemAnimator());
        recFrame.setAdapter(suitOptionAdapter);
        if (tag.equalsIgnoreCase("formales")) {
            suitOptionAdapter.addAll(formalOptions);
        } else if (tag.equalsIgnoreCase("suit")) {
            suitOptionAdapter.addAll(suitOptions);
        } else if (tag.equalsIgnoreCase("blazeres")) {
            suitOptionAdapter.addAll(blazerOptions);
        } else if (tag.equalsIgnoreCase("jacketes")) {
            suitOptionAdapter.addAll(jacketOptions);
        } else {
            suitOptionAdapter.addAll(formalOptions);
        }
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
        dialog.show();
    }
    /**
     * Lists the names directly under the asset folder path and prefixes each with pathInList. For
     * example, "s16.webp" under "suits" becomes "suits/s16.webp". The order is whatever
     * AssetManager returns, and an IOException yields an empty list.
     */
    public ArrayList<ObjSuitImageOption> listSticker(String path, String pathInList, ArrayList<ObjSuitImageOption> objSuitOptions) {
        ArrayList<ObjSuitImageOption> options = new ArrayList<>();

        AssetManager assetManager = this.getResources().getAssets();
        String[] listAssets = new String[0];
        try {
            listAssets = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listAssets != null) {
            for (String fileName : listAssets) {
                options.add(new ObjSuitImageOption(pathInList + fileName));
            }
        }
        return options;
    }
    @Override
    public void onBackPressed() {
        // Back closes this screen without returning a result.
        finish();
    }
}
