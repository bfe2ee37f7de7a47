/*
 * Caches a row's title and radio button views so that recycled rows are rebound without searching
 * for them again.
 */
package com.gartenex.app.customview;

import android.widget.RadioButton;
import android.widget.TextView;

class ChoiceViewHolder {

    final ChoiceAdapter adapter;
    TextView titleView;
    RadioButton radioButton;

    ChoiceViewHolder(ChoiceAdapter adapter) {
        this.adapter = adapter;
    }
}
