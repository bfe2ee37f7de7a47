/*
 * Only afterTextChanged does any work. Text that is empty after trimming, such as "  ", puts
 * hintText back into tipView and shows it. Any other text hides tipView with GONE, so it takes no
 * layout space.
 */
package com.gartenex.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 文字输入监听：没有文字时显示话题提示
 */
class ContentTextWatcher implements TextWatcher {
	final ReleaseHearActivity activity;

	ContentTextWatcher(ReleaseHearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() == 0) {
			activity.tipView.setText(activity.hintText);
			activity.tipView.setVisibility(View.VISIBLE);
		} else {
			activity.tipView.setVisibility(View.GONE);
		}
	}
}
