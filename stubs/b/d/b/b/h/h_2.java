// Stands in for com.google.android.gms.tasks.Task: every task is complete when returned, and listeners run at once.
package b.d.b.b.h;

import android.app.Activity;

public class h_2<T> {
	private final T result;
	private final Exception exception;

	private h_2(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/** A task that succeeded with this result (Tasks.forResult). */
	public static <T> h_2<T> forResult(T result) {
		return new h_2<T>(result, null);
	}

	/** A task that failed with this exception (Tasks.forException). */
	public static <T> h_2<T> forException(Exception exception) {
		return new h_2<T>(null, exception);
	}

	/** addOnCompleteListener(Activity, listener) */
	public h_2<T> a(Activity activity, c_2<T> listener) {
		return a(listener);
	}

	/** addOnCompleteListener */
	public h_2<T> a(c_2<T> listener) {
		listener.a(this);
		return this;
	}

	/** addOnFailureListener */
	public h_2<T> a(d_2 listener) {
		if (exception != null)
			listener.a(exception);
		return this;
	}

	/** addOnSuccessListener */
	public h_2<T> a(e_2<? super T> listener) {
		if (exception == null)
			listener.a(result);
		return this;
	}

	/** continueWithTask: the continuation runs at once; if it throws, the returned task fails. */
	public <R> h_2<R> b(a_2<T, h_2<R>> continuation) {
		try {
			return continuation.a(this);
		} catch (Exception e) {
			return forException(e);
		}
	}

	/** isSuccessful */
	public boolean e() {
		return exception == null;
	}

	/** getResult: throws when the task failed. */
	public T b() {
		if (exception != null)
			throw new RuntimeException(exception);
		return result;
	}

	/** getException */
	public Exception a() {
		return exception;
	}

	/** getResult(Class): throws the failure itself when it is an X. */
	public <X extends Throwable> T a(Class<X> type) throws X {
		if (type.isInstance(exception))
			throw type.cast(exception);
		return b();
	}
}
