package app.rocket;

import com.badlogic.gdx.math.c_2;
import com.badlogic.gdx.math.f_2;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.utils.t;

import app.assets.Balance;
import app.game.GameWorld;
import app.screen.GameScreen;

/**
 * Keeps four copies of its shape, offset 272 left and right and height * 2 down and up, so it can
 * be caught across a screen edge.
 */
public class Rocket3 {
	private GameWorld world;
	public float health;
	private float maxHealth;
	private j position;
	private j velocity;
	private j thrust;
	private j steering;
	private j steerTarget;
	private float width;
	private float height;
	private i ground;

	private j bottomPoint;
	private j topPoint;

	private boolean turningLeft;
	private boolean turningRight;
	private boolean burning = false;
	public boolean dead = false;

	public f_2 body;
	private f_2 hitbox;

	public f_2 leftPart;
	public f_2 rightPart;
	public f_2 bottomPart;
	public f_2 topPart;

	private float gravityX;
	private float gravityY;
	public float scale;
	private float rotation;
	private float angularVelocity;
	private float turnRate;
	private float maxSpeed;
	public boolean fueling;
	private int type;

	private t boostTimer;
	private t timer;
	private boolean autoSteer;
	private int mode;
	private t.a_2 boostTask;

	private j leftPoint;
	private j rightPoint;

	private j bottomZoneMin;
	private j bottomZoneMax;
	private j topZoneMax;
	private j topZoneMin;
	private j leftZoneMax;
	private j leftZoneMin;
	private j rightZoneMax;
	private j rightZoneMin;

	public Rocket3(float x, float y, int model, int variant, float height, float width, GameWorld world, int maxSpeed, int turnRate, int thrust, int maxHealth, int gravity, int shape, int handling, int fuel, int type, int mode, float scale) {
		this.world = world;
		steering = new j(0, 0);
		steerTarget = new j(0, 0);
		this.mode = mode;
		this.height = height;
		this.width = width;
		turningLeft = false;
		this.scale = scale;
		this.health = maxHealth;
		turningRight = false;
		position = new j(x, y);
		velocity = new j(0, 0);
		this.thrust = new j(30, 0);
		// The play area is 272 wide and height * 2 tall. The copy offsets and the wrap shifts in
		// update use these same two numbers.
		ground = new i(0, 0, 272, height * 2);

		leftPoint = new j(position);
		leftPoint.x -= 272;

		rightPoint = new j(position);
		rightPoint.x += 272;

		bottomPoint = new j(position);
		bottomPoint.y -= height * 2;

		topPoint = new j(position);
		topPoint.y += height * 2;

		// Five points as x,y pairs, 9 wide and 23 long. Shapes 4 and 6 change only the length, to
		// 3 + 20 * Balance.sizeFactor; every other shape keeps 23.
		float body[] = {9 * 0.5f, 0, 0, 5, 0, 23, 9, 23, 9, 5};

		if (shape == 0 || shape == 1 || shape == 2 || shape == 3 || shape == 5) {

		} else if (shape == 4 || shape == 6) {
			body = new float[]{9 * 0.5f, 0, 0, 5, 0, 3 + 20 * Balance.sizeFactor, 9, 3 + 20 * Balance.sizeFactor, 9, 5};
		}

		this.body = new f_2(body);
		this.hitbox = new f_2(body);
		this.hitbox.b(5, 25);
		this.hitbox.c(position.x, position.y);

		this.leftPart = new f_2(body);
		this.leftPart.b(5, 25);
		this.leftPart.c(leftPoint.x, leftPoint.y);

		this.rightPart = new f_2(body);
		this.rightPart.b(5, 25);
		this.rightPart.c(rightPoint.x, rightPoint.y);

		this.bottomPart = new f_2(body);
		this.bottomPart.b(5, 25);
		this.bottomPart.c(bottomPoint.x, bottomPoint.y);

		this.topPart = new f_2(body);
		this.topPart.b(5, 25);
		this.topPart.c(topPoint.x, topPoint.y);


		float d = Balance.typeFactor(shape);
		this.body.b(5, d);
		this.body.c(x, y);

		// The polygons are turned by 90 + rotation, so the starting value 270 gives them 360.
		this.rotation = 270;
		this.maxSpeed = maxSpeed;
		this.turnRate = turnRate;
		// Thrust scales with 600 / scale. For example, thrust 30 at scale 600 stays 30, and at
		// scale 1200 it becomes 15.
		this.thrust.c(thrust / (scale / 600), 0);
		this.maxHealth = maxHealth;
		fueling = true;

		timer = new t();
		this.type = type;

		boostTimer = new t();
		if (mode == 1) {
			autoSteer = false;
			boostTask = new t.a_2() {
				@Override
				public void run() {
				}
			};
		}


		//min max vectors with dimensions for zone collision
		this.bottomZoneMax = new j(0, -1000);
		// bottomZoneMin holds the larger y here, and hitsBottomZone passes it second.
		this.bottomZoneMin = new j(0, 1000 + height * 2);

		this.topZoneMin = new j(272, -1000);
		this.topZoneMax = new j(272, 1000 + height * 2);

		this.leftZoneMin = new j(-1000, 0);
		this.leftZoneMax = new j(1000 + 272, 0);

		this.rightZoneMin = new j(-1000, height * 2);
		this.rightZoneMax = new j(1000 + 272, height * 2);
	}

	private void die() {
		// Acts only below 1 health. Since update calls it every frame, this block runs again each
		// frame while health stays under 1.
		if (health < 1) {
			// Under autopilot or with a score below 40 the game pauses without showing the
			// game-over overlay.
			if (world.autoPilot || world.getScore() < 40) {
				world.gameOverShown = false;
			} else {
				world.gameOverShown = true;
				world.screen.getCamera().dialogue.showReviveButtons();
			}

			world.screen.setState(GameScreen.GameState.PAUSE);
			dead = true;
			world.screen.getCamera().explode();
			health = 0;
			System.out.println(velocity.x + "     " + velocity.y);

			if (mode == 1 && boostTimer.b()) {
				burning = false;
				boostTimer.a(boostTask, 10);
			} else if (mode == 1) {
				boostTimer.a();
				boostTimer.a(boostTask, 10);
			}
		}
	}

	//BEGIN getters/setters

	public float takeDamage(float xDif, float yDif) {
		// Damage is the length of the difference divided by 6, plus 1. For example, 6 and 8 give
		// 10 / 6 + 1 ≈ 2.67, and a zero difference still costs 1.
		float damage = ((float) Math.sqrt(xDif * xDif + yDif * yDif) / 6);
		damage++;
		health -= damage;
		System.out.println(damage + ": Taken damage");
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
		// Adds the full amount while below maxHealth, so one call can pass the maximum. The next
		// call then sets health back to maxHealth.
		if (maxHealth > health) {
			health += healthChange;
		} else {
			health = maxHealth;
		}
	}

	public float getMaxHealth() {
		return maxHealth;
	}

	public j getVelocity() {
		return velocity;
	}

	public void setVelocity(j velocity) {
		// Keeps the passed object itself, so later changes by the caller move the rocket.
		this.velocity = velocity;
	}

	public float getRotation() {
		return rotation;
	}

	public j getTopPoint() {
		return topPoint;
	}

	public j getBottomPoint() {
		return bottomPoint;
	}

	public j getLeftPoint() {
		return leftPoint;
	}

	public j getRightPoint() {
		return rightPoint;
	}

	public float getY() {
		return position.y;
	}

	public float getX() {
		return position.x;
	}

	public j getPosition() {
		return position;
	}

	public void movePosition(j vector) {
		position.a(vector);
	}

	public f_2 getBody() {
		return body;
	}
	//END getters/setters

	public boolean hitsLeftZone() {
		return c_2.a(leftZoneMin, leftZoneMax, hitbox);
	}

	public boolean hitsRightZone() {
		return c_2.a(rightZoneMin, rightZoneMax, hitbox);
	}

	public boolean hitsTopZone() {
		return c_2.a(topZoneMin, topZoneMax, hitbox);
	}

	public boolean hitsBottomZone() {
		return c_2.a(bottomZoneMax, bottomZoneMin, hitbox);
	}

	public void stopTimers() {
		boostTimer.d();
		timer.d();
	}

	public void startTimers(long time) {
		boostTimer.a(time);
		timer.a(time);

		boostTimer.c();
		timer.c();
	}

	public void update(float time, boolean air) {
		die();
		if (dead) {
			fueling = false;
			health = 0;
			if (mode == 1 && boostTimer.b()) {
				burning = false;
				boostTimer.a(boostTask, 10);
			} else if (mode == 1) {
				boostTimer.a();
				boostTimer.a(boostTask, 10);
			}
		}

		thrust.d(rotation);

		if (air) {
			velocity.a(thrust.x * time, thrust.y * time);
		}

		// Compares squared values so the square root is taken only when over the limit. For
		// example, with maxSpeed 100 and velocity (80, 80), 12800 > 10000, and the factor is 100 /
		// 113.1.
		float speed = velocity.x * velocity.x + velocity.y * velocity.y;

		j vel = new j(velocity);
		if (speed > maxSpeed * maxSpeed) {
			speed = (float) Math.sqrt(speed);
			velocity.c(maxSpeed / speed);
		}

		position.a(velocity.x * time, velocity.y * time);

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
				steering.c(gravityX, gravityY);
				// Aims at the midpoint of the pairs at indices 4-5 and 6-7 of body's coordinates.
				steerTarget.c((body.b()[4] + (body.b()[6] - body.b()[4]) / 2), (body.b()[5] + (body.b()[7] - body.b()[5]) / 2));

				steering.d(steerTarget);
				float a = steering.a();

				rotation = a;
			}
		}

		// In mode 1, burning while fueling restores 4 health per unit of time and stops burning
		// once maxHealth is reached.
		if (mode == 1 && burning && fueling) {
			if (health < maxHealth) {
				health += 4 * time;
			} else {
				health = maxHealth;
				burning = false;
			}
		}

		// The points must be updated before the parts below, which are placed at them.
		leftPoint.c(position);
		leftPoint.x -= 272;

		rightPoint.c(position);
		rightPoint.x += 272;

		bottomPoint.c(position);
		bottomPoint.y -= height * 2;

		topPoint.c(position);
		topPoint.y += height * 2;

		body.c(position.x, position.y);
		body.a(90 + rotation);

		hitbox.c(position.x, position.y);
		hitbox.a(90 + rotation);

		leftPart.c(leftPoint.x, leftPoint.y);
		leftPart.a(90 + rotation);

		rightPart.c(rightPoint.x, rightPoint.y);
		rightPart.a(90 + rotation);

		bottomPart.c(bottomPoint.x, bottomPoint.y);
		bottomPart.a(90 + rotation);

		topPart.c(topPoint.x, topPoint.y);
		topPart.a(90 + rotation);

		// wrap the rocket around once its hitbox has fully left the screen
		if (world.hasLaunched) {
			float[] coords = hitbox.b();

			//left the screen on the left: move to the right side
			if (!ground.a(coords[0], coords[1]) && !ground.a(coords[2], coords[3]) && !ground.a(coords[4], coords[5]) && !ground.a(coords[6], coords[7]) && !ground.a(coords[8], coords[9]) && coords[0] < 0) {
				position.x += 272;
				leftPoint.c(position);
				leftPoint.x -= 272;

				rightPoint.c(position);
				rightPoint.x += 272;

				bottomPoint.c(position);
				bottomPoint.y -= height * 2;

				topPoint.c(position);
				topPoint.y += height * 2;
				body.c(position.x, position.y);
				hitbox.c(position.x, position.y);
				// Only the hitbox is turned again here; the other shapes keep the rotation set
				// above.
				hitbox.a(90 + rotation);
				leftPart.c(leftPoint.x, leftPoint.y);
				rightPart.c(rightPoint.x, rightPoint.y);
				bottomPart.c(bottomPoint.x, bottomPoint.y);
				topPart.c(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET R");
			}

			//left the screen on the right: move to the left side
			if (!ground.a(coords[0], coords[1]) && !ground.a(coords[2], coords[3]) && !ground.a(coords[4], coords[5]) && !ground.a(coords[6], coords[7]) && !ground.a(coords[8], coords[9]) && coords[0] > 272) {
				position.x -= 272;
				leftPoint.c(position);
				leftPoint.x -= 272;

				rightPoint.c(position);
				rightPoint.x += 272;

				bottomPoint.c(position);
				bottomPoint.y -= height * 2;

				topPoint.c(position);
				topPoint.y += height * 2;
				body.c(position.x, position.y);
				hitbox.c(position.x, position.y);
				hitbox.a(90 + rotation);
				leftPart.c(leftPoint.x, leftPoint.y);
				rightPart.c(rightPoint.x, rightPoint.y);
				bottomPart.c(bottomPoint.x, bottomPoint.y);
				topPart.c(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET L");
			}

			//left the screen at the bottom: move to the top
			if (!ground.a(coords[0], coords[1]) && !ground.a(coords[2], coords[3]) && !ground.a(coords[4], coords[5]) && !ground.a(coords[6], coords[7]) && !ground.a(coords[8], coords[9]) && coords[1] < 0) {
				position.y += height * 2;
				leftPoint.c(position);
				leftPoint.x -= 272;

				rightPoint.c(position);
				rightPoint.x += 272;

				bottomPoint.c(position);
				bottomPoint.y -= height * 2;

				topPoint.c(position);
				topPoint.y += height * 2;
				body.c(position.x, position.y);
				hitbox.c(position.x, position.y);
				hitbox.a(90 + rotation);
				leftPart.c(leftPoint.x, leftPoint.y);
				rightPart.c(rightPoint.x, rightPoint.y);
				bottomPart.c(bottomPoint.x, bottomPoint.y);
				topPart.c(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET D");
			}

			//left the screen at the top: move to the bottom
			if (!ground.a(coords[0], coords[1]) && !ground.a(coords[2], coords[3]) && !ground.a(coords[4], coords[5]) && !ground.a(coords[6], coords[7]) && !ground.a(coords[8], coords[9]) && coords[1] > height * 2) {
				position.y -= height * 2;
				leftPoint.c(position);
				leftPoint.x -= 272;

				rightPoint.c(position);
				rightPoint.x += 272;

				bottomPoint.c(position);
				bottomPoint.y -= height * 2;

				topPoint.c(position);
				topPoint.y += height * 2;
				body.c(position.x, position.y);
				hitbox.c(position.x, position.y);
				hitbox.a(90 + rotation);
				leftPart.c(leftPoint.x, leftPoint.y);
				rightPart.c(rightPoint.x, rightPoint.y);
				bottomPart.c(bottomPoint.x, bottomPoint.y);
				topPart.c(topPoint.x, topPoint.y);
				System.out.println("TELEPORTED ROCKET U");
			}
		}
	}

	/**
	 * move left
	 */
	public void startTurningLeft() {
		// Input is ignored once dead.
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
		// Also turns off autoSteer, and works even when dead.
		turningLeft = false;
		turningRight = false;
		autoSteer = false;
	}
}
