// Stand-in for com.badlogic.gdx.graphics.g2d.TextureRegion (obfuscated name k).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class k extends TextureRegion {
    public k(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }

    public void a(boolean x, boolean y) { flip(x, y); }
}
