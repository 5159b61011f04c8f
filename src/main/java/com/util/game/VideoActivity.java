/*
 * Plays one video on a SurfaceView and then hands control back to native code. The path comes from
 * the "url" extra set by DeviceUtil.openVideo. Once the surface exists, surfaceCreated builds a
 * MediaPlayer, loads the video from APK assets or from the path directly, and prepares it.
 * Completion, a player error, a setup exception, the back key or a pause while not finishing each
 * call foward, which notifies native code and closes the activity.
 */
package com.util.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2dx.lib.R;

public class VideoActivity extends Activity implements SurfaceHolder.Callback {
	private SurfaceView surface;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer player;
	private String url;
	Window window;

	private static native void nativeOpenVideoResult();

	/**
	 * Shared exit path: tells native code the video is over, then closes this activity.
	 */
	private void foward() {
		nativeOpenVideoResult();
		this.finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		window.setAttributes(params);

		this.setContentView(R.layout.activity_video);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		surface = (SurfaceView) findViewById(R.id.surface);
		surfaceHolder = surface.getHolder();
		// Push-buffer surfaces were required for MediaPlayer output on old Android versions; newer
		// versions set the type automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Player setup waits for surfaceCreated, because setDisplay needs a live surface.
		surfaceHolder.addCallback(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends playback through foward; returning false leaves the key event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			foward();
		}
		return false;
	}

	@Override
	public void onPause() {
		if (player != null && player.isPlaying())
			player.stop();
		super.onPause();
		// Already finishing (video ended, failed, or back key): foward has reported the result.
		if (!isFinishing())
			foward();
	}

	// SurfaceHolder.Callback
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDisplay(surfaceHolder);
		try {
			// Any url containing "assets" is read from packaged assets after every "assets/" is
			// removed. For example, "assets/video/intro.mp4" opens "video/intro.mp4". Other values
			// are passed to MediaPlayer as a path or URI.
			if (url.indexOf("assets") != -1) {
				url = url.replace("assets/", "");
				AssetFileDescriptor fileDescriptor = this.getAssets().openFd(
						url);
				player.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
			} else {
				player.setDataSource(url);
			}
			// prepare blocks until the player is ready to play.
			player.prepare();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					VideoActivity.this.player.start();
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					foward();
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning true keeps MediaPlayer from also calling the completion listener.
					foward();
					return true;
				}
			});
		} catch (Exception e) {
			// A failure while opening or preparing the video ends the activity the same way a
			// finished video does.
			foward();
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// surfaceCreated makes a new player for each surface.
		player.release();
		player = null;
	}
}
