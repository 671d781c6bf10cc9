// Stands in for com.google.android.gms.ads.reward.RewardItem: a reward type and amount.
package com.google.android.gms.ads.x;

public class b_2 {
	private final String type;
	private final int amount;

	public b_2(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	/** getAmount */
	public int M() {
		return amount;
	}

	public String getType() {
		return type;
	}
}
