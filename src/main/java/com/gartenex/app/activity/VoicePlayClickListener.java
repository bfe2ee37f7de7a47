/*
 * Handles taps on the post's own voice: this view becomes the activity's current progress view
 * with the shared play listener, then its click is triggered. If the play bar is visible
 * afterwards, -1 goes to setProgressVoiceView and the post's audio from details is played, where
 * CommentVoicePlayClickListener passes a comment's index and audio.
 */
package com.gartenex.app.activity;

import android.view.View;

import com.gartenex.app.customview.ListenProgressVoiceView;

class VoicePlayClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final ListenProgressVoiceView voiceView;

	VoicePlayClickListener(CommentListAdapter adapter, ListenProgressVoiceView voiceView) {
		this.adapter = adapter;
		this.voiceView = voiceView;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.progressVoiceView = voiceView;
		adapter.activity.progressVoiceView.setDetailPlayListener(adapter.activity.detailPlayListener);
		voiceView.triggerClick();
		if (adapter.activity.playBar.getVisibility() == View.VISIBLE) {
			adapter.activity.setProgressVoiceView(-1);
			adapter.activity.doAudioPlay(adapter.activity.details.getAudio());
		}
	}
}
