/*
 * Hands a finished download to the details screen's player. Only onComplete does anything: it
 * passes the downloaded file path to the activity's playHandler.
 */
package com.gartenex.app.activity;

import android.os.Message;

import com.gartenex.app.bean.DetailsBean;
import com.gartenex.app.common.FileDownloadListener;
import com.gartenex.app.common.Logger;

/**
 * 下载监听
 */
class AudioDownloadListener implements FileDownloadListener {
    final DetailsActivity activity;

    AudioDownloadListener(DetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void onStart(DetailsBean data) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(int stateCode, String filePath) {
        Logger.debug("DetailsActivity", "=>doAudioPlay...download onComplete filePath:" + filePath);
        // stateCode is ignored. Message 100 is posted with the path as obj, so the handler starts
        // playback on its own looper thread rather than inside this download callback.
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = filePath;
        activity.playHandler.sendMessage(msg);
    }
}
