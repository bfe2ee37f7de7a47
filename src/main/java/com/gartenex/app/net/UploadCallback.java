/*
 * Receives the upload result, either the response body or a failure string.
 */
package com.gartenex.app.net;

public interface UploadCallback {
    public void onSuccess(String result);
    public void onFailure(String result);
}
