package com.gartenex.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rereads the profile inputs after every nickname edit, as the other profile inputs do.
 */
class NickNameWatcher implements TextWatcher {
    final WriteUserInfoActivity activity;

    NickNameWatcher(WriteUserInfoActivity activity) {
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
        activity.readInputs();
    }
}
