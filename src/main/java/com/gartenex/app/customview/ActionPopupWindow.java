/*
 * Builds a full-width, wrap-height popup from the popup_chat_extra layout with three buttons that
 * all report clicks to the caller's listener. The window is focusable, uses the AnimBottom
 * animation and a translucent black background. Touches on its content go to an
 * OutsideTouchListener bound to this window.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gartenex.app.R;

public class ActionPopupWindow extends PopupWindow {

	View contentView;

	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	/**
	 * All three buttons get the same listener, so the caller must tell them apart by view id
	 * (btn1, btn2, btn3). Nothing here positions or shows the window; the caller does that with
	 * the usual PopupWindow show calls.
	 */
	public ActionPopupWindow(Context context, View.OnClickListener listener) {
		super(context);

		// 获取自定义布局文件的视图
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_chat_extra, null);

		firstButton = (Button) contentView.findViewById(R.id.btn1);
		secondButton = (Button) contentView.findViewById(R.id.btn2);
		thirdButton = (Button) contentView.findViewById(R.id.btn3);

		thirdButton.setOnClickListener(new DismissClickListener(this));
		firstButton.setOnClickListener(listener);
		secondButton.setOnClickListener(listener);
		thirdButton.setOnClickListener(listener);

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x59000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}

}
