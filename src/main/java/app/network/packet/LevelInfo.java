/*
 * Plain public fields that KryoNet serializes; radii, xs and ys travel only because int[] and
 * float[] are registered alongside it.
 */
package app.network.packet;

/**
 * Match settings, sent by the host once (startRound) and answered once by the client.
 */
public class LevelInfo {
    public int worldHeight;
    public float worldWidth;
    public boolean mode;
    public boolean wrap;
    public int[] radii;
    public float[] xs, ys;
    public float ast1X, ast2X, ast3X, ast4X, ast5X;
    public float ast1Y, ast2Y, ast3Y, ast4Y, ast5Y;
    public int ast1Size, ast2Size, ast3Size, ast4Size, ast5Size;
    /**
     * index1 to index4 request loadout parts, and the client's answer fills ammo, the part counts
     * and skin with what it decoded from them.
     */
    public int index1, index2, index3, index4;
    public int ammo, gunCount, eldCount, mittCount, topCount;
    public int skin;
    public int difficulty;
}
