/*
 * Serves a fixed list of pre-built guide views to the ViewPager. Each page's key object is the
 * View itself: it is added to the pager on instantiate and removed on destroy, which is why
 * isViewFromObject compares by identity.
 */
package com.gartenex.app.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter for guide page.
 */
class GuidePagerAdapter extends PagerAdapter {
	final WhatsQiaqia activity;
	final ArrayList views;

	GuidePagerAdapter(WhatsQiaqia activity, ArrayList views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// The page count equals the list size, e.g. three views give pages 0 to 2, which matches
		// GuidePageChangeListener's cases.
		return views.size();
	}
}
