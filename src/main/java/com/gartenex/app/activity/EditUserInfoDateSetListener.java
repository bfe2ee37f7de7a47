/*
 * Takes the date from the platform DatePickerDialog and formats it as yyyy-MM-dd. Like the custom
 * picker listener, it writes the result to the birthday field and to changedInfo under "brithday".
 */
package com.gartenex.app.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

class EditUserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EditUserInfoActivity activity;

    EditUserInfoDateSetListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    private void applyBirthday(String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            activity.birthdayView.setText(birthday);
            activity.changedInfo.put("brithday", birthday);
        }
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based in both DatePicker and GregorianCalendar, so it passes
        // straight through: year 1990, month 4, day 9 becomes "1990-05-09".
        applyBirthday(new SimpleDateFormat("yyyy-MM-dd").format(new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime()));
    }
}
