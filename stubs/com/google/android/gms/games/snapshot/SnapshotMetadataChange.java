// Stands in for com.google.android.gms.games.snapshot.SnapshotMetadataChange and its Builder.
package com.google.android.gms.games.snapshot;

/**
 * Only a description is kept, while the library's change can also carry a cover image, played time
 * and progress.
 */
public class SnapshotMetadataChange {
	private final String description;

	SnapshotMetadataChange(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/** Stands in for SnapshotMetadataChange.Builder. */
	public static class Builder {
		private String description;

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange(description);
		}
	}
}
