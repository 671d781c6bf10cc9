// Stands in for com.google.android.gms.games.snapshot.SnapshotMetadataChange and its Builder.
package com.google.android.gms.games.l;

public class g_2 {
	private final String description;

	g_2(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/** Stands in for SnapshotMetadataChange.Builder. */
	public static class a_2 {
		private String description;

		/** setDescription */
		public a_2 a(String description) {
			this.description = description;
			return this;
		}

		/** build */
		public g_2 a() {
			return new g_2(description);
		}
	}
}
