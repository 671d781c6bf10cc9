// Stands in for com.google.android.gms.drive.Drive (SCOPE_APPFOLDER).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class b_2 {
	private b_2() {
	}

	/** SCOPE_APPFOLDER */
	public static final Scope e = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
