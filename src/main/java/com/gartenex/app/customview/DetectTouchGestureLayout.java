/*
 * Turns a mostly horizontal drag over this RelativeLayout into a left or right swipe callback on
 * release. onInterceptTouchEvent records the down position and takes the stream from child views
 * once horizontal travel passes the touch slop while vertical travel stays within it. onTouchEvent
 * then sums the horizontal movement and, on ACTION_UP, compares it with the width cached in
 * onLayout. A listener is expected to be set before a swipe reaches the threshold.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class DetectTouchGestureLayout extends RelativeLayout {
    private int startX;
    private int startY;
    private int lastX;
    private int touchSlop;
    private int width;

    private SwipeGestureListener mSwipeGestureListener;

    private int distance;
    private boolean isSlided;

    public DetectTouchGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        distance = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Both start at the down point, so the first move's step is measured from where
                // the finger landed.
                lastX = startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int tempX = (int) ev.getRawX();
                int tempY = (int) ev.getRawY();

                // With a slop of 8, a move of 12 across and 3 down is intercepted, while 12 across
                // and 9 down is not.
                if (Math.abs(tempX - startX) > touchSlop && Math.abs(tempY - startY) < touchSlop) {
                    return true;
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int movedX = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int tempX = (int) event.getRawX();
                // Positive when the finger moves left, since the newer position is subtracted.
                movedX = lastX - tempX;
                lastX = tempX;
                int moveToX = tempX - startX;

                int tempY = (int) event.getRawY();

                if (Math.abs(tempX - startX) > touchSlop && Math.abs(tempY - startY) < touchSlop) {
                    isSlided = true;
                }

                if (Math.abs(moveToX) >= 0 && isSlided) {
                    // Movement only adds up after the slop test has marked the drag as horizontal.
                    distance += movedX;
                }
                break;
            case MotionEvent.ACTION_UP:
                isSlided = false;
                // A swipe counts once it covers a sixth of the width; positive distance means leftwards
                if (Math.abs(distance) >= width / 6) {
                    // With a width of 600 the threshold is 100, so a net leftward travel of 120
                    // gives onLeftSwipe.
                    if (distance > 0) {
                        mSwipeGestureListener.onLeftSwipe();
                    } else {
                        mSwipeGestureListener.onRightSwipe();
                    }
                }
                distance = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture over: none of it carries over to the next one.
                isSlided = false;
                distance = 0;
                break;
        }
        // Returning true keeps the later moves and the release coming to this view.
        return true;
    }

    public void setSwipeGestureListener(SwipeGestureListener mSwipeGestureListener) {
        this.mSwipeGestureListener = mSwipeGestureListener;
    }
}
