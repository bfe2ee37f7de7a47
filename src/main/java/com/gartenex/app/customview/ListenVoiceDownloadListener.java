/*
 * Download callback for a plain listen view. Progress is pushed to loadingView, and completion
 * clears isDownloading. A result of 0 then starts playback, and any other result shows a failure
 * toast and resets the UI.
 */
package com.gartenex.app.customview;

import android.widget.Toast;

import com.gartenex.app.bean.DetailsBean;
import com.gartenex.app.common.FileDownloadListener;
import com.gartenex.app.common.Logger;

/**
 * 下载监听
 */
class ListenVoiceDownloadListener implements FileDownloadListener {

    final ListenVoiceView view;

    ListenVoiceDownloadListener(ListenVoiceView view) {
        this.view = view;
    }
    
    @Override
    public void onStart(DetailsBean info) {

    }

    @Override
    public void onProgress(int num) {

        view.loadingView.setProgress(num);
    }

    @Override
    public void onComplete(int result, String msg) {

        // The flag is cleared before the result is checked, so a failed download can be started
        // again.
        view.isDownloading = false;
        if (0 == result) {
            Logger.debug("ListenVoiceView", "downLoadListener onComplete==> pass ");
            // The UI is moved to state 120 before play() is called, so the playing look is set
            // before audio starts.
            view.updateUI(120);
            view.play();
        } else {
            Toast.makeText(view.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            Logger.debug("ListenVoiceView", "downLoadListener onComplete==> fail ");
            view.updateUI(100);
        }
    }
}
