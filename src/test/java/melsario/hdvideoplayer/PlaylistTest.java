/*
 * Drives the cartoon page and the playlist screen it opens, against local HTTP servers that serve
 * a playlist feed and a thumbnail image. The playlist tests point UrlFormatter.playlistFeedBase at
 * the feed server, tap the fourth cartoon and build HomeActivity from the intent MainActivity
 * started. They then check rows, durations, images, taps, the home button, a failing feed and a
 * missing network. Both servers are kept in fields so stopServers can shut them after each test.
 */
package melsario.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import melsario.hdvideoplayer.fragment.YoutubePlaylistFragment;
import melsario.hdvideoplayer.javafiles.UrlFormatter;
import melsario.hdvideoplayer.maxhdplayer.BaseActivity;
import melsario.hdvideoplayer.maxhdplayer.HomeActivity;
import melsario.hdvideoplayer.maxhdplayer.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaylistTest {

	private HttpServer feedServer;
	private HttpServer imageServer;

	@After
	public void stopServers() {
		// A test may leave either field null (the cartoon-page test starts no server, the
		// failing-feed test no image server), so each is checked before stop(0).
		for (HttpServer server : new HttpServer[] { feedServer, imageServer }) {
			if (server != null) {
				server.stop(0);
			}
		}
	}

	/**
	 * The image server is started first because the first entry's thumbnail URL embeds its
	 * address; the second entry has no link, no thumbnail and a duration that is not a number.
	 */
	private String feed() throws Exception {
		imageServer = Host.server(200, Files.readAllBytes(new java.io.File(
				"src/main/res/drawable/atomic_betty.png").toPath()));
		return "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\""
				+ " xmlns:yt=\"http://gdata.youtube.com/schemas/2007\">"
				+ "<entry><title>Episode 1</title><link rel=\"alternate\" href=\"https://videos.test/watch?v=e1\"/>"
				+ "<media:group><media:thumbnail url=\"" + Host.address(imageServer) + "/e1.png\"/>"
				+ "<yt:duration seconds=\"3725\"/><yt:videoid>e1</yt:videoid></media:group></entry>"
				+ "<entry><title>Episode 2</title><media:group><yt:duration seconds=\"long\"/></media:group></entry>"
				+ "</feed>";
	}

	/** Taps the fourth cartoon on the app's cartoon page and opens the playlist it asks for. */
	private HomeActivity openBen10(int status, String feed) throws Exception {
		feedServer = Host.server(status, feed.getBytes("UTF-8"));
		// The playlist URL is built on this static base; playlistShowsItsVideosAndHomeCloses
		// expects it to be followed by the playlist ID and ?v=2.
		UrlFormatter.playlistFeedBase = Host.address(feedServer) + "/playlists/";
		Host.mediaStore();
		ListView list = Host.page(Host.start(null), 2, YoutubePlaylistFragment.class);
		// Position 3 is the fourth cartoon on pager page 2, which
		// cartoonPageShowsElevenPlaylistsWithTheirImagesAndOpensOne pins to Ben 10 and its ID.
		list.performItemClick(null, 3, 0);
		Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
		// setup() takes the activity through create, start and resume with the tapped intent, so
		// its extras are in place before the list is read.
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	private static ListView list(HomeActivity activity) {
		return (ListView) activity.findViewById(R.id.list_view);
	}

	@Test
	public void cartoonPageShowsElevenPlaylistsWithTheirImagesAndOpensOne() throws Exception {
		Host.mediaStore();
		ListView list = Host.page(Host.start(null), 2, YoutubePlaylistFragment.class);
		assertEquals(11, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		TextView title = (TextView) row.findViewById(R.id.lcCartoonitle);
		assertEquals("Atomic Betty", title.getText().toString());
		assertEquals(BaseActivity.cartoonTypeFace, title.getTypeface());
		// the bundled 240 px image, sampled down towards 60 px
		ImageView image = (ImageView) row.findViewById(R.id.lcCartoonImage);
		// A width of 120 means the 240 px image was halved once rather than brought down to the 60
		// px target.
		assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		list.performItemClick(null, 3, 0);
		Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Ben 10", intent.getStringExtra("title"));
		assertEquals("PL23D4838A1F65FAFC", intent.getStringExtra("ID"));
	}

	@Test
	public void playlistShowsItsVideosAndHomeCloses() throws Exception {
		HomeActivity home = openBen10(200, feed());
		assertEquals("Ben 10", home.getTitle().toString());
		assertEquals(Host.address(feedServer) + "/playlists/PL23D4838A1F65FAFC?v=2", home.URL);
		ListView list = list(home);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Episode 1", ((TextView) row.findViewById(R.id.movie_title)).getText().toString());
		// 3725 seconds: 3725 / 3600 gives 1 hour with 125 left, which is 2 minutes and 5 seconds,
		// shown as 1hh :2mm :5ss.
		assertEquals("1hh :2mm :5ss", ((TextView) row.findViewById(R.id.movie_duration)).getText().toString());
		final ImageView poster = (ImageView) row.findViewById(R.id.movie_poster);
		// the downloaded 240 px image, sampled down towards 85 px
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() == 120;
			}
		});
		// a duration that is no number leaves the row without one
		row = list.getAdapter().getView(1, null, list);
		assertEquals("Episode 2", ((TextView) row.findViewById(R.id.movie_title)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.movie_duration)).getText().toString());
		// Selecting the android.R.id.home item, the up button, must finish the activity.
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(home.isFinishing());
	}

	@Test
	public void tapOpensThatVideosPage() throws Exception {
		HomeActivity home = openBen10(200, feed());
		// Tapping row 0 must start an ACTION_VIEW intent for that entry's alternate link.
		list(home).performItemClick(null, 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://videos.test/watch?v=e1", intent.getDataString());
	}

	@Test
	public void unreadableFeedLeavesTheListEmpty() throws Exception {
		// A 500 status with a non-XML body gives no rows, and unlike the no-network case the
		// activity stays open.
		HomeActivity home = openBen10(500, "error");
		assertEquals(0, list(home).getAdapter().getCount());
		assertFalse(home.isFinishing());
	}

	@Test
	public void noNetworkGivesAToastAndCloses() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network the activity shows the toast, loads no rows and finishes, even
		// though the feed server would answer.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		HomeActivity home = openBen10(200, feed());
		assertEquals(0, list(home).getAdapter().getCount());
		assertEquals("Check Your Network Connection", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}
}
