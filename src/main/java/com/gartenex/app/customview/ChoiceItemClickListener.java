/*
 * Handles a tap on a choice row. It records the row's position as the dialog's selection, rebinds
 * the list so only that row is checked, then reports the position to the dialog's listener.
 */
package com.gartenex.app.customview;

import android.view.View;

class ChoiceItemClickListener implements View.OnClickListener {

    final ChoiceAdapter adapter;
    final int position;

    ChoiceItemClickListener(ChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.selectedIndex = position;
        adapter.notifyDataSetChanged();
        adapter.dialog.listener.onItemSelected(adapter.dialog.selectedIndex);
    }
}
