/*
 * Inflates activity_header into this layout. setTitle changes header_title, and a tap on
 * header_back goes to the hosting activity's back handling.
 */
package com.gartenex.app.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenex.app.R;

/**
 * 页面标题栏：左侧返回，中间标题
 */
public class ActivityHeader extends RelativeLayout implements View.OnClickListener {

	private TextView titleView;

	public ActivityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.activity_header, this, true);
		titleView = (TextView) findViewById(R.id.header_title);
		findViewById(R.id.header_back).setOnClickListener(this);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	/**
	 * Back goes through the activity's onBackPressed, so screens that confirm before leaving still
	 * ask.
	 */
	@Override
	public void onClick(View view) {
		// When the view's context is not an Activity, for example a wrapped context, the tap does
		// nothing.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).onBackPressed();
		}
	}
}
