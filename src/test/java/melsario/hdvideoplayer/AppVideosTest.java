/*
 * Checks the bundled-clip page end to end. The list has three entries, row 1 is titled Funny Baby
 * and shows a frame of its clip, and tapping it starts AppVideoPlayer with that clip's
 * android.resource Uri.
 */
package melsario.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import melsario.hdvideoplayer.fragment.AppVedioFragment;
import melsario.hdvideoplayer.maxhdplayer.AppVideoPlayer;
import melsario.hdvideoplayer.maxhdplayer.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppVideosTest {

	@Test
	public void bundledClipsShowAFrameAndATapPlaysThatClip() {
		// The Uri form AppVideoPlayer builds from the package name and the raw resource id.
		String clip = "android.resource://melsario.hdvideoplayer/" + R.raw.funny_baby;
		// The retriever shadow answers only for this exact Uri and time. The row therefore shows
		// this 30 by 20 bitmap only if the app asks for the clip's frame at 100000 µs.
		ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.parse(clip),
				100000, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
		// Registers an empty MediaStore provider, since other pages may query it while the
		// activity starts.
		Host.mediaStore();
		ListView list = Host.page(Host.start(null), 3, AppVedioFragment.class);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Funny Baby", ((TextView) row.findViewById(R.id.lcVideoTitle)).getText().toString());
		ImageView thumb = (ImageView) row.findViewById(R.id.lcVideoImage);
		// A width of 30 means the registered frame reached the row, not a placeholder.
		assertEquals(30, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		// Goes to the list's item-click listener as a tap on row 1 would.
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
		// Building the player from the recorded intent runs its onCreate with that intent's
		// position extra.
		AppVideoPlayer player = Robolectric.buildActivity(AppVideoPlayer.class, intent).setup().get();
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(clip, shadowOf(video).getVideoURIString());
	}
}
