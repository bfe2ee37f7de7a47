/*
 * Single-method callback through which a view reports a progress value.
 */
package com.gartenex.app.customview;

/**进度显示的回调
 */
public interface ProgressCallback {
	void setProgress(int progress);

}
