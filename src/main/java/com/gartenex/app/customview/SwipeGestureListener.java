package com.gartenex.app.customview;

/**
 * Told by DetectTouchGestureLayout when a horizontal swipe covers a sixth of its width.
 */
public interface SwipeGestureListener {
    void onLeftSwipe();

    void onRightSwipe();
}
