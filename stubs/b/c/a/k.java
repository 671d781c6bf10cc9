// Stands in for com.badlogic.gdx.InputMultiplexer (a = addProcessor).
package b.c.a;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

public class k extends InputMultiplexer {
    public void a(InputProcessor processor) {
        addProcessor(processor);
    }
}
