/*
 * Server side of the push AIDL interface. It decodes incoming binder transactions and calls the
 * matching PushAidlService method, which PushAidlImpl supplies. Codes 1 to 5 map to setAppEnabled,
 * setTag, delTag, registerCallback and unregisterCallback, and each call checks the interface
 * token first.
 */
package com.alvonia.push.lib.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * 业务调用接口 aidl
 */
public abstract class PushAidlStub extends Binder implements PushAidlService {
    public PushAidlStub() {
        // Registers this object under the descriptor, so queryLocalInterface in the same process
        // returns it directly. Callers must write this same token for enforceInterface to accept
        // their calls.
        attachInterface(this, "com.alvonia.push.lib.service.MyAIDLService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws android.os.RemoteException {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.alvonia.push.lib.service.MyAIDLService");
                return true;
            case 1:
                data.enforceInterface("com.alvonia.push.lib.service.MyAIDLService");
                // The boolean travels as an int, so any nonzero value means enabled. Arguments are
                // read in the order the caller wrote them.
                setAppEnabled(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                return true ;
            case 2:
                data.enforceInterface("com.alvonia.push.lib.service.MyAIDLService");
                setTag(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.alvonia.push.lib.service.MyAIDLService");
                delTag(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.alvonia.push.lib.service.MyAIDLService");
                // The strong binder becomes a local ITaskCallback or a TaskCallbackProxy. A null
                // binder becomes null, which registerCallback ignores.
                registerCallback(TaskCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 5:
               data.enforceInterface("com.alvonia.push.lib.service.MyAIDLService");
                unregisterCallback(TaskCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
        }
        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
