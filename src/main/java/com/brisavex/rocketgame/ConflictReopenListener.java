/*
 * Closes each conflict round. A failed task is reported through the launcher, and a successful one
 * goes through resolveConflict again, which either starts another round and returns null or yields
 * a snapshot. That snapshot is closed, and its frozen metadata is fed to onActivityResult as an OK
 * result under the stored request code, which then loads or saves it.
 */
package com.brisavex.rocketgame;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ConflictReopenListener implements OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
  final ConflictReopenFunction function;

  ConflictReopenListener(ConflictReopenFunction function) {
    this.function = function;
  }

@Override
public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
  if (!task.isSuccessful()) {
    function.launcher.reportSnapshotError(
        task.getException(),
        "There was a problem opening a file for resolving the conflict!");
    return;
  }
  

  Snapshot snapshot = function.launcher.resolveConflict(function.requestCode, task.getResult(), function.retryCount);
  String message = "resolved snapshot conflict - snapshot is " + snapshot;
  
  if (snapshot != null) {
    // Closed here, so that the request below can open it again.
    SnapshotCoordinator.getInstance().discardAndClose(function.launcher.snapshotsClient, snapshot);
    // No conflictId extra is added, so onActivityResult takes its direct load or save path.
    Intent data = new Intent("");
    // freeze keeps the metadata usable after the snapshot has been closed.
    data.putExtra("snapshotmeta", snapshot.getMetadata().freeze());
    function.launcher.onActivityResult(function.requestCode, Activity.RESULT_OK, data);           
  }
  }

}
