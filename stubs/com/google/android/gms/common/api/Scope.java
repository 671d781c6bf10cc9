// Stands in for com.google.android.gms.common.api.Scope (an OAuth scope; its name is never written in the code).
package com.google.android.gms.common.api;

public final class Scope {
	private final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return uri;
	}
}
