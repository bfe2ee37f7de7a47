/*
 * Only afterTextChanged acts. It enables nextButton for any non-empty text, spaces alone included,
 * and disables it when the field is cleared.
 */
package com.gartenex.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The complete button is enabled only while a password is entered.
 */
class PasswordTextWatcher implements TextWatcher {
    final PasswordActivity activity;

    PasswordTextWatcher(PasswordActivity activity) {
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
        activity.nextButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
