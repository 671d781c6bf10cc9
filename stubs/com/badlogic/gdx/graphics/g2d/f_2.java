// Stand-in for com.badlogic.gdx.graphics.g2d.ParticleEffect (obfuscated name f_2); its emitters are g_2.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import java.io.BufferedReader;
import java.io.IOException;

public class f_2 extends ParticleEffect {
    public f_2() {
    }

    @Override
    protected ParticleEmitter newEmitter(BufferedReader reader) throws IOException { return new g_2(reader); }

    @Override
    protected ParticleEmitter newEmitter(ParticleEmitter emitter) { return new g_2(emitter); }

    /** getEmitters(), as a snapshot list of the same emitters. */
    public Emitters a() { return new Emitters(getEmitters()); }

    public void a(Batch batch, float delta) { draw(batch, delta); }

    public void a(float x, float y) { setPosition(x, y); }

    public void a(FileHandle effectFile, FileHandle imagesDir) { load(effectFile, imagesDir); }

    public boolean b() { return isComplete(); }

    public void c() { reset(); }

    public void d() { start(); }

    /** The emitter list; b is its size. */
    public static class Emitters extends Array<g_2> {
        public int b;

        Emitters(Array<ParticleEmitter> emitters) {
            super(emitters.size);
            for (ParticleEmitter emitter : emitters) add((g_2) emitter);
            b = size;
        }
    }
}
