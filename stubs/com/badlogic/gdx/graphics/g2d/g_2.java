// Stand-in for com.badlogic.gdx.graphics.g2d.ParticleEmitter (obfuscated name g_2); values come back as views.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;

public class g_2 extends ParticleEmitter {
    public g_2(BufferedReader reader) throws IOException {
        super(reader);
    }

    public g_2(ParticleEmitter emitter) {
        super(emitter);
    }

    public void a(boolean attached) { setAttached(attached); }

    public void b(boolean continuous) { setContinuous(continuous); }

    public void b(float x, float y) { setPosition(x, y); }

    public float i() { return getX(); }

    public float l() { return getY(); }

    public Scaled b() { return new Scaled(getAngle()); }

    public Scaled c() { return new Scaled(getLife()); }

    public Scaled h() { return new Scaled(getVelocity()); }

    public Scaled j() { return new Scaled(getXScale()); }

    public Ranged f() { return new Ranged(getYOffsetValue()); }

    public Ranged g() { return new Ranged(getXOffsetValue()); }

    /** View of ParticleEmitter.RangedNumericValue. */
    public static class Ranged {
        final RangedNumericValue value;

        Ranged(RangedNumericValue value) {
            this.value = value;
        }

        public void f(float low) { value.setLow(low); }

        public void b(float lowMax) { value.setLowMax(lowMax); }
    }

    /** View of ParticleEmitter.ScaledNumericValue. */
    public static class Scaled {
        final ScaledNumericValue value;

        Scaled(ScaledNumericValue value) {
            this.value = value;
        }

        public float b() { return value.getHighMax(); }

        public float c() { return value.getHighMin(); }

        public void c(float lowMax) { value.setLowMax(lowMax); }

        public void d(float lowMin) { value.setLowMin(lowMin); }

        public void g(float highMax) { value.setHighMax(highMax); }

        public void h(float highMin) { value.setHighMin(highMin); }
    }
}
