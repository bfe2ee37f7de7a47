/*
 * Base list adapter that keeps its rows in the public mDatas list and hands row view creation to
 * subclasses through getItemLayout, which getView calls for each position. Item ids are just the
 * row positions. addAll appends rows and refreshes, while setmDatas replaces the whole list.
 */
package com.gartenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;

    public List<T> mDatas;

    public Context mContext;

    /**
     * Leaves mInflater null and mDatas empty. getCount then reports 0 rows, so subclasses that
     * inflate rows need the other constructor.
     */
    public ListDataAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<T>();
    }

    /**
     * The list is kept by reference, so the caller's own list object is the one that addAll later
     * grows.
     */
    public ListDataAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
    }

    public void addAll(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Covers a null list passed to this constructor.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getView forwards here unchanged. Subclasses build or reuse the row view and fill it from
     * mDatas at position.
     */
    protected abstract View getItemLayout(View convertView, int position,
            ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemLayout(convertView, position, parent);
    }

    public void setmDatas(List<T> datas) {
        // A null or empty list is ignored and the old rows stay, so this method cannot clear the
        // adapter.
        if (datas == null || datas.size() == 0) {
            return;
        }

        this.mDatas = datas;
        notifyDataSetChanged();
    }
}
