// Stand-in for com.badlogic.gdx.utils.TimeUtils (obfuscated name s, final): static delegation.
package com.badlogic.gdx.utils;

public final class s {
    private s() {
    }

    public static long a(long nanos) { return TimeUtils.nanosToMillis(nanos); }

    public static long b() { return TimeUtils.nanoTime(); }
}
