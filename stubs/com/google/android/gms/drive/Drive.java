// Stands in for com.google.android.gms.drive.Drive (SCOPE_APPFOLDER).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class Drive {
	private Drive() {
	}

	public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
