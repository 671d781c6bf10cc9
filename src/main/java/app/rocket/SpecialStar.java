/*
 * Moves a single star that wraps sideways and is parked at (-1000, -1000) once it leaves
 * vertically. scheduleSpawn queues spawnTask 5 to 14 seconds later; the task picks a random speed,
 * faster when hard and a fifth as fast under an active shield, and places the star at x 0 to 49, y
 * = -8. update then moves it by velocity * delta and refreshes hitCircle and hitbox. checkHit
 * turns the star by 150 to 209 degrees and ignores further hits for 2 seconds.
 */
package app.rocket;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import com.badlogic.gdx.math.Circle;
import java.util.Random;

import app.game.GameWorld;

public class SpecialStar {
	private int size;
	private Circle hitCircle;
	private Vector2 position;
	private Vector2 velocity;
	private Timer spawnTimer;
	private Timer.Task spawnTask;
	private int height;
	private float screenHeight;
	private float screenWidth;
	public Polygon hitbox;
	private Random random;
	private int spawnSpeedY;
	private float rotation;
	private int rotationSpeed;
	private boolean hard;
	private Timer hitTimer;
	private boolean hit;
	private Timer.Task hitResetTask;

	public SpecialStar(float x, float y, int size, int starHeight, float screenHeight, float screenWidth, int velocityX, int velocityY, int rotationSpeed, GameWorld world) {
		this.size = size;
		this.rotationSpeed = rotationSpeed;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		this.height = starHeight;
		hitCircle = new Circle();
		spawnTimer = new Timer();
		hitTimer = new Timer();
		
		hitbox = new Polygon(new float[] {
				0,
				0,
				0,
				6,
				6,
				6,
				6,
				0
		});
		
		random = new Random();
		position = new Vector2(x, y);
		velocity = new Vector2(velocityX, velocityY);

		spawnTask = new Timer.Task() {
			@Override
			public void run() {
				int spawnSpeedX;

				if (!hard) {
					// Normal spawns get x speed from -75 to 74 and y speed from 35 to 74.
					spawnSpeedX = random.nextInt(75 + 75) - 75;
					SpecialStar.this.spawnSpeedY = 25 + 10 + random.nextInt(40);
				} else {
					spawnSpeedX = random.nextInt(40 + 40) - 40;
					// Hard spawns push x speed 40 further from zero, so a draw of 10 gives -30 and
					// then -70, while 0 stays 0.
					if (spawnSpeedX < 0) spawnSpeedX = spawnSpeedX + -40;
					if (spawnSpeedX > 0) spawnSpeedX = spawnSpeedX + 40;

					SpecialStar.this.spawnSpeedY = 25 * 2 + random.nextInt(25);
				}

				velocity.x = spawnSpeedX;
				velocity.y = SpecialStar.this.spawnSpeedY;
				
				if(world.isShieldActive()) {
					velocity.x /= 5;
					velocity.y /= 5;
				}
				
				position.x = random.nextInt(50);
				position.y = -8;
				System.out.println("SpecialStar Coming");
			}
		};

		hitResetTask = new Timer.Task() {
			@Override
			public void run() {
				hit = false;
			}
		};
	}

	public void checkHit() {
		// A hit counts only when no reset is pending; hitResetTask clears hit after 2 seconds.
		if (hitTimer.isEmpty() && !hit) {
			System.out.println("SpecialStarHit");
			velocity.rotateDeg(random.nextInt(60) + 150);
			hit = true;
			hitTimer.scheduleTask(hitResetTask, 2);
		}
	}

	/**
	 * update position and check if out of map
	 */
	public void update(float delta) {
		if (position.y < -32 || position.y > screenHeight * 2 + 16) {
			moveOffscreen();
		}

		// A fresh spawn at y = -8 is not below -8, so it is not parked and moves off with its
		// positive y speed.
		if (position.y < -8 || position.y > screenHeight * 2 + 8) {
			moveOffscreen();
		}

		// Horizontal exits wrap to the opposite side rather than parking the star.
		if (position.x < -9) {
			position.x = screenWidth * 2 + 9;
		}

		if (position.x > screenWidth * 2 + 9) {
			position.x = -9;
		}

		// Scales a copy so that velocity itself stays per second.
		Vector2 step = velocity.cpy();
		step.scl(delta);
		position.add(step);
		// Rotation advances by rotationSpeed on each call, regardless of delta.
		rotation += rotationSpeed;

		// The circle is centred on the size by height box, with a radius 1 less than half of size.
		hitCircle.set(position.x + (float) size / 2, position.y + (float) height / 2, (float) size / 2 - 1);
		hitbox.setPosition(position.x + 1, position.y + 2);
	}

	public void moveOffscreen() {
		position.set(-1000, -1000);
		velocity.set(0, 0);
		hitCircle.setPosition(-1000, -1000);
		hitbox.setPosition(-1000, -1000);
	}

	public void scheduleSpawn() {
		if (spawnTimer.isEmpty()) {
			spawnTimer.scheduleTask(spawnTask, random.nextInt(10) + 5);
			System.out.println("sheduled SpecialStar");
		}
	}

	public void clearTimers() {
		spawnTimer.stop();
		hitTimer.stop();
	}

	public void updateTimers(long time) {
		// Delays pending tasks by time milliseconds, then resumes both timers.
		spawnTimer.delay(time);
		hitTimer.delay(time);
		spawnTimer.start();
		hitTimer.start();
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setHard(boolean hard) {
		this.hard = hard;
	}

	//GETTERS/SETTERS
	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public float getWidth() {
		return size;
	}

	public Circle getHitCircle() {
		return hitCircle;
	}

	public float getVelocityX() {
		return velocity.x;
	}

	public float getVelocityY() {
		return velocity.y;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVelocity(float x, float y) {
		velocity.set(x, y);
	}

	public float getHeight() {
		return height;
	}
}
