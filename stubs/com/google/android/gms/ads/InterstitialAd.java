// Stands in for com.google.android.gms.ads.InterstitialAd: an object of its own, apart from the rewarded-video one;
// a load completes at once, a show closes it and gives no reward.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Loads even with no ad unit id set, which the library rejects.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
