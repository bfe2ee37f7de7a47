package com.gartenex.app.common;

class VoiceStateListener implements PlaybackCallback {
    final NativeVoicePlayer owner;

    VoiceStateListener(NativeVoicePlayer nativeVoicePlayer) {
        owner = nativeVoicePlayer;
    }

    @Override
    public void onAction(int state) {
        Logger.info("NativeVoicePlayer", "RefreshVoiceState voiceState state=" + state);
        // Only state 4098 acts: it stops playback, so the listener gets onComplete (unless the
        // playback already completed) and then onEndPlay.
        if (state == 4098) {
            owner.stop();
            if (owner.listener != null) {
                owner.listener.onEndPlay(owner.currentVoice);
            }
        }
    }
}
