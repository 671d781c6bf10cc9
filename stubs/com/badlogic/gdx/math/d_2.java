// Stand-in for com.badlogic.gdx.math.MathUtils (obfuscated name d_2, final): static delegation.
package com.badlogic.gdx.math;

public final class d_2 {
    private d_2() {
    }

    public static float b(float degrees) { return MathUtils.cosDeg(degrees); }

    public static float e(float degrees) { return MathUtils.sinDeg(degrees); }
}
