/*
 * Shows feed Video entries in the same row layout as the local video list, with thumbnails that
 * OnlineImageLoader fetches from each entry's path. Rows are reused through a ViewHolder stored as
 * the view's tag, and the artist line is blanked on every bind. getView highlights positions found
 * in mSelection, a private map that nothing in this class writes to.
 */
package melsario.hdvideoplayer.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.lazy.OnlineImageLoader;

public class RssfeedAdapter extends BaseAdapter {

	List<Video> videos;
	Activity activity;
	OnlineImageLoader imageLoader;
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
	LayoutInflater inflater;

	public RssfeedAdapter(Activity context, List<Video> videos) {

		inflater = LayoutInflater.from(context);
		this.videos = videos;
		this.activity = context;
		imageLoader = new OnlineImageLoader(context, 70, true);
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}



	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;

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

		// Blanked on every bind so recycled rows do not keep earlier text.
		holder.artistView.setText("");

		holder.titleView.setText(videos.get(position).getTitle());

		// Setting Thumbnail
		if (holder.thumbView != null)
			imageLoader.DisplayImage(videos.get(position).getPath(),
					holder.thumbView);

		// Resetting to the selector first clears a highlight left on a recycled row.
		v.setBackgroundResource(R.drawable.foreground_list_selector);

		// The check tests only whether the key exists, not its Boolean value.
		if (mSelection.get(position) != null) {
			v.setBackgroundColor(Color.parseColor("#f8d58f"));
		}

		return v;
	}

	static class ViewHolder {
		public ImageView thumbView;
		public TextView titleView;
		public TextView artistView;
	}

}
