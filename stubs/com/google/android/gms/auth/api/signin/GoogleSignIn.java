// Stands in for com.google.android.gms.auth.api.signin.GoogleSignIn: the account of the last sign-in is kept until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
	/** CommonStatusCodes.SIGN_IN_REQUIRED */
	static final int SIGN_IN_REQUIRED = 4;
	/** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
	static final int SIGN_IN_CANCELLED = 12501;

	static GoogleSignInAccount lastAccount;

	private GoogleSignIn() {
	}

	public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	/** The result of the sign-in intent answers an account; no result data is a cancelled sign-in. */
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		synchronized (GoogleSignIn.class) {
			if (data == null)
				return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
			// Any non-null intent signs in, whatever it holds, while the library reads the result
			// status out of the intent.
			lastAccount = new GoogleSignInAccount();
			return Tasks.forResult(lastAccount);
		}
	}
}
