/*
 * Centered loading dialog that shows a message under a translucent theme. It closes itself as soon
 * as its window loses focus.
 */
package com.gartenex.app.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gartenex.app.R;

/**
 * 加载时对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Activity activity, String message) {
		this(activity, R.style.loading_dialog_translucent, message);
	}

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);

		setContentView(R.layout.dialog_loading);
		// The layout is set first, so the window and the message view exist for the following
		// lines.
		getWindow().getAttributes().gravity = Gravity.CENTER;

		final TextView messageView = (TextView) findViewById(R.id.message_text);
		// If the layout has no message_text view, the dialog still shows, just without text.
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus, for example to another window, dismisses the dialog instead of leaving it
		// behind.
		if (!hasFocus) {
			dismiss();
		}
	}
}
