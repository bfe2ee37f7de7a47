/*
 * Shows the platform DatePickerDialog in a DialogFragment. The settings come from init, and show()
 * displays the fragment on the manager given there. The dialog opens on the initial date or today,
 * and it is limited by whichever bounds are set. The chosen day, a cancel and every dismissal are
 * forwarded to the callback when one is set.
 */
package com.gartenex.app.customview.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期选择框，由 DatePickerBuilder 创建。The day chosen goes to the callback's onDateSelected.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private static final String TAG = "DatePickerFragment";

	private FragmentManager fragmentManager;
	private DatePickerCallback listener;
	private Date initialDate;
	private Date minDate;
	private Date maxDate;

	/**
	 * Must run before show(), because show() needs fragmentManager; DatePickerBuilder.build()
	 * calls it.
	 */
	void init(FragmentManager fragmentManager, DatePickerCallback listener, Date initialDate,
			Date minDate, Date maxDate) {
		this.fragmentManager = fragmentManager;
		this.listener = listener;
		this.initialDate = initialDate;
		this.minDate = minDate;
		this.maxDate = maxDate;
	}

	public void show() {
		show(fragmentManager, TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar = Calendar.getInstance();
		if (initialDate != null) {
			calendar.setTime(initialDate);
		}
		// Calendar months start at 0, as DatePickerDialog expects, so the month goes through
		// unchanged.
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		if (minDate != null) {
			dialog.getDatePicker().setMinDate(minDate.getTime());
		}
		if (maxDate != null) {
			dialog.getDatePicker().setMaxDate(maxDate.getTime());
		}
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if (listener != null) {
			// The month is zero-based in both calls, so month 0 gives January. The three-argument
			// GregorianCalendar sets the time to 00:00 in the default time zone.
			listener.onDateSelected(new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime());
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancel is followed by a dismissal, so the callback gets onCancel first and then
		// onDismiss.
		super.onCancel(dialog);
		if (listener != null) {
			listener.onCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onDismiss();
		}
	}
}
