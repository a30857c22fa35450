/*
 * Lets the user erase or restore parts of a photo shown over a suit picture, then returns the
 * edited result. Once main_rel_image has been laid out, setCropImage scales
 * SuitImageSelectionActivity.bitmapgallery into two stacked DrawingView layers, and img_suiteraser
 * shows SuitImageSelectionActivity.bitmapSuit. Each tool button sets the top layer's MODE and
 * decides who gets touches: drawingView for editing, or MultiTouchListener on main_rel_image for
 * pan and zoom. The seek bars feed the brush radius and offset. Done renders main_rel_image into
 * the static eraseBitmap and finishes with RESULT_OK. drawingView and restoreGuide stay null until
 * the posted setCropImage call runs, and the listeners and click cases dereference them.
 */
package com.elnevik.manphotosuit.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.elnevik.manphotosuit.Eraser.DrawingView;
import com.elnevik.manphotosuit.Eraser.ImageUtilsEraser;
import com.elnevik.manphotosuit.MyTouch.MultiTouchListener;
import com.elnevik.manphotosuit.R;

public class EraseImageActivity extends AppCompatActivity implements View.OnClickListener{

    LinearLayout lyt_eraser,lyt_autoeraser,lyt_restore,lyt_zoommove,lyt_undo,lyt_redo,lyt_width,lyt_threshold;
    LinearLayout lyt_main;
    ImageView img_suiteraser,iv_eraser,iv_autoeraser,iv_restore,iv_zoommove,ivback,ivdone;
    /**
     * Set to 1 by the eraser tool and 2 by the restore tool.
     */
    int flag = 0;
    TextView  tv_eraser,tv_autoeraser,tv_restore,tvzoommove;
    SeekBar seekoffset,seeksize,seekthreshold;
    /**
     * Public and static so the snapshot outlives this activity after finish(). It is assigned only
     * in the done case.
     */
    public static  Bitmap eraseBitmap;
    ImageView imgCloseThres,imgCloseErase;
    LinearLayout lyBottom;

    RelativeLayout rel_background,main_rel_image;
    ProgressDialog ringProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_erase);
        Bind();

    }

    private void Bind() {
        lyt_main = findViewById(R.id.mainLayOut);
        rel_background = findViewById(R.id.rel_background);

        main_rel_image = findViewById(R.id.main_rel);



        img_suiteraser = findViewById(R.id.img_suiteraser);
        // Glide loads the shared static suit bitmap into the view asynchronously.
        Glide.with(this).asBitmap().load(SuitImageSelectionActivity.bitmapSuit).into(img_suiteraser);

        lyt_width = findViewById(R.id.lyt_widthContainer);
        lyt_threshold = findViewById(R.id.lyt_thresholdcontainer);
        // The threshold panel starts hidden. The width panel's starting visibility comes from the
        // layout.
        lyt_threshold.setVisibility(View.GONE);

        imgCloseErase = findViewById(R.id.imgCloseErase);


        lyt_eraser = findViewById(R.id.lyt_eraser);
        lyt_autoeraser = findViewById(R.id.lyt_autoeraser);
        lyt_restore = findViewById(R.id.lyt_restore);
        lyt_zoommove = findViewById(R.id.lyt_movezoom);
        lyt_undo = findViewById(R.id.lyt_undo);
        lyt_redo = findViewById(R.id.lyt_redo);

        iv_eraser = findViewById(R.id.iv_eraser);
        iv_autoeraser = findViewById(R.id.iv_autoeraser);
        iv_restore = findViewById(R.id.iv_restore);
        iv_zoommove = findViewById(R.id.iv_movezoom);

        tv_eraser = findViewById(R.id.tv_eraser);
        tv_autoeraser = findViewById(R.id.tv_autoeraser);
        tv_restore = findViewById(R.id.tv_restore);
        tvzoommove = findViewById(R.id.tv_movezoom);

        ivback = findViewById(R.id.ivback);
        ivdone = findViewById(R.id.ivdone);

        seekoffset = findViewById(R.id.seekoffset);
        seeksize = findViewById(R.id.seeksize);
        seekthreshold = findViewById(R.id.seekthreshold);

        imgCloseThres = findViewById(R.id.imgCloseThres);

        lyt_eraser.setOnClickListener(this);
        lyt_autoeraser.setOnClickListener(this);
        lyt_restore.setOnClickListener(this);
        lyt_zoommove.setOnClickListener(this);
        lyt_undo.setOnClickListener(this);
        lyt_redo.setOnClickListener(this);

        // Pan and zoom is the starting touch mode, which matches the MODE 0 that setCropImage
        // gives drawingView.
        main_rel_image.setOnTouchListener(new MultiTouchListener());

        ivback.setOnClickListener(this);
        ivdone.setOnClickListener(this);

        imgCloseErase.setOnClickListener(this);

        lyBottom = findViewById(R.id.lyBottom);


        imgCloseThres.setOnClickListener(this);

        // post defers the call until after layout, so main_rel_image.getWidth() and getHeight()
        // are real sizes when setCropImage resizes the bitmap to them.
        main_rel_image.post(new Runnable() {
            @Override
            public void run() {
                setCropImage(SuitImageSelectionActivity.bitmapgallery);
            }
        });


        seeksize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Radius is 20 plus the progress. For example, progress 18 gives a radius of 38.
                drawingView.setRadius(20+i);
                drawingView.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekoffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {



                // The offset is the progress minus 300, so progress 0 gives -300, 300 gives 0 and
                // 400 gives 100.
                drawingView.setOffset(i-300);
                drawingView.invalidate();



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekthreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Writes the same offset as seekoffset, with the same 300 shift, so both bars move
                // one shared value on drawingView.
                drawingView.setOffset(i-300);
                drawingView.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }
    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size, drawing the background first
     * and then the view. The view must already be laid out, because Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height.
     */
    public static Bitmap getBitmapFromView(View view ) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onClick(View v) {

        // Handles every clickable view bound in Bind(), keyed by view id.
        switch (v.getId())
        {
            case R.id.imgCloseErase:
                lyt_width.setVisibility(View.GONE);
                break;
            case R.id.imgCloseThres:
                lyt_threshold.setVisibility(View.GONE);
                break;
            case R.id.ivback:
                setcolor();
                restoreGuide.setVisibility(View.GONE);
                // Goes through onBackPressed, so an open threshold or width panel is closed first
                // instead of leaving the screen.
                onBackPressed();
                break;
            case R.id.ivdone:
                lyt_width.setVisibility(View.GONE);
                lyt_threshold.setVisibility(View.GONE);
                // Before the snapshot, this case closes both panels, puts drawingView back in MODE
                // 0 and hides restoreGuide, so getBitmapFromView captures main_rel_image in that
                // state.
                drawingView.setMODE(0);
                restoreGuide.setVisibility(View.GONE);
                setcolor();
                try
                {
                    eraseBitmap = getBitmapFromView(main_rel_image);
                    Intent i = new Intent();
                    // The result Intent carries no extras; the edited image is passed through the
                    // static eraseBitmap.
                    setResult(RESULT_OK, i);
                    finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            case R.id.lyt_eraser:
                flag = 1;
                lyt_width.setVisibility(View.GONE);
                lyt_threshold.setVisibility(View.GONE);
                lyt_width.setVisibility(View.VISIBLE);
                restoreGuide.setVisibility(View.GONE);
                // Syncs the bar to drawingView's current offset by adding back the 300 shift.
                seekoffset.setProgress(drawingView.getOffset()+300);

                drawingView.enableTouchClear(true);

                // Clearing the pan and zoom listener stops main_rel_image from moving under
                // touches while drawingView is in an editing mode.
                main_rel_image.setOnTouchListener(null);
                // MODE values used here are 0 for move and zoom, 1 for eraser, 2 for auto eraser
                // and 4 for restore. restoreGuide alone gets 5.
                drawingView.setMODE(1);
                drawingView.invalidate();

                break;
            case R.id.lyt_autoeraser:
                setcolor();
                lyt_width.setVisibility(View.GONE);
                // Auto eraser shows the threshold panel instead of the width panel.
                lyt_threshold.setVisibility(View.VISIBLE);
                restoreGuide.setVisibility(View.GONE);
                // The threshold bar is synced from the same drawingView offset, shifted by 300.
                seekthreshold.setProgress(drawingView.getOffset()+300);

                drawingView.enableTouchClear(true);

                main_rel_image.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();

                break;
            case R.id.lyt_restore:
                flag = 2;
                setcolor();
                lyt_width.setVisibility(View.GONE);
                lyt_threshold.setVisibility(View.GONE);
                lyt_width.setVisibility(View.VISIBLE);
                // Restore is the only tool that shows restoreGuide, which sits beneath drawingView.
                // Every other tool hides it.
                restoreGuide.setVisibility(View.VISIBLE);
                seekoffset.setProgress(drawingView.getOffset()+300);

                drawingView.enableTouchClear(true);

                main_rel_image.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();


                break;
            case R.id.lyt_movezoom:

                setcolor();
                lyt_width.setVisibility(View.GONE);
                lyt_threshold.setVisibility(View.GONE);
                restoreGuide.setVisibility(View.GONE);
                drawingView.enableTouchClear(false);
                // A new MultiTouchListener is attached each time move and zoom is chosen, and
                // drawingView's touch clearing is switched off.
                MultiTouchListener multiTouchListener = new MultiTouchListener();
                main_rel_image.setOnTouchListener(multiTouchListener);
                drawingView.setMODE(0);
                drawingView.invalidate();
                break;
            case R.id.lyt_undo:

                lyt_width.setVisibility(View.GONE);
                lyt_threshold.setVisibility(View.GONE);

                setcolor();
                // Undo runs only while the static DrawingView.flag is false.
                if(!DrawingView.flag)
                {
                    // The spinner is shown on the UI thread before the worker starts and cannot be
                    // cancelled by the user.
                    ringProgressDialog =  new ProgressDialog(this, R.style.MyAlertDialogStyle);
                    ringProgressDialog.setMessage("Image Processing");
                    ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    ringProgressDialog.setIndeterminate(true);
                    ringProgressDialog.show();
                    ringProgressDialog.setCancelable(false);


                    // The worker posts undoChange back to the UI thread, because view methods must
                    // run there. It then sleeps 500 ms and dismisses the dialog from the worker,
                    // so the spinner stays up for about half a second.
                    Thread thread=new Thread(new Runnable() {

                        @Override

                        public void run() {

                            try{
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        drawingView.undoChange();

                                    }
                                });
                                // The sleep starts as soon as the change is posted, not when
                                // undoChange finishes.
                                Thread.sleep(500);
                            }
                            catch(Exception e){

                                e.printStackTrace();
                            }


                            ringProgressDialog.dismiss();

                        }

                    });

                    thread.start();


                }
                break;
            case R.id.lyt_redo:

                lyt_width.setVisibility(View.GONE);
                lyt_threshold.setVisibility(View.GONE);

                setcolor();

                // Redo follows the same dialog and thread pattern as undo, gated by the static
                // DrawingView.flagredo.
                if(!DrawingView.flagredo)
                {
                    ringProgressDialog =  new ProgressDialog(this, R.style.MyAlertDialogStyle);
                    ringProgressDialog.setMessage("Image Processing");
                    ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    ringProgressDialog.setIndeterminate(true);
                    ringProgressDialog.show();
                    ringProgressDialog.setCancelable(false);


                    Thread thread=new Thread(new Runnable() {

                        @Override

                        public void run() {

                            try{
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        drawingView.redoChange();
                                    }
                                });
                                Thread.sleep(500);
                            }
                            catch(Exception e){

                                e.printStackTrace();
                            }


                            ringProgressDialog.dismiss();

                        }

                    });

                    thread.start();


                }
                break;

        }
    }

    /**
     * drawingView is the editable top layer and restoreGuide is the copy beneath it. Both are
     * assigned only in setCropImage.
     */
    private DrawingView  drawingView,restoreGuide;

    /**
     * Builds both layers fresh on every call. drawingView and restoreGuide hold the image scaled to
     * main_rel_image. restoreGuide is added first so it lies beneath drawingView, and it stays
     * hidden until restore is chosen.
     */
    private void setCropImage(Bitmap bitmapnew) {
        drawingView = new DrawingView(EraseImageActivity.this);

        restoreGuide = new DrawingView(EraseImageActivity.this);

        Bitmap resultBitmapnew = ImageUtilsEraser.resizeBitmap(bitmapnew,main_rel_image.getWidth(),main_rel_image.getHeight());

        drawingView.setImageBitmap(resultBitmapnew);
        // Both layers receive the same resized bitmap object.
        restoreGuide.setImageBitmap(resultBitmapnew);
        drawingView.enableTouchClear(false);
        drawingView.setMODE(0);
        drawingView.invalidate();


        // These setProgress calls fire the listeners above, so drawingView must already exist here.
        // They set the offset to 100 and the radius to 38.
        seekoffset.setProgress(400);
        seeksize.setProgress(18);
        seekthreshold.setProgress(400);

        RelativeLayout parentRel = findViewById(R.id.main_rel_parent);

        // The params take parentRel's current measured size and are then applied back to
        // parentRel, which pins that size as fixed pixels.
        RelativeLayout.LayoutParams imageviewparmas = new RelativeLayout.LayoutParams(parentRel.getWidth(), parentRel.getHeight());
        // Removing all children drops the layers from any earlier call before the new pair is
        // added.
        main_rel_image.removeAllViews();

        // Resets any X or Y scale on main_rel_image to 1, so a newly loaded image starts unscaled.
        main_rel_image.setScaleX(1);
        main_rel_image.setScaleY(1);
        main_rel_image.addView(restoreGuide);
        main_rel_image.addView(drawingView);
        parentRel.setLayoutParams(imageviewparmas);
        restoreGuide.setMODE(5);
        restoreGuide.enableTouchClear(false);
        drawingView.invalidate();
        restoreGuide.setVisibility(View.GONE);

        // Callback flag 0 shows the suit at alpha 150 of 255, about 59% opacity. Flag 1 reloads it
        // at full opacity through Glide. Any other value leaves it unchanged.
        drawingView.setOnEraseTouch(new OnEraseTouch() {
            @Override
            public void OnTouch(int flag) {
                if (flag == 0)
                {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), SuitImageSelectionActivity.bitmapSuit);
                    bitmapDrawable.setAlpha(150);
                    img_suiteraser.setImageDrawable(bitmapDrawable);
                }
                else if (flag == 1)
                {
                    Glide.with(EraseImageActivity.this).load(SuitImageSelectionActivity.bitmapSuit).into(img_suiteraser);
                }
            }

        });
    }

    /**
     * Callback that drawingView uses to report an int state to this activity.
     */
    public interface OnEraseTouch {
        void OnTouch(int flag);
    }



    /**
     * Resets the text and icon tint of all four tool buttons to white.
     */
    public void setcolor() {

        tv_eraser.setTextColor(getResources().getColor(R.color.white));
        tv_autoeraser.setTextColor(getResources().getColor(R.color.white));
        tv_restore.setTextColor(getResources().getColor(R.color.white));
        tvzoommove.setTextColor(getResources().getColor(R.color.white));

        iv_eraser.setColorFilter(getResources().getColor(R.color.white));
        iv_autoeraser.setColorFilter(getResources().getColor(R.color.white));
        iv_restore.setColorFilter(getResources().getColor(R.color.white));
        iv_zoommove.setColorFilter(getResources().getColor(R.color.white));
    }

    @Override
    public void onBackPressed() {
        if (lyt_threshold.getVisibility()==View.VISIBLE)
        {
            lyt_threshold.setVisibility(View.GONE);
        }
        else if(lyt_width.getVisibility()==View.VISIBLE)
        {
            lyt_width.setVisibility(View.GONE);
        }
        else
        {
            finish();
        }

    }

}
