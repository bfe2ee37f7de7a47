/*
 * When an item in the choice dialog is picked, writes its text into sexView, has the activity
 * re-read its inputs, and closes the dialog.
 */
package com.gartenex.app.activity;

import com.gartenex.app.customview.ChoiceDialog;
import com.gartenex.app.customview.ChoiceListener;

class SelectItemListener implements ChoiceListener {
	final WriteUserInfoActivity activity;
	final String[] items;
	final ChoiceDialog dialog;

	SelectItemListener(WriteUserInfoActivity activity, String[] items, ChoiceDialog dialog) {
		this.activity = activity;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int position) {
		String selectedItem = items[position];
		activity.sexView.setText(selectedItem);
		// readInputs runs after setText so it sees the new choice.
		activity.readInputs();
		dialog.dismiss();
	}
}
