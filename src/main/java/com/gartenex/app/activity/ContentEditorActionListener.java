/*
 * Handles every editor action the same way, whatever actionId is. It hides the keyboard for the
 * view's window and clears focus. Returning true consumes the action, so the field does not handle
 * it again.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 输入法完成键：收起键盘，不换行
 */
class ContentEditorActionListener implements TextView.OnEditorActionListener {
	final ReleaseHearActivity activity;

	ContentEditorActionListener(ReleaseHearActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		v.clearFocus();
		return true;
	}
}
