package com.gartenex.app.customview.datepicker;

import java.util.Date;

/**
 * 日期选择结果回调
 */
public abstract class DatePickerCallback {

	/**
	 * The chosen day, at midnight local time.
	 */
	public abstract void onDateSelected(Date date);

	/**
	 * The picker was cancelled (back key or outside touch) without a choice.
	 */
	public void onCancel() {
	}

	/**
	 * The picker closed, whatever the outcome.
	 */
	public void onDismiss() {
	}
}
