// Stand-in for com.badlogic.gdx.graphics.g2d.SpriteBatch (obfuscated name i).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class i extends SpriteBatch {
    public void a() { begin(); }

    public void b() { flush(); }

    public void c() { end(); }

    public boolean f() { return isDrawing(); }

    public void a(Matrix4 projection) { setProjectionMatrix(projection); }

    public void a(float r, float g, float b, float a) { setColor(r, g, b, a); }

    public void a(TextureRegion region, float x, float y) { draw(region, x, y); }

    public void a(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, width, height);
    }

    public void a(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
}
