/*
 * Receives a voice's playback progress as a 0–99 percentage, along with errors, completion and
 * end-of-play notices.
 */
package com.gartenex.app.common;

import com.gartenex.app.bean.VoiceBean;

public interface VoicePlayCallback {
    void onProgress(VoiceBean voiceBean, int progress);
    void onError(VoiceBean voiceBean);
    void onComplete(VoiceBean voiceBean);
    void onEndPlay(VoiceBean voiceBean);
}
