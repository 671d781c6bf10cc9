// Stands in for a game-services client that does nothing (gdx-gamesvcs NoGameServiceClient).
package d.a.a;

public class c_2 implements a_2 {
	@Override
	public void a(b_2 listener) {
	}

	@Override
	public boolean a() {
		return false;
	}

	@Override
	public void b() {
	}
}
