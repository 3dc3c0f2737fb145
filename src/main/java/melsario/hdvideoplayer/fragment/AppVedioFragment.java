/*
 * Shows a fixed list of three videos bundled as raw resources and opens a player activity for the
 * one that is tapped. onCreateView rebuilds the static videoList every time and binds it to the
 * list view. onItemClick sends only the tapped position and an action string, so that position has
 * to stay a valid index into the same videoList the adapter was built from.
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
import melsario.hdvideoplayer.adapter.AppVideoAdapter;
import melsario.hdvideoplayer.javafiles.Video;
import melsario.hdvideoplayer.maxhdplayer.AppVideoPlayer;

public class AppVedioFragment extends Fragment implements AdapterView.OnItemClickListener{
    public static final String ACTION = "app_Video_fragment";
    private ListView appVideoListView;
    private AppVideoAdapter adapter;
    /**
     * Static, so it outlives any one fragment instance; each onCreateView replaces it with a fresh
     * list.
     */
    public static List<Video> videoList;

private void videoInitializer(){
    videoList=new ArrayList<Video>();
    Video video = new Video();
    // All three entries share the id "1", so an item is identified by its list position and its
    // resource id.
    video.setId("1");
    video.setTitle("Funny Video");
    video.setVideoResourceId(R.raw.funny_video);
    videoList.add(video);
    video = new Video();
    video.setId("1");
    video.setTitle("Funny Baby");
    video.setVideoResourceId(R.raw.funny_baby);
    videoList.add(video);
    video = new Video();
    video.setId("1");
    video.setTitle("Fuuny Student");
    video.setVideoResourceId(R.raw.funny_student);
    videoList.add(video);
}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.video_list_activity_layout, container,false);
        appVideoListView=(ListView) view.findViewById(R.id.list_view);
        videoInitializer();
        adapter = new AppVideoAdapter(getActivity(), videoList);
        appVideoListView.setAdapter(adapter);
        appVideoListView.setOnItemClickListener(this);
        return  view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getActivity(), AppVideoPlayer.class);
        // The action string marks which list the position refers to.
        intent.setAction(ACTION);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
