package com.brisavex.rocketgame;

import b.d.b.b.h.h_2;

class ConflictReopenFunction
    implements
    b.d.b.b.h.a_2<    com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>, h_2<    com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>>> {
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
public h_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>> a(h_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>> task) {
  com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2> result = task.b();
  com.google.android.gms.games.l.a_2 snapshot = result.b();

  final h_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>> conflictContinuationTask =
      SnapshotCoordinator.getInstance().resolveConflict(launcher.snapshotsClient, conflictId, snapshot);
  
  conflictContinuationTask.a(new ConflictReopenListener(this));
  
  return conflictContinuationTask;  
  
  }
}
