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
        Parcel localParcel = Parcel.obtain();
        try {
            localParcel.writeInterfaceToken("com.alvonia.push.lib.service.ITaskCallback");
            localParcel.writeInt(paramInt1);
            localParcel.writeInt(paramInt2);
            localParcel.writeString(paramString);
            remote.transact(1, localParcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            localParcel.recycle();
        }
    }

    @Override
    public void onPush(PushMessage pushMessage)
            throws RemoteException {
        Parcel localParcel = Parcel.obtain();
        try {
            localParcel.writeInterfaceToken("com.alvonia.push.lib.service.ITaskCallback");
            if (pushMessage != null) {
                localParcel.writeInt(1);
                pushMessage.writeToParcel(localParcel, 0);
            } else {
                localParcel.writeInt(0);
            }
            this.remote.transact(2, localParcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            localParcel.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

}
