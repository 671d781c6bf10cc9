/*
 * Runs the server-side match: it builds the planets and the first ship from the session settings,
 * and steps both ships and every missile each frame. Planets and the walls bounce the ships, the
 * two ships bounce off each other, and missiles are tested against ships and planets. The missile
 * list and its two position lists are kept in step by index, and that pairing is what the hit
 * tests rely on. startRound sends the level layout reliably. sendState sends per-frame ship and
 * missile data through the GameServer unreliably. player2 arrives later through createPlayer2, and
 * the renderer through setView, and both must be set before resize or sendState run.
 */
package app.battle.render;

import app.assets.ScaleTable;
import app.assets.SoundEffects;
import app.network.session.GameServer;
import app.network.packet.LevelInfo;
import app.network.packet.PlayerSync;
import app.rocket.Asteroid;
import app.rocket.Orbiter;
import app.rocket.Rocket2;
import com.brisavex.rocketgame.GameProgress;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.math.Intersector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds the playfield for a GameServer session: two ships, planets and missiles, with their
 * collisions. It sends the level config and per-step state. The field is
 * scaledSizes[worldSizeIndex]*2 wide and gameHeight tall.
 */
public class ServerWorld {

    /**
     * May be null, so each collision sound is guarded. The spawn methods call it without a check.
     */
    private SoundEffects sound;
    private int score;
    /**
     * player1 is built in the constructor. player2 stays null until createPlayer2 is called.
     */
    private Rocket2 player1, player2;
    public ServerRenderer view;
    /**
     * gameHeight is the field's height. elapsedTime holds the last time passed to update, so shot
     * sounds get a timestamp.
     */
    private float elapsedTime, gameHeight;
    /**
     * Both ships get this same list object as their asteroids, and so does every missile. A planet
     * added here is therefore seen by all of them.
     */
    ArrayList<Asteroid> planets = new ArrayList<Asteroid>();
    private ArrayList<Orbiter> missiles = new ArrayList<Orbiter>();
    /**
     * These two lists line up by index with missiles. update rebuilds both, the spawn methods
     * append to both, and removeDeadMissiles removes from both at the same index.
     */
    private ArrayList<Vector2> prevMissilePositions = new ArrayList<Vector2>(),
    missilePositions = new ArrayList<Vector2>();
    /**
     * These are reused on every check and filled by Intersector. collisionA serves player1 and the
     * ship-to-ship test, and collisionB serves player2. The bounce methods read whatever the most
     * recent overlap test left in them.
     */
    private Intersector.MinimumTranslationVector collisionA = new Intersector.MinimumTranslationVector(),
    collisionB = new Intersector.MinimumTranslationVector();
    /**
     * This holds the time of the last ship-to-ship bounce. Another bounce within 0.2 of it is
     * skipped.
     */
    private float lastBounceTime = 0f;
    public int worldSizeIndex;
    private Polygon bottomBound, topBound, leftBound, rightBound;
    public boolean gravity;
    GameServer server;
    public GameProgress game;
    private int missileIdCounter, spawnCount;
    /**
     * remainingShots starts at maxAmmo and drops by one for each player1 volley.
     */
    int maxAmmo, remainingShots;
    /**
     * The level fields hold resolved values, and the requested fields keep the raw constructor
     * arguments for startRound.
     */
    private int shipType, thrustLevel, speedLevel, fireLevel, requestedAmmo, volleyMode, requestedShipType,
    requestedThrust, requestedSpeed, requestedGun, mapIndex;
    /**
     * This is the raw volley argument, used for player2's shots. Unlike volleyMode, a 0 is not
     * replaced here, so spawnMissiles adds nothing when it is 0.
     */
    public int volleyModeRemote;
    boolean borders;

    /**
     * Any zero among ammo, volley, ship, thrust, speed and gun takes the value from the game world
     * instead. unusedSizeIndex is not read in this constructor.
     */
    ServerWorld(GameProgress g, float thisGameHeight, GameServer s, int shipSelection, int speedNeed, int thrustNeed, int gunNeed, int planetCount,
            int ammo, int volley, boolean borders, int unusedSizeIndex, boolean gravity, int worldSizeIndex) {
        server = s;
        game = g;
        sound = g.soundEffects;
        Random r = new Random();
        game = g;
        missileIdCounter = 0;
        spawnCount = 0;
        maxAmmo = ammo;
        shipType = shipSelection;
        gameHeight = thisGameHeight;
        this.gravity = gravity;
        speedLevel = speedNeed;
        thrustLevel = thrustNeed;
        fireLevel = gunNeed;
        this.borders = borders;
        volleyMode = volley;
        volleyModeRemote = volley;
        // volleyMode is for player1 and takes the game world's guns value when volley is 0.
        // volleyModeRemote keeps the 0.
        if (volley == 0) {
            volleyMode = g.getGameWorld().guns;
        }
        if (ammo == 0) {
            maxAmmo = g.getGameWorld().ammo;
        }
        // requestedAmmo keeps the raw ammo argument, so startRound forwards 0 even when maxAmmo took
        // the game world's value.
        requestedAmmo = ammo;
        remainingShots = maxAmmo;
        this.worldSizeIndex = worldSizeIndex;
        System.out.println("Serverworld created, creating planets");
        // This pool holds the six planet types. Each pick removes its type, so the first six
        // planets all differ.
        ArrayList<Integer> indexes = new ArrayList<Integer>() {
            {
                add(0);
                add(1);
                add(2);
                add(3);
                add(4);
                add(5);
            }
        };
        Collections.shuffle(indexes);
        // With planetCount 8, the first six planets use six distinct types. The pool is then
        // refilled and reshuffled, and the last two are drawn from it, so they may repeat earlier
        // types.
        for (int x = 0; x < planetCount; x++) {
            if (indexes.size() > 0) {
                int n = r.nextInt(indexes.size());
                // x lands in [30, scaledSizes[worldSizeIndex]*2 - 30) and y in [30, height - 30).
                // Random.nextInt needs a positive bound, so the width and the height must both
                // exceed 60 or this throws IllegalArgumentException. A width of 800 gives x in
                // 30..769.
                planets.add(new Asteroid(
                        new Vector2(r.nextInt(ScaleTable.scaledSizes[worldSizeIndex] * 2 - 60) + 30,
                                r.nextInt((int) thisGameHeight - 60) + 30), indexes.get(n)));
                indexes.remove(n);
            }
            else {
                indexes = new ArrayList<Integer>() {
                    {
                        add(0);
                        add(1);
                        add(2);
                        add(3);
                        add(4);
                        add(5);
                    }
                };
                Collections.shuffle(indexes);
                // Refilling the pool uses up this pass without adding a planet, so x is stepped
                // back to keep the count.
                x--;
            }
        }
        requestedShipType = shipSelection;
        requestedThrust = thrustNeed;
        requestedSpeed = speedNeed;
        requestedGun = gunNeed;
        // A selection of 0 takes the game world's ship. After the decrement, 1 resolves to ship 1
        // and 2 to ship 0, while larger values drop by one, so 4 becomes 3.
        if (shipType == 0) {
        	shipType = g.getGameWorld().eld;
        	}
        else if (--shipType == 1) {
        	shipType = 0;
        	}
        else if (shipType == 0) {
        	shipType = 1;
        	}
        // 0 means take the game world's level. Any other value is one-based, so 3 becomes 2. The
        // requested fields keep the raw values for startRound.
        thrustLevel = thrustNeed == 0 ? g.getGameWorld().mitt : thrustLevel-1;
        speedLevel = speedNeed == 0 ? g.getGameWorld().vinge : speedLevel-1;
        fireLevel = gunNeed == 0 ? g.getGameWorld().top : fireLevel-1;
        
        mapIndex = g.getGameWorld().skin;
        // player1 starts at the middle of the field's width, 20 above the bottom, facing 90.
        this.player1 = new Rocket2(thisGameHeight, new Vector2(ScaleTable.scaledSizes[worldSizeIndex], 20f), 90f,
                shipType,
                speedLevel, thrustLevel, fireLevel, mapIndex);
        this.player1.asteroids = planets;
        this.player1.sizeIndex = worldSizeIndex;
        this.player1.gravityEnabled = gravity;

        // The four walls are bands 500 deep outside the field. The bottom and top bands reach 500
        // past each side so they cover the corners. The left and right bands span only the field's
        // height.
        this.bottomBound = new Polygon(new float[] { -500, -500, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, -500,
                ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, 0f, -500, 0f });
        this.rightBound = new Polygon(new float[] { ScaleTable.scaledSizes[worldSizeIndex] * 2, 0, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, 0,
                ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, thisGameHeight, ScaleTable.scaledSizes[worldSizeIndex] * 2, thisGameHeight });
        this.topBound = new Polygon(new float[] { -500, thisGameHeight, -500, thisGameHeight + 500,
                ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, thisGameHeight + 500, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, thisGameHeight });
        this.leftBound = new Polygon(new float[] { -500, 0f, 0f, 0f, 0f, thisGameHeight, -500, thisGameHeight });
    }

    /**
     * Ships are tested against planets, then against the walls, then against each other, and
     * missiles are tested last. The ship-to-ship test reuses collisionA, so any bounce after it
     * uses the ship overlap rather than the earlier planet or wall result.
     */
    private void checkCollisions(float time) {
        if (planets != null) {
            boolean playerOneCollided = false;
            boolean playerTwoCollided = false;

            for (int x = 0; x < planets.size(); x++) {
                // A ship whose health is zero or below is skipped for planet and ship
                // collisions.
                if (player1 != null && player1.health > 0
                        && Intersector.overlapConvexPolygons(player1.getShape(), planets.get(x).getShape(), collisionA)) {
                    playerOneCollided = true;

                    // The crash sound plays only when collisionA.depth exceeds 3, while the bounce
                    // applies on every overlap.
                    if (collisionA.depth > 3) {
                        if (sound != null) {
                            sound.playExplosion(false);
                        }
                    }
                    // The velocity is reversed and scaled before damage is taken from its length.
                    // A ship moving at speed 50 bounces back at 10 and loses 1 health.
                    player1.getVelocity().scl(-0.2f);

                    float damage = player1.getVelocity().len() / 10;
                    player1.health -= damage;
                    bouncePlayer1();
                    onPlayer1Damaged();
                }
                // The size check guards the index in case the planet list shrank after player1's
                // test in this same pass.
                if (player2 != null && player2.health > 0 && planets.size() > x
                        && Intersector.overlapConvexPolygons(player2.getShape(), planets.get(x).getShape(), collisionB)) {
                    playerTwoCollided = true;

                    if (collisionB.depth > 3) {
                        if (sound != null) {
                            sound.playExplosionLight(false);
                        }
                    }
                    player2.getVelocity().scl(-0.2f);

                    player2.health -= player2.getVelocity().len() / 10;
                    bouncePlayer2();
                    onPlayer2Damaged();
                }
            }

            // The four outer bands are tested only when borders is true.
            if (borders) {
                // Wall contact reverses and scales the velocity and bounces the ship, but takes no
                // health. Unlike the planet test, it does not check whether health is above zero.
                if (player2 != null) {
                    if (Intersector.overlapConvexPolygons(player2.getShape(), bottomBound, collisionB)) {
                        playerTwoCollided = true;
                        player2.getVelocity().scl(-0.2f);
                        bouncePlayer2();
                        onPlayer2Damaged();
                    }

                    if (Intersector.overlapConvexPolygons(player2.getShape(), topBound, collisionB)) {
                        playerTwoCollided = true;
                        player2.getVelocity().scl(-0.2f);
                        bouncePlayer2();
                        onPlayer2Damaged();
                    }

                    if (Intersector.overlapConvexPolygons(player2.getShape(), leftBound, collisionB)) {
                        playerTwoCollided = true;
                        player2.getVelocity().scl(-0.2f);
                        bouncePlayer2();
                        onPlayer2Damaged();
                    }

                    if (Intersector.overlapConvexPolygons(player2.getShape(), rightBound, collisionB)) {
                        playerTwoCollided = true;
                        player2.getVelocity().scl(-0.2f);
                        bouncePlayer2();
                        onPlayer2Damaged();
                    }
                }

                if (player1 != null) {
                    if (Intersector.overlapConvexPolygons(player1.getShape(), bottomBound, collisionA)) {
                        playerOneCollided = true;
                        player1.getVelocity().scl(-0.2f);
                        bouncePlayer1();
                        onPlayer1Damaged();
                    }

                    if (Intersector.overlapConvexPolygons(player1.getShape(), topBound, collisionA)) {
                        playerOneCollided = true;
                        player1.getVelocity().scl(-0.2f);
                        bouncePlayer1();
                        onPlayer1Damaged();
                    }

                    if (Intersector.overlapConvexPolygons(player1.getShape(), rightBound, collisionA)) {
                        playerOneCollided = true;
                        player1.getVelocity().scl(-0.2f);
                        bouncePlayer1();
                        onPlayer1Damaged();
                    }

                    if (Intersector.overlapConvexPolygons(player1.getShape(), leftBound, collisionA)) {
                        playerOneCollided = true;
                        player1.getVelocity().scl(-0.2f);
                        bouncePlayer1();
                        onPlayer1Damaged();
                    }
                }
            }
            // The overlap test rewrites collisionA even during the cooldown. The push-out below
            // then runs on every overlapping frame, not only on frames that bounce.
            if (player1 != null && player2 != null && player1.health > 0 && player2.health > 0
                    && Intersector.overlapConvexPolygons(player1.getShape(), player2.getShape(), collisionA)) {
                // time is the value passed to update, so the 0.2 gap is measured in those units.
                if (time - lastBounceTime > 0.2f) {
                    if (sound != null) {
                        sound.playExplosion(false);
                    }
                    lastBounceTime = time;
                    final float MASS_PLAYER_ONE = player1.mass;
                    final float MASS_PLAYER_TWO = player2.mass;
                    final float startVelXP1 = player1.getVelocity().x;
                    final float startVelYP1 = player1.getVelocity().y;
                    final float startVelXP2 = player2.getVelocity().x;
                    final float startVelYP2 = player2.getVelocity().y;

                    // FINAL_VELOCITY = ((MASS_PLAYER_ONE - E*MASS_PLAYER_TWO)/(MASSPLAYER_ONE +
                    // MASSPLAYER_TWO))INITAL_VELOCITY_PLAYER_ONE
                    // + (((1+E)*MASS_PLAYER_TWO)/(MASSPLAYER_ONE +
                    // MASSPLAYER_TWO))INITAL_VELOCITY_PLAYER_TWO
                    // Where "E" is the coefficient of restitution.
                    final float E = 0.5f;
                    // Worked numbers for the first ship: masses 1 and 1, E 0.5, startVelXP1 10 and
                    // startVelXP2 0 give (10 + 0 - 5) / 2 = 2.5. The Y line has the same form
                    // using the y components.
                    float fvXP1 = (startVelXP1 * MASS_PLAYER_ONE + startVelXP2 * (1 + E) * MASS_PLAYER_TWO
                            - startVelXP1 * E * MASS_PLAYER_TWO)
                            / (MASS_PLAYER_ONE + MASS_PLAYER_TWO);
                    float fvYP1 = (startVelYP1 * MASS_PLAYER_ONE + (1 + E) * startVelYP2 * MASS_PLAYER_TWO
                            - startVelYP1 * E * MASS_PLAYER_TWO)
                            / (MASS_PLAYER_ONE + MASS_PLAYER_TWO);

                    // Second player's final velocity, derived from the first player's.
                    final float first = MASS_PLAYER_TWO * 3;
                    final float second = (fvXP1 * MASS_PLAYER_ONE) - (startVelXP1 * MASS_PLAYER_ONE) - (fvXP1 * 2 * MASS_PLAYER_TWO)
                            - (startVelXP1 * MASS_PLAYER_TWO);
                    // Second ship's worked numbers: masses 1 and 1, startVelXP1 10 and fvXP1 2.5
                    // give second = 2.5 - 10 - 5 - 10 = -22.5. first is 3, so fvXP2 is 7.5.
                    // Together with 2.5 that keeps the total of 10.
                    final float fvXP2 = -(second / first);
                    final float Y_first = MASS_PLAYER_TWO * 3;
                    final float Y_second = (MASS_PLAYER_ONE * fvYP1) - (startVelYP1 * MASS_PLAYER_ONE) - (2 * fvYP1 * MASS_PLAYER_TWO)
                            - (MASS_PLAYER_TWO * startVelYP1);
                    // The Y result follows the same form. startVelYP2 does not appear in Y_second,
                    // just as startVelXP2 does not appear in second.
                    final float fvYP2 = -(Y_second / Y_first);

                    // Calculate damage to each player.
                    float damagePlayerOne = (float) Math.sqrt(Math.abs((fvXP1 - startVelXP1)) * Math.abs((fvXP1 - startVelXP1))
                            + (Math.abs((fvYP1 - startVelYP1)) * Math.abs((fvYP1 - startVelYP1))));
                    // Damage is the length of each ship's velocity change. In the example player1
                    // goes from 10 to 2.5, a change of 7.5, so its health falls by 0.75.
                    float damagePlayerTwo = (float) Math.sqrt(Math.abs((fvXP2 - startVelXP2)) * Math.abs((fvXP2 - startVelXP2))
                            + (Math.abs((fvYP2 - startVelYP2)) * Math.abs((fvYP2 - startVelYP2))));
                    // In the example the second ship goes from 0 to 7.5, a change of 7.5, so its
                    // health also falls by 0.75 below.
                    System.out.println(damagePlayerOne + " damage1");
                    System.out.println(damagePlayerTwo + " damage1");

                    //Deal damage to each player based upon the magnitude of their overall velocity changes.
                    player1.health -= damagePlayerOne / 10;
                    player2.health -= damagePlayerTwo / 10;

                    //Set new velocity based upon final_v equations.
                    player2.setVelocity(new Vector2(fvXP2, fvYP2));
                    // Both results were computed from the start values captured above, so the
                    // order of the two setVelocity calls does not matter.
                    player1.setVelocity(new Vector2(fvXP1, fvYP1));
                }

                // Extra push-out when a player also hit a planet or wall this frame.
                if (playerOneCollided && playerTwoCollided) {
                    // Worked numbers: a collisionA.depth of 8 becomes 4 and collisionB.depth becomes -2.
                    // collisionB also takes collisionA.normal, so the two ships get opposite, unequal
                    // offsets.
                    if (collisionA != null && collisionB != null) {
                        collisionA.depth *= 0.5f;
                        collisionB.normal = collisionA.normal;
                        collisionB.depth = collisionA.depth * -0.5f;
                    }
                    bouncePlayer1();
                    bouncePlayer2();
                }
                else if (playerOneCollided) {
                    // Only player1 touched a planet or wall. player1 was already pushed out there,
                    // so only player2 is moved here, using whatever collisionB last held.
                    bouncePlayer2();
                }
                else if (playerTwoCollided) {
                    bouncePlayer1();
                }
            }

        }

        if (missiles != null) {
            // Indexed reads go through a synchronized view that wraps the same list. Each read
            // re-checks the size and the null entry before use.
            List<Orbiter> missiles = Collections.synchronizedList(this.missiles);
            for (int i = 0; i < missiles.size(); i++) {
                if (missiles.size() <= i || missiles.get(i) == null || missiles.get(i).isDead()) {
                    continue;
                }

                Orbiter m = missiles.get(i);
                // The hit test needs both recorded positions for the same index. A missile without
                // both is skipped this frame.
                if (prevMissilePositions.size() <= i || missilePositions.size() <= i) {
                    continue;
                }

                Vector2 prevPos = prevMissilePositions.get(i);
                Vector2 pos = missilePositions.get(i);
                // A hit is either a crossing of the segment from the previous position to the
                // current one, or the current position lying inside the ship. The segment catches
                // a missile that passed through the ship between steps. A missile whose frameCount
                // is 1 is never tested against player1.
                if (m.frameCount != 1) {
                    if (Intersector.intersectSegmentPolygon(prevPos, pos, player1.getShape()) ||
                            player1.getShape().contains(m.getPosition())) {
                        System.out.println("Missile hit player1");
                        view.addSpark(m.getPosition().x, m.getPosition().y);
                        if (sound != null) {
                            sound.playDebris(false, time);
                        }
                        view.hitPlayer1();
                        m.kill();

                    }
                }

                // Likewise, a missile whose frameCount is 2 is never tested against player2.
                // Unlike the player1 branch, this one reads player2's shape with no null check.
                if (m.frameCount != 2) {
                    if (Intersector.intersectSegmentPolygon(prevPos, pos, player2.getShape()) ||
                            player2.getShape().contains(m.getPosition())) {

                        view.addSpark(m.getPosition().x, m.getPosition().y);
                        if (sound != null) {
                            sound.playDebris(false, time);
                        }
                        view.hitPlayer2();
                        m.kill();
                    }
                }

                // A missile is tested against every planet even after an earlier hit in this pass
                // has killed it. Each planet it touches adds another spark and sound.
                if (planets != null) {
                    for (int j = 0; j < planets.size(); j++) {
                        if (Intersector.intersectSegmentPolygon(prevPos, pos, planets.get(j).getShape()) ||
                                planets.get(j).getShape().contains(m.getPosition())) {
                            System.out.println("Missile1 hitplanet" + j);

                            view.addSpark(m.getPosition().x, m.getPosition().y);
                            if (sound != null) {
                                sound.playDebris(false, time);
                            }
                            m.kill();
                        }
                    }
                }
            }
        }
    }

    private void onPlayer2Damaged() {
    }

    private void onPlayer1Damaged() {
    }

    /**
     * Moves player1 out by the last collisionA result.
     */
    private void bouncePlayer1() {
        // Signs are stripped, collisionA.depth is split between the two components by their share of
        // the sum, and the signs are restored. For (-3, 1) and depth 8, xFactor is 0.75, giving (6, 2)
        // and then (-6, 2). A zero sum puts the whole amount on the second component. A NaN result
        // leaves the position unchanged.
        Vector2 normal = collisionA.normal.cpy();

        boolean xFlipped = false;
        boolean yFlipped = false;

        if (normal.x < 0) {
            normal.x *= -1;
            xFlipped = true;
        }

        if (normal.y < 0) {
            normal.y *= -1;
            yFlipped = true;
        }

        float xFactor = 0f;
        float sum = normal.x + normal.y;

        if (sum != 0) {
            xFactor = normal.x / sum;
        }
        normal.set(xFactor * collisionA.depth, (1f - xFactor) * collisionA.depth);

        if (xFlipped) {
            normal.set(normal.x * -1f, normal.y);
        }

        if (yFlipped) {
            normal.set(normal.x, normal.y * -1f);
        }

        if (Float.isNaN(normal.x) || Float.isNaN(normal.y)) {
            return;
        }

        player1.move(normal);
    }

    /**
     * Moves player2 out by the last collisionB result, splitting collisionB.depth the same way
     * bouncePlayer1 splits collisionA.depth. For normal (0, -1) and depth 4, xFactor is 0, which
     * gives (0, 4) and then (0, -4).
     */
    private void bouncePlayer2() {

        Vector2 normal = collisionB.normal.cpy();

        boolean xFlipped = false;
        boolean yFlipped = false;

        if (normal.x < 0) {
            normal.x *= -1;
            xFlipped = true;
        }

        if (normal.y < 0) {
            normal.y *= -1;
            yFlipped = true;
        }

        float xFactor = 0f;
        float sum = normal.x + normal.y;

        if (sum != 0) {
            xFactor = normal.x / sum;
        }
        normal.set(xFactor * collisionB.depth, (1f - xFactor) * collisionB.depth);

        if (xFlipped) {
            normal.set(normal.x * -1f, normal.y);
        }

        if (yFlipped) {
            normal.set(normal.x, normal.y * -1f);
        }

        if (Float.isNaN(normal.x) || Float.isNaN(normal.y)) {
            return;
        }

        player2.move(normal);
    }

    /**
     * Fires one player2 volley from the ship's transformed vertices. Modes 2 and 3 read nose[8]
     * and nose[9], so the shape needs at least five vertices. Each missile gets the next
     * missileIdCounter value and owner tag 2, and it inherits player2's angle and velocity.
     */
    private void spawnMissiles() {
        float[] nose = player2.getShape().getTransformedVertices();

        Orbiter orbiter;

        // The shot sound plays before the mode is checked. A volleyModeRemote outside 1 to 3 still
        // plays it but adds no missile.
        sound.playShot(true, elapsedTime);
        if (volleyModeRemote == 1) {
            orbiter = new Orbiter(gameHeight, player2.getAngle(), new Vector2(nose[0], nose[1]), player2.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 2);
            orbiter.advance(0f);
            missileIdCounter++;
            missiles.add(orbiter);
            prevMissilePositions.add(orbiter.getPosition());
            missilePositions.add(orbiter.getPosition());
        }
        else if (volleyModeRemote == 2) {
            // The two-missile volley leaves from the second and fifth vertices. Mode 3 adds a
            // third missile from the first vertex.
            orbiter = new Orbiter(gameHeight, player2.getAngle(), new Vector2(nose[2], nose[3]), player2.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 2);
            orbiter.advance(0f);
            missileIdCounter++;
            missiles.add(orbiter);
            prevMissilePositions.add(orbiter.getPosition());
            missilePositions.add(orbiter.getPosition());
            orbiter.gravityEnabled = gravity;
            Orbiter second = new Orbiter(gameHeight, player2.getAngle(), new Vector2(nose[8], nose[9]), player2.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 2);
            second.advance(0f);
            missileIdCounter++;
            missiles.add(second);
            prevMissilePositions.add(second.getPosition());
            missilePositions.add(second.getPosition());
        }
        else if (volleyModeRemote == 3) {
            orbiter = new Orbiter(gameHeight, player2.getAngle(), new Vector2(nose[2], nose[3]), player2.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 2);
            orbiter.advance(0f);
            missileIdCounter++;
            missiles.add(orbiter);
            prevMissilePositions.add(orbiter.getPosition());
            missilePositions.add(orbiter.getPosition());
            orbiter.gravityEnabled = gravity;
            Orbiter second = new Orbiter(gameHeight, player2.getAngle(), new Vector2(nose[8], nose[9]), player2.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 2);
            second.advance(0f);
            missileIdCounter++;
            missiles.add(second);
            prevMissilePositions.add(second.getPosition());
            missilePositions.add(second.getPosition());
            orbiter.gravityEnabled = gravity;
            Orbiter third = new Orbiter(gameHeight, player2.getAngle(), new Vector2(nose[0], nose[1]), player2.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 2);
            third.advance(0f);
            missileIdCounter++;
            missiles.add(third);
            prevMissilePositions.add(third.getPosition());
            missilePositions.add(third.getPosition());
        }
        else {
            return;
        }
        orbiter.gravityEnabled = gravity;
    }

    /**
     * This returns the live list rather than a copy, so a caller that changes it also changes the
     * index pairing with the position lists.
     */
    ArrayList<Orbiter> getMissiles() {
        return missiles;
    }

    /**
     * Calls player1.update. update below calls updatePhysics on each ship instead.
     */
    void updatePlayer1(float deltaTime) {
        player1.update(deltaTime);
    }

    /**
     * Order matters here. Ships move first, then each missile's position is recorded before and
     * after its gravity step, and then collisions are checked. Those paired positions form the
     * segments the missile hit tests use. player1 must exist. player2 may still be null for the
     * ship steps, but missile collision reads its shape.
     */
    public void update(float deltaTime, float time) {
        elapsedTime = time;
        player1.updatePhysics(deltaTime);
        if (player2 != null) {
            player2.updatePhysics(deltaTime);
        }
        // The position lists are cleared and rebuilt from missiles, so after this each of them has
        // exactly one entry per missile.
        prevMissilePositions.clear();
        missilePositions.clear();
        for (int i = 0; i < missiles.size(); i++) {
            prevMissilePositions.add(missiles.get(i).getPosition());
            missiles.get(i).updateGravity(deltaTime, gravity);
            missilePositions.add(missiles.get(i).getPosition());
        }
        checkCollisions(time);
    }

    /**
     * spawnCount starts at 0 and only ever rises. With missileCount 3, the first three calls fire
     * and later calls with 3 do nothing.
     */
    public void spawnVolley(int missileCount) {
        if (spawnCount < missileCount) {
            spawnCount++;
            spawnMissiles();
        }
    }

    /**
     * The arguments go straight to Rocket2 with no zero substitution, unlike the constructor's
     * handling of player1. player2 gets the same shared planet list, size index and gravity flag
     * as player1.
     */
    public void createPlayer2(int shipType, int eng, int thrs, int gun, float altitude, int map) {
        System.out.println("creating player 2");
        // The field is scaledSizes[worldSizeIndex]*2 wide, so x here is its middle. player2 faces -90
        // at the given altitude, while player1 faces 90 from y 20.
        this.player2 = new Rocket2(gameHeight, new Vector2(ScaleTable.scaledSizes[worldSizeIndex], altitude), -90f, shipType,
        		eng, thrs, gun, map);
        this.player2.asteroids = planets;
        this.player2.sizeIndex = worldSizeIndex;
        this.player2.gravityEnabled = gravity;
    }

    /**
     * Must run before update if missiles can hit anything, because the hit code calls view without
     * a null check.
     */
    public void setView(ServerRenderer serverRenderer) {
        this.view = serverRenderer;
    }

    Rocket2 getPlayer1() {
        return player1;
    }

    /**
     * Planets keep their height as a share of the field. A planet at y 300 in a field 600 tall is
     * at 0.5, so after resizing to 800 it moves to y 400. The walls are rebuilt for the new
     * height, and the width is unchanged.
     */
    public void resize(float newHeight) {
        // The shares are taken from gameHeight before it is overwritten below. Taking them after
        // would divide by the new height.
        ArrayList<Float> percentages = new ArrayList<Float>();
        for (int q = 0; q < planets.size(); q++) {
            percentages.add(planets.get(q).getCenter().y / gameHeight);
        }
        System.out.println("oldGameHeight: " + gameHeight);
        gameHeight = newHeight;
        System.out.println("newGameHeight: " + newHeight);
        view.screenHeight = newHeight;
        this.player1.resize(newHeight);
        this.player2.resize(newHeight);
        this.bottomBound = new Polygon(new float[] { -500, -500, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, -500,
                ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, 0f, -500, 0f });
        this.rightBound = new Polygon(new float[] { ScaleTable.scaledSizes[worldSizeIndex] * 2, 0, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500,
                0, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, newHeight, ScaleTable.scaledSizes[worldSizeIndex] * 2, newHeight });
        this.topBound = new Polygon(new float[] { -500, newHeight, -500, newHeight + 500, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500,
                newHeight + 500, ScaleTable.scaledSizes[worldSizeIndex] * 2 + 500, newHeight });
        this.leftBound = new Polygon(new float[] { -500, 0f, 0f, 0f, 0f, newHeight, -500, newHeight });
        // This index walk relies on the planet list keeping its order and size between the two
        // loops.
        for (int q = 0; q < percentages.size(); q++) {
            planets.get(q).setY(percentages.get(q) * newHeight);
        }
    }

    Rocket2 getPlayer2() {
    	return player2;
    	}

    public void setPlayer2Angle(float angle) {
        if (player2 != null) {
            player2.setAngle(angle);
        }

    }

    /**
     * Fires one player1 volley using volleyMode and owner tag 1, laid out the same way as
     * spawnMissiles. remainingShots drops even when volleyMode is outside 1 to 3 and no missile is
     * made, and it is not checked against zero here.
     */
    void spawnPlayer1Volley() {
        remainingShots--;
        float[] nose = player1.getShape().getTransformedVertices();
        Orbiter orbiter;
        sound.playShot(false, elapsedTime);
        if (volleyMode == 1) {
            orbiter = new Orbiter(gameHeight, player1.getAngle(), new Vector2(nose[0], nose[1]), player1.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 1);
            orbiter.advance(0f);
            missileIdCounter++;
            missiles.add(orbiter);
            prevMissilePositions.add(orbiter.getPosition());
            missilePositions.add(orbiter.getPosition());
        }
        else if (volleyMode == 2) {
            orbiter = new Orbiter(gameHeight, player1.getAngle(), new Vector2(nose[2], nose[3]), player1.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 1);
            orbiter.advance(0f);
            missileIdCounter++;
            missiles.add(orbiter);
            prevMissilePositions.add(orbiter.getPosition());
            missilePositions.add(orbiter.getPosition());
            orbiter.gravityEnabled = gravity;
            Orbiter second = new Orbiter(gameHeight, player1.getAngle(), new Vector2(nose[8], nose[9]), player1.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 1);
            second.advance(0f);
            missileIdCounter++;
            missiles.add(second);
            prevMissilePositions.add(second.getPosition());
            missilePositions.add(second.getPosition());
        }
        else if (volleyMode == 3) {
            orbiter = new Orbiter(gameHeight, player1.getAngle(), new Vector2(nose[2], nose[3]), player1.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 1);
            orbiter.advance(0f);
            missileIdCounter++;
            missiles.add(orbiter);
            prevMissilePositions.add(orbiter.getPosition());
            missilePositions.add(orbiter.getPosition());
            orbiter.gravityEnabled = gravity;
            Orbiter second = new Orbiter(gameHeight, player1.getAngle(), new Vector2(nose[8], nose[9]), player1.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 1);
            second.advance(0f);
            missileIdCounter++;
            missiles.add(second);
            prevMissilePositions.add(second.getPosition());
            missilePositions.add(second.getPosition());
            orbiter.gravityEnabled = gravity;
            Orbiter third = new Orbiter(gameHeight, player1.getAngle(), new Vector2(nose[0], nose[1]), player1.getVelocity(), missileIdCounter,
                    planets, worldSizeIndex, 1);
            third.advance(0f);
            missileIdCounter++;
            missiles.add(third);
            prevMissilePositions.add(third.getPosition());
            missilePositions.add(third.getPosition());
        }
        else {
            return;
        }
        orbiter.gravityEnabled = gravity;
    }

    /**
     * Ship and missile data are packed for the client. x1,y1 and x2,y2 are player1's position and
     * velocity, x3,y3 and x4,y4 are player2's position and velocity, and speed1 and speed2 carry
     * the two healths.
     */
    void sendState() {
        PlayerSync state = new PlayerSync();
        state.angle = player1.getAngle();
        state.x1 = player1.getPosition().x;
        state.y1 = player1.getPosition().y;
        state.x2 = player1.getVelocity().x;
        state.y2 = player1.getVelocity().y;

        state.x4 = player2.getVelocity().x;
        state.y4 = player2.getVelocity().y;

        state.x3 = player2.getPosition().x;
        state.y3 = player2.getPosition().y;

        // Hit counts come from the renderer, so view must be set.
        state.count1 = view.getHitCountA();
        state.count2 = view.getHitCountB();

        state.speed1 = player1.health;
        state.speed2 = player2.health;
        ArrayList<Float> xPos = new ArrayList<Float>(), yPos = new ArrayList<Float>(), xVel = new ArrayList<Float>(),
                yVel = new ArrayList<Float>();
        ArrayList<Boolean> deadState = new ArrayList<Boolean>();
        // The lists line up by missile index. Dead missiles are still sent, with killed set true,
        // until removeDeadMissiles drops them.
        for (int i = 0; i < missiles.size(); i++) {
            xPos.add(missiles.get(i).getPosition().x);
            yPos.add(missiles.get(i).getPosition().y);
            xVel.add(missiles.get(i).getVelocity().x);
            yVel.add(missiles.get(i).getVelocity().y);
            deadState.add(missiles.get(i).isDead());
        }

        state.px = xPos;
        state.py = yPos;
        state.vx = xVel;
        state.vy = yVel;
        state.killed = deadState;
        // Unreliable delivery means a lost state is not resent. The next call sends a full fresh
        // state instead.
        server.sendUnreliable(state);
    }

    /**
     * Sent reliably, with planet type, x and y sharing an index. Both the resolved levels and the
     * raw requested values are sent, with ammo as the raw requestedAmmo.
     */
    public void startRound() {
        System.out.println("sending values...");
        LevelInfo config = new LevelInfo();
        // worldHeight carries the size index and worldWidth carries gameHeight, as this code
        // assigns them.
        config.worldHeight = worldSizeIndex;
        ArrayList<Integer> planetTypes = new ArrayList<Integer>();
        ArrayList<Float> x = new ArrayList<Float>(), y = new ArrayList<Float>();
        for (int i = 0; i < planets.size(); i++) {
            planetTypes.add(planets.get(i).size);
            x.add(planets.get(i).getCenter().x);
            y.add(planets.get(i).getCenter().y);
        }
        config.radii = new int[planetTypes.size()];
        config.xs = new float[planetTypes.size()];
        config.ys = new float[planetTypes.size()];
        for (int i = 0; i < config.radii.length; i++) {
            config.radii[i] = planetTypes.get(i);
            config.xs[i] = x.get(i);
            config.ys[i] = y.get(i);
        }
        // The resolved ship type goes in ammo, and the resolved thrust, speed and fire levels go
        // in eldCount, gunCount and mittCount. index1 to index4 carry the raw ship, speed, thrust
        // and gun requests. topCount carries the game world's skin.
        config.skin = requestedAmmo;
        config.mode = borders;
        config.ammo = shipType;
        config.eldCount = thrustLevel;
        config.gunCount = speedLevel;
        config.mittCount = fireLevel;
        config.index1 = requestedShipType;
        config.index4 = requestedGun;
        config.index3 = requestedThrust;
        config.index2 = requestedSpeed;
        config.topCount = mapIndex;
        config.difficulty = score;
        config.worldWidth = gameHeight;
        config.wrap = gravity;
        server.sendReliable(config);
        System.out.println("values sent");
    }

    /**
     * Removes dead missiles from all three lists at the same index so they stay paired. The
     * position lists must be at least as long as missiles, which update ensures.
     */
    void removeDeadMissiles() {
        for (int i = 0; i < missiles.size(); i++) {
            if (missiles.get(i).isDead()) {
                missiles.remove(i);
                missilePositions.remove(i);
                prevMissilePositions.remove(i);
                // Removing shifts the next element into slot i, so i is stepped back to check it.
                // For dead missiles at 2 and 3, removing 2 moves 3 into slot 2, and that slot is
                // checked again.
                i--;
            }
        }

    }

}
