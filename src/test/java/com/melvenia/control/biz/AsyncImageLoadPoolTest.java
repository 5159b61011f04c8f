/*
 * Tests list image loading through AsyncImageLoadPool and its tasks, using the server and context
 * inherited from PlatformCase. Loads finish on background threads, so each test polls with
 * idleUntil, which alternates short sleeps with running the main looper until a condition holds.
 * The tests cover a load into a view, a missing file reaching onGetImageFail, unlocking just
 * before the loader waits, and cache trimming that must not recycle shown bitmaps.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.melvenia.control.download.AsyncImageLoadPool;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.AsyncLoadImageTaskForAdapter;
import com.melvenia.control.download.Interface.IGetImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The list image loading (AsyncImageLoadPool through the SDK's image tasks). */
public class AsyncImageLoadPoolTest extends PlatformCase {

	private static void idleUntil(Callable<Boolean> done) throws Exception {
		// At most 100 rounds of 50 ms, about 5 seconds; it returns quietly on timeout, so the
		// assertion after it is what fails.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			// Callbacks posted to the main thread run only when the looper is idled.
			ShadowLooper.idleMainLooper();
		}
	}

	/** A list row's view shows the default at once, then the platform's picture. */
	@Test
	public void listImageLoadsIntoView() throws Exception {
		final ImageView view = new ImageView(context);
		ColorDrawable waiting = new ColorDrawable(Color.GRAY);
		new AsyncLoadImageTaskForAdapter(context).execute("http://" + server.host() + "/files/1002.png", view, waiting);
		// The waiting drawable is set at once, before any network work.
		assertSame(waiting, view.getBackground());
		idleUntil(() -> view.getBackground() instanceof BitmapDrawable);
		assertEquals(96, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
	}

	/** A picture the platform does not have is reported as failed to the listener. */
	@Test
	public void missingImageFails() throws Exception {
		final List<String> heard = new ArrayList<String>();
		new AsyncLoadImageTask(context, new IGetImage() {
			@Override
			public void onGetImageSuccess(Bitmap bitmap) {
				heard.add("success");
			}

			@Override
			public void onGetImageFail() {
				heard.add("fail");
			}
		}).execute("http://" + server.host() + "/files/none.png");
		idleUntil(() -> !heard.isEmpty());
		// Exactly one callback must arrive, and it must be the failure.
		assertEquals("[fail]", heard.toString());
	}

	/** A load queued while the list is locked goes on once it is unlocked, even just before it waits. */
	@Test
	public void unlockJustBeforeTheLoaderWaits() throws Exception {
		final ImageView view = new ImageView(context);
		AsyncImageLoadPool pool = new AsyncImageLoadPool(new AsyncLoadImageTask());
		// The pool's private lock object is reached by reflection so the test can hold it.
		Field field = AsyncImageLoadPool.class.getDeclaredField("lock");
		field.setAccessible(true);
		pool.lock();
		// While the test holds this monitor, the loader thread blocks on it just before it can
		// wait.
		synchronized (field.get(pool)) {
			// The ?unlock query gives a URL that no other test loads, so the cache cannot already
			// hold it.
			pool.execute("http://" + server.host() + "/files/1002.png?unlock", view, new ColorDrawable(Color.GRAY));
			idleUntil(() -> {
				// Waits until some thread running ImageLoaderRunnable is BLOCKED, that is, stopped
				// at the monitor the test holds.
				for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
					if (thread.getKey().getState() == Thread.State.BLOCKED
							&& Arrays.toString(thread.getValue()).contains("ImageLoaderRunnable")) {
						return true;
					}
				}
				return false;
			});
			// unlock() runs while the monitor is still held, so it happens before the loader can
			// wait; the load must still go on afterwards.
			pool.unlock();
		}
		idleUntil(() -> view.getBackground() instanceof BitmapDrawable);
		assertTrue(view.getBackground() instanceof BitmapDrawable);
	}

	/** Trimming the cache when the list is locked leaves the bitmaps that views show usable. */
	@Test
	public void lockKeepsShownBitmaps() throws Exception {
		final String shown = "http://" + server.host() + "/files/shown.png";
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The shown bitmap is cached first, then CACHE_MAX_ITEMS + 1 more entries are added, more
		// than the cache may keep.
		AsyncImageLoadPool.saveDrawable2Cache(shown, bitmap);
		for (int i = 0; i <= AsyncImageLoadPool.CACHE_MAX_ITEMS; i++) {
			AsyncImageLoadPool.saveDrawable2Cache(shown + i, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		}
		ImageView view = new ImageView(context);
		AsyncLoadImageTaskForAdapter task = new AsyncLoadImageTaskForAdapter(context);
		task.execute(shown, view, new ColorDrawable(Color.GRAY));
		// The task takes the cached bitmap at once, without loading.
		assertSame(bitmap, ((BitmapDrawable) view.getBackground()).getBitmap());
		// After lock(), the test waits for the shown entry to leave the cache.
		task.lock();
		idleUntil(() -> !AsyncImageLoadPool.isDrawableInCache(shown));
		assertFalse(AsyncImageLoadPool.isDrawableInCache(shown));
		// The entry has left the cache but the view still shows the bitmap, so it must not be
		// recycled.
		assertFalse(bitmap.isRecycled());
	}
}
