/*
 * SnapshotOpenContinuation attaches one to every open task. It picks the error string by that
 * continuation's byMetadata flag and passes it, with the exception, to reportSnapshotError, which
 * adds the status code.
 */
package com.brisavex.rocketgame;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Reports a failure to open the snapshot.
 */
class OpenFailureHandler implements OnFailureListener {

  final private SnapshotOpenContinuation continuation;

  OpenFailureHandler(SnapshotOpenContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onFailure(Exception exception) {
    String message =
        this.continuation.launcher.getString(
            continuation.byMetadata
                ? R.string.error_opening_metadata
                : R.string.error_opening_filename);

    continuation.launcher.reportSnapshotError(exception, message);
  }
}
