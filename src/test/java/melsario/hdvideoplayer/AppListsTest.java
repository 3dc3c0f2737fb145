/*
 * Robolectric tests of the two app-list adapters on a BaseActivity. The splash test serves a PNG
 * from a local HttpServer and lays a RecyclerView out at 480 by 800. It checks a card's name and
 * icon, then its clicks: first an ACTION_VIEW intent for the app's address, then a toast once no
 * activity can take it. The grid test checks that a cell is a third of the screen wide.
 */
package melsario.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import melsario.hdvideoplayer.adapter.AppListAdapterBack;
import melsario.hdvideoplayer.adapter.AppListAdapterSplash;
import melsario.hdvideoplayer.maxhdplayer.BaseActivity;
import melsario.hdvideoplayer.parser.AppList;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

	/**
	 * setup() takes the activity through create, start and resume, so views can be shown in it.
	 */
	private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
	private final ArrayList<AppList> apps = new ArrayList<AppList>();

	{
		// Neither app has an icon address here; the splash test replaces the first entry with one
		// pointing at its local server.
		apps.add(new AppList("Music", null, "https://apps.test/music"));
		apps.add(new AppList("Radio", null, "market://details?id=radio"));
	}

	@Test
	public void splashCardsShowTheIconAndOpenTheAppsAddressOrToastWhenNothingCan() throws Exception {
		// The server answers every path with status 200 and this bundled PNG.
		HttpServer icons = Host.server(200, Files.readAllBytes(new File("src/main/res/drawable/bart_simpson.png").toPath()));
		apps.set(0, new AppList("Music", Host.address(icons) + "/music.png", "https://apps.test/music"));
		RecyclerView recycler = new RecyclerView(activity);
		recycler.setLayoutManager(new LinearLayoutManager(activity));
		recycler.setAdapter(new AppListAdapterSplash(activity, apps));
		activity.setContentView(recycler);
		// Measuring and laying out by hand makes the RecyclerView bind its first cards without a
		// real window.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 800);
		// Runs work posted to the main thread, so the bound cards have settled before they are
		// read.
		ShadowLooper.idleMainLooper();
		// Card 1 is Radio, which has no icon address and a market: address.
		View card = recycler.getChildAt(1);
		assertEquals("Radio", ((TextView) card.findViewById(R.id.txtName)).getText().toString());
		// no icon address: the launcher icon stays
		assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) card
				.findViewById(R.id.imgLogo)).getDrawable()).getCreatedFromResId());
		final ImageView icon = (ImageView) recycler.getChildAt(0).findViewById(R.id.imgLogo);
		// The icon download finishes off the main thread, so the test keeps idling the looper
		// until the icon is a bitmap of width 64.
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return icon.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64;
			}
		});
		// Stopped before the clicks, which need no network.
		icons.stop(0);
		card.performClick();
		// Robolectric records started activities instead of launching them, so this is the click's
		// intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=radio", intent.getDataString());
		// From here on, startActivity fails for intents that no activity resolves, so the second
		// click must end in the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		card.performClick();
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backGridCellsAreAThirdOfTheScreenWide() {
		GridView grid = new GridView(activity);
		View cell = new AppListAdapterBack(activity, apps).getView(0, null, grid);
		// Integer division: on a display 320 px wide the cell would be 106 px wide.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 3, cell.getLayoutParams().width);
		assertEquals("Music", ((TextView) cell.findViewById(R.id.txtName)).getText().toString());
	}
}
