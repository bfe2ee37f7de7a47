/*
 * Draws a filled white circle centered in the view, with its radius inset by a padding from half
 * the view's width. The constructor converts the three dimensions from dips to pixels once, and
 * onDraw reads only the padding.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.utils.DensityUtils;

class CircleDotView extends View {
	private int padding;
	private int size;
	private int strokeWidth;

	public CircleDotView(Context context) {
		super(context);
		initDimensions();
	}

	private void initDimensions() {
		padding = DensityUtils.dip2px(getContext(), 2);
		size = DensityUtils.dip2px(getContext(), 12);
		strokeWidth = DensityUtils.dip2px(getContext(), 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#324065"));
		paint.setStrokeWidth(1);
		paint.setColor(getResources().getColor(R.color.white));
		paint.setStyle(Paint.Style.FILL);
		// The radius comes from the width alone. For example, a width of 40 px and a padding of 4
		// px give a radius of 16 px.
		canvas.drawCircle(width/2, height/2, width/2-padding, paint);
		
	}
}
