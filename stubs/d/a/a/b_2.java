// Stands in for a game-services listener (gdx-gamesvcs IGameServiceListener): the two session callbacks GameProgress overrides.
package d.a.a;

public interface b_2 {
	void a();

	void c();
}
