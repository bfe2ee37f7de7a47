/*
 * Reacts to adapter notifications for HorizontalListView. A change sets dataChanged, while an
 * invalidation calls reset instead. Both clear dataStateNotified and the pressed state, then
 * request a redraw and a new layout pass.
 */
package com.gartenex.app.customview;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.dataStateNotified = false;
        listView.clearPressedState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataStateNotified = false;
        listView.clearPressedState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
