/*
 * Moves one star by its velocity, wraps it around the play area's edges, and keeps a circle hitbox
 * and a small square polygon following it. respawn parks the star far outside the area with no
 * speed and schedules spawnTask 2 to 4 seconds later. spawnTask picks a random speed and puts the
 * star back on the y = -8 wrap line. hit deflects the star once until resetTask clears the flag 3
 * seconds later, and updateTimers and stopTimers act on both the spawn and hit timers.
 */
package app.rocket;

import app.game.GameWorld;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

public class Star {

    private int width;
    private int height;

    /**
     * Half the play area's size; wrapping uses twice these values plus a margin, and respawn picks
     * x below halfWidth.
     */
    private float halfHeight;
    private float halfWidth;

    public Vector2 position;
    private Vector2 velocity;
    private Circle hitbox;
    public Polygon hitPolygon;
    /**
     * Set by hit and cleared by resetTask; while it is set, further hits are ignored.
     */
    private boolean starHit;
    private float rotation;
    /**
     * Added to rotation on every update call.
     */
    private int rotationSpeed;

    private Timer.Task spawnTask;
    private Timer.Task resetTask;

    public Star(float x, float y, int width, int height, float halfHeight, float halfWidth, int vX, int vY, int rotationSpeed, GameWorld world) {
        this.width = width;
        this.rotationSpeed = rotationSpeed;

        this.halfHeight = halfHeight;
        this.halfWidth = halfWidth;
        this.height = height;
        position = new Vector2(x, y);
        velocity = new Vector2(vX, vY);

        hitbox = new Circle();
        starTimer = new Timer();
        hitTimer = new Timer();

        // A 6 by 6 square that update moves along with the star.
        hitPolygon = new Polygon(new float[]{0, 0, 0, 6, 6, 6, 6, 0});
        random = new Random();
        spawnTask = new Timer.Task() {
            @Override
            public void run() {
                // With a score up to 5, x and y speeds each range from 15 to 29; above 5 they
                // range from 20 to 99.
                boolean scoreAboveFive = world.getScore() > 5;
                int speedX;
                if(!scoreAboveFive){
                    speedX = random.nextInt(15) + 15;
                    fallSpeed = (random.nextInt(15) + 15);
                }else {
                    speedX = random.nextInt(80) + 20;
                    fallSpeed = (random.nextInt(80) + 20);
                }

                velocity.x = speedX;
                velocity.y = fallSpeed;
                // While the world's shield timer has tasks, the new speed is cut to a fifth, so 50
                // becomes 10.
                if (!world.getShieldTimer().isEmpty()) {
                    velocity.x /= 5;
                    velocity.y /= 5;
                }

                // The spawned star starts on the wrap line at y = -8, which the strict < -8 check in
                // update leaves alone, so it falls into view.
                position.y = -8;
            }
        };
        resetTask = new Timer.Task() {
            @Override
            public void run() {
                starHit = false;
            }
        };
        
    }

    private Timer hitTimer;

    private int fallSpeed;

    private Random random;
    public void hit() {

        // A hit counts only when no reset is pending and the flag is clear.
        if (hitTimer.isEmpty() && !starHit) {
            System.out.println("starHit");
            // Turns the velocity by 150 to 209 degrees, sending the star roughly back the way it
            // came.
            int rand = random.nextInt(60) + 150;
            velocity.rotateDeg(rand);

            starHit = true;
            // libGDX Timer delays are in seconds, so the star can be hit again after 3.
            hitTimer.scheduleTask(resetTask, 3);
        }
    }

    public void update(float delta) {
        // Wrapping is skipped while a spawn is pending; otherwise the star parked at y = -1000
        // would jump onto the wrap line before spawnTask runs.
        if(starTimer.isEmpty()){
            // wrap the star around the edges of the play area
            if (position.y < -8) {
                // Vertical wrap uses halfHeight and horizontal wrap uses halfWidth; with
                // halfHeight 100, y cycles between -8 and 208.
                position.y = halfHeight * 2 + 8;
            } else if (position.y > halfHeight * 2 + 8) {
                position.y = -8;
            }
            // Horizontal wrap uses a margin of 9: x below -9 jumps to halfWidth*2+9, and x past
            // that jumps to -9.
            if (position.x < -9) {
                position.x = halfWidth * 2 + 9;
            }
            if (position.x > halfWidth * 2 + 9) {
                position.x = -9;
            }
        }

        // cpy keeps the stored velocity unscaled while the position moves by velocity times delta.
        position.add(velocity.cpy().scl(delta));
        // Advances by rotationSpeed once per call, independent of delta.
        rotation += rotationSpeed;
        // The circle is centered on the star, with a radius one less than half its width, so width
        // 8 gives an offset of 4 and a radius of 3.
        hitbox.set(position.x + width / 2f, position.y + height / 2f, width / 2f - 1);

        // The polygon is offset by 1 in x and 2 in y from the star's position.
        hitPolygon.setPosition(position.x + 1, position.y + 2);
    }

    public void setVelocity(float x, float y) {
        velocity.x = x;
        velocity.y = y;
    }

    private Timer starTimer;

    /**
     * Pushes pending tasks on both timers back by delta milliseconds, the unit libGDX Timer.delay
     * takes, then starts both timers.
     */
    public void updateTimers(long delta){
        starTimer.delay(delta);
        hitTimer.delay(delta);
        starTimer.start();
        hitTimer.start();
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public float getVelocityX() {
        return velocity.x;
    }

    public float getVelocityY() {
        return velocity.y;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public Circle getHitbox() {
        return hitbox;
    }

    public void respawn() {

        if(starTimer.isEmpty()){

            // Zero velocity and hit shapes moved to -10000 keep the waiting star still and its
            // shapes far away.
            velocity.x = 0;
            velocity.y = 0;

            // nextInt throws if halfWidth truncates to 0 or less.
            position.x = random.nextInt((int) halfWidth);
            position.y = -1000;
            hitbox.setPosition(-10000, -10000);
            hitPolygon.setPosition(-10000, -10000);

            // spawnTask runs 2, 3 or 4 seconds later.
            starTimer.scheduleTask(spawnTask, random.nextInt(3) + 2);
        }else{
            // A spawn that is already pending is not scheduled a second time.
            System.out.println("ERROR: star timer not empty");
        }

    }

    public void stopTimers() {

        // Stopping both timers halts pending spawns and hit resets until updateTimers starts them
        // again.
        starTimer.stop();
        hitTimer.stop();

    }
}
