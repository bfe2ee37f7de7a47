/*
 * Supplies grid cells for share targets, each an icon and a label taken from two arrays by the
 * same index. getCount uses the label array, so both arrays must keep seven entries in matching
 * order. Items carry no data or id.
 */
package com.gartenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenex.app.R;

public class ShareGridAdapter extends BaseAdapter {

	private int shareIcons[]={
			R.drawable.share_weibo,
			R.drawable.share_qq,
			R.drawable.share_qzone,
			R.drawable.share_weixin,
			R.drawable.share_weixin_firends,
			R.drawable.share_messages,
			R.drawable.share_link,
	};
	private static String shareLabels[]={
		"微博",
		"QQ",
		"QQ空间",
		"微信",
		"朋友圈",
		"短信",
		"复制"
	};
	
	private LayoutInflater inflater;
	
	public ShareGridAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return shareLabels.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, so callers identify a cell by its position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.share_listitem, null);
		}
		ImageView icon =  (ImageView)convertView.findViewById(R.id.share_listitem_icon);
		// A new ShareIconTouchListener is attached on every bind, replacing the one a recycled
		// cell held.
		icon.setOnTouchListener(new ShareIconTouchListener(this));
		TextView label = (TextView)convertView.findViewById(R.id.share_listitem_label);
		icon.setImageResource(shareIcons[position]);
		label.setText(shareLabels[position]);
		return convertView;
	}

}
