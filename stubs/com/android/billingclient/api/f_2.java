// Stands in for com.android.billingclient.api.AcknowledgePurchaseParams and its Builder.
package com.android.billingclient.api;

public class f_2 {
	final String purchaseToken;

	f_2(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	/** newBuilder */
	public static a_2 c() {
		return new a_2();
	}

	/** Stands in for AcknowledgePurchaseParams.Builder. */
	public static class a_2 {
		private String purchaseToken;

		/** setPurchaseToken */
		public a_2 a(String purchaseToken) {
			this.purchaseToken = purchaseToken;
			return this;
		}

		/** build */
		public f_2 a() {
			return new f_2(purchaseToken);
		}
	}
}
