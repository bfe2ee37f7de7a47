/*
 * Process-wide registry of activities keyed by name, used to finish groups of them at once.
 * Activities are added with putActivity and dropped with removeActivity or destroyActivity. The
 * close methods finish every registered activity, or all but one, through finishActivity, which
 * skips null entries and activities already finishing. The map is a plain HashMap reached through
 * a lazily created singleton.
 */
package com.gartenex.app.utils;

import android.app.Activity;

import com.gartenex.app.activity.MainActivity;
import com.gartenex.app.common.Logger;

import java.util.HashMap;
import java.util.Set;

/**
 * 维护Activity 的 List
 */
public class ActivityManagerUtil {
	private HashMap<String, Activity> activityMap = null;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * instance.
	 */
	private static volatile ActivityManagerUtil instance = null;

	private ActivityManagerUtil() {
		Logger.debug("ActivityManagerUtil", "=>ActivityManagerUtil");
		activityMap = new HashMap<String, Activity>();
	}

	public static ActivityManagerUtil getInstance() {
		if (instance == null) {
			synchronized (ActivityManagerUtil.class) {
				if (instance == null) {
					instance = new ActivityManagerUtil();
				}
			}
		}
		return instance;
	}

	private final void finishActivity(Activity activity) {
		Logger.debug("ActivityManagerUtil", "=>finisActivity");
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * Returns the activity stored before under the same name; that activity is replaced without
	 * being finished.
	 */
	public Activity putActivity(String activityName,
			Activity activity) {
		return activityMap.put(activityName, activity);
	}

	public boolean containsActivity(String activityName) {
		return activityMap.containsKey(activityName);
	}

	public void closeAllActivities() {
		Logger.debug("ActivityManagerUtil", "=>closeAllActivity");
		Logger.debug("ActivityManagerUtil",
				"=>closeAllActivity mActivityMap.size()..." + activityMap.size());
		Set<String> activityNames = activityMap.keySet();
		for (String name : activityNames) {
			Logger.debug("ActivityManagerUtil",
					"=>closeAllActivity activity name:" + name);
			finishActivity(activityMap.get(name));
		}
		// Cleared after the loop instead of removing entries inside it, since changing the map
		// while iterating its key set throws ConcurrentModificationException.
		activityMap.clear();
	}

	public void closeAllActivitiesExceptMain() {
		Logger.debug("ActivityManagerUtil", "=>closeAllActivityExceptMain");
		Set<String> activityNames = activityMap.keySet();
		for (String name : activityNames) {
			Logger.debug("ActivityManagerUtil",
					"=>closeAllActivityExceptMain activity name:" + name);
			// Matches only if the main activity was registered under its simple class name; this
			// method leaves the map unchanged.
			if (!name.equals(MainActivity.class.getSimpleName())) {
				finishActivity(activityMap.get(name));
			}
		}
	}

	public void closeAllActivitiesExceptOne(String activeName) {
		Logger.debug("ActivityManagerUtil",
				"=>closeAllActivityExceptOne nameSpecified:" + activeName);
		Set<String> activityNames = activityMap.keySet();
		Activity activity = activityMap.get(activeName);
		for (String name : activityNames) {
			if (!name.equals(activeName)) {
				Logger.debug("ActivityManagerUtil",
						"=>closeAllActivityExceptOne　finisActivity name:" + name);
				finishActivity(activityMap.get(name));
			}
		}
		// Rebuilding the map keeps only activeName; if that name was never registered, it is added
		// back mapped to null.
		activityMap.clear();
		activityMap.put(activeName, activity);
	}

	public void removeActivity(String activityName) {
		Logger.debug("ActivityManagerUtil", "=>removeActivity...name:"
				+ activityName);
		// Only forgets the entry; the activity is not finished.
		activityMap.remove(activityName);
	}

	public void destroyActivity(String activityName) {
		Logger.debug("ActivityManagerUtil", "=>destroyActivity...name:"
				+ activityName);
		Activity activity = activityMap.remove(activityName);
		finishActivity(activity);
	}
}
