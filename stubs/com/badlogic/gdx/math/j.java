// Stand-in for com.badlogic.gdx.math.Vector2 (obfuscated name j); no fields of its own, Kryo sends it.
package com.badlogic.gdx.math;

public class j extends Vector2 {
    public j() {
    }

    public j(float x, float y) {
        super(x, y);
    }

    public j(Vector2 v) {
        super(v);
    }

    public float a() { return angleDeg(); }

    public j a(Vector2 v) { add(v); return this; }

    public j a(float x, float y) { add(x, y); return this; }

    public j a(float degrees) { rotateDeg(degrees); return this; }

    public j b() { return new j(this); }

    public j b(float x, float y) { scl(x, y); return this; }

    public float c() { return len(); }

    public j c(Vector2 v) { set(v); return this; }

    public j c(float x, float y) { set(x, y); return this; }

    public j c(float scalar) { scl(scalar); return this; }

    public j d(Vector2 v) { sub(v); return this; }

    public j d(float degrees) { setAngleDeg(degrees); return this; }
}
