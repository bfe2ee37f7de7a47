package com.gartenex.app.callback;

/**
 * 通用的Boolean型回调
 */
public interface BooleanCallback
{
    /**
     * 回调结果
     */
    void onResult(Boolean result);
}
