/*
 * Simulates a rocket in a wrapping play area that is twice ScaleTable.scaledSizes[sizeIndex] wide
 * and screenHeight tall. The constructor turns the part levels into health, turn rate, speed cap,
 * mass and thrust through Balance, and builds six polygons from one five-point outline. Input
 * methods such as aimAt, startTurningLeft, startTurningRight and stopTurning only set flags.
 * updatePhysics, or the lighter step and update, reads those flags each frame to change the angle.
 * updatePhysics also moves the position, adds an optional pull from the asteroids list, re-places
 * the polygons and shifts the rocket by one width or height when shapeFront leaves the area.
 */
package app.rocket;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.math.Polygon;
import app.assets.Balance;
import app.assets.ScaleTable;

import java.util.ArrayList;

public class Rocket2 {

    //physics instance variables
    private Vector2 position;
    /**
     * Copy of position taken at the start of each updatePhysics call, restored when that call
     * yields a NaN coordinate.
     */
    private Vector2 previousPosition;
    private Vector2 velocity;
    /**
     * Its length is fixed in the constructor; updatePhysics only turns it to the current angle,
     * and its length times delta also caps the asteroid pull.
     */
    private Vector2 thrust;
    /**
     * Indexes ScaleTable.scaledSizes; twice that entry is the play width used by bounds, the
     * limits and the edges. The constructor reads it before anything can assign it, so
     * construction always uses index 0.
     */
    public int sizeIndex;

    public int engineLevel;
    public int wingLevel;
    public int bodyType;
    public int speedLevel;
    public int finType;

    public float health;

    public float maxHealth;

    private float speedCap;
    private boolean thrustEnabled;

    private float angle;
    private float turnRate;
    /**
     * Turning changes angle only while this is 0; the constructor sets 1 when the turn rate is 0,
     * which blocks both turn directions.
     */
    private int turnState;

    public float mass;

    //aiming assist
    public boolean gravityEnabled;
    /**
     * Aim point stored by aimAt and read on each update, step or updatePhysics call while aimed is
     * true.
     */
    private float targetX;
    private float targetY;
    public boolean isLocked = false;
    /**
     * Asteroids that pull the rocket in updatePhysics while gravityEnabled is true; an empty list
     * adds no force.
     */
    public ArrayList<Asteroid> asteroids = new ArrayList<Asteroid>();

    //body
    private Polygon shapeMain;
    private Polygon shapeFront;
    private Polygon shapeLeft;
    private Polygon shapeRight;
    private Polygon shapeBack;
    private Polygon shapeTail;
    /**
     * Scratch vectors reused by the aim code in update, step and updatePhysics.
     */
    private Vector2 aimVector;
    private Vector2 shapeCenter;

    //collisions
    private Vector2 leftLimit;
    private Vector2 rightLimit;
    private Vector2 bottomLimit;
    private Vector2 topLimit;
    /**
     * Play area from (0, 0) to (width, screenHeight), used by the wrap test in updatePhysics.
     */
    private Rectangle bounds;

    //authority
    private boolean turningLeft;
    private boolean turningRight;
    private boolean aimed;

    //edges
    private Vector2 leftEdgeMin;
    private Vector2 leftEdgeMax;
    private Vector2 rightEdgeMin;
    private Vector2 rightEdgeMax;
    private Vector2 bottomEdgeMin;
    private Vector2 bottomEdgeMax;
    private Vector2 topEdgeMin;
    private Vector2 topEdgeMax;

    //physics world wrapping
    private float screenHeight;

    public Rocket2(float screenHeight, Vector2 position, float angle, int engineLevel, int wingLevel, int bodyType, int speedLevel, int finType)
    {
        this.engineLevel = engineLevel;
        this.wingLevel = wingLevel;
        this.bodyType = bodyType;
        this.speedLevel = speedLevel;
        this.finType = finType;

        System.out.println("screenHeight: " + screenHeight);

        // Width is twice scaledSizes[sizeIndex]; for example, an entry of 200 gives an area 400
        // wide.
        bounds = new Rectangle(0, 0, ScaleTable.scaledSizes[sizeIndex] * 2, screenHeight);
        aimVector = new Vector2(0,0);
        shapeCenter = new Vector2(0,0);
        turnState = 0;
        this.screenHeight = screenHeight;
        // health gates updatePhysics and both startTurning methods. A value of 0 or less freezes
        // movement and ignores turn requests.
        maxHealth = health = Balance.healthForLevel(bodyType);
        turnRate = Balance.turnRateForLevel(wingLevel);
        // A zero turn rate parks turnState at 1 so neither turning branch runs; angle then changes
        // only through aiming or setAngle.
        if(turnRate == 0) turnState = 1;
        speedCap = Balance.topSpeedForLevel(speedLevel);
        mass = Balance.massForLevels(speedLevel, bodyType, wingLevel);
        thrustEnabled = true;
        this.angle = angle;
        velocity = new Vector2(0,0);
        // Velocity starts at (0, 0), since scaling a zero vector leaves it zero; speed then builds
        // up from thrust.
        velocity.scl(Balance.topSpeedForLevel(speedLevel) * -1, Balance.topSpeedForLevel(speedLevel));
        thrust = new Vector2(0, Balance.thrustForLevel(engineLevel));
        // Lighter rockets get more thrust: with maxMass 12 and mass 8, the thrust length grows by
        // a factor of 1.5.
        thrust.scl(Balance.maxMass() / mass);

        // The position is copied, so this rocket does not move the caller's vector; the limits
        // below start from the same point.
        this.position = new Vector2(position);
        leftLimit = new Vector2(position);
        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
        rightLimit = new Vector2(position);
        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
        bottomLimit = new Vector2(position);
        bottomLimit.y -= screenHeight;
        topLimit = new Vector2(position);
        topLimit.y += screenHeight;

        // Five points: a nose at (4.5, 0) and a body 9 wide whose far end lies at y = 23, so in
        // local coordinates the nose points toward negative y.
        float[] triSmall = new float[] {4.5f, 0, 0, 5, 0, 23, 9, 23, 9, 5};
        float[] outline = triSmall;
        // Body types 4 and 6 stretch the body to 3 + 20 * Balance.sizeFactor; every other value,
        // including ones not listed, keeps triSmall.
        if(bodyType == 0 || bodyType == 1 || bodyType == 2 || bodyType == 3 || bodyType == 5) outline = triSmall;
        if(bodyType == 4 || bodyType == 6) outline = new float[] {4.5f, 0, 0,       5,       0,      3 + (20 * Balance.sizeFactor),      9,      3 + (20 * Balance.sizeFactor),      9,      5};;
        shapeMain = new Polygon(outline);
        // shapeMain rotates about (5, typeFactor(bodyType)), while the other five polygons rotate
        // about (5, 25).
        shapeMain.setOrigin(5f, Balance.typeFactor(bodyType));
        shapeMain.setPosition(this.position.x, this.position.y);
        shapeFront = new Polygon(outline);
        shapeFront.setOrigin(5f, 25f);
        shapeFront.setPosition(this.position.x, this.position.y);
        shapeLeft = new Polygon(outline);
        shapeLeft.setOrigin(5f, 25f);
        shapeLeft.setPosition(this.position.x, this.position.y);
        shapeRight = new Polygon(outline);
        shapeRight.setOrigin(5f, 25f);
        shapeRight.setPosition(this.position.x, this.position.y);
        shapeBack = new Polygon(outline);
        shapeBack.setOrigin(5f, 25f);
        shapeBack.setPosition(this.position.x, this.position.y);
        shapeTail = new Polygon(outline);
        shapeTail.setOrigin(5f, 25f);
        shapeTail.setPosition(this.position.x, this.position.y);

        //movement
        turningRight = false;
        turningLeft = false;
        aimed = false;

        //edges
        leftEdgeMin = new Vector2(0, -1000);
        leftEdgeMax = new Vector2(0, 1000 + screenHeight);
        rightEdgeMin = new Vector2(ScaleTable.scaledSizes[sizeIndex]*2, -1000);
        rightEdgeMax = new Vector2(ScaleTable.scaledSizes[sizeIndex]*2, 1000 + screenHeight);
        bottomEdgeMin = new Vector2(-1000,0);
        bottomEdgeMax = new Vector2((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,0);
        topEdgeMin = new Vector2(-1000,screenHeight);
        topEdgeMax = new Vector2((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,screenHeight);

    }

    /**
     * Aims and turns only; unlike step and updatePhysics, it neither moves the rocket nor
     * re-places the polygons, so the new angle reaches the shapes only after one of those runs.
     */
    public void update(float delta)
    {
        if(aimed)
        {
            aimVector.set(targetX, targetY);
            // Midpoint of the third and fourth transformed points, the two corners at the body's
            // far end; unrotated, that is position plus (4.5, 23) for triSmall. It reads the shape
            // as it was last placed.
            shapeCenter.set(shapeMain.getTransformedVertices()[4] + ((shapeMain.getTransformedVertices()[6] - shapeMain.getTransformedVertices()[4]) / 2f), shapeMain.getTransformedVertices()[5] + ((shapeMain.getTransformedVertices()[7] - shapeMain.getTransformedVertices()[5]) / 2f));
            aimVector.sub(shapeCenter);
            // angleDeg gives the direction from that point to the target in degrees,
            // counterclockwise from +x, the same convention thrust.setAngleDeg uses.
            angle = aimVector.angleDeg();
        }
        if(turningLeft)
        {
            // Aiming runs first, so a turn is added on top of an aimed angle, and with both turn
            // flags set the two turns cancel. For example, turnRate 90 and delta 0.016 turn the
            // rocket 1.44 degrees per call.
            if(turnState == 0) angle -= turnRate * delta;
            else if(turnState == 2) turnState -= turnRate * 2f * delta;
        }
        if(turningRight)
        {
            if(turnState == 0) angle += turnRate * delta;
            else if(turnState == 2) turnState += turnRate * 2f * delta;
        }
    }

    /**
     * Only stores the target; each later update, step or updatePhysics call turns the rocket
     * toward it until stopTurning clears aimed.
     */
    public void aimAt(float x, float y)
    {
        aimed = true;
        targetX = x;
        targetY = y;
    }

    /**
     * Shifts position in place; the polygons and limits follow only on the next step or
     * updatePhysics call.
     */
    public void move(Vector2 offset)
    {
        this.position.add(offset);
    }

    /**
     * True when shapeFront crosses the line y = screenHeight anywhere from 1000 units left of the
     * area to 1000 units past its right side.
     */
    public boolean isAtTopEdge()
    {
        if(Intersector.intersectSegmentPolygon(topEdgeMin, topEdgeMax, shapeFront)) return true;
        return false;
    }

    public float getHealth() {return health;}

    public void setAngle(float angle)
    {
        this.angle = angle;
    }

    /**
     * Only x is tested for NaN. The caller's vector is stored as it is, not copied, so later
     * changes to it move the rocket.
     */
    public void setPositionIfValid(Vector2 position)
    {
        if (!Float.isNaN(position.x)) {
            this.position = position;
        }
    }


    /**
     * Re-places the rocket at its current position without moving it: it refreshes the limits,
     * aims, turns, then sets every polygon.
     */
    public void step(float delta)
    {
        leftLimit.set(position);
        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
        rightLimit.set(position);
        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
        bottomLimit.set(position);
        bottomLimit.y -= screenHeight;
        topLimit.set(position);
        topLimit.y += screenHeight;

        if(aimed)
        {
            aimVector.set(targetX, targetY);
            // Uses a fixed offset from position that ignores rotation, unlike the
            // transformed-vertex midpoint used in update and updatePhysics.
            shapeCenter.set(position.x + 8.5f, position.y + 21.5f);
            aimVector.sub(shapeCenter);
            angle = aimVector.angleDeg();
        }
        if(turningLeft)
        {
            if(turnState == 0) angle -= turnRate * delta;
            else if(turnState == 2) turnState -= turnRate * 2f * delta;
        }
        if(turningRight)
        {
            if(turnState == 0) angle += turnRate * delta;
            else if(turnState == 2) turnState += turnRate * 2f * delta;
        }
        shapeMain.setPosition(this.position.x, this.position.y);
        // The outline's nose points toward negative y, so adding 90 degrees turns angle 0 into a
        // nose along +x, the same direction thrust.setAngleDeg(0) pushes.
        shapeMain.setRotation(angle + 90);
        shapeFront.setPosition(this.position.x, this.position.y);
        shapeFront.setRotation(angle + 90);
        shapeLeft.setPosition(this.position.x, this.position.y);
        shapeLeft.setRotation(angle + 90);
        shapeRight.setPosition(this.position.x, this.position.y);
        shapeRight.setRotation(angle + 90);
        shapeBack.setPosition(this.position.x, this.position.y);
        shapeBack.setRotation(angle + 90);
        shapeTail.setPosition(this.position.x, this.position.y);
        shapeTail.setRotation(angle + 90);
    }

    /**
     * Returns shapeMain, the polygon with the body-type origin; the edge tests use shapeFront
     * instead.
     */
    public Polygon getShape() {return shapeMain;}
    public Vector2 getPosition() {return position;}
    /**
     * Stores the given vector itself; updatePhysics skips thrust and movement while it is null.
     */
    public void setVelocity(Vector2 velocity) { this.velocity = velocity; }

    public boolean isAtRightEdge()
    {
        // True when shapeFront touches the vertical line at x = width.
        if(Intersector.intersectSegmentPolygon(rightEdgeMin, rightEdgeMax, shapeFront)) return true;
        return false;
    }
    public Vector2 getTopLimit()
    {
        return topLimit;
    }

    public float getAngle() { return angle; }
    public int getTurnState() { return turnState; }

    public boolean isAtBottomEdge() {
        if(Intersector.intersectSegmentPolygon(bottomEdgeMin, bottomEdgeMax, shapeFront)) return true;
        return false;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    /**
     * Order per call: move with the current velocity, add the asteroid pull, refresh limits, aim
     * and turn, place the shapes, then wrap across the play area.
     */
    public void updatePhysics(float delta)
    {

        if (health > 0)
        {
            // A fresh copy is taken on each call, so the rollback at the end restores this call's
            // starting point.
            previousPosition = new Vector2(position);
            if (velocity != null && thrust != null && previousPosition != null)
            {
                if(thrustEnabled)
                {
                    //thrust along the current angle
                    thrust.setAngleDeg(angle);
                    // setAngleDeg keeps thrust's length, so each call adds thrust length times
                    // delta along the facing direction.
                    velocity.add(thrust.x * (delta), thrust.y * (delta));
                }

                // Clamp the speed according to this rocket's speed cap
                float xVelSqr = velocity.x * velocity.x;
                float yVelSqr = velocity.y * velocity.y;
                float hypotenuseSqr = xVelSqr + yVelSqr;
                // Squared lengths are compared so the square root is taken only when clamping. For
                // example, cap 10 and velocity (9, 12): 225 > 100, length 15, scale 2/3, giving
                // (6, 8).
                if( hypotenuseSqr > speedCap*speedCap ) {
                    float hypotenuse = (float) Math.sqrt(hypotenuseSqr);
                    float scale = speedCap / hypotenuse;
                    velocity.scl(scale);
                }
                // This uses velocity before forceVector is added below, so the asteroid pull only
                // shows up in the next call's movement.
                position.add(velocity.x * delta, velocity.y * delta);
            }
            if(gravityEnabled)
            {
                float gravitationalConstant = 14f;
                float m2;
                double r;
                Vector2 unitVector;
                Vector2 magVector;
                Vector2 forceVector = new Vector2(0,0);

                Vector2 center;
                // Ax folds the constant 14 and delta together; each asteroid's pull is its radius
                // cubed times Ax, divided by the squared distance.
                float Ax = gravitationalConstant * delta;
                float cX = 0;
                float cY = 0;
                if(asteroids != null)
                {
                    center = new Vector2();
                    // The pull is measured from the mean of shapeMain's five transformed points,
                    // taken from its placement before this call re-places the polygons.
                    float[] vertices = shapeMain.getTransformedVertices();
                    for(int a = 0; a < vertices.length;a++)
                    {
                        if(a%2 == 0) cX += vertices[a];
                        else cY += vertices[a];
                    }
                    cX /= (vertices.length/2f);
                    cY /= (vertices.length/2f);
                    for(int c = 0; c < asteroids.size(); c++)
                    {
                        m2 = asteroids.get(c).radius;
                        m2 = m2 * m2 * m2;
                        // Distances use the asteroid's middle, center plus radius on each axis,
                        // matching how Asteroid places its polygon.
                        float distX = Math.abs(cX - (asteroids.get(c).getCenter().x+asteroids.get(c).radius));
                        float distY = Math.abs(cY - (asteroids.get(c).getCenter().y+asteroids.get(c).radius));
                        r = Math.sqrt(distX * distX + distY * distY);
                        m2 = m2 * Ax;
                        // For example, radius 20, delta 0.02 and distance 100 give 8000 * 0.28 /
                        // 10000 = 0.224.
                        m2 = m2 / (float) (r*r);
                        unitVector = new Vector2(asteroids.get(c).getCenter().x+asteroids.get(c).radius - cX, (asteroids.get(c).getCenter().y+asteroids.get(c).radius - cY));

                        magVector = new Vector2(m2,0);
                        // The magnitude is laid along the direction from the rocket to the
                        // asteroid, so each asteroid pulls rather than pushes, and the pulls sum
                        // as vectors.
                        magVector.setAngleDeg(unitVector.angleDeg());

                        //addition of gravitational vector
                        forceVector.add(magVector);

                    }
                    // The loop passes .95 to forceVector.scl until forceVector.len() no longer exceeds
                    // thrust.len() * delta.
                    while(forceVector.len() > thrust.len() * delta)
                    {
                        // Shrinking keeps the direction. For example, thrust length 50 and delta
                        // 0.02 give a cap of 1; a force of length 1.5 needs eight rounds and ends
                        // at about 0.995.
                        forceVector.scl(.95f);
                    }

                    velocity.add(forceVector);
                }
            }





            // The limits follow the position that was just moved.
            if(position != null)
            {
                leftLimit.set(position);
                leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                rightLimit.set(position);
                rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                bottomLimit.set(position);
                bottomLimit.y -= screenHeight;
                topLimit.set(position);
                topLimit.y += screenHeight;
            }

            // Aims and turns as in update, using the polygons from the previous placement.
            if(aimed)
            {
                aimVector.set(targetX, targetY);
                shapeCenter.set(shapeMain.getTransformedVertices()[4] + ((shapeMain.getTransformedVertices()[6] - shapeMain.getTransformedVertices()[4]) / 2f), shapeMain.getTransformedVertices()[5] + ((shapeMain.getTransformedVertices()[7] - shapeMain.getTransformedVertices()[5]) / 2f));
                aimVector.sub(shapeCenter);
                angle = aimVector.angleDeg();
            }
            if(turningLeft)
            {
                if(turnState == 0) angle -= turnRate * delta;
                else if(turnState == 2) turnState -= turnRate * 2f * delta;
            }
            if(turningRight)
            {
                if(turnState == 0) angle += turnRate * delta;
                else if(turnState == 2) turnState += turnRate * 2f * delta;
            }
            if(position != null)
            {
                // The polygons are placed before the wrap test so that shapeFront reflects this
                // call's movement and angle.
                shapeMain.setPosition(position.x, position.y);
                shapeMain.setRotation(angle + 90);
                shapeFront.setPosition(position.x, position.y);
                shapeFront.setRotation(angle + 90);
                shapeLeft.setPosition(position.x, position.y);
                shapeLeft.setRotation(angle + 90);
                shapeRight.setPosition(position.x, position.y);
                shapeRight.setRotation(angle + 90);
                shapeBack.setPosition(position.x, position.y);
                shapeBack.setRotation(angle + 90);
                shapeTail.setPosition(position.x, position.y);
                shapeTail.setRotation(angle + 90);

                // frontVertices is read once, so all four wrap checks below test the coordinates
                // taken before any shift in this call.
                float[] frontVertices = shapeFront.getTransformedVertices();
                // A shift happens only when bounds.contains rejects all five coordinate pairs of
                // shapeFront. The four checks run in the order R, L, D, U.
                if(!bounds.contains(frontVertices[0], frontVertices[1]) && !bounds.contains(frontVertices[2], frontVertices[3]) && !bounds.contains(frontVertices[4], frontVertices[5]) && !bounds.contains(frontVertices[6], frontVertices[7]) && !bounds.contains(frontVertices[8], frontVertices[9]))
                {
                    // The nose point alone decides the direction: an x below 0 moves the rocket
                    // one width to the right. For example, with width 400 and the nose at (-5,
                    // 300) while all five points are outside, position.x grows by 400.
                    if(frontVertices[0] < 0)
                    {
                        position.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        leftLimit.set(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.set(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.set(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.set(position);
                        topLimit.y += screenHeight;

                        shapeMain.setPosition(position.x, position.y);
                        shapeFront.setPosition(position.x, position.y);
                        shapeFront.setRotation(angle + 90);
                        shapeLeft.setPosition(position.x, position.y);
                        shapeRight.setPosition(position.x, position.y);
                        shapeBack.setPosition(position.x, position.y);
                        shapeTail.setPosition(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET R");
                    }
                }
                // Each check repeats the same test, so a nose past a corner, such as x < 0 and y <
                // 0, shifts the rocket on both axes in one call. x < 0 and x > width cannot both
                // hold, so at most one horizontal shift happens.
                if(!bounds.contains(frontVertices[0], frontVertices[1]) && !bounds.contains(frontVertices[2], frontVertices[3]) && !bounds.contains(frontVertices[4], frontVertices[5]) && !bounds.contains(frontVertices[6], frontVertices[7]) && !bounds.contains(frontVertices[8], frontVertices[9]))
                {
                    // A nose past the right side moves the rocket one width to the left.
                    if(frontVertices[0] > ScaleTable.scaledSizes[sizeIndex]*2)
                    {
                        position.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        leftLimit.set(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.set(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.set(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.set(position);
                        topLimit.y += screenHeight;

                        shapeMain.setPosition(position.x, position.y);
                        shapeFront.setPosition(position.x, position.y);
                        shapeFront.setRotation(angle + 90);
                        shapeLeft.setPosition(position.x, position.y);
                        shapeRight.setPosition(position.x, position.y);
                        shapeBack.setPosition(position.x, position.y);
                        shapeTail.setPosition(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET L");
                    }
                }
                if(!bounds.contains(frontVertices[0], frontVertices[1]) && !bounds.contains(frontVertices[2], frontVertices[3]) && !bounds.contains(frontVertices[4], frontVertices[5]) && !bounds.contains(frontVertices[6], frontVertices[7]) && !bounds.contains(frontVertices[8], frontVertices[9]))
                {
                    // A nose below y = 0 moves the rocket up by one screen height.
                    if(frontVertices[1] < 0)
                    {
                        position.y += screenHeight;
                        leftLimit.set(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.set(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.set(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.set(position);
                        topLimit.y += screenHeight;

                        shapeMain.setPosition(position.x, position.y);
                        shapeFront.setPosition(position.x, position.y);
                        shapeFront.setRotation(angle + 90);
                        shapeLeft.setPosition(position.x, position.y);
                        shapeRight.setPosition(position.x, position.y);
                        shapeBack.setPosition(position.x, position.y);
                        shapeTail.setPosition(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET D");
                    }
                }
                if(!bounds.contains(frontVertices[0], frontVertices[1]) && !bounds.contains(frontVertices[2], frontVertices[3]) && !bounds.contains(frontVertices[4], frontVertices[5]) && !bounds.contains(frontVertices[6], frontVertices[7]) && !bounds.contains(frontVertices[8], frontVertices[9]))
                {
                    // A nose above screenHeight moves the rocket down by one screen height.
                    if(frontVertices[1] > screenHeight)
                    {
                        position.y -= screenHeight;
                        leftLimit.set(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.set(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.set(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.set(position);
                        topLimit.y += screenHeight;

                        shapeMain.setPosition(position.x, position.y);
                        shapeFront.setPosition(position.x, position.y);
                        shapeFront.setRotation(angle + 90);
                        shapeLeft.setPosition(position.x, position.y);
                        shapeRight.setPosition(position.x, position.y);
                        shapeBack.setPosition(position.x, position.y);
                        shapeTail.setPosition(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET U");
                    }
                }
            }
            else System.out.println("Break");

            // Only position is rolled back, to the copy taken at the start; the limits and
            // polygons keep this call's values until the next call re-places them.
            if (Float.isNaN(position.x) || Float.isNaN(position.y)) {
                position = previousPosition;
            }
        }
    }

    public Vector2 getLeftLimit() { return leftLimit; }

    /**
     * Rebuilds the edge segments and bounds for the new height, with the width still taken from
     * scaledSizes[sizeIndex]. The limits pick up the new height on the next step or updatePhysics
     * call.
     */
    public void resize (float height)
    {
        screenHeight = height;

        leftEdgeMin = new Vector2(0, -1000);
        leftEdgeMax = new Vector2(0, 1000 + screenHeight);
        rightEdgeMin = new Vector2(ScaleTable.scaledSizes[sizeIndex]*2, -1000);
        rightEdgeMax = new Vector2(ScaleTable.scaledSizes[sizeIndex]*2, 1000 + screenHeight);
        bottomEdgeMin = new Vector2(-1000,0);
        bottomEdgeMax = new Vector2((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,0);
        topEdgeMin = new Vector2(-1000,screenHeight);
        topEdgeMax = new Vector2((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,screenHeight);

        bounds = new Rectangle(0, 0, ScaleTable.scaledSizes[sizeIndex] * 2, screenHeight);
    }

    /**
     * True when shapeFront touches the vertical line at x = 0.
     */
    public boolean isAtLeftEdge()
    {
        if(Intersector.intersectSegmentPolygon(leftEdgeMin, leftEdgeMax, shapeFront)) return true;

        return false;
    }

    public Vector2 getRightLimit() {
        return rightLimit;
    }

    public Vector2 getBottomLimit() {
        return bottomLimit;
    }

    /**
     * Turning stays on until stopTurning; at zero health the request is ignored, though a flag
     * that is already set stays set.
     */
    public void startTurningRight()
    {
        if(health > 0) turningRight = true;
    }

    public void startTurningLeft()
    {
        if(health > 0) turningLeft = true;
    }

    /**
     * Clears both turn flags and also cancels aiming, so the angle then holds until new input or
     * setAngle.
     */
    public void stopTurning()
    {
        turningRight = false;
        turningLeft = false;
        aimed = false;
    }
}
