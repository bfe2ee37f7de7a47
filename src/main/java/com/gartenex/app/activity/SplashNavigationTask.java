/*
 * Chooses the screen that follows the splash. It reads token and authTokenValid from
 * SplashActivity, plus the user that the token check filled in. A verified token with a complete
 * profile opens MainActivity, while a verified token with an empty avatar, nickname, birthday or
 * sex opens LoginActivity. Without a verified token, LoginActivity opens unless prefs mark this as
 * the first splash; in that case the flag is cleared and WhatsQiaqia opens.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;

class SplashNavigationTask implements Runnable {

    final SplashActivity activity;

    SplashNavigationTask(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.debug("SplashActivity", "=>postDelayed time:" + System.currentTimeMillis());
        Logger.debug("SplashActivity", "=>postDelayed mToken:" + (TextUtils.isEmpty(activity.token) ? "" : "***"));
        Logger.debug("SplashActivity", "=>postDelayed mIsCheckAuthTokenSuccess:" + String.valueOf(activity.authTokenValid));
        // MainActivity is possible only with a stored token and a successful token check.
        // authTokenValid becomes true only after loginUser is set, so loginUser is filled here.
        if (!TextUtils.isEmpty(activity.token) && activity.authTokenValid) {
            String head = GlobalApplication.loginUser.getAvatarUrl();
            String nick = GlobalApplication.loginUser.getNickName();
            String birthday = GlobalApplication.loginUser.getBrithday();
            String gender = GlobalApplication.loginUser.getSex();
            // Example: a verified user whose birthday is empty still lands on LoginActivity, not
            // MainActivity.
            if (TextUtils.isEmpty(head) || TextUtils.isEmpty(nick) || TextUtils.isEmpty(birthday) || TextUtils.isEmpty(gender)) {
                Logger.debug("SplashActivity", "=>postDelayed if else start LoginActivity");
                Intent loginIntent = new Intent(activity.context, LoginActivity.class);
                activity.context.startActivity(loginIntent);
            } else {
                Logger.debug("SplashActivity", "=>postDelayed if if start MainActivity");
                Intent mainIntent = new Intent(activity.context, MainActivity.class);
                activity.context.startActivity(mainIntent);
            }
        } else if (!activity.prefs.isFirstEnterSplash()) {
            Logger.debug("SplashActivity", "=>postDelayed else if start LoginActivity");
            Intent loginIntent = new Intent(activity.context, LoginActivity.class);
            activity.context.startActivity(loginIntent);
        } else {
            Logger.debug("SplashActivity", "=>postDelayed else else start WhatsQiaqia");
            // The first-entry flag is cleared before the guide starts, so later launches without a
            // verified token go to LoginActivity.
            activity.prefs.setFirstEnterSplash(false);
            Intent guideIntent = new Intent(activity.context, WhatsQiaqia.class);
            activity.context.startActivity(guideIntent);
        }
    }
}
