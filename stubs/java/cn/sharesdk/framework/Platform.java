// Plain stand-in for cn.sharesdk.framework.Platform of Mob ShareSDK (share and third-party sign-in
// service, not on Maven Central). No client app or server exists here: a platform answers through
// its PlatformActionListener as the service does, from the account of its client app, which is
// settable (setClientAccount; tests set it). With no client account, sign-in and sharing fail like
// a missing client (WeChat: WechatClientNotExistException). "ShortMessage" hands the text to the
// system SMS app, as the service does. Only the members the app calls, plus that setter.
package cn.sharesdk.framework;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	static final int ACTION_SHARE = 9;

	private final String name;

	private final PlatformDb db = new PlatformDb();

	private PlatformActionListener listener;

	private HashMap<String, Object> clientAccount;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isAuthValid() {
		return db.getToken() != null;
	}

	public void removeAccount(boolean removeCookie) {
		db.clear();
	}

	/** Single sign-on through the client app; the stand-in has only one way to sign in. */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The user's profile on this platform (keys as the platform reports them: "id", "token",
	 * "nickname", "icon", "gender", for QQ also "figureurl_qq_2"), or null when no client app is
	 * signed in.
	 */
	public void setClientAccount(HashMap<String, Object> account) {
		clientAccount = account;
	}

	/** Signs in when needed and reports the user's profile (account null = the signed-in user). */
	public void showUser(String account) {
		if (!authorize(ACTION_USER_INFOR)) {
			return;
		}
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(clientAccount));
		}
	}

	public void share(ShareParams params) {
		if ("ShortMessage".equals(name)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ (params.values.get("address") == null ? "" : params.values.get("address"))));
			intent.putExtra("sms_body", (String) params.values.get("text"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ShareSDK.context.startActivity(intent);
		} else if (!authorize(ACTION_SHARE)) {
			return;
		}
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** Fills the db from the client account; reports an error and returns false without one. */
	private boolean authorize(int action) {
		if (clientAccount == null) {
			db.clear();
			if (listener != null) {
				listener.onError(this, action, name.startsWith("Wechat")
						? new WechatClientNotExistException()
						: new Throwable("{\"error\":\"" + name + " client is not signed in\"}"));
			}
			return false;
		}
		db.put("userID", clientAccount.get("id"));
		db.put("token", clientAccount.get("token"));
		db.put("nickname", clientAccount.get("nickname"));
		db.put("icon", clientAccount.get("icon"));
		db.put("gender", clientAccount.get("gender"));
		return true;
	}

	public static class ShareParams {

		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setComment(String comment) {
			values.put("comment", comment);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setAddress(String address) {
			values.put("address", address);
		}
	}
}
