package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * 删除声音：回调处理
 */
class DeleteVoiceResponseListener implements Response.Listener<String> {
    final DetailsActivity activity;

    DeleteVoiceResponseListener(DetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("DetailsActivity", "=>doDeleteVoice onResponse:" + response);
            JSONObject jsonObj = new JSONObject(response);
            if ("true".equals(jsonObj.optString("status"))) { // 提交成功
                // 提示删除动态成功，然后返回
                Toast.makeText(activity.context, activity.getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                // On success the screen closes (finish, not back, which may only stop continuous play), since its voice is gone.
                // On failure the screen stays open.
                activity.finish();
            } else { // 提交失败
                // A missing or malformed error field throws here and is caught below, so no
                // message is shown.
                JSONObject errorJson = new JSONObject(jsonObj.optString("error"));
                Logger.debug("DetailsActivity", "=>doDeleteVoice error:" + errorJson.optString("message"));
                Toast.makeText(activity.context, errorJson.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Logger.debug("DetailsActivity", "=>doDeleteVoice response Exception:" + e);
            e.printStackTrace();
        }
    }
}
