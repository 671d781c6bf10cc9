// Stands in for com.google.android.gms.tasks.Task: every task is complete when returned, and listeners run at once
// (the library's Task calls them later on the main thread). Tasks.forResult and Tasks.forException make them.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
	private final TResult result;
	private final Exception exception;

	Task(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/**
	 * The activity is ignored in this stub, while the library's Task removes such a listener when
	 * the activity stops.
	 */
	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		return addOnCompleteListener(listener);
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}

	public Task<TResult> addOnFailureListener(OnFailureListener listener) {
		if (exception != null)
			listener.onFailure(exception);
		return this;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		if (exception == null)
			listener.onSuccess(result);
		return this;
	}

	/** The continuation runs at once; if it throws, the returned task fails. */
	public <TContinuationResult> Task<TContinuationResult> continueWithTask(
			Continuation<TResult, Task<TContinuationResult>> continuation) {
		try {
			return continuation.then(this);
		} catch (Exception e) {
			return Tasks.forException(e);
		}
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	/** Throws when the task failed. */
	public TResult getResult() {
		if (exception != null)
			throw new RuntimeException(exception);
		return result;
	}

	public Exception getException() {
		return exception;
	}

	/** Throws the failure itself when it is an X. */
	public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
		if (exceptionType.isInstance(exception))
			throw exceptionType.cast(exception);
		return getResult();
	}
}
