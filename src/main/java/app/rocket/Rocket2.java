package app.rocket;

import com.badlogic.gdx.math.c_2;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.j;

import app.assets.Balance;
import app.assets.ScaleTable;

import java.util.ArrayList;

/**
 * Holds the rocket's motion, aiming and wrap-around state. sizeIndex is read in the constructor
 * before anything assigns it, so construction always uses ScaleTable.scaledSizes[0].
 */
public class Rocket2 {

    //physics instance variables
    private j position;
    private j previousPosition;
    private j steering;
    private j gravity;
    public int sizeIndex;

    public int engineLevel;
    public int wingLevel;
    public int bodyType;
    public int speedLevel;
    public int finType;

    public float maxSpeed;

    public float speedScale;

    private float speedCap;
    private boolean gravityEnabled;

    private float angle;
    private float turnRate;
    private int turnState;

    public float gravityScale;

    //aiming assist
    public boolean autoAim;
    private float targetX;
    private float targetY;
    public boolean isLocked = false;
    public ArrayList<Asteroid> asteroids = new ArrayList<Asteroid>();

    //body
    private com.badlogic.gdx.math.f_2 shapeMain;
    private com.badlogic.gdx.math.f_2 shapeFront;
    private com.badlogic.gdx.math.f_2 shapeLeft;
    private com.badlogic.gdx.math.f_2 shapeRight;
    private com.badlogic.gdx.math.f_2 shapeBack;
    private com.badlogic.gdx.math.f_2 shapeTail;
    private j aimVector;
    private j shapeCenter;

    //collisions
    private j leftLimit;
    private j rightLimit;
    private j bottomLimit;
    private j topLimit;
    private i bounds;

    //authority
    private boolean turningLeft;
    private boolean turningRight;
    private boolean aimed;

    //autopilot
    private j topZoneMin;
    private j topZoneMax;
    private j rightZoneMin;
    private j rightZoneMax;
    private j leftZoneMin;
    private j leftZoneMax;
    private j bottomZoneMin;
    private j bottomZoneMax;

    //physics world wrapping
    private float screenHeight;

    /**
     * The sizes built here from sizeIndex and screenHeight must match those rebuilt in resize, or
     * bounds and zones disagree after a resize.
     */
    public Rocket2(float screenHeight, j position, float angle, int engineLevel, int wingLevel, int bodyType, int speedLevel, int finType)
    {
        this.engineLevel = engineLevel;
        this.wingLevel = wingLevel;
        this.bodyType = bodyType;
        this.speedLevel = speedLevel;
        this.finType = finType;

        System.out.println("screenHeight: " + screenHeight);

        bounds = new i(0, 0, ScaleTable.scaledSizes[sizeIndex] * 2, screenHeight);
        aimVector = new j(0,0);
        shapeCenter = new j(0,0);
        turnState = 0;
        this.screenHeight = screenHeight;
        // maxSpeed gates updatePhysics and both startTurning methods. A value of 0 or less freezes
        // movement and ignores turn requests.
        speedScale = maxSpeed = Balance.speedForLevel(bodyType);
        turnRate = Balance.durationForLevel(wingLevel);
        // Turning only changes angle while turnState is 0. With turnRate 0, turnState starts at 1,
        // which no turning branch alters.
        if(turnRate == 0) turnState = 1;
        speedCap = Balance.sizeForLevel(speedLevel);
        gravityScale = Balance.combinedStat(speedLevel, bodyType, wingLevel);
        gravityEnabled = true;
        this.angle = angle;
        steering = new j(0,0);
        steering.b(Balance.sizeForLevel(speedLevel) * -1, Balance.sizeForLevel(speedLevel));
        gravity = new j(0, Balance.hpForLevel(engineLevel));
        gravity.c(Balance.maxTotalSum() / gravityScale);

        this.position = new j(position);
        leftLimit = new j(position);
        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
        rightLimit = new j(position);
        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
        bottomLimit = new j(position);
        bottomLimit.y -= screenHeight;
        topLimit = new j(position);
        topLimit.y += screenHeight;

        float[] triSmall = new float[] {4.5f, 0, 0, 5, 0, 23, 9, 23, 9, 5};
        float[] finTens1 = triSmall;
        // Every bodyType except 4 and 6 keeps triSmall.
        if(bodyType == 0 || bodyType == 1 || bodyType == 2 || bodyType == 3 || bodyType == 5) finTens1 = triSmall;
        // Only the two lower y values change. For example, sizeFactor 1 gives 3 + 20 = 23, the
        // same as triSmall.
        if(bodyType == 4 || bodyType == 6) finTens1 = new float[] {4.5f, 0, 0,       5,       0,      3 + (20 * Balance.sizeFactor),      9,      3 + (20 * Balance.sizeFactor),      9,      5};;
        shapeMain = new com.badlogic.gdx.math.f_2(finTens1);
        shapeMain.b(5f, Balance.typeFactor(bodyType));
        shapeMain.c(this.position.x, this.position.y);
        shapeFront = new com.badlogic.gdx.math.f_2(finTens1);
        shapeFront.b(5f, 25f);
        shapeFront.c(this.position.x, this.position.y);
        shapeLeft = new com.badlogic.gdx.math.f_2(finTens1);
        shapeLeft.b(5f, 25f);
        shapeLeft.c(this.position.x, this.position.y);
        shapeRight = new com.badlogic.gdx.math.f_2(finTens1);
        shapeRight.b(5f, 25f);
        shapeRight.c(this.position.x, this.position.y);
        shapeBack = new com.badlogic.gdx.math.f_2(finTens1);
        shapeBack.b(5f, 25f);
        shapeBack.c(this.position.x, this.position.y);
        shapeTail = new com.badlogic.gdx.math.f_2(finTens1);
        shapeTail.b(5f, 25f);
        shapeTail.c(this.position.x, this.position.y);

        //movement
        turningRight = false;
        turningLeft = false;
        aimed = false;

        //autopilot
        topZoneMin = new j(0, -1000);
        topZoneMax = new j(0, 1000 + screenHeight);
        rightZoneMin = new j(ScaleTable.scaledSizes[sizeIndex]*2, -1000);
        rightZoneMax = new j(ScaleTable.scaledSizes[sizeIndex]*2, 1000 + screenHeight);
        leftZoneMin = new j(-1000,0);
        leftZoneMax = new j((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,0);
        bottomZoneMin = new j(-1000,screenHeight);
        bottomZoneMax = new j((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,screenHeight);

    }

    /**
     * Same aiming and turning rules as step, but the aim origin comes from shapeMain's vertices,
     * not from position.
     */
    public void update(float delta)
    {
        if(aimed)
        {
            aimVector.c(targetX, targetY);
            // Midpoint of the third and fourth coordinate pairs. On the untransformed triSmall,
            // (0,23) and (9,23) give (4.5,23).
            shapeCenter.c(shapeMain.b()[4] + ((shapeMain.b()[6] - shapeMain.b()[4]) / 2f), shapeMain.b()[5] + ((shapeMain.b()[7] - shapeMain.b()[5]) / 2f));
            aimVector.d(shapeCenter);
            angle = aimVector.a();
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
    }

    public void aimAt(float x, float y)
    {
        aimed = true;
        targetX = x;
        targetY = y;
    }

    public void setPosition(j position)
    {
        this.position.a(position);
    }

    public boolean isAtBottom()
    {
        if(c_2.a(bottomZoneMin, bottomZoneMax, shapeFront)) return true;
        return false;
    }

    public float getMaxSpeed() {return maxSpeed;}

    public void setAngle(float angle)
    {
        this.angle = angle;
    }

    /**
     * A NaN x leaves the old position in place. Otherwise the caller's object is stored itself, so
     * later changes the caller makes to it move the rocket.
     */
    public void setPositionIfValid(j position)
    {
        if (!Float.isNaN(position.x)) {
            this.position = position;
        }
    }


    /**
     * Limits are refreshed first so they follow the position from before this call. Shapes are
     * placed last so they use the final angle.
     */
    public void step(float delta)
    {
        leftLimit.c(position);
        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
        rightLimit.c(position);
        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
        bottomLimit.c(position);
        bottomLimit.y -= screenHeight;
        topLimit.c(position);
        topLimit.y += screenHeight;

        if(aimed)
        {
            aimVector.c(targetX, targetY);
            // Fixed offset from position, where update uses the shape midpoint instead.
            shapeCenter.c(position.x + 8.5f, position.y + 21.5f);
            aimVector.d(shapeCenter);
            angle = aimVector.a();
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
        shapeMain.c(this.position.x, this.position.y);
        // Every shape gets angle + 90, so all six stay aligned with each other.
        shapeMain.a(angle + 90);
        shapeFront.c(this.position.x, this.position.y);
        shapeFront.a(angle + 90);
        shapeLeft.c(this.position.x, this.position.y);
        shapeLeft.a(angle + 90);
        shapeRight.c(this.position.x, this.position.y);
        shapeRight.a(angle + 90);
        shapeBack.c(this.position.x, this.position.y);
        shapeBack.a(angle + 90);
        shapeTail.c(this.position.x, this.position.y);
        shapeTail.a(angle + 90);
    }

    public com.badlogic.gdx.math.f_2 getShape() {return shapeMain;}
    public j getPosition() {return position;}
    public void setSteering(j steering) { this.steering = steering; }

    public boolean isAtRight()
    {
        if(c_2.a(rightZoneMin, rightZoneMax, shapeFront)) return true;
        return false;
    }
    public j getTopLimit()
    {
        return topLimit;
    }

    public float getAngle() { return angle; }
    public int getTurnState() { return turnState; }

    public boolean isAtLeft() {
        if(c_2.a(leftZoneMin, leftZoneMax, shapeFront)) return true;
        return false;
    }

    public j getSteering() {
        return steering;
    }

    /**
     * Order per call: move with the current steering, add the asteroid pull, refresh limits, aim
     * and turn, place the shapes, then wrap across the play area.
     */
    public void updatePhysics(float delta)
    {

        if (maxSpeed > 0)
        {
            previousPosition = new j(position);
            if (steering != null && gravity != null && previousPosition != null)
            {
                if(gravityEnabled)
                {
                    //thrust along the current angle
                    gravity.d(angle);
                    steering.a(gravity.x * (delta), gravity.y * (delta));
                }

                // Clamp the speed according to this rocket's speed cap
                float xVelSqr = steering.x * steering.x;
                float yVelSqr = steering.y * steering.y;
                float hypotenuseSqr = xVelSqr + yVelSqr;
                // Squares are compared so the square root is taken only when clamping. With
                // speedCap 10, (6,8) gives 100, which is not above 100, so it is left alone.
                // (12,16) gives hypotenuse 20 and scale 0.5.
                if( hypotenuseSqr > speedCap*speedCap ) {
                    float hypotenuse = (float) Math.sqrt(hypotenuseSqr);
                    float scale = speedCap / hypotenuse;
                    steering.c(scale);
                }
                // This uses steering before forceVector is added below, so the asteroid pull only
                // shows up in the next call's movement.
                position.a(steering.x * delta, steering.y * delta);
            }
            if(autoAim)
            {
                float gravitationalConstant = 14f;
                float m2;
                double r;
                j unitVector;
                j magVector;
                j forceVector = new j(0,0);

                j center;
                // The pull for each asteroid is radius^3 * 14 * delta / r^2. For example, radius
                // 15 and delta 0.016 give 3375 * 0.224 = 756, which is 0.0756 at r = 100.
                float Ax = gravitationalConstant * delta;
                float cX = 0;
                float cY = 0;
                if(asteroids != null)
                {
                    center = new j();
                    float[] vertices = shapeMain.b();
                    // Averages the vertex pairs. For the untransformed triSmall this is (22.5/5,
                    // 56/5) = (4.5, 11.2).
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
                        // getCenter() plus radius matches where Asteroid places its shape. The abs
                        // values only feed a square, so r is unchanged by them.
                        float distX = Math.abs(cX - (asteroids.get(c).getCenter().x+asteroids.get(c).radius));
                        float distY = Math.abs(cY - (asteroids.get(c).getCenter().y+asteroids.get(c).radius));
                        r = Math.sqrt(distX * distX + distY * distY);
                        m2 = m2 * Ax;
                        m2 = m2 / (float) (r*r);
                        // Points from the rocket's averaged centre toward the asteroid.
                        unitVector = new j(asteroids.get(c).getCenter().x+asteroids.get(c).radius - cX, (asteroids.get(c).getCenter().y+asteroids.get(c).radius - cY));

                        magVector = new j(m2,0);
                        magVector.d(unitVector.a());

                        //addition of gravitational vector
                        forceVector.a(magVector);

                    }
                    // The loop passes .95 to forceVector.c until forceVector.c() no longer exceeds
                    // gravity.c() * delta.
                    while(forceVector.c() > gravity.c() * delta)
                    {
                        forceVector.c(.95f);
                    }

                    steering.a(forceVector);
                }
            }





            // Limits are refreshed after the move, so getters return values for the new position.
            if(position != null)
            {
                leftLimit.c(position);
                leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                rightLimit.c(position);
                rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                bottomLimit.c(position);
                bottomLimit.y -= screenHeight;
                topLimit.c(position);
                topLimit.y += screenHeight;
            }

            if(aimed)
            {
                aimVector.c(targetX, targetY);
                shapeCenter.c(shapeMain.b()[4] + ((shapeMain.b()[6] - shapeMain.b()[4]) / 2f), shapeMain.b()[5] + ((shapeMain.b()[7] - shapeMain.b()[5]) / 2f));
                aimVector.d(shapeCenter);
                angle = aimVector.a();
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
                shapeMain.c(position.x, position.y);
                shapeMain.a(angle + 90);
                shapeFront.c(position.x, position.y);
                shapeFront.a(angle + 90);
                shapeLeft.c(position.x, position.y);
                shapeLeft.a(angle + 90);
                shapeRight.c(position.x, position.y);
                shapeRight.a(angle + 90);
                shapeBack.c(position.x, position.y);
                shapeBack.a(angle + 90);
                shapeTail.c(position.x, position.y);
                shapeTail.a(angle + 90);

                // finX is read once, so all four wrap checks below test the coordinates taken
                // before any shift in this call.
                float[] finX = shapeFront.b();
                // A shift happens only when bounds.a rejects all five coordinate pairs of
                // shapeFront. The four checks run in the order R, L, D, U.
                if(!bounds.a(finX[0], finX[1]) && !bounds.a(finX[2], finX[3]) && !bounds.a(finX[4], finX[5]) && !bounds.a(finX[6], finX[7]) && !bounds.a(finX[8], finX[9]))
                {
                    if(finX[0] < 0)
                    {
                        // Shifts by one full play-area width, scaledSizes[sizeIndex]*2.
                        position.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        leftLimit.c(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.c(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.c(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.c(position);
                        topLimit.y += screenHeight;

                        shapeMain.c(position.x, position.y);
                        shapeFront.c(position.x, position.y);
                        shapeFront.a(angle + 90);
                        shapeLeft.c(position.x, position.y);
                        shapeRight.c(position.x, position.y);
                        shapeBack.c(position.x, position.y);
                        shapeTail.c(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET R");
                    }
                }
                if(!bounds.a(finX[0], finX[1]) && !bounds.a(finX[2], finX[3]) && !bounds.a(finX[4], finX[5]) && !bounds.a(finX[6], finX[7]) && !bounds.a(finX[8], finX[9]))
                {
                    if(finX[0] > ScaleTable.scaledSizes[sizeIndex]*2)
                    {
                        position.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        leftLimit.c(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.c(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.c(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.c(position);
                        topLimit.y += screenHeight;

                        shapeMain.c(position.x, position.y);
                        shapeFront.c(position.x, position.y);
                        shapeFront.a(angle + 90);
                        shapeLeft.c(position.x, position.y);
                        shapeRight.c(position.x, position.y);
                        shapeBack.c(position.x, position.y);
                        shapeTail.c(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET L");
                    }
                }
                if(!bounds.a(finX[0], finX[1]) && !bounds.a(finX[2], finX[3]) && !bounds.a(finX[4], finX[5]) && !bounds.a(finX[6], finX[7]) && !bounds.a(finX[8], finX[9]))
                {
                    if(finX[1] < 0)
                    {
                        // Shifts by one full screenHeight.
                        position.y += screenHeight;
                        leftLimit.c(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.c(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.c(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.c(position);
                        topLimit.y += screenHeight;

                        shapeMain.c(position.x, position.y);
                        shapeFront.c(position.x, position.y);
                        shapeFront.a(angle + 90);
                        shapeLeft.c(position.x, position.y);
                        shapeRight.c(position.x, position.y);
                        shapeBack.c(position.x, position.y);
                        shapeTail.c(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET D");
                    }
                }
                if(!bounds.a(finX[0], finX[1]) && !bounds.a(finX[2], finX[3]) && !bounds.a(finX[4], finX[5]) && !bounds.a(finX[6], finX[7]) && !bounds.a(finX[8], finX[9]))
                {
                    if(finX[1] > screenHeight)
                    {
                        position.y -= screenHeight;
                        leftLimit.c(position);
                        leftLimit.x -= ScaleTable.scaledSizes[sizeIndex]*2;
                        rightLimit.c(position);
                        rightLimit.x += ScaleTable.scaledSizes[sizeIndex]*2;
                        bottomLimit.c(position);
                        bottomLimit.y -= screenHeight;
                        topLimit.c(position);
                        topLimit.y += screenHeight;

                        shapeMain.c(position.x, position.y);
                        shapeFront.c(position.x, position.y);
                        shapeFront.a(angle + 90);
                        shapeLeft.c(position.x, position.y);
                        shapeRight.c(position.x, position.y);
                        shapeBack.c(position.x, position.y);
                        shapeTail.c(position.x, position.y);
                        System.out.println("TELEPORTED ROCKET U");
                    }
                }
            }
            else System.out.println("Break");

            if (Float.isNaN(position.x) || Float.isNaN(position.y)) {
                position = previousPosition;
            }
        }
    }

    public j getLeftLimit() { return leftLimit; }

    /**
     * Rebuilds the zones and bounds for the new height. The limits keep the old height until the
     * next step or updatePhysics.
     */
    public void resize (float height)
    {
        screenHeight = height;

        topZoneMin = new j(0, -1000);
        topZoneMax = new j(0, 1000 + screenHeight);
        rightZoneMin = new j(ScaleTable.scaledSizes[sizeIndex]*2, -1000);
        rightZoneMax = new j(ScaleTable.scaledSizes[sizeIndex]*2, 1000 + screenHeight);
        leftZoneMin = new j(-1000,0);
        leftZoneMax = new j((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,0);
        bottomZoneMin = new j(-1000,screenHeight);
        bottomZoneMax = new j((ScaleTable.scaledSizes[sizeIndex]*2) + 1000,screenHeight);

        bounds = new i(0, 0, ScaleTable.scaledSizes[sizeIndex] * 2, screenHeight);
    }

    public boolean isAtTop()
    {
        if(c_2.a(topZoneMin, topZoneMax, shapeFront)) return true;

        return false;
    }

    public j getRightLimit() {
        return rightLimit;
    }

    public j getBottomLimit() {
        return bottomLimit;
    }

    /**
     * Turning stays on until stopTurning, which also clears the aim set by aimAt.
     */
    public void startTurningRight()
    {
        if(maxSpeed > 0) turningRight = true;
    }

    public void startTurningLeft()
    {
        if(maxSpeed > 0) turningLeft = true;
    }

    public void stopTurning()
    {
        turningRight = false;
        turningLeft = false;
        aimed = false;
    }
}
