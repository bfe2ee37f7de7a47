package com.alvonia.push.lib.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * aidl回调函数远程调用所用
 */
public abstract interface ITaskCallback
        extends IInterface {
    /**
     * 任务结果
     * @throws RemoteException
     */
    public abstract void onTaskResult(int paramInt1, int paramInt2, String paramString)
            throws RemoteException;

    /**
     * 推送消息
     * @param pushMessage 推送消息
     * @throws RemoteException
     */
    public abstract void onPush(PushMessage pushMessage)
            throws RemoteException;
}
