// Stands in for com.google.android.gms.ads.AdRequest and its Builder.
package com.google.android.gms.ads;

public class d_2 {
	d_2() {
	}

	/** Stands in for AdRequest.Builder. */
	public static class a_2 {
		/** build */
		public d_2 a() {
			return new d_2();
		}
	}
}
