/*
 * Requests a new layout of the list when run, so a layout pass can be posted to run later.
 */
package com.gartenex.app.customview;

class HorizontalListViewRunnable implements Runnable {

    final HorizontalListView listView;

    HorizontalListViewRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
