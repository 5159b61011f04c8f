/*
 * Keeps at most one WebView over the game activity, in a static field that is read and changed
 * only inside UI-thread runnables. displayWebView replaces any current view with a new one placed
 * by margins, and removeWebView takes it away.
 */
package com.util.game;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * One web page shown over the Cocos activity at the place and size the game gives, in pixels;
 * both calls may come from any thread and run on the activity's UI thread.
 */
public class WebViewAndroid {
	private static WebView webView;

	public static void displayWebView(final String url, final float x, final float y,
			final float w, final float h) {
		// The Cocos context is cast to Activity to reach runOnUiThread and addContentView.
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removing first keeps a second display call from leaving an older WebView on
				// screen.
				remove();
				webView = new WebView(activity);
				// Float sizes are truncated; e.g. 100.9 becomes 100.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) w, (int) h);
				params.leftMargin = (int) x;
				params.topMargin = (int) y;
				activity.addContentView(webView, params);
				webView.loadUrl(url);
			}
		});
	}

	public static void removeWebView() {
		((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				remove();
			}
		});
	}

	private static void remove() {
		if (webView != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView = null;
		}
	}
}
