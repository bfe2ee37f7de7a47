/*
 * Invoked by DeleteConfirmListener after a deletion empties the message list.
 */
package com.gartenex.app.adapter;

public interface RefreshCallback {
	public void refreshUi();
}
