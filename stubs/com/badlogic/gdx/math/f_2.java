// Stand-in for com.badlogic.gdx.math.Polygon (obfuscated name f_2).
package com.badlogic.gdx.math;

public class f_2 extends Polygon {
    public f_2(float[] vertices) {
        super(vertices);
    }

    /** getBoundingRectangle(), as a fresh i whose fields a,b,c,d are set. */
    public i a() {
        Rectangle r = getBoundingRectangle();
        return new i(r.x, r.y, r.width, r.height);
    }

    public boolean a(Vector2 point) { return contains(point); }

    public void a(float degrees) { setRotation(degrees); }

    public float[] b() { return getTransformedVertices(); }

    public void b(float originX, float originY) { setOrigin(originX, originY); }

    public float c() { return getX(); }

    public void c(float x, float y) { setPosition(x, y); }

    public Rectangle getBounds() { return getBoundingRectangle(); }
}
