// Stand-in for com.badlogic.gdx.math.Rectangle (obfuscated name i); fields a,b,c,d mirror x,y,width,height.
package com.badlogic.gdx.math;

public class i extends Rectangle {
    public float a, b, c, d;

    public i(float x, float y, float width, float height) {
        super(x, y, width, height);
        a = x; b = y; c = width; d = height;
    }

    public boolean a(float x, float y) { return contains(x, y); }

    public void b(float x, float y) {
        setPosition(x, y);
        a = x; b = y;
    }
}
