// Stands in for com.google.android.gms.games.snapshot.SnapshotMetadata: unique name, last-modified time, description.
package com.google.android.gms.games.l;

import android.os.Parcel;
import android.os.Parcelable;

public class e_2 implements Parcelable {
	private final String uniqueName;
	private final long lastModified;
	private final String description;

	public e_2(String uniqueName, long lastModified, String description) {
		this.uniqueName = uniqueName;
		this.lastModified = lastModified;
		this.description = description;
	}

	/** getUniqueName */
	public String G0() {
		return uniqueName;
	}

	/** getLastModifiedTimestamp */
	public long d0() {
		return lastModified;
	}

	/** freeze */
	public e_2 v0() {
		return new e_2(uniqueName, lastModified, description);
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

	public static final Parcelable.Creator<e_2> CREATOR = new Parcelable.Creator<e_2>() {
		@Override
		public e_2 createFromParcel(Parcel in) {
			return new e_2(in.readString(), in.readLong(), in.readString());
		}

		@Override
		public e_2[] newArray(int size) {
			return new e_2[size];
		}
	};
}
