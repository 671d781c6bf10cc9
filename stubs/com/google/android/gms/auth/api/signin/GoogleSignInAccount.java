// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInAccount: a signed-in account, compared by reference.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	GoogleSignInAccount() {
	}
}
