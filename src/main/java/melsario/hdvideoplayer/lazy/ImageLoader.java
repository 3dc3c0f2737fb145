/*
 * Loads list thumbnails on a shared pool of three background threads, keeps each bitmap in memory
 * by its key and posts it to the main thread. DisplayImage records the key each ImageView now
 * waits for. It answers from the cache at once, or else shows a placeholder and queues getBitmap.
 * When the bitmap arrives, it is set only if the view still waits for that key. getBitmap reads
 * either a MediaStore thumbnail or a downloaded, subsampled image, and a subclass may override it
 * to supply another source.
 */
package melsario.hdvideoplayer.lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import melsario.hdvideoplayer.R;
import melsario.hdvideoplayer.adapter.ChannelListAdapter;

/**
 * Loads images off the UI thread, keeps them in memory and sets them on the UI thread. The key
 * is an image address to download when fromAddress is set, else a MediaStore video id.
 */
public class ImageLoader {

	private final Context context;
	private final int size;
	private final boolean fromAddress;
	/**
	 * Pool threads write this map and callers read it, hence synchronized. Nothing here ever
	 * removes an entry, so it grows by one bitmap per distinct key loaded.
	 */
	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	// the key each view waits for, so a recycled row keeps only its latest image
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Static, so every loader and subclass instance shares these three threads, and further
	 * requests wait in the executor's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Bound to the main looper, so the posted runnable may touch the ImageView.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, int size, boolean fromAddress) {
		this.context = context;
		this.size = size;
		this.fromAddress = fromAddress;
	}

	public void DisplayImage(final String key, final ImageView imageView) {
		// Recorded before the cache check, so that a load still running for this view's earlier
		// key sees a different key when it finishes.
		imageViews.put(imageView, key);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Stays until the load finishes, and also replaces the image a recycled row was showing.
		imageView.setImageResource(R.drawable.adele);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(key);
				// A failed load caches nothing and leaves the placeholder, so the next request for
				// this key tries again.
				if (bitmap == null) {
					return;
				}
				// Cached even when the view has since moved on to another key, so a later request
				// for this key is answered from memory.
				cache.put(key, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	protected Bitmap getBitmap(String key) {
		try {
			// Without fromAddress the key must parse as a long MediaStore id. A non-numeric key
			// throws NumberFormatException, which the catch below turns into null.
			if (!fromAddress) {
				return scale(MediaStore.Video.Thumbnails.getThumbnail(
						context.getContentResolver(), Long.parseLong(key),
						MediaStore.Video.Thumbnails.MINI_KIND, null));
			}
			InputStream in = new URL(key).openStream();
			// The whole body is buffered because it is decoded twice: once for its bounds only,
			// then for the pixels.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// ChannelListAdapter's helper picks the subsampling from the bounds the first pass
			// stored in options and the size by size target.
			options.inSampleSize = ChannelListAdapter.calculateInSampleSize(options, size, size);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			// Network, parse and decode failures all come back as null, the same as a missing
			// image.
			Log.w("ImageLoader", "no image for " + key, e);
			return null;
		}
	}

	// shrinks the bitmap so that its longer side is about size px
	protected Bitmap scale(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// For example, with size 50 a 240 by 180 thumbnail has a longer side of 240, so it becomes
		// 240*50/240 = 50 by 180*50/240 = 37 (integer division).
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Images already within size are returned as they are; they are never enlarged.
		if (longer <= size) {
			return bitmap;
		}
		// Multiplying before dividing keeps integer precision, and the aspect ratio is kept up to
		// rounding down.
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / longer,
				bitmap.getHeight() * size / longer, true);
	}
}
