// Stand-in for com.badlogic.gdx.math.Intersector (obfuscated name c_2, final): static delegation.
package com.badlogic.gdx.math;

public final class c_2 {
    private c_2() {
    }

    public static boolean a(Polygon p1, Polygon p2) {
        return Intersector.overlapConvexPolygons(p1, p2);
    }

    /** The real call writes the normal into m.a (the same object) and the depth, copied into m.b. */
    public static boolean a(Polygon p1, Polygon p2, a_2 m) {
        m.normal = m.a;
        boolean overlaps = Intersector.overlapConvexPolygons(p1, p2, m);
        if (overlaps) m.b = m.depth;
        return overlaps;
    }

    public static boolean a(Vector2 p1, Vector2 p2, Polygon polygon) {
        return Intersector.intersectSegmentPolygon(p1, p2, polygon);
    }

    /** Stand-in for Intersector.MinimumTranslationVector: a = normal, b = depth. */
    public static class a_2 extends Intersector.MinimumTranslationVector {
        public j a = new j();
        public float b;
    }
}
