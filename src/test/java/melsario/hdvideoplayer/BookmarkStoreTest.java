/*
 * Tests LocalDatabaseHandler on the application context. Bookmarks come back from one of two
 * lists: here id 42 from getAllBookmarkVideo and e1 from getAllYoutubeBookmarkVideo. Each id is
 * stored once and removed by id alone. saveCacheImage writes a bitmap as a PNG file into the cache
 * directory and returns its path.
 */
package melsario.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import melsario.hdvideoplayer.database.LocalDatabaseHandler;
import melsario.hdvideoplayer.javafiles.Video;

/**
 * Native graphics, so the bitmap is really compressed and the file's header can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final LocalDatabaseHandler store = new LocalDatabaseHandler(context);

	/**
	 * Only id, title and thumbnail are set; duration is left null.
	 */
	private void bookmark(String id, String title) {
		Video video = new Video();
		video.setId(id);
		video.setTitle(title);
		video.setThumb("http://images.test/" + id + ".jpg");
		store.bookMarkVideo(video);
	}

	@Test
	public void deviceAndOnlineBookmarksAreKeptApartOnceEach() {
		bookmark("42", "Holiday");
		// The same video bookmarked twice must still give one row.
		bookmark("42", "Holiday");
		bookmark("e1", "Episode 1");
		assertEquals(1, store.getAllBookmarkVideo().size());
		assertEquals("Holiday", store.getAllBookmarkVideo().get(0).getTitle());
		assertEquals(1, store.getAllYoutubeBookmarkVideo().size());
		assertEquals("e1", store.getAllYoutubeBookmarkVideo().get(0).getId());
		assertEquals("http://images.test/e1.jpg", store.getAllYoutubeBookmarkVideo().get(0).getThumb());
		// Nothing set a duration, so the stored value reads back as null.
		assertEquals(null, store.getAllYoutubeBookmarkVideo().get(0).getDuration());
		assertTrue(store.isPresent("e1"));
		store.deleteVideo("e1");
		assertFalse(store.isPresent("e1"));
		// Deleting e1 leaves 42 in place, so the deletion matched that id alone.
		assertTrue(store.isPresent("42"));
	}

	@Test
	public void cacheImageIsWrittenAsPngIntoTheCache() {
		// An 8 by 6 blank bitmap; the returned path names the written file.
		String path = store.saveCacheImage(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), context);
		assertEquals(context.getCacheDir(), new File(path).getParentFile());
		assertTrue(path.endsWith(".png"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode reads just the header, which is enough to learn the MIME type.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		assertEquals("image/png", options.outMimeType);
	}
}
