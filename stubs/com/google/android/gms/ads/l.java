// Stands in for com.google.android.gms.ads.MobileAds (getRewardedVideoAdInstance).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.x.c_2;

public final class l {
	private static c_2 rewardedVideoAd;

	private l() {
	}

	/** getRewardedVideoAdInstance: one shared ad object, as in the library. */
	public static synchronized c_2 a(Context context) {
		if (rewardedVideoAd == null)
			rewardedVideoAd = new c_2();
		return rewardedVideoAd;
	}
}
