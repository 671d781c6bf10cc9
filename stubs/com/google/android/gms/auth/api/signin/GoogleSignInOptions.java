// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (the requested scopes) and its Builder.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {
	/** DEFAULT_GAMES_SIGN_IN */
	public static final GoogleSignInOptions p = new GoogleSignInOptions(
			Collections.singletonList(new Scope("https://www.googleapis.com/auth/games_lite")));

	final List<Scope> scopes;

	GoogleSignInOptions(List<Scope> scopes) {
		this.scopes = Collections.unmodifiableList(new ArrayList<Scope>(scopes));
	}

	/** Stands in for GoogleSignInOptions.Builder. */
	public static class a_2 {
		private final List<Scope> scopes;

		public a_2(GoogleSignInOptions options) {
			scopes = new ArrayList<Scope>(options.scopes);
		}

		/** requestScopes */
		public a_2 a(Scope scope) {
			scopes.add(scope);
			return this;
		}

		/** build */
		public GoogleSignInOptions a() {
			return new GoogleSignInOptions(scopes);
		}
	}
}
