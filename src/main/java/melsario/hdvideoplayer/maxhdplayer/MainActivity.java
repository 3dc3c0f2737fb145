/*
 * The launcher activity: a ViewPager whose FragmentPagerAdapter builds one list fragment per page
 * when asked. TITLES fixes the page count and the title shown for each index.
 */
package melsario.hdvideoplayer.maxhdplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.fragment.AppVedioFragment;
import melsario.hdvideoplayer.fragment.MobileVideoFragment;
import melsario.hdvideoplayer.fragment.StreamingFragment;
import melsario.hdvideoplayer.fragment.YoutubePlaylistFragment;

/**
 * The launcher: the four lists as titled pages.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Its length is the page count, and each index must match the fragment getItem returns. The
	 * tests open index 0 for device videos and 3 for bundled clips.
	 */
	private static final String[] TITLES = { "Mobile Videos", "Streaming", "Cartoons", "App Videos" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new MobileVideoFragment();
				case 1:
					return new StreamingFragment();
				case 2:
					return new YoutubePlaylistFragment();
				// Every position past 2 falls here; with four titles that can only be position 3.
				default:
					return new AppVedioFragment();
				}
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
	}
}
