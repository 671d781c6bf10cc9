// Stands in for com.android.billingclient.api.Purchase and Purchase.PurchasesResult.
package com.android.billingclient.api;

import java.util.List;

public class h_2 {
	private final String sku;
	private final int purchaseState;
	private final String purchaseToken;
	boolean acknowledged;

	h_2(String sku, int purchaseState, String purchaseToken) {
		this.sku = sku;
		this.purchaseState = purchaseState;
		this.purchaseToken = purchaseToken;
	}

	/** getPurchaseState: 1 purchased, 2 pending */
	public int b() {
		return purchaseState;
	}

	/** isAcknowledged */
	public boolean f() {
		return acknowledged;
	}

	/** getPurchaseToken */
	public String c() {
		return purchaseToken;
	}

	/** getSku */
	public String e() {
		return sku;
	}

	/** Stands in for Purchase.PurchasesResult. */
	public static class a_2 {
		private final List<h_2> purchases;

		a_2(List<h_2> purchases) {
			this.purchases = purchases;
		}

		/** getPurchasesList (null when the query failed) */
		public List<h_2> a() {
			return purchases;
		}
	}
}
