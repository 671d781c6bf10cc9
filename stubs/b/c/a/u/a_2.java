// Stands in for com.badlogic.gdx.input.GestureDetector; a_2.b_2 for GestureDetector.GestureListener.
package b.c.a.u;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.j;

public class a_2 extends GestureDetector {
    public a_2(b_2 listener) {
        super(listener);
    }

    public interface b_2 extends GestureListener {
        boolean a(float x, float y, int pointer, int button);

        boolean c(float x, float y, int count, int button);

        boolean a(float x, float y);

        boolean a(float velocityX, float velocityY, int button);

        boolean a(float x, float y, float deltaX, float deltaY);

        boolean b(float x, float y, int pointer, int button);

        boolean b(float initialDistance, float distance);

        boolean a(j initialPointer1, j initialPointer2, j pointer1, j pointer2);

        void a();

        @Override
        default boolean touchDown(float x, float y, int pointer, int button) { return a(x, y, pointer, button); }

        @Override
        default boolean tap(float x, float y, int count, int button) { return c(x, y, count, button); }

        @Override
        default boolean longPress(float x, float y) { return a(x, y); }

        @Override
        default boolean fling(float velocityX, float velocityY, int button) { return a(velocityX, velocityY, button); }

        @Override
        default boolean pan(float x, float y, float deltaX, float deltaY) { return a(x, y, deltaX, deltaY); }

        @Override
        default boolean panStop(float x, float y, int pointer, int button) { return b(x, y, pointer, button); }

        @Override
        default boolean zoom(float initialDistance, float distance) { return b(initialDistance, distance); }

        @Override
        default boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return a(new j(initialPointer1), new j(initialPointer2), new j(pointer1), new j(pointer2));
        }

        @Override
        default void pinchStop() { a(); }
    }
}
