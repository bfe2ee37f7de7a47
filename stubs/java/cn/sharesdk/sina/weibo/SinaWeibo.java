// Plain stand-in for cn.sharesdk.sina.weibo.SinaWeibo of Mob ShareSDK (Sina Weibo platform of the
// share and sign-in service). Only the members the app calls.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
