/*
 * Handles a failed like request: logs the error and shows a toast only for a timeout; the heart
 * icon and count are left unchanged.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

/**
 * <点赞请求错误事件监听器>
 */
class HeartErrorListener implements Response.ErrorListener {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	HeartErrorListener(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.debug("DetailsActivity", "=>doHeart VolleyError:" + volleyError);
		if (volleyError instanceof TimeoutError) {
			Toast.makeText(
					activity.context,
					R.string.err_network_timeout_text,
					Toast.LENGTH_SHORT).show();
		}
	}
}
