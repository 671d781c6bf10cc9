// Stands in for com.android.billingclient.api.BillingResult (0 OK, 1 user cancelled, other codes failures).
package com.android.billingclient.api;

public class e_2 {
	private final int responseCode;

	e_2(int responseCode) {
		this.responseCode = responseCode;
	}

	/** getResponseCode */
	public int a() {
		return responseCode;
	}
}
