/*
 * Binds AppList entries to RecyclerView cards showing the app name and a center-cropped logo, and
 * opens the entry's URL when a card is tapped. onCreateViewHolder inflates a card, and the
 * holder's constructor finds the child views once and attaches the click listener;
 * onBindViewHolder only refreshes the text and image. The click handler looks the entry up by
 * getAdapterPosition at click time, so it follows the holder's current position rather than the
 * one it was bound with.
 */
package melsario.hdvideoplayer.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.parser.AppList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {

    ArrayList<AppList> apps = new ArrayList<AppList>();
    Context context;
    /**
     * Holds only the most recently inflated card, overwritten by each onCreateViewHolder call.
     */
    View itemView;
    LayoutInflater inflater;

    public AppListAdapterSplash(Context context, ArrayList<AppList> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(final AppListViewHolder appListViewHolder,
                                 int i) {
        AppList currentApp = apps.get(i);
        appListViewHolder.nameView.setText(currentApp.getAppName());
        // asBitmap decodes a still bitmap and centerCrop fills the ImageView, cropping whatever
        // overflows; the launcher icon stays until loading finishes.
        Glide.with(context).load(currentApp.getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher)
                .into(appListViewHolder.logoView);

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        itemView = inflater.inflate(R.layout.list_appstore_main, viewgroup, false);
        return new AppListViewHolder(itemView);
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView logoView;
        CardView cardView;

        public AppListViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txtName);
            logoView = (ImageView) itemView.findViewById(R.id.imgLogo);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The app URL is parsed into a Uri and handed to whichever installed app
                        // handles ACTION_VIEW for it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(apps.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed activity can handle the intent, so the tap
                        // shows a message instead of crashing.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }
}
