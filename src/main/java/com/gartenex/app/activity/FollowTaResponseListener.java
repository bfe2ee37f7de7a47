/*
 * Handles the server reply to a follow-user request. On status "true" it marks userId as followed
 * through the activity's updateFollowState and toasts success. Otherwise it toasts the server's
 * error message. Parse failures are only logged.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * 关注ta：回调处理
 */
class FollowTaResponseListener implements Response.Listener<String> {
    final DetailsActivity activity;
    final String userId;

    FollowTaResponseListener(DetailsActivity act, String userId) {
        this.activity = act;
        this.userId = userId;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("DetailsActivity", "=>doFollowTa onResponse:" + response);
            JSONObject jsonObj = new JSONObject(response);
            // Only the exact string "true" counts as success; a missing status gives an empty
            // string from optString and falls to the error branch.
            if ("true".equals(jsonObj.optString("status"))) { // 提交成功
                // 更新用户关注标志为1，即已关注。
                activity.updateFollowState(userId, "1");
                Toast.makeText(activity.context, activity.getResources().getString(R.string.follow_ta_success), Toast.LENGTH_SHORT).show();
            } else { // 提交失败
                // If the reply has no "error" string, this constructor throws and the catch below
                // logs it without showing any toast.
                JSONObject errorJson = new JSONObject(jsonObj.optString("error"));
                Logger.debug("DetailsActivity", "=>doFollowTa error:" + errorJson.optString("message"));
                Toast.makeText(activity.context, errorJson.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.debug("DetailsActivity", "=>doFollowTa response Exception:" + e);
            e.printStackTrace();
        }
    }
}
