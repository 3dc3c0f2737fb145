/*
 * Lists the videos found on the device, lets the user bookmark several of them at once, and opens
 * a player for a tapped row. onCreateView loads an interstitial ad, creates the shared database
 * handler and starts LoadVideoAsyc. That task queries MediaStore in the background and passes the
 * result to updateUI on the main thread. updateUI stores the list in the static videoList, binds
 * the adapter and installs a multi-choice listener whose bookmark action saves the checked rows
 * through dbHandler. A tap starts the player with the row position and then shows the ad if one
 * has loaded, and onDestroyView cancels a load that is still running.
 */
package melsario.hdvideoplayer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.adapter.LocalVideoListAdapter;
import melsario.hdvideoplayer.database.LocalDatabaseHandler;
import melsario.hdvideoplayer.database.SystemMediaQuery;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.maxhdplayer.LocalVideoPlayerActivity;

public class MobileVideoFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * updateUI sets this from the loaded result, and both the bookmark action and tap positions
     * index into it.
     */
    public static List<Video> videoList;
    public static final String ACTION = "video_fragment";
    /**
     * Static, and recreated on every onCreateView; the bookmark action writes through it.
     */
    public static LocalDatabaseHandler dbHandler;
    private LocalVideoListAdapter adapter;
    private ListView listView;
    private InterstitialAd interstitialAdFB;
    private LoadVideoAsyc loadVideoAsyc;

    /**
     * Queries MediaStore off the main thread. The dialog shown in onPreExecute is dismissed in
     * onPostExecute before the list is bound, or in onDestroyView.
     */
    class LoadVideoAsyc extends AsyncTask<Void, Void, List<Video>> {
        ProgressDialog progressDialog;


        @Override
        protected List<Video> doInBackground(Void... params) {
            return SystemMediaQuery.getTrackList(getActivity());
        }

        @Override
        protected void onPostExecute(List<Video> result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // onPostExecute runs on the main thread, so the list view can be changed here.
            updateUI(result);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // execute calls onPreExecute on the calling thread, so progressDialog is set before
            // onCreateView returns, and onDestroyView can read it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            super.onPreExecute();
        }

    }

    private void loadFBInterstitialAd(){
        interstitialAdFB = new InterstitialAd(getActivity(),getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next ad as soon as one is closed, so that a later tap has an
                // ad ready to show.
                interstitialAdFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    private void  showFBInterstitial(){
        // Shows nothing until an ad has finished loading; a tap before that only opens the player.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    private void updateUI(List<Video> videos) {
        videoList = videos;
        adapter = new LocalVideoListAdapter(getActivity(), videos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A long press enters multi-select mode, and the listener below keeps the adapter's
        // highlighted rows in step with the checked state.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            // Counts checks minus unchecks since the mode started. For example, checking rows 2
            // and 5 and then unchecking 2 gives 1. onDestroyActionMode sets it back to 0.
            int checkedCount = 0;

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.menu_bookmark) {
                    // Each checked position is looked up in videoList. bookMarkVideo adds no
                    // second row for a video that is already bookmarked.
                    ArrayList<Integer> currentCheckedPosition = new ArrayList<Integer>(adapter
                            .getCurrentCheckedPosition());
                    for (Integer position : currentCheckedPosition) {
                        dbHandler.bookMarkVideo(videoList.get(position));
                        Log.i("Bookmarked",videoList.get(position).getTitle());

                    }
                    // Finishing the mode runs onDestroyActionMode, which clears the adapter's
                    // selection and the count.
                    mode.finish();
                }
                return false;
            }

            public void onItemCheckedStateChanged(ActionMode mode,
                                                  int position, long id, boolean checked) {
                if (checked) {
                    checkedCount++;
                    adapter.setNewSelection(position, checked);
                } else {
                    checkedCount--;
                    adapter.removeSelection(position);
                }
                mode.setTitle(checkedCount + " rows selected");
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The menu stays the same between invalidations, so no change is reported.
                return false;
            }


            public void onDestroyActionMode(ActionMode mode) {
                checkedCount = 0;
                adapter.clearSelection();
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.off_bm_menu, menu);
                // Returning true lets the action mode start with the bookmark menu.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_list_activity_layout,
                container, false);
        loadFBInterstitialAd();
        listView = (ListView) view.findViewById(R.id.list_view);
        dbHandler = new LocalDatabaseHandler(getActivity());
        loadVideoAsyc = new LoadVideoAsyc();
        loadVideoAsyc.execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        // A load still running must not bind to the list once its view is gone; onCreateView
        // starts a new one.
        loadVideoAsyc.cancel(false);
        // This is never null here, because onPreExecute ran inside execute in onCreateView.
        if (loadVideoAsyc.progressDialog.isShowing()) {
            loadVideoAsyc.progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), LocalVideoPlayerActivity.class);
        intent.setAction(ACTION);
        // Only the position is sent, and it matches an index into the static videoList the adapter
        // was built from.
        intent.putExtra("position", position);
        startActivity(intent);
        showFBInterstitial();
    }

}
