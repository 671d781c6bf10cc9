/*
 * Drives a round particle that drifts at a set velocity, keeps a circle and polygon in step with
 * its position, and parks it off screen when it strays or its lifetime runs out. The caller lowers
 * lifetime with decrementLifetime and calls respawn, which parks the particle once lifetime drops
 * below 1. update then moves it and refreshes both shapes. A parked particle has x of -10000 and
 * zero velocity, so it stays put until its velocity is set again.
 */
package app.rocket;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;

import java.util.Random;

public class Particle {
    public Polygon shape;
    private int height;
    private Vector2 position;
    private Vector2 velocity;
    public int diameter;
    private float screenHeight;
    private float screenWidth;
    private Circle bounds;
    private float elapsed;
    private float timeStep;
    private Random random;
    public float mass = 1000000000;
    public float lifetime;

    public Particle(float x, float y, int diameter, int height, float screenHeight, float screenWidth, int velocityX, int velocityY, float timeStep) {
        this.diameter = diameter;
        this.timeStep = timeStep;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.height = height;
        bounds = new Circle();
        random = new Random();
        // Starts between 550 and 1099; resetLifetime picks 300 to 549 instead.
        lifetime = random.nextInt(550)+550;

        // Vertex list as x,y pairs; shape.setPosition later offsets it by position without
        // changing these values.
        float[] poly = new float[] {50, 0, 38, 2, 26, 6, 16, 14, 8, 23, 2, 35, 0, 47, 1, 59, 5, 71, 11, 82, 21, 90, 32, 96, 44, 100, 56, 100, 68, 96, 79, 90, 89, 82, 95, 71, 99, 59, 100, 47, 98, 35, 92, 23, 84, 14, 74, 6, 62, 2};
            shape = new Polygon(poly);
        position = new Vector2(x, y);
        this.velocity = new Vector2(velocityX,velocityY);

    }

    public void setTimeStep(float timeStep) {
        this.timeStep = timeStep;
    }

    public void setVelocity(float x, float y) {
        velocity.x = x;
        velocity.y = y;
    }
    public void setPosition(int x, int y) {
        System.out.println("setPos");
        position.x = x;
        position.y = y;
    }

    public boolean respawn() {
        if (lifetime < 1) {
            lifetime = 1000f;
            // an x of -10000 marks the particle as parked off screen
            position.x = -10000;
            velocity.x = 0;
            velocity.y = 0;
            // Circle sits at position plus half the diameter and half the height, with radius one
            // less than half the diameter: diameter 20 and height 20 at (100,50) give center
            // (110,60), radius 9.
            bounds.set(position.x + diameter / 2.0f, position.y + height / 2.0f, diameter / 2.0f - 1);
            shape.setPosition(position.x, position.y);

            return true;
        }
        return false;
    }

    public Circle getBounds() {
        return bounds;
    }

    public void update(float delta) {
        // park the particle once it leaves the screen by a margin
        if (position.x != -10000) {
            // Limits are twice the screen size plus 200, so a screen 480 high parks particles
            // below -200 or above 1160.
            if (position.y < -200 || position.y > screenHeight*2 + 200) {
                position.x = -10000;

                velocity.x = 0;
                velocity.y = 0;
            }
            if (position.x < -200) {
                position.x = -10000;
                velocity.x = 0;
                velocity.y = 0;
            }
            if (position.x > screenWidth*2 + 200) {
                position.x = -10000;

                velocity.x = 0;
                velocity.y = 0;
            }
        }

        Vector2 step = velocity.cpy();
        step.scl(delta);
        position.add(step);
        // elapsed grows by timeStep rather than delta, and getRotation returns it.
        elapsed += timeStep;
        bounds.set(position.x + diameter / 2.0f, position.y + height / 2.0f, diameter / 2.0f - 1);
        shape.setPosition(position.x, position.y);

    }

    public float getHeight() {
        return height;
    }

    public void setStartVelocity(int velocityX, int velocityY) {
        velocity.x = velocityX;
        velocity.y = velocityY;
    }
    public float getRotation() {
        return elapsed;
    }
    public float getTimeStep() {
        return timeStep;
    }
    public float getVelocityX() {
        return velocity.x;
    }
    public float getVelocityY() {
        return velocity.y;
    }
    public float getWidth() {
        return diameter;
    }
    public float getX() { return position.x; }
    public float getY() { return position.y; }

    public void decrementLifetime() {
        lifetime--;
    }

    public void resetLifetime() {
        lifetime = random.nextInt(250)+300;
    }
}
