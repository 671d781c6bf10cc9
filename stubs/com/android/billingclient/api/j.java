// Stands in for com.android.billingclient.api.SkuDetails (product id and price).
package com.android.billingclient.api;

public class j {
	private final String sku;
	private final String price;

	j(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	/** getSku */
	public String b() {
		return sku;
	}

	/** getPrice */
	public String a() {
		return price;
	}
}
