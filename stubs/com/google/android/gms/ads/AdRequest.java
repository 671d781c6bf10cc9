// Stands in for com.google.android.gms.ads.AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {
	}

	/** Stands in for AdRequest.Builder. */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
