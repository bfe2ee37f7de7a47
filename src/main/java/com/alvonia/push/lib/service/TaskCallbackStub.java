/*
 * Receiving side of the callback interface. asInterface wraps a binder received over IPC, and
 * onTransact decodes the calls written by TaskCallbackProxy and runs the subclass's onTaskResult
 * or onPush.
 */
package com.alvonia.push.lib.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * aidl回调函数远程调用所用
 */
public abstract class TaskCallbackStub
        extends Binder
        implements ITaskCallback {
    public static ITaskCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // In the same process the binder's own object is returned and calls go direct; otherwise a
        // proxy turns them into transactions.
        IInterface localInterface = binder.queryLocalInterface("com.alvonia.push.lib.service.ITaskCallback");
        if ((localInterface != null) && ((localInterface instanceof ITaskCallback))) {
            return (ITaskCallback) localInterface;
        }
        return new TaskCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);
            case INTERFACE_TRANSACTION:
                reply.writeString("com.alvonia.push.lib.service.ITaskCallback");
                return true;
            case 1:
                data.enforceInterface("com.alvonia.push.lib.service.ITaskCallback");
                onTaskResult(data.readInt(), data.readInt(), data.readString());
                // No reply is written, which matches the proxy's one-way calls.
                return true;
            // Code 2 has no statements inside the switch, so it leaves the switch and reaches the
            // decoding below. Every other case returns first, so only code 2 gets there.
            case 2:
        }
        data.enforceInterface("com.alvonia.push.lib.service.ITaskCallback");
        // Reads the presence flag written by the proxy, then rebuilds the message with
        // PushMessage.CREATOR only when the flag is nonzero.
        onPush(data.readInt() != 0 ? (PushMessage) PushMessage.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
