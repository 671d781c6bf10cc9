/*
 * Moves one rocket through a wrapping rectangular play area, TELEPORT_WIDTH wide and 2*halfHeight
 * tall, using a 25-point outline sized by a width class of 1 to 4. Each update caps speed and
 * advances position by velocity times deltaTime. It also adds turnRate to spin and places the main
 * polygon plus four copies offset by one area width or height, so an outline straddling an edge
 * exists on both sides. The rocket counts as outside until update sees every vertex inside the
 * area, and the edge-zone queries return false until then. After that it teleports to the opposite
 * side once no vertex is inside and its box has fully passed an edge. respawn puts it outside
 * again with random size and motion, retrying while GameWorld reports a collision.
 */
package app.rocket;

import app.game.GameWorld;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

public class Rocket {
    //Random
    private Random random = new Random();
    /**
     * Used by respawn for the shield-timer check and the collision test.
     */
    private GameWorld game;


    /**
     * Counts recursive respawn attempts; the call that accepts a spot resets it to 0, so every
     * outermost respawn call starts from zero.
     */
    private float retries = 0;
    /**
     * width and length arrive as size classes and are stored times 10, so 2 gives a 20-unit box.
     * buildShape receives the raw class, and only classes 1 to 4 assign the polygons. turnRate is
     * kept as given until update clamps it.
     */
    public Rocket(GameWorld game, float x, float y, int width, int length, float halfHeight, float spawnWidth,
                  float velocityX, float velocityY, float turnRate) {
        this.width = width*10;
        this.game = game;
        this.turnRate = turnRate;

        this.halfHeight= halfHeight;
        this.spawnWidth = spawnWidth;
        this.length = length*10;
        hitCircle = new Circle();

        timer = new Timer();

        position = new Vector2(x, y);
        velocity = new Vector2(velocityX, velocityY);

        // The area is TELEPORT_WIDTH wide, the width by which update shifts the wrap points and
        // teleports.
        bounds = new Rectangle(0, 0, TELEPORT_WIDTH, 2 * halfHeight);

        // The wrap points must exist before buildShape runs, because it places each copy polygon
        // at one of them.
        wrapLeft = new Vector2(position);
        wrapLeft.x -= TELEPORT_WIDTH;
        wrapRight = new Vector2(position);
        wrapRight.x += TELEPORT_WIDTH;
        wrapDown = new Vector2(position);
        wrapDown.y -= 2 * halfHeight;
        wrapUp = new Vector2(position);
        wrapUp.y += 2 * halfHeight;


        buildShape(width);


        // Vertical segment along x = 0 reaching 1000 units past the top and bottom of the area,
        // tested by inLeftEdgeZone; the other three run along x = TELEPORT_WIDTH, y = 0 and y =
        // 2*halfHeight.
        leftEdgeMin = new Vector2(0, -1000);
        leftEdgeMax = new Vector2(0, 1000 + 2*halfHeight);

        rightEdgeMin = new Vector2(TELEPORT_WIDTH, -1000);
        rightEdgeMax = new Vector2(TELEPORT_WIDTH, 1000 + 2 * halfHeight);

        // Horizontal segments run from x = -1000 to 1272, that is 1000 past each side of the
        // 272-wide area.
        bottomEdgeMin = new Vector2(-1000, 0);
        bottomEdgeMax = new Vector2(1272, 0);

        topEdgeMin = new Vector2(-1000, 2*halfHeight);
        topEdgeMax = new Vector2(1272, 2*halfHeight);
    }

    /**
     * Assigns the main polygon and its four offset copies from a 25-point outline whose
     * coordinates span 0 to 10*width on both axes, matching the stored width, then sets scoreGoal.
     * For a width outside 1 to 4 no polygon is assigned. Each call creates new Polygon objects, so
     * references taken before a call stop following the rocket.
     */
    private void buildShape(float width) {
        if (width == 1) {
            // Exactly 25 points (50 floats); update reads indices 0 to 49 of the transformed
            // array, so changing the point count means changing every vertex check there too.
            float[] vertices = new float[]{
                    5, 0,
                    4, 0,
                    3, 1,
                    2, 1,
                    1, 2,
                    0, 3,
                    0, 5,

                    0, 6,
                    0, 7,
                    1, 8,
                    2, 9,
                    3, 10,
                    4, 10,
                    6, 10,
                    7, 10,
                    8, 9,
                    9, 8,
                    10, 7,
                    10, 6,
                    10, 5,
                    10, 3,
                    9, 2,
                    8, 1,
                    7, 1,
                    6, 0,
            };

            // shapeBelow follows wrapDown and shapeAbove follows wrapUp. update pairs them the same
            // way, so change both places together.
            shape = new Polygon(vertices);
            shape.setPosition(position.x, position.y);

            shapeLeft = new Polygon(vertices);
            shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);

            shapeRight = new Polygon(vertices);
            shapeRight.setPosition(wrapRight.x, wrapRight.y);

            shapeBelow = new Polygon(vertices);
            shapeBelow.setPosition(wrapDown.x, wrapDown.y);

            shapeAbove = new Polygon(vertices);
            shapeAbove.setPosition(wrapUp.x, wrapUp.y);

        } else if (width == 2) {
            // Another 25-point outline, spanning 0 to 20 on both axes.
            float[] vertices = new float[]{
                    10, 0,
                    8, 0,
                    5, 1,
                    3, 3,
                    2, 5,
                    0, 7,
                    0, 9,

                    0, 12,
                    1, 14,
                    2, 16,
                    4, 18,
                    6, 19,
                    9, 20,
                    11, 20,
                    14, 19,
                    16, 18,
                    18, 16,
                    19, 14,
                    20, 12,
                    20, 9,
                    20, 7,
                    18, 5,
                    17, 3,
                    15, 1,
                    12, 0,
            };

            shape = new Polygon(vertices);
            shape.setPosition(position.x, position.y);

            shapeLeft = new Polygon(vertices);
            shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);

            shapeRight = new Polygon(vertices);
            shapeRight.setPosition(wrapRight.x, wrapRight.y);

            shapeBelow = new Polygon(vertices);
            shapeBelow.setPosition(wrapDown.x, wrapDown.y);

            shapeAbove = new Polygon(vertices);
            shapeAbove.setPosition(wrapUp.x, wrapUp.y);
        }

        else if (width == 3) {
            // 25-point outline spanning 0 to 30 on both axes.
            float[] vertices = new float[]{
                    15, 0,
                    11, 0,
                    8, 2,
                    5, 4,
                    2, 7,
                    1, 10,
                    0, 14,

                    0, 18,
                    1, 21,
                    3, 25,
                    6, 27,
                    9, 29,
                    13, 30,
                    17, 30,
                    21, 29,
                    24, 27,
                    27, 25,
                    29, 21,
                    30, 18,
                    30, 14,
                    29, 10,
                    28, 7,
                    25, 4,
                    22, 2,
                    19, 0,
            };

            shape = new Polygon(vertices);
            shape.setPosition(position.x, position.y);

            shapeLeft = new Polygon(vertices);
            shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);

            shapeRight = new Polygon(vertices);
            shapeRight.setPosition(wrapRight.x, wrapRight.y);

            shapeBelow = new Polygon(vertices);
            shapeBelow.setPosition(wrapDown.x, wrapDown.y);

            shapeAbove = new Polygon(vertices);
            shapeAbove.setPosition(wrapUp.x, wrapUp.y);
        } else if (width == 4) {
            // 25-point outline spanning 0 to 40 on both axes.
            float[] vertices = new float[]{
                    20, 0,
                    15, 1,
                    10, 2,
                    6, 5,
                    3, 9,
                    1, 14,
                    0, 19,

                    0, 24,
                    2, 29,
                    5, 33,
                    8, 36,
                    13, 39,
                    17, 40,
                    23, 40,
                    27, 39,
                    32, 36,
                    35, 33,
                    38, 29,
                    40, 24,
                    40, 19,
                    39, 14,
                    37, 9,
                    34, 5,
                    30, 2,
                    25, 1,
            };

            shape = new Polygon(vertices);
            shape.setPosition(position.x, position.y);

            shapeLeft = new Polygon(vertices);
            shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);

            shapeRight = new Polygon(vertices);
            shapeRight.setPosition(wrapRight.x, wrapRight.y);

            shapeBelow = new Polygon(vertices);
            shapeBelow.setPosition(wrapDown.x, wrapDown.y);

            shapeAbove = new Polygon(vertices);
            shapeAbove.setPosition(wrapUp.x, wrapUp.y);
        }

        // Maps the width class to a score threshold: 1 gives 500, 2 gives 1200, 3 gives 3000, 4
        // gives 8000, anything else 10000000.
        scoreGoal = (width == 1) ? 500 : (width == 2) ? 1200 : (width == 3) ? 3000 : (width == 4) ? 8000 : 10000000;

    }



    /**
     * Starts as a zero vector, so restoreVelocity before any saveVelocity sets the speed to zero.
     */
    private Vector2 savedVelocity = new Vector2();
    /**
     * Rebuilt by every update from position and width.
     */
    private Circle hitCircle;
    /**
     * The play area anchored at the origin; vertex tests against it decide both first entry and
     * wrapping.
     */
    private Rectangle bounds;
    private Timer timer;
    private Vector2 position;
    private Vector2 velocity;
    public float turnRate;
    private float spawnWidth, halfHeight;
    /**
     * False after respawn. It becomes true once update finds all 25 vertices inside bounds, which
     * switches update from loose re-entry placement to edge teleporting and enables the edge-zone
     * queries.
     */
    private boolean beenInside = false;

    /**
     * Main outline at position, read directly by other code.
     */
    public Polygon shape;
    /**
     * Copies one area width left and right or one area height below and above the main outline.
     */
    public Polygon shapeLeft, shapeRight, shapeBelow, shapeAbove;

    /**
     * Recomputed from position in every update and after each teleport; the getters hand out these
     * same objects.
     */
    private Vector2 wrapLeft,wrapRight,wrapDown,wrapUp;

    /**
     * Size in world units, class times 10. respawn makes length equal width, while the outline
     * always spans width by width.
     */
    private int width, length;

    /**
     * Running sum of turnRate, added once per update call without scaling by deltaTime; nothing in
     * this class wraps it into a range.
     */
    private float spin;

    private Vector2 leftEdgeMin, leftEdgeMax;
    private Vector2 rightEdgeMin, rightEdgeMax;
    private Vector2 bottomEdgeMin, bottomEdgeMax;
    private Vector2 topEdgeMin, topEdgeMax;

    public float scoreGoal;
    
    /**
     * Horizontal size of the play area and the shift used for the left and right copies and
     * teleports.
     */
    private static final float TELEPORT_WIDTH = 272f;
    /**
     * Upper bound on recursive respawn attempts.
     */
    private static final float MAX_RETRIES = 30f;
    /**
     * respawn divides its random integer turn rate by this, giving -2.0 to 1.9.
     */
    private static final float TURN_SCALER = 10f;

    /**
     * Speed cap applied at the start of update.
     */
    private static final float MAX_VELOCITY = 230f;



    /**
     * Reverses the heading with some jitter: nextInt(20)+170 rotates velocity by 170 to 189
     * degrees and keeps its length.
     */
    public void onHit() {
        System.out.println("Hit detected");
        velocity.rotateDeg(random.nextInt(20)+170);

    }

    /**
     * Stored as given; update clamps it to -10..10 before adding it to spin.
     */
    public void setTurnRate(float turnRate) {
        this.turnRate = turnRate;
    }
    /**
     * A speed above MAX_VELOCITY stays until the next update scales it down.
     */
    public void setVelocity(float velocityX, float velocityY) {
        this.velocity.x = velocityX;
        this.velocity.y = velocityY;
    }
    /**
     * libGDX Timer.delay pushes the timer's scheduled tasks back by delta milliseconds, then start
     * resumes it; resetTimer stops it again.
     */
    public void updateTimer(long delta) {
        timer.delay(delta);
        timer.start();
    }
    /**
     * Shifts only position; the hit circle, wrap points and polygons catch up on the next update.
     */
    public void move(Vector2 delta) {
        position.x += delta.x;
        position.y += delta.y;

    }

    /**
     * Setting true skips the all-vertices-inside entry check; setting false returns update to
     * re-entry placement.
     */
    public void setBeenInside(boolean beenInside) {
        this.beenInside = beenInside;
    }

    /**
     * Returns the live circle, which update overwrites on every call.
     */
    public Circle getHitCircle() {
        return this.hitCircle;
    }


    /**
     * Advances one frame and keeps the outline and its copies in step with position, then handles
     * entry or wrapping. The polygons are positioned before vertices is read, so the inside tests
     * see this frame's position.
     */
    public void update(float deltaTime) {

        // Compares squared speeds so the square root is taken only when clamping; e.g. velocity
        // (300, 400) has speed 500 and is scaled by 230/500 = 0.46 to (138, 184).
        float velocitySq = velocity.x * velocity.x + velocity.y * velocity.y;
        if (velocitySq > MAX_VELOCITY*MAX_VELOCITY) {
            float scale = MAX_VELOCITY / (float)Math.sqrt(velocitySq);
            velocity.scl(scale);
        }


        // Works on a copy so scaling by deltaTime leaves the stored velocity unchanged.
        Vector2 step = velocity.cpy();
        step.scl(deltaTime);
        position.add(step);

        if (turnRate > 10) {
            turnRate = 10;
        }
        if (turnRate < -10) {
            turnRate = -10;
        }

        spin += turnRate;

        // Circle centred on the outline's box with radius one less than half the width; e.g. width
        // 20 at (100, 50) gives centre (110, 60) and radius 9.
        hitCircle.set(position.x + width / (float) 2, position.y + length / (float) 2, width / (float) 2 - 1);


        // Each copy sits one area width or height from position; the same block is repeated after
        // every teleport below.
        wrapLeft.set(position);
        wrapLeft.x -= TELEPORT_WIDTH;
        wrapRight.set(position);
        wrapRight.x += TELEPORT_WIDTH;
        wrapDown.set(position);
        wrapDown.y -= 2 * halfHeight;
        wrapUp.set(position);
        wrapUp.y += 2 * halfHeight;

        shape.setPosition(position.x, position.y);
        shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);
        shapeRight.setPosition(wrapRight.x, wrapRight.y);
        shapeBelow.setPosition(wrapDown.x, wrapDown.y);
        shapeAbove.setPosition(wrapUp.x, wrapUp.y);

        // Fetched once; the teleport branches move the polygons, but all four checks below keep
        // testing this array, which is not fetched again.
        float[] vertices = shape.getTransformedVertices();



        // Once the rocket has entered the play area, it is moved to the opposite side
        // only when none of its vertices is inside the bounds any more
        if (beenInside) {
            // Any vertex still inside blocks the teleport. Otherwise a box lying fully left of x =
            // 0 moves right by TELEPORT_WIDTH, landing where shapeRight was; e.g. width 20 at x =
            // -25 gives x + width = -5, so x becomes 247.
            if ((bounds.contains(vertices[0], vertices[1]) || bounds.contains(vertices[2], vertices[3]) || bounds.contains(vertices[4], vertices[5])
                    || bounds.contains(vertices[6], vertices[7]) || bounds.contains(vertices[8], vertices[9]) || bounds.contains(vertices[10], vertices[11])
                    || bounds.contains(vertices[12], vertices[13]) || bounds.contains(vertices[14], vertices[15]) || bounds.contains(vertices[16], vertices[17])
                    || bounds.contains(vertices[18], vertices[19])|| bounds.contains(vertices[20], vertices[21]) || bounds.contains(vertices[22], vertices[23])
                    || bounds.contains(vertices[24], vertices[25])|| bounds.contains(vertices[26], vertices[27])|| bounds.contains(vertices[28], vertices[29])
                    || bounds.contains(vertices[30], vertices[31])|| bounds.contains(vertices[32], vertices[33]) || bounds.contains(vertices[34], vertices[35])
                    || bounds.contains(vertices[36], vertices[37]) || bounds.contains(vertices[38], vertices[39]) || bounds.contains(vertices[40], vertices[41])
                    || bounds.contains(vertices[42], vertices[43]) || bounds.contains(vertices[44], vertices[45]) || bounds.contains(vertices[46], vertices[47])
                    || bounds.contains(vertices[48], vertices[49])
            )) {

            } else if (position.x + width < 0){
                position.x = position.x + TELEPORT_WIDTH;
                wrapLeft.set(position);
                wrapLeft.x -= TELEPORT_WIDTH;
                wrapRight.set(position);
                wrapRight.x += TELEPORT_WIDTH;
                wrapDown.set(position);
                wrapDown.y -= 2 * halfHeight;
                wrapUp.set(position);
                wrapUp.y += 2 * halfHeight;
                shape.setPosition(position.x, position.y);
                shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);
                shapeRight.setPosition(wrapRight.x, wrapRight.y);
                shapeBelow.setPosition(wrapDown.x, wrapDown.y);
                shapeAbove.setPosition(wrapUp.x, wrapUp.y);
                System.out.println("TELEPORTED ROCKET R");
            }
            // Mirror case: no vertex inside and x beyond TELEPORT_WIDTH means the box is wholly
            // right of the area, so it moves left by one area width onto the former shapeLeft
            // spot.
            if (bounds.contains(vertices[0], vertices[1]) || bounds.contains(vertices[2], vertices[3]) || bounds.contains(vertices[4], vertices[5])
                    || bounds.contains(vertices[6], vertices[7]) || bounds.contains(vertices[8], vertices[9]) || bounds.contains(vertices[10], vertices[11])
                    || bounds.contains(vertices[12], vertices[13]) || bounds.contains(vertices[14], vertices[15]) || bounds.contains(vertices[16], vertices[17])
                    || bounds.contains(vertices[18], vertices[19])|| bounds.contains(vertices[20], vertices[21]) || bounds.contains(vertices[22], vertices[23])
                    || bounds.contains(vertices[24], vertices[25])|| bounds.contains(vertices[26], vertices[27])|| bounds.contains(vertices[28], vertices[29])
                    || bounds.contains(vertices[30], vertices[31])|| bounds.contains(vertices[32], vertices[33]) || bounds.contains(vertices[34], vertices[35])
                    || bounds.contains(vertices[36], vertices[37]) || bounds.contains(vertices[38], vertices[39]) || bounds.contains(vertices[40], vertices[41])
                    || bounds.contains(vertices[42], vertices[43]) || bounds.contains(vertices[44], vertices[45]) || bounds.contains(vertices[46], vertices[47])
                    || bounds.contains(vertices[48], vertices[49])
            )
            {
            } else if (position.x > TELEPORT_WIDTH){
                position.x = position.x - TELEPORT_WIDTH;
                wrapLeft.set(position);
                wrapLeft.x -= TELEPORT_WIDTH;
                wrapRight.set(position);
                wrapRight.x += TELEPORT_WIDTH;
                wrapDown.set(position);
                wrapDown.y -= 2 * halfHeight;
                wrapUp.set(position);
                wrapUp.y += 2 * halfHeight;
                shape.setPosition(position.x, position.y);
                shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);
                shapeRight.setPosition(wrapRight.x, wrapRight.y);
                shapeBelow.setPosition(wrapDown.x, wrapDown.y);
                shapeAbove.setPosition(wrapUp.x, wrapUp.y);
                System.out.println("TELEPORTED ROCKET L");
            }
            // Below the area: a box fully under y = 0 moves up by 2*halfHeight, to where
            // shapeAbove was.
            if (bounds.contains(vertices[0], vertices[1]) || bounds.contains(vertices[2], vertices[3]) || bounds.contains(vertices[4], vertices[5])
                    || bounds.contains(vertices[6], vertices[7]) || bounds.contains(vertices[8], vertices[9]) || bounds.contains(vertices[10], vertices[11])
                    || bounds.contains(vertices[12], vertices[13]) || bounds.contains(vertices[14], vertices[15]) || bounds.contains(vertices[16], vertices[17])
                    || bounds.contains(vertices[18], vertices[19])|| bounds.contains(vertices[20], vertices[21]) || bounds.contains(vertices[22], vertices[23])
                    || bounds.contains(vertices[24], vertices[25])|| bounds.contains(vertices[26], vertices[27])|| bounds.contains(vertices[28], vertices[29])
                    || bounds.contains(vertices[30], vertices[31])|| bounds.contains(vertices[32], vertices[33]) || bounds.contains(vertices[34], vertices[35])
                    || bounds.contains(vertices[36], vertices[37]) || bounds.contains(vertices[38], vertices[39]) || bounds.contains(vertices[40], vertices[41])
                    || bounds.contains(vertices[42], vertices[43]) || bounds.contains(vertices[44], vertices[45]) || bounds.contains(vertices[46], vertices[47])
                    || bounds.contains(vertices[48], vertices[49])
            ){
            } else if (position.y + length < 0){
                position.y = position.y + (2 * halfHeight);
                wrapLeft.set(position);
                wrapLeft.x -= TELEPORT_WIDTH;
                wrapRight.set(position);
                wrapRight.x += TELEPORT_WIDTH;
                wrapDown.set(position);
                wrapDown.y -= 2 * halfHeight;
                wrapUp.set(position);
                wrapUp.y += 2 * halfHeight;
                shape.setPosition(position.x, position.y);
                shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);
                shapeRight.setPosition(wrapRight.x, wrapRight.y);
                shapeBelow.setPosition(wrapDown.x, wrapDown.y);
                shapeAbove.setPosition(wrapUp.x, wrapUp.y);
                System.out.println("TELEPORTED ROCKET D");
            }


            // Above the area: position.y beyond 2*halfHeight moves down by the same height, onto
            // the former shapeBelow spot.
            if ((bounds.contains(vertices[0], vertices[1]) || bounds.contains(vertices[2], vertices[3]) || bounds.contains(vertices[4], vertices[5])
                    || bounds.contains(vertices[6], vertices[7]) || bounds.contains(vertices[8], vertices[9]) || bounds.contains(vertices[10], vertices[11])
                    || bounds.contains(vertices[12], vertices[13]) || bounds.contains(vertices[14], vertices[15]) || bounds.contains(vertices[16], vertices[17])
                    || bounds.contains(vertices[18], vertices[19])|| bounds.contains(vertices[20], vertices[21]) || bounds.contains(vertices[22], vertices[23])
                    || bounds.contains(vertices[24], vertices[25])|| bounds.contains(vertices[26], vertices[27])|| bounds.contains(vertices[28], vertices[29])
                    || bounds.contains(vertices[30], vertices[31])|| bounds.contains(vertices[32], vertices[33]) || bounds.contains(vertices[34], vertices[35])
                    || bounds.contains(vertices[36], vertices[37]) || bounds.contains(vertices[38], vertices[39]) || bounds.contains(vertices[40], vertices[41])
                    || bounds.contains(vertices[42], vertices[43]) || bounds.contains(vertices[44], vertices[45]) || bounds.contains(vertices[46], vertices[47])
                    || bounds.contains(vertices[48], vertices[49])
            )){
            } else if (position.y > (2 * halfHeight)){
                position.y = position.y - (2 * halfHeight);
                wrapLeft.set(position);
                wrapLeft.x -= TELEPORT_WIDTH;
                wrapRight.set(position);
                wrapRight.x += TELEPORT_WIDTH;
                wrapDown.set(position);
                wrapDown.y -= 2 * halfHeight;
                wrapUp.set(position);
                wrapUp.y += 2 * halfHeight;
                shape.setPosition(position.x, position.y);
                shapeLeft.setPosition(wrapLeft.x, wrapLeft.y);
                shapeRight.setPosition(wrapRight.x, wrapRight.y);
                shapeBelow.setPosition(wrapDown.x, wrapDown.y);
                shapeAbove.setPosition(wrapUp.x, wrapUp.y);
                System.out.println("TELEPORTED ROCKET U");
            }
        } else {
            // Before entry only a fully contained outline counts; the && chain needs all 25
            // vertices inside bounds.
            if (bounds.contains(vertices[0], vertices[1]) && bounds.contains(vertices[2], vertices[3]) && bounds.contains(vertices[4], vertices[5])
                    && bounds.contains(vertices[6], vertices[7]) && bounds.contains(vertices[8], vertices[9]) && bounds.contains(vertices[10], vertices[11])
                    && bounds.contains(vertices[12], vertices[13]) && bounds.contains(vertices[14], vertices[15]) && bounds.contains(vertices[16], vertices[17])
                    && bounds.contains(vertices[18], vertices[19])&& bounds.contains(vertices[20], vertices[21]) && bounds.contains(vertices[22], vertices[23])
                    && bounds.contains(vertices[24], vertices[25])&& bounds.contains(vertices[26], vertices[27])&& bounds.contains(vertices[28], vertices[29])
                    && bounds.contains(vertices[30], vertices[31])&& bounds.contains(vertices[32], vertices[33]) && bounds.contains(vertices[34], vertices[35])
                    && bounds.contains(vertices[36], vertices[37]) && bounds.contains(vertices[38], vertices[39]) && bounds.contains(vertices[40], vertices[41])
                    && bounds.contains(vertices[42], vertices[43]) && bounds.contains(vertices[44], vertices[45]) && bounds.contains(vertices[46], vertices[47])
                    && bounds.contains(vertices[48], vertices[49])
            ) {
                beenInside = true;
                System.out.println("beenInside = true");
            } else {
                // Until entry, a rocket that drifts off is placed just beyond the opposite edge
                // instead of being shifted by the area size; e.g. width 30 at x = -60 is below -30
                // and goes to x = 272. Because -width is not less than -width, a rocket just moved
                // to -width is not sent straight back by the next check.
                if (position.x > TELEPORT_WIDTH){
                    position.x = -width;
                }
                if (position.x < -width){
                    position.x = TELEPORT_WIDTH;
                }
                // Same for y: under -length it goes to the top edge at 2*halfHeight, and above
                // 2*halfHeight it goes to -length.
                if (position.y < -length){
                    position.y = (2 * halfHeight);
                }
                if (position.y > (2 * halfHeight)){
                    position.y = -length;
                }
            }
        }
    }

    /**
     * False until the rocket has entered; afterwards true when the main outline crosses the
     * segment along y = 2*halfHeight. The other three edge queries follow the same rule with their
     * own segments.
     */
    public  boolean inTopEdgeZone() {
        if (beenInside) {
            return Intersector.intersectSegmentPolygon(topEdgeMin, topEdgeMax, shape);
        }
        return false;
    }

    public float getLength() {
        return length;
    }

    /**
     * Tests the segment along x = 0.
     */
    public  boolean inLeftEdgeZone() {
        if (beenInside) {
            return Intersector.intersectSegmentPolygon(leftEdgeMin, leftEdgeMax, shape);
        }
        return false;
    }

    /**
     * Returns the live vector that update overwrites, so callers must copy it to keep a value.
     */
    public Vector2 getWrapUp() {
        return wrapUp;
    }

    public Vector2 getWrapLeft() {
        return wrapLeft;
    }

    public Vector2 getWrapRight() {
        return wrapRight;
    }

    public Vector2 getWrapDown() {
        return wrapDown;
    }

    /**
     * Tests the segment along x = TELEPORT_WIDTH.
     */
    public  boolean inRightEdgeZone() {
        if (beenInside) {
            return Intersector.intersectSegmentPolygon(rightEdgeMin, rightEdgeMax, shape);
        }
        return false;
    }

    public float getTurnRate() {
        return turnRate;
    }

    public float getSpin() {
        return spin;
    }

    /**
     * Tests the segment along y = 0.
     */
    public boolean inBottomEdgeZone() {
        if (beenInside) {
            return Intersector.intersectSegmentPolygon(bottomEdgeMin, bottomEdgeMax, shape);
        }
        return false;
    }

    public float getVelocityX() {
        return velocity.x;
    }
    public float getVelocityY() {
        return velocity.y;
    }

    /**
     * World-unit width, the class times 10.
     */
    public float getWidth() {
        return width;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }


    public void resetTimer() {
        timer.stop();
    }

    /**
     * Puts the rocket back outside with a fresh random size, speed and spin. It then asks
     * GameWorld whether the new spot collides and, if so, calls itself again, up to MAX_RETRIES
     * extra times. After that the last spot is kept even if it collides.
     */
    public void respawn() {
        beenInside = false;
        // offsetRespawn is 10 to 39, so a left spawn has x from -79 to -50. The y bound is
        // (int)halfHeight*2, which truncates before doubling: 100.7 gives 200. A halfHeight below
        // 1 yields a bound of 0, which Random.nextInt rejects.
        int offsetRespawn = random.nextInt(30)+10;
        if (random.nextInt(2) == 0) {
            position.x = -offsetRespawn-40;
            position.y = random.nextInt((int)halfHeight*2);
        } else {
            // Bottom spawn: y = -40 and x in [0, 2*spawnWidth), truncated the same way.
            position.y = -40;
            position.x = random.nextInt((int)spawnWidth*2);
        }

        // Each component ranges from -30 to 29; the turn rate -20 to 19 divided by TURN_SCALER
        // ranges from -2.0 to 1.9.
        velocity.x =  random.nextInt(60)-30;
        velocity.y =  random.nextInt(60)-30;
        turnRate = random.nextInt(40)-20;
        turnRate = turnRate / TURN_SCALER;

        // The local width is the class 1 to 4 that buildShape needs, while the field gets the
        // world size. The wrap points still hold the previous spot here, so the four copies stay
        // there until the next update.
        int width = (random.nextInt(4) + 1);
        this.width = width * 10;
        this.length = this.width;

        buildShape(width);

        // While the game's shield timer is not empty, new motion is one fifth as fast; e.g. (25,
        // -10) becomes (5, -2).
        if (!this.game.getShieldTimer().isEmpty()) {
            velocity.x /= 5;
            velocity.y /= 5;
            turnRate /= 5;
        }


        // retries is a field, so it counts across the recursion, and the call that finally accepts
        // a spot resets it to 0.
        if(this.game.collidesWith(this) && (retries < MAX_RETRIES)){
            retries++;
            respawn();
        } else {
            retries = 0;
        }
    }

    /**
     * Keeps the current heading but takes the saved speed: current (0, 10) at 90 degrees with
     * saved (30, 40), length 50, gives about (0, 50).
     */
    public void restoreVelocity() {
        if (savedVelocity != null) {
            float angle = velocity.angleDeg();
            velocity = savedVelocity.cpy();
            velocity.setAngleDeg(angle);
        }
    }

    /**
     * Stores a copy, so later changes to velocity do not alter the saved value.
     */
    public void saveVelocity() {
        savedVelocity = velocity.cpy();
    }
}
