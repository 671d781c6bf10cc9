// Stands in for com.google.android.gms.common.api.ApiException: a checked failure with a status code (the library's
// constructor takes a Status; this one takes the code).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
	private final int statusCode;

	public ApiException(int statusCode) {
		super(statusCode + ": ");
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
