/*
 * Plays one voice file at a time through the native VoicePlayer and reports progress, errors and
 * completion to a single VoicePlayCallback. play swaps in the listener and voice, then playFile
 * requests audio focus, opens and starts the file, and begins a progress loop in which
 * updateProgress reports a percentage and PlayerHandler reschedules it every 25 ms. The stopped
 * flag is shared with the completion and audio-focus callbacks and gates both progress reports and
 * onComplete.
 */
package com.gartenex.app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gartenex.app.bean.VoiceBean;

import org.webrtc.VoicePlayer;

public class NativeVoicePlayer {

    private VoicePlayer player = null;
    private Context context;
    VoicePlayCallback listener;
    private long duration;
    private boolean paused = false;
    /**
     * Set by stop and by natural completion, cleared when a file starts; while true, progress is
     * neither reported nor scheduled.
     */
    private boolean stopped = false;
    private final Handler handler = new PlayerHandler(this);
    private VoicePlayer.PlayEndInterface playEndListener = new PlayEndListener(this);
    VoiceBean currentVoice;
    private PlaybackCallback audioFocusListener = new VoiceStateListener(this);

    public NativeVoicePlayer(Context context) {
        this.context = context;
        player = new VoicePlayer(playEndListener);
    }

    void scheduleProgress(long delay) {
        if (!paused && !stopped) {
            // Removing any pending progress message before sending keeps a single tick in flight,
            // so repeated calls don't multiply the 25 ms loop.
            Message msg = handler.obtainMessage(1562356);
            handler.removeMessages(1562356);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    private void playFile(String filePath) {
        // Focus is requested even when the path is empty and the call ends in onError.
        AudioFocusHelper.getInstance(context, audioFocusListener).requestAudioFocus();
        if (TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onError(currentVoice);
            }
            Logger.debug("NativeVoicePlayer", "=>filePath ==null...");
        } else {
            Logger.debug("NativeVoicePlayer", "=>playVoice filePath :" + filePath);
            try {
                player.Open(filePath);
                player.Play();
                duration = player.GetDuration();
                stopped = false;
                // The first tick waits until position reaches the next multiple of 1000; later
                // ticks come every 25 ms from PlayerHandler.
                scheduleProgress(updateProgress());
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(currentVoice);
                }
            }
        }
    }

    final long updateProgress() {
        long position = player.GetPosition();
        // Distance to the next multiple of 1000 position units: a position of 2300 gives 700, and
        // a position of 3000 gives 1000.
        long remaining = 1000L - position % 1000L;
        if (listener != null) {
            // A position of 1500 with a duration of 3000 gives 50; the cap means 100 is never
            // reported here, leaving the end to onComplete.
            int percent = (int) ((position * 1.0 / duration) * 100);
            if (percent >= 99) {
                percent = 99;
            }
            if (!stopped) {
                listener.onProgress(currentVoice, percent);
            }
        }
        return remaining;
    }

    /**
     * Sends progress 0, and onComplete unless the playback already completed, to the current
     * listener before stopping. stopped then silences progress and onPlayCompleted.
     */
    public void stop() {
        Logger.debug("NativeVoicePlayer", "=>stopPlay");
        AudioFocusHelper.getInstance(context, audioFocusListener).abandonAudioFocus();

        if (player != null) {
            if (listener != null) {
                Logger.debug("NativeVoicePlayer", "=>stopPlay...if");
                // Progress is reset to 0 even when the voice already completed.
                listener.onProgress(currentVoice, 0);
                if (!stopped) {
                    listener.onComplete(currentVoice);
                }
            }
            stopped = true;
            player.Stop();
        }
    }

    public void setVolume(float volume) {
        player.SetVolume(volume);
    }

    public void play(VoiceBean bean, VoicePlayCallback callback) {
        // When the callback changes, the previous listener first receives onComplete for its
        // voice, unless that playback already completed or was stopped.
        if (listener != null && !listener.equals(callback) && !stopped) {
            Logger.debug("NativeVoicePlayer", "=>playVoice...if onComplete");
            listener.onComplete(currentVoice);
        }
        listener = callback;
        currentVoice = bean;
        // A null bean keeps the new listener but plays nothing and reports no error.
        if(currentVoice != null) {
            playFile(currentVoice.getFilePath());
        }else {
            Logger.debug("NativeVoicePlayer", "=>mPlayingVoiceBean==null...");
        }
    }

    public void requestAudioFocus(VoicePlayCallback callback) {
        Logger.debug("NativeVoicePlayer", "=>getRequestAudioFocus");
        // Replaces the listener without touching currentVoice or stopped, so the old listener gets
        // no onComplete.
        listener = callback;
        AudioFocusHelper.getInstance(context, audioFocusListener).requestAudioFocus();
    }

    public void release() {
        if (player != null) {

        }
    }

    public void onPlayCompleted() {
        Logger.debug("NativeVoicePlayer", "=>onCompletion");
        if (!stopped) {
            stopped = true;
            if (listener != null) {
                Logger.debug("NativeVoicePlayer", "=>onCompletion...if");
                listener.onComplete(currentVoice);
            }
        }
    }
}
