/*
 * Draws four vertical bars whose heights are the stored volume times a new random factor on every
 * draw, so repeated redraws make them jitter. In centered mode the bars sit left of the screen's
 * horizontal center, starting distanceFromCenter dips from it and barSpacing dips apart. Otherwise
 * they sit one to four barSpacings from the view's left edge. setVolume scales a level by five and
 * caps it at one.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.gartenex.app.common.AppConfig;

public class VoiceWaveView extends View {
	/**
	 * The gap between bars in dips, fixed at 20.
	 */
	private int barSpacing;
	/**
	 * Dips between the screen center and the first bar in centered mode. It starts at
	 * AppConfig.waveCenterDistance and setDistanceCenterLenght replaces it.
	 */
	private int distanceFromCenter;
	/**
	 * The half-height of a bar at full volume in dips, before barPadding is added.
	 */
	private int barHeight;
    private final Paint linePaint;
	/**
	 * Pixels added above and below centerY whatever the volume, so a silent bar is still 2 * 6 =
	 * 12 px tall.
	 */
	private int barPadding;
	private float volume;
    private float offset;
	private Context context;
	private boolean centered;
	private int centerX;
	private int centerY;
    public VoiceWaveView(Context context, boolean isCentered) {
        this(context, null, isCentered);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, boolean isCentered) {
        super(context, attrs);
		barSpacing = 20;
		barHeight = 10;
		barPadding = 6;
		centered = true;
		volume = 0.0F;
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // centerX is half the default display's width, measured once here rather than from the
        // view. Centered bars line up with the screen center only when the view's left edge is at
        // the screen's left edge.
        int width = wm.getDefaultDisplay().getWidth();
        centerX = width / 2;
        distanceFromCenter = AppConfig.waveCenterDistance;
		this.centered = isCentered;
        this.context = context;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setARGB(255, 255, 75, 102);
        linePaint.setStrokeWidth(1);
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds positive values. For
     * example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // centerY follows the view's height on every draw, while centerX keeps the value from the
        // screen width.
        centerY = getHeight() / 2;
        if (centered) {
            // Each bar gets its own random factor in [0, 1), so its half-height in px is volume
            // times that factor times barHeight. For example, density 2, volume 0.5 and a factor
            // of 0.4 give 0.2 * 20 = 4 px, plus barPadding.
            float scale = volume * (float) Math.random();
            // For example, density 2, a screen width of 1080 and a distance of 30 put the first
            // bar at 540 - dpToPx(50) = 540 - 100 = 440.
            float startX = (centerX - dpToPx(context, barSpacing + distanceFromCenter));
            float startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            float stopX = (centerX - dpToPx(context, barSpacing + distanceFromCenter));
            float stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            scale = volume * (float) Math.random();
            // Each later bar moves one barSpacing further left, so the fourth sits barSpacing * 4
            // + distanceFromCenter dips left of the center.
            startX = (centerX - dpToPx(context, barSpacing * 2 + distanceFromCenter));
            startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            stopX = (centerX - dpToPx(context, barSpacing * 2 + distanceFromCenter));
            stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            scale = volume * (float) Math.random();
            startX = (centerX - dpToPx(context, barSpacing * 3 + distanceFromCenter));
            startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            stopX = (centerX - dpToPx(context, barSpacing * 3 + distanceFromCenter));
            stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            scale = volume * (float) Math.random();
            startX = (centerX - dpToPx(context, barSpacing * 4 + distanceFromCenter));
            startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            stopX = (centerX - dpToPx(context, barSpacing * 4 + distanceFromCenter));
            stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        } else {
            float scale = volume * (float) Math.random();
            // Non-centered bars are measured from the view's left edge, at 20, 40, 60 and 80 dips.
            float startX = dpToPx(context, barSpacing);
            float startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            float stopX = dpToPx(context, barSpacing);
            float stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            scale = volume * (float) Math.random();
            startX = dpToPx(context, barSpacing * 2);
            startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            stopX = dpToPx(context, barSpacing * 2);
            stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            scale = volume * (float) Math.random();
            startX = dpToPx(context, barSpacing * 3);
            startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            stopX = dpToPx(context, barSpacing * 3);
            stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            scale = volume * (float) Math.random();
            startX = dpToPx(context, barSpacing * 4);
            startY = (centerY - dpToPx(context, barHeight) * scale) - barPadding;
            stopX = dpToPx(context, barSpacing * 4);
            stopY = (centerY + scale * dpToPx(context, barHeight)) + barPadding;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        }
        super.onDraw(canvas);
    }

	/**
	 * Takes effect on the next draw. It does not invalidate.
	 */
	public void setDistanceCenterLenght(int length) {
		distanceFromCenter = length;
	}

    /**
     * Multiplies the level by five and caps the result at 1, so any level of 0.2 or more gives
     * full volume; for example, 0.1 gives 0.5. It does not invalidate.
     */
    public void setVolume(float level) {
        if (5F * level > 1.0D)
            volume = 1.0F;
		else
            volume = 5F * level;
    }
}
