package com.gartenex.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Phone field watcher of the register and retrieve-password screens: the next button is enabled
 * only while the field is not empty.
 */
class PhoneTextWatcher implements TextWatcher {
    private RegisterActivity registerActivity;
    private RetrievePasswordActivity retrieveActivity;

    PhoneTextWatcher(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    PhoneTextWatcher(RetrievePasswordActivity activity) {
        this.retrieveActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Button nextButton = registerActivity != null ? registerActivity.nextButton
                : retrieveActivity.nextButton;
        nextButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
