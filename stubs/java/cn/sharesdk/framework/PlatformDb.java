// Plain stand-in for cn.sharesdk.framework.PlatformDb of Mob ShareSDK (share and third-party
// sign-in service): the account a platform stores after sign-in. Only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	private final HashMap<String, String> values = new HashMap<String, String>();

	public String getToken() {
		return values.get("token");
	}

	public String getUserId() {
		return values.get("userID");
	}

	public String getUserIcon() {
		return values.get("icon");
	}

	public String getUserName() {
		return values.get("nickname");
	}

	/** "m", "f" or null, as the service reports it. */
	public String getUserGender() {
		return values.get("gender");
	}

	void put(String key, Object value) {
		values.put(key, value == null ? null : String.valueOf(value));
	}

	void clear() {
		values.clear();
	}
}
