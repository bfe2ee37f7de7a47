/*
 * Singleton that fans an int result out to up to five IntResultCallback slots, each set or cleared
 * through its own setter. dispatchResult records the code and calls every non-null slot
 * synchronously on the caller's thread.
 */
package com.gartenex.app.common;

import com.gartenex.app.callback.IntResultCallback;

public class ResultDispatcher {
    private static ResultDispatcher instance;
    private IntResultCallback firstListener = null;
    private IntResultCallback secondListener = null;
    private IntResultCallback thirdListener = null;
    private IntResultCallback fourthListener = null;
    private IntResultCallback fifthListener = null;
    /**
     * Holds the last dispatched code.
     */
    private int state ;

    private ResultDispatcher() {

    }

    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Calls run first, second, third, fifth, then fourth, so a fourth-slot callback sees the
     * fifth's effects already applied.
     */
    public void dispatchResult(int code) {
        state = code;
        if (firstListener != null) {
            firstListener.onResult(state);
        }
        if (secondListener != null) {
            secondListener.onResult(state);
        }
        if (thirdListener != null) {
            thirdListener.onResult(state);
        }
        if (fifthListener != null) {
            fifthListener.onResult(state);
        }
        if (fourthListener != null) {
            fourthListener.onResult(state);
        }
    }

    /**
     * Each slot holds one callback; setting a slot replaces the previous callback, and null clears
     * it.
     */
    public void setFirstListener(IntResultCallback listener) {
        firstListener = listener;
    }

    public void setSecondListener(IntResultCallback listener) {
        secondListener = listener;
    }

    public void setThirdListener(IntResultCallback listener) {
        thirdListener = listener;
    }

    public void setFourthListener(IntResultCallback listener) {
        fourthListener = listener;
    }

    public void setFifthListener(IntResultCallback listener) {
        fifthListener = listener;
    }
}
