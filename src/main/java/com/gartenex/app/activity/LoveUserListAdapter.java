/*
 * Shows avatars of users who liked the post in the praise strip, capped at eight. Every getView
 * also calls updatePraiseVisibility, so the strip's visibility follows the current liker list.
 * Data is read straight from activity.details, so notifyDataSetChanged must follow any change to
 * that list.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.utils.ViewCacheUtil;

/**
 * <喜欢过的人列表适配器>
 */
public class LoveUserListAdapter extends BaseAdapter {
	final DetailsActivity activity;
	private LayoutInflater inflater;

	/**
	 * 构造方法
	 * @param activity
	 * @param context
	 */
	public LoveUserListAdapter(DetailsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// At most eight cells: 3 likers give 3 cells, 20 give 8.
		return activity.details.getVoiceLoveUser().size() <= 8 ? activity.details
				.getVoiceLoveUser().size() : 8;
	}

	@Override
	public Object getItem(int position) {
		return activity.details.getVoiceLoveUser();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_detail_little_like_item, null);
		}
		// Runs on each cell bind, so visibility is rechecked up to eight times per pass.
		activity.updatePraiseVisibility();
		// 如果position小于喜欢列表的长度
		if (position < activity.details.getVoiceLoveUser().size()) {
			// 喜欢过的人的头像
			CircularImage circularImage = ViewCacheUtil.findCachedView(convertView, R.id.fd_little_avatar);
			// The position indexes the liker list directly, so cells show its first eight entries
			// in order.
			activity.imageLoader.displayImage(activity.details
					.getVoiceLoveUser().get(position).getAvatarUrl(),
					circularImage, AppConfig.portraitOptions);
		}
		return convertView;
	}
}
