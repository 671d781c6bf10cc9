// Stands in for com.google.android.gms.games.snapshot.SnapshotContents: the bytes of an opened saved game.
package com.google.android.gms.games.l;

public class b_2 {
	private byte[] bytes;

	b_2(byte[] bytes) {
		this.bytes = bytes.clone();
	}

	/** writeBytes */
	public boolean b(byte[] content) {
		bytes = content.clone();
		return true;
	}

	/** readFully */
	public byte[] g0() {
		return bytes.clone();
	}
}
