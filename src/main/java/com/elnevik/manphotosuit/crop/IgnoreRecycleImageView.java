/*
 * An ImageView whose drawing errors are caught rather than thrown, and which can report whether it
 * currently shows a bitmap; the constructors and setImageBitmap pass straight through to
 * ImageView.
 */
package com.elnevik.manphotosuit.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IgnoreRecycleImageView extends ImageView {
	public IgnoreRecycleImageView(Context context) {
		super(context);
	}

	public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IgnoreRecycleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	/**
	 * 防止因为绘制时bitmap没有释放,绘制时则出现崩溃
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// Any Throwable from the standard drawing is swallowed, so that frame is simply left
		// undrawn.
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
		}
	}
	public boolean isShowBitmap(){
		Drawable d = getDrawable();
		// Only a BitmapDrawable with a non-null bitmap counts; a null drawable or any other
		// drawable type gives false.
		if(d instanceof BitmapDrawable){
			Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
			return bitmap!=null;
		}
		return false;
	}
}
