/*
 * Lists Video entries held as app resources, each row showing the title and a frame taken from the
 * video resource itself. getView reuses rows through a ViewHolder stored as the view's tag, and on
 * every bind calls getImage, which opens the resource with MediaMetadataRetriever on the calling
 * thread. Rows whose position is a key in mSelection get a highlight color; that map is private
 * and nothing in this class adds to it.
 */
package melsario.hdvideoplayer.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.javafiles.Video;

public class AppVideoAdapter extends BaseAdapter {

	Activity activity;
	List<Video> videos;
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();
	LayoutInflater inflater;

	public AppVideoAdapter(Activity baseActivity, List<Video> arrayList) {
		this.activity = baseActivity;
		this.videos = arrayList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	public Bitmap getImage(int resID) {

		Uri uri = Uri.parse("android.resource://" + activity.getPackageName()
				+ "/" + resID);

		MediaMetadataRetriever mdr = new MediaMetadataRetriever();
		mdr.setDataSource(activity, uri);
		// Asks for a frame at 100000 microseconds (0.1 s); OPTION_PREVIOUS_SYNC takes the sync
		// frame at or before that time.
		Bitmap image = mdr.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
		try {
			// The retriever holds native resources, so it is released once the frame has been
			// taken.
			mdr.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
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

		// Cleared on every bind so a recycled row never shows text left from an earlier item.
		holder.artistView.setText("");
		holder.titleView.setText(videos.get(position).getTitle());

		// Setting Thumbnail
		holder.thumbView.setImageBitmap(getImage(videos.get(position)
				.getVideoResourceId()));

		// The background is reset to the selector before the highlight check, so a recycled row
		// that was highlighted returns to normal.
		v.setBackgroundResource(R.drawable.foreground_list_selector);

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
