/*
 * The main screen, which lists quotes from the bundled database. It initialises the StartApp SDK
 * and picks a typeface from the "prefFonts" preference. It paints the layout, list and dividers
 * one random color, then uses DBHelper to copy and open the database and binds the quotes cursor
 * through DBAdapter and DBHolder. Tapping a row starts SingleQuote with the row text, position,
 * total count and color. The typeface sits in a static field so the static DBHolder can read it,
 * so it must be chosen before any row is inflated.
 */
package in.co.jalvinia.birthdaymessages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class ListActivity extends ActionBarActivity {

	private DBHelper dbHelper = null;
	private Cursor dataCursor = null;
	private DBAdapter adapter = null;
	ListView lvQuotes = null;
	static SharedPreferences sharedPref;
	static Typeface tf;
	int color;
	Random rnd;
	public ColorDrawable colorDr;
	RelativeLayout rl;
	private StartAppAd startAppAd;
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true); 
		setContentView(R.layout.list_activity);
		startAppAd = new StartAppAd(this);
		StartAppAd.showSlider(this);
		try{
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// An empty value sets tf to null, which means the default font; an unrecognised value
		// leaves tf with whatever it held before, since the field is static.
		if (sharedPref.getString("prefFonts", "").equalsIgnoreCase("")){
			tf = null;
		} else if (sharedPref.getString("prefFonts", "").equalsIgnoreCase("goop")) {
			tf = Typeface.createFromAsset(getAssets(), "goop.ttf");
		} else if (sharedPref.getString("prefFonts", "").equalsIgnoreCase("rouge")){
			tf = Typeface.createFromAsset(getAssets(), "rouge.ttf");
		} else if (sharedPref.getString("prefFonts", "").equalsIgnoreCase("wednesday")){
			tf = Typeface.createFromAsset(getAssets(), "wednesday.ttf");
		} else if (sharedPref.getString("prefFonts", "").equalsIgnoreCase("scrap")){
			tf = Typeface.createFromAsset(getAssets(), "scrapitup.ttf");
		} else if (sharedPref.getString("prefFonts", "").equalsIgnoreCase("candy")){
			tf = Typeface.createFromAsset(getAssets(), "candystr.ttf");
		}


		rnd = new Random();
		// Alpha 255 makes the color opaque. Using the same color for the dividers makes each 6 px
		// divider look like a gap between rows.
		color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
				rnd.nextInt(256));
		colorDr = new ColorDrawable(color);
		lvQuotes = (ListView) findViewById(R.id.lvBdayQuotes);
		rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setBackgroundColor(color);
		lvQuotes.setBackgroundColor(color);
		lvQuotes.setDivider(new ColorDrawable(color));
		lvQuotes.setDividerHeight(6);
		dbHelper = new DBHelper(this);
		// createDatabase must copy the asset before openDatabase sets the handle that getCursor
		// queries through.
		dbHelper.createDatabase();
		dbHelper.openDatabase();
		count = 0;
		dataCursor = dbHelper.getCursor(DBHelper.TABLE_QUOTES);
		// The activity now manages the cursor's lifecycle, which is why onDestroy lets super run
		// before closing the helper.
		startManagingCursor(dataCursor);
		count = dataCursor.getCount();
		Log.v("Count", count+"");
		
		// An empty table leaves the list with no adapter and no click listener.
		if(count != 0){
			adapter = new DBAdapter(dataCursor);
			lvQuotes.setAdapter(adapter);
	
			lvQuotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The text is read back from the row's TextView rather than from the cursor.
					String val = ((TextView) view.findViewById(R.id.textView))
							.getText().toString();
					Intent i = new Intent(ListActivity.this, SingleQuote.class);
					i.putExtra("Item", val);
					i.putExtra("Pos", position);
					// count is the cursor's row count, so SingleQuote receives the total alongside
					// the tapped position.
					i.putExtra("Count", count);
					i.putExtra("Color", color);
					startActivity(i);
				}
			});
		}
		} catch (Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	   public void onBackPressed() {
	      // Each lifecycle callback forwards to the ad object before the framework's own handling.
	      startAppAd.onBackPressed();
	      super.onBackPressed();
	   }

	   @Override
	   protected void onPause() {
	      startAppAd.onPause();
	      super.onPause();
	   }

	   @Override
	   protected void onResume() {
	      startAppAd.onResume();
	      super.onResume();
	   }

	   @Override
	   protected void onDestroy() {
	      // super closes the managed cursor first, then the database goes.
	      super.onDestroy();
	      if (dbHelper != null)
	         dbHelper.close();
	   }
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.list_main_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.mnuShare:
			new Utils().share(this);
	        break;
	    case R.id.mnuRate:
			new Utils().rate(this);
	        break;
	    case R.id.mnuMoreApp:
			new Utils().moreApp(this);
	        break;
	    case R.id.mnuFeedback:
			new Utils().feedback(this);
	        break;
	    case R.id.mnuExit:
			new Utils().exit(this);
	        break;
	    case R.id.mnuECards:
			startActivity(new Intent(this,GridLayoutActivity.class));
	        break;
	    case R.id.mnuSettings:
			startActivity(new Intent(this,Settings.class));
	        break;
	    default:
	    	// The default case calls super here, and the method calls super again on return.
	    	super.onOptionsItemSelected(item);
	        break;
	    }
	    return super.onOptionsItemSelected(item);
	}


	/**
	 * newView inflates a row and attaches a DBHolder as its tag; bindView reuses that tag, so the
	 * view lookup happens once per row view rather than once per bind.
	 */
	class DBAdapter extends CursorAdapter {
		DBAdapter(Cursor c) {
			super(ListActivity.this, c);
		}

		@Override
		public void bindView(View row, Context cntxt, Cursor c) {

			DBHolder dbHolder = (DBHolder) row.getTag();
			dbHolder.populateFrom(c, dbHelper);
		}

		@Override
		public View newView(Context cntxt, Cursor c, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.row, parent, false);
			DBHolder holder = new DBHolder(row);

			row.setTag(holder);

			return row;
		}
	}

	static class DBHolder {
		/**
		 * Each holder picks its own random text color when it is built, so the color stays with a
		 * recycled row view, not with a particular quote.
		 */
		Random rnd = new Random();
		int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
				rnd.nextInt(256));
		private TextView name;

		public DBHolder(View row) {
			name = (TextView) row.findViewById(R.id.textView);
			name.setTextSize(25);
			name.setTextColor(color);
			name.setTypeface(tf);
		}

		void populateFrom(Cursor c, DBHelper r) {
			// getName reads column 1, the quote text, at the cursor's current position, which
			// CursorAdapter has set before bindView runs.
			name.setText(r.getName(c));
		}
	}
}
