package com.gartenex.app.bean;

import android.util.SparseArray;
import android.view.View;

/**
 * Page views taken off a pager, kept per view type for RecyclingPagerAdapter to reuse. A view
 * scrapped at the same position is preferred, otherwise any view of that type.
 */
public class RecycleBin {
    private SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
    }

    public View getScrapView(int position, int viewType) {
        SparseArray<View> scrap = scrapViews[viewType];
        if (scrap.size() == 0) {
            return null;
        }
        int index = scrap.indexOfKey(position);
        if (index < 0) {
            index = scrap.size() - 1;
        }
        View view = scrap.valueAt(index);
        scrap.removeAt(index);
        return view;
    }

    public void addScrapView(View scrap, int position, int viewType) {
        scrapViews[viewType].put(position, scrap);
    }
}
