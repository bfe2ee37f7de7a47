/*
 * Download callback for one progress voice view. Progress updates the bar only when the event's
 * aid matches the view's bean, and it marks the view as loading. When a download finishes, the
 * result code decides the next step. If the file is ready, it is handed to the view's handler; if
 * the download failed, a toast is shown and the UI is reset.
 */
package com.gartenex.app.customview;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.DownloadListener;
import com.gartenex.app.common.Logger;

/**
 * 带进度的录音的下载监听
 */
class ListenProgressDownloadListener implements DownloadListener {

    final ListenProgressVoiceView view;

    ListenProgressDownloadListener(ListenProgressVoiceView view) {
        this.view = view;
    }

    @Override
    public void onProgress(int progress, VoiceBean voiceBean) {
        // Progress for any other voice is ignored, so a listener bound to one view never moves
        // another view's bar.
        if (voiceBean.getAid().equals(view.voiceBean.getAid())) { // 当前ui下载的录音
            view.isLoading = true;
            view.setDownLoadProgress(progress);
        }
    }

    @Override
    public void onStart(VoiceBean voice) {}

    @Override
    public void onFinish(int result, VoiceBean voice) {
        // 4: the voice was already downloading, and that task now reports here.
        if (result == 4) {
            return;
        }
        // Every result except 4 clears the loading flag, including failures.
        view.isLoading = false;
        // 0 (done) and 5 (already on disk) go on to play; any other value is a failure.
        if (result == 0 || result == 5) {
            Logger.debug("ListenProgressVoiceView", "downLoadListener onComplete==> pass ");
            // The finished bean goes to the view's handler as message 0 under the key "data"; if
            // the handler is null, nothing is sent.
            if (null != view.handler) {
                Message msg = view.handler.obtainMessage();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", voice);
                msg.setData(bundle);
                view.handler.sendMessage(msg);
            }
        } else {
            Toast.makeText(view.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            Logger.debug("ListenProgressVoiceView", "downLoadListener onComplete==> fail ");
            // Code 100 is the same UI state the play listener sets when playback completes.
            view.updateUI(100);
        }
    }
}
