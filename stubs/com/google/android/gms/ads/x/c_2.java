// Stands in for com.google.android.gms.ads.reward.RewardedVideoAd: a load completes at once; a show reports closed,
// and gives a reward only when a test's own call has set one.
package com.google.android.gms.ads.x;

public class c_2 {
	private static b_2 nextReward;

	private d_2 listener;
	private boolean loaded;

	/** Test hook: the next show rewards this type ("Gem" or "Revive") and amount; a null type sets no reward. */
	public static synchronized void setNextReward(String type, int amount) {
		nextReward = type == null ? null : new b_2(type, amount);
	}

	/** setRewardedVideoAdListener */
	public void a(d_2 listener) {
		this.listener = listener;
	}

	/** loadAd */
	public void a(String adUnitId, com.google.android.gms.ads.d_2 request) {
		loaded = true;
	}

	/** isLoaded */
	public boolean x() {
		return loaded;
	}

	/** show */
	public void z() {
		if (!loaded)
			return;
		loaded = false;
		b_2 reward;
		synchronized (c_2.class) {
			reward = nextReward;
			nextReward = null;
		}
		if (listener != null) {
			if (reward != null)
				listener.a(reward);
			listener.E();
		}
	}
}
