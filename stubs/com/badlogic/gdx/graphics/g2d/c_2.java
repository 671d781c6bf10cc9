// Stand-in for com.badlogic.gdx.graphics.g2d.BitmapFont (obfuscated name c_2).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class c_2 extends BitmapFont {
    public c_2(FileHandle fontFile) {
        super(fontFile);
    }

    public GlyphLayout a(Batch batch, CharSequence str, float x, float y) { return draw(batch, str, x, y); }

    public void a(float r, float g, float b, float a) { setColor(r, g, b, a); }

    /** getData(), through a view that has the called member. */
    public Data c() { return new Data(getData()); }

    /** View of BitmapFont.BitmapFontData. */
    public static class Data {
        private final BitmapFontData data;

        Data(BitmapFontData data) {
            this.data = data;
        }

        public void a(float scaleX, float scaleY) { data.setScale(scaleX, scaleY); }
    }
}
