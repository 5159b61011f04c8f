// Stand-in for the Google Mobile Ads banner: an empty view, no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Nothing is checked in this stub, unlike the Google Mobile Ads AdView, which throws
	 * IllegalStateException when loadAd is called before both the ad size and the ad unit id are
	 * set.
	 */
	public void loadAd(AdRequest request) {
	}
}
