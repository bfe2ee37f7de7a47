/*
 * Collects the picker's settings through chained setters and passes them to a new
 * DatePickerFragment in build(). A null initial date opens the picker on today, and a null minimum
 * or maximum leaves that side without a limit. The dialog is cancelable unless
 * setCancelable(false) is called.
 */
package com.gartenex.app.customview.datepicker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * 日期选择框的构建器：设置回调、初始日期、可选范围后 build().show()
 */
public class DatePickerBuilder {

	private final FragmentManager fragmentManager;
	private DatePickerCallback listener;
	private Date initialDate;
	private Date minDate;
	private Date maxDate;
	/**
	 * Defaults to true, so back and outside taps close the dialog unless this is turned off.
	 */
	private boolean cancelable = true;

	public DatePickerBuilder(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public DatePickerBuilder setListener(DatePickerCallback listener) {
		this.listener = listener;
		return this;
	}

	public DatePickerBuilder setInitialDate(Date initialDate) {
		this.initialDate = initialDate;
		return this;
	}

	public DatePickerBuilder setMinDate(Date minDate) {
		this.minDate = minDate;
		return this;
	}

	public DatePickerBuilder setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
		return this;
	}

	public DatePickerBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * Each call makes a new fragment from the current settings, so one builder can produce several
	 * pickers.
	 */
	public DatePickerFragment build() {
		DatePickerFragment fragment = new DatePickerFragment();
		fragment.init(fragmentManager, listener, initialDate, minDate, maxDate);
		fragment.setCancelable(cancelable);
		return fragment;
	}
}
