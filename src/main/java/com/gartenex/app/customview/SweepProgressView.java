/*
 * Draws a circle that fills from the bottom with a colored band, and a click starts a fill that
 * rises ten percent per second. A draw while running posts a ProgressTicker. Its message makes
 * ProgressHandler add ten to progress and call setProgress, which moves the band and invalidates,
 * and that draw posts the next tick. The circle comes from a cached black oval mask combined,
 * under SRC_IN, with a progress bitmap built for each frame. Once progress passes 100 the run
 * stops and progress goes back to 0.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Handler;
import android.view.View;

import com.gartenex.app.utils.DensityUtils;

/**
 * 有圆形外观的View,该View具有进度条的功能
 * 
 * 
 */
public class SweepProgressView extends View implements View.OnClickListener {
    /**
     * The y position of the band's top edge. It starts at 90 px until the first setProgress, and 0
     * means the circle is full.
     */
    private int progressTop = 90;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set by start and cleared once progress passes 100. It guards start against restarting and
     * controls whether onDraw ticks.
     */
    private boolean running = false;
    private int strokeWidth;
    /**
     * The inset of the mask oval from each edge.
     */
    private int padding;
    private int arcSize;
    private Xfermode xfermode;
	private Bitmap maskBitmap ;

    /**
     * Draws in an offscreen layer so SRC_IN combines only with the mask, leaving pixels outside
     * the oval transparent until restoreToCount merges the layer.
     */
    private void drawContent(Canvas canvas) {
        // 然后设置遮罩
        Paint p = new Paint();
        p.setFilterBitmap(false);
        p.setStyle(Paint.Style.FILL);
		int save = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The mask is cached, and rebuilt when the size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != viewWidth
                || maskBitmap.getHeight() != viewHeight) {
			maskBitmap = createMaskBitmap();
        }
        canvas.drawBitmap(maskBitmap, 0, 0, p);

		p.setXfermode(xfermode);//关键
		Bitmap progressBitmap = createProgressBitmap();

		canvas.drawBitmap(progressBitmap, 0, 0, p);
        p.setXfermode(null);
        // 回收bitmap，避免下一个Bitmap内存浪费
        progressBitmap.recycle();
        canvas.restoreToCount(save);

    }

    /**
     * Registers the view as its own click listener, so any click on it calls start.
     */
    private void init() {
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.setOnClickListener(this);
        padding = DensityUtils.dip2px(getContext(), 2);
        arcSize = DensityUtils.dip2px(getContext(), 12);
        strokeWidth = DensityUtils.dip2px(getContext(), 2);
    }

    public SweepProgressView(Context context) {
        super(context);
        init();
    }

    /**
     * Draws a black oval inset by padding on every side. For example, a 100 by 100 view with a
     * padding of 4 px gives an oval from 4 to 96.
     */
    public Bitmap createMaskBitmap() {
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        float width = getWidth();
        float height = getHeight();
        c.drawOval(new RectF(padding, padding, width - padding, height - padding), p);
        return bm;
    }

    /**
     * Paints white over the whole view, then the colored band from progressTop to the bottom. For
     * example, a height of 100 and a progressTop of 60 color the lower 40 px.
     */
    public Bitmap createProgressBitmap() {

        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);

        // 然后准备真正的内容

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(1);
        c.drawRect(new Rect(0, 0, viewWidth, viewHeight), p);
        p.setColor(Color.parseColor("#39cdf4"));
        c.drawRect(new Rect(0, progressTop, viewWidth, viewHeight), p);

        return bm;

    }

    /**
     * Does nothing while running. Otherwise it sets progress 0, which puts the band at the bottom
     * and redraws, and that draw posts the first tick.
     */
    public void start() {
        if (!running) {
            running = true;
            this.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        this.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The size is read on every draw because setProgress and both bitmap builders work from
        // these fields.
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        drawContent(canvas);
        // A draw during a run schedules one tick a second later, unless one already waits (a posted
        // tick is a message of what 0). The tick redraws, which schedules the next one.
        if (this.running && !tickHandler.hasMessages(0)) {
            tickHandler.postDelayed(new ProgressTicker(this), 1000);
        }

    }

    /**
     * Maps 0 to 100 onto the height, with 100 at the top. For example, a height of 200 and
     * progress 30 give 200 - 60 = 140. Above 100 it only stops the run and resets progress,
     * without redrawing, so the full band stays shown.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            this.running = false;
            this.progress = 0;
        } else {
            this.progressTop = (int) (this.viewHeight - this.viewHeight / 100.0 * progress);
			invalidate();
        }
    }

    /**
     * Raised in steps of ten by ProgressHandler and read back into setProgress.
     */
    int progress = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so ticks run
     * there.
     */
    Handler tickHandler = new ProgressHandler(this);
}
