/*
 * Update-state callback used during splash. State 5 only logs and posts nothing, so the splash
 * flow stops there; every other state posts 99 to start the token step.
 */
package com.gartenex.app.activity;

import com.gartenex.app.common.Logger;
import com.gartenex.app.utils.UpdateStateListener;

class SplashUpdateListener implements UpdateStateListener {

    final SplashActivity activity;

    SplashUpdateListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateStateChanged(int stateCode) {
        switch (stateCode) {
            case 5:
                Logger.debug("SplashActivity", "=>onCreate...CheckUpdateUtil.UPDATE_MUST_UPDATE_TYPE");
                break;
            default:
                activity.sendSplashMsg(99);
                Logger.debug("SplashActivity", "=>onCreate");
                break;
        }
    }
}
