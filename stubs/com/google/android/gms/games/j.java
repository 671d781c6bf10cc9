// Stands in for com.google.android.gms.games.SnapshotsClient: the saved games live in memory by unique name
// (bytes and last-modified time) for the life of the process, so a later open reads back what a commit stored.
package com.google.android.gms.games;

import b.d.b.b.h.h_2;

import com.google.android.gms.games.l.e_2;
import com.google.android.gms.games.l.g_2;

import java.util.HashMap;
import java.util.Map;

public class j {
	/** STATUS_SNAPSHOT_NOT_FOUND */
	static final int SNAPSHOT_NOT_FOUND = 26570;

	private static final Map<String, byte[]> savedBytes = new HashMap<String, byte[]>();
	private static final Map<String, Long> savedTimes = new HashMap<String, Long>();
	private static final Map<String, String> savedDescriptions = new HashMap<String, String>();
	private static final Map<String, e_2> conflicts = new HashMap<String, e_2>();
	private static final Map<String, byte[]> conflictBytes = new HashMap<String, byte[]>();

	/** Test hook: until a commit or a resolveConflict of this name, opening it answers a conflict with a snapshot
	 * holding these bytes. The conflict id is the name. */
	public static synchronized void setConflict(String name, byte[] bytes, long lastModified) {
		conflicts.put(name, new e_2(name, lastModified, null));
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

	/** open(fileName, createIfNotFound) */
	public h_2<a_2<com.google.android.gms.games.l.a_2>> open(String name, boolean createIfNotFound) {
		synchronized (j.class) {
			if (!savedBytes.containsKey(name)) {
				if (!createIfNotFound)
					return h_2.forException(new com.google.android.gms.common.api.b_2(SNAPSHOT_NOT_FOUND));
				savedBytes.put(name, new byte[0]);
				savedTimes.put(name, System.currentTimeMillis());
			}
			e_2 metadata = new e_2(name, savedTimes.get(name), savedDescriptions.get(name));
			com.google.android.gms.games.l.a_2 snapshot = new com.google.android.gms.games.l.a_2(metadata, savedBytes.get(name));
			e_2 conflicting = conflicts.get(name);
			if (conflicting != null)
				return h_2.forResult(new a_2<com.google.android.gms.games.l.a_2>(null,
						new b_2(snapshot, new com.google.android.gms.games.l.a_2(conflicting, conflictBytes.get(name)))));
			return h_2.forResult(new a_2<com.google.android.gms.games.l.a_2>(snapshot, null));
		}
	}

	/** open(metadata) */
	public h_2<a_2<com.google.android.gms.games.l.a_2>> open(e_2 metadata) {
		return open(metadata.G0(), false);
	}

	/** commitAndClose: stores the snapshot's contents under its name. */
	public h_2<e_2> commitAndClose(com.google.android.gms.games.l.a_2 snapshot, g_2 change) {
		synchronized (j.class) {
			String name = snapshot.r0().G0();
			long now = System.currentTimeMillis();
			savedBytes.put(name, snapshot.H0().g0());
			savedTimes.put(name, now);
			String description = change.getDescription() != null ? change.getDescription() : savedDescriptions.get(name);
			savedDescriptions.put(name, description);
			conflicts.remove(name);
			return h_2.forResult(new e_2(name, now, description));
		}
	}

	/** discardAndClose: nothing is stored. */
	public h_2<Void> discardAndClose(com.google.android.gms.games.l.a_2 snapshot) {
		return h_2.forResult(null);
	}

	/** resolveConflict(conflictId, snapshot): the snapshot's contents become the stored ones, then the name is opened again. */
	public h_2<a_2<com.google.android.gms.games.l.a_2>> resolveConflict(String conflictId, com.google.android.gms.games.l.a_2 snapshot) {
		synchronized (j.class) {
			String name = snapshot.r0().G0();
			if (conflicts.get(name) == null || !name.equals(conflictId))
				return h_2.forException(new com.google.android.gms.common.api.b_2(SNAPSHOT_NOT_FOUND));
			savedBytes.put(name, snapshot.H0().g0());
			savedTimes.put(name, System.currentTimeMillis());
			conflicts.remove(name);
			return open(name, false);
		}
	}

	/** Stands in for SnapshotsClient.DataOrConflict. */
	public static class a_2<T> {
		private final T data;
		private final b_2 conflict;

		a_2(T data, b_2 conflict) {
			this.data = data;
			this.conflict = conflict;
		}

		/** isConflict */
		public boolean c() {
			return conflict != null;
		}

		/** getData */
		public T b() {
			return data;
		}

		/** getConflict */
		public b_2 a() {
			return conflict;
		}
	}

	/** Stands in for SnapshotsClient.SnapshotConflict. */
	public static class b_2 {
		private final com.google.android.gms.games.l.a_2 snapshot;
		private final com.google.android.gms.games.l.a_2 conflictingSnapshot;

		b_2(com.google.android.gms.games.l.a_2 snapshot, com.google.android.gms.games.l.a_2 conflictingSnapshot) {
			this.snapshot = snapshot;
			this.conflictingSnapshot = conflictingSnapshot;
		}

		/** getSnapshot */
		public com.google.android.gms.games.l.a_2 b() {
			return snapshot;
		}

		/** getConflictingSnapshot */
		public com.google.android.gms.games.l.a_2 a() {
			return conflictingSnapshot;
		}

		/** getConflictId: here the name. */
		public String c() {
			return snapshot.r0().G0();
		}
	}
}
