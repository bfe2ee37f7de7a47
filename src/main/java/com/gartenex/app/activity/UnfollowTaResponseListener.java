/*
 * Handles the server reply to an unfollow-user request. On status "true" it sets userId's follow
 * state to "0" through updateFollowState and toasts a resource string. Otherwise it toasts the
 * server's error message. Parse failures are only logged.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * 取关ta：回调处理
 */
class UnfollowTaResponseListener implements Response.Listener<String> {
    final DetailsActivity activity;
    final String userId;

    UnfollowTaResponseListener(DetailsActivity act, String userId) {
        this.activity = act;
        this.userId = userId;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("DetailsActivity", "=>doUnfollowTa onResponse:" + response);
            JSONObject jsonObj = new JSONObject(response);
            // Success requires the exact string "true"; any other or missing status takes the
            // error branch.
            if ("true".equals(jsonObj.optString("status"))) { // 提交成功
                // 更新用户关注标志为0，即未关注。
                activity.updateFollowState(userId, "0");
                Toast.makeText(activity.context, activity.getResources().getString(2131165354), Toast.LENGTH_SHORT).show();
            } else { // 提交失败
                // A reply without an "error" string makes this constructor throw, which ends in
                // the catch with no toast.
                JSONObject errorJson = new JSONObject(jsonObj.optString("error"));
                Logger.debug("DetailsActivity", "=>doUnfollowTa error:" + errorJson.optString("message"));
                Toast.makeText(activity.context, errorJson.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.debug("DetailsActivity", "=>doUnfollowTa response Exception:" + e);
            e.printStackTrace();
        }
    }
}
