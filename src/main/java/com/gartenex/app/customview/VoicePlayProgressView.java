/*
 * Draws a circular progress ring: a pie wedge in borderColor sweeps clockwise from the top, and a
 * circle in circleColor, strokeWidth smaller in radius, covers it so only a thin ring of the wedge
 * shows. setProgress turns 0–100 into the sweep angle and redraws; at 100 both shapes become
 * transparent. Clicks set and flip the started and toggled flags.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.gartenex.app.utils.DensityUtils;

public class VoicePlayProgressView extends View implements View.OnClickListener {


    int segments  = 10;
    int currentSegment = 0;
    int angleStep = 360 / segments;
    int sweepAngle = 0;
    private int padding;
    boolean started = false;


    //扫描部分的宽度
    private int strokeWidth;
    private int shadowWidth;
    private int viewWidth;
    private int viewHeight;
    private String borderColor = "#39cdf4";
    private String circleColor = "#39cdf4";

    private boolean toggled = false;


    public VoicePlayProgressView(Context context) {
        super(context);
        initSizes();
        this.setOnClickListener(this);
    }

    public VoicePlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
        this.setOnClickListener(this);
    }


    private void initSizes() {
        strokeWidth = DensityUtils.dip2px(getContext(), 2);
        padding = DensityUtils.dip2px(getContext(), 12);
        shadowWidth = DensityUtils.dip2px(getContext(), 2);

    }

    Handler handler = new VoicePlayHandler(this);

    /**
     * The first call only sets started and later calls flip toggled; each call redraws.
     */
    public void toggle() {

        if (started) {
            if(toggled) {
                toggled = false;
            }else {
                toggled = true;
            }
        } else {
            started = true;
        }

        invalidate();
    }

    @Override
    public void onClick(View v) {
        toggle();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint;

        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        RectF oval = new RectF(0, 0, viewWidth, viewHeight);


        // Colors are parsed from strings on every draw, so setBorderColor and setCircleColor need
        // a string Color.parseColor accepts, such as #RRGGBB, or drawing throws
        // IllegalArgumentException. The circle below uses the last color set on the paint.
        if(sweepAngle  != 360) {
            paint.setColor(Color.parseColor(borderColor));
            canvas.drawArc(oval, 270, sweepAngle, true, paint);
            paint.setColor(Color.parseColor(circleColor));
        } else {
            paint.setColor(Color.parseColor("#00000000"));
            canvas.drawArc(oval, 270, sweepAngle, true, paint);
            paint.setColor(Color.parseColor("#00000000"));
        }
        // The radius comes from the width only while the wedge fills width and height, so the ring
        // is even only in a square view.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokeWidth, paint);
        if (this.toggled || started) {
        }


    }



    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }


    public void setCircleColor(String circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * Progress 50 gives 180 degrees and 100 is pinned to exactly 360, which hides the ring. Values
     * above 100 only clear started and do not redraw, and negative values sweep counter-clockwise.
     */
    public void setProgress(int progress) {
        if(progress > 100) {
            started = false;
        }else {
            sweepAngle = (int) (progress * 3.6);
            if(progress == 100){
                sweepAngle = 360;
            }
            invalidate();
        }

    }

}
