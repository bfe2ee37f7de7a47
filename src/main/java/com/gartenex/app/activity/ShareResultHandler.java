/*
 * Turns the share-result codes that SinaShareCallback sends into toasts for SinaShareActivity.
 * 4097 shows the text in msg.obj, 4098 and 4099 show fixed texts, and any other code is ignored.
 */
package com.gartenex.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {

    final SinaShareActivity activity;

    ShareResultHandler(final SinaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 4097) {
            // msg.obj must be a String; SinaShareCallback sets it to the error text it resolved.
            Toast.makeText(activity.context, (String) msg.obj, Toast.LENGTH_SHORT)
                    .show();
        } else if (msg.what == 4098) {
            Toast.makeText(activity.context, "取消分享", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4099) {
            Toast.makeText(activity.context, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }
}
