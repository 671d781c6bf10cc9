// Stands in for com.google.android.gms.tasks.Continuation.
package b.d.b.b.h;

public interface a_2<T, R> {
	R a(h_2<T> task) throws Exception;
}
