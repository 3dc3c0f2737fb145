package melsario.hdvideoplayer.lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.HashMap;

/**
 * An ImageLoader whose key is a video address: the image is a frame of that video.
 */
public class OnlineImageLoader extends ImageLoader {

	public OnlineImageLoader(Context context, int size, boolean fromAddress) {
		super(context, size, fromAddress);
	}

	@Override
	protected Bitmap getBitmap(String videoAddress) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoAddress, new HashMap<String, String>());
			// 0.1 s into the video, as AppVideoAdapter takes its frame
			return scale(retriever.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC));
		} catch (Exception e) {
			Log.w("OnlineImageLoader", "no frame of " + videoAddress, e);
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				Log.w("OnlineImageLoader", "release failed", e);
			}
		}
	}
}
