/*
 * Parcelable value holder with four final fields. writeToParcel writes showType, content, msgId
 * and appId in that order, and the Parcel constructor reads them back in the same order through
 * the main constructor.
 */
package com.alvonia.push.lib.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息，经 ITaskCallback.onPush 交给客户端
 */
public class PushMessage implements Parcelable {

	public static final Parcelable.Creator CREATOR = new PushMessageCreator();

	/** 消息类型 whoShow */
	public final int showType;

	public final String content;

	public final String msgId;

	public final String appId;

	public PushMessage(int showType, String content, String msgId, String appId) {
		this.showType = showType;
		this.content = content;
		this.msgId = msgId;
		this.appId = appId;
	}

	public PushMessage(Parcel parcel) {
		// Java evaluates arguments left to right, so these reads follow the write order in
		// writeToParcel; reordering either side would swap the strings.
		this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(showType);
		parcel.writeString(content);
		parcel.writeString(msgId);
		parcel.writeString(appId);
	}
}
