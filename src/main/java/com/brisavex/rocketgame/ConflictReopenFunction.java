/*
 * Continues a conflict round once the conflicted snapshot has been reopened. It resolves the
 * stored conflict id with the opened data through SnapshotCoordinator and attaches a
 * ConflictReopenListener, which reads this object's launcher, request code and retry count. That
 * listener passes the outcome back into AndroidLauncher.resolveConflict.
 */
package com.brisavex.rocketgame;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class ConflictReopenFunction
    implements
    Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {
 final AndroidLauncher launcher;
 final String conflictId;
 final int requestCode;
 final int retryCount;

 ConflictReopenFunction(AndroidLauncher launcher, String conflictId, final int requestCode, final int retryCount) {
   this.launcher = launcher;
   this.conflictId = conflictId;
   this.requestCode = requestCode;
   this.retryCount = retryCount;
 }

@Override
public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
  // getResult throws when the reopen failed, which also fails the task that continueWithTask
  // returns.
  SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
  Snapshot snapshot = result.getData();

  final Task<SnapshotsClient.DataOrConflict<Snapshot>> conflictContinuationTask =
      SnapshotCoordinator.getInstance().resolveConflict(launcher.snapshotsClient, conflictId, snapshot);
  
  conflictContinuationTask.addOnCompleteListener(new ConflictReopenListener(this));
  
  return conflictContinuationTask;  
  
  }
}
