/*
 * Tests the message list, the single-message screen, the settings and the database helper under
 * Robolectric. Each test starts ListActivity afresh. Within a test the copied birthday.db and the
 * default shared preferences persist, so deleteQuotes and a settings change show up on the next
 * start. select is shared with ECardsTest to drive any activity's options menu.
 */
package in.co.jalvinia.birthdaymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static ListActivity startList() {
		return Robolectric.buildActivity(ListActivity.class).setup().get();
	}

	/**
	 * Asks the adapter for a new row view, passing no view to reuse, and reads that row's
	 * textView.
	 */
	private static TextView row(ListActivity list, int position) {
		return (TextView) list.lvQuotes.getAdapter().getView(position, null, list.lvQuotes)
				.findViewById(R.id.textView);
	}

	/** Picks the item from the menu that the activity itself inflates, and returns what it started. */
	static Intent select(Activity activity, int itemId) {
		// The PopupMenu serves only as a ready Menu for the activity to inflate into;
		// getNextStartedActivity returns null when the item started nothing, as with exit.
		Menu menu = new PopupMenu(activity, activity.findViewById(android.R.id.content)).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		return shadowOf(activity).getNextStartedActivity();
	}

	private void deleteQuotes(String whereClause, String... whereArgs) {
		// Opens the file directly, bypassing DBHelper, so that the next ListActivity start reads
		// the changed table.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("birthday.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.delete(DBHelper.TABLE_QUOTES, whereClause, whereArgs);
		db.close();
	}

	@Test
	public void listShowsEveryMessageOfTheAssetOnOneColour() {
		ListActivity list = startList();
		assertEquals(12, list.lvQuotes.getAdapter().getCount());
		assertEquals("Happy birthday! May your year be as bright as your smile.",
				row(list, 0).getText().toString());
		// list.color must be on both the outer layout and the list itself.
		assertEquals(list.color, ((ColorDrawable) list.rl.getBackground()).getColor());
		assertEquals(list.color, ((ColorDrawable) list.lvQuotes.getBackground()).getColor());
	}

	@Test
	public void secondStartReusesTheCopiedDatabaseAndAnEmptyTableLeavesTheListEmpty() {
		startList();
		// Deleting every id above 1 leaves one row, and the next start must show one row, which
		// shows that the existing database file is reused and not copied again.
		deleteQuotes(DBHelper.COLUMN_ID + " > ?", "1");
		assertEquals(1, startList().lvQuotes.getAdapter().getCount());
		deleteQuotes(null);
		// With no rows the list gets no adapter at all, and count stays 0.
		ListActivity empty = startList();
		assertNull(empty.lvQuotes.getAdapter());
		assertEquals(0, empty.count);
	}

	@Test
	public void onlyTheQuotesTableGivesACursorWhateverItsCase() {
		DBHelper dbHelper = new DBHelper(context);
		dbHelper.createDatabase();
		dbHelper.openDatabase();
		// A table other than the quotes table gives null, while "QUOTES" in capitals still gives
		// all 12 rows, so the name is matched without regard to case.
		assertNull(dbHelper.getCursor("favourites"));
		assertEquals(12, dbHelper.getCursor("QUOTES").getCount());
		dbHelper.close();
	}

	@Test
	public void settingsChooseTheListFontAndClearGoesBackToTheDefault() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((ListPreference) settings.findPreference("prefFonts")).setValue("scrap");
		// The list reads prefFonts when it starts, so the value is set before startList; "scrap"
		// loads a typeface into the static ListActivity.tf, which every row shares.
		TextView first = row(startList(), 0);
		assertNotNull(ListActivity.tf);
		assertSame(ListActivity.tf, first.getTypeface());

		// Triggered through its listener, the clear item must empty all default preferences, after
		// which a new list start resets tf to null.
		settings.prefClear.getOnPreferenceClickListener().onPreferenceClick(settings.prefClear);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());
		startList();
		assertNull(ListActivity.tf);
	}

	@Test
	public void tappingARowShowsThatMessageAloneAndSharesIt() {
		ListActivity list = startList();
		// Row 2 is the third message, so SingleQuote shows "3 / 12": the 0-based position plus
		// one, over the count.
		list.lvQuotes.performItemClick(row(list, 2), 2, 2);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(SingleQuote.class.getName(), intent.getComponent().getClassName());
		assertEquals(list.color, intent.getIntExtra("Color", 0));

		SingleQuote single = Robolectric.buildActivity(SingleQuote.class, intent).setup().get();
		String message = "Another year older, another year wiser. Happy birthday!";
		assertEquals(message, ((TextView) single.findViewById(R.id.tvQuote)).getText().toString());
		assertEquals("3 / 12", ((TextView) single.findViewById(R.id.tvPos)).getText().toString());
		assertEquals(list.color,
				((ColorDrawable) single.findViewById(R.id.llQuote).getBackground()).getColor());

		// A message is shared as text/plain, unlike an e-card, which is shared as a PNG.
		Intent chooser = select(single, R.id.mnuShare);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void listMenuStartsEachAction() {
		ListActivity list = startList();
		Intent share = select(list, R.id.mnuShare).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("details?id=in.co.jalvinia.birthdaymessages"));
		assertEquals("market://details?id=in.co.jalvinia.birthdaymessages",
				select(list, R.id.mnuRate).getDataString());
		assertEquals("market://search?q=pub:Jalvinia", select(list, R.id.mnuMoreApp).getDataString());
		assertEquals(Intent.ACTION_SENDTO, select(list, R.id.mnuFeedback).getAction());
		assertEquals(GridLayoutActivity.class.getName(),
				select(list, R.id.mnuECards).getComponent().getClassName());
		assertEquals(Settings.class.getName(),
				select(list, R.id.mnuSettings).getComponent().getClassName());
		// Exit starts nothing; all the test can check is that the list is finishing.
		select(list, R.id.mnuExit);
		assertTrue(list.isFinishing());
	}
}
