/*
 * A round play button for list rows made of stacked children: an idle circle, a sweeping loading
 * indicator, a progress ring and a centred icon. updateUI picks the visible layer for the three
 * listen states (100 idle, 110 downloading, 120 playing). Clicks on the frame drive the state
 * machine and download through FileManager when the clip is not cached. play toggles by posting a
 * PlaybackState with index 1 to start or 2 to stop on the default EventBus. setPosition must be
 * called for each bound row so the playing row is restored after recycling.
 */
package com.gartenex.app.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gartenex.app.R;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.FileDownloadListener;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.VoicePlayCallback;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.net.AppServerApi;

import de.greenrobot.event.EventBus;

public class ListenVoiceView extends FrameLayout implements View.OnClickListener {

	VoicePlayProgressView progressView;
	SweepProgressView loadingView;
	private CircleDotView idleView;
	private ImageView playIcon;
	private VoiceBean voiceBean;
	boolean isDownloading = false;
	boolean isPlaying = false;
	private FileManager fileCache;
	// 状态: 100 默认, 110 下载中, 120 已下载/播放中
	private int listenStatus = 100;
	int playPosition = -1;
	int position = -1;
	private FileDownloadListener downloadCallback = new ListenVoiceDownloadListener(
			this);

	private VoicePlayCallback playCallback = new ListenVoicePlayListener(this);

	public ListenVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();

	}

	public ListenVoiceView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Mode 100 hides the loading and progress layers and shows the idle circle. Modes 110 and 120
	 * leave the idle circle visible beneath and show the loading or progress layer on top. Other
	 * values are stored but change nothing.
	 */
	void updateUI(int mode) {
		listenStatus = mode;
		Log.d("ListenVoiceView", "updateUI==> LISTEN_STATUS..." + listenStatus);

		switch (mode) {
		case 100:
			loadingView.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
			idleView.setVisibility(View.VISIBLE);
			playIcon.setBackgroundResource(R.drawable.icon_play_default_minimum);
			break;
		case 110:
			progressView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			playIcon.setBackgroundResource(R.drawable.icon_play_loading_minimum);
			break;
		case 120:
			loadingView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			playIcon.setBackgroundResource(R.drawable.icon_play_loading_minimum);
			break;
		}

	}

	private void reportPlayCount(VoiceBean voice) {
		Logger.debug("ListenVoiceView", "=>reportPlayCount...aid:" + voice.getAid());
		AppServerApi.getInstance(getContext()).playCount(voice.getAid(),
				new ListenVoiceReportListener(this),
				new ListenVoiceReportErrorListener(this));
	}

	private void createFileCache() {
		fileCache = new FileManager();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		createFileCache();
		idleView = new CircleDotView(getContext());
		loadingView = new SweepProgressView(getContext());
		progressView = new VoicePlayProgressView(getContext());
		progressView.setBorderColor("#00C4F8");
		progressView.setCircleColor("#39cdf4");

		playIcon = new ImageView(getContext());
		playIcon.setBackgroundResource(R.drawable.icon_play_default_minimum);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		playIcon.setLayoutParams(lp);

		// Children are added in drawing order, so loading and progress cover the idle circle and
		// the icon stays on top of all of them.
		addView(idleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(loadingView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(progressView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(playIcon);

		// Clickable is cleared after the children are built, because VoicePlayProgressView sets
		// its own click listener, which makes it clickable; otherwise it would swallow taps meant
		// for this frame.
		idleView.setClickable(false);
		loadingView.setClickable(false);
		progressView.setClickable(false);
		playIcon.setClickable(false);

		updateUI(listenStatus);

		this.setOnClickListener(this);
	}

	/**
	 * Whether this starts or stops depends only on isPlaying, not on listenStatus, so setPosition
	 * has to keep isPlaying right for recycled rows. Starting records playPosition and reports the
	 * play count; stopping clears playPosition.
	 */
	public void play() {
		// 重文件缓存地址取出缓存
		String filePath = fileCache.getDownloadPath(voiceBean.getUrl());
		Logger.debug("ListenVoiceView", "play==> voiceBean.getUrl())..." + voiceBean.getUrl());
		Logger.debug("ListenVoiceView", "play==> filePath)..." + filePath);

		PlaybackState msg = new PlaybackState();
		msg.setTarget(playCallback);

		voiceBean.setFilePath(filePath);
		msg.setVoice(voiceBean);

		if (isPlaying) {
			playPosition = -1;
			msg.setIndex(2);
			isPlaying = false;
		} else {
			Logger.debug("ListenVoiceView", "  playPosition==》..." + playPosition);
			playPosition = position; // 需重写这个值与当前的item位置相同
			reportPlayCount(voiceBean);

			isPlaying = true;
			msg.setIndex(1);
		}

		EventBus.getDefault().post(msg);
	}

	@Override
	public void onClick(View v) {
		Logger.debug("ListenVoiceView", "onClick==> LISTEN_STATUS..." + listenStatus);

		if (voiceBean == null) {
			return;
		}

		if (listenStatus == 100) {

			String url = voiceBean.getUrl();
			if (url != null) {
				// 本地已下载
				if (fileCache.fileExists(fileCache.getDownloadPath(url))) {
					updateUI(120);
					play();
				} else {
					updateUI(110);
					isDownloading = true;
					fileCache.downloadFile(fileCache.getDownloadPath(url), url, downloadCallback);
					Logger.debug("ListenVoiceView", "downLoad==> url...fiePath" + url
							+ "..." + fileCache.getDownloadPath(url));
				}
			}
		} else if (listenStatus == 110) {

			// While isDownloading is set the click is ignored; only after it is cleared does a
			// click in 110 start playback.
			if (!isDownloading) {
				updateUI(120);
				play();
			}
		} else if (listenStatus == 120) {
			// The view resets to idle first; play then still sees isPlaying true and posts the
			// stop message.
			updateUI(100);
			play();
		}
	}

	/**
	 * Called when the view is bound to a row. Only the row matching playPosition shows the
	 * progress layer and counts as playing.
	 */
	public void setPosition(int position) {
		this.position = position;
		isPlaying = position == playPosition;

		if (position == playPosition) {
			updateUI(120);
		} else {
			updateUI(100);
		}
	}

	/**
	 * Only stores the bean and does not reset the state, so what the row shows is left to
	 * setPosition.
	 */
	public void setVoiceData(VoiceBean voiceData) {
		this.voiceBean = voiceData;
	}
}
