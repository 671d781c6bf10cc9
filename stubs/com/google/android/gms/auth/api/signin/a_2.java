// Stands in for com.google.android.gms.auth.api.signin.GoogleSignIn: the account of the last sign-in is kept until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import b.d.b.b.h.h_2;

public final class a_2 {
	/** CommonStatusCodes.SIGN_IN_REQUIRED */
	static final int SIGN_IN_REQUIRED = 4;
	/** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
	static final int SIGN_IN_CANCELLED = 12501;

	static GoogleSignInAccount lastAccount;

	private a_2() {
	}

	/** getClient */
	public static b_2 a(Context context, GoogleSignInOptions options) {
		return new b_2(options);
	}

	/** getSignedInAccountFromIntent: the result of the sign-in intent answers an account; no result data is a cancelled sign-in. */
	public static h_2<GoogleSignInAccount> a(Intent data) {
		synchronized (a_2.class) {
			if (data == null)
				return h_2.forException(new com.google.android.gms.common.api.b_2(SIGN_IN_CANCELLED));
			lastAccount = new GoogleSignInAccount();
			return h_2.forResult(lastAccount);
		}
	}
}
