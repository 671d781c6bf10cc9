/*
 * Simulates one rocket that moves on a wrapping playfield 272 wide and height * 2 tall. Each
 * update applies thrust along the heading, caps speed at maxSpeed and turns the rocket by one of
 * the steering modes. It then moves all five polygons to the new position. The hitbox serves the
 * edge tests and the wrap checks, while the four *Part copies sit one playfield away on each side.
 * takeDamage and update both call die, which marks the rocket dead, pauses the GameScreen and
 * triggers the explosion once health drops below 1. stopTimers and startTimers freeze and resume
 * the rocket's two Timers.
 */
package app.rocket;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import app.assets.Balance;
import app.game.GameWorld;
import app.screen.GameScreen;

public class Rocket3 {
	private GameWorld world;
	public float health;
	private float maxHealth;
	private Vector2 position;
	private Vector2 velocity;
	private Vector2 thrust;
	private Vector2 steering;
	private Vector2 steerOrigin;
	private float width;
	private float height;
	/**
	 * Playfield rectangle from (0, 0), 272 wide and height * 2 tall, tested against the hitbox
	 * vertices to decide when to wrap.
	 */
	private Rectangle bounds;

	/**
	 * Copies of position shifted by one playfield height (height * 2), kept in step by update and
	 * by each wrap.
	 */
	private Vector2 bottomPoint;
	private Vector2 topPoint;

	private boolean turningLeft;
	private boolean turningRight;
	private boolean burning = false;
	public boolean dead = false;

	/**
	 * Follows position and rotation like the others, but its origin comes from
	 * Balance.typeFactor(shape) instead of (5, 25).
	 */
	public Polygon body;
	private Polygon hitbox;

	/**
	 * Copies of the outline kept 272 to the left and right and height * 2 below and above the
	 * rocket.
	 */
	public Polygon leftPart;
	public Polygon rightPart;
	public Polygon bottomPart;
	public Polygon topPart;

	private float targetX;
	private float targetY;
	public float mass;
	/**
	 * Heading in degrees, which thrust points along; the polygons are drawn at 90 + rotation.
	 */
	private float rotation;
	/**
	 * Used only when type is 2, where steering input changes this instead of rotation.
	 */
	private float angularVelocity;
	private float turnRate;
	private float maxSpeed;
	public boolean fueling;
	/**
	 * Picks the steering model: 0 turns rotation directly, 2 goes through angularVelocity, and
	 * other values ignore the turn flags.
	 */
	private int type;

	private Timer boostTimer;
	private Timer timer;
	private boolean autoSteer;
	/**
	 * Value 1 enables the boostTask handling in die and update; in other modes boostTask stays
	 * null and is never scheduled.
	 */
	private int mode;
	private Timer.Task boostTask;

	private Vector2 leftPoint;
	private Vector2 rightPoint;

	/**
	 * Segments lying on the four sides of bounds, tested against the hitbox by the hits*Edge
	 * methods.
	 */
	private Vector2 leftEdgeMax;
	private Vector2 leftEdgeMin;
	private Vector2 rightEdgeMax;
	private Vector2 rightEdgeMin;
	private Vector2 bottomEdgeMax;
	private Vector2 bottomEdgeMin;
	private Vector2 topEdgeMax;
	private Vector2 topEdgeMin;

	public Rocket3(float x, float y, int model, int variant, float height, float width, GameWorld world, int maxSpeed, int turnRate, int thrust, int maxHealth, int gravity, int shape, int handling, int fuel, int type, int mode, float mass) {
		this.world = world;
		steering = new Vector2(0, 0);
		steerOrigin = new Vector2(0, 0);
		this.mode = mode;
		this.height = height;
		this.width = width;
		turningLeft = false;
		this.mass = mass;
		this.health = maxHealth;
		turningRight = false;
		position = new Vector2(x, y);
		velocity = new Vector2(0, 0);
		this.thrust = new Vector2(30, 0);
		// The offset points and *Part polygons below all start from this position.
		bounds = new Rectangle(0, 0, 272, height * 2);

		leftPoint = new Vector2(position);
		leftPoint.x -= 272;

		rightPoint = new Vector2(position);
		rightPoint.x += 272;

		bottomPoint = new Vector2(position);
		bottomPoint.y -= height * 2;

		topPoint = new Vector2(position);
		topPoint.y += height * 2;

		// Default outline of five vertices, 9 wide and 23 tall, with its apex at (4.5, 0).
		float body[] = {9 * 0.5f, 0, 0, 5, 0, 23, 9, 23, 9, 5};

		// Shapes 0, 1, 2, 3 and 5 keep the default outline; shapes 4 and 6 move the two lower
		// corners to y = 3 + 20 * Balance.sizeFactor.
		if (shape == 0 || shape == 1 || shape == 2 || shape == 3 || shape == 5) {

		} else if (shape == 4 || shape == 6) {
			body = new float[]{9 * 0.5f, 0, 0, 5, 0, 3 + 20 * Balance.sizeFactor, 9, 3 + 20 * Balance.sizeFactor, 9, 5};
		}

		this.body = new Polygon(body);
		this.hitbox = new Polygon(body);
		// The hitbox and the four parts all pivot on (5, 25) when rotated.
		this.hitbox.setOrigin(5, 25);
		this.hitbox.setPosition(position.x, position.y);

		this.leftPart = new Polygon(body);
		this.leftPart.setOrigin(5, 25);
		this.leftPart.setPosition(leftPoint.x, leftPoint.y);

		this.rightPart = new Polygon(body);
		this.rightPart.setOrigin(5, 25);
		this.rightPart.setPosition(rightPoint.x, rightPoint.y);

		this.bottomPart = new Polygon(body);
		this.bottomPart.setOrigin(5, 25);
		this.bottomPart.setPosition(bottomPoint.x, bottomPoint.y);

		this.topPart = new Polygon(body);
		this.topPart.setOrigin(5, 25);
		this.topPart.setPosition(topPoint.x, topPoint.y);


		float originY = Balance.typeFactor(shape);
		this.body.setOrigin(5, originY);
		this.body.setPosition(x, y);

		// Starting at 270, thrust points along -y, and the polygons get 90 + 270 = 360 degrees, so
		// the outline is unrotated with its apex at y = 0 on that same -y side.
		this.rotation = 270;
		this.maxSpeed = maxSpeed;
		this.turnRate = turnRate;
		// Thrust scales with 600 / mass. For example, thrust 30 at mass 600 stays 30, and at
		// mass 1200 it becomes 15.
		this.thrust.set(thrust / (mass / 600), 0);
		this.maxHealth = maxHealth;
		fueling = true;

		timer = new Timer();
		this.type = type;

		boostTimer = new Timer();
		// Outside mode 1, boostTask stays null, and both places that schedule it check mode == 1
		// first.
		if (mode == 1) {
			autoSteer = false;
			boostTask = new Timer.Task() {
				@Override
				public void run() {
				}
			};
		}


		//min max vectors with dimensions for zone collision
		this.leftEdgeMin = new Vector2(0, -1000);
		// Each segment runs 1000 units past both ends of its side; for example, the left edge lies
		// on x = 0 from y = -1000 to 1000 + height * 2.
		this.leftEdgeMax = new Vector2(0, 1000 + height * 2);

		this.rightEdgeMin = new Vector2(272, -1000);
		this.rightEdgeMax = new Vector2(272, 1000 + height * 2);

		this.bottomEdgeMin = new Vector2(-1000, 0);
		this.bottomEdgeMax = new Vector2(1000 + 272, 0);

		this.topEdgeMin = new Vector2(-1000, height * 2);
		this.topEdgeMax = new Vector2(1000 + 272, height * 2);
	}

	private void die() {
		// Acts only when health is below 1: with autopilot on or a score under 40 the game-over
		// flag is cleared, otherwise it is set and the revive buttons are shown.
		if (health < 1) {
			if (world.autoPilot || world.getScore() < 40) {
				world.gameOverShown = false;
			} else {
				world.gameOverShown = true;
				world.screen.getRenderer().input.showReviveButtons();
			}

			world.screen.setState(GameScreen.GameState.PAUSE);
			dead = true;
			world.screen.getRenderer().explode();
			health = 0;
			System.out.println(velocity.x + "     " + velocity.y);

			// In mode 1, boostTask is scheduled for 10 seconds, and any pending task is cleared
			// first.
			if (mode == 1 && boostTimer.isEmpty()) {
				burning = false;
				boostTimer.scheduleTask(boostTask, 10);
			} else if (mode == 1) {
				boostTimer.clear();
				boostTimer.scheduleTask(boostTask, 10);
			}
		}
	}

	//BEGIN getters/setters

	public float takeDamage(float xDif, float yDif) {
		// Damage is the length of (xDif, yDif) divided by 6, plus 1; for example, (18, 24) gives
		// 30 / 6 + 1 = 6.
		float damage = ((float) Math.sqrt(xDif * xDif + yDif * yDif) / 6);
		damage++;
		health -= damage;
		System.out.println(damage + ": Taken damage");
		// Checked right away, so a fatal hit pauses the screen before this returns.
		die();
		return damage;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	public float getHealth() {
		return health;
	}

	public void heal(float healthChange) {
		if (maxHealth > health) {
			health += healthChange;
		} else {
			health = maxHealth;
		}
	}

	public float getMaxHealth() {
		return maxHealth;
	}

	public Vector2 getVelocity() {
		// Returns the live vector, so any change the caller makes alters the rocket's motion.
		return velocity;
	}

	public void setVelocity(Vector2 velocity) {
		// Stores the caller's object itself, and update then changes that object every frame.
		this.velocity = velocity;
	}

	public float getRotation() {
		return rotation;
	}

	public Vector2 getTopPoint() {
		return topPoint;
	}

	public Vector2 getBottomPoint() {
		return bottomPoint;
	}

	public Vector2 getLeftPoint() {
		return leftPoint;
	}

	public Vector2 getRightPoint() {
		return rightPoint;
	}

	public float getY() {
		return position.y;
	}

	public float getX() {
		return position.x;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void movePosition(Vector2 vector) {
		// Moves only position; the offset points and polygons catch up on the next update.
		position.add(vector);
	}

	public Polygon getBody() {
		return body;
	}
	//END getters/setters

	public boolean hitsBottomEdge() {
		// Each hits*Edge test checks whether the hitbox outline crosses its segment, using the
		// transform from the last update.
		return Intersector.intersectSegmentPolygon(bottomEdgeMin, bottomEdgeMax, hitbox);
	}

	public boolean hitsTopEdge() {
		return Intersector.intersectSegmentPolygon(topEdgeMin, topEdgeMax, hitbox);
	}

	public boolean hitsRightEdge() {
		return Intersector.intersectSegmentPolygon(rightEdgeMin, rightEdgeMax, hitbox);
	}

	public boolean hitsLeftEdge() {
		return Intersector.intersectSegmentPolygon(leftEdgeMin, leftEdgeMax, hitbox);
	}

	public void stopTimers() {
		boostTimer.stop();
		timer.stop();
	}

	public void startTimers(long time) {
		// Timer.delay pushes pending tasks back by time milliseconds before the timers resume.
		boostTimer.delay(time);
		timer.delay(time);

		boostTimer.start();
		timer.start();
	}

	public void update(float time, boolean air) {
		// Runs first, so damage taken since the last frame takes effect before the rocket moves.
		die();
		if (dead) {
			fueling = false;
			health = 0;
			// This runs on every update while dead, so in mode 1 boostTask is scheduled again for
			// 10 seconds each frame.
			if (mode == 1 && boostTimer.isEmpty()) {
				burning = false;
				boostTimer.scheduleTask(boostTask, 10);
			} else if (mode == 1) {
				boostTimer.clear();
				boostTimer.scheduleTask(boostTask, 10);
			}
		}

		// Keeps the thrust length set in the constructor and only points it along rotation.
		thrust.setAngleDeg(rotation);

		// Thrust is added only when air is true; the speed cap and movement below still apply
		// otherwise.
		if (air) {
			velocity.add(thrust.x * time, thrust.y * time);
		}

		// Squared speed is compared with maxSpeed squared; for example, velocity (30, 40) with
		// maxSpeed 25 gives 50, so it is scaled by 0.5 to (15, 20).
		float speed = velocity.x * velocity.x + velocity.y * velocity.y;

		if (speed > maxSpeed * maxSpeed) {
			speed = (float) Math.sqrt(speed);
			velocity.scl(maxSpeed / speed);
		}

		// Position keeps moving by velocity even after death.
		position.add(velocity.x * time, velocity.y * time);

		if (!dead) {
			//full rotate
			if (turningLeft && type == 0) rotation -= turnRate * time;
			if (turningRight && type == 0) rotation += turnRate * time;

			//rotate with angular velocity
			if (type == 2 && turningLeft) angularVelocity = angularVelocity - turnRate * time * 2;
			if (type == 2 && turningRight) angularVelocity = angularVelocity + turnRate * time * 2;
			if (type == 2) rotation = rotation + angularVelocity * time;

			//rotate automatically
			if (autoSteer) {
				steering.set(targetX, targetY);
				// Aims from the midpoint of the pairs at indices 4-5 and 6-7 of body's coordinates
				// toward (targetX, targetY).
				steerOrigin.set((body.getTransformedVertices()[4] + (body.getTransformedVertices()[6] - body.getTransformedVertices()[4]) / 2), (body.getTransformedVertices()[5] + (body.getTransformedVertices()[7] - body.getTransformedVertices()[5]) / 2));

				steering.sub(steerOrigin);

				// Overrides any manual turn this frame with the angle, from 0 to 360 degrees,
				// pointing from steerOrigin to the target.
				rotation = steering.angleDeg();
			}
		}

		// In mode 1, while burning and fueling, health rises 4 per second, and once it reaches
		// maxHealth it is set to maxHealth and burning ends.
		if (mode == 1 && burning && fueling) {
			if (health < maxHealth) {
				health += 4 * time;
			} else {
				health = maxHealth;
				burning = false;
			}
		}

		// The offset points must be refreshed before the polygons, which read them.
		leftPoint.set(position);
		leftPoint.x -= 272;

		rightPoint.set(position);
		rightPoint.x += 272;

		bottomPoint.set(position);
		bottomPoint.y -= height * 2;

		topPoint.set(position);
		topPoint.y += height * 2;

		body.setPosition(position.x, position.y);
		body.setRotation(90 + rotation);

		hitbox.setPosition(position.x, position.y);
		hitbox.setRotation(90 + rotation);

		leftPart.setPosition(leftPoint.x, leftPoint.y);
		leftPart.setRotation(90 + rotation);

		rightPart.setPosition(rightPoint.x, rightPoint.y);
		rightPart.setRotation(90 + rotation);

		bottomPart.setPosition(bottomPoint.x, bottomPoint.y);
		bottomPart.setRotation(90 + rotation);

		topPart.setPosition(topPoint.x, topPoint.y);
		topPart.setRotation(90 + rotation);

		// wrap the rocket around once its hitbox has fully left the screen
		if (world.hasLaunched) {
			// Holds the five hitbox vertices as ten floats; all four checks read this same array
			// from before any move, so a hitbox outside a corner is wrapped on both axes in one
			// update.
			float[] coords = hitbox.getTransformedVertices();

			//left the screen on the left: move to the right side
			if (!bounds.contains(coords[0], coords[1]) && !bounds.contains(coords[2], coords[3]) && !bounds.contains(coords[4], coords[5]) && !bounds.contains(coords[6], coords[7]) && !bounds.contains(coords[8], coords[9]) && coords[0] < 0) {
				// A wrap fires only when no vertex is inside bounds, and the first vertex (the
				// apex) picks the direction; the points and polygons move at once so the edge
				// tests see the new place.
				position.x += 272;
				leftPoint.set(position);
				leftPoint.x -= 272;

				rightPoint.set(position);
				rightPoint.x += 272;

				bottomPoint.set(position);
				bottomPoint.y -= height * 2;

				topPoint.set(position);
				topPoint.y += height * 2;
				body.setPosition(position.x, position.y);
				hitbox.setPosition(position.x, position.y);
				hitbox.setRotation(90 + rotation);
				leftPart.setPosition(leftPoint.x, leftPoint.y);
				rightPart.setPosition(rightPoint.x, rightPoint.y);
				bottomPart.setPosition(bottomPoint.x, bottomPoint.y);
				topPart.setPosition(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET R");
			}

			//left the screen on the right: move to the left side
			if (!bounds.contains(coords[0], coords[1]) && !bounds.contains(coords[2], coords[3]) && !bounds.contains(coords[4], coords[5]) && !bounds.contains(coords[6], coords[7]) && !bounds.contains(coords[8], coords[9]) && coords[0] > 272) {
				position.x -= 272;
				leftPoint.set(position);
				leftPoint.x -= 272;

				rightPoint.set(position);
				rightPoint.x += 272;

				bottomPoint.set(position);
				bottomPoint.y -= height * 2;

				topPoint.set(position);
				topPoint.y += height * 2;
				body.setPosition(position.x, position.y);
				hitbox.setPosition(position.x, position.y);
				hitbox.setRotation(90 + rotation);
				leftPart.setPosition(leftPoint.x, leftPoint.y);
				rightPart.setPosition(rightPoint.x, rightPoint.y);
				bottomPart.setPosition(bottomPoint.x, bottomPoint.y);
				topPart.setPosition(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET L");
			}

			//left the screen at the bottom: move to the top
			if (!bounds.contains(coords[0], coords[1]) && !bounds.contains(coords[2], coords[3]) && !bounds.contains(coords[4], coords[5]) && !bounds.contains(coords[6], coords[7]) && !bounds.contains(coords[8], coords[9]) && coords[1] < 0) {
				// Vertical wraps move the rocket by one playfield height, height * 2.
				position.y += height * 2;
				leftPoint.set(position);
				leftPoint.x -= 272;

				rightPoint.set(position);
				rightPoint.x += 272;

				bottomPoint.set(position);
				bottomPoint.y -= height * 2;

				topPoint.set(position);
				topPoint.y += height * 2;
				body.setPosition(position.x, position.y);
				hitbox.setPosition(position.x, position.y);
				hitbox.setRotation(90 + rotation);
				leftPart.setPosition(leftPoint.x, leftPoint.y);
				rightPart.setPosition(rightPoint.x, rightPoint.y);
				bottomPart.setPosition(bottomPoint.x, bottomPoint.y);
				topPart.setPosition(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET D");
			}

			//left the screen at the top: move to the bottom
			if (!bounds.contains(coords[0], coords[1]) && !bounds.contains(coords[2], coords[3]) && !bounds.contains(coords[4], coords[5]) && !bounds.contains(coords[6], coords[7]) && !bounds.contains(coords[8], coords[9]) && coords[1] > height * 2) {
				position.y -= height * 2;
				leftPoint.set(position);
				leftPoint.x -= 272;

				rightPoint.set(position);
				rightPoint.x += 272;

				bottomPoint.set(position);
				bottomPoint.y -= height * 2;

				topPoint.set(position);
				topPoint.y += height * 2;
				body.setPosition(position.x, position.y);
				hitbox.setPosition(position.x, position.y);
				hitbox.setRotation(90 + rotation);
				leftPart.setPosition(leftPoint.x, leftPoint.y);
				rightPart.setPosition(rightPoint.x, rightPoint.y);
				bottomPart.setPosition(bottomPoint.x, bottomPoint.y);
				topPart.setPosition(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET U");
			}
		}
	}

	/**
	 * move left
	 */
	public void startTurningLeft() {
		// Ignored once dead; the flag stays set until stopSteering.
		if (!dead) {
			turningLeft = true;
		}
	}

	/**
	 * move right
	 */
	public void startTurningRight() {
		if (!dead) {
			turningRight = true;
		}
	}

	/**
	 * stop all
	 */
	public void stopSteering() {
		// Also turns off autoSteer, so manual or type 2 steering decides rotation again.
		turningLeft = false;
		turningRight = false;
		autoSteer = false;
	}
}
