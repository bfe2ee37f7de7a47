/*
 * Keeps the banner dots in step with the looping pager. Each time a page is selected, it converts
 * the large pager index to a topic index and highlights only that dot. The scroll callbacks do
 * nothing.
 */
package com.gartenex.app.adapter;

import android.support.v4.view.ViewPager;

import com.gartenex.app.R;

public   class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
	
    final ListenAdapter adapter;
    
    public TopicPageChangeListener(ListenAdapter adapter) {
    	this.adapter = adapter;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // pagerAdapter maps the virtual page to a topic index. For example, with 3 dots and real
        // position 1, dot 1 gets dot_block and dots 0 and 2 get dot_blur.
        int realPosition =  adapter.pagerAdapter.getRealPosition(position);
        for (int i = 0; i <  adapter.imageViews.size(); i++) {
            if (i == realPosition) {
                ( adapter.imageViews.get(i)).setBackgroundResource(R.drawable.dot_block);
            } else {
                ( adapter.imageViews.get(i)).setBackgroundResource(R.drawable.dot_blur);
            }
        }
    }
}
