// Stands in for com.android.billingclient.api.BillingFlowParams and its Builder.
package com.android.billingclient.api;

public class d_2 {
	final j skuDetails;

	d_2(j skuDetails) {
		this.skuDetails = skuDetails;
	}

	/** newBuilder */
	public static a_2 l() {
		return new a_2();
	}

	/** Stands in for BillingFlowParams.Builder. */
	public static class a_2 {
		private j skuDetails;

		/** setSkuDetails */
		public a_2 a(j skuDetails) {
			this.skuDetails = skuDetails;
			return this;
		}

		/** build */
		public d_2 a() {
			return new d_2(skuDetails);
		}
	}
}
