/*
 * Drives the voice progress loop: each progress message makes the player report progress and queue
 * the next tick 25 ms later, and other messages are ignored.
 */
package com.gartenex.app.common;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
    final NativeVoicePlayer owner;

    PlayerHandler(NativeVoicePlayer nativeVoicePlayer) {
        owner = nativeVoicePlayer;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1562356:
                owner.updateProgress();
                owner.scheduleProgress(25L);
                break;
            default:
                return;
        }
    }
}
