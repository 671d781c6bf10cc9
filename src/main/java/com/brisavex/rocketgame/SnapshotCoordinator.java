package com.brisavex.rocketgame;

import b.d.b.b.h.h_2;

import com.google.android.gms.games.j;
import com.google.android.gms.games.l.a_2;
import com.google.android.gms.games.l.e_2;
import com.google.android.gms.games.l.g_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of the snapshots that are open, like the Play Games samples' helper: a name that is open cannot be
 * opened again until a commit or a discard closes it.
 */
public class SnapshotCoordinator {

	private static final SnapshotCoordinator theInstance = new SnapshotCoordinator();

	private final Set<String> openFiles = new HashSet<String>();

	private SnapshotCoordinator() {
	}

	public static SnapshotCoordinator getInstance() {
		return theInstance;
	}

	private synchronized boolean isAlreadyOpen(String filename) {
		return openFiles.contains(filename);
	}

	private synchronized void setOpen(String filename) {
		openFiles.add(filename);
	}

	private synchronized void setClosed(String filename) {
		openFiles.remove(filename);
	}

	/** Tasks complete at once here, so a file that is still open is reported as a failure instead of waited for. */
	public h_2<com.google.android.gms.common.api.l> waitForClosed(String filename) {
		if (isAlreadyOpen(filename)) {
			return h_2.forException(new IllegalStateException(filename + " is still open"));
		}
		return h_2.forResult(null);
	}

	public h_2<j.a_2<a_2>> open(j snapshotsClient, e_2 metadata) {
		String filename = metadata.G0();
		if (isAlreadyOpen(filename)) {
			return h_2.forException(new IllegalStateException(filename + " is already open"));
		}
		return opened(filename, snapshotsClient.open(metadata));
	}

	public h_2<j.a_2<a_2>> open(j snapshotsClient, String filename, boolean createIfNotFound) {
		if (isAlreadyOpen(filename)) {
			return h_2.forException(new IllegalStateException(filename + " is already open"));
		}
		return opened(filename, snapshotsClient.open(filename, createIfNotFound));
	}

	public h_2<e_2> commitAndClose(j snapshotsClient, a_2 snapshot, g_2 metadataChange) {
		String filename = snapshot.r0().G0();
		if (!isAlreadyOpen(filename)) {
			return h_2.forException(new IllegalStateException(filename + " is not open"));
		}
		h_2<e_2> commitTask = snapshotsClient.commitAndClose(snapshot, metadataChange);
		setClosed(filename);
		return commitTask;
	}

	public h_2<Void> discardAndClose(j snapshotsClient, a_2 snapshot) {
		String filename = snapshot.r0().G0();
		if (!isAlreadyOpen(filename)) {
			return h_2.forException(new IllegalStateException(filename + " is not open"));
		}
		h_2<Void> discardTask = snapshotsClient.discardAndClose(snapshot);
		setClosed(filename);
		return discardTask;
	}

	/** Resolving opens the file again, so it fails while the file is open. */
	public h_2<j.a_2<a_2>> resolveConflict(j snapshotsClient, String conflictId, a_2 snapshot) {
		String filename = snapshot.r0().G0();
		if (isAlreadyOpen(filename)) {
			return h_2.forException(new IllegalStateException(filename + " is already open"));
		}
		return opened(filename, snapshotsClient.resolveConflict(conflictId, snapshot));
	}

	/** A successful open (a conflict included) leaves the file open until a commit or a discard. */
	private h_2<j.a_2<a_2>> opened(String filename, h_2<j.a_2<a_2>> openTask) {
		if (openTask.e()) {
			setOpen(filename);
		}
		return openTask;
	}
}
