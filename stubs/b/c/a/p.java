// Stands in for com.badlogic.gdx.Screen (show=z, hide=A, render=a(float), resize=a(int,int)).
package b.c.a;

import com.badlogic.gdx.Screen;

public interface p extends Screen {
    void z();

    void A();

    void a(float delta);

    void a(int width, int height);

    @Override
    default void show() { z(); }

    @Override
    default void hide() { A(); }

    @Override
    default void render(float delta) { a(delta); }

    @Override
    default void resize(int width, int height) { a(width, height); }

    @Override
    default void dispose() {}
}
