/*
 * Receives the result of fetching third-party user info and turns it into a server check. When the
 * info was obtained, the stored provider string picks the type code passed to checkOauthUser,
 * together with AppConfig's userId and token. An unknown provider or a failed fetch only closes
 * the waiting dialog.
 */
package com.gartenex.app.activity;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;
import com.calvafen.AuthCallback;

class ThirdLoginUserInfoCallback implements AuthCallback {
    final LoginActivity activity;
    final String provider;

    ThirdLoginUserInfoCallback(LoginActivity activity, String provider) {
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void onAuthResult(Boolean isGetUserInfo) {
        Logger.debug("LoginActivity", "=>doThirdLogin...onIsGetUserInfo isGetUserInfo:" + isGetUserInfo);
        // The waiting dialog replaces the one the login tap showed before the result is checked;
        // the paths that send no request dismiss it.
        this.activity.waitingDialog.show(R.string.thridlogin_loading, null);
        if (isGetUserInfo.booleanValue()) {
            if (this.provider.equals("QQ")) {
                // "QQ" maps to type "2" and "SinaWeibo" to "1". equals is exact, so a provider
                // spelled with different case falls through to the dismiss branch.
                this.activity.checkOauthUser("2", AppConfig.userId, AppConfig.token);
            } else if (this.provider.equals("SinaWeibo")) {
                this.activity.checkOauthUser("1", AppConfig.userId, AppConfig.token);
            } else {
                this.activity.waitingDialog.dismiss();
            }
        } else {
            Logger.debug("LoginActivity", "=>doThirdLogin...onIsGetUserInfo isGetUserInfo else");
            this.activity.waitingDialog.dismiss();
        }
    }
}
