/*
 * Receives the network check result during splash startup. When online, it hands off to
 * GlobalApplication.checkUpdate with the splash image, the context and splashCallback. When
 * offline, it posts 98 so SplashHandler reports the error and opens login.
 */
package com.gartenex.app.activity;

import com.gartenex.app.callback.BooleanCallback;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;

class SplashNetworkCallback implements BooleanCallback {

    final SplashActivity activity;

    SplashNetworkCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isNetworkOnline) {
        // Unboxing means a null result would throw. Online continues through checkUpdate with
        // splashCallback; offline posts 98.
        if (isNetworkOnline) {
            Logger.debug("SplashActivity", "=>onCreate...if checkUpdate");
            // On this path the flow resumes only through splashCallback; this method posts no
            // splash message here.
            GlobalApplication.getInstance().checkUpdate(activity.splashImage, activity.context, activity.splashCallback);
        } else {
            Logger.debug("SplashActivity", "=>onCreate...else network not online");
            activity.sendSplashMsg(98);
        }
    }
}
