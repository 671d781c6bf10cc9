/*
 * Shared drawing colours, each built with new Color from a libGDX constant, so that changing one
 * of these statics leaves the built-in constant untouched.
 */
package app.engine.graphics;

import com.badlogic.gdx.graphics.Color;

public class Palette {
    public static final Color BRIGHT = new Color(Color.WHITE);
    public static final Color OUTLINE = new Color(Color.BLACK);
    public static final Color bodyLine = new Color(Color.GREEN);
    public static final Color frontLine = new Color(Color.RED);
    public static final Color leftLine = new Color(Color.BLUE);
    public static final Color rightLine = new Color(Color.YELLOW);
    public static final Color backLine = new Color(Color.MAGENTA);
}
