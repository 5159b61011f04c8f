/*
 * Decodes a GIF stream off the UI thread and draws it stretched to the view: an animated Drawable
 * from ImageDecoder on API 28 and up, a Movie before that. setGifImage starts the decode and posts
 * the result back through a main-looper Handler; show() stores the result and notifies the
 * listener; onDraw paints whichever result exists; destory() stops playback and drops pending
 * posts. The destoryed flag, checked in the posted runnable on the UI thread, keeps a late decode
 * from reappearing after destory().
 */
package com.melvenia.phone.view.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.melvenia.phone.Interface.ImageLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * GIF动画视图：在后台线程解码（Android 9起用ImageDecoder，之前用Movie），解码出第一帧后回调
 * loadFinish()，无法解码时回调loadError()，均在UI线程。
 */
public class GifView extends View {

	public enum GifImageType {
		/** 播放动画 */
		ANIMATION
	}

	/** Movie两帧之间的重绘间隔(ms) */
	private static final int FRAME_DELAY = 40;

	/**
	 * ANIMATION is the only value; with it, Animatable drawables are started and Movie frames keep
	 * redrawing.
	 */
	private GifImageType imageType = GifImageType.ANIMATION;
	private ImageLoadListener loadListener;
	private Drawable drawable;
	private Movie movie;
	/**
	 * Uptime in ms of the first Movie frame drawn; 0 means not started yet, and show() resets it.
	 */
	private long movieStart = 0;
	private boolean destoryed = false;
	/**
	 * A main-looper handler, so decode results reach the view on the UI thread whichever thread
	 * decoded them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
		imageType = type;
	}

	public void setImageLoadCallback(ImageLoadListener listener) {
		loadListener = listener;
	}

	/**
	 * 读取并关闭is，解码完成后回到UI线程显示并回调
	 */
	public void setGifImage(final InputStream is) {
		// Clears the flag left by an earlier destory() so that this new load may show.
		destoryed = false;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Drawable decodedDrawable = null;
				Movie decodedMovie = null;
				try {
					byte[] data = readAll(is);
					if (Build.VERSION.SDK_INT >= 28) {
						// ImageDecoder gives an AnimatedImageDrawable for animated GIFs and a
						// plain drawable for a single frame.
						decodedDrawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
					} else {
						decodedMovie = Movie.decodeByteArray(data, 0, data.length);
						// A Movie with zero size is treated as a failed decode, so show() reports
						// loadError instead of onDraw scaling by a zero size.
						if (decodedMovie != null && (decodedMovie.width() <= 0 || decodedMovie.height() <= 0)) {
							decodedMovie = null;
						}
					}
				} catch (Exception e) {
					// Any read or decode error leaves both results null, and show() reports that
					// as loadError.
					e.printStackTrace();
				}
				final Drawable resultDrawable = decodedDrawable;
				final Movie resultMovie = decodedMovie;
				handler.post(new Runnable() {

					@Override
					public void run() {
						// A destory() that runs before this post is made can't remove it, so the
						// flag is checked here.
						if (!destoryed) {
							show(resultDrawable, resultMovie);
						}
					}
				});
			}
		}).start();
	}

	private static byte[] readAll(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int count;
			// Copies 8 KB at a time until read gives no more bytes.
			while ((count = is.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed here even when reading fails, so callers must not reuse it.
			is.close();
		}
	}

	private void show(Drawable decodedDrawable, Movie decodedMovie) {
		drawable = decodedDrawable;
		movie = decodedMovie;
		movieStart = 0;
		if (drawable != null) {
			// The callback lets an animated drawable ask this view to redraw each frame;
			// verifyDrawable must accept it too.
			drawable.setCallback(this);
			if (imageType == GifImageType.ANIMATION && drawable instanceof Animatable) {
				((Animatable) drawable).start();
			}
		}
		// Redraws for both outcomes, which clears an earlier image when nothing was decoded.
		invalidate();
		if (loadListener != null) {
			if (drawable == null && movie == null) {
				loadListener.loadError();
			} else {
				loadListener.loadFinish();
			}
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Without this, View ignores invalidate requests from the drawable and the animation would
		// not advance.
		return who == drawable || super.verifyDrawable(who);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable != null) {
			// Stretched to the whole view, ignoring the image's aspect ratio.
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
		} else if (movie != null) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			int duration = movie.duration();
			// Wrapping the elapsed time by the duration loops the animation; e.g. with duration
			// 1000 and 2300 ms elapsed, the frame at 300 is shown. A zero duration stays at time
			// 0.
			movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
			canvas.save();
			// Scales the movie's own size to fill the view; e.g. a 100x50 movie in a 300x300 view
			// is scaled 3 by 6.
			canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
			movie.draw(canvas, 0, 0);
			canvas.restore();
			if (imageType == GifImageType.ANIMATION && duration > 0) {
				// About 25 redraws per second; a Movie with duration 0 is drawn once and not
				// scheduled again.
				postInvalidateDelayed(FRAME_DELAY);
			}
		}
	}

	/**
	 * 停止播放并释放解码结果，未完成的解码不再回调
	 */
	public void destory() {
		destoryed = true;
		// Drops pending decode results so a finished background decode does not bring the image
		// back.
		handler.removeCallbacksAndMessages(null);
		if (drawable != null) {
			if (drawable instanceof Animatable) {
				((Animatable) drawable).stop();
			}
			// Unhooks the drawable so it no longer refers to or invalidates this view.
			drawable.setCallback(null);
			drawable = null;
		}
		movie = null;
	}
}
