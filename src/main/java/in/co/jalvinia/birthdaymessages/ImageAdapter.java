/*
 * Serves the five card drawables to a GridView as one ImageView per cell, reusing the views the
 * grid hands back.
 */
package in.co.jalvinia.birthdaymessages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The e-cards, shown as thumbnails in the grid and one at a time in FullImageActivity.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;

	/**
	 * Array order fixes each card's position, which is both its grid cell and its item id; getItem
	 * returns the resource id itself.
	 */
	public int[] mThumbIds = { R.drawable.card1, R.drawable.card2, R.drawable.card3,
			R.drawable.card4, R.drawable.card5 };

	public ImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// A new view is set up only when there is none to reuse; a recycled one keeps its crop and
		// its 320-pixel row height.
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 320));
		}
		// Set on every call, so a recycled view never keeps the previous card.
		imageView.setImageResource(mThumbIds[position]);
		return imageView;
	}
}
