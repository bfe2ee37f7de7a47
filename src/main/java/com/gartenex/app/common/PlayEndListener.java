/*
 * Forwards the native VoicePlayer's end-of-playback callback to NativeVoicePlayer.onPlayCompleted,
 * which reports onComplete unless the playback was already stopped.
 */
package com.gartenex.app.common;

import org.webrtc.VoicePlayer;

class PlayEndListener implements VoicePlayer.PlayEndInterface {
    final NativeVoicePlayer owner;

    PlayEndListener(NativeVoicePlayer nativeVoicePlayer) {
        owner = nativeVoicePlayer;
    }

    @Override
    public void playEnd() {
        Logger.debug("NativeVoicePlayer", "=>playVoice playEnd");
        owner.onPlayCompleted();
    }
}
