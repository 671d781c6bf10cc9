// Stands in for com.badlogic.gdx.Game (create runs b(); a=setScreen, e=getScreen, d=render).
package b.c.a;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public abstract class f_2 extends Game {
    public abstract void b();

    @Override
    public void create() {
        b();
    }

    public void a(Screen screen) {
        setScreen(screen);
    }

    public Screen e() {
        return getScreen();
    }

    public void d() {
        super.render();
    }
}
