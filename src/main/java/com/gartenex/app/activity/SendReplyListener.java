/*
 * Handles the upload result of a reply. onSuccess first dismisses the progress tip and restores
 * the bottom controls; on status "true" it adds one to commentNum, parses the new CommentBean from
 * data, fills in viewer fields, appends it only when the last page is already loaded, then closes
 * the record popup. Another status shows a toast with status and message; parse failures and
 * upload failures dismiss the tip and log.
 */
package com.gartenex.app.activity;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gartenex.app.bean.CommentBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.net.UploadCallback;

import org.json.JSONObject;

/**
 * <表白回复请求监听器>
 */
class SendReplyListener implements UploadCallback {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	SendReplyListener(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			Logger.debug("DetailsActivity", "=>sendReply response:"
					+ response);
			// 关闭对话框
			activity.tipHelper.dismiss();
			// 设置底部控件位置
			activity.setControlVisibility(View.VISIBLE,
					View.INVISIBLE);
			// 获取报文
			JSONObject dataJson = new JSONObject(response);
			// 判断返回信息状态
			if ("true".equals(dataJson.optString("status"))) {
				// 设置表白的评论数加1
				int commentNumber = Integer
						.parseInt(activity.details.getCommentNum()) + 1;
				if (commentNumber >= 0) {
					activity.details.setCommentNum(String.valueOf(commentNumber));
				}

				Gson gson = new Gson();

				// 获取评论对象
				CommentBean commentBean = gson.fromJson(dataJson.optString("data"),
						CommentBean.class);
				if (commentBean != null) {
					// The new comment is marked unliked and not followed, and takes its age from
					// the logged-in user.
					commentBean.setHasLove("0");
					commentBean.getUserData().setHasFollowUser("0");
					commentBean.getUserData().setAge(GlobalApplication.loginUser.getAge());
					// Appended only when all pages are loaded, e.g. page 3 of 3; otherwise
					// comments from later pages, which paging appends, would land after it.
					if (activity.currentPage >= activity.totalPage) {
						activity.details.getCommentData().add(commentBean);
						activity.commentAdapter.notifyDataSetChanged();
					}
				}
				// 关闭底部弹出的发送回复popup
				activity.recordPopup.dismiss();
			} else {
				// 返回评论错误父类
				JSONObject errorJson = new JSONObject(dataJson.optString("error"));
				Toast.makeText(
						activity.context,
						dataJson.optString("status") + "message="
								+ errorJson.optString("message"),
						Toast.LENGTH_LONG).show();
				Logger.debug("DetailsActivity", "error:"
						+ errorJson.optString("message"));
			}
		} catch (Exception e) {
			Logger.debug("DetailsActivity", "=>sendReply response Exception:"
					+ e);
			activity.tipHelper.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String response) {
		// Only dismisses the tip and logs; the record popup and bottom controls are left as they
		// were.
		activity.tipHelper.dismiss();
		Logger.debug("DetailsActivity", "=>sendReply erro response:"
				+ response);
	}
}
