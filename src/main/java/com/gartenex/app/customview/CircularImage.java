/*
 * Round image view: it gives MaskedImageView a mask bitmap the size of the view.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形头像：用椭圆遮罩裁剪图片
 */
public class CircularImage extends MaskedImageView {

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An opaque oval filling the view; everything outside it is cut away.
	 */
	@Override
	public Bitmap createMask() {
		// The mask is sized from the current width and height, so it needs a laid-out view.
		// Bitmap.createBitmap throws when either value is zero.
		int width = getWidth();
		int height = getHeight();
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		// Anti-aliasing smooths the oval's rim.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		canvas.drawOval(new RectF(0.0F, 0.0F, width, height), paint);
		return mask;
	}
}
