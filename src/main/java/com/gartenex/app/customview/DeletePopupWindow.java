/*
 * Builds a full-screen, focusable popup from an inflated action layout in which only the delete
 * row is shown. The caller's listener receives clicks on the backing layout and on all four action
 * rows, so it must tell them apart by the clicked view. The cancel row instead dismisses the popup
 * through DeleteDismissListener. The constructor sets the content, size, focus, animation and a
 * translucent black background, so the popup is ready to show once built.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartenex.app.R;

public class DeletePopupWindow extends PopupWindow {

	private TextView firstText;
	private View firstDivider;
	private TextView secondText;
	private View secondDivider;
	private TextView thirdText;
	private View thirdDivider;
	private TextView deleteText;
	private TextView cancelText;
	private View contentView;
	private LinearLayout actionLayout;

	public DeletePopupWindow(Context con,  View.OnClickListener listener) {

		super(con);

		LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.transparent_delete_action_layout, null);
		actionLayout = (LinearLayout) contentView.findViewById(R.id.action_layout);
		firstText = (TextView) contentView.findViewById(R.id.first_text);
		firstDivider = contentView.findViewById(R.id.first_divider);
		secondText = (TextView) contentView.findViewById(R.id.second_text);
		secondDivider = contentView.findViewById(R.id.second_divider);
		thirdText = (TextView) contentView.findViewById(R.id.third_text);
		thirdDivider = contentView.findViewById(R.id.third_divider);
		deleteText = (TextView) contentView.findViewById(R.id.delete_text);
		cancelText = (TextView) contentView.findViewById(R.id.cancel_text);
		// The label is set in code, so it replaces any text the layout gives the delete row.
		deleteText.setText("删除");
		actionLayout.setOnClickListener(listener);
		firstText.setOnClickListener(listener);
		secondText.setOnClickListener(listener);
		thirdText.setOnClickListener(listener);
		deleteText.setOnClickListener(listener);
		cancelText.setOnClickListener(new DeleteDismissListener(DeletePopupWindow.this));
		showDeleteOnly();

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup take key events, such as Back, instead of the window
		// underneath.
		setFocusable(true);
		setAnimationStyle(R.style.dialogAnimation);
		// The alpha byte is 0x59 out of 0xFF, so the black drawn behind the rows only dims the
		// screen rather than hiding it.
		setBackgroundDrawable(new ColorDrawable(0x59000000));
	}

	/**
	 * Hides the three optional rows and their dividers and leaves only delete visible. It runs
	 * before setContentView, so the popup is never shown with the other rows.
	 */
	private void showDeleteOnly() {
		firstText.setVisibility(View.GONE);
		firstDivider.setVisibility(View.GONE);
		secondText.setVisibility(View.GONE);
		secondDivider.setVisibility(View.GONE);
		thirdText.setVisibility(View.GONE);
		thirdDivider.setVisibility(View.GONE);
		deleteText.setVisibility(View.VISIBLE);
	}
}
