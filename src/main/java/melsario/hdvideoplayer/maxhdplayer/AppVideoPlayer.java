/*
 * Reuses LocalVideoPlayerActivity's playback, changing only the Uri: a raw resource of this
 * package, named by the list entry's resource id.
 */
package melsario.hdvideoplayer.maxhdplayer;

import android.net.Uri;

import melsario.hdvideoplayer.fragment.AppVedioFragment;

/**
 * Plays the bundled clip of AppVedioFragment's list.
 */
public class AppVideoPlayer extends LocalVideoPlayerActivity {

	@Override
	protected Uri getVideoUri(int position) {
		return Uri.parse("android.resource://" + getPackageName() + "/"
				+ AppVedioFragment.videoList.get(position).getVideoResourceId());
	}
}
