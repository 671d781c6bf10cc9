/*
 * Pairs six scale factors with their products with 136, truncated; 1.5 gives 204.
 */
package app.assets;

public class ScaleTable {
    public static float [] scales = {
            1, 1.5f, 2, 3, 4, 8
    };
    public static int [] scaledSizes = {
             (int)(scales[0]*136), (int)(scales[1]*136), (int)(scales[2]*136), (int)(scales[3]*136), (int)(scales[4]*136), (int)(scales[5]*136)
    };
}
