/*
 * Shows a scrollable list of videos loaded from a playlist feed whose URL is built from the "ID"
 * intent extra. onCreate binds an empty list and adapter to the ListView, then startLoading runs
 * LoadMoviesAsync if the network is available and closes the activity otherwise. The task parses
 * the feed on a background thread and publishes each Video one at a time. Its progress callback
 * appends to the shared videoList on the UI thread and refreshes the adapter. Tapping a row opens
 * that video's path with an ACTION_VIEW intent.
 */
package melsario.hdvideoplayer.maxhdplayer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.adapter.YouTubeVideoListAdapter;
import melsario.hdvideoplayer.javafiles.InternetConnection;
import melsario.hdvideoplayer.javafiles.RssFeedParser;
import melsario.hdvideoplayer.javafiles.UrlFormatter;
import melsario.hdvideoplayer.javafiles.Video;

public class HomeActivity  extends BaseActivity implements AdapterView.OnItemClickListener
{

	public  String URL;
	private RssFeedParser parser;
	private ListView movieList;
	List<Video> videoList;
	private YouTubeVideoListAdapter adapter;
	
	
	
	 public void onBackPressed()
	{
		super.onBackPressed();

	}
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The list and adapter exist before the ListView is bound, so the view has an adapter
		// before any loading begins.
		videoList = new ArrayList<Video>();
		adapter = new YouTubeVideoListAdapter(HomeActivity.this, videoList);
		setContentView(R.layout.listview);
		
		 movieList=(ListView)findViewById(R.id.list_view);
		movieList.setAdapter(adapter);
		movieList.setOnItemClickListener(this);
		
		setTitle(getIntent().getStringExtra("title"));
		

		// Loading starts only after the adapter and click listener are attached, so published
		// items have a list to land in.
		URL=UrlFormatter.buildUrlForYoutubePlaylistFeed(getIntent().getStringExtra("ID"));
		startLoading(URL);
		getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
		
	}
	
	



 public static final String PROCESS_DIALOG_MSG = "Loading...";
 class LoadMoviesAsync extends AsyncTask<String, Video, Void>
 	{
	      ProgressDialog progressDialog;

	      @Override
	      protected Void doInBackground(String... params){
	         String url = params[0];
	         Log.i("url",url);
	         parser=new RssFeedParser();
	         NodeList responceNodeList = parser.getResponceNodeList(url);
	         // A null node list adds no rows, but onPostExecute still runs and dismisses the
	         // dialog.
	         if (responceNodeList != null) 
	         {
					for (int i = 0; i < responceNodeList.getLength(); i++) 
					{
						Video movie=parser.getPlaylistItems(responceNodeList, i);
	    		         // Items are handed to the UI thread one by one rather than added here, so
	    		         // videoList is only modified from onProgressUpdate.
	    		         publishProgress(movie);
					}
			}
	         return null;
	      }
	      @Override
	      protected void onPreExecute() {
	         progressDialog = new ProgressDialog(HomeActivity.this);
	         progressDialog.setMessage(PROCESS_DIALOG_MSG);
	         progressDialog.show();
	         super.onPreExecute();
	      }
	      
	      protected void onPostExecute(Void result) {
	    	  
	    	  if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
	    	  
	         super.onPostExecute(result);
	      }

	      // This should be called on the UI Thread
	      public void addItem(Video... videos){
	         for (Video video : videos){
	            videoList.add(video);
	         }
	      }
	      
	      @Override
	      protected void onProgressUpdate(Video... movies) {
	         super.onProgressUpdate(movies);
	         // The adapter is notified after the items are appended, so the new rows are drawn.
	         addItem(movies);
	         adapter.notifyDataSetChanged();
	      }

	}
	
	public void startLoading(String url){
	      if(InternetConnection.checkNetworkConnection(getBaseContext())){
	         new LoadMoviesAsync().execute(url);
	      } else {
	         Toast.makeText(getBaseContext(), "Check Your Network Connection", Toast.LENGTH_LONG).show();
	         // Without a connection the activity closes right after the toast, leaving no empty
	         // screen.
	         finish();
	      }
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The clicked position indexes videoList directly, and the item's path is passed as the
		// URI to whichever app handles viewing it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoList.get(position).getPath())));
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		

		return super.onOptionsItemSelected(item);
	}

}
