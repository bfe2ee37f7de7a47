/*
 * Wraps a native voice engine from the jingle_peerconnection_so library behind a lazily created
 * singleton, and most public methods pass their arguments straight to static native methods and
 * return the native long status. CreateVoiceEngine initializes the Android globals while no
 * context is stored, then hands this object and a context to native code. Run starts capture then
 * playback, and Stop stops both, keeping a Java-side running flag in step. onUserSpeech turns a
 * long[] of speaker ids into strings for the listener set by RegisterUserSpeechListener.
 */
package org.webrtc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VoiceChatEngine {

	private static final String TAG = "VoiceChatEngine";
	/**
	 * Volatile so the unlocked first check in getInstance sees a fully constructed instance
	 * published by another thread.
	 */
	private static volatile VoiceChatEngine mInstance = null;
	private static Boolean mIsInit = false;
	private Boolean isEngineRunning = false;

	private Context appContext = null;

	private static AppRTCAudioManager audioManager = null;

	private IUserSpeechListener mUserSpeechListener = null;

	public static String kCodecG7221_12k = "G7221-12k";
	public static String kCodecG7221_16k = "G7221-16k";
	public static String kCodecG7221_24k = "G7221-24k";
	public static String kCodecG7221C_16k = "G7221C-16k";
	public static String kCodecG7221C_24k = "G7221C-24k";
	public static String kCodecG7221C_32k = "G7221C-32k";
	public static String kCodecG719_32k = "G719-32k";

	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second
	 * check stops two racing threads from each creating one.
	 */
	public static VoiceChatEngine getInstance() {
		if (mInstance == null) {
			synchronized (VoiceChatEngine.class) {
				if (mInstance == null) {
					mInstance = new VoiceChatEngine();

					// Loading inside the lock ties the library load to the one-time creation, so
					// the native methods become callable after the first getInstance call.
					System.loadLibrary("jingle_peerconnection_so");
				}
			}
		}

		return mInstance;
	}

	private VoiceChatEngine() {

	}

	private void onAudioManagerChangedState() {
		Log.d(TAG, "=>onAudioManagerChangedState");

		audioManager.getSelectedAudioDevice();
	}

	/**
	 * Returns -1 if the Android globals fail to initialize, otherwise the native result. The
	 * globals are initialized only while no context has been stored, so in practice only on the
	 * first successful call. A null context stands for the one stored before.
	 */
	public long CreateVoiceEngine(Object context) {
		Log.d(TAG, "=>CreateVoiceEngine");
		if (context == null) {
			context = appContext;
		}
		if (appContext == null) {
			if (!PeerConnectionFactory.initializeAndroidGlobals(context, true, false, true, null)) {
				return -1;
			}
		}
		// A non-Context argument throws ClassCastException here, after the globals may already
		// have been initialized.
		appContext = (Context) context;
		return nativeCreateVoiceEngine(this, context);
	}

	public long EnableAec(boolean en, boolean de) {
		return nativeEnableAec(en, de);
	}

	public long EnableAgc(boolean en) {
		return nativeEnableAgc(en);
	}

	public long EnableHighPassFilter(boolean en) {
		return nativeEnableHighPassFilter(en);
	}

	public long EnableNs(boolean en) {
		return nativeEnableNs(en);
	}

	public long EnableOwnTest(boolean en) {
		return nativeEnableOwnTest(en);
	}

	public long EnableVad(boolean en) {
		return nativeEnableVad(en);
	}

	public long GetReceiveFunctionPointer() {
		return nativeGetReceiveFunctionPointer();
	}

	public long OnSendNetworkPackets(byte[] data) {
		return 0;
	}

	public void RegisterUserSpeechListener(IUserSpeechListener listener) {
		Log.d(TAG, "=>RegisterUserSpeechListener");
		// A null listener is ignored, so the previous one stays registered; this method cannot
		// clear it.
		if (listener != null) {
			Log.d(TAG, "=>RegisterUserSpeechListener...if");
			mUserSpeechListener = listener;
		}
	}

	public long Run() {
		Log.d(TAG, "=>Run");
		long ret =  StartCapture();
		Log.d(TAG, "=>Run...ret:" + ret);
		// Only a capture result of exactly -1 aborts, leaving playback off and the running flag
		// unchanged; any other value, for example 0 or -2, goes on to playback, whose own result
		// is ignored, and Run returns 0.
		if (ret == -1) {
			Log.d(TAG, "=>Run...return -1");
			return -1;
		}
		StartPlayback();
		isEngineRunning = true;
		return 0;
	}

	public long SetNetworkHeaderIdentifier(int identifier) {
		return nativeSetNetworkHeaderIdentifier(identifier);
	}

	public long SetNetworkParameters(String key, int value) {
		return nativeSetNetworkParameters(key, value);
	}

	public long SetSendFunctionPointer(long funcPointer) {
		return nativeSetSendFunctionPointer(funcPointer);
	}

	public long SetSoundPitch(float pitch) {
		return nativeSetSoundPitch(pitch);
	}

	public long StartCapture() {
		Log.d(TAG, "=>StartCapture");
		return nativeCapture(true);
	}

	public long StartPlayback() {
		Log.d(TAG, "=>StartPlayback");
		return nativePlayback(true);
	}

	public long StartPlayingFileAsMicrophone(String fileName, boolean loop) {
		return nativeStartPlayingFileAsMicrophone(fileName, loop);
	}

	public long Stop() {
		Log.d(TAG, "=>Stop");

		// Both native results are ignored, so Stop reports 0 and clears the flag even if a stop
		// call fails.
		StopCapture();
		StopPlayback();
		isEngineRunning = false;
		return 0;
	}

	public long StopCapture() {
		Log.d(TAG, "=>StopCapture");
		return nativeCapture(false);
	}

	public long StopPlayback() {
		Log.d(TAG, "=>StopPlayback");
		return nativePlayback(false);
	}

	public long StopPlayingFileAsMicrophone() {

		return nativeStopPlayingFileAsMicrophone();
	}

	public long UseCodec(String codecName) {
		return nativeUseCodec(codecName);
	}

	/* native functions. */
	private static native long nativeCreateVoiceEngine(Object engine, Object context);

	private static native long nativeEnableAec(boolean en, boolean de);

	private static native long nativeEnableAgc(boolean en);

	private static native long nativeEnableHighPassFilter(boolean en);

	private static native long nativeEnableNs(boolean en);

	private static native long nativeEnableOwnTest(boolean en);

	private static native long nativeEnableVad(boolean en);

	private static native long nativeGetReceiveFunctionPointer();

	private static native long nativeSetNetworkHeaderIdentifier(long identifier);

	private static native long nativeSetNetworkParameters(String key, long value);

	private static native long nativeSetSendFunctionPointer(long funcPointer);


	private static native long nativeUseCodec(String codecName);

	private static native long nativeStartPlayingFileAsMicrophone(String fileName, boolean loop);

	private static native long nativeStopPlayingFileAsMicrophone();

	private static native long nativeCapture(boolean enable);

	private static native long nativePlayback(boolean enable);

	private static native long nativeStop();

	private static native long nativeRun();

	private static native long nativeDestroyVoiceEngine();

	private static native long nativeSetSoundPitch(float pitch);

	private static native long nativeJoinRoom(String userId, long serverIp, String roomId, long roomPort);

	private static native long nativeQuitRoom();
	public long WebrtcJoinRoom(String userId, long serverIp, String roomId, long roomPort) {
		return nativeJoinRoom(userId, serverIp, roomId, roomPort);
	}
	public long WebrtcQuitRoom() {
		return nativeQuitRoom();
	}

	public void destroyInstance() {
		Log.d(TAG, "=>destroyInstance");

		// Neither audioManager nor mInstance is cleared here, so getInstance keeps returning this
		// same object afterwards.
		if (audioManager != null) {
			audioManager.close();
		}
		if (mInstance != null) {
			nativeDestroyVoiceEngine();
		}
	}

	/**
	 * Reflects only the flag set by Run and Stop; calling StartCapture or StopCapture directly
	 * leaves it unchanged.
	 */
	public Boolean isVoiceEngineRunning() {

		Log.d(TAG, "=>isVoiceEngineRunning:" + isEngineRunning);
		return isEngineRunning;
	}

	// 传回哪些人在说话
	public long onUserSpeech(long[] speakerId) {

		// A null array throws here, outside the try block. For {7, 42} the list becomes ["7",
		// "42"] and the log shows "7,42," with a trailing comma.
		long len = speakerId.length;
		List<String> resList = new ArrayList<String>();
		for (int i = 0; i < len; i++) {
			resList.add(String.valueOf(speakerId[i]));
		}
		String ids = "";
		for (String s : resList) {
			ids += s +",";
		}

		Log.d(TAG, "=>onUserSpeech:" + ids);

		try {
			// An empty array skips the callback; any exception the listener throws is logged and
			// swallowed, and the method returns 0 in every case.
			if (resList.size() > 0) {
				if (mUserSpeechListener != null) {
					mUserSpeechListener.onResult(resList);
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "=>onUserSpeech Exception:" + e);
		}
		return 0;
	}
}
