package app.battle.render;

import app.assets.SoundEffects;
import app.network.packet.PlayerSync;
import app.network.session.NetClient;
import app.rocket.Asteroid;
import app.rocket.Orbiter;
import app.rocket.Rocket2;
import com.brisavex.rocketgame.GameProgress;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Simulation state for one match: two rockets, the planets and the orbiters. Each frame it steps
 * physics, resolves collisions and sends player2's angle to the peer.
 */
public class GameWorld {
    public Rocket2 player1;
    public Rocket2 player2;
    private Asteroid planet1;
    private Asteroid planet2;
    private Asteroid planet3;
    private Asteroid planet4;
    public GameProgress app;
    private Asteroid planet5;
    public ArrayList<Asteroid> planets = new ArrayList();
    public boolean borders = false;
    public boolean gravity = true;
    private ArrayList<Orbiter> missiles = new ArrayList();
    public int abilityCharges = 0;
    public int maxAbilityCharges = 0;
    private Intersector.MinimumTranslationVector impulse1 = new Intersector.MinimumTranslationVector();
    private Intersector.MinimumTranslationVector impulse2 = new Intersector.MinimumTranslationVector();
    private float lastCollisionTime = 0.0f;
    public int level = 0;
    private int volleyCount;
    NetClient client;
    public ClientRenderer hud;
    float abilityCharge;
    public float elapsedTime;
    private SoundEffects sound;
    public int lives;
    public float hostHeight;

    GameWorld(GameProgress app, NetClient client) {
        this.client = client;
        this.sound = app.soundEffects;
        this.app = app;
    }

    /**
     * Counts ability shots. The count goes out with each PlayerSync.
     */
    void countVolley() {
        ++this.volleyCount;
    }

    public void setPlayer1Angle(float angle) {
        this.player1.setAngle(angle);
    }

    /**
     * Nothing moves until both rockets are set. Orbiters step first and rockets next, so collision
     * checks see this frame's positions.
     */
    public void update(float delta, float time) {
        elapsedTime = time;
        if (this.player2 != null && this.player1 != null) {
            for (int i = 0; i < this.missiles.size(); ++i) {
                this.missiles.get(i).updateGravity(delta, this.gravity);
            }
            this.player1.updatePhysics(delta);
            this.player2.updatePhysics(delta);

            this.resolveCollisions(time);
        }
    }

    public void setHitCounts(int player1Hits, int player2Hits) {
        this.hud.onRocketHit(player1Hits);
        this.hud.onRocketLaunch(player2Hits);
    }

    public void setHud(ClientRenderer hud) {
        this.hud = hud;
    }

    public void setPlayer1(Rocket2 r) {
        this.player1 = r;
        System.out.println("player1 set");
        this.player1.gravityEnabled = gravity;
    }

    public void setPlanet1(Asteroid asteroid) {
        this.planet1 = asteroid;
        System.out.println("planet 1 set");
    }

    public void setPlayer1Position(Vector2 pos) {
        this.player1.setPositionIfValid(new Vector2(pos));
    }

    /**
     * Dead orbiters are removed from the caller's own list. The i-- rechecks the element that
     * shifts into slot i. The copy then becomes the missile list, and a null list leaves it
     * unchanged.
     */
    void setMissiles(ArrayList<Orbiter> collection) {
        int i;
        if (collection != null) {
            for (i = 0; i < collection.size(); ++i) {
                if (!collection.get(i).isDead()) continue;
                collection.remove(i);
                --i;
            }
            this.missiles = new ArrayList<>(collection);
        }
    }

    ArrayList<Orbiter> getMissiles() {
        return this.missiles;
    }

    /**
     * Each planet's center y is stored as a fraction of hostHeight before anything is resized, then
     * applied again with setY. For example, 30 / 60 = 0.5, and height 80 gives y 40. A
     * hostHeight of zero makes the fractions infinite or NaN.
     */
    public void setWorldHeight(float height) {
        ArrayList heights = new ArrayList();
        for (int i = 0; i < this.planets.size(); ++i) {
            heights.add(Float.valueOf(this.planets.get(i).getCenter().y / this.hostHeight));
        }
        this.hud.setScreenHeight(height);
        this.player1.resize(height);
        this.player2.resize(height);
        this.hud.inputHandler.resize(height);
        for (int i = 0; i < this.planets.size(); ++i) {
            this.planets.get(i).setY(height * ((Float) heights.get(i)).floatValue());
        }
    }

    public void setPlayer2(Rocket2 r) {
        this.player2 = r;
        System.out.println("player2 set");
        this.player2.gravityEnabled = gravity;
    }

    public void setPlanet2(Asteroid asteroid) {
        this.planet2 = asteroid;
        System.out.println("planet 2 set");
    }

    public void setPlayer1Velocity(Vector2 velocity) {
        this.player1.setVelocity(new Vector2(velocity));
    }

    public Asteroid getPlanet1() {
        return this.planet1;
    }

    void refreshPositions(float delta) {
        if (this.player2 != null && this.player1 != null) {
            this.player1.step(delta);
            this.player2.step(delta);
        }
        for (int i = 0; i < this.missiles.size(); ++i) {
            this.missiles.get(i).updateBounds();
        }
    }

    public void setPlanet3(Asteroid asteroid) {
        this.planet3 = asteroid;
        System.out.println("planet 3 set");
    }

    public void setPlayer2Position(Vector2 pos) {
        this.player2.setPositionIfValid(new Vector2(pos));
    }

    public Asteroid getPlanet2() {
        return this.planet2;
    }

    public void setPlanet4(Asteroid asteroid) {
        this.planet4 = asteroid;
        System.out.println("planet 4 set");
    }

    public void setPlayer2Velocity(Vector2 velocity) {
        this.player2.setVelocity(new Vector2(velocity));
    }

    public Asteroid getPlanet3() {
        return this.planet3;
    }

    public void setPlanet5(Asteroid asteroid) {
        this.planet5 = asteroid;
        System.out.println("planet 5 set");
    }

    public Asteroid getPlanet4() {
        return this.planet4;
    }

    public Asteroid getPlanet5() {
        return this.planet5;
    }

    Rocket2 getPlayer1() {
        return this.player1;
    }

    Rocket2 getPlayer2() {
        return this.player2;
    }

    /**
     * Sent unreliably, once per frame from ClientGame, so a lost update is replaced on the next
     * frame.
     */
    void sendStatus() {
        PlayerSync status = new PlayerSync();
        status.angle = this.player2.getAngle();
        status.tick = this.volleyCount;
        this.client.sendUnreliable(status);
    }

    /**
     * Only rockets with health above zero collide. A rocket that hits a planet loses a tenth of
     * getVelocity().len() from health after the scl(-0.2f) call, then is pushed out.
     */
    private void resolveCollisions(float currentTime) {
        boolean hitPlayer1;
        boolean hitPlayer2;
        if (this.planets != null) {
            hitPlayer1 = false;
            hitPlayer2 = false;
            for (int i = 0; i < this.planets.size(); ++i) {
                if (this.player1 != null && this.player1.health > 0.0f && Intersector.overlapConvexPolygons(this.player1.getShape(), this.planets.get(i).getShape(), this.impulse1)) {
                    this.onPlayer1Hit();
                    this.player1.getVelocity().scl(-0.2f);
                    hitPlayer1 = true;
                    if (this.sound != null) {
                        this.sound.playExplosionLight(false);
                    }
                    this.player1.health -= this.player1.getVelocity().len() / 10.0f;
                    this.applyImpulse1();
                }
                if (this.player2 == null || !(this.player2.health > 0.0f) || !Intersector.overlapConvexPolygons(this.player2.getShape(), this.planets.get(i).getShape(), this.impulse2)) continue;
                this.onPlayer2Hit();
                this.player2.getVelocity().scl(-0.2f);
                if (this.sound != null) {
                    this.sound.playExplosion(false);
                }
                hitPlayer2 = true;
                this.player2.health -= this.player2.getVelocity().len() / 10.0f;
                this.applyImpulse2();
            }
            // Rocket-on-rocket hits are counted at most once per 0.2 s of game time, so one
            // overlap lasting several frames does not deal damage repeatedly.
            if (this.player1 != null && this.player2 != null && this.player1.health > 0.0f && this.player2.health > 0.0f && Intersector.overlapConvexPolygons(this.player1.getShape(), this.player2.getShape(), this.impulse1)) {
                if (currentTime - this.lastCollisionTime > 0.2f) {
                    if (this.sound != null) {
                        this.sound.playExplosion(false);
                    }
                    this.lastCollisionTime = currentTime;
                    float player1Damage;
                    float player2Damage;
                    // the rockets exchange momentum weighted by their masses
                    float m1 = this.player1.mass;
                    float m2 = this.player2.mass;
                    float v1x = this.player1.getVelocity().x;
                    float v1y = this.player1.getVelocity().y;
                    float v2x = this.player2.getVelocity().x;
                    float v2y = this.player2.getVelocity().y;
                    // With m1 = m2 = 1, v1x = 2 and v2x = 0, newV1x = (2 + 0 - 1) / 2 = 0.5 and
                    // newV2x = -((0.5 - 2 - 1 - 2) / 3) = 1.5. The total stays 2. mass
                    // must be nonzero for both rockets, or these divisions fail.
                    float newV1x = (m1 * v1x + m2 * (1.5f * v2x) - m2 * (0.5f * v1x)) / (m1 + m2);
                    float newV1y = (m1 * v1y + m2 * (1.5f * v2y) - m2 * (0.5f * v1y)) / (m1 + m2);
                    float newV2x = -((m1 * newV1x - m1 * v1x - m2 * (2.0f * newV1x) - m2 * v1x) / (3.0f * m2));
                    float newV2y = -((m1 * newV1y - m1 * v1y - m2 * (2.0f * newV1y) - m2 * v1y) / (3.0f * m2));
                    // Damage is the length of each rocket's velocity change. In the example above
                    // both changes are 1.5, so each health drops by 0.15.
                    player1Damage = (float)Math.sqrt(Math.abs(newV1x - v1x) * Math.abs(newV1x - v1x) + Math.abs(newV1y - v1y) * Math.abs(newV1y - v1y));
                    player2Damage = (float)Math.sqrt(Math.abs(newV2x - v2x) * Math.abs(newV2x - v2x) + Math.abs(newV2y - v2y) * Math.abs(newV2y - v2y));
                    System.out.println(player1Damage + " damage1");
                    System.out.println(player2Damage + " damage1");
                    this.player1.health -= player1Damage / 10.0f;
                    this.player2.health -= player2Damage / 10.0f;
                    this.player2.setVelocity(new Vector2(newV2x, newV2y));
                    this.player1.setVelocity(new Vector2(newV1x, newV1y));
                }
                // If neither rocket hit a planet, impulse1's depth is halved, impulse2 takes its normal and
                // the negated depth, and both rockets are pushed. If only player2 hit a planet, only
                // player1 is pushed and the method returns. If only player1 hit, impulse2 takes
                // impulse1's normal and the negated depth, and only player2 is pushed. If both hit, neither
                // is pushed here.
                if (!(hitPlayer1 && hitPlayer2)) {
                    if (!hitPlayer1) {
                        if (hitPlayer2) {
                            this.applyImpulse1();
                            return;
                        } else {
                            this.impulse1.depth *= 0.5f;
                            this.impulse2.normal = this.impulse1.normal;
                            this.impulse2.depth = -1.0f * this.impulse1.depth;
                            this.applyImpulse1();
                        }
                    } else {
                        this.impulse2.normal = this.impulse1.normal;
                        this.impulse2.depth = -1.0f * this.impulse1.depth;
                    }
                    this.applyImpulse2();
                }
            }
        }
    }

    // pushes the rocket out along the collision normal, splitting the depth over x and y
    private void applyImpulse1() {
        Vector2 loc = this.impulse1.normal.cpy();
        boolean signX = false;
        boolean signY = false;
        if (loc.x < 0.0f) {
            loc.x *= -1.0f;
            signX = true;
        }
        if (loc.y < 0.0f) {
            loc.y *= -1.0f;
            signY = true;
        }
        // The depth is split between x and y in proportion to the normal's absolute components.
        // For example, a normal of (-3, 1) with depth 2 gives shares 0.75 and 0.25, so (1.5, 0.5)
        // becomes (-1.5, 0.5). A zero normal puts all the depth on y.
        float dist = loc.x + loc.y;
        float r1 = dist != 0.0f ? loc.x / dist : 0.0f;
        float r2 = 1.0f - r1;
        loc.set(r1 * this.impulse1.depth, r2 * this.impulse1.depth);
        if (signX) {
            loc.set(-1.0f * loc.x, loc.y);
        }
        if (signY) {
            loc.set(loc.x, -1.0f * loc.y);
        }
        // A NaN result skips the move instead of placing the rocket at NaN.
        if (!(Float.isNaN(loc.x) || Float.isNaN(loc.y))) {
            this.player1.move(loc);
        }
    }

    /**
     * Same split as applyImpulse1, using impulse2 and player2.
     */
    private void applyImpulse2() {
        Vector2 loc = this.impulse2.normal.cpy();
        boolean signX = false;
        boolean signY = false;
        if (loc.x < 0.0f) {
            loc.x *= -1.0f;
            signX = true;
        }
        if (loc.y < 0.0f) {
            loc.y *= -1.0f;
            signY = true;
        }
        float dist = loc.x + loc.y;
        float r1 = dist != 0.0f ? loc.x / dist : 0.0f;
        float r2 = 1.0f - r1;
        loc.set(r1 * this.impulse2.depth, r2 * this.impulse2.depth);
        if (signX) {
            loc.set(-1.0f * loc.x, loc.y);
        }
        if (signY) {
            loc.set(loc.x, -1.0f * loc.y);
        }
        if (!(Float.isNaN(loc.x) || Float.isNaN(loc.y))) {
            this.player2.move(loc);
        }
    }

    private void onPlayer1Hit() {
    }

    private void onPlayer2Hit() {
    }
}
