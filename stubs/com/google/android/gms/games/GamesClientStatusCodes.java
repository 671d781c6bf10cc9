// Stands in for com.google.android.gms.games.GamesClientStatusCodes: the snapshot status codes.
package com.google.android.gms.games;

public final class GamesClientStatusCodes {
	public static final int SNAPSHOT_NOT_FOUND = 26570;
	public static final int SNAPSHOT_CONTENTS_UNAVAILABLE = 26572;
	public static final int SNAPSHOT_FOLDER_UNAVAILABLE = 26575;

	private GamesClientStatusCodes() {
	}
}
