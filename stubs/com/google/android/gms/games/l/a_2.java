// Stands in for com.google.android.gms.games.snapshot.Snapshot: an opened saved game, its metadata and its contents.
package com.google.android.gms.games.l;

public class a_2 {
	private final e_2 metadata;
	private final b_2 contents;

	public a_2(e_2 metadata, byte[] bytes) {
		this.metadata = metadata;
		this.contents = new b_2(bytes);
	}

	/** getSnapshotContents */
	public b_2 H0() {
		return contents;
	}

	/** getMetadata */
	public e_2 r0() {
		return metadata;
	}
}
