// Stands in for com.badlogic.gdx.InputProcessor in its pre-1.9.12 shape (scrolled(int), no touchCancelled).
package b.c.a;

import com.badlogic.gdx.InputProcessor;

public interface l extends InputProcessor {
    boolean c(int keycode);

    boolean b(int keycode);

    boolean a(char character);

    boolean a(int screenX, int screenY, int pointer, int button);

    boolean b(int screenX, int screenY, int pointer, int button);

    boolean a(int screenX, int screenY, int pointer);

    boolean a(int screenX, int screenY);

    boolean a(int amount);

    @Override
    default boolean keyDown(int keycode) { return c(keycode); }

    @Override
    default boolean keyUp(int keycode) { return b(keycode); }

    @Override
    default boolean keyTyped(char character) { return a(character); }

    @Override
    default boolean touchDown(int screenX, int screenY, int pointer, int button) { return a(screenX, screenY, pointer, button); }

    @Override
    default boolean touchUp(int screenX, int screenY, int pointer, int button) { return b(screenX, screenY, pointer, button); }

    // Before 1.9.12 a cancelled touch reached the processor as a touch up.
    @Override
    default boolean touchCancelled(int screenX, int screenY, int pointer, int button) { return b(screenX, screenY, pointer, button); }

    @Override
    default boolean touchDragged(int screenX, int screenY, int pointer) { return a(screenX, screenY, pointer); }

    @Override
    default boolean mouseMoved(int screenX, int screenY) { return a(screenX, screenY); }

    @Override
    default boolean scrolled(float amountX, float amountY) { return a((int) amountY); }
}
