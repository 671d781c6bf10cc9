// Stands in for com.google.android.gms.tasks.OnCompleteListener.
package b.d.b.b.h;

public interface c_2<T> {
	void a(h_2<T> task);
}
