// Stand-in for com.badlogic.gdx.graphics.g2d.GlyphLayout (obfuscated name e_2); b_4, c mirror width, height.
package com.badlogic.gdx.graphics.g2d;

public class e_2 extends GlyphLayout {
    public float b_4, c;

    public e_2() {
    }

    public e_2(BitmapFont font, CharSequence str) {
        super(font, str);
        b_4 = width; c = height;
    }

    public void a(BitmapFont font, CharSequence str) {
        setText(font, str);
        b_4 = width; c = height;
    }
}
