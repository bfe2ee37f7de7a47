/*
 * Caller-side proxy for a callback that lives in another process. Each method writes the interface
 * token and its arguments into a Parcel and sends them as a one-way transaction to the remote
 * binder, where TaskCallbackStub decodes them.
 */
package com.alvonia.push.lib.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * aidl回调函数远程调用所用
 */
class TaskCallbackProxy
        implements ITaskCallback {
    private IBinder remote;

    TaskCallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public void onTaskResult(int paramInt1, int paramInt2, String paramString)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvonia.push.lib.service.ITaskCallback");
            data.writeInt(paramInt1);
            data.writeInt(paramInt2);
            data.writeString(paramString);
            // Code 1 with FLAG_ONEWAY: the call returns without waiting, so no reply parcel is
            // used.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally so the pooled Parcel is returned even when transact throws.
            data.recycle();
        }
    }

    @Override
    public void onPush(PushMessage pushMessage)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alvonia.push.lib.service.ITaskCallback");
            // A leading 1 or 0 tells the receiver whether a message follows, so a null message
            // survives the trip.
            if (pushMessage != null) {
                data.writeInt(1);
                pushMessage.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

}
