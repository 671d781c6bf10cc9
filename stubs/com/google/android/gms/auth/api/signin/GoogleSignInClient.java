// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInClient: silent sign-in fails until an explicit sign-in succeeded.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	/** The action of the real sign-in hub activity. */
	static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	public Intent getSignInIntent() {
		// Only the action is set, while the library's intent also carries the sign-in options.
		return new Intent(SIGN_IN_ACTION);
	}

	public Task<Void> signOut() {
		synchronized (GoogleSignIn.class) {
			GoogleSignIn.lastAccount = null;
		}
		return Tasks.forResult(null);
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		synchronized (GoogleSignIn.class) {
			if (GoogleSignIn.lastAccount == null)
				return Tasks.forException(new ApiException(GoogleSignIn.SIGN_IN_REQUIRED));
			return Tasks.forResult(GoogleSignIn.lastAccount);
		}
	}
}
