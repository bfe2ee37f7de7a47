/*
 * Converts dp to pixels and reads the screen size from the context's current display metrics.
 */
package com.gartenex.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与尺寸工具
 */
public class DensityUtils {

    /** dp转px，四舍五入 */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
