/*
 * Static logging gate over android.util.Log: each method logs only when currentLevel is strictly
 * above its threshold, so raising currentLevel enables more output.
 */
package com.gartenex.app.common;

import android.util.Log;

public class Logger {

    public static int LEVEL_VERBOSE = 1;
    public static int LEVEL_INFO = 2;
    public static int LEVEL_DEBUG = 3;
    public static int LEVEL_WARN = 4;
    public static int LEVEL_ERROR = 5;

    /**
     * At 0 nothing is logged; info needs 3 or more, debug needs 4 or more, and error and logError
     * need 6 or more.
     */
    public static int currentLevel = 0;

    public static void info(String tag, String msg) {
        if (currentLevel > LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (currentLevel > LEVEL_ERROR) {
            Log.e(tag, msg, tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (currentLevel > LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (currentLevel > LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

}
