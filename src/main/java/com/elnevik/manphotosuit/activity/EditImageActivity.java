/*
 * Runs the photo-editing screen, where a static bitmap from the previous screen is shown over a
 * background image and the user can add and style image stickers on top. onCreate loads the photo
 * and lists every asset folder into in-memory lists. The bottom toolbar clicks go through onClick,
 * which opens panels or dialogs that change the background (asset image, picked color or reset) or
 * add stickers. A sticker picked in a detail dialog becomes a StickerImageView with a random
 * positive id that is added to the frame and stored in the shared sticker field, and flip, opacity
 * and color act on that field. Done snapshots the frame into the static bitmapforfilter and opens
 * EffectImageActivity, and a ResultReceiver chain closes this screen when that one reports back.
 */
package com.elnevik.manphotosuit.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnevik.manphotosuit.MyTouch.MultiTouchListener;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.adapter.BackgroundImageOptionAdapter;
import com.elnevik.manphotosuit.adapter.ColorStickerAdapter;
import com.elnevik.manphotosuit.adapter.ImageStickerDetailAdapter;
import com.elnevik.manphotosuit.adapter.ImageStickerTypeAdapter;
import com.elnevik.manphotosuit.adapter.ImageStickerTypeSmallAdapter;
import com.elnevik.manphotosuit.object.ObjStickerImage;
import com.elnevik.manphotosuit.object.ObjStickerImageDetail;
import com.elnevik.manphotosuit.object.ObjSuitImageOption;
import com.elnevik.manphotosuit.stickerviewclass.StickerImageView;
import com.elnevik.manphotosuit.stickerviewclass.StickerView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as its own click listener for the toolbar, close buttons and frame, so every tap ends up
 * in the single onClick switch below.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivdone;
    ImageView imgBack1;
    ImageView img_background;
    ImageView img_background1;
    ImageView img_alloption, imgCloseAnimHair,imgCloseAnimStkColor;
    ImageView img_stickOpacity;
    TextView txt_background, txt_color1;
    TextView txt_alloption;
    ImageView img_color1, imgCloseAnimBgImage;
    /**
     * Static handoff of the composed frame to the next screen; it is written only when Done is
     * tapped and holds the frame's drawing-cache bitmap.
     */
    public static Bitmap bitmapforfilter;
    TextView txt_stickOpacity;
    LinearLayout ly_images;
    LinearLayout ly_color;
    LinearLayout ly_reset;
    LinearLayout ly_background;

    LinearLayout ly_alloption;
    LinearLayout ly_color1;
    LinearLayout ly_flipHorizontal;
    LinearLayout ly_stickOpacity;
    RelativeLayout ry_backgroundoption;
    ImageView img_editimage;
    SeekBar seekbar;
    RelativeLayout opacity_seekbar_layout;
    RelativeLayout recyclerViewLayout;
    Dialog dialogDetail;
    /**
     * Sticker that flip, opacity and color act on: it is replaced by each newly added sticker and
     * by whichever sticker onTouchSticker reports as touched, and stays null until one of these
     * happens.
     */
    private StickerImageView sticker;
    ArrayList<ObjSuitImageOption> objSuitOptions = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailstie = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailsbeard = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailsmustache = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailshat = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailsgoggle = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailspomp = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetaillong = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailsshort = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailsspike = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailstcolor = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailsvbald = new ArrayList<>();
    ArrayList<ObjStickerImageDetail> objStickerDetailsHair = new ArrayList<>();

    ArrayList<ObjStickerImage> objStickersHair = new ArrayList<>();
    ArrayList<ObjStickerImage> objStickers = new ArrayList<>();

    Dialog dialog, imagedialog, colorPickerDialog, hairDetail, hairDialog;
    BackgroundImageOptionAdapter backgroundOptionAdapter;
    ImageStickerDetailAdapter stickerDetailAdapter;
    ImageStickerTypeAdapter stickerTypeAdapter;
    ImageStickerTypeSmallAdapter stickerTypeSmallAdapter;
    RecyclerView recFrame1;
    RecyclerView recHairDetail;
    RecyclerView recSticker;
    RecyclerView colorRecyclerView;
    RecyclerView recHair;
    RelativeLayout rySticker;
    RelativeLayout ryHair;
    RelativeLayout rybgimage;
    ColorStickerAdapter colorAdapter;
    LinearLayout lyBottom;
    ImageView imgCloseAnim;
    ImageView imgCloseAnimOpa;
    ImageView imgCloseAnimStk;
    FrameLayout frmly;
    /**
     * Set to 1 when the background panel opens and to 2 when the sticker type dialog opens.
     */
    int flag = 0;
    /**
     * Every sticker id ever generated, in add order; removeBorder walks this list to find stickers
     * in the frame by id, so an id must be added here before its view can have its controls
     * hidden.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    /**
     * Id of the most recently added sticker, drawn from Random and forced non-negative before use.
     */
    int view_id;
    /**
     * Hex string of the last color tapped in the color strip, also handed to the color adapter.
     */
    String sColor;
    /**
     * Palette for the sticker color strip, 32 entries indexed directly by the adapter position, so
     * position 0 gives "#FFFFFF" and position 31 gives "#404040"; a position outside 0..31 would
     * throw ArrayIndexOutOfBoundsException.
     */
    String[] hairColors = {"#FFFFFF", "#FF8000", "#F0E68C", "#00EEEE", "#FF83FA", "#E6CEA8", "#A56B46", "#B55239",
            "#FFAEB9", "#8D4A43", "#EEE9E9", "#91553D", "#EEE0E5", "#FF4040", "#D02090", "#8E8E38", "#71635A",
            "#D8BFD8", "#71C671", "#977961", "#7D9EC0", "#AB82FF", "#FFB90F", "#FFF5E1", "#4876FF", "#FFA07A",
            "#BCD2EE", "#7171C6", "#C1FFC1", "#B7A69E", "#BCEE68", "#404040"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        bind();
        // The background thread does no loading itself: it only posts to img_editimage, so the
        // Glide call runs on the main thread after the view is attached and the static bitmap from
        // the selection screen is drawn into it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                img_editimage.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(EditImageActivity.this)
                                .asBitmap()
                                .load(SuitImageSelectionActivity.bitmapforedit)
                                .into(img_editimage);
                    }
                });
            }

        });
        thread.start();

        // All asset folders are listed synchronously here, before the first frame is drawn.
        // listSticker keeps paths relative to the asset root, while listStickerDetails and
        // listStickerTypes prefix them with the asset URI.
        objSuitOptions = listSticker("backgroundBG", "backgroundBG/", objSuitOptions);
        objStickers = listStickerTypes("stickertype", "stickertype/", objStickers);
        objStickersHair = listStickerTypes("hairtype", "hairtype/", objStickersHair);
        objStickerDetailstie = listStickerDetails("symbol/TieBow", "symbol/TieBow/", objStickerDetailstie);
        objStickerDetailsbeard = listStickerDetails("symbol/Beard", "symbol/Beard/", objStickerDetailsbeard);
        objStickerDetailsmustache = listStickerDetails("symbol/Mustaches", "symbol/Mustaches/", objStickerDetailsmustache);
        objStickerDetailsgoggle = listStickerDetails("symbol/GogglesSunglass", "symbol/GogglesSunglass/", objStickerDetailsgoggle);
        objStickerDetailshat = listStickerDetails("symbol/Hat", "symbol/Hat/", objStickerDetailshat);
        // Both this list and the next one are filled from the same Coiffure folder, so they hold
        // equal entries; the hair-type dialog reads the second one.
        objStickerDetailsHair = listStickerDetails("hairstyles/Coiffure", "hairstyles/Coiffure/", objStickerDetailsHair);
        objStickerDetailspomp = listStickerDetails("hairstyles/Coiffure", "hairstyles/Coiffure/", objStickerDetailspomp);
        objStickerDetaillong = listStickerDetails("hairstyles/Longhair", "hairstyles/Longhair/", objStickerDetaillong);
        objStickerDetailsshort = listStickerDetails("hairstyles/Crewcut", "hairstyles/Crewcut/", objStickerDetailsshort);
        objStickerDetailsspike = listStickerDetails("hairstyles/Spiky", "hairstyles/Spiky/", objStickerDetailsspike);
        objStickerDetailstcolor = listStickerDetails("hairstyles/Colored", "hairstyles/Colored/", objStickerDetailstcolor);
        objStickerDetailsvbald = listStickerDetails("hairstyles/Bald", "hairstyles/Bald/", objStickerDetailsvbald);
    }

    /**
     * Looks up every view, attaches this activity as click listener, and wires touch handling on
     * the photo and the opacity seek bar; it must run after setContentView and before any click
     * can arrive.
     */
    private void bind() {
        ivdone = findViewById(R.id.ivdone);
        imgBack1 = findViewById(R.id.imgBack1);
        img_background = findViewById(R.id.img_background);
        img_editimage = findViewById(R.id.img_editimage);
        ly_background = findViewById(R.id.ly_background);
        ly_alloption = findViewById(R.id.ly_alloption);
        ly_color1 = findViewById(R.id.ly_color1);
        ly_flipHorizontal = findViewById(R.id.ly_flipHorizontal);
        ly_stickOpacity = findViewById(R.id.ly_stickOpacity);
        img_background1 = findViewById(R.id.img_background1);
        img_alloption = findViewById(R.id.img_alloption);
        img_color1 = findViewById(R.id.img_color1);
        img_stickOpacity = findViewById(R.id.img_stickOpacity);
        txt_background = findViewById(R.id.txt_background);
        txt_alloption = findViewById(R.id.txt_alloption);
        txt_color1 = findViewById(R.id.txt_color1);
        txt_stickOpacity = findViewById(R.id.txt_stickOpacity);
        ly_images = findViewById(R.id.ly_images);
        ly_color = findViewById(R.id.ly_color);
        ly_reset = findViewById(R.id.ly_reset);
        ry_backgroundoption = findViewById(R.id.ry_backgroundoption);
        frmly = findViewById(R.id.frmly);
        opacity_seekbar_layout = findViewById(R.id.opacity_seekbar_layout);
        seekbar = findViewById(R.id.seekbar);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        colorRecyclerView = findViewById(R.id.colorRecyclerView);
        imgCloseAnim = findViewById(R.id.imgCloseAnimbg);
        recHairDetail = findViewById(R.id.recHairDetail);
        imgCloseAnimStkColor = findViewById(R.id.imgCloseAnimStkColor);
        imgCloseAnimOpa = findViewById(R.id.imgCloseAnimOpa);
        imgCloseAnimHair = findViewById(R.id.imgCloseAnimHair);
        recHair = findViewById(R.id.recHair);
        ryHair = findViewById(R.id.ryHair);
        imgCloseAnimStk = findViewById(R.id.imgCloseAnimStk);

        img_background = findViewById(R.id.img_background);
        img_editimage = findViewById(R.id.img_editimage);

        recSticker = findViewById(R.id.recSticker);
        rySticker = findViewById(R.id.rySticker);
        rybgimage = findViewById(R.id.rybgimage);
        imgCloseAnimBgImage = findViewById(R.id.imgCloseAnimbgimage);
        recFrame1 = findViewById(R.id.recFrame1);
        lyBottom = findViewById(R.id.lyBottom);
        frmly.setOnClickListener(this);
        ly_background.setOnClickListener(this);
        ly_color.setOnClickListener(this);
        ly_images.setOnClickListener(this);
        ly_reset.setOnClickListener(this);
        ly_alloption.setOnClickListener(this);
        ly_stickOpacity.setOnClickListener(this);
        ly_color1.setOnClickListener(this);
        ly_flipHorizontal.setOnClickListener(this);
        ivdone.setOnClickListener(this);
        imgBack1.setOnClickListener(this);
        imgCloseAnim.setOnClickListener(this);
        imgCloseAnimBgImage.setOnClickListener(this);
        imgCloseAnimStk.setOnClickListener(this);
        imgCloseAnimHair.setOnClickListener(this);
        imgCloseAnimOpa.setOnClickListener(this);
        imgCloseAnimStkColor.setOnClickListener(this);
        // Touches on the base photo report 0 or 1 through OnStickerTouch, and both values hide
        // every sticker's controls, so moving the photo drops any sticker selection handles; other
        // values do nothing.
        MultiTouchListener multiTouchListener = new MultiTouchListener();
        multiTouchListener.setOnMultiTouch(new OnStickerTouch() {
            @Override
            public void OnTouch(int value) {
                if (value == 0) {
                    removeBorder();
                } else if (value == 1) {
                    removeBorder();
                }
            }
        });
        img_editimage.setOnTouchListener(multiTouchListener);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A frame with two or fewer children is treated as holding no sticker, so moving
                // the bar then closes the panel and resets the toolbar colors instead of touching
                // the null or stale sticker.
                if (frmly.getChildCount() <= 2) {
                    opacity_seekbar_layout.setVisibility(View.GONE);
                    colorDefault();
                } else {
                    // The bar runs 0..255 and maps linearly onto 0..1, for example progress 128
                    // gives 128 / 255 ≈ 0.502 opacity.
                    sticker.setOpacity(i / 255f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Nearly every case first hides the open bottom panels and resets toolbar tint, so only
        // one panel is visible at a time before the case shows its own.
        switch (view.getId()) {
            case R.id.imgBack1:
                onBackPressed();
                break;
            case R.id.ivdone:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                colorDefault();
                removeBorder();
                lyBottom.setVisibility(View.VISIBLE);
                rybgimage.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                rySticker.setVisibility(View.GONE);
                ryHair.setVisibility(View.GONE);
                // Selection handles are hidden and all panels closed just above, so the snapshot
                // taken here holds only the composed photo, background and stickers.
                bitmapforfilter = viewToBitmap(frmly);
                // Chains results back: when EffectImageActivity sends to this receiver, it
                // forwards code 1 with an empty bundle to the receiver that started this screen
                // under the "suitselectionactivity" extra, then finishes; with a null handler the
                // callback runs on whichever thread calls send.
                ResultReceiver resultReceiver = new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        ((ResultReceiver) getIntent().getParcelableExtra("suitselectionactivity")).send(1, new Bundle());
                        finish();
                    }
                };
                Intent go=new Intent(EditImageActivity.this, EffectImageActivity.class);
                go.putExtra("Editactivity",resultReceiver);
                startActivity(go);


                break;
            // Tapping empty frame space closes panels and deselects all stickers without changing
            // toolbar tint.
            case R.id.frmly:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                removeBorder();

                break;
            case R.id.ly_background:
                opacity_seekbar_layout.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.VISIBLE);
                removeBorder();
                colorDefault();
                flag = 1;
                break;
            case R.id.ly_images:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                removeBorder();
                colorDefault();
                // Opens the full-screen background asset picker dialog.
                backImage();
                break;
            // These close buttons share one branch: they only hide the three bottom panels and
            // leave sticker borders and toolbar tint as they are.
            case R.id.imgCloseAnimOpa:
            case R.id.imgCloseAnimStkColor:
            case R.id.imgCloseAnimbg:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                break;
            case R.id.ly_alloption:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                removeBorder();
                colorDefault();
                flag = 2;
                // Opens the sticker type grid; its picks lead to the detail dialogs that add
                // stickers.
                showStickerTypeDialog(EditImageActivity.this);
                break;
            case R.id.ly_color:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                removeBorder();
                colorDefault();
                // The color picker tints the background image rather than any sticker.
                showColorPickerDialog(this);
                break;
            case R.id.ly_reset:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                removeBorder();
                colorDefault();
                // setColorFilter with a plain color uses SRC_ATOP, so every opaque pixel of the
                // background becomes white; backImage clears this filter before loading a new
                // background.
                img_background.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;

            case R.id.ly_flipHorizontal:

                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                colorDefault();
                // Same two-children rule as the seek bar: two or fewer children means no sticker,
                // and a null current sticker shows the same message.
                if (frmly.getChildCount() <= 2) {
                    colorDefault();
                    Toast.makeText(getApplicationContext(), "Please, Add Sticker", Toast.LENGTH_SHORT).show();

                } else if (sticker != null) {
                    sticker.flip();
                } else {
                    Toast.makeText(getApplicationContext(), "Please, Add Sticker", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_stickOpacity:
                ry_backgroundoption.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.GONE);
                colorDefault();
                if (frmly.getChildCount() <= 2) {
                    colorDefault();
                    Toast.makeText(getApplicationContext(), "Please, Add Sticker", Toast.LENGTH_SHORT).show();
                    return;
                } else if (sticker != null) {
                    opacity_seekbar_layout.setVisibility(View.VISIBLE);

                    // Seeds the bar from the current sticker so it opens at its present value, for
                    // example opacity 0.5 gives progress (int) 127.5 = 127.
                    float progress = sticker.getOpacity();
                    seekbar.setMax(255);
                    seekbar.setProgress((int) (progress * 255f));
                    break;
                } else {
                    Toast.makeText(getApplicationContext(), "Please, Add Sticker", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.ly_color1:
                opacity_seekbar_layout.setVisibility(View.GONE);
                ry_backgroundoption.setVisibility(View.GONE);
                colorDefault();
                // Only with a sticker present does the color strip appear; colorApply rebuilds its
                // adapter each time the button is tapped.
                if (frmly.getChildCount() <= 2) {
                    Toast.makeText(getApplicationContext(), "Please, Add Sticker", Toast.LENGTH_SHORT).show();
                    return;
                } else if (sticker != null) {
                    recyclerViewLayout.setVisibility(View.VISIBLE);
                    colorApply();
                } else {
                    Toast.makeText(getApplicationContext(), "Please, Add Sticker", Toast.LENGTH_SHORT).show();
                    break;
                }


        }
    }

    /**
     * Builds a horizontal strip of palette swatches; a tap stores the chosen hex in sColor and the
     * adapter, refreshes the strip, and tints the current sticker.
     */
    private void colorApply() {
        colorAdapter = new ColorStickerAdapter(this, new ColorStickerAdapter.interfaceclick() {
            @Override
            public void Click(int pos) {

                // Rechecked on each tap because the strip can stay open; with no sticker it hides
                // itself instead of coloring.
                if (frmly.getChildCount() <= 2) {
                    Toast.makeText(getApplicationContext(), "Please, Add Sticker", Toast.LENGTH_SHORT).show();
                    recyclerViewLayout.setVisibility(View.GONE);

                } else {
                    // Both the field and the adapter receive the same string so the adapter can
                    // mark the chosen swatch when addAll refreshes it.
                    colorAdapter.sColor = sColor = hairColors[pos];
                    colorAdapter.addAll();
                    sticker.applyColorFilter(hairColors[pos]);

                }
            }
        });
        RecyclerView.LayoutManager gridLayoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(gridLayoutManager1);
        colorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        colorRecyclerView.setAdapter(colorAdapter);
    }

    /**
     * Shows the background images in a three-column full-screen dialog; choosing one loads it into
     * img_background and closes the dialog.
     */
    private void backImage() {
        imagedialog = new Dialog(this);
        imagedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagedialog.setCancelable(true);
        imagedialog.setContentView(R.layout.dialog_sticker_detail);
        RecyclerView recyclerView = imagedialog.findViewById(R.id.recFrame);
        backgroundOptionAdapter = new BackgroundImageOptionAdapter(this, new BackgroundImageOptionAdapter.interfaceclick() {
            @Override
            public void onClick(String path) {
                // Clears any white reset or picked color tint first, otherwise the new image would
                // be drawn as a flat color.
                img_background.setColorFilter(null);
                String s = "file:///android_asset/" + path;
                Glide.with(EditImageActivity.this).load(s).into(img_background);
                img_background.invalidate();
                imagedialog.dismiss();

            }
        });
        RecyclerView.LayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(backgroundOptionAdapter);
        backgroundOptionAdapter.addAll(objSuitOptions);
        Window window = imagedialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
        imagedialog.show();


    }

    /**
     * Returns the four toolbar icons and their labels to white; called before a panel opens so no
     * button stays highlighted.
     */
    private void colorDefault() {
        img_background1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
        txt_background.setTextColor(getResources().getColor(R.color.white));

        img_alloption.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
        txt_alloption.setTextColor(getResources().getColor(R.color.white));
        img_color1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
        txt_color1.setTextColor(getResources().getColor(R.color.white));
        img_stickOpacity.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
        txt_stickOpacity.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns the view's drawing cache, so the bitmap reflects the view as last drawn and belongs
     * to that cache rather than being a separate copy.
     */
    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Lists one asset folder into a fresh list of root-relative paths; the passed list is ignored
     * and replaced, and a failed or empty listing yields an empty list.
     */
    public ArrayList<ObjSuitImageOption> listSticker(String str, String path, ArrayList<ObjSuitImageOption> stickerList) {
        stickerList = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        // Starts as an empty array so the loop below runs zero times when listing throws.
        String[] list = new String[0];
        try {
            list = assetManager.list(str);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (list != null) {
            for (int i = 0; i < list.length; i++) {

                stickerList.add(new ObjSuitImageOption(path + list[i]));
            }
        }
        return stickerList;
    }

    /**
     * Full-screen color picker with alpha and brightness sliders; Create applies the picked color
     * as a tint on the background image, Cancel closes without change.
     */
    private void showColorPickerDialog(EditImageActivity context) {

        colorPickerDialog = new Dialog(this);
        colorPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        colorPickerDialog.setCancelable(true);
        colorPickerDialog.setContentView(R.layout.dialog_colorpicker_pallete_layout);

        TextView txtCancel = colorPickerDialog.findViewById(R.id.txtCancel);
        TextView txtCreate = colorPickerDialog.findViewById(R.id.txtCreate);
        AlphaSlideBar alphaSlideBar = colorPickerDialog.findViewById(R.id.alphaSlideBar);
        BrightnessSlideBar brightnessSlide = colorPickerDialog.findViewById(R.id.brightnessSlide);
        ColorPickerView colorPickerView = colorPickerDialog.findViewById(R.id.color_picker);
        // The live listener does nothing; the color is read only when Create is tapped.
        colorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser) -> {
        });
        colorPickerView.attachAlphaSlider(alphaSlideBar);
        colorPickerView.attachBrightnessSlider(brightnessSlide);
        BubbleFlag bubbleFlag = new BubbleFlag(context);
        bubbleFlag.setFlagMode(FlagMode.FADE);
        colorPickerView.setFlagView(bubbleFlag);
        txtCreate.setOnClickListener((clickedCreate) -> {
            // getColor includes the alpha slider's value, so a semi-transparent pick tints the
            // background only partly.
            img_background.setColorFilter(colorPickerView.getColor());
            colorPickerDialog.dismiss();

        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPickerDialog.dismiss();
            }
        });
        Window window = colorPickerDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
        colorPickerDialog.show();
    }

    /**
     * Shows the sticker categories in a three-column dialog; the tapped category's name chooses
     * which detail list opens, with hair going through a second type dialog.
     */
    private void showStickerTypeDialog(EditImageActivity context) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_sticker_type);
        ImageView imgClose = dialog.findViewById(R.id.imgCloseAnimStk);
        RecyclerView recyclerView = dialog.findViewById(R.id.recSticker);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The name is matched case-insensitively against six fixed file names, and a name matching
        // none of them opens nothing.
        stickerTypeAdapter = new ImageStickerTypeAdapter(this, new ImageStickerTypeAdapter.interfaceclick() {
            @Override
            public void Click(String name, int pos) {

                if (name.equalsIgnoreCase("Tie.webp")) {
                    // stickerDetail must come first because it replaces stickerDetailAdapter;
                    // addAll then fills the adapter that the new dialog shows.
                    stickerDetail();
                    stickerDetailAdapter.addAll(objStickerDetailstie);
                } else if (name.equalsIgnoreCase("Beard.webp")) {
                    stickerDetail();
                    stickerDetailAdapter.addAll(objStickerDetailsbeard);
                } else if (name.equalsIgnoreCase("Mustache.webp")) {
                    stickerDetail();
                    stickerDetailAdapter.addAll(objStickerDetailsmustache);
                } else if (name.equalsIgnoreCase("Goggles.webp")) {
                    stickerDetail();
                    stickerDetailAdapter.addAll(objStickerDetailsgoggle);
                } else if (name.equalsIgnoreCase("Hair.webp")) {
                    // Hair opens a second level of types instead of a detail list.
                    hairtype();

                } else if (name.equalsIgnoreCase("Hat.webp")) {
                    stickerDetail();
                    stickerDetailAdapter.addAll(objStickerDetailshat);
                }


            }
        });
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stickerTypeAdapter);
        stickerTypeAdapter.addAll(objStickers);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));

        dialog.show();
    }

    /**
     * Second-level dialog for hair styles, laid out like the category dialog and fed from
     * objStickersHair.
     */
    private void hairtype() {
        hairDialog = new Dialog(this);
        hairDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hairDialog.setCancelable(true);
        hairDialog.setContentView(R.layout.dialog_sticker_type);
        RecyclerView recyclerView = hairDialog.findViewById(R.id.recSticker);
        ImageView imgClose = hairDialog.findViewById(R.id.imgCloseAnimStk);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hairDialog.dismiss();
            }
        });
        stickerTypeSmallAdapter = new ImageStickerTypeSmallAdapter(this, new ImageStickerTypeSmallAdapter.interfaceclick() {
            @Override
            public void Click(String name, int pos) {
                // The detail dialog and its adapter are created before the name check, so a name
                // matching none of the six still opens an empty detail dialog.
                stickerDetailHair();
                if (name.equalsIgnoreCase("Coiffure.webp")) {

                    stickerDetailAdapter.addAll(objStickerDetailspomp);
                } else if (name.equalsIgnoreCase("Long hair.webp")) {
                    stickerDetailAdapter.addAll(objStickerDetaillong);
                } else if (name.equalsIgnoreCase("Crew cut.webp")) {
                    stickerDetailAdapter.addAll(objStickerDetailsshort);
                } else if (name.equalsIgnoreCase("Spiky.webp")) {
                    stickerDetailAdapter.addAll(objStickerDetailsspike);
                } else if (name.equalsIgnoreCase("Colored.webp")) {
                    stickerDetailAdapter.addAll(objStickerDetailstcolor);
                } else if (name.equalsIgnoreCase("Bald.webp")) {
                    stickerDetailAdapter.addAll(objStickerDetailsvbald);
                }
            }
        });
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stickerTypeSmallAdapter);
        stickerTypeSmallAdapter.addAll(objStickersHair);

        Window window = hairDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));

        hairDialog.show();
    }

    /**
     * Detail grid of four columns for non-hair stickers; the caller fills stickerDetailAdapter
     * after this returns, and a tap adds one sticker to the frame and closes both this dialog and
     * the category dialog.
     */
    private void stickerDetail() {
        dialogDetail = new Dialog(this);
        dialogDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetail.setCancelable(true);
        dialogDetail.setContentView(R.layout.dialog_sticker_detail);
        RecyclerView recyclerView = dialogDetail.findViewById(R.id.recFrame);
        stickerDetailAdapter = new ImageStickerDetailAdapter(this, new ImageStickerDetailAdapter.interfaceClick() {
            @Override
            public void click(String stringpath) {
                // The new sticker becomes the current one immediately, so flip, opacity and color
                // act on it until another is touched or added.
                sticker = new StickerImageView(EditImageActivity.this, onTouchSticker);
                // The bitmap arrives asynchronously. The view is added to the frame right away,
                // and its image is set on this sticker once the load completes.
                final StickerImageView loading = sticker;
                Glide.with(EditImageActivity.this)
                        .asBitmap()
                        .load(stringpath)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                loading.setImageBitmap(resource);
                                Log.e("Stringpath", stringpath);
                            }
                        });
                Random rand = new Random();
                view_id = rand.nextInt();
                // Turns a negative id positive. The id is the key that removeBorder uses to find this
                // sticker again in the frame.
                if (view_id < 0) {
                    view_id = -view_id;
                }
                sticker.setId(view_id);
                // Recording the id lets removeBorder hide this sticker's handles later.
                stickerviewId.add(view_id);
                // This listener hides the controls of whatever the sticker field holds when the
                // tap arrives.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sticker.setControlItemsHidden(true);
                    }
                });

                // Adding a child raises the frame's child count above two, which unlocks flip,
                // opacity and color.
                frmly.addView(sticker);
                dialogDetail.dismiss();
                dialog.dismiss();

            }
        });
        RecyclerView.LayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stickerDetailAdapter);
        Window window = dialogDetail.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));

        dialogDetail.show();

    }

    /**
     * Same flow as stickerDetail for hair styles, except that a pick closes three dialogs: this
     * detail dialog, the hair type dialog and the category dialog beneath them.
     */
    private void stickerDetailHair() {
        hairDetail = new Dialog(this);
        hairDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hairDetail.setCancelable(true);
        hairDetail.setContentView(R.layout.dialog_sticker_detail);
        RecyclerView recyclerView = hairDetail.findViewById(R.id.recFrame);
        stickerDetailAdapter = new ImageStickerDetailAdapter(this, new ImageStickerDetailAdapter.interfaceClick() {
            @Override
            public void click(String path) {

                sticker = new StickerImageView(EditImageActivity.this, onTouchSticker);
                final StickerImageView loading = sticker;
                Glide.with(EditImageActivity.this)
                        .asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                loading.setImageBitmap(resource);
                            }
                        });
                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = -view_id;
                }
                sticker.setId(view_id);
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sticker.setControlItemsHidden(true);
                    }
                });

                frmly.addView(sticker);
                hairDetail.dismiss();
                hairDialog.dismiss();
                // dialog is the category dialog from showStickerTypeDialog, which is always open
                // beneath the hair dialogs since hairtype is reached only from it.
                dialog.dismiss();
            }
        });
        RecyclerView.LayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stickerDetailAdapter);
        Window window = hairDetail.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));

        hairDetail.show();

    }

    /**
     * Hides the selection controls on every recorded sticker still in the frame.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            // An id whose view is no longer in the frame gives null, which fails the instanceof
            // check and is skipped.
            View foundView = frmly.findViewById(stickerviewId.get(i));
            if (foundView instanceof StickerImageView) {
                ((StickerImageView) foundView).setControlItemsHidden(true);
            }
        }
    }


    /**
     * When a sticker reports a touch it becomes the current sticker, then every sticker's controls
     * are hidden.
     */
    private StickerView.OnTouchSticker onTouchSticker = new StickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker(StickerView stickerView) {
            sticker = (StickerImageView) stickerView;
            removeBorder();
        }
    };

    public ArrayList<ObjStickerImageDetail> listStickerDetails(String str, String path, ArrayList<ObjStickerImageDetail> stickerList) {
        stickerList = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        String[] list = new String[0];
        try {
            list = assetManager.list(str);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (list != null) {
            for (int i = 0; i < list.length; i++) {

                stickerList.add(new ObjStickerImageDetail("file:///android_asset/" + path + list[i]));
            }
        }
        return stickerList;
    }

    /**
     * Like listStickerDetails but keeps the bare file name next to the URI; the name is what the
     * category dialogs compare against.
     */
    public ArrayList<ObjStickerImage> listStickerTypes(String str, String path, ArrayList<ObjStickerImage> stickerList) {
        stickerList = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        String[] list = new String[0];
        try {
            list = assetManager.list(str);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (list != null) {
            for (int i = 0; i < list.length; i++) {

                stickerList.add(new ObjStickerImage(list[i], "file:///android_asset/" + path + list[i]));
            }
        }
        return stickerList;
    }

    /**
     * Back first closes any open bottom panel; only when none is visible does it finish the
     * screen.
     */
    @Override
    public void onBackPressed() {


        if (opacity_seekbar_layout.getVisibility() == View.VISIBLE || ry_backgroundoption.getVisibility() == View.VISIBLE || recyclerViewLayout.getVisibility() == View.VISIBLE) {

            opacity_seekbar_layout.setVisibility(View.GONE);
            ry_backgroundoption.setVisibility(View.GONE);
            recyclerViewLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Callback for touches on the base photo; the int is the value MultiTouchListener reports, and
     * bind reacts only to 0 and 1.
     */
    public interface OnStickerTouch {
        void OnTouch(int position);
    }

}
