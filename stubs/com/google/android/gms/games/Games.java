// Stands in for com.google.android.gms.games.Games (getSnapshotsClient).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
	private Games() {
	}

	/**
	 * Ignores both arguments, which the library builds its client from.
	 */
	public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
		return new SnapshotsClient();
	}
}
