/*
 * A record panel made of a round record button with a progress ring, volume waves on both sides,
 * hint texts and a cancel button. Clicks are turned into message codes sent to a RecordHandler,
 * and RECORD_STATE picks which code the record button sends. startRecord writes a timestamped
 * .voice file through VoiceRecorder, requests audio focus through the chat service and schedules a
 * RecordVolumeTask every 80ms. The view must be inflated from XML so that onFinishInflate builds
 * the button, waves and recorder, and setServer must be called before recording starts.
 */
package com.gartenex.app.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.ResultDispatcher;
import com.gartenex.app.common.VoicePlayCallback;
import com.gartenex.app.service.ChatServiceBinder;
import com.gartenex.app.utils.AudioSwitchUtil;
import com.gartenex.app.utils.DensityUtils;
import com.gartenex.app.utils.TimeUtil;
import com.gartenex.app.utils.ToastUtil;

import java.io.File;
import java.util.Timer;

import org.webrtc.VoiceRecorder;

public class RecordView extends RelativeLayout implements View.OnClickListener,
		View.OnLongClickListener {

	RecordProgressView recordButton;
	TextView hintText;
	TextView actionText;
	ImageView cancelButton;
	long validTime = 0;
	long voiceTime = 0;
	long startTime = 0;
	String recordFilePath = null;

	ProgressCallback recordInterface;

	ChatServiceBinder chatService;

	private VoiceWaveView leftWave;
	private VoiceWaveView rightWave;
	Timer timer;

	VoiceRecorder recorder;

	int attributeType;

	RECORD_STATE state;
	public boolean isRecord;
	Context context;
	private RelativeLayout topLayout;
	private RelativeLayout micContainer;
	private RelativeLayout leftWaveLayout;
	private RelativeLayout rightWaveLayout;
	private float density;
	float elapsedSeconds;

	String tag = "RecordView";

	Runnable recordRunnable = new RecordTimerThread(this);

	/**
	 * Field initialisers run before this body, so handler and messageListener, though declared
	 * further down, already exist when the listener is registered with ResultDispatcher. The
	 * layout is inflated straight into this view, so its children are present when onFinishInflate
	 * looks them up.
	 */
	public RecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.recordview, this, true);

		ResultDispatcher.getInstance().setThirdListener(messageListener);
	}

	/**
	 * 
	 * 更新录音显示音量的动画
	 * 
	 */
	final void updateVolume(float volume, boolean visibility) {

		// Only the false case hides the waves; startRecord, not this method, makes them visible
		// again. The volume is passed on either way.
		if (visibility == false) {
			leftWaveLayout.setVisibility(View.INVISIBLE);
			rightWaveLayout.setVisibility(View.INVISIBLE);
		}

		leftWave.setVolume(volume);
		rightWave.setVolume(volume);

		leftWave.invalidate();
		rightWave.invalidate();

	}

	/**
	 * Returns false without side effects when no SD card is mounted. A missing directory is
	 * created and the file is named by the current timestamp. A -1 from StartRecord shows the
	 * microphone dialog and returns false, and any exception is logged and also yields false.
	 */
	final boolean startRecord() {
		boolean result = false;
		if (!AudioSwitchUtil.isSdCardMounted())
			return false;

		String path = AppConfig.recordPath;

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		recordFilePath = path + TimeUtil.currentTimestamp() + ".voice";

		try {
			System.out.println(recordFilePath);
			if (recorder.StartRecord(recordFilePath, 0, false, true,
					VoiceRecorder.kHighQuality) == -1) {
				showErrorDialog();
			} else {
				// Audio focus is requested only after recording has started, with recordCallback
				// as the callback; chatService stays null until setServer gives it a binder.
				chatService.requestAudioFocus(recordCallback);
				result = true;
				leftWaveLayout.setVisibility(View.VISIBLE);
				rightWaveLayout.setVisibility(View.VISIBLE);
				// Every successful start makes a new Timer that runs RecordVolumeTask after 80ms
				// and then every 80ms.
				timer = new Timer();
				timer.schedule(new RecordVolumeTask(this), 80,
						80);
				result = true;
			}
			Logger.debug(tag, "start recording");
		} catch (Exception e) {
			Logger.error(tag, "recording error", e);
			e.printStackTrace();
		}
		return result;
	}

	private void showErrorDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(context,
				context.getResources().getString(R.string.str_access_micphone),
				context.getResources().getString(R.string.str_microphone_in_use),
				context.getResources().getString(R.string.str_iknow),
				context.getResources().getString(R.string.str_setting));
		dialog.show();

		// The click listener receives both this view and the dialog.
		dialog.setListener(new MicDialogClickListener(this, dialog));
	}

	final void resetUI() {
		recordButton.setSpace(0);
		recordButton.setRecordState(false);
		recordButton.invalidate();
	}

	public void cancelRecord() {
		handler.sendEmptyMessage(4101);
	}

	/**
	 * Returns the View's own Handler from its attached window, not the RecordHandler held in the
	 * handler field that setMessage, cancelRecord and onClick use.
	 */
	@Override
	public Handler getHandler() {
		return super.getHandler();
	}

	public boolean getIsRecord() {
		return isRecord;
	}

	public String getRecordFileNamePath() {
		return recordFilePath;
	}

	public long getRecordValidTime() {
		return validTime;
	}

	public long getRecordVoiceTime() {
		return voiceTime;
	}

	@Override
	public void onClick(View v) {
		// The record button sends one message code per state, and the cancel button shares its
		// code with cancelRecord; this method does not change the state.
		if (v == recordButton) {
			switch (state) {
			case START:
				handler.sendEmptyMessage(4097);
				break;

			case END:
				handler.sendEmptyMessage(4098);
				break;

			case PLAY:
				handler.sendEmptyMessage(4099);
				break;
			case PLAY_END:
				handler.sendEmptyMessage(4100);
				break;
			}
		} else {
			if (v.getId() == R.id.imgbtn_record_cancel) {
				handler.sendEmptyMessage(4101);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topLayout = (RelativeLayout) findViewById(R.id.rl_view_top);
		micContainer = (RelativeLayout) findViewById(R.id.rl_record_mic);
		leftWaveLayout = (RelativeLayout) findViewById(R.id.rl_view_left_wave);
		rightWaveLayout = (RelativeLayout) findViewById(R.id.rl_view_right_wave);

		cancelButton = (ImageView) findViewById(R.id.imgbtn_record_cancel);
		cancelButton.setOnClickListener(this);

		hintText = (TextView) findViewById(R.id.tv_record_operate_hint);
		actionText = (TextView) findViewById(R.id.tv_record_start);
		density = getResources().getDisplayMetrics().density;

		System.out.println("density=" + density);

		if (recordButton == null) {
			recordButton = new RecordProgressView(context, density,
					AppConfig.recordOuterRadius, AppConfig.recordStrokeWidth,
					AppConfig.recordInnerRadius, AppConfig.recordBitmapRadius);
			recordButton.setOnClickListener(this);

			recordButton.setOnLongClickListener(this);
		}
		recordButton.setBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.mainpage_mic_bg));

		micContainer.addView(recordButton);

		if (leftWave == null) {
			leftWave = new VoiceWaveView(context, true);
		}

		leftWaveLayout.addView(leftWave);

		if (rightWave == null) {
			rightWave = new VoiceWaveView(context, false);
		}

		rightWaveLayout.addView(rightWave);

		state = RECORD_STATE.START;
		recorder = new VoiceRecorder();
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so lifting the finger still delivers a
		// normal click after the toast.
		if (v == recordButton) {
			ToastUtil.getInstance()
					.showToast(context.getString(R.string.str_long_time_click));
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setAttribute(int attributeType) {
		switch (attributeType) {
		case 1:
			this.attributeType = attributeType;
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) topLayout
					.getLayoutParams();

			params.height = DensityUtils.dip2px(context, 113);
			params = (android.widget.RelativeLayout.LayoutParams) micContainer
					.getLayoutParams();

			params.height = DensityUtils.dip2px(context, 73);
			params.width = DensityUtils.dip2px(context, 73);

			params = (android.widget.RelativeLayout.LayoutParams) leftWaveLayout
					.getLayoutParams();
			params.height = DensityUtils.dip2px(context, 73);

			params = (android.widget.RelativeLayout.LayoutParams) rightWaveLayout
					.getLayoutParams();
			params.height = DensityUtils.dip2px(context, 73);

			params = (android.widget.RelativeLayout.LayoutParams) hintText
					.getLayoutParams();
			params.bottomMargin = 5;
			hintText.setTextSize(10.0f);

			actionText.setTextSize(12.0F);
			actionText.setText(context.getString(R.string.str_no_speaking));

			params = (android.widget.RelativeLayout.LayoutParams) cancelButton
					.getLayoutParams();

			params.height = DensityUtils.dip2px(context, 40);
			params.width = DensityUtils.dip2px(context, 40);

			recordButton.setSizes(34, 2.0f, 32, 34);

			recordButton.invalidate();

			if (this.attributeType == 1) {
				recordButton.setBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.mainpage_mic_big_bg));
			} else {
				recordButton.setBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.mainpage_mic_bg));
			}
			cancelButton.setBackgroundResource(R.drawable.mainpage_mic_bg_back);
			leftWave.setDistanceCenterLenght(31);
			leftWave.invalidate();
			break;

		default:
			break;
		}

	}

	public void setMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	Handler handler = new RecordHandler(this);

	private IntResultCallback messageListener = new RecordPhoneStateListener(this);

	public void setRecordInterface(ProgressCallback progressCallback) {
		this.recordInterface = progressCallback;
	}

	/**
	 * A null binder is only logged, and any earlier service stays in place.
	 */
	public void setServer(ChatServiceBinder chatBinder) {
		if (chatBinder != null) {
			Logger.debug(tag, "=>setServer...if chatBinder not null");
			chatService = chatBinder;
		} else {
			Logger.debug(tag, "=>setServer...if chatBinder is null");
		}
	}

	VoicePlayCallback recordCallback = new RecordVoicePlayListener(this);

	enum RECORD_STATE {

		START, END, PLAY, PLAY_END
	}

}
