/*
 * Takes a date from the custom date picker and formats it with the activity's dateFormat. A
 * non-empty result is shown in the birthday field and stored in changedInfo under the "brithday"
 * key.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;

import com.gartenex.app.customview.datepicker.DatePickerCallback;

import java.util.Date;

class BirthdayPickerListener extends DatePickerCallback {
    final EditUserInfoActivity activity;

    BirthdayPickerListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onDateSelected(Date date) {
        String birthday = activity.dateFormat.format(date);
        if (!TextUtils.isEmpty(birthday)) {
            activity.birthdayView.setText(birthday);
            activity.changedInfo.put("brithday", birthday);
        }
    }
}
