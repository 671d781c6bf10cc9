// Stands in for com.badlogic.gdx.graphics.Color (the static constants the code reads).
package b.c.a.t;

import com.badlogic.gdx.graphics.Color;

public class b_2 extends Color {
    public static final b_2 e = new b_2(Color.BLACK);
    public static final b_2 h = new b_2(Color.BLUE);
    public static final b_2 t = new b_2(Color.YELLOW);
    public static final b_2 E = new b_2(Color.PINK);

    private b_2(Color color) {
        super(color);
    }
}
