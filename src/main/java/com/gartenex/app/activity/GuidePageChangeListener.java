/*
 * Keeps the three-page guide's indicators in step with the ViewPager. On each page selection it
 * marks the matching dot as selected and the other two as normal. It shows the login text on pages
 * 0 and 1 and the login button only on page 2. Scroll callbacks are empty, and positions outside 0
 * to 2 change nothing.
 */
package com.gartenex.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.gartenex.app.R;

/**
 * OnPageChangeListener for guide page.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final WhatsQiaqia activity;

	public GuidePageChangeListener(WhatsQiaqia activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.loginText.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
			// between pages.
			activity.loginButton.setVisibility(View.INVISIBLE);
			activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_selected));
			activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_normal));
			activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_normal));
			break;
		case 1:
			activity.loginText.setVisibility(View.VISIBLE);
			activity.loginButton.setVisibility(View.INVISIBLE);
			activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_normal));
			activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_selected));
			activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_normal));
			break;
		case 2:
			// On the last page the text and the button swap, so the login button is visible only
			// there.
			activity.loginText.setVisibility(View.INVISIBLE);
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.dot1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_normal));
			activity.dot2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_normal));
			activity.dot3.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_dot_selected));
			break;
		}
	}
}
