// Stands in for com.google.android.gms.common.api.ApiException: a checked failure with a status code.
package com.google.android.gms.common.api;

public class b_2 extends Exception {
	private final int statusCode;

	public b_2(int statusCode) {
		super(statusCode + ": ");
		this.statusCode = statusCode;
	}

	/** getStatusCode */
	public int a() {
		return statusCode;
	}
}
