/*
 * An ImageView whose extra setters wrap an image in a StateListDrawable that shows a darkened copy
 * while pressed. createPressDrawable copies the bitmap and paints a translucent black rounded
 * rectangle over it for index 0, or an oval for index 1. Any other index leaves the copy
 * undarkened. The inherited one-argument setters are not overridden, so they set images with no
 * pressed variant.
 */
package com.jalvirio.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvirio.utils.ImageUtils;

public class ClickDarkImageView extends ImageView{
	/**
	 * Values compared with the index argument of createPressDrawable.
	 */
	private static int isReck = 0;
	private static int isOval = 1;

	public ClickDarkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClickDarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ClickDarkImageView(Context context) {
		super(context);
	}
	
	public void setImageBitmap(Bitmap bm,int index,int rx,int ry) {
		Drawable d = createStateDrawable(getContext(),new BitmapDrawable(getContext().getResources(), bm),index,rx,ry);
		setImageDrawable(d);
	}
	
	public void setImageResource(int resId,int index,int rx,int ry){
		Drawable d = createStateDrawable(getContext(),ImageUtils.getDrawable(getContext(), resId),index,rx,ry);
		setImageDrawable(d);
	}
	
	public void setImageDrawable(Drawable drawable,int index,int rx,int ry) {
        Drawable d = createStateDrawable(getContext(),drawable,index,rx,ry);
        setImageDrawable(d);
	}
	
	public StateListDrawable createStateDrawable(Context context, Drawable normal,int index,int rx,int ry) {
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first matching state set, so the pressed entry must come
		// before ENABLED_STATE_SET, which also matches a pressed view.
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, createPressDrawable(normal,index,rx,ry));
		drawable.addState(View.ENABLED_STATE_SET, normal);
		drawable.addState(View.EMPTY_STATE_SET, normal);
		return drawable;
	}
	
	public Drawable createPressDrawable(Drawable d,int index,int rx,int ry) {
		// The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException. The
		// mutable ARGB_8888 copy lets the Canvas draw without changing the source bitmap.
		Bitmap bitmap = (((BitmapDrawable) d)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		// An alpha of 0x60 is 96 of 255, about 38 percent black over the image.
		paint.setColor(0x60000000);
		paint.setAntiAlias(true); 
		
		if(index==isReck){
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Canvas canvas = new Canvas(bitmap);
			canvas.drawRoundRect(rect, rx, ry, paint);
		}else if(index==isOval){
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Canvas canvas = new Canvas(bitmap);
			canvas.drawOval(rect, paint);
		}
		

		return new BitmapDrawable(getContext().getResources(),bitmap);
	}

	public void setLayoutParams(LinearLayout.LayoutParams params) {
	}
	
	
}
