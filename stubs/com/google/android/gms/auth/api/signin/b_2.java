// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInClient: silent sign-in fails until an explicit sign-in succeeded.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import b.d.b.b.h.h_2;

public class b_2 {
	/** The action of the real sign-in hub activity. */
	static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	final GoogleSignInOptions options;

	b_2(GoogleSignInOptions options) {
		this.options = options;
	}

	/** getSignInIntent */
	public Intent h() {
		return new Intent(SIGN_IN_ACTION);
	}

	/** signOut */
	public h_2<Void> j() {
		synchronized (a_2.class) {
			a_2.lastAccount = null;
		}
		return h_2.forResult(null);
	}

	/** silentSignIn */
	public h_2<GoogleSignInAccount> k() {
		synchronized (a_2.class) {
			if (a_2.lastAccount == null)
				return h_2.forException(new com.google.android.gms.common.api.b_2(a_2.SIGN_IN_REQUIRED));
			return h_2.forResult(a_2.lastAccount);
		}
	}
}
