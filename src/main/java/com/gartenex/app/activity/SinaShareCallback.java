/*
 * ShareSDK PlatformActionListener for SinaShareActivity. It reports outcomes by sending messages
 * to the activity's handler instead of touching views: 4098 on cancel, 4099 on completion, and
 * 4097 with an error string on failure. onError checks the throwable in order: WeChat client not
 * present, timeline not supported, a "prevent duplicate publication" text, any text containing
 * "error", and finally a fallback string.
 */
package com.gartenex.app.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import java.util.HashMap;

class SinaShareCallback implements PlatformActionListener {

    final SinaShareActivity activity;

    SinaShareCallback(final SinaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Logger.info("SinaShareActivity", "share onCancel");
        activity.handler.sendEmptyMessage(4098);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        Logger.info("SinaShareActivity", "share onComplete");
        activity.handler.sendEmptyMessage(4099);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Every branch below assigns errorStr, so the 4097 message always carries a string.
        String errorStr = null;
        Logger.error("SinaShareActivity", "share onError", throwable);
        if (throwable instanceof WechatClientNotExistException) {
            // if not install app
            errorStr = activity.context.getResources().getString(R.string.share_wechat_not_installed);
        } else if (throwable instanceof WechatTimelineNotSupportedException) {
            // if wechat not support Timeline
            errorStr = activity.context.getResources().getString(R.string.share_wechat_not_installed);
        } else if (throwable instanceof Throwable
                && throwable.toString() != null
                && throwable.toString().contains(
                "prevent duplicate publication")) {
            errorStr = activity.context.getResources().getString(R.string.share_sama_failed);
        } else if (throwable.toString().contains("error")) {
            // toString() is the class name plus the message, so either part can match here, and
            // the check is case sensitive.
            errorStr = activity.context.getResources().getString(R.string.share_but_not_authentication);
        } else {
            errorStr = activity.context.getResources().getString(R.string.share_by_wechat_but_not_battor_url);
        }
        Logger.info("SinaShareActivity", "share onError" + errorStr);

        // obtainMessage returns a Message that already targets this handler, and what and obj are
        // set before it is sent.
        Message msg = activity.handler.obtainMessage();
        msg.what = 4097;
        msg.obj = errorStr;
        activity.handler.sendMessage(msg);
    }

}
