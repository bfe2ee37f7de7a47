/*
 * Handles the server's share-content reply for one grid position. A status other than the string
 * "true" makes it read "error" as nested JSON and show its message in a toast. Otherwise it turns
 * "data" into a ShareBean, passes it to shareTo, and dismisses the popup held by the item click
 * listener. Any exception is logged and swallowed.
 */
package com.gartenex.app.common;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartenex.app.bean.ShareBean;

import org.json.JSONObject;

class ShareContentResponseListener implements Response.Listener<String> {

	final SharePopupWindow owner;

	final int position;

	ShareContentResponseListener(SharePopupWindow owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onResponse(String response) {
		try {
			Logger.debug(SharePopupWindow.class.getSimpleName(), "=>voiceGetShareContent onResponse:" + response);
			JSONObject jo = new JSONObject(response);
			String status = jo.optString("status");
			if (!"true".equals(status)) {
				String errorStr = jo.optString("error");
				// A missing "error" key gives an empty string here, which fails to parse and ends
				// in the catch below.
				JSONObject joErr = new JSONObject(errorStr);
				Logger.debug(SharePopupWindow.class.getSimpleName(), "error:" + joErr.optString("message"));
				Toast.makeText(owner.context, joErr.optString("message"), Toast.LENGTH_SHORT).show();
				return;
			}

			String data = jo.optString("data");
			Gson gson = new Gson();
			TypeToken<ShareBean> typeToken = new ShareBeanTypeToken(this);
			ShareBean shareInfo = gson.fromJson(data, typeToken.getType());
			// A null result from Gson, such as for an empty data string, skips sharing without any
			// message.
			if (shareInfo != null) {
				owner.shareTo(position,shareInfo);
				owner.itemClickListener.popupWindow.dismiss();
			}
		} catch (Exception e) {
			Logger.debug(SharePopupWindow.class.getSimpleName(), "=>voiceGetShareContent response Exception:" + e);
			e.printStackTrace();
		}

	}
}
