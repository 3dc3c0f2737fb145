/*
 * Plays the path of the tapped item in StreamingFragment's parsed feed list, reusing
 * LocalVideoPlayerActivity's VideoView setup.
 */
package melsario.hdvideoplayer.maxhdplayer;

import android.net.Uri;

import melsario.hdvideoplayer.fragment.StreamingFragment;

/**
 * Plays the feed item of StreamingFragment's list.
 */
public class StreamingVideoPlayerActivity extends LocalVideoPlayerActivity {

	@Override
	protected Uri getVideoUri(int position) {
		return Uri.parse(StreamingFragment.videoDetails.get(position).getPath());
	}
}
