/*
 * Runs after openSnapshot's wait for the file to close and never reads that task's result, so the
 * open happens even when the wait failed. Depending on byMetadata it opens through
 * SnapshotCoordinator either by metadata or by file name, the latter with the true flag. It
 * returns the open task itself, so the caller sees the open's own outcome.
 */
package com.brisavex.rocketgame;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Opens the snapshot, by metadata or by file name, once the previous task has finished.
 */
class SnapshotOpenContinuation implements Continuation<Result, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {

  final AndroidLauncher launcher;
  final boolean byMetadata;
  final SnapshotMetadata metadata;
  final String filename;

  SnapshotOpenContinuation(AndroidLauncher launcher, boolean byMetadata, SnapshotMetadata metadata, String filename) {
    this.launcher = launcher;
    this.byMetadata = byMetadata;
    this.metadata = metadata;
    this.filename = filename;
  }

@Override
public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Result> task) {
  
	final Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask;
  
  if (byMetadata) {
    openTask =
        SnapshotCoordinator
            .getInstance()
            .open(this.launcher.snapshotsClient, metadata);
  } else {
    openTask =
            SnapshotCoordinator
                .getInstance()
                .open(this.launcher.snapshotsClient, filename, true);    
  }
  
  // The handler only reports; the failed task is still returned, so the listeners in saveSnapshot
  // and loadSnapshot see the failure.
  openTask.addOnFailureListener(new OpenFailureHandler(this)); 
  return openTask;
  
  }
}
