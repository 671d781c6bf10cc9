// Stands in for com.google.android.gms.ads.reward.RewardedVideoAdListener. Of the six no-arg callbacks
// (loaded, opened, started, closed, left application, completed) the stand-in ad calls only E(), taken as closed.
package com.google.android.gms.ads.x;

public interface d_2 {
	/** onRewarded */
	void a(b_2 reward);

	/** onRewardedVideoAdFailedToLoad */
	void c(int errorCode);

	void D();

	/** onRewardedVideoAdClosed */
	void E();

	void d0();

	void g0();

	void h0();

	void k0();
}
