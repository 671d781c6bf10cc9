// Stands in for com.google.android.gms.ads.reward.RewardedVideoAd: a load completes at once; a show reports closed,
// and gives a reward only when a test's own call has set one.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private static RewardItem nextReward;

	private RewardedVideoAdListener listener;
	private boolean loaded;

	/** Test hook: the next show rewards this type ("Gem" or "Revive") and amount; a null type sets no reward. */
	public static synchronized void setNextReward(String type, int amount) {
		nextReward = type == null ? null : new RewardItem(type, amount);
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		// No onRewardedVideoAdLoaded call follows, unlike the library, which tells the listener
		// when a load finishes.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		RewardItem reward;
		synchronized (RewardedVideoAd.class) {
			reward = nextReward;
			nextReward = null;
		}
		if (listener != null) {
			if (reward != null)
				listener.onRewarded(reward);
			listener.onRewardedVideoAdClosed();
		}
	}
}
