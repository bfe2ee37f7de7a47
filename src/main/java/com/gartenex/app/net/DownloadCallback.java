/*
 * Receives the outcome of a download as either a success or a failure message.
 */
package com.gartenex.app.net;

public interface DownloadCallback {

    public void onSuccess(String result);

    public void onFailure(String result);

}
