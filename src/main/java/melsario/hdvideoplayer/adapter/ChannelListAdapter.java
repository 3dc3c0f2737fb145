/*
 * Shows Video entries as rows with a trimmed title in a shared typeface and a small logo decoded
 * from a drawable resource. getView inflates or reuses a row, looks up its child views each time,
 * and calls scaleImage, which with calculateInSampleSize decodes the resource in two passes: first
 * the bounds only, then a power-of-two downsample to about 60 px. An exception while filling a row
 * is printed and the row is returned with whatever was already set.
 */
package melsario.hdvideoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.maxhdplayer.BaseActivity;

public class ChannelListAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Public list that the adapter reads directly on every getCount, getItem and getView call.
	 */
	public List<Video> itemsList;
	LayoutInflater inflater;

	public ChannelListAdapter(Activity activity, List<Video> itemsList) {
		this.activity = activity;
		this.itemsList = itemsList;
		inflater = LayoutInflater.from(activity);
	}


	@Override
	public int getCount() {
		return itemsList.size();
	}
	@Override
	public Object getItem(int position) {
		return itemsList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Returns the largest power of two for which both halved dimensions, divided by it, stay above
	 * the requested size. Example: a 480x320 image with a 60x60 request has halves 240x160; 240
	 * and 160 exceed 60, so the factor becomes 2; 120 and 80 still exceed 60, so it becomes 4; 60
	 * is not above 60, so it returns 4 and the decode is 120x80. Returns 1 when the image already
	 * fits.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			// inflate the view to use as a row for the list view
			view = inflater.inflate(R.layout.cartoon_listview_items, parent,
					false);
		}

		TextView title = (TextView) view.findViewById(R.id.lcCartoonitle);
		title.setTypeface(BaseActivity.cartoonTypeFace);

		ImageView logo = (ImageView) view.findViewById(R.id.lcCartoonImage);

		try {
			title.setText(itemsList.get(position).getTitle().trim());
			title.setTypeface(BaseActivity.cartoonTypeFace);

			// Targets about 60 px on each side; the float size is truncated to int before the
			// sample size is computed.
			logo.setImageBitmap(scaleImage(
					itemsList.get(position).getVideoResourceId(), 60, activity));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return view;
	}

	// decode the resource downsampled to about the given size
	public Bitmap scaleImage(int resID, float size, Context context) {
		Bitmap bm = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();

			// The first pass fills outWidth and outHeight without allocating pixel memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), resID, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, (int) size,
					(int) size);

			// Must be switched back to false, or the second decode would also read only the bounds
			// and return no bitmap.
			options.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeResource(context.getResources(), resID,
					options);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null when decoding threw.
		return bm;
	}
}
