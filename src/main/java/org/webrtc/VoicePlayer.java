package org.webrtc;

import android.os.Handler;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayer {
	private static final int MessagePlayingEnd = 0x1001;
	private static final int CHECK_PLAY_POSITION_INTERVAL = 100;
    PlayEndInterface mInterface =null;
    Timer position_timer_ = null;
	// 播放状态自动管理: stops the position timer and reports the end of playback
	Handler uiHandler = new Handler() {
		// Runs on the thread that built this player, because the no-argument Handler takes that
		// thread's Looper. The timer thread only posts here. mInterface must be non-null, or
		// playEnd throws.
		public void handleMessage(android.os.Message msg) {
			// Only the end found by the current playback's timer: an end queued before a new Play
			// (or a Pause or Stop) belongs to a playback that is over.
			if( msg.what == MessagePlayingEnd && msg.obj == position_timer_){
				Log.d("WEBRTC", "Playing end 1");
				if (position_timer_ != null) {
					position_timer_.cancel();
					position_timer_ = null;
				}
				nativePause();
				mInterface.playEnd();
				Log.d("WEBRTC", "Playing end 2");
			}
		};
	};
    
    public interface PlayEndInterface{
    	void playEnd();
    }
	
	public VoicePlayer(PlayEndInterface listener) {
		super();
		mInterface = listener;
	}
	
	public static long ConvertMediaToWav(String inputFile,String outputFile)
	{
		return nativeConvertMediaToWav(inputFile, outputFile);
	}

	public long GetDuration()
	{
		return nativeGetDuration();
	}
	
	public long GetPosition()
	{
		return nativeGetPosition();
	}
	public long GetSoundVolume()
	{
		return nativeGetSoundVolume();
	}
	public long Open(String file)
	{
		return nativeOpen(file);
	}
	
	public long Pause()
	{
		if (position_timer_!=null) {
			position_timer_.cancel();
		}
		// Dropped after cancel because a cancelled Timer rejects further schedule calls. Play
		// builds a new one whenever this is null.
		position_timer_ = null;
		return nativePause();
	}
	
	public long Play()
	{
		
		nativePlay();
		// 播放状态自动管理: polls the position until the player reports -1; each playback has its own timer
		if (null != position_timer_) {
			position_timer_.cancel();
		}
		final Timer timer = position_timer_ = new Timer();
		// Polls at once and then every 100 ms on the timer thread. The end is handed to uiHandler
		// so playEnd runs on the handler's thread.
		position_timer_.schedule(new TimerTask(){
			@Override
			public void run() {
				if (-1 == GetPosition()) {
					uiHandler.obtainMessage(MessagePlayingEnd, timer).sendToTarget();
				}
			}
		}, 0, CHECK_PLAY_POSITION_INTERVAL);

		// Always 0; the result of nativePlay is not passed on.
		return 0;
	}
	
	public long SetVolume(float volume)
	{
		return nativeSetVolume(volume);
	}
	
	public long Stop()
	{
		if (position_timer_!=null) {
			position_timer_.cancel();
		}
		position_timer_ = null;
		return nativeStop();
	}
	/**
	 * The natives are static and take no handle, so every instance drives the same native player.
	 */
	private static native long nativeConvertMediaToWav(String inputFile,String outputFile);
	private static native long nativeGetDuration();
	private static native long nativeGetPosition();
	private static native long nativeGetSoundVolume();
	private static native long nativeOpen(String file);
	static native long nativePause();
	private static native long nativePlay();
	private static native long nativeSetVolume(float ovolume);
	private static native long nativeStop();

	
}
