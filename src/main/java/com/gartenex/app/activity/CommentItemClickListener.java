/*
 * Handles taps on rows of the details screen's comment list by logging the tapped position under
 * the "DetailsActivity" tag; it changes no state and does not read the activity it holds.
 */
package com.gartenex.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gartenex.app.common.Logger;

/**
 * <评论List点击事件>
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	CommentItemClickListener(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.debug("DetailsActivity", "list position:" + position);
	}
}
