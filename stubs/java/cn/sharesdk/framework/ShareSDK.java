// Plain stand-in for cn.sharesdk.framework.ShareSDK of Mob ShareSDK (share and third-party sign-in
// service, not on Maven Central). Keeps one Platform per configured platform name, as the service
// does; unknown names give null. Only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	static Context context;

	public static synchronized void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
		if (platforms.isEmpty()) {
			platforms.put(SinaWeibo.NAME, new SinaWeibo());
			for (String name : new String[]{"QQ", "QZone", "Wechat", "WechatMoments", "ShortMessage"}) {
				platforms.put(name, new Platform(name));
			}
		}
	}

	public static synchronized Platform getPlatform(String name) {
		return platforms.get(name);
	}

	public static Platform getPlatform(Context ctx, String name) {
		initSDK(ctx);
		return getPlatform(name);
	}
}
