// Stands in for com.google.android.gms.tasks.OnSuccessListener.
package b.d.b.b.h;

public interface e_2<T> {
	void a(T result);
}
