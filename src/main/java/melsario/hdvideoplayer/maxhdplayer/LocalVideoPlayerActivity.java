package melsario.hdvideoplayer.maxhdplayer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import melsario.hdvideoplayer.fragment.MobileVideoFragment;

/**
 * Plays the "position" extra's entry of a list in a VideoView with media controls; this one the
 * device video of MobileVideoFragment's list.
 */
public class LocalVideoPlayerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(getVideoUri(getIntent().getIntExtra("position", 0)));
		videoView.start();
	}

	protected Uri getVideoUri(int position) {
		return Uri.parse(MobileVideoFragment.videoList.get(position).getPath());
	}
}
