/*
 * Bridges the sharing SDK's per-action callbacks to a ThirdLoginHelper. Only the user-info action
 * is acted on. Each outcome becomes a Message whose what is one of the helper's three codes and
 * whose arg2 is the action. The message is sent to the helper's main-looper handler, which then
 * acts on it. For QQ, the listener also copies the portrait URL into the helper's shared field
 * before that message is sent.
 */
package com.calvafen;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.gartenex.app.common.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class LoginActionListener implements PlatformActionListener {
    /**
     * Shared with the helper: the listener reads platformName and handler from it and writes
     * qqPortraitUrl on it.
     */
    final ThirdLoginHelper helper;

    LoginActionListener(ThirdLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Logger.debug("ThirdLoginApi", "=>login...onError");
        // Results of other actions are ignored, so only user-info results reach the helper.
        if (action == Platform.ACTION_USER_INFOR) {
            Logger.debug("ThirdLoginApi", "=>login...onError...if");
            Message msg = new Message();
            msg.what = ThirdLoginHelper.MSG_AUTH_ERROR;
            msg.arg2 = action;
            msg.obj = t;
            helper.handler.sendMessage(msg);
        }
        // This runs for every action, including actions that sent no message.
        t.printStackTrace();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Logger.debug("ThirdLoginApi", "=>login...onComplete");
        // Entries are scanned until the key figureurl_qq_2 is found. The URL is stored before the
        // completion message is sent, so saveAuthInfo sees it.
        if (helper.platformName != null && helper.platformName.equals("QQ")) {
            Iterator<Map.Entry<String, Object>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                Logger.debug("ThirdLoginApi", "=>login...onComplete Key:" + entry.getKey() + " Values:" + entry.getValue());
                if (entry.getKey().equals("figureurl_qq_2")) {
                    helper.qqPortraitUrl = String.valueOf(entry.getValue());
                    Logger.debug("ThirdLoginApi", "=>login...onComplete mQqPortraitUrl:" + helper.qqPortraitUrl);
                    break;
                }
            }
        }
        if (action == Platform.ACTION_USER_INFOR) {
            Logger.debug("ThirdLoginApi", "=>login...onComplete...if");
            Message msg = new Message();
            msg.what = ThirdLoginHelper.MSG_AUTH_COMPLETE;
            msg.arg2 = action;
            // handleMessage never reads obj. saveAuthInfo looks the platform up again by
            // platformName instead.
            msg.obj = new Object[]{platform.getName(), hashMap};
            helper.handler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Logger.debug("ThirdLoginApi", "=>login...onCancel");
        if (action == Platform.ACTION_USER_INFOR) {
            Logger.debug("ThirdLoginApi", "=>login...onCancel...if");
            Message msg = new Message();
            msg.what = ThirdLoginHelper.MSG_AUTH_CANCEL;
            msg.arg2 = action;
            msg.obj = platform;
            helper.handler.sendMessage(msg);
        }
    }

}
