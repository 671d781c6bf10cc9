// Stand-in for com.badlogic.gdx.math.Circle (obfuscated name a_2); fields a,b,c mirror x,y,radius.
package com.badlogic.gdx.math;

public class a_2 extends Circle {
    public float a, b, c;

    public a_2() {
    }

    public a_2(Vector2 position, float radius) {
        super(position, radius);
        a = x; b = y; c = radius;
    }

    public boolean a(float x, float y) { return contains(x, y); }

    public boolean a(Vector2 point) { return contains(point); }

    public boolean a(Circle circle) { return contains(circle); }

    public void a(float x, float y, float radius) {
        set(x, y, radius);
        a = x; b = y; c = radius;
    }

    public boolean b(Circle circle) { return overlaps(circle); }

    public void b(float x, float y) {
        setPosition(x, y);
        a = x; b = y;
    }

    public void b(Vector2 position) { b(position.x, position.y); }
}
