// Stands in for com.google.android.gms.games.snapshot.SnapshotMetadata: unique name, last-modified time, description.
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The library's SnapshotMetadata is an interface the service fills in, while this class is built
 * directly and keeps only a name, a time and a description.
 */
public class SnapshotMetadata implements Parcelable {
	private final String uniqueName;
	private final long lastModified;
	private final String description;

	public SnapshotMetadata(String uniqueName, long lastModified, String description) {
		this.uniqueName = uniqueName;
		this.lastModified = lastModified;
		this.description = description;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public long getLastModifiedTimestamp() {
		return lastModified;
	}

	public SnapshotMetadata freeze() {
		return new SnapshotMetadata(uniqueName, lastModified, description);
	}

	@Override
	public String toString() {
		return "SnapshotMetadata{uniqueName=" + uniqueName + ", lastModified=" + lastModified + ", description="
				+ description + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uniqueName);
		out.writeLong(lastModified);
		out.writeString(description);
	}

	public static final Parcelable.Creator<SnapshotMetadata> CREATOR = new Parcelable.Creator<SnapshotMetadata>() {
		@Override
		public SnapshotMetadata createFromParcel(Parcel in) {
			return new SnapshotMetadata(in.readString(), in.readLong(), in.readString());
		}

		@Override
		public SnapshotMetadata[] newArray(int size) {
			return new SnapshotMetadata[size];
		}
	};
}
