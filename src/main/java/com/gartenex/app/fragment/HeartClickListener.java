/*
 * Turns a click on an item's like control into one call to the adapter's doHeart, handing it the
 * item's vid, its list position, the requested state and the views it may update.
 */
package com.gartenex.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenex.app.bean.ListenBean;

class HeartClickListener implements View.OnClickListener {
    final TaTopicFragment.ListenAdapter adapter;
    final int position;
    final ListenBean listenBean;
    final ImageView ivLike;
    final TextView tvLikeNum;
    final View flLike;
    final TextView tvAdd;
    final TextView tvDel;

    HeartClickListener(TaTopicFragment.ListenAdapter adapter, int position, ListenBean listenBean, ImageView ivLike, TextView tvLikeNum, View flLike, TextView tvAdd, TextView tvDel) {
        this.adapter = adapter;
        this.position = position;
        this.listenBean = listenBean;
        this.ivLike = ivLike;
        this.tvLikeNum = tvLikeNum;
        this.flLike = flLike;
        this.tvAdd = tvAdd;
        this.tvDel = tvDel;
    }

    @Override
    public void onClick(View view) {
        // toggle the current like state of the item
        String newState = "0".equals(adapter.mDatas.get(position).getHasLove()) ? "1" : "0";
        // The current state is read from adapter.mDatas at this position rather than from
        // listenBean; "0" sends "1", while "1" or any other value, null included, sends "0".
        adapter.doHeart(listenBean.getVid(), position, newState, ivLike, tvLikeNum, flLike, tvAdd, tvDel);
    }
}
