/*
 * Checks the Streaming page against a local HTTP server that serves an RSS feed. The tests cover
 * which items become rows, the frame thumbnail, that rows are added on the main looper, that a tap
 * starts the player on the item's address, and what happens with a bad feed or no network.
 * Host.mediaStore() is called before each test, and the server field is stopped after it.
 */
package melsario.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import melsario.hdvideoplayer.fragment.StreamingFragment;
import melsario.hdvideoplayer.maxhdplayer.MainActivity;
import melsario.hdvideoplayer.maxhdplayer.StreamingVideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class StreamingTest {

	/**
	 * Of the three items, Sea has an enclosure and Hills a media:content URL, while News has only
	 * a page link, so two rows are expected with Hills at position 1.
	 */
	static final String FEED = "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
			+ "<item><title>Sea</title><enclosure url=\"http://videos.test/sea.mp4\" type=\"video/mp4\"/></item>"
			+ "<item><title>News</title><link>http://videos.test/news</link></item>"
			+ "<item><title>Hills</title><media:content url=\"http://videos.test/hills.mp4\"/></item>"
			+ "</channel></rss>";

	private HttpServer server;

	@Before
	public void emptyMediaStore() {
		Host.mediaStore();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private ListView streamingPage(int status, String feed) throws Exception {
		server = Host.server(status, feed.getBytes("UTF-8"));
		// Page 1 of the pager is the Streaming fragment, loading /rss.xml from the local server.
		return Host.page(Host.start(Host.address(server) + "/rss.xml"), 1, StreamingFragment.class);
	}

	@Test
	public void listsFeedVideosWithAFrameAsThumbnailAndSkipsItemsWithoutVideo() throws Exception {
		// Registers a 140x100 frame for the sea.mp4 source at time 100000, so row 0 can show a
		// frame in place of its placeholder; the expected 70 px is half of 140.
		ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("http://videos.test/sea.mp4",
				new HashMap<String, String>()), 100000, Bitmap.createBitmap(140, 100, Bitmap.Config.ARGB_8888));
		ListView list = streamingPage(200, FEED);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Hills", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.lcVideoTitle)).getText().toString());
		final ImageView thumb = (ImageView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.lcVideoImage);
		// the frame, scaled to 70 px, in place of the placeholder
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 70;
			}
		});
	}

	@Test
	public void feedIsAddedToTheShownListOnlyOnTheMainThread() throws Throwable {
		server = Host.server(200, FEED.getBytes("UTF-8"));
		// Tasks held in HeldTasks run only at tasks.run(); after that the adapter is still empty,
		// and only idling the main looper adds the rows.
		Host.HeldTasks tasks = new Host.HeldTasks();
		ListView list = Host.page(Host.start(Host.address(server) + "/rss.xml", tasks).get(), 1,
				StreamingFragment.class);
		tasks.run();
		assertEquals(0, list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void tapPlaysThatItemsAddress() throws Exception {
		ListView list = streamingPage(200, FEED);
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
		StreamingVideoPlayerActivity player = Robolectric
				.buildActivity(StreamingVideoPlayerActivity.class, intent).setup().get();
		// The VideoView is the first child of the player's content view, and its URI must be the
		// tapped item's media address.
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://videos.test/hills.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void unreadableFeedLeavesTheListEmpty() throws Exception {
		assertEquals(0, streamingPage(404, "not found").getAdapter().getCount());
		// Stops the 404 server before streamingPage replaces the field, since @After would stop
		// only the last one.
		stopServer();
		// An unclosed feed is unreadable XML and gives no rows, just like the 404.
		assertEquals(0, streamingPage(200, "<rss><channel><item>").getAdapter().getCount());
	}

	@Test
	public void noNetworkGivesAToastAndLoadsNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network the page shows the network toast and loads no rows.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(0, streamingPage(200, FEED).getAdapter().getCount());
		assertEquals("Check Your Network Connection", ShadowToast.getTextOfLatestToast());
	}
}
