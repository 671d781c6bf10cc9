/*
 * Maps an 8-bit color channel from 0–255 onto 0–1, so 255 gives 1.0.
 */
package app.assets;

public class ColorUtil {

    public static float normalize(int c){
        return c / 255f;
    }
}
