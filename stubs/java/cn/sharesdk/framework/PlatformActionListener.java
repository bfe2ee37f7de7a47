// Plain stand-in for cn.sharesdk.framework.PlatformActionListener of Mob ShareSDK (share and
// third-party sign-in service, not on Maven Central). Only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
