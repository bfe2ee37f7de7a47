/*
 * Inflates common_include_top_view into this layout and keeps the left and middle TextViews.
 * Callers set their text by string resource id, attach a click handler to the left one, and
 * recolor the whole bar.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenex.app.R;

/**
 * 页面顶部标题栏：左边文字按钮、中间标题
 */
public class CommonIncludeTopView extends RelativeLayout {

	private TextView leftText;
	private TextView middleText;

	public CommonIncludeTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_include_top_view, this, true);
		leftText = (TextView) findViewById(R.id.commont_top_View_left);
		middleText = (TextView) findViewById(R.id.commont_top_View_middle);
	}

	public void setLeftTv(int resId) {
		leftText.setText(resId);
	}

	public void setMiddleTv(int resId) {
		middleText.setText(resId);
	}

	/**
	 * Only the left text gets a listener; the middle title has no click hook here.
	 */
	public void setLeftTvClikListener(View.OnClickListener listener) {
		leftText.setOnClickListener(listener);
	}

	/** 整个标题栏的背景色，参数是颜色资源 */
	public void setRltvBg(int colorResId) {
		// Takes a color resource id, not a color value; an id that names no resource makes
		// getColor throw.
		setBackgroundColor(getResources().getColor(colorResId));
	}
}
