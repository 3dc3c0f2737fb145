/*
 * Checks under Robolectric that the package's launch intent resolves to MainActivity and that its
 * pager holds four pages, each with its expected title and fragment class.
 */
package melsario.hdvideoplayer;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import melsario.hdvideoplayer.fragment.AppVedioFragment;
import melsario.hdvideoplayer.fragment.MobileVideoFragment;
import melsario.hdvideoplayer.fragment.StreamingFragment;
import melsario.hdvideoplayer.fragment.YoutubePlaylistFragment;
import melsario.hdvideoplayer.maxhdplayer.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsTheFourListsAsTitledPages() {
		Host.mediaStore();
		MainActivity activity = Host.start(null);
		// The launch intent is resolved through the package manager, so a change to the launcher
		// entry in the manifest fails this assertion.
		assertEquals(MainActivity.class.getName(), activity.getPackageManager()
				.getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
		PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
		assertEquals(4, pages.getCount());
		String[] titles = { "Mobile Videos", "Streaming", "Cartoons", "App Videos" };
		Class<?>[] lists = { MobileVideoFragment.class, StreamingFragment.class,
				YoutubePlaylistFragment.class, AppVedioFragment.class };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], pages.getPageTitle(i));
			// asSubclass turns each Class<?> into the Fragment subtype that Host.page takes, and
			// throws ClassCastException if an entry is not a support Fragment.
			Host.page(activity, i, lists[i].asSubclass(android.support.v4.app.Fragment.class));
		}
	}
}
