/*
 * Moves a small projectile by its velocity and the pull of a list of asteroids, and flags it dead
 * once it leaves a padded area. Constructors set the start state, two of them adding a launch push
 * along a rotation. update or updateGravity then moves it, checks the area, adds each pull to
 * velocity and syncs the collision circle. advance only moves it, so updateBounds must follow
 * before getBounds is read.
 */
package app.rocket;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import app.assets.ScaleTable;

public class Orbiter {

    private static float baseSpeed = 180f;
    private boolean dead = false;
    private ArrayList<Asteroid> attractors = new ArrayList<Asteroid>();
    private Vector2 position;
    private float height;
    private Vector2 velocity;
    public boolean gravityEnabled = true;
    /**
     * Seconds summed across update calls and never cleared, so once past 0.2 every later call
     * resets frameCount to 0.
     */
    private float elapsed;
    /**
     * Collision circle of radius 2; it follows position only when update, updateGravity or
     * updateBounds copies position into it.
     */
    private Circle bounds;
    public int type;
    public int frameCount = 0;
    private Vector2 forward;

    public Orbiter(float height, float rotation, Vector2 position, Vector2 velocity, int id) {
        this.position = position.cpy();
        this.velocity = velocity.cpy();
        // Launch push: 180 along x turned by rotation degrees, then added at 1.5 times, so a
        // rotation of 90 adds 270 to velocity.y.
        Vector2 forward = new Vector2(baseSpeed, 0f);
        forward.rotateDeg(rotation);
        this.forward = forward;
        this.velocity.add(forward.x*1.5f, forward.y*1.5f);
        this.height = height;
        this.bounds = new Circle(this.position, 2);

    }

    /**
     * Same launch as the first constructor, plus attractors, a type that indexes
     * ScaleTable.scaledSizes for the right edge, and a starting frameCount.
     */
    public Orbiter(float height, float rotation, Vector2 position, Vector2 velocity, int id, ArrayList<Asteroid> attractors, int type,int frameOffset) {
        this.attractors = attractors;
        this.type = type;

        this.position = position.cpy();
        this.velocity = velocity.cpy();
        this.frameCount = frameOffset;

        Vector2 forward = new Vector2(baseSpeed, 0f);
        forward.rotateDeg(rotation);
        this.forward = forward;
        this.velocity.add(forward.x*1.5f, forward.y*1.5f);
        this.height = height;
        this.bounds = new Circle(this.position, 2);

    }

    /**
     * Stores the given vectors themselves rather than copies, so later moves change the caller's
     * objects, and adds no launch push.
     */
    public Orbiter(float height, Vector2 velocity, Vector2 position, int id, ArrayList<Asteroid> attractors, int type) {
        this.type = type;
        this.attractors = attractors;
        this.position = position;
        this.velocity = velocity;
        this.height = height;
        this.bounds = new Circle(position, 2);
    }

    public Circle getBounds() {
        return bounds;
    }

    /**
     * Moves by velocity times delta with no pull or edge check, and leaves bounds where it was.
     */
    public void advance(float delta) {
        position.add(velocity.x*delta, velocity.y*delta);
    }

    /**
     * Same steps as update, except the pull depends on giveGravity instead of gravityEnabled.
     */
    public void updateGravity(float delta, boolean giveGravity) {
        this.elapsed += delta;
        if (elapsed > 0.2f) {
            frameCount = 0;
        }
        position.add(velocity.x*delta, velocity.y*delta);

        // Only sets the flag; the pull below still runs this call. With height 500, y above 1020
        // or below -20 kills.
        if (position.x > ScaleTable.scaledSizes[type]*2+20 || position.x < -(20) || position.y > height*2+20 || position.y < -(20)) {
            kill();
        }

        if (giveGravity && attractors != null) {
            float deltaSpeed = delta * 400f;
            float orbiterX = this.position.x;
            float orbiterY = this.position.y;
            // each attractor pulls with radius^3 over the squared distance to its center
            for (int i = 0; i < attractors.size(); i++) {
                // Distance is measured to the center shifted by radius on both axes, the same
                // point the pull aims at.
                float xDif = Math.abs(orbiterX - (attractors.get(i).getCenter().x + attractors.get(i).radius));
                float yDif =  Math.abs(orbiterY - (attractors.get(i).getCenter().y + attractors.get(i).radius));
                double distance = Math.sqrt(xDif*xDif + yDif*yDif);
                // Example: radius 10 and delta 0.016 give deltaSpeed 6.4; at distance 20 the added
                // speed is 1000 * 6.4 / 400 = 16.
                float speed =  attractors.get(i).radius * attractors.get(i).radius * attractors.get(i).radius * deltaSpeed / (float)(distance*distance);
                Vector2 vector = new Vector2(attractors.get(i).getCenter().x + attractors.get(i).radius - orbiterX, attractors.get(i).getCenter().y + attractors.get(i).radius - orbiterY);
                Vector2 pull = new Vector2(speed, 0.0f);
                pull.setAngleDeg(vector.angleDeg());
                velocity.add(pull);
            }
        }
        bounds.setPosition(position);
    }

    public Vector2 getPosition() {
        return position;
    }

    public void update(float delta) {
        this.elapsed += delta;
        if (elapsed > 0.2f) {
            frameCount = 0;
        }
        position.add(velocity.x*delta, velocity.y*delta);

        if (position.x > ScaleTable.scaledSizes[type]*2+20 || position.x < -(20) || position.y > height*2+20 || position.y < -(20)) {
            kill();
        }

        if (attractors != null && gravityEnabled) {
            float deltaSpeed = delta * 400f;
            float orbiterX = this.position.x;
            float orbiterY = this.position.y;
            // each attractor pulls with radius^3 over the squared distance to its center
            for (int i = 0; i < attractors.size(); i++) {
                float xDif = Math.abs(orbiterX - (attractors.get(i).getCenter().x + attractors.get(i).radius));
                float yDif =  Math.abs(orbiterY - (attractors.get(i).getCenter().y + attractors.get(i).radius));
                double distance = Math.sqrt(xDif*xDif + yDif*yDif);
                float speed =  attractors.get(i).radius * attractors.get(i).radius * attractors.get(i).radius * deltaSpeed / (float)(distance*distance);
                Vector2 vector = new Vector2(attractors.get(i).getCenter().x + attractors.get(i).radius - orbiterX, attractors.get(i).getCenter().y + attractors.get(i).radius - orbiterY);
                Vector2 pull = new Vector2(speed, 0.0f);
                pull.setAngleDeg(vector.angleDeg());
                velocity.add(pull);
            }
        }
        bounds.setPosition(position);
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public void kill() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }

    public void updateBounds() {
        bounds.setPosition(position);
    }
}
