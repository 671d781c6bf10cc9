// Stands in for com.google.android.gms.ads.MobileAds (getRewardedVideoAdInstance).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
	private static RewardedVideoAd rewardedVideoAd;

	private MobileAds() {
	}

	/** One shared ad object, as in the library. */
	public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if (rewardedVideoAd == null)
			rewardedVideoAd = new RewardedVideoAd();
		return rewardedVideoAd;
	}
}
