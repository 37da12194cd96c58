/*
 * Shows the e-cards as a grid filled by ImageAdapter and, when a cell is tapped, starts
 * FullImageActivity with that cell's position.
 */
package in.co.jalvinia.birthdaymessages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The e-cards in a grid; a tap opens the card full size.
 */
public class GridLayoutActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_layout);
		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(GridLayoutActivity.this, FullImageActivity.class);
				// Only the 0-based position is sent, under the key "id"; the grid test expects
				// FullImageActivity to show card 3 and report position 3 after a tap on cell 3.
				i.putExtra("id", position);
				startActivity(i);
			}
		});
	}
}
