// Stands in for com.badlogic.gdx.graphics.Texture (a = setFilter); n.a_2 for Texture.TextureFilter.
package b.c.a.t;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class n extends Texture {
    public n(FileHandle file) {
        super(file);
    }

    public void a(a_2 minFilter, a_2 magFilter) {
        setFilter(minFilter.filter, magFilter.filter);
    }

    public enum a_2 {
        Nearest(TextureFilter.Nearest);

        final TextureFilter filter;

        a_2(TextureFilter filter) {
            this.filter = filter;
        }
    }
}
