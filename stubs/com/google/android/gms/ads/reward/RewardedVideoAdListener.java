// Stands in for com.google.android.gms.ads.reward.RewardedVideoAdListener. The stand-in ad calls only onRewarded and
// onRewardedVideoAdClosed.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewarded(RewardItem reward);

	void onRewardedVideoAdFailedToLoad(int errorCode);

	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdClosed();

	void onRewardedVideoCompleted();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoAdLeftApplication();
}
