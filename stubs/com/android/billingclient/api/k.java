// Stands in for com.android.billingclient.api.SkuDetailsParams and its Builder.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class k {
	final List<String> skus;
	final String skuType;

	k(List<String> skus, String skuType) {
		this.skus = skus;
		this.skuType = skuType;
	}

	/** newBuilder */
	public static a_2 d() {
		return new a_2();
	}

	/** Stands in for SkuDetailsParams.Builder. */
	public static class a_2 {
		private List<String> skus;
		private String skuType;

		/** setSkusList */
		public a_2 a(List<String> skus) {
			this.skus = new ArrayList<String>(skus);
			return this;
		}

		/** setType */
		public a_2 a(String skuType) {
			this.skuType = skuType;
			return this;
		}

		/** build */
		public k a() {
			return new k(skus, skuType);
		}
	}
}
