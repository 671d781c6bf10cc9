// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (the requested scopes) and its Builder.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(
			Collections.singletonList(new Scope("https://www.googleapis.com/auth/games_lite")));

	final List<Scope> scopes;

	GoogleSignInOptions(List<Scope> scopes) {
		this.scopes = Collections.unmodifiableList(new ArrayList<Scope>(scopes));
	}

	/** Stands in for GoogleSignInOptions.Builder. */
	public static class Builder {
		private final List<Scope> scopes;

		public Builder(GoogleSignInOptions options) {
			scopes = new ArrayList<Scope>(options.scopes);
		}

		/**
		 * Takes one scope and keeps duplicates; the library's requestScopes takes varargs and
		 * stores a set.
		 */
		public Builder requestScopes(Scope scope) {
			scopes.add(scope);
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(scopes);
		}
	}
}
