// Stands in for com.google.android.gms.games.snapshot.SnapshotContents: the bytes of an opened saved game.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
	private byte[] bytes;

	SnapshotContents(byte[] bytes) {
		this.bytes = bytes.clone();
	}

	public boolean writeBytes(byte[] content) {
		bytes = content.clone();
		// Always true here, while the library's writeBytes can report a failed write with false.
		return true;
	}

	public byte[] readFully() {
		return bytes.clone();
	}
}
