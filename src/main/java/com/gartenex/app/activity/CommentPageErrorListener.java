/*
 * Handles a failed comment-page request: logs the error, hides the loading footer and its layout,
 * and shows a toast only for a timeout; other errors end silently.
 */
package com.gartenex.app.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

/**
 * <评论分页查询错误监听器>
 */
class CommentPageErrorListener implements Response.ErrorListener {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	CommentPageErrorListener(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyErro) {
		Logger.debug("DetailsActivity", "=>getMoreComment VolleyError:"
				+ volleyErro);
		// Hiding both views ends the loading state, the same views CommentPageListener hides on
		// success.
		activity.footerView.setVisibility(View.INVISIBLE);
		activity.footerLayout.setVisibility(View.INVISIBLE);
		if (volleyErro instanceof TimeoutError) {
			Toast.makeText(activity.context, R.string.err_network_timeout_text,
					Toast.LENGTH_SHORT).show();
		}
	}
}
