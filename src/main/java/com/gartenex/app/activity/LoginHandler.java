/*
 * Message handler for the login screen, keyed by message code. Code 1 closes every tracked
 * activity except the login one, then cancels and clears the activity's timer. Code 98 shows the
 * network_ununable toast and dismisses the waiting dialog. All other codes are ignored.
 */
package com.gartenex.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.utils.ActivityManagerUtil;

class LoginHandler extends Handler {
    final LoginActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * this handler has to be built on a looper thread.
     */
    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // close the previously opened activities
                Logger.debug("LoginActivity", "=>handleMessage...CLOSE_OLD_ACTIVITY");
                ActivityManagerUtil.getInstance().closeAllActivitiesExceptOne("LoginActivity");
                this.activity.timer.cancel();
                this.activity.timer = null;
                break;
            case 98:
                // network check failed
                Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.network_ununable), Toast.LENGTH_LONG).show();
                if (this.activity.waitingDialog != null) {
                    this.activity.waitingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
