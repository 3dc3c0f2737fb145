/*
 * Fills list rows with a video's title, formatted duration and remote thumbnail, and paints a
 * small indicator view in a random color on every bind. getView reuses inflated rows but looks up
 * the child views each time. The duration string is parsed as a whole number of seconds and
 * formatted by convertTime.
 */
package melsario.hdvideoplayer.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.lazy.ImageLoader;
import melsario.hdvideoplayer.maxhdplayer.BaseActivity;

public class YouTubeVideoListAdapter extends BaseAdapter {

	Activity activity;
	public List<Video> itemsList;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	Paint paint = new Paint();
	Random random;

	public YouTubeVideoListAdapter(Activity activity, List<Video> itemsList) {
		this.activity = activity;
		this.itemsList = itemsList;
		inflater = LayoutInflater.from(activity);
		imageLoader = new ImageLoader(activity, 85, true);
	}

	/**
	 * Splits a second count into hours, minutes and seconds without zero padding, e.g. 3725 gives
	 * 1 hour, 125 % 60... rather (3725 % 3600) / 60 = 2 minutes and 5 seconds, so "1hh :2mm :5ss".
	 */
	public String convertTime(int seconds) {

		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		int secs = seconds % 60;

		return hours + "hh :" + minutes + "mm :" + secs + "ss";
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			// inflate the view to use as a row for the list view
			view = inflater.inflate(R.layout.movie_listview_item, parent,
					false);
		}
		View indicator = view.findViewById(R.id.listindicator);

		TextView title = (TextView) view.findViewById(R.id.movie_title);
		TextView duration = (TextView) view.findViewById(R.id.movie_duration);
		ImageView logo = (ImageView) view.findViewById(R.id.movie_poster);

		// Any other exception while filling the row is printed, and the row is returned with
		// whatever was already set.
		try {
			title.setText(itemsList.get(position).getTitle().trim());
			// A duration that is not a decimal integer string leaves the duration blank.
			try {
				duration.setText(convertTime(Integer.parseInt(itemsList
						.get(position).getDuration())));
			} catch (NumberFormatException ex) {
				duration.setText("");
			}
			title.setTypeface(BaseActivity.listTypeFace);

			imageLoader.DisplayImage(itemsList.get(position).getThumb(),
					logo);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// nextInt(255) returns 0 to 254, so no channel ever reaches full intensity.
		random = new Random();
		paint.setARGB(255, random.nextInt(255), random.nextInt(255),
				random.nextInt(255));

		// A new random color is chosen on each bind, so the indicator changes color whenever a row
		// is scrolled back into view.
		indicator.setBackgroundColor(Color.rgb(random.nextInt(255),
				random.nextInt(255), random.nextInt(255)));
		return view;
	}

}
