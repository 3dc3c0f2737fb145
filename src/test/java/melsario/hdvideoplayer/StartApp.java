/*
 * Feeds MainActivity two sample videos and the streaming tests' RSS feed from a local server, then
 * prints the activity, every page title and the row titles of the first two pages. It finishes by
 * drawing the decor view into an ARGB bitmap and writing it out.
 */
package melsario.hdvideoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import melsario.hdvideoplayer.fragment.MobileVideoFragment;
import melsario.hdvideoplayer.fragment.StreamingFragment;
import melsario.hdvideoplayer.maxhdplayer.MainActivity;

/**
 * Starts the app under Robolectric as the launcher does, with a sample MediaStore and feed, prints
 * what its first pages show and saves a PNG of the window to -Dpng. The default test run skips it (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.mediaStore("1", "Holiday", "/sdcard/Movies/holiday.mp4",
				"2", "Birthday", "/sdcard/Movies/birthday.mp4");
		// Reuses StreamingTest.FEED, so the Streaming page should print Sea and Hills, the two
		// items with a video address.
		HttpServer feed = Host.server(200, StreamingTest.FEED.getBytes("UTF-8"));
		MainActivity activity = Host.start(Host.address(feed) + "/rss.xml");
		PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
		System.out.println("Activity: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
		for (int i = 0; i < pages.getCount(); i++) {
			System.out.println("Page " + i + ": " + pages.getPageTitle(i));
		}
		print("Streaming", Host.page(activity, 1, StreamingFragment.class));
		print("Mobile Videos", Host.page(activity, 0, MobileVideoFragment.class));
		// The feed server is stopped only after both pages have been read.
		feed.stop(0);
		View window = activity.getWindow().getDecorView();
		// The decor view must already have a size: createBitmap throws IllegalArgumentException
		// for a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// Without -Dpng the property is null and the FileOutputStream constructor throws
		// NullPointerException.
		FileOutputStream out = new FileOutputStream(System.getProperty("png"));
		// Quality 100 is ignored for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + System.getProperty("png"));
	}

	/**
	 * getView with a null convertView inflates a fresh row for each position, whose lcVideoTitle
	 * text is printed.
	 */
	private static void print(String page, ListView list) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + page + " row: " + ((TextView) row.findViewById(R.id.lcVideoTitle)).getText());
		}
	}
}
