// Stands in for com.google.android.gms.ads.reward.RewardItem: a reward type and amount.
package com.google.android.gms.ads.reward;

public class RewardItem {
	private final String type;
	private final int amount;

	public RewardItem(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}
}
