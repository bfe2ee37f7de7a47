/*
 * An ImageView whose drawable is cut to a subclass-supplied mask bitmap. onDraw paints the
 * drawable, stretched to the view, into an offscreen layer. It then draws the mask over it with
 * DST_IN, which keeps image pixels only where the mask has alpha. The mask is built once through
 * createMask and reused until it is recycled.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *	用遮罩位图绘制的ImageView
 *
 */
public abstract  class MaskedImageView extends ImageView {

	/**
	 * DST_IN scales what is already drawn by the mask's alpha, so transparent mask pixels erase
	 * the image.
	 */
	private static final Xfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Paint maskPaint;
	private Bitmap cachedMask;

	public MaskedImageView(Context context) {
		super(context);
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return;
		try {
			if (this.maskPaint == null) {
				this.maskPaint = new Paint();
				// Filtering is off, so the mask's edges are not smoothed when it is drawn.
				this.maskPaint.setFilterBitmap(false);
				this.maskPaint.setXfermode(maskMode);
			}
			// The layer keeps DST_IN from erasing pixels drawn beneath this view; restoreToCount
			// merges only the masked result.
			int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
			// The mask is created lazily and rebuilt only if it has been recycled, so createMask
			// is not called on every frame.
			if ((this.cachedMask == null) || (this.cachedMask.isRecycled())) {
				this.cachedMask = createMask();
			}
			canvas.drawBitmap(this.cachedMask, 0.0F, 0.0F, this.maskPaint);
			canvas.restoreToCount(saveCount);
			return;
		} catch (Exception e) {
			// Any exception while drawing is caught here and only a fixed note is printed; the
			// frame shows no image.
			StringBuilder builder = new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
			System.out.println("localStringBuilder==" + builder);
		}
	}

	/**
	 * The bitmap is drawn at the origin without scaling, against an image sized to getWidth() by
	 * getHeight().
	 */
	public abstract Bitmap createMask();
}
