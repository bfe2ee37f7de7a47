/*
 * An empty PopupWindow subclass that adds no state or behavior of its own.
 */
package com.gartenex.app.customview;

import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

}
