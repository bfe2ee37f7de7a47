/*
 * Bridges voice playback callbacks to the activity's playHandler. onProgress records the latest
 * positive progress in playProgress and posts it as message 102; onComplete posts message 101 only
 * when playback was not stopped and the finished voice has the same aid as currentVoice. End and
 * error callbacks do nothing. Both messages go through playHandler, so the activity reacts on that
 * handler's thread rather than the caller's.
 */
package com.gartenex.app.activity;

import android.os.Message;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.VoicePlayCallback;

/**
 * <抽象播放监听器的实现>
 */
class DetailsPlayListener implements VoicePlayCallback {
    final DetailsActivity activity;

    /**
     * 构造方法
     * @param activity
     */
    DetailsPlayListener(DetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgress(VoiceBean voiceBean, int progress) {
        Logger.debug("DetailsActivity", "=>mPlayListener...onProgress:"
        		+ progress);
        // Zero and negative values are ignored, so playProgress keeps the last positive value.
        if (progress > 0) {
            activity.playProgress = progress;
            // 发送消息
            Message progressMessage = Message.obtain();
            progressMessage.what = 102;
            progressMessage.obj = progress;
            activity.playHandler.sendMessage(progressMessage);
        }
    }

    @Override
    public void onEndPlay(VoiceBean voiceBean) {
    }

    @Override
    public void onError(VoiceBean voiceBean) {
    }

    @Override
    public void onComplete(VoiceBean voiceBean) {
        Logger.debug("DetailsActivity", "=>mPlayListener...onComplete..."
                + "aid:" + voiceBean.getAid());
        Logger.debug("DetailsActivity", "=>mPlayListener...onComplete..."
                + "playing aid:" + activity.currentVoice.getAid());
        Logger.debug("DetailsActivity", "=>mPlayListener...onComplete..."
                + "mPlayProgress:" + activity.playProgress);
        Logger.debug("DetailsActivity", "=>mPlayListener...onComplete..."
                + "mPlayStopped:" + activity.playStopped);
        if (!activity.playStopped) {
            // Compares aid strings, so a completion from a voice that is no longer current posts
            // nothing.
            if (voiceBean.getAid().equals(activity.currentVoice.getAid())) {
                Logger.debug(
                        "DetailsActivity",
                        "=>mPlayListener...onComplete..." + "if");
                Message stopMessage = Message.obtain();
                stopMessage.what = 101;
                activity.playHandler.sendMessage(stopMessage);
            }
        }
    }
}
