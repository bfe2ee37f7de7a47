/*
 * TypeToken subclass that gives Gson the ShareBean type; its owner field only stores the response
 * listener.
 */
package com.gartenex.app.common;

import com.google.gson.reflect.TypeToken;
import com.gartenex.app.bean.ShareBean;

class ShareBeanTypeToken extends TypeToken<ShareBean> {

	final ShareContentResponseListener owner;

	ShareBeanTypeToken(ShareContentResponseListener owner) {
		this.owner = owner;
	}

}
