/*
 * Chooses and sends the server request for one page of a voice list. It picks the endpoint by
 * mListenType and hands every result to the responseListener and errorListener fields of
 * BaseListenFragment. The list type, user id and topic id come from the constructors or setters.
 * They are kept across recreation through the saved instance state, so getListenInfoList sees the
 * same values after the fragment is rebuilt.
 */
package com.gartenex.app.fragment;

import android.os.Bundle;

import com.gartenex.app.common.Logger;
import com.gartenex.app.net.AppServerApi;

public class ListenFragment extends BaseListenFragment {
	private static final String TAG = "ListenFragment";

	/**
	 * User whose detail or voices are loaded; it stays null unless the three-argument constructor,
	 * setUid or the saved state gives it a value.
	 */
	private String uid;

	/**
	 * Topic id sent with topic list requests; only setTopid or the saved state give it a value,
	 * since no constructor sets it.
	 */
	private String topid;

	public ListenFragment() {
	}

	public ListenFragment(int type) {
		mListenType = type;
	}

	public ListenFragment(int type, String uid) {
		mListenType = type;
		this.uid = uid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform makes a fragment again through the empty constructor, so the list it showed
		// comes back from the state saved below.
		if (savedInstanceState != null) {
			mListenType = savedInstanceState.getInt("type");
			uid = savedInstanceState.getString("uid");
			topid = savedInstanceState.getString("topid");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These three keys pair with the restore in onCreate; a key dropped here would come back
		// there as 0 or null after recreation.
		outState.putInt("type", mListenType);
		outState.putString("uid", uid);
		outState.putString("topid", topid);
	}

	@Override
	void getListenInfoList() {
		Logger.debug(TAG, "=>getListenInfoList..mListenType:" + mListenType);

		switch (mListenType) {
		// voice list
		case LISTEN_AND_SAY_INFO_TYPE:
			// The first page sends "0" for both bounds; a later page sends the vid of the first
			// and the last loaded item, so a list holding vids a to z sends a and z.
			if (mNextPage == 1) {
				AppServerApi.getInstance(mContext).getVoiceList(mNextPage + "",
						"0", "0", pageSize, responseListener, errorListener);
			} else {
				if (mListenBenas != null && mListenBenas.size() > 0) {
					String firstVid = mListenBenas.get(0).getVid();
					String lastVid = mListenBenas.get(mListenBenas.size() - 1)
							.getVid();
					AppServerApi.getInstance(mContext).getVoiceList(
							mNextPage + "", firstVid, lastVid, pageSize,
							responseListener, errorListener);
				} else {
					// A null or empty list on a later page falls back to the same "0" bounds as
					// the first page.
					AppServerApi.getInstance(mContext).getVoiceList(
							mNextPage + "", "0", "0", pageSize,
							responseListener, errorListener);
				}
			}
			break;

		// user detail, later pages from the user's voice list
		case LISTEN_USER_INFO_INFO_TYPE:
			Logger.debug(TAG,
					" case LISTEN_USER_INFO_INFO_TYPE:....UID...nextPage..."
							+ uid + "...." + mNextPage);
			// Page 1 of this type fetches the user detail instead of a voice list; from page 2 on,
			// the user's voice list is paged by page number alone.
			if (mNextPage >= 2) {
				AppServerApi.getInstance(mContext).getUserVoiceList(uid,
						mNextPage + "", responseListener, errorListener);
			} else {
				AppServerApi.getInstance(mContext).getUserDetail(uid,
						responseListener, errorListener);
			}
			break;
		// voices posted by the user
		case LISTEN_ME_UPLOAD_INFO_TYPE:
			AppServerApi.getInstance(mContext).getUserVoiceList(
					uid,
					mNextPage + "", responseListener, errorListener);
			break;

		// followed voices
		case LISTEN_ME_NOTICE_INFO_TYPE:
			AppServerApi.getInstance(mContext).getFollowedVoices(
					mNextPage + "", responseListener, errorListener);
			break;

		// commented voices
		case LISTEN_ME_WITH_INFO_TYPE:
			AppServerApi.getInstance(mContext).getMyCommentedVoices(mNextPage+"",
					responseListener, errorListener);
			break;
			
		// topic voices
		case LISTEN_SPECIAL_INFO_TYPE:
			// Topic paging follows the same first/last vid rule as the voice list, but sends no
			// pageSize and needs topid set beforehand.
			if (mNextPage == 1) {
				AppServerApi.getInstance(mContext).getTopicList(topid,mNextPage + "",
						"0", "0", responseListener, errorListener);
			} else {
				if (mListenBenas != null && mListenBenas.size() > 0) {
					String firstVid = mListenBenas.get(0).getVid();
					String lastVid = mListenBenas.get(mListenBenas.size() - 1)
							.getVid();
					AppServerApi.getInstance(mContext).getTopicList(topid,
							mNextPage + "", firstVid, lastVid, responseListener, errorListener);
				} else {
					AppServerApi.getInstance(mContext).getTopicList(topid,
							mNextPage + "", "0", "0", responseListener, errorListener);
				}
			}
			break;
		}
	}

	/**
	 * Only stores the type; the new type is used by the next getListenInfoList call.
	 */
	public void setListenType(int type) {
		this.mListenType = type;
	}
	
	public void setTopid(String topid){
		this.topid = topid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
