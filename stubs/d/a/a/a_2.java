// Stands in for a game-services client (gdx-gamesvcs IGameServiceClient): listener, resume and pause of the session.
package d.a.a;

public interface a_2 {
	/** setListener */
	void a(b_2 listener);

	/** resumeSession */
	boolean a();

	/** pauseSession */
	void b();
}
