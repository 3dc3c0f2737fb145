/*
 * Tests the device-video page against Host's fake MediaStore. It covers a row with title and
 * thumbnail for each video, an empty list, and leaving the app while loading tasks are still held
 * back. It also covers a tap that plays the row's file, and bookmarking checked rows through the
 * contextual action mode.
 */
package melsario.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.ActionMode;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import melsario.hdvideoplayer.fragment.MobileVideoFragment;
import melsario.hdvideoplayer.maxhdplayer.LocalVideoPlayerActivity;
import melsario.hdvideoplayer.maxhdplayer.MainActivity;

/**
 * Native graphics, so thumbnails are really decoded and scaled, which the width check needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceVideosTest {

	/**
	 * Two MediaStore videos, ids 7 and 9, then the launcher with page 0 shown.
	 */
	private ListView startWithVideos() {
		Host.mediaStore("7", "Holiday", "/sdcard/Movies/holiday.mp4",
				"9", "Birthday", "/sdcard/Movies/birthday.mp4");
		return Host.page(Host.start(null), 0, MobileVideoFragment.class);
	}

	@Test
	public void listsEveryDeviceVideoWithTitleAndThumbnail() throws Exception {
		ListView list = startWithVideos();
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second video, so its title and thumbnail come from the id 9 entry.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Birthday", ((TextView) row.findViewById(R.id.lcVideoTitle)).getText().toString());
		final ImageView thumb = (ImageView) row.findViewById(R.id.lcVideoImage);
		// the MediaStore thumbnail (240 px) in place of the placeholder (96 px), scaled to 50 px
		Host.idleUntil(new Host.Condition() {
			// Polled because the thumbnail arrives from a background load and a later main-thread
			// post.
			public boolean met() {
				return ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 50;
			}
		});
	}

	@Test
	public void emptyMediaStoreGivesEmptyList() {
		// No rows registered: the provider still answers, with an empty cursor.
		Host.mediaStore();
		assertEquals(0, Host.page(Host.start(null), 0, MobileVideoFragment.class).getAdapter().getCount());
	}

	@Test
	public void leavingWhileTheListsLoadIsNoCrash() throws Throwable {
		Host.mediaStore("7", "Holiday", "/sdcard/Movies/holiday.mp4");
		// Holds the loading tasks back, so the activity can be torn down before any of them runs.
		Host.HeldTasks tasks = new Host.HeldTasks();
		// Pausing, stopping and destroying with tasks still pending is the same as leaving the app
		// during the load.
		Host.start(null, tasks).pause().stop().destroy();
		// Every dialog shown so far must be dismissed by the time destroy returns.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		// The held tasks then run on their own thread after the activity is gone; anything they
		// throw is rethrown here and fails the test.
		tasks.run();
		// Runs whatever the tasks posted back to the main thread, so a crash while delivering
		// results to the destroyed page also fails the test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tapPlaysThatRowsFile() {
		ListView list = startWithVideos();
		// Taps row 1, whose path is birthday.mp4.
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
		// The intent must name LocalVideoPlayerActivity; building that activity from it makes it
		// read the position extra.
		assertEquals(LocalVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		LocalVideoPlayerActivity player = Robolectric.buildActivity(LocalVideoPlayerActivity.class, intent)
				.setup().get();
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		// The VideoView received the row's path, unchanged, as its Uri string.
		assertEquals("/sdcard/Movies/birthday.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void checkedRowsAreBookmarkedOnce() {
		ListView list = startWithVideos();
		// Checking rows in the list's multi-choice mode starts its action mode.
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		// AbsListView keeps the action mode in a private field, read here by reflection.
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		assertEquals("2 rows selected", mode.getTitle().toString());
		// Running the bookmark item must store both checked videos and finish the action mode,
		// which clears that field.
		mode.getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
		assertEquals(2, MobileVideoFragment.dbHandler.getAllBookmarkVideo().size());
		assertEquals(null, ReflectionHelpers.getField(list, "mChoiceActionMode"));
	}
}
