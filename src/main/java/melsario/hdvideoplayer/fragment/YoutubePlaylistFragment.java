/*
 * Shows a fixed list of eleven entries, each with a title, a drawable image and an id string, and
 * opens HomeActivity for the entry that is tapped. onCreateView calls getCartoonList, which
 * rebuilds the static cartoonList and hands it to the adapter, so list positions match cartoonList
 * indexes. onItemClick sends the tapped entry's title and its id string, which is kept in the path
 * field, under the keys ID_TITLE and ID_EXTRA.
 */
package melsario.hdvideoplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.adapter.ChannelListAdapter;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.maxhdplayer.HomeActivity;

public class YoutubePlaylistFragment extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Intent extra keys; the receiving activity has to read the same keys to get the title and the
	 * id string.
	 */
	public static final String  ID_EXTRA = "ID";
	public static final String ID_TITLE = "title";
	private ListView listView;
	private ChannelListAdapter adapter;
    /**
     * Static, so onItemClick can still read it; every call to getCartoonList replaces it with a
     * new list in the same order.
     */
    private static List<Video> cartoonList;

	private List<Video> getCartoonList(){
        cartoonList=new ArrayList<Video>();
        Video video = new Video();
        video.setTitle("Atomic Betty");
        // The setter with a video-resource name holds a drawable id here, not a raw video.
        video.setVideoResourceId(R.drawable.atomic_betty);
        // The path field holds the id string that onItemClick sends under ID_EXTRA.
        video.setPath("PL4E272D49F6209D23");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Bart Simpson");
        video.setVideoResourceId(R.drawable.bart_simpson);
        video.setPath("PLCF4E9612CFF6AD62");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Donald Duck");
        video.setVideoResourceId(R.drawable.donald_duck);
        video.setPath("PLC6sg7RTYSslyIGLHXf4WqYV8ThGCGFY8");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Ben 10");
        video.setVideoResourceId(R.drawable.ben_ten);
        video.setPath("PL23D4838A1F65FAFC");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Bobby Hill");
        video.setVideoResourceId(R.drawable.bobby_hill);
        video.setPath("RD1u4oXXL1a5A");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Bugs Bunny");
        video.setVideoResourceId(R.drawable.bugs_bunny);
        video.setPath("PLCDA04E916BC6C7CE");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Chota Bheem");
        video.setVideoResourceId(R.drawable.chota_bheem);
        video.setPath("CLey2DCDYeMhw");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Doffy Duck");
        video.setVideoResourceId(R.drawable.doffy_duck);
        video.setPath("PLgJdXLHY6kgJisZblV82wUdnVzVW36sWd");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Porky Pig");
        video.setVideoResourceId(R.drawable.porky_pig);
        video.setPath("PLCgRoGh7GXVab_-5K6V-_KaSxcxjioQDq");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Scooby Doo");
        video.setVideoResourceId(R.drawable.scooby_doo);
        video.setPath("PLiz2R-QaHSOv4oNvlg0bXSXfvKFiyN9Ox");
        cartoonList.add(video);
        video = new Video();
        video.setTitle("Powerpuff Girls");
        video.setVideoResourceId(R.drawable.powerpuff_girls);
        video.setPath("PLiz2R-QaHSOszAyzso57QFgGO-gNQo_61");
        cartoonList.add(video);
        return  cartoonList;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// Inflates a different layout from the other list fragments but looks up the same
		// list_view id in it.
		View view=inflater.inflate(R.layout.listview, container,false);
		listView=(ListView) view.findViewById(R.id.list_view);
		adapter=new ChannelListAdapter(getActivity(), getCartoonList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // The position indexes cartoonList directly, which works because the adapter was built
        // from that same list in onCreateView.
        intent.putExtra(ID_TITLE, cartoonList.get(position).getTitle());
        intent.putExtra(ID_EXTRA, cartoonList.get(position).getPath());
        startActivity(intent);
    }
	
	
	

}
