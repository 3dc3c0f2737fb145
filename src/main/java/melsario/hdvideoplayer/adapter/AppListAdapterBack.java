/*
 * Supplies rows for an AdapterView from a list of AppList entries, each showing the app's name and
 * a logo loaded by Glide. A row is inflated only when no recycled view is passed in, sized to a
 * third of the screen width, and its child views are cached in a ViewHolder stored as the view's
 * tag, so reused rows skip the findViewById lookups.
 */
package melsario.hdvideoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.parser.AppList;

public class AppListAdapterBack extends BaseAdapter {

	private Activity activity;
	private static LayoutInflater inflater = null;
	int screenWidth;
	ArrayList<AppList> apps = new ArrayList<AppList>();

	public AppListAdapterBack(Activity activity, ArrayList<AppList> apps) {

		this.activity = activity;
		this.apps = apps;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	/**
	 * Returns the position itself, not the AppList entry, so a caller casting the result gets an
	 * Integer.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		public CardView card_view1;
		TextView nameView;
		ImageView logoView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Re-read on every call, but the width is applied only to rows inflated in this call;
		// reused rows keep the width they were created with.
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_appstore_back, parent, false);
			// Integer division sets each row's width, e.g. a 1080 px wide screen gives 360 px rows
			// and a 1000 px screen gives 333 px.
			convertView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			holder = new ViewHolder();
			holder.card_view1 = (CardView) convertView
					.findViewById(R.id.card_view1);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.imgLogo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txtName);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(apps.get(position).getAppName());

		// The launcher icon is shown until the image loads; Glide.with(activity) ties the request
		// to the activity's lifecycle.
		Glide.with(activity).load(apps.get(position).getAppImage()).placeholder(R.mipmap.ic_launcher)
				.into(holder.logoView);

		System.gc();
		return convertView;
	}

}
