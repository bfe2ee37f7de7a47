/*
 * Callback that reports a result to its implementer as a single int code.
 */
package com.gartenex.app.callback;

/**
 * 一般用int参数来表示回调的结果判断
 * 
 */
public interface IntResultCallback
{
    void onResult(int code);
}
