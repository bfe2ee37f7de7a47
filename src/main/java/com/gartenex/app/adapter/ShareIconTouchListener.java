/*
 * Gives a share icon press feedback: it lowers the icon's alpha while a finger is down and
 * restores full opacity when the touch ends or is cancelled.
 */
package com.gartenex.app.adapter;

import android.view.MotionEvent;
import android.view.View;

class ShareIconTouchListener implements View.OnTouchListener {

    final ShareGridAdapter adapter;

    ShareIconTouchListener(ShareGridAdapter sharegridadapter) {
        super();
        adapter = sharegridadapter;
    }

    /**
     * Dims the icon on ACTION_DOWN (0) and restores it on ACTION_UP (1) or ACTION_CANCEL (3).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Prints each touch event's action code to standard output.
        System.out.println("shareIcon= " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.7F);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1.0F);
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
