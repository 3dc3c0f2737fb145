/*
 * Loads video items from an RSS feed in the background, shows them in a list, and opens a
 * streaming player for the tapped row. onCreate resets the static videoDetails and starts the load
 * only when a network connection is present; otherwise it shows a toast. onCreateView binds
 * whatever videoDetails holds at that moment. When the load finishes, onPostExecute appends the
 * parsed videos and rebinds through updateUi, and onDestroy cancels a load that is still running
 * and closes its dialog.
 */
package melsario.hdvideoplayer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.adapter.RssfeedAdapter;
import melsario.hdvideoplayer.javafiles.InternetConnection;
import melsario.hdvideoplayer.javafiles.RssFeedParser;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.maxhdplayer.StreamingVideoPlayerActivity;

public class StreamingFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static final String ACTION="streaming_Video_fragment";
	private ListView streamingVideoList;
	private RssfeedAdapter adapter;
	private LoadStreamAsyc loadStreamAsyc;
	/**
	 * Reset to a new empty list in onCreate and filled on the main thread when the load finishes.
	 */
	public static List<Video> videoDetails;
	
	class LoadStreamAsyc extends AsyncTask<Void, Void, Void>{
        ProgressDialog progressDialog;
        // Filled on the background thread, while the bound videoDetails is left alone.
        List<Video> loaded = new ArrayList<Video>();

		@Override
		protected Void doInBackground(Void... params) {
			RssFeedParser parser = new RssFeedParser();
	        NodeList nodes = parser.getRSSFeedItems();

	        // A null result from the parser leaves loaded empty, so the list shows no rows.
	        if(nodes!=null){
	            for (int i = 0; i < nodes.getLength(); i++) {
	                Video video = parser.getResult(nodes, i);
	                // Items that getResult returns as null are skipped, so a position in
	                // videoDetails can differ from that item's index in the feed.
	                if(video!=null){
	                loaded.add(video);}
	            }
	        }
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Fills the list and rebinds the adapter.
			videoDetails.addAll(loaded);
			updateUi();
			if(progressDialog.isShowing())
				progressDialog.dismiss();		
			super.onPostExecute(result);
		}
		
        @Override
        protected void onPreExecute() {
            // This is set before doInBackground runs, so onDestroy can read it whenever
            // loadStreamAsyc is non-null.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            super.onPreExecute();
        }
	}

    private void updateUi() {
		// A new adapter is built on each call, so the list shows videoDetails as it is now; with
		// no network the list stays empty.
		adapter = new RssfeedAdapter(getActivity(),videoDetails);
		streamingVideoList.setAdapter(adapter);
		streamingVideoList.setOnItemClickListener(this);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before loading starts, because onPostExecute adds to it and
		// onCreateView binds it.
		videoDetails=new ArrayList<Video>();
		startLoading();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_list_activity_layout,
				container,false);
		streamingVideoList = (ListView) view.findViewById(R.id.list_view);
		updateUi();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 Intent intent=new Intent(getActivity(), StreamingVideoPlayerActivity.class);
		 intent.setAction(ACTION);
		 // The position matches an index into videoDetails, the list the adapter was built from.
		 intent.putExtra("position", position); 
		 startActivity(intent);
	}
	
	public void startLoading(){
		// With no connection loadStreamAsyc stays null, which is the case onDestroy checks for.
		if(InternetConnection.checkNetworkConnection(getActivity().getBaseContext())){
			   loadStreamAsyc = new LoadStreamAsyc();
			    loadStreamAsyc.execute();
		   }else{
			   Toast.makeText(getActivity().getBaseContext(), "Check Your Network Connection",Toast.LENGTH_LONG).show();
		   }
		 }

	@Override
	public void onDestroy() {
		// A load still running must not bind to this fragment once it is gone.
		if(loadStreamAsyc!=null){
			loadStreamAsyc.cancel(false);
			if(loadStreamAsyc.progressDialog.isShowing())
				loadStreamAsyc.progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
