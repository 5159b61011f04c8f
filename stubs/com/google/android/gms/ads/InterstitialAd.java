// Stand-in for the Google Mobile Ads interstitial: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Nothing is checked in this stub, unlike the Google Mobile Ads InterstitialAd, which throws
	 * IllegalStateException when loadAd is called before the ad unit id is set.
	 */
	public void loadAd(AdRequest request) {
	}
}
