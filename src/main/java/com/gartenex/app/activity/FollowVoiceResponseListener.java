/*
 * Handles the server reply to a follow or unfollow request for a voice. On success it writes the
 * requested state into the activity's details and toasts a message that matches that state. On
 * failure it toasts the server's error message. Parse failures are only logged.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * 关注/取关声音：回调处理
 */
class FollowVoiceResponseListener implements Response.Listener<String> {
    final DetailsActivity activity;
    /**
     * The requested follow state, "1" to follow and "0" to unfollow. It reaches details only after
     * the server confirms, so a failed request leaves the old state in place.
     */
    final String state;

    FollowVoiceResponseListener(DetailsActivity act, String state) {
        this.activity = act;
        this.state = state;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("DetailsActivity", "=>doFollowVoice onResponse:" + response);
            JSONObject jsonObj = new JSONObject(response);
            if ("true".equals(jsonObj.optString("status"))) { // 提交成功
                // 更新声音关注标志
                activity.details.setHasFollowVoice(state);
                // 提示成功信息。
                if(state.equals("1")) {
                    Toast.makeText(activity.context, activity.getResources().getString(R.string.follow_voice_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.context, activity.getResources().getString(R.string.cancel_follow_voice_success), Toast.LENGTH_SHORT).show();
                }
            } else { // 提交失败
                JSONObject errorJson = new JSONObject(jsonObj.optString("error"));
                Logger.debug("DetailsActivity", "=>doFollowVoice error:" + errorJson.optString("message"));
                Toast.makeText(activity.context, errorJson.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.debug("DetailsActivity", "=>doFollowVoice response Exception:" + e);
            e.printStackTrace();
        }
    }
}
