/*
 * Guards snapshot calls with one process-wide set of the names that are open, so a second open or
 * resolve, or a close of a name that is not open, fails at once as an IllegalStateException task
 * and never reaches the SnapshotsClient. Callers take the single instance from getInstance, open
 * or resolveConflict a snapshot, and must then finish with commitAndClose or discardAndClose to
 * free its name. A name is marked open only when the returned task has already succeeded by the
 * time the call returns, and it is freed as soon as a commit or discard is issued, without waiting
 * for that task.
 */
package com.brisavex.rocketgame;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of the snapshots that are open, like the Play Games samples' helper: a name that is open cannot be
 * opened again until a commit or a discard closes it.
 */
public class SnapshotCoordinator {

	private static final SnapshotCoordinator theInstance = new SnapshotCoordinator();

	/**
	 * Every access goes through the synchronized helpers, which lock the single instance, so the
	 * HashSet is never touched by two threads at once.
	 */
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
	public Task<Result> waitForClosed(String filename) {
		if (isAlreadyOpen(filename)) {
			// Tasks.forException returns a task that has already failed, so callers see the
			// refusal through their usual failure listeners.
			return Tasks.forException(new IllegalStateException(filename + " is still open"));
		}
		return Tasks.forResult(null);
	}

	public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, SnapshotMetadata metadata) {
		String filename = metadata.getUniqueName();
		if (isAlreadyOpen(filename)) {
			return Tasks.forException(new IllegalStateException(filename + " is already open"));
		}
		return opened(filename, snapshotsClient.open(metadata));
	}

	public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, String filename, boolean createIfNotFound) {
		if (isAlreadyOpen(filename)) {
			return Tasks.forException(new IllegalStateException(filename + " is already open"));
		}
		return opened(filename, snapshotsClient.open(filename, createIfNotFound));
	}

	public Task<SnapshotMetadata> commitAndClose(SnapshotsClient snapshotsClient, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
		// The key is the metadata's unique name, the same name that open records, whether it came
		// from metadata or from the filename passed in.
		String filename = snapshot.getMetadata().getUniqueName();
		if (!isAlreadyOpen(filename)) {
			return Tasks.forException(new IllegalStateException(filename + " is not open"));
		}
		Task<SnapshotMetadata> commitTask = snapshotsClient.commitAndClose(snapshot, metadataChange);
		// The name is freed right after the commit is issued, so it can be opened again even if
		// the commit task fails later.
		setClosed(filename);
		return commitTask;
	}

	public Task<Void> discardAndClose(SnapshotsClient snapshotsClient, Snapshot snapshot) {
		String filename = snapshot.getMetadata().getUniqueName();
		if (!isAlreadyOpen(filename)) {
			return Tasks.forException(new IllegalStateException(filename + " is not open"));
		}
		Task<Void> discardTask = snapshotsClient.discardAndClose(snapshot);
		setClosed(filename);
		return discardTask;
	}

	/** Resolving opens the file again, so it fails while the file is open. */
	public Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveConflict(SnapshotsClient snapshotsClient, String conflictId, Snapshot snapshot) {
		String filename = snapshot.getMetadata().getUniqueName();
		if (isAlreadyOpen(filename)) {
			return Tasks.forException(new IllegalStateException(filename + " is already open"));
		}
		return opened(filename, snapshotsClient.resolveConflict(conflictId, snapshot));
	}

	/** A successful open (a conflict included) leaves the file open until a commit or a discard. */
	private Task<SnapshotsClient.DataOrConflict<Snapshot>> opened(String filename, Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask) {
		// isSuccessful is false for a task that is still running, so only an open that has already
		// completed when the call returns marks the name.
		if (openTask.isSuccessful()) {
			setOpen(filename);
		}
		return openTask;
	}
}
