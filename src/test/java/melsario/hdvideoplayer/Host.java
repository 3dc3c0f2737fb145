package melsario.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import melsario.hdvideoplayer.javafiles.RssFeedParser;
import melsario.hdvideoplayer.maxhdplayer.MainActivity;

/**
 * The host's part for the tests and the start run: the device's MediaStore, feed servers on this
 * machine, and starting the app as the launcher does.
 */
public class Host {

	/** The bitmap the device's MediaStore gives as every video's thumbnail. */
	public static final File THUMBNAIL = new File("src/main/res/drawable/donald_duck.png");

	static final List<String[]> videos = new ArrayList<String[]>();

	/** The device's MediaStore: answers video queries with the rows of mediaStore(). */
	public static class VideoProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] video : videos) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					String column = projection[i];
					row[i] = column.equals(MediaStore.Video.Media._ID) ? video[0]
							: column.equals(MediaStore.Video.Media.DATA) ? video[2] : video[1];
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws java.io.FileNotFoundException {
			return new AssetFileDescriptor(ParcelFileDescriptor.open(THUMBNAIL,
					ParcelFileDescriptor.MODE_READ_ONLY), 0, THUMBNAIL.length());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Registers the MediaStore with these videos, as id, title, path for each. */
	public static void mediaStore(String... idTitlePath) {
		videos.clear();
		for (int i = 0; i < idTitlePath.length; i += 3) {
			videos.add(new String[] { idTitlePath[i], idTitlePath[i + 1], idTitlePath[i + 2] });
		}
		Robolectric.setupContentProvider(VideoProvider.class, "media");
		// Robolectric's native graphics set up their JNI constants at the first file decode: do
		// it here on the main thread, as thumbnail threads racing to do it crash the JVM
		try {
			FileInputStream in = new FileInputStream(THUMBNAIL);
			BitmapFactory.decodeFileDescriptor(in.getFD());
			in.close();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Starts the launcher activity with the streaming page reading that feed; the lists' loading
	 * tasks run as they are started.
	 */
	public static MainActivity start(String rssFeedUrl) {
		MainActivity activity = start(rssFeedUrl, new Executor() {
			@Override
			public void execute(Runnable task) {
				task.run();
			}
		}).get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The same, with the lists' loading tasks handed to that executor. */
	public static ActivityController<MainActivity> start(String rssFeedUrl, Executor tasks) {
		RssFeedParser.rssFeedUrl = rssFeedUrl;
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Holds the loading tasks until run() runs them on a background thread. */
	public static class HeldTasks implements Executor {
		final List<Runnable> tasks = new ArrayList<Runnable>();
		Throwable failure;

		@Override
		public void execute(Runnable task) {
			tasks.add(task);
		}

		public void run() throws Throwable {
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						for (Runnable task : tasks) {
							task.run();
						}
					} catch (Throwable e) {
						failure = e;
					}
				}
			};
			thread.start();
			thread.join();
			if (failure != null) {
				throw failure;
			}
		}
	}

	/** Shows the page and returns its list. */
	public static ListView page(MainActivity activity, int index, Class<? extends Fragment> type) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return (ListView) fragment.getView().findViewById(R.id.list_view);
			}
		}
		throw new AssertionError("no page " + type);
	}

	/** A server on this machine that answers every request with status and body. */
	public static HttpServer server(final int status, final byte[] body) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static String address(HttpServer server) {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public interface Condition {
		boolean met();
	}

	/** Idles the main looper until the condition is met, ten seconds at most. */
	public static void idleUntil(Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
