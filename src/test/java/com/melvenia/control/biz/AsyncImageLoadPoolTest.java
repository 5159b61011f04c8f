package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.AsyncLoadImageTaskForAdapter;
import com.melvenia.control.download.Interface.IGetImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** S14: the list image loading (AsyncImageLoadPool through the SDK's image tasks). */
public class AsyncImageLoadPoolTest extends PlatformCase {

	private static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** A list row's view shows the default at once, then the platform's picture. */
	@Test
	public void listImageLoadsIntoView() throws Exception {
		final ImageView view = new ImageView(context);
		ColorDrawable waiting = new ColorDrawable(Color.GRAY);
		new AsyncLoadImageTaskForAdapter(context).execute("http://" + server.host() + "/files/1002.png", view, waiting);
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
		assertEquals("[fail]", heard.toString());
	}
}
