package com.brisavex.rocketgame;

import b.d.b.b.h.h_2;

import com.google.android.gms.games.l.e_2;

/**
 * Opens the snapshot, by metadata or by file name, once the previous task has finished.
 */
class SnapshotOpenContinuation implements b.d.b.b.h.a_2<com.google.android.gms.common.api.l, h_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>>> {

  final AndroidLauncher launcher;
  final boolean byMetadata;
  final e_2 metadata;
  final String filename;

  SnapshotOpenContinuation(AndroidLauncher lanucher, boolean byMetadata, e_2 metadata, String filename) {
    this.launcher = lanucher;
    this.byMetadata = byMetadata;
    this.metadata = metadata;
    this.filename = filename;
  }

@Override
public h_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>> a(h_2<com.google.android.gms.common.api.l> task) {
  
	final h_2<com.google.android.gms.games.j.a_2<com.google.android.gms.games.l.a_2>> openTask;
  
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
  
  openTask.a(new OpenFailureHandler(this)); 
  return openTask;
  
  }
}
