/*
 * Builds PushMessage objects from a Parcel through PushMessage's Parcel constructor and allocates
 * typed arrays. The raw Parcelable.Creator methods delegate to these typed helpers.
 */
package com.alvonia.push.lib.service;

import android.os.Parcel;
import android.os.Parcelable;

class PushMessageCreator
        implements Parcelable.Creator {
    public PushMessage readMessage(Parcel parcel) {
        return new PushMessage(parcel);
    }

    public PushMessage[] newMessageArray(int size) {
        return new PushMessage[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readMessage(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMessageArray(size);
    }
}
