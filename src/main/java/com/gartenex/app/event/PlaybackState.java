/*
 * Groups the state of one playback: a position index starting at 0, the voice being played and a
 * callback target. Each field is set independently with no checks, and the class is not
 * Serializable.
 */
package com.gartenex.app.event;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.VoicePlayCallback;

public class PlaybackState {
    private int index = 0;
    private VoiceBean voice;
    private VoicePlayCallback target;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public void setTarget(VoicePlayCallback target) {
        this.target = target;
    }

    public VoiceBean getVoice() {
        return voice;
    }

    public VoicePlayCallback getTarget() {
        return target;
    }
}
