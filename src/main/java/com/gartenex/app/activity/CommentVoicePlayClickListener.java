/*
 * Starts or toggles playback of one comment's voice: the tapped view becomes the activity's
 * current progress view with the shared play listener, then its own click is triggered. If the
 * play bar is visible after that, the activity is told which comment index is playing and plays
 * that comment's audio.
 */
package com.gartenex.app.activity;

import android.view.View;

import com.gartenex.app.bean.CommentBean;
import com.gartenex.app.customview.ListenProgressVoiceView;

class CommentVoicePlayClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final ListenProgressVoiceView voiceView;
	final int position;
	final CommentBean comment;

	CommentVoicePlayClickListener(CommentListAdapter adapter,
								  ListenProgressVoiceView voiceView, int position, CommentBean comment) {
		this.adapter = adapter;
		this.voiceView = voiceView;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.progressVoiceView = voiceView;
		adapter.activity.progressVoiceView.setDetailPlayListener(adapter.activity.detailPlayListener);
		voiceView.triggerClick();
		// Checked after triggerClick, so it reflects the state that click left.
		if (adapter.activity.playBar.getVisibility() == View.VISIBLE) {
			adapter.activity.setProgressVoiceView(position);
			adapter.activity.doAudioPlay(comment.getAudio());
		}
	}
}
