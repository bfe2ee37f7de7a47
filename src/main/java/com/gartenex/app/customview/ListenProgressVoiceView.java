/*
 * A chat-style voice bubble whose width grows with the clip's duration. Its progress bar shows
 * download progress as primary progress and playback as secondary progress. A click walks a
 * three-state machine held in listenStatus: 100 idle, 110 downloading, 120 playing. Playback
 * itself is not done here; play, playDefault and stop post a PlaybackState on the default EventBus
 * carrying the voice, a target callback and index 1 to start or 2 to stop. Downloads go through
 * DownloadManager, and progress and state reach the view through setDownLoadProgress,
 * setPlayProgress and updateUI. Clicks do nothing until setVoiceData has been given a bean.
 */
package com.gartenex.app.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.DownloadListener;
import com.gartenex.app.common.DownloadManager;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.VoicePlayCallback;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.DensityUtils;
import com.gartenex.app.utils.TimeUtil;

import de.greenrobot.event.EventBus;

/**
 * 
 * 带进度的播放界面
 * 
 */
public class ListenProgressVoiceView extends FrameLayout implements
		View.OnClickListener {

	private ImageView ivPlay;
	private View llClick = null;
	private Context context;

	private static final String TAG = "ListenProgressVoiceView";
	// 状态: 100 默认, 110 下载中, 120 已下载/播放中
	private int listenStatus = 100;
	private FileManager fileCache;
	VoiceBean voiceBean;
	VoicePlayCallback detailPlayListener = null;
	private int screenWidth;

	private int offset = 0;
	private TextView durationText;
	private ProgressBar progressBar;

	boolean isPlaying = false;
	boolean isLoading = false;

	// 每秒的像素
	private float pxPerSecond = 1.1111112f;

	// 基础框的宽度
	private int baseWidth = 200;
	// 最大框的宽度
	private int maxWidth = 450;

	protected LayoutInflater inflater;
	private View contentView;

	public ListenProgressVoiceView(Context context) {
		super(context);
		initView(context);
	}

	// 当列表每个item位置改变时重写这个值
	private int position = -1;
	int playPosition = -1;

	Handler handler;

	private VoicePlayCallback playListener;

	public ListenProgressVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		createFileCache();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.layout_chatfrom_voice, null);
		this.ivPlay = (ImageView) contentView
				.findViewById(R.id.iv_voice_player);
		this.llClick = contentView.findViewById(R.id.rl_chatfrom_voice);
		this.progressBar = (ProgressBar) contentView
				.findViewById(R.id.progress_bar);
		this.durationText = (TextView) contentView
				.findViewById(R.id.tv_chatfrom_voice_time);
		addView(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// These replace the field defaults: maxWidth leaves an 84dp margin and baseWidth is half
		// of it. On a 1080px screen at density 3, 84dp is 252px, so maxWidth is 828 and baseWidth
		// 414.
		screenWidth = DensityUtils.getScreenWidth(context);
		maxWidth = screenWidth - DensityUtils.dip2px(this.context, 84);
		baseWidth = maxWidth / 2;
		this.setClickable(true);
	}

	private void reportPlayCount(VoiceBean voice) {
		Logger.debug(TAG, "=>reportPlayCount...aid:" + voice.getAid());
		AppServerApi.getInstance(getContext()).playCount(voice.getAid(),
				new ListenProgressReportListener(this),
				new ListenProgressReportErrorListener(this));
	}

	/**
	 * Both callbacks are built with this view so their results come back here; downloadCallback is
	 * passed to the downloads started in onClick, and playCallback is the target for playDefault
	 * and stop.
	 */
	private DownloadListener downloadCallback = new ListenProgressDownloadListener(
			this);

	private VoicePlayCallback playCallback = new ListenProgressPlayListener(
			this);

	private void createFileCache() {
		fileCache = new FileManager();
	}

	/**
	 * Posts the stop request (index 2) with the internal playCallback as target, whatever listener
	 * started playback, and clears playPosition. listenStatus is left alone; onClick resets it
	 * first. voiceBean must be set or getUrl throws a NullPointerException.
	 */
	public void stop() {
		String filePath = fileCache.getDownloadPath(voiceBean.getUrl());
		Logger.debug(TAG, "stop==> mVoiceBean.getUrl())..." + voiceBean.getUrl());
		Logger.debug(TAG, "stop==> filePath)..." + filePath);

		PlaybackState msg = new PlaybackState();
		msg.setTarget(playCallback);

		voiceBean.setFilePath(filePath);
		msg.setVoice(voiceBean);

		playPosition = -1;

		msg.setIndex(2);
		isPlaying = false;

		EventBus.getDefault().post(msg);
	}

	/**
	 * Mode 100 resets both bars and both flags, then refills the download bar when the clip is
	 * already cached, so a cached clip shows as downloaded. Mode 110 only clears playback progress
	 * and 120 only fills the download bar; neither touches isLoading or isPlaying. Other values
	 * are stored but change nothing visible.
	 */
	public void updateUI(int mode) {
		listenStatus = mode;
		Log.d(TAG, "updateUI==> LISTEN_STATUS..." + listenStatus);
		switch (mode) {
		case 100:
			setDownLoadProgress(0);
			isLoading = false;
			isPlaying = false;
			if (voiceBean != null && fileCache.fileExists(fileCache.getDownloadPath(voiceBean.getUrl()))) {
				setDownLoadProgress(100);
			}
			setPlayProgress(0);
			ivPlay.setBackgroundResource(R.drawable.icon_play_default);
			break;
		case 110:
			setPlayProgress(0);
			ivPlay.setBackgroundResource(R.drawable.icon_play_loading);
			break;
		case 120:
			setDownLoadProgress(100);
			ivPlay.setBackgroundResource(R.drawable.icon_play_loading);
			break;
		}

	}

	/**
	 * Sends the same start message as playDefault but targets the caller's listener, and reports
	 * the play count before posting instead of after. playPosition takes the current row position.
	 */
	public void play(VoicePlayCallback listener) {

		String filePath = fileCache.getDownloadPath(voiceBean.getUrl());
		Logger.debug(TAG, "play==> mVoiceBean.getUrl())..." + voiceBean.getUrl());
		Logger.debug(TAG, "play==> filePath)..." + filePath);

		PlaybackState msg = new PlaybackState();
		msg.setTarget(listener);

		voiceBean.setFilePath(filePath);
		msg.setVoice(voiceBean);

		Logger.debug(TAG, "  playPosition==》..." + playPosition);
		playPosition = position;
		reportPlayCount(this.voiceBean);

		isPlaying = true;
		msg.setIndex(1);

		EventBus.getDefault().post(msg);

	}

	public void playDefault() {

		String filePath = fileCache.getDownloadPath(voiceBean.getUrl());
		Logger.debug(TAG, "play==> mVoiceBean.getUrl())..." + voiceBean.getUrl());
		Logger.debug(TAG, "play==> filePath)..." + filePath);

		PlaybackState msg = new PlaybackState();
		msg.setTarget(playCallback);

		voiceBean.setFilePath(filePath);
		msg.setVoice(voiceBean);

		Logger.debug(TAG, "  playPosition==》..." + playPosition);
		playPosition = position;
		isPlaying = true;
		msg.setIndex(1);

		EventBus.getDefault().post(msg);
		reportPlayCount(this.voiceBean);
	}

	/**
	 * The listener stays in playListener, so later clicks on this view also play through it
	 * instead of the internal callback.
	 */
	public void playWithListener(VoicePlayCallback listener) {
		playListener = listener;
		onClick(this);
	}

	public void triggerClick() {
		onClick(this);
	}

	public ImageView getIvPlay() {
		return ivPlay;
	}

	public View getLlClick() {
		return llClick;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(TAG, "=>onClick LISTEN_STATUS..." + listenStatus);

		if (voiceBean == null) {
			return;
		}

		// In 100 a cached file plays at once; otherwise the download starts and the view waits in
		// 110. A null URL leaves the click with no effect.
		if (listenStatus == 100) {

			String url = voiceBean.getUrl();
			if (url != null) {
				// 本地已下载
				if (fileCache.fileExists(fileCache.getDownloadPath(url))) {
					updateUI(120);
					if (playListener != null) {
						play(playListener);
					} else {
						playDefault();
					}
				} else {
					updateUI(110);
					isLoading = true;
					voiceBean.setFilePath(fileCache.getDownloadPath(url));
					DownloadManager.getInstance().download(voiceBean, downloadCallback);
					Logger.debug(TAG, "downLoad==> url...fiePath" + url + "..."
							+ fileCache.getDownloadPath(url));
				}
			}
		} else if (listenStatus == 110) {

			// Clicks in 110 are ignored while isLoading is set; a click plays only after it has
			// been cleared.
			if (!isLoading) {
				updateUI(120);

				if (playListener != null) {
					play(playListener);
				} else {
					playDefault();
				}
			}
		} else if (listenStatus == 120) {
			updateUI(100);
			stop();
		}
	}

	public void setDetailPlayListener(VoicePlayCallback playListener) {
		this.detailPlayListener = playListener;
	}

	public void setDownLoadProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Any positive playback progress while not in 120 forces the view into 120 and marks it
	 * playing.
	 */
	public void setPlayProgress(int progress) {

		if (progress > 0 && listenStatus != 120) {
			ivPlay.setBackgroundResource(R.drawable.icon_play_loading);
			listenStatus = 120;
			isPlaying = true;
		}
		progressBar.setSecondaryProgress(progress);

	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setVoiceData(VoiceBean voice) {

		if (voice == null) {
			Logger.debug(TAG, "  setVoiceData==》...voiceData==null");
			return;
		}

		this.voiceBean = voice;

		voiceBean.setFilePath(fileCache.getDownloadPath(voiceBean.getUrl()));

		// Detaches the single inflated contentView so it can be added again with a new width;
		// adding a view that still has a parent throws IllegalStateException.
		removeAllViews();

		Logger.debug(TAG, "voiceData.getDuration()..." + voice.getDuration());

		// Width is baseWidth plus duration times pxPerSecond, capped at maxWidth. With baseWidth
		// 414, a 30-second clip adds (int)(30 × 1.1111112) = 33, giving 447.
		int length = baseWidth
				+ (int) (Integer.valueOf(voice.getDuration()) * pxPerSecond);
		if (length > maxWidth) {
			length = maxWidth;
		}
		addView(contentView, length, LayoutParams.WRAP_CONTENT);
		// 设置语音时长
		durationText.setText(TimeUtil.formatDuration(voice.getDuration()));
		updateUI(100);
		contentView.setClickable(true);
	}

}
