/*
 * Playback callback for the record view. Only onEndPlay acts: it stops recording or listening
 * based on the view's state, as the phone-state listener does.
 */
package com.gartenex.app.customview;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.VoicePlayCallback;

/**
 * 语音记录播放回调
 * 
 */
class RecordVoicePlayListener implements VoicePlayCallback {
    final RecordView view;

    RecordVoicePlayListener(RecordView view) {
        this.view = view;
    }

    @Override
    public void onProgress(VoiceBean voiceBean, int progress) {
    }

    @Override
    public void onError(VoiceBean voiceBean) {

    }

    @Override
    public void onEndPlay(VoiceBean voiceBean) {

        // END stops recording with 4098 and PLAY_END ends listening with 4100; any other state, or
        // a null handler, means nothing is sent.
        if (view.handler != null) {
            switch (view.state) {
                case END:
                    // 正在录音
                    view.handler.sendEmptyMessage(4098);
                    break;
                case PLAY_END:
                    // 正在听
                    view.handler.sendEmptyMessage(4100);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onComplete(VoiceBean voiceBean) {

    }
}
