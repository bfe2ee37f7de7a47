/*
 * Handles the server reply to a comment delete. On status "true" it finds the deleted comment in
 * the activity's comment list by cid, lowers the stored comment count, removes the entry and
 * refreshes commentAdapter. On any other status it toasts the server's error message. Any
 * exception thrown while parsing or updating is caught and only logged, so the list stays
 * unchanged.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * 删除评论：回调处理
 */
class DeleteCommentResponseListener implements Response.Listener<String> {
    final DetailsActivity activity;
    /**
     * The cid that was sent with the request; it is used when the reply's data carries no cid of
     * its own.
     */
    final String commentId;

    DeleteCommentResponseListener(DetailsActivity act, String commentId) {
        this.activity = act;
        this.commentId = commentId;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("DetailsActivity", "=>doDeleteComment onResponse:" + response);
            JSONObject jsonObj = new JSONObject(response);
            if ("true".equals(jsonObj.optString("status"))) { // 提交成功
                // 提交成功后删除视图中的评论
                JSONObject dataJson = new JSONObject(jsonObj.optString("data"));
                String cid = dataJson.optString("cid"); // 评论id
                Logger.debug("DetailsActivity", "=>doDeleteComment onResponse cid:" + cid);
                cid = TextUtils.isEmpty(cid) ? this.commentId : cid; // 根据返回情况初始化cid，判断使用服务器返回的cid还是发送到服务器的cid。
                // -1 means not found; the loop stops at the first comment whose cid matches.
                int cidIndex = -1;

                // 键值遍历查找评论id
                for (int i = 0; i < activity.details.getCommentData().size(); i++) {
                    if (activity.details.getCommentData().get(i).getCid().equals(cid)) {
                        cidIndex = i;
                        break;
                    }
                }

                // 评论数量递减
                int newCommentNum = Integer.parseInt(activity.details.getCommentNum()) - 1;
                if(newCommentNum >= 0) {
                    activity.details.setCommentNum(String.valueOf(newCommentNum));
                }
                Logger.debug("DetailsActivity", "=>doDeleteComment remove index:" + cidIndex);
                Logger.debug("DetailsActivity", "=>doDeleteComment comment size:" + activity.details.getCommentData().size());
                // The count has already dropped even if no comment matched; only the removal, the
                // adapter refresh and the success toast depend on a match.
                if (cidIndex != -1) { // 在原评论列表中移除提交的评论。
                    activity.details.getCommentData().remove(cidIndex);
                    activity.commentAdapter.notifyDataSetChanged();
                    // 提示删除成功
                    Toast.makeText(activity.context, activity.getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                }
            } else { // 提交失败
                JSONObject errorJson = new JSONObject(jsonObj.optString("error"));
                Logger.debug("DetailsActivity", "=>doDeleteComment error:" + errorJson.optString("message"));
                Toast.makeText(activity.context, errorJson.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Logger.debug("DetailsActivity", "=>doDeleteComment response Exception:" + e);
            e.printStackTrace();
        }
    }
}
