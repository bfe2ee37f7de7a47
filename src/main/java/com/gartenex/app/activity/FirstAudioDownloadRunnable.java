/*
 * Wraps the listener's DetailsActivity.downloadFirstAudio call as a Runnable so it can be handed
 * to a thread pool.
 */
package com.gartenex.app.activity;

class FirstAudioDownloadRunnable implements Runnable {

	final DetailsResponseListener listener;

	FirstAudioDownloadRunnable(DetailsResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.downloadFirstAudio();
	}

}
