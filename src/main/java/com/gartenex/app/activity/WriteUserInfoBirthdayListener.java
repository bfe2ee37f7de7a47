/*
 * Takes a date from the picker, formats it with the activity's dateFormat, shows it in the
 * birthday field and saves it to preferences. It then has the activity re-read its inputs.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;

import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.datepicker.DatePickerCallback;

import java.util.Date;

class WriteUserInfoBirthdayListener extends DatePickerCallback {
	final WriteUserInfoActivity activity;

	WriteUserInfoBirthdayListener(WriteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date dateSelected) {
		String date = activity.dateFormat.format(dateSelected);
		// An empty formatted string leaves both the field and the saved birthday as they were.
		if (!TextUtils.isEmpty(date)) {
			activity.birthdayView.setText(date);
			SettingPreference.getInstance(activity.context).saveBirthday(date);
			activity.readInputs();
		}
	}

	/**
	 * Cancelling keeps the previous birthday.
	 */
	@Override
	public void onCancel() {
	}
}
