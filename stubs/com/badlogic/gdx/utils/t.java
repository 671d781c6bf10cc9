// Stand-in for com.badlogic.gdx.utils.Timer (obfuscated name t) and its Task (t.a_2).
package com.badlogic.gdx.utils;

public class t extends Timer {
    public void a() { clear(); }

    public Timer.Task a(Timer.Task task, float delaySeconds) { return scheduleTask(task, delaySeconds); }

    public void a(long delayMillis) { delay(delayMillis); }

    public boolean b() { return isEmpty(); }

    public void c() { start(); }

    public void d() { stop(); }

    /** Stand-in for Timer.Task. */
    public abstract static class a_2 extends Timer.Task {
    }
}
