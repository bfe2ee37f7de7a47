/*
 * The clear icon lives in the right compound-drawable slot. Focus changes and text changes both
 * recompute whether it shows, and touch handling checks that slot to find taps on it. The left,
 * top and bottom drawables are kept as they are.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A right drawable given in the layout is used as the clear icon.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			// Falls back to the platform clear-cancel icon when the layout gives no right
			// drawable.
			clearDrawable = context.getResources().getDrawable(
					android.R.drawable.ic_menu_close_clear_cancel);
		}
		// Bounds must be set, because setCompoundDrawables draws each drawable at its own bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		// Starts hidden, so a right drawable given in the layout disappears until the field has
		// focus and text.
		setClearIconVisible(false);
	}

	private void setClearIconVisible(boolean visible) {
		// onTextChanged already runs inside the EditText constructor, before the icon exists.
		if (clearDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null,
				drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// The icon shows only while the field is focused and not empty; losing focus hides it.
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		setClearIconVisible(hasFocus() && text.length() > 0);
	}

	/**
	 * A touch released on the clear icon empties the field.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Checking the slot rather than clearDrawable makes taps in that area do nothing while the
		// icon is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			float x = event.getX();
			// The icon area lies between the right padding and the total right padding, which
			// includes the drawable. Example: width 400, total right padding 60 and right padding
			// 10 clear the field for x between 340 and 390.
			if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
				setText("");
			}
		}
		// The event still reaches EditText, so focus and cursor handling run as usual.
		return super.onTouchEvent(event);
	}
}
