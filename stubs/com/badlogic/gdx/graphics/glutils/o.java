// Stand-in for com.badlogic.gdx.graphics.glutils.ShapeRenderer (obfuscated name o) and its ShapeType (o.a_2).
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class o extends ShapeRenderer {
    public void a(a_2 type) { begin(type.type); }

    public void a(ShapeType type) { begin(type); }

    public void a() { end(); }

    public void a(Matrix4 projection) { setProjectionMatrix(projection); }

    public void a(Color color) { setColor(color); }

    public void b(float r, float g, float b, float a) { setColor(r, g, b, a); }

    public void a(float x, float y, float width, float height) { rect(x, y, width, height); }

    public void a(float x, float y, float radius, float start, float degrees, int segments) {
        arc(x, y, radius, start, degrees, segments);
    }

    public void a(float[] vertices) { polygon(vertices); }

    /** Stand-in for ShapeRenderer.ShapeType. */
    public enum a_2 {
        Point(ShapeType.Point), Line(ShapeType.Line), Filled(ShapeType.Filled);

        final ShapeType type;

        a_2(ShapeType type) {
            this.type = type;
        }
    }
}
