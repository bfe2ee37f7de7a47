/*
 * Applies the result of a like or unlike request to the views that started it. Each instance is
 * built for one request with the heart icon, count view, target type ("0" for the post, "1" for a
 * comment), requested state and comment index. On status "true" it animates the icon, moves the
 * count by one and records hasLove in details; for the post it also calls updatePraiseList. Any
 * other status shows the server's error message and leaves the views as they were.
 */
package com.gartenex.app.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.utils.AnimationUtil;

import org.json.JSONObject;

/**
 * <点赞返回监听器>
 */
class HeartResponseListener implements Response.Listener {
	final DetailsActivity activity;
	final ImageView iconView;
	final String type;
	final TextView countView;
	/**
	 * "0" removes the like; any other value adds it.
	 */
	final String state;
	/**
	 * Index into details' comment list, read only when type is "1".
	 */
	final int position;

	/**
	 * 构造方法
	 * @param activity
	 * @param iconView
	 * @param type
	 * @param countView
	 * @param state
	 * @param position
	 */
	HeartResponseListener(DetailsActivity activity, ImageView iconView,
						  String type, TextView countView, String state, int position) {
		super();
		this.activity = activity;
		this.iconView = iconView;
		this.type = type;
		this.countView = countView;
		this.state = state;
		this.position = position;
	}

	@Override
	public void onResponse(Object response) {
		handleHeartResponse((String) response);
	}

	/**
	 * 执行点赞
	 * @param response 点赞返回结果
	 */
	public void handleHeartResponse(String response) {
		try {
			Logger.debug("DetailsActivity", "=>doHeart onResponse:"
					+ response);
			// 获取报文
			JSONObject dataJson = new JSONObject(response);
			if ("true".equals(dataJson.optString("status"))) {
				// 动画图标
				AnimationUtil.playCombinedAnimation(iconView);
				// Types other than "0" and "1" still animate but change no count.
				if (type.equals("0")) {
					Logger.debug("DetailsActivity",
							"=>doHeart...if HEART_TOPIC_TYPE");
					// 获取点击点赞后的数值
					int likeNumber = Integer.valueOf(countView.getText()
							.toString());
					if (state.equals("0")) {
						countView.setText(String.valueOf(--likeNumber));
						activity.details.setHasLove("0");
						iconView.setBackgroundResource(R.mipmap.ico_love_unpressed);

						// Passes whether the viewer now likes the post: false here, true in the
						// branch below.
						activity.updatePraiseList(false);
					} else {
						iconView.setBackgroundResource(R.mipmap.ico_love_pressed);
						countView.setText(String.valueOf(++likeNumber));
						activity.details.setHasLove("1");

						activity.updatePraiseList(true);
					}
				} else if (type.equals("1")) {
					Logger.debug("DetailsActivity",
							"=>doHeart...else if HEART_REPLY_TYPE");
					// 获取点击点赞后的数值
					int likeNumber = Integer.valueOf(countView.getText()
							.toString());
					if (state.equals("0")) {
						countView.setText(String.valueOf(--likeNumber));
						iconView.setBackgroundResource(R.mipmap.ico_love_unpressed);
						// 取消点赞
						activity.details.getCommentData().get(position).setHasLove("0");
					} else {
						countView.setText(String.valueOf(++likeNumber));
						iconView.setBackgroundResource(R.mipmap.ico_love_pressed);
						// Uses the index captured at request time to mark that comment liked.
						activity.details.getCommentData().get(position).setHasLove("1");
					}
				}
			} else {
				// 返回评论错误父类
				JSONObject errorJson = new JSONObject(dataJson.optString("error"));
				Logger.debug("DetailsActivity", "doHeart error:"
						+ errorJson.optString("message"));
				Toast.makeText(activity.context,
						errorJson.optString("message"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			// Only logged, so views already changed before the failure stay changed.
			Logger.debug("DetailsActivity", "=>doHeart response Exception:"
					+ e);
			e.printStackTrace();
		}
	}
}
