// Stands in for com.google.android.gms.games.Games (getSnapshotsClient).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class c_2 {
	private c_2() {
	}

	/** getSnapshotsClient */
	public static j a(Activity activity, GoogleSignInAccount account) {
		return new j();
	}
}
