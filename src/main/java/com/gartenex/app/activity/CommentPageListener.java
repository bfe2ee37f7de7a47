/*
 * Parses the server's reply for one page of comments, appends the comments to details and
 * refreshes the list. The reply must be JSON whose status is "true" and whose data holds
 * totalPage, page and list; any other status shows the server's error message. totalPage and
 * currentPage are written back into the activity, and currentPage is stepped back by one when a
 * page brings no comments. Any parse failure, including a non-numeric page field, is caught,
 * logged and hides the footer.
 */
package com.gartenex.app.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.bean.CommentBean;
import com.gartenex.app.common.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * <评论分页查询监听器>
 */
class CommentPageListener implements Response.Listener {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	CommentPageListener(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The request must deliver a String; this cast sits outside the try block in
		// parseCommentPage.
		parseCommentPage((String) response);
	}

	public void parseCommentPage(String response) {
		Logger.debug("DetailsActivity", "=>getMoreComment onResponse:"+ response);
		try {
			JSONObject dataJson = new JSONObject(response);
			if ("true".equals(dataJson.optString("status"))) {
				activity.footerView.setVisibility(View.INVISIBLE);
				activity.footerLayout.setVisibility(View.INVISIBLE);
				Gson gson = new Gson();
				// data is re-parsed from its string form, so it may arrive as a nested object or
				// as a string holding one.
				dataJson = new JSONObject(dataJson.optString("data"));
				// A missing field gives an empty string, so parseInt throws NumberFormatException
				// and the catch below hides the footer.
				activity.totalPage = Integer.parseInt(dataJson.optString("totalPage"));
				activity.currentPage = Integer.parseInt(dataJson.optString("page"));
				// 评论信息集合
				List<CommentBean> listData = gson.fromJson(dataJson.optString("list"), new CommentListTypeToken(this).getType());
				Logger.debug("DetailsActivity", "=>getMoreComment mTotalPage:"+ activity.totalPage);
				Logger.debug("DetailsActivity", "=>getMoreComment mCurrentCommentPage:"+ activity.currentPage);
				if (listData != null) {
					Logger.debug("DetailsActivity", "=>getMoreComment if...listData.size:"+ listData.size());
					if (listData.size() > 0) {
						for (CommentBean comment : listData) {
							if(activity.details != null) {
								activity.details.getCommentData().add(comment);
							}
						}
						activity.commentAdapter.notifyDataSetChanged();
					}
					// 如果查询后没有数据
					if (listData.size() == 0) {
						// 当前页-1
						activity.currentPage--;
						// On an empty page the footer text is shown only when comments are already
						// listed; with none the footer stays hidden.
						if(activity.details.getCommentData().size() > 0) {
							activity.footerView.setVisibility(View.VISIBLE);
							activity.footerText.setVisibility(View.VISIBLE);
						} else {
							activity.footerView.setVisibility(View.INVISIBLE);
							activity.footerText.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					// 当前页-1
					activity.currentPage--;
				}
			} else {
				// 返回查询评论错误父类
				JSONObject errorJson = new JSONObject(dataJson.optString("error"));
				Logger.debug("DetailsActivity", "error:"+ errorJson.optString("message"));
				Toast.makeText(activity.context,
						errorJson.optString("message"), Toast.LENGTH_SHORT).show();
				activity.footerView.setVisibility(View.INVISIBLE);
				activity.footerLayout.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			Logger.debug("DetailsActivity", "=>getMoreComment response Exception:"+ e);
			activity.footerView.setVisibility(View.INVISIBLE);
			activity.footerLayout.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}
	}
}
