package com.brisavex.rocketgame;

import android.app.Activity;
import android.content.Intent;

import b.d.b.b.h.h_2;

class ConflictReopenListener implements b.d.b.b.h.c_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>> {
  final ConflictReopenFunction function;

  ConflictReopenListener(ConflictReopenFunction function) {
    this.function = function;
  }

@Override
public void a(h_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>> task) {
  if (!task.e()) {
    function.launcher.reportSnapshotError(
        task.a(),
        "There was a problem opening a file for resolving the conflict!");
    return;
  }
  

  com.google.android.gms.games.l.a_2 snapshot = function.launcher.resolveConflict(function.requestCode, task.b(), function.retryCount);
  String message = "resolved snapshot conflict - snapshot is " + snapshot;
  
  if (snapshot != null) {
    // Closed here, so that the request below can open it again.
    SnapshotCoordinator.getInstance().discardAndClose(function.launcher.snapshotsClient, snapshot);
    Intent data = new Intent("");
    data.putExtra("snapshotmeta", snapshot.r0().v0());
    function.launcher.onActivityResult(function.requestCode, Activity.RESULT_OK, data);           
  }
  }

}
