/*
 * Handles the server reply to a report request. On success it sets the hasReport flag to "1",
 * either on the voice when the reported user owns it, or on that user's comments. It then toasts
 * success. A failure toasts the server's error message, and parse errors are only logged.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * 举报用户：回调处理
 */
class ReportUserResponseListener implements Response.Listener<String> {
    final DetailsActivity activity;
    /**
     * The reported user's id; equals is called on it when the reply succeeds, so it must be
     * non-null.
     */
    final String userId;

    ReportUserResponseListener(DetailsActivity act, String userId) {
        this.activity = act;
        this.userId = userId;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("DetailsActivity", "=>doReportUser onResponse:" + response);
            JSONObject jsonObj = new JSONObject(response);
            if ("true".equals(jsonObj.optString("status"))) { // 提交成功
                // 标记用户已被举报
                if (userId.equals(activity.details.getUserData().getUid())) { // 被举报用户为语音制作者
                    activity.details.setHasReport("1");
                } else { // 被举报用户为评论者
                    // The loop never breaks, so every comment by this user is flagged; a user with
                    // three comments gets all three marked.
                    for (int i = 0; i < activity.details.getCommentData().size(); i++) {
                        if (userId.equals(activity.details.getCommentData().get(i).getUserData().getUid())) {
                            activity.details.getCommentData().get(i).setHasReport("1");
                        }
                    }
                }
                // Only the model flags change here; the comment adapter is not refreshed.
                Toast.makeText(activity.context, activity.getResources().getString(R.string.report_success), Toast.LENGTH_SHORT).show();
            } else { // 提交失败
                JSONObject errorJson = new JSONObject(jsonObj.optString("error"));
                Logger.debug("DetailsActivity", "=>doReportUser error:" + errorJson.optString("message"));
                Toast.makeText(activity.context, errorJson.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.debug("DetailsActivity", "=>doReportUser response Exception:" + e);
            e.printStackTrace();
        }
    }
}
