/*
 * Runs third-party sign-in through the sharing SDK as a process-wide singleton. Callers set a
 * platform name and an AuthCallback, then call login, which attaches a LoginActionListener and
 * requests user info. The listener's results come back as Messages on the main-looper handler.
 * There, handleMessage maps them to callback results and, on success, copies token, id, icon, name
 * and gender from the platform's stored data into AppConfig. logout removes a stored authorization
 * for the same platform name.
 */
package com.calvafen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;

public class ThirdLoginHelper implements Handler.Callback {

    private static ThirdLoginHelper instance;

    private ThirdLoginHelper() {

    }

    /**
     * Lazily creates the single instance. The null check is repeated inside the class lock, so two
     * threads that race past the first check still create only one instance.
     */
    public static ThirdLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ThirdLoginHelper.class) {
                if (instance == null) {
                    instance = new ThirdLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Key passed to ShareSDK.getPlatform. When it is null, login and logout return early. The
     * listener also compares it with "QQ".
     */
    String platformName;

    /**
     * Set by the listener for QQ. Empty means saveAuthInfo falls back to the platform's stored
     * icon.
     */
    String qqPortraitUrl = "";

    /**
     * Delivers the listener's messages to handleMessage on the main thread, whatever thread posted
     * them.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);

    private AuthCallback callback;

    private Platform platform;

    /**
     * Must be set before a login result arrives, because handleMessage calls it on both error and
     * completion.
     */
    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void login(Context context) {
        Logger.debug("ThirdLoginApi", "=>login");
        if (platformName == null) {
            Logger.debug("ThirdLoginApi", "=>login...if (platform == null) return");
            return;
        }

        // Cleared so that a URL from an earlier login is not reused for this one.
        qqPortraitUrl = "";
        ShareSDK.initSDK(context);
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat == null) {
            Logger.debug("ThirdLoginApi", "=>login...if (plat == null) return");
            return;
        }

        // A platform that already holds a valid authorization is signed out and no login starts,
        // so a later call is needed to sign in again.
        if (plat.isAuthValid()) {
            Logger.debug("ThirdLoginApi", "=>login...if (plat.isAuthValid()) return");
            plat.removeAccount(true);
            return;
        }

        plat.SSOSetting(false);
        // The listener is registered before showUser so that the user-info result is delivered to
        // it.
        plat.setPlatformActionListener(new LoginActionListener(this));
        plat.showUser(null);
    }

    public void logout(Context context) {
        Logger.debug("ThirdLoginApi", "=>logout");
        if (platformName == null) {
            Logger.debug("ThirdLoginApi", "=>logout...if (platform == null) return");
            return;
        }

        ShareSDK.initSDK(context);
        Platform plat = ShareSDK.getPlatform(platformName);

        if (plat == null) {
            Logger.debug("ThirdLoginApi", "=>logout...if plat == null return");
            return;
        }

        // This only removes a stored authorization; nothing is reported to the callback.
        if (plat.isAuthValid()) {
            Logger.debug("ThirdLoginApi", "=>logout...if plat.isAuthValid() removeAccount");
            plat.removeAccount(true);
        }
    }

    /**
     * Values for Message.what, shared with LoginActionListener.
     */
    static final int MSG_AUTH_CANCEL = 1;
    static final int MSG_AUTH_ERROR = 2;
    static final int MSG_AUTH_COMPLETE = 3;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A cancel is only logged; the callback receives no result for it.
            case MSG_AUTH_CANCEL:
                Logger.debug("ThirdLoginApi", "=>handleMessage...MSG_AUTH_CANCEL");
                break;
            case MSG_AUTH_ERROR:
                Logger.debug("ThirdLoginApi", "=>handleMessage...MSG_AUTH_ERROR");
                callback.onAuthResult(false);
                break;
            case MSG_AUTH_COMPLETE:
                Logger.debug("ThirdLoginApi", "=>handleMessage...MSG_AUTH_COMPLETE");
                // User data is stored before the callback runs, so the callback can already read
                // it from AppConfig.
                saveAuthInfo();
                callback.onAuthResult(true);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void saveAuthInfo() {
        platform = ShareSDK.getPlatform(platformName);
        AppConfig.token = platform.getDb().getToken();
        AppConfig.userId = platform.getDb().getUserId();
        // Example: for QQ with figureurl_qq_2 present, that URL is used. For other platforms,
        // qqPortraitUrl stays empty after login, so the stored icon is used.
        if (TextUtils.isEmpty(qqPortraitUrl)) {
            AppConfig.userIcon = platform.getDb().getUserIcon();
        } else {
            AppConfig.userIcon = qqPortraitUrl;
        }
        AppConfig.userName = platform.getDb().getUserName();
        AppConfig.userGender = platform.getDb().getUserGender();

        // The token itself is a secret and is not written to the log.
        Logger.debug("ThirdLoginApi", "=>auth user token:" + (AppConfig.token == null ? "null" : "***"));
        Logger.debug("ThirdLoginApi", "=>auth user id:" + AppConfig.userId);
        Logger.debug("ThirdLoginApi", "=>auth user icon:" + AppConfig.userIcon);
        Logger.debug("ThirdLoginApi", "=>auth user name:" + AppConfig.userName);
        Logger.debug("ThirdLoginApi", "=>auth user gender:" + AppConfig.userGender);
    }

}
