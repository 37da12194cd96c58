/*
 * Drives the e-card screens under Robolectric. A tap on the grid must open the same card as a
 * direct start, and flings must step between cards and show a toast at either end. The menu must
 * save or share a PNG and start the store, mail and up actions. Each test builds its activities
 * from an intent carrying "id" and picks menu items through QuotesTest.select.
 */
package in.co.jalvinia.birthdaymessages;

import static in.co.jalvinia.birthdaymessages.QuotesTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ECardsTest {
	/**
	 * Starts FullImageActivity the way the grid does, with the card position as the "id" extra.
	 */
	private static FullImageActivity open(int position) {
		Intent intent = new Intent().putExtra("id", position);
		return Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
	}

	/**
	 * Sends down, move and up 40 ms apart at height 300; going from 400 to 250 is a right-to-left
	 * swipe, which the tests expect to advance to the next card.
	 */
	private static void fling(FullImageActivity full, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		full.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		full.imageView.dispatchTouchEvent(
				MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		full.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void gridTapOpensThatCardFullSize() {
		GridLayoutActivity grid = Robolectric.buildActivity(GridLayoutActivity.class).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.grid_view);
		assertEquals(5, gridView.getAdapter().getCount());
		// The view may be null here because the grid's listener reads only the position.
		gridView.performItemClick(null, 3, 3);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(FullImageActivity.class.getName(), intent.getComponent().getClassName());
		FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
		// Comparing constant states checks that both screens show the same drawable resource, not
		// the same Drawable object.
		assertEquals(open(3).imageView.getDrawable().getConstantState(), full.imageView.getDrawable().getConstantState());
		assertEquals(3, full.position);
	}

	@Test
	public void flingsStepThroughTheCardsAndToastAtTheEnds() {
		FullImageActivity full = open(3);
		fling(full, 400, 250);
		assertEquals(4, full.position);
		// A second forward fling at card 4, the last of five, must show a toast and leave the
		// position unchanged.
		fling(full, 400, 250);
		assertEquals("Last Image", ShadowToast.getTextOfLatestToast());
		assertEquals(4, full.position);
		fling(full, 250, 400);
		assertEquals(3, full.position);

		full = open(0);
		fling(full, 250, 400);
		assertEquals("First Image", ShadowToast.getTextOfLatestToast());
		assertEquals(0, full.position);
	}

	@Test
	public void downloadSavesThePngOnlyOnMountedStorage() {
		FullImageActivity full = open(0);
		// The folder name is the one the download writes to; listFiles must find exactly one file,
		// so the folder has to start empty.
		File folder = new File(Environment.getExternalStorageDirectory(), "Diwali Images");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		select(full, R.id.mnuDownload);
		assertEquals("Image Downloaded.", ShadowToast.getTextOfLatestToast());
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);

		// Read-only and removed storage each show their own toast instead of saving.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		select(full, R.id.mnuDownload);
		assertEquals("Read Only Media.", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		select(full, R.id.mnuDownload);
		assertEquals("External Storage Not Available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWritesTheImageAndOffersIt() {
		Intent chooser = select(open(1), R.id.mnuShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image is shared by file URI, so the PNG must already be written when the chooser
		// starts.
		assertEquals("file", stream.getScheme());
		File image = new File(stream.getPath());
		assertTrue(image.length() > 0);
	}

	@Test
	public void upReturnsToTheGridAndTheOtherItemsStartTheirActions() {
		FullImageActivity full = open(0);
		shadowOf(full).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(full).getNextStartedActivity();
		assertEquals(GridLayoutActivity.class.getName(), up.getComponent().getClassName());
		// CLEAR_TOP makes the up step return to an existing grid rather than stacking a new one.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		assertEquals("market://details?id=in.co.jalvinia.birthdaymessages",
				select(full, R.id.mnuRate).getDataString());
		assertEquals(Intent.ACTION_CHOOSER, select(full, R.id.mnuShareApp).getAction());
		assertEquals("market://search?q=pub:Jalvinia", select(full, R.id.mnuMoreApp).getDataString());
		assertEquals("mailto:feedback@example.com", select(full, R.id.mnuFeedback).getDataString());
	}
}
