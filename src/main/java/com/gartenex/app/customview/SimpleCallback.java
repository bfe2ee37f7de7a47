/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package com.gartenex.app.customview;

/** 简单的回调接口 */
public interface SimpleCallback {

	void execute();
}
