package com.brisavex.rocketgame;

/**
 * Reports a failure to open the snapshot.
 */
class OpenFailureHandler implements b.d.b.b.h.d_2 {

  final private SnapshotOpenContinuation continuation;

  OpenFailureHandler(SnapshotOpenContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public void a(Exception exception) {
    String message =
        this.continuation.launcher.getString(
            continuation.byMetadata
                ? R.string.error_opening_metadata
                : R.string.error_opening_filename);

    continuation.launcher.reportSnapshotError(exception, message);
  }
}
