/*
 * Shows one image from ImageAdapter.mThumbIds full-screen, starting at the index passed in the
 * "id" extra. Horizontal flings on the image or the surrounding layout move that index forward or
 * back, with a toast at either end. The menu can save the current bitmap as a PNG under external
 * storage, share it through an ACTION_SEND chooser, or hand off to Utils for rating, sharing the
 * app, more apps and feedback.
 */
package in.co.jalvinia.birthdaymessages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class FullImageActivity extends ActionBarActivity{
	/**
	 * Current index into mThumbIds; fling handling keeps it between 0 and getCount() - 1.
	 */
	int position;
	ImageView imageView;
	ImageAdapter imageAdapter;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	/**
	 * Together with the next two constants, these are in pixels and pixels per second: a fling
	 * counts only if it travels more than 120 px horizontally, drifts no more than 250 px
	 * vertically, and moves faster than 200 px/s horizontally.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);
		startAppAd = new StartAppAd(this);
		StartAppAd.showSlider(this);

		// get intent data
		Intent i = getIntent();

		// Selected image id
		position = i.getExtras().getInt("id");
		imageAdapter = new ImageAdapter(this);

		imageView = (ImageView) findViewById(R.id.fullImageView);
		imageView.setImageResource(imageAdapter.mThumbIds[position]);

		gestureDetector = new GestureDetector(this, new MyGestureDetector());

		// One listener is attached to both the image and the layout, so a swipe anywhere on screen
		// feeds the same detector.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		imageView.setOnTouchListener(gestureListener);
		findViewById(R.id.llayout).setOnTouchListener(gestureListener);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown makes GestureDetector keep tracking the gesture; without
			// it onFling would not be reported.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			try {
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// A start x minus end x above 120 means a leftward swipe, which goes to the next
				// image. For example, from x=500 to x=300 gives 200, and at 900 px/s that advances
				// position by one.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (position == imageAdapter.getCount() - 1) {
						Toast.makeText(getApplicationContext(),
								"Last Image", Toast.LENGTH_SHORT).show();
					} else {
						imageView
								.setImageResource(imageAdapter.mThumbIds[++position]);
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (position == 0) {
						Toast.makeText(getBaseContext(), "First Image",
								Toast.LENGTH_SHORT).show();
					} else {
						imageView
								.setImageResource(imageAdapter.mThumbIds[--position]);
					}
				}
			} catch (Exception e) {
				// nothing
			}
			// False is returned even when the image changed; exceptions during the swipe are
			// swallowed above.
			return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.full_view,menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// Up navigation returns to the grid, and CLEAR_TOP drops the activities above it instead
		// of stacking a new copy.
		case android.R.id.home:
			Intent i = new Intent(FullImageActivity.this, GridLayoutActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		case R.id.mnuDownload:
			download();
			break;
		case R.id.mnuShare:
			share();
			break;
		case R.id.mnuRate:
			new Utils().rate(this);
			break;
		case R.id.mnuShareApp:
			new Utils().share(this);
			break;
		case R.id.mnuMoreApp:
			new Utils().moreApp(this);
			break;
		case R.id.mnuFeedback:
			new Utils().feedback(this);
			break;
		default:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void download() {
		Random generator = new Random();
		// The name gets a random number from 0 to 9999; a name that already exists has its old
		// file deleted first.
		int n = generator.nextInt(10000);
		String fname = "Wallpaper-" + n + ".png";
		File myDir = new File(Environment.getExternalStorageDirectory(),
				"Diwali Images");
		myDir.mkdir();
		File file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		FileOutputStream fos = null;
		String state = Environment.getExternalStorageState();
		try {
			fos = new FileOutputStream(file);
			BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView
					.getDrawable();
			Bitmap bitmap = bitmapDrawable.getBitmap();
			// Storage state is checked only after the stream is opened, and only the mounted state
			// writes pixels; PNG is lossless, so the quality value 90 has no effect.
			if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				Toast.makeText(getApplicationContext(), "Image Downloaded.",
						Toast.LENGTH_SHORT).show();
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY
					.equalsIgnoreCase(state)) {
				Toast.makeText(getApplicationContext(), "Read Only Media.",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"External Storage Not Available.", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Something went wrong.",
					Toast.LENGTH_SHORT).show();
		} finally {
			// Runs whenever the stream was opened, so the file is flushed, closed and logged on
			// every path that got that far.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
					Log.v("Diwali", "File saved to " + file.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public void share() {
		// Uses a fixed name, so each share overwrites the same file at the root of external
		// storage.
		String fname = "DiwaliImage.png";
		BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView
				.getDrawable();
		Bitmap bitmap = bitmapDrawable.getBitmap();
		try {
			// The bitmap is compressed into memory first, then the bytes are written to the file
			// in one call.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes);
			File f = new File(
					Environment.getExternalStorageDirectory().getAbsoluteFile()
							+ File.separator, fname);
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.flush();
			fo.close();

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);

			Uri image = Uri.fromFile(f);

			sharingIntent.setType("image/png");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, image);
			startActivity(Intent.createChooser(sharingIntent, "Share Via..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
