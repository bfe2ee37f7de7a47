/*
 * On pull-to-refresh, hides the footer text and starts a new RefreshDetailsListTask for the
 * activity.
 */
package com.gartenex.app.activity;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.gartenex.app.common.Logger;

/**
 * <评论查询信息监听器>
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	CommentRefreshListener(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.debug("DetailsActivity", "=>mOnListRefreshListener onRefresh");
		// Cleared before the reload so footer text left by an earlier empty page does not remain
		// visible.
		activity.footerText.setVisibility(View.INVISIBLE);
		new RefreshDetailsListTask(activity).execute();
	}
}
