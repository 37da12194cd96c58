/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ads and does
 * nothing, so that the app's calls to it run. Only the members that the app calls are here.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	/**
	 * Empty here; the real SDK shows its slider ad.
	 */
	public static void showSlider(Activity activity) {
	}

	public void onBackPressed() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
