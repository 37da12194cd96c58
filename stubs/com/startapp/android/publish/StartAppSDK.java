/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: init registers nothing and
 * fetches nothing. Only the member that the app calls is here.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
	/**
	 * The ids are ignored here, whereas the real SDK initialises with them.
	 */
	public static void init(Activity activity, String developerId, String appId,
			boolean returnAds) {
	}
}
