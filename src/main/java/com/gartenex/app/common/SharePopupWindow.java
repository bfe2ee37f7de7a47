/*
 * A full-screen share popup. show() fills it with a platform grid and attaches listeners. A grid
 * click reaches requestShareContent, which asks the server for content using position + 1.
 * ShareContentResponseListener then calls shareTo with the parsed ShareBean, and shareTo picks a
 * platform by grid position. setContentId should be called before a click, because the stored id
 * is sent with the request.
 */
package com.gartenex.app.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.gartenex.app.R;
import com.gartenex.app.activity.SinaShareActivity;
import com.gartenex.app.adapter.ShareGridAdapter;
import com.gartenex.app.bean.ShareBean;
import com.gartenex.app.net.AppServerApi;

public class SharePopupWindow extends PopupWindow {

	Context context;

	private PlatformActionListener shareListener;

    ShareItemClickListener itemClickListener;

	private String contentId = null;

	public SharePopupWindow(Context context) {
		this.context = context;
	}

	void requestShareContent(final int position) {
		// Without a network connection, nothing is sent and the user sees no message.
		if (NetworkChecker.isNetworkConnected(context)) {
			AppServerApi.getInstance(context).getShareContent(contentId, position + 1,
					new ShareContentResponseListener(this, position), new ShareErrorListener(this));
		}
	}

	/**
	 * Positions 0, 1, 2, 5 and 6 go to dedicated methods. Any other position uses platformNameOf:
	 * 3 gives Wechat, 4 gives WechatMoments, and anything else gives an empty name.
	 */
	final void shareTo(int position, ShareBean bean) {
		if (position == 1) {
			shareToQQ(bean);
		} else if (position == 2) {
			shareToQZone(bean);
		} else if (position == 0) {
			openSinaShare(bean);
		} else if (position == 5) {
			shareBySms(bean);
		} else if (position == 6) {
			copyToClipboard(bean);
		} else {
			String platformName = platformNameOf(position);
			Platform shareTool = ShareSDK.getPlatform(context, platformName);
			// Unlike the dedicated share methods, this branch attaches the listener only when one
			// was set.
			if (shareListener != null) {
				shareTool.setPlatformActionListener(shareListener);
			}
			ShareParams sp = new ShareParams();
			// Text is the default; bean types "1", "2" and "3" select text, image and webpage, and
			// any other type keeps text.
			sp.setShareType(Platform.SHARE_TEXT);
			if(bean.getType().equals("1")) {
				sp.setShareType(Platform.SHARE_TEXT);
			} else if(bean.getType().equals("2")) {
				sp.setShareType(Platform.SHARE_IMAGE);
			} else if(bean.getType().equals("3")) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}
			sp.setTitle(bean.getTitle());
			sp.setText(bean.getText());
			sp.setUrl(bean.getUrl());
			sp.setImageUrl(bean.getImage());
			shareTool.share(sp);
		}
	}

	private void shareToQZone(ShareBean bean) {
		ShareParams sp = new ShareParams();
		sp.setTitle(bean.getTitle());
		sp.setTitleUrl(bean.getUrl());
		sp.setText(bean.getText());
		sp.setImageUrl(bean.getImage());
		// The comment and site fields come from fixed text and the bean's title and URL, not from
		// the server.
		sp.setComment("我对此分享内容的评论");
		sp.setSite(bean.getTitle());
		sp.setSiteUrl(bean.getUrl());
		Platform qzone = ShareSDK.getPlatform(context, "QZone");
		qzone.setPlatformActionListener(shareListener);
		qzone.share(sp);
	}

	private String platformNameOf(int position) {
		// Positions outside 0 to 5 return the initial empty name.
		String platformName = "";
		switch (position) {
			case 0:
				platformName = "SinaWeibo";
				break;
			case 1:
				platformName = "QQ";
				break;
			case 2:
				platformName = "QZone";
				break;
			case 3:
				platformName = "Wechat";
				break;
			case 4:
				platformName = "WechatMoments";
				break;
			case 5:
				platformName = "ShortMessage";
				break;
			default:
				break;
		}
		return platformName;
	}

	private void openSinaShare(ShareBean shareBean){
		Intent intent = new Intent(context,SinaShareActivity.class);
		Bundle bundle = new Bundle();
		// SinaShareActivity reads the bean from the "shareBean" extra.
		bundle.putSerializable("shareBean",shareBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void shareToQQ(ShareBean bean) {
		ShareParams sp = new ShareParams();
		sp.setTitle(bean.getTitle());
		sp.setTitleUrl(bean.getUrl());
		sp.setText(bean.getText());
		sp.setImageUrl(bean.getImage());
		sp.setComment("我对此分享内容的评论");
		sp.setSite(bean.getTitle());
		sp.setSiteUrl(bean.getUrl());
		Platform qq = ShareSDK.getPlatform(context, "QQ");
		qq.setPlatformActionListener(shareListener);
		qq.share(sp);
	}

	private void shareBySms(ShareBean bean) {
		ShareParams sp = new ShareParams();
		// Only the text is shared; the address and title are left null.
		sp.setAddress(null);
		sp.setText(bean.getText());
		sp.setTitle(null);
		Platform sms = ShareSDK.getPlatform(context, "ShortMessage");
		sms.setPlatformActionListener(shareListener);
		sms.share(sp);
	}

	private void copyToClipboard(ShareBean bean) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// A plain-text clip with an empty label replaces whatever clip is current.
		ClipData clip = ClipData.newPlainText("", bean.getText());
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * Builds the content and configures the window and its listeners. Putting it on screen takes a
	 * separate PopupWindow show call.
	 */
	public void show() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_share_layout, null);
		GridView shareGridView = (GridView) contentView.findViewById(R.id.gv_share);
		shareGridView.setAdapter(new ShareGridAdapter(context));
		TextView tvCancelShare = (TextView) contentView.findViewById(R.id.tv_cancel_share);
		tvCancelShare.setOnClickListener(new DismissClickListener(this));
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Filling the screen lets OutsideTouchListener see touches above the share panel.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.share_anim_style);
		// ColorDrawable takes an ARGB value; this is translucent black, with alpha 0x59, drawn
		// behind the content.
		setBackgroundDrawable(new ColorDrawable(0x59000000));
		// Stored so ShareContentResponseListener can dismiss this same popup after sharing.
		itemClickListener = new ShareItemClickListener(this, this);
		shareGridView.setOnItemClickListener(itemClickListener);
		contentView.setOnTouchListener(new OutsideTouchListener(this, contentView));
	}

	public void setActionListener(PlatformActionListener listener) {
		shareListener = listener;
	}

	public void setContentId(String id) {
		contentId = id;
	}

}
