// Stands in for com.google.android.gms.games.SnapshotsClient: the saved games live in memory by unique name
// (bytes and last-modified time) for the life of the process, so a later open reads back what a commit stored.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
	private static final Map<String, byte[]> savedBytes = new HashMap<String, byte[]>();
	private static final Map<String, Long> savedTimes = new HashMap<String, Long>();
	private static final Map<String, String> savedDescriptions = new HashMap<String, String>();
	private static final Map<String, SnapshotMetadata> conflicts = new HashMap<String, SnapshotMetadata>();
	private static final Map<String, byte[]> conflictBytes = new HashMap<String, byte[]>();

	/** Test hook: until a commit or a resolveConflict of this name, opening it answers a conflict with a snapshot
	 * holding these bytes. The conflict id is the name. */
	public static synchronized void setConflict(String name, byte[] bytes, long lastModified) {
		conflicts.put(name, new SnapshotMetadata(name, lastModified, null));
		conflictBytes.put(name, bytes.clone());
	}

	/** Test hook: forgets every stored snapshot and conflict. */
	public static synchronized void reset() {
		savedBytes.clear();
		savedTimes.clear();
		savedDescriptions.clear();
		conflicts.clear();
		conflictBytes.clear();
	}

	/**
	 * Each call returns a task that is already complete, while the library's task completes only
	 * after the Play Games service answers.
	 */
	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
		synchronized (SnapshotsClient.class) {
			if (!savedBytes.containsKey(name)) {
				if (!createIfNotFound)
					return Tasks.forException(new ApiException(GamesClientStatusCodes.SNAPSHOT_NOT_FOUND));
				savedBytes.put(name, new byte[0]);
				savedTimes.put(name, System.currentTimeMillis());
			}
			SnapshotMetadata metadata = new SnapshotMetadata(name, savedTimes.get(name), savedDescriptions.get(name));
			Snapshot snapshot = new Snapshot(metadata, savedBytes.get(name));
			SnapshotMetadata conflicting = conflicts.get(name);
			if (conflicting != null)
				return Tasks.forResult(new DataOrConflict<Snapshot>(null,
						new SnapshotConflict(snapshot, new Snapshot(conflicting, conflictBytes.get(name)))));
			return Tasks.forResult(new DataOrConflict<Snapshot>(snapshot, null));
		}
	}

	public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
		return open(metadata.getUniqueName(), false);
	}

	/** Stores the snapshot's contents under its name. */
	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
		synchronized (SnapshotsClient.class) {
			String name = snapshot.getMetadata().getUniqueName();
			long now = System.currentTimeMillis();
			savedBytes.put(name, snapshot.getSnapshotContents().readFully());
			savedTimes.put(name, now);
			String description = change.getDescription() != null ? change.getDescription() : savedDescriptions.get(name);
			savedDescriptions.put(name, description);
			conflicts.remove(name);
			return Tasks.forResult(new SnapshotMetadata(name, now, description));
		}
	}

	/** Nothing is stored. */
	public Task<Void> discardAndClose(Snapshot snapshot) {
		return Tasks.forResult(null);
	}

	/** The snapshot's contents become the stored ones, then the name is opened again. */
	public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
		synchronized (SnapshotsClient.class) {
			String name = snapshot.getMetadata().getUniqueName();
			if (conflicts.get(name) == null || !name.equals(conflictId))
				return Tasks.forException(new ApiException(GamesClientStatusCodes.SNAPSHOT_NOT_FOUND));
			savedBytes.put(name, snapshot.getSnapshotContents().readFully());
			savedTimes.put(name, System.currentTimeMillis());
			conflicts.remove(name);
			return open(name, false);
		}
	}

	/** Stands in for SnapshotsClient.DataOrConflict. */
	public static class DataOrConflict<T> {
		private final T data;
		private final SnapshotConflict conflict;

		DataOrConflict(T data, SnapshotConflict conflict) {
			this.data = data;
			this.conflict = conflict;
		}

		public boolean isConflict() {
			return conflict != null;
		}

		public T getData() {
			return data;
		}

		public SnapshotConflict getConflict() {
			return conflict;
		}
	}

	/** Stands in for SnapshotsClient.SnapshotConflict. */
	public static class SnapshotConflict {
		private final Snapshot snapshot;
		private final Snapshot conflictingSnapshot;

		SnapshotConflict(Snapshot snapshot, Snapshot conflictingSnapshot) {
			this.snapshot = snapshot;
			this.conflictingSnapshot = conflictingSnapshot;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return conflictingSnapshot;
		}

		/** The conflict id is the snapshot's name here. */
		public String getConflictId() {
			return snapshot.getMetadata().getUniqueName();
		}
	}
}
