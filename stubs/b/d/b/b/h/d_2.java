// Stands in for com.google.android.gms.tasks.OnFailureListener.
package b.d.b.b.h;

public interface d_2 {
	void a(Exception exception);
}
