package com.gartenex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.gartenex.app.fragment.LstAndSayFragment;

/**
 * MainActivity's handler. 4098 (sent 200 ms after the release button opens the record screen)
 * stops the listen tab's playback.
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4098 && activity.listenFragment instanceof LstAndSayFragment) {
            ((LstAndSayFragment) activity.listenFragment).stopPlay();
        }
    }
}
