package com.gartenex.app.fragment;

import android.view.View;

import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.customview.ListenProgressVoiceView;

/**
 * Play tap on a row. Tapping another row than the one playing marks the old one finished and
 * stops it; the tapped row becomes the playing one and plays (or downloads first).
 */
class TaTopicFragment$ListenAdapter$4 implements View.OnClickListener {
    final TaTopicFragment$ListenAdapter adapter;
    final ListenBean bean;
    final ListenProgressVoiceView voiceView;

    TaTopicFragment$ListenAdapter$4(TaTopicFragment$ListenAdapter adapter, ListenBean bean, ListenProgressVoiceView voiceView) {
        this.adapter = adapter;
        this.bean = bean;
        this.voiceView = voiceView;
    }

    @Override
    public void onClick(View view) {
        TaTopicFragment fragment = adapter.fragment;
        if (fragment.mPlayingBean != null
                && !bean.getAudio().getFilePath().equals(fragment.mPlayingBean.getAudio().getFilePath())) {
            fragment.sendStopPlayEvent();
        }
        fragment.mPlayingBean = bean;
        voiceView.playWithListener(fragment.playListener);
    }
}
