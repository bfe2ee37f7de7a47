package com.gartenex.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.gartenex.app.bean.RecycleBin;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount is called from the constructor before subclass fields are set.
        // Overrides must therefore return a constant.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A view type of -1 skips recycling, so getView receives null and its view is never put
        // in the bin.
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != -1)
            view = recycleBin.getScrapView(position, viewType);
        // getView must return a non-null view, because the view is added to the container and
        // also used as the page key.
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != -1)
            recycleBin.addScrapView(view, position, viewType);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself.
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

}
