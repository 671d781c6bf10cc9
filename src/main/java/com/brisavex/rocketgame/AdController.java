/*
 * Platform callbacks that the shared game calls without touching Android itself; the saved-state
 * methods take the same map of values and long time that SaveGame serializes.
 */
package com.brisavex.rocketgame;

import java.util.Map;

/**
 * What the game asks of its Android host (AndroidLauncher): ads, cloud saves, sign-in and gem purchases.
 */
public interface AdController {

	void showRewardedAd();

	void showInterstitialAd();

	void loadRewardedAd();

	void loadInterstitialAd();

	Map<String, Integer> getSavedValues();

	void setSavedState(Map<String, Integer> values, long savedTime);

	long getSavedTime();

	boolean isSignedIn();

	void startSignIn();

	boolean canPurchase();

	void purchaseBucket();

	void purchaseBarrel();

	void purchaseChest();

	void resetProgress();

	void onGameReset();
}
