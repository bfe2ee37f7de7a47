/*
 * Drives SplashActivity's startup steps as message codes. 99 starts the token check when a token
 * is stored. 100 calls createAppDir and startDelayedMain. 98 toasts the network error and opens
 * LoginActivity. The token-check listeners, SplashNetworkCallback and SplashUpdateListener post
 * these codes through sendSplashMsg.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                // Only whether a token exists is logged, never the token itself.
                Logger.debug("SplashActivity", "=>onCreate mToken:" + (TextUtils.isEmpty(activity.token) ? "" : "***"));
                if (!TextUtils.isEmpty(activity.token)) {
                    activity.checkAuthToken();
                } else {
                    // With no stored token the check is skipped and the flow goes straight
                    // to 100.
                    activity.sendSplashMsg(100);
                }
                break;
            case 100:
                Logger.debug("SplashActivity", "=>handleMessage...FINISH_CHECK_AUTH_TOKEN");
                activity.createAppDir();
                activity.startDelayedMain();
                break;
            case 98:
                // The toast uses the application context. The activity is not finished after
                // LoginActivity is started.
                Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), activity.getResources().getString(R.string.erro_network), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity.context, LoginActivity.class);
                activity.context.startActivity(intent);
                break;
            // Codes other than 98, 99 and 100 are ignored.
            default:
                break;
        }
    }
}
