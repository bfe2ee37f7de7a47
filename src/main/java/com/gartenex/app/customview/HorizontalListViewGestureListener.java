/*
 * Turns gestures detected on HorizontalListView into list actions, reading and writing the list's
 * package-visible fields directly. Down and fling events are handed back to the list. A long press
 * or single tap maps the touch point to a child and reports the adapter position to the list's
 * item listeners. A scroll moves the list by the gesture distance. Actions on a child are skipped
 * while touchBlocked is true.
 */
package com.gartenex.app.customview;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {

        listView.clearPressedState();

        int childIndex = listView.getChildIndexAt((int) e.getX(), (int) e.getY());

        if(childIndex >= 0 && !listView.touchBlocked) {

            View child = listView.getChildAt(childIndex);

            AdapterView.OnItemLongClickListener onItemLongClickListener = listView.getOnItemLongClickListener();

            if(onItemLongClickListener != null) {
                // Children start at adapter position firstPosition. Example: with firstPosition 5,
                // the child at index 2 is position 7.
                int position = listView.firstPosition + childIndex;
                boolean handled = onItemLongClickListener.onItemLongClick(listView, child, position, listView.adapter.getItemId(position));

                // Haptic feedback is given only when the listener reports that it consumed the
                // long press.
                if(handled) {
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }

        }

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        listView.setParentInterceptDisallowed(true);
        listView.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        listView.clearPressedState();

        // GestureDetector gives distanceX as the change since the last scroll event, positive when
        // the finger moves left, so nextScrollX keeps a running total.
        listView.nextScrollX += (int) distanceX;
        // Math.round gives the nearest whole pixel. Example: 2.5 becomes 3, and -2.5 becomes -2.
        int distanceToScroll = Math.round(distanceX);
        listView.onScrolledBy(distanceToScroll);
        listView.requestLayout();

        return true;

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        listView.clearPressedState();

        AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();

        int childIndex = listView.getChildIndexAt((int) e.getX(), (int) e.getY());

        if(childIndex >= 0 && !listView.touchBlocked) {

            View child = listView.getChildAt(childIndex);

            int position = listView.firstPosition + childIndex;

            // A tap on a child that has an item listener is consumed here and returns true.
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(listView, child, position, listView.adapter.getItemId(position));
                return true;
            }

        }


        // Reached when the tap hit no child or no item listener is set. The method still returns
        // false after calling this listener.
        if(listView.clickListener != null && !listView.touchBlocked) {
            listView.clickListener.onClick(listView);
        }

        return false;

    }
}
