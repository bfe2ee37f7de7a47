/*
 * Opens the share popup for a content id and places it at the bottom of a layout chosen by a type
 * code. One instance is kept in a static field, and the Context is static too. Every getInstance
 * or constructor call replaces the Context, so the popup and toasts use whichever Context was set
 * last. Share results flow from the popup through ShareActionListener to ShareHandler, which shows
 * the toasts.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.common.SharePopupWindow;

import cn.sharesdk.framework.PlatformActionListener;

public class ShareManager {
	static String logTag = "ShareView";
	private SharePopupWindow shareDialog;
	private PlatformActionListener actionListener = new ShareActionListener(this);
	public static Context context;
	public static ShareManager instance;
	public static ShareManager getInstance(Context con) {
		context = con;
		if (instance == null) {
			instance = new ShareManager(con);
		}
		return instance;
	}

	public ShareManager(Context con) {
		context = con;
	}

	Handler handler = new ShareHandler(this);

	/**
	 * 
	 * @param subscribeId
	 *            分享内容的ID
	 * @param type
	 *            分享的类型 1、2、3，决定弹窗所依附的布局
	 */
	public void showShare( String subscribeId , int type) {
		if (subscribeId == null || subscribeId.equals("")) {
			return;
		}
		shareDialog = new SharePopupWindow(context);
		shareDialog.setActionListener(actionListener);
		shareDialog.setContentId(subscribeId);
		shareDialog.show();
		// The popup is anchored to a freshly inflated layout that belongs to no window. A type
		// other than 1, 2 or 3 leaves the anchor null and skips showAtLocation.
		View rootView = null;
		if (type == 1) {
			rootView = LayoutInflater.from(context).inflate(R.layout.fragment_lstandsay_listview, null);
		} else if (type == 2) {
			rootView = LayoutInflater.from(context).inflate(R.layout.activity_details, null);
		} else if (type == 3) {
			rootView = LayoutInflater.from(context).inflate(R.layout.activity_show_me_topic, null);
		}
		if (rootView != null) {
			shareDialog.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
