/*
 * Only afterTextChanged does any work. commitButton is enabled while the code field holds at least
 * one character, whitespace included, and disabled when the field is empty. No length or digit
 * check is made.
 */
package com.gartenex.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The commit button is enabled only while a code is entered.
 */
class PinTextWatcher implements TextWatcher {
    final VerifyPinActivity activity;

    PinTextWatcher(VerifyPinActivity activity) {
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
        activity.commitButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
