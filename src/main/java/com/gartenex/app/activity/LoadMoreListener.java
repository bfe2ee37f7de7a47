package com.gartenex.app.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final DetailsActivity activity;

	LoadMoreListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// Requires refreshListView.isRefreshing() to be false and the footer hidden; showing the footer first
		// blocks repeat loads until it is hidden again.
		if (!activity.refreshListView.isRefreshing() && activity.footerText.getVisibility() != View.VISIBLE) {
			activity.showFooter();
			activity.getMoreComment();
		}
	}
}
