/*
 * A KryoNet message whose missile lists run in parallel: index i of px, py, vx, vy and killed
 * describes one missile.
 */
package app.network.packet;

import java.util.ArrayList;

/**
 * Per-frame state: the host sends both rockets and all missiles, the client sends its angle and
 * shot count.
 */
public class PlayerSync {
    public float angle;
    public int tick;
    public float x1, y1, x2, y2, x3, y3, x4, y4;
    public float speed1, speed2;
    public int count1, count2;
    public ArrayList<Float> px, py, vx, vy;
    public ArrayList<Boolean> killed;
}
