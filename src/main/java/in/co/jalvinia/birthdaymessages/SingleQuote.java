/*
 * Fills the single_quote screen from the intent extras the list sends (text, colour, position and
 * count) and offers that text to the share chooser through Utils.shareText.
 */
package in.co.jalvinia.birthdaymessages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows one message from the list on the list's colour, in the list's font.
 */
public class SingleQuote extends ActionBarActivity {
	/**
	 * Kept so the share item sends exactly the text on screen.
	 */
	String item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_quote);
		Intent i = getIntent();
		item = i.getStringExtra("Item");
		// Without a Color extra the background gets 0, which is fully transparent.
		findViewById(R.id.llQuote).setBackgroundColor(i.getIntExtra("Color", 0));
		TextView tvQuote = (TextView) findViewById(R.id.tvQuote);
		tvQuote.setText(item);
		// ListActivity.tf is static, so this uses the font the list last loaded; when it is null
		// the default face stays.
		tvQuote.setTypeface(ListActivity.tf);
		// Pos is the row's 0-based position in the list.
		((TextView) findViewById(R.id.tvPos)).setText((i.getIntExtra("Pos", 0) + 1) + " / "
				+ i.getIntExtra("Count", 0));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.single_quote, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnuShare) {
			Utils.shareText(this, this.item);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
