// Stands in for com.badlogic.gdx.graphics.OrthographicCamera (f = combined, a = copy of position).
package b.c.a.t;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

public class k extends OrthographicCamera {
    public final Matrix4 f = combined;
    public final Position a = new Position();

    public void a(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
        a.copy(this);
    }

    public void a(float x, float y) {
        translate(x, y);
        a.copy(this);
    }

    public void a() {
        update();
        a.copy(this);
    }

    /** position's x, y, z as a, b, c; refreshed by the methods above. */
    public static class Position {
        public float a, b, c;

        void copy(k camera) {
            a = camera.position.x;
            b = camera.position.y;
            c = camera.position.z;
        }
    }
}
