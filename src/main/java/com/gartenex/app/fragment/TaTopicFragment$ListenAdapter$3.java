package com.gartenex.app.fragment;

import android.view.animation.Animation;

/**
 * When the praise animation ends the rows are bound again from their beans.
 */
class TaTopicFragment$ListenAdapter$3 implements Animation.AnimationListener {
    final TaTopicFragment$ListenAdapter adapter;

    TaTopicFragment$ListenAdapter$3(TaTopicFragment$ListenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
