package com.gartenex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtil {

	/**
	 * Hides the keyboard from the activity's focused view; does nothing when no view has focus.
	 */
	public static void hideSoftInput(Activity activity) {
		View focused = activity.getCurrentFocus();
		if (focused == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}

	/**
	 * Focuses the field and opens the keyboard for it after the delay, once the window can take
	 * input.
	 */
	public static void showKeyboard(final Activity activity, final EditText editText, long delayMillis) {
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, delayMillis);
	}
}
