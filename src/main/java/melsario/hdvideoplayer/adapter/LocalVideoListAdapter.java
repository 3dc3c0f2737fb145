/*
 * Backs a list of device videos, each row showing the title and a thumbnail that ImageLoader loads
 * from the video's id, and tracks a multi-selection by row position. The selection lives in
 * mSelection, a position-to-Boolean map; setNewSelection, removeSelection and clearSelection
 * change it and call notifyDataSetChanged so getView repaints rows, highlighting any position
 * present in the map. Because keys are positions, a selection stays with the position, not the
 * item, when the list changes. LoadThumbnail is an AsyncTask that fetches a MediaStore mini
 * thumbnail off the UI thread and shows a fallback drawable when none is found.
 */
package melsario.hdvideoplayer.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.lazy.ImageLoader;

public class LocalVideoListAdapter extends BaseAdapter {

	Activity activity;
	List<Video> videos;
	ImageLoader imageLoader;
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
	LayoutInflater inflater;

	public LocalVideoListAdapter(Activity baseActivity, List<Video> arrayList) {
		this.activity = baseActivity;
		this.videos = arrayList;
		inflater = LayoutInflater.from(activity);
		imageLoader = new ImageLoader(activity, 50, false);
	}

	public void clearSelection() {
		// Replaces the map instead of clearing it, so a key set returned earlier by
		// getCurrentCheckedPosition keeps showing the old keys.
		mSelection = new HashMap<Integer, Boolean>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	public Set<Integer> getCurrentCheckedPosition() {
		// Returns the live key view of the current map; later put and remove calls show up in it
		// until clearSelection swaps in a new map. Positions stored with false are included.
		return mSelection.keySet();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Bitmap getThumbnail(int position) {

		// The video id is parsed as a long, so a non-numeric id throws NumberFormatException.
		// LoadThumbnail calls this from doInBackground, off the UI thread.
		return MediaStore.Video.Thumbnails.getThumbnail(
				activity.getContentResolver(),
				Long.parseLong(videos.get(position).getId()),
				MediaStore.Video.Thumbnails.MINI_KIND,
				new BitmapFactory.Options());
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;

		// look if view exist, otherwise inflate

		if (v == null) {

			v = inflater.inflate(R.layout.local_video_listview_items, parent,
					false);
			holder = new ViewHolder();
			holder.titleView = (TextView) v.findViewById(R.id.lcVideoTitle);
			holder.artistView = (TextView) v.findViewById(R.id.lcVideoArtist);
			holder.thumbView = (ImageView) v.findViewById(R.id.lcVideoImage);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.artistView.setText("");

		holder.titleView.setText(videos.get(position).getTitle());

		// Setting Thumbnail
		if (holder.thumbView != null)
			imageLoader.DisplayImage(videos.get(position).getId(),
					holder.thumbView);

		v.setBackgroundResource(R.drawable.foreground_list_selector);

		// Presence of the key decides the highlight, not its value: after setNewSelection(3,
		// false), row 3 is highlighted while isPositionChecked(3) returns false.
		if (mSelection.get(position) != null) {
			v.setBackgroundColor(Color.parseColor("#f8d58f"));
		}

		return v;
	}

	public boolean isPositionChecked(int position) {
		Boolean result = mSelection.get(position);
		// A position with no entry counts as unchecked.
		return result == null ? false : result;
	}

	public void removeSelection(int position) {
		mSelection.remove(position);
		notifyDataSetChanged();
	}

	public void setNewSelection(int position, boolean value) {
		mSelection.put(position, value);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		public ImageView thumbView;
		public TextView titleView;
		public TextView artistView;
	}

	// Display Thumbnail in ListView
	class LoadThumbnail extends AsyncTask<Void, Void, Bitmap> {

		ImageView thumbView;
		int position;

		public LoadThumbnail(int position, ImageView thumbView) {
			this.position = position;
			this.thumbView = thumbView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Runs on a worker thread; onPostExecute then delivers the result on the UI thread.
			return fetchThumbnail();
		}

		protected Bitmap fetchThumbnail() {

			return getThumbnail(position);
		}

		@Override
		protected void onPostExecute(Bitmap thumbnail) {
			showThumbnail(thumbnail);
		}

		protected void showThumbnail(Bitmap bitmap) {
			// A null result means MediaStore returned no thumbnail, so the fallback drawable is
			// shown instead.
			if (bitmap == null) {

				thumbView.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.adele));

			} else {
				thumbView.setImageBitmap(bitmap);
			}
			super.onPostExecute(bitmap);
		}
	}
}
