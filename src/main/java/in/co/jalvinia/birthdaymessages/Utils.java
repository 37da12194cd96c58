/*
 * Builds and starts the Intents behind the shared menu items: store page, store search, feedback
 * mail, plain-text sharing and closing the screen.
 */
package in.co.jalvinia.birthdaymessages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The menu actions that the list and the full image share.
 */
public class Utils {
	/**
	 * These are instance methods, so callers need a Utils object; only shareText is static.
	 */
	public void rate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public void share(Activity activity) {
		// The link is appended with no separator, so share_app_text must end with its own space or
		// line break.
		shareText(activity, activity.getString(R.string.share_app_text)
				+ "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
	}

	/** Offers the text to any app that takes plain text, through a chooser. */
	static void shareText(Activity activity, String text) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(sharingIntent,
				activity.getString(R.string.share_via)));
	}

	public void moreApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" + activity.getString(R.string.publisher))));
	}

	public void feedback(Activity activity) {
		// SENDTO with a mailto URI narrows the choice to mail apps, and the subject is the app's
		// name.
		Intent i = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
		i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		activity.startActivity(i);
	}

	public void exit(Activity activity) {
		// Ends only the given activity, not the whole task.
		activity.finish();
	}
}
