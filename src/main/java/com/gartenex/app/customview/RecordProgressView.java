/*
 * Draws a record button made of several layers: a faint outer disc while recording, a translucent
 * ring, a solid inner disc, a progress arc over the ring starting at the top, and a
 * caller-supplied bitmap in the center. Sizes arrive in dips through the constructor or setSizes,
 * and setSpace sets the arc's sweep in degrees. setIsLoading switches drawing to a loading mode,
 * in which a black circular mask clips a picture whose colored fill rises as setProgress is
 * called; a progress of 100 or more returns to the button. Touches are passed on only when they
 * land inside the inner disc.
 */
package com.gartenex.app.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gartenex.app.common.AppConfig;
import com.gartenex.app.utils.DensityUtils;

/**
 * 录制按钮，带进度条功能的View
 */
@SuppressLint("ViewConstructor")
public class RecordProgressView extends View {
    private boolean recording = false;
    private float sweepAngle = 0;// 扫过的角度

    private Paint strokePaint;// 画笔
    private Paint fillPaint;
    private Bitmap centerBitmap;
    private float spacing = 1;
    /**
     * Ring thickness in px. It widens the translucent ring beyond innerRadius and sets the arc's
     * stroke width.
     */
    private int ringWidth;
    private int centerX;
    /**
     * Taken from the innerSize argument rather than from the height, so the caller sets the
     * button's vertical center.
     */
    private int centerY;
    private int innerRadius;
    private int outerRadius;
    private final Context context;
    private int defaultWidth = 10;
    /**
     * The y position in px of the top of the loading fill, inside a square of side 2 *
     * outerRadius. Smaller values mean more fill.
     */
    private  int progressTop=10;
    private boolean loading = false;
	/**
	 * Built by the first loading draw and reused on every later one.
	 */
	private Bitmap maskBitmap ;

    public RecordProgressView(Context context, float space, int innerSize, int margin, int inside, int outer) {
        this(context, null, space, innerSize, margin, inside, outer);
    }

    /**
     * Converts each size from dips to px. margin becomes the ring width, innerSize the center Y,
     * inside the inner radius and outer the outer radius.
     */
    public RecordProgressView(Context context, AttributeSet attrs, float space, int innerSize, int margin, int inside,
            int outer) {
        super(context, attrs);
        this.spacing = space;
        this.context = context;
        this.ringWidth = DensityUtils.dip2px(context, margin);
        this.centerY = DensityUtils.dip2px(context, innerSize);
        this.innerRadius = DensityUtils.dip2px(context, inside);
        this.outerRadius = DensityUtils.dip2px(context, outer);
        // 饼状图的画笔--中心实心部分的画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 饼状图的画笔--提示进度的画笔的画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setARGB(255, 255, 75, 102);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // centerX is known only after layout, so it is refreshed on every draw; isInsideCircle
        // reads the value left by the last draw.
        this.centerX = getWidth() / 2;// 该View的中心点中点在父布局中的中点
		// Loading mode replaces the whole button, so none of the button layers below are drawn.
		if (loading) {
			drawMaskedContent(canvas) ;
			return;
		}
        if (this.recording) {
            fillPaint.setARGB(50, 255, 75, 102);
            // While recording, a faint disc of outerRadius sits under the rest of the button.
            canvas.drawCircle(this.centerX, this.centerY, outerRadius, fillPaint);
        }
        //画按钮
        fillPaint.setARGB(76, 255, 75, 102);
        // This disc is drawn before the solid one, so only the outer band of width ringWidth stays
        // translucent. For example, innerRadius 30 and ringWidth 6 leave a band from 30 to 36 px.
        canvas.drawCircle(this.centerX, this.centerY, innerRadius + ringWidth, fillPaint);
        fillPaint.setARGB(255, 255, 75, 102);
        canvas.drawCircle(this.centerX, this.centerY, innerRadius, fillPaint);
		//画进度条
        RectF oval = new RectF();
        strokePaint.setStrokeWidth(ringWidth - 2); // 设置圆环的宽度

        // The oval passes through the middle of the ring at innerRadius + ringWidth / 2. A stroke
        // of ringWidth - 2 centered there stays inside the band.
        oval.left = this.centerX - this.innerRadius - ringWidth / 2;
        oval.top = this.centerY - this.innerRadius - ringWidth / 2;
        oval.right = this.centerX + this.innerRadius + ringWidth / 2;
        oval.bottom = this.centerY + this.innerRadius + ringWidth / 2;
        // In Canvas angles 270 degrees is the top of the circle, and a positive sweepAngle runs
        // clockwise from it.
        canvas.drawArc(oval, 270, sweepAngle, false, strokePaint);
		// Centers the bitmap on the button. setBitmap must have been called before any non-loading
		// draw, because this line reads the bitmap's size.
		canvas.drawBitmap(centerBitmap, this.centerX - centerBitmap.getWidth() / 2,
				this.centerY - centerBitmap.getHeight() / 2, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the inner disc return false, so this view does not take them.
        if (isInsideCircle(event.getX(), event.getY())) {
			return super.onTouchEvent(event);
		}
		return false;
    }
    /**
     * Compares squared distances to avoid a square root. For example, center (100, 50), radius 30
     * and a touch at (118, 74) give 324 + 576 = 900, which is within 900, so the touch is inside.
     */
    private boolean isInsideCircle(float x, float y) {
        double distanceSquared = (x - this.centerX) * (x - this.centerX) + (y - this.centerY) * (y - this.centerY);
        return distanceSquared<=(this.innerRadius) * (this.innerRadius);
    }

    public void setBitmap(Bitmap bitmap) {
        this.centerBitmap = bitmap;
    }

	/**
	 * Entering loading puts progressTop at the bottom of the fill square, so the fill starts
	 * empty. Leaving loading keeps the last value.
	 */
	public void setIsLoading(boolean isLoading) {
		if (isLoading) {
			progressTop=(outerRadius * 2);
		}
		loading = isLoading ;
		invalidate();
	}
	/**
	 * Works only in terms of outerRadius and does not turn loading on by itself.
	 */
	public void setProgress(int progress) {
		if (progress >= 100) {
			loading = false ;
			invalidate();
		}else {
			// The fill top moves up linearly; e.g. outerRadius 50 and progress 30 give 100 - 30 =
			// 70. At 100 or more loading is cleared and the button is drawn again.
			progressTop = (int) ((outerRadius * 2)-(outerRadius * 2)/100.0*progress);
			invalidate();
		}
	}

    /**
     * Sets the flag without invalidating, so the outer disc appears or goes away on the next draw.
     */
    public void setRecordState(boolean state) {
        this.recording = state;
    }

    /**
     * Builds a square bitmap of side 2 * (innerRadius + ringWidth + AppConfig.maskPadding) holding
     * a black circle that fills it. For example, 30, 6 and 4 give an 80 px square.
     */
    public Bitmap createMaskBitmap() {

        // 先干遮罩的bitmap准备好，注意透明度
        getWidth();
        getHeight();
        System.out.println("innerCircle=" + innerRadius + ":exCircle=" + outerRadius);
        Bitmap bm = Bitmap.createBitmap((innerRadius + ringWidth + AppConfig.maskPadding) * 2,
                (innerRadius + ringWidth + AppConfig.maskPadding) * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        c.drawOval(new RectF(0, 0, (innerRadius + ringWidth + AppConfig.maskPadding) * 2,
				(innerRadius + ringWidth + AppConfig.maskPadding) * 2), p);
        return bm;
    }

    /**
     * Composes the loading picture in an offscreen layer. The mask is drawn first, then the
     * progress bitmap is drawn with SRC_IN, which keeps its pixels only where the mask is opaque,
     * so the fill shows only inside the circle.
     */
    private void drawMaskedContent(Canvas canvas) {
        // 然后设置遮罩
        Paint p = new Paint();
        p.setFilterBitmap(false);
        p.setStyle(Paint.Style.FILL);
		// The layer covers 2 * centerX by 2 * centerY. restoreToCount merges it back into the
		// canvas.
		int save = canvas.saveLayer(0, 0, 2 * centerX, 2 * centerY, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        if (maskBitmap == null) {
			maskBitmap = createMaskBitmap();
        }
        canvas.drawBitmap(maskBitmap, 0, 0, p);

		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 关键
		Bitmap progressBitmap = createProgressBitmap();

		canvas.drawBitmap(progressBitmap, 0, 0, p);
        p.setXfermode(null);
        // 回收bitmap，避免下一个Bitmap内存浪费
        progressBitmap.recycle();
        canvas.restoreToCount(save);

    }
	/**
	 * Makes a bitmap the size of the view and paints it white, then colors the area from
	 * progressTop down to 2 * outerRadius, across 0 to 2 * outerRadius. For example, outerRadius
	 * 50 and progressTop 70 color the band from y 70 to y 100.
	 */
	public Bitmap createProgressBitmap() {

		int width = getWidth();
		int height = getHeight();
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);

		// 然后准备真正的内容

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		p.setStrokeWidth(1);
		c.drawRect(new Rect(0, 0, width, height), p);
		p.setColor(Color.parseColor("#33B3DB"));
		c.drawRect(new Rect(0, progressTop, outerRadius*2, outerRadius*2), p);

		return bm;
	}
    /**
     * Uses the same dip-to-px mapping as the constructor, with innerSize as the center Y. It does
     * not invalidate, so the new sizes show on the next draw.
     */
    public void setSizes(float innerSize, float marginSize, float ring, float outer) {
        this.ringWidth = DensityUtils.dip2px(context, marginSize);
        this.centerY = DensityUtils.dip2px(context, innerSize);
        this.innerRadius = DensityUtils.dip2px(context, ring);
        this.outerRadius = DensityUtils.dip2px(context, outer);
    }

    /**
     * Sets the progress arc's sweep in degrees, which onDraw reads. For example, 90 draws a
     * quarter ring clockwise from the top, and 360 closes the ring. It does not invalidate.
     */
    public void setSpace(float space) {
        this.sweepAngle = space;

    }
}
