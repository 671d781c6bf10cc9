/*
 * Runs one round of the game: it holds the player, the asteroid list, the star pickups, the comet
 * and the missiles, and update moves and collides them every frame. The constructor turns the
 * hangar settings into the player's stats and schedules the first asteroid. setRenderer must be
 * called before update, because collisions and pickups call the renderer. Effects run on separate
 * libGDX Timers: slowWorld slows everything by 5 and restoreSpeedTask speeds it back up on
 * shieldTimer, specialStar and startShield block collisions through timeFrozen until
 * specialEndTask runs, and rainbowStar turns on slowMotion. pauseGame and resumeGame work as a
 * pair, since resume shifts every timer by the time measured since pause.
 */
package app.game;

import app.assets.Balance;
import app.assets.SoundEffects;
import app.rocket.Orbiter;
import app.rocket.Particle;
import app.rocket.Rocket;
import app.rocket.Rocket3;
import app.rocket.SpecialStar;
import app.rocket.Star;
import app.screen.GameScreen;
import app.screen.StarField;
import com.brisavex.rocketgame.GameProgress;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Random;

/**
 * Much of the state here is shared between update and the helpers it calls: asteroid and result
 * are written by update and read by the bounce and push methods within the same frame.
 */
public class GameWorld {
    /**
     * markFirstStarShown sets this once and nothing here clears it.
     */
    boolean firstStarShown;
    boolean firstRocketShown;
    /**
     * Read only by setRenderer, which shows the welcome text when this is true.
     */
    boolean showWelcome;


    /**
     * turnRate, maxHealth, mass, thrust and maxSpeed are filled by applyLevelSettings and then
     * passed to the Rocket3 constructor.
     */
    private int turnRate;
    private int maxHealth;
    private float mass;
    /**
     * Copied from hangar.ammo; resetRockets copies it back into rocketsLeft.
     */
    int initialRockets;


    private Random random;
    /**
     * Seconds of screen shake left; update counts it down by delta and holds it at 0 once it runs
     * out.
     */
    float shakeTime = 0;
    private int score = 0;
    /**
     * Wall-clock milliseconds stored by pauseGame; resumeGame subtracts this from the current time
     * to find how long the game was paused.
     */
    private long lastTimeMillis;
    public int highScore = 0;
    /**
     * Becomes true on the first update frame in which player.hitsTopEdge() is false, and nothing
     * here sets it back.
     */
    public boolean hasLaunched;
    public boolean gameOverShown;
    /**
     * While true, collisions treat the player as having mass Integer.MAX_VALUE and skip damage;
     * rainbowEndTask clears it.
     */
    boolean slowMotion;


    /**
     * The player's body polygon, taken once in the constructor; triggerPowerUp reads its
     * transformed vertices as missile launch points.
     */
    private Polygon playerShape;




    /**
     * Every asteroid in play, as Rocket instances; spawnAsteroid appends to it and no shown code
     * removes from it.
     */
    private ArrayList<Rocket> asteroids = new ArrayList<Rocket>();
    /**
     * Starts at 10..39, but spawnAsteroid replaces it with 1..4 before each new asteroid is built.
     */
    private int asteroidType;
    private Star star;
    /**
     * Spawn position written by pickSpawnPoint and read right away by spawnAsteroid.
     */
    private int spawnX;
    private int spawnY;
    /**
     * Half the play area sizes, passed on to every moving object's constructor.
     */
    private final float halfWidth;
    private final float halfHeight;
    private float elapsedTime;
    /**
     * The single comet; update skips moving it while its x is exactly -10000, and scheduleComet
     * only arms cometTask at that x.
     */
    private Particle comet;
    private Rocket3 player;
    /**
     * The asteroid being handled in the current loop pass; bounceOffPlayer,
     * bounceOffPlayerSpinning and checkCollisions read this field instead of taking a parameter.
     */
    private Rocket asteroid;
    /**
     * Live missiles; triggerPowerUp adds up to three per shot and update removes those whose
     * isDead() is true.
     */
    private ArrayList<Orbiter> missiles = new ArrayList<Orbiter>();
    public SpecialStar slowStar;
    public SpecialStar gemStar;
    public SpecialStar healStar;
    public SpecialStar specialStar;
    public SpecialStar rainbowStar;
    private boolean spawnEnabled = true;
    /**
     * The 11 bonus stars built in the constructor, all scheduled together by one spawn roll in
     * update.
     */
    public ArrayList<SpecialStar> bonusStars;

    /**
     * healing turns on the per-frame heal in update; healed counts how much has been given so far,
     * and the heal stops once healed reaches healStrength.
     */
    private boolean healing;
    private float healed;
    private float healStrength;

    /**
     * While true, every bounce method returns at once, so the player passes through asteroids and
     * the comet with no push, speed exchange or damage.
     */
    private boolean timeFrozen = false;
    private int powerUpState; // 1 while the pickup cooldown runs
    public GameProgress mainGame;
    public boolean autoPilot;
    public StarField hangar;
    public GameScreen screen;

    /**
     * Shots left; triggerPowerUp(4) fires only while this is above 0 and takes one per shot.
     */
    private int rocketsLeft;
    /**
     * elapsedTime of the last speed exchange; the three bounce methods compare against it for
     * their 0.2 cooldown.
     */
    private float lastCollisionTime = 0;

    /**
     * Read by specialEndTask to decide whether to unfreeze or check again one second later.
     */
    private int pendingSpecials;
    private GameRenderer renderer;
    /**
     * Shared output of the Intersector.overlapConvexPolygons calls in update and checkCollisions;
     * pushOutOfPlayer reads its normal and depth, so it must be filled by the overlap test just
     * before a bounce.
     */
    private Intersector.MinimumTranslationVector result = new Intersector.MinimumTranslationVector();
    private SoundEffects sfx;
    private boolean shieldOn;
    /**
     * Each effect has its own Timer so that clearing or checking one effect, for example
     * specialTimer.clear(), leaves the others alone; isShieldActive and isSpecialActive are just
     * emptiness checks on two of them.
     */
    private Timer powerUpTimer;
    private Timer cometTimer;
    private Timer spawnTimer;
    private Timer shieldTimer;
    private Timer specialTimer;
    private Timer rainbowTimer;
    private Timer starEffectTimer;
    /**
     * The tasks are built once in the constructor and scheduled again each time; the timers hold
     * no other tasks except the one-off spawn task.
     */
    private Timer.Task resetPowerUpTask;
    private Timer.Task cometTask;
    private Timer.Task restoreSpeedTask;
    private Timer.Task specialEndTask;
    private Timer.Task rainbowEndTask;
    private Timer.Task starEffectTask;
    private int thrust;

    private int maxSpeed;


    /**
     * Needs the hangar settings before the player can be built, so applyLevelSettings runs first;
     * the player starts centred horizontally at y = halfHeight * 2 - 1.
     */
    public GameWorld(GameProgress game, float halfHeight, float halfWidth, StarField hangar, GameScreen gameScreen) {
        this.initialRockets = hangar.ammo;
        this.slowMotion = false;
        this.score = 0;
        this.sfx = game.soundEffects;
        this.mainGame = game;
        this.autoPilot = false;
        this.rocketsLeft = initialRockets;
        this.shieldOn = true;
        this.hangar = hangar;
        this.spawnX = 0;
        this.hasLaunched = false;
        this.shakeTime = 0;
        this.spawnY = 0;
        this.screen = gameScreen;
        lastCollisionTime = 0;
        this.halfHeight = halfHeight;
        this.random = new Random();
        this.showWelcome = false;

        this.halfWidth = halfWidth;
        this.asteroidType = random.nextInt(30) + 10;
        this.gameOverShown = false;
        this.firstRocketShown = false;
        this.firstStarShown = false;

        //Rocket

        applyLevelSettings(hangar);

        // Uses maxSpeed, turnRate, thrust, maxHealth and mass, all just set by applyLevelSettings;
        // building it earlier would pass zeros.
        player = new Rocket3(halfWidth, halfHeight * 2 - 1, 17, 43, halfHeight, halfWidth, this, maxSpeed, turnRate, thrust, maxHealth, hangar.getTop(), hangar.getMitt(), hangar.getVinge(), hangar.getEld(), 0, 0, mass);
        // The main star starts at spawnX, which is still 0 here, and is moved by star.respawn()
        // further down.
        star = new Star(spawnX, -15, 8, 9, halfHeight, halfWidth, 0, 0, 0, this);
        // Each special star is parked at (-100, -100) until its scheduleSpawn is triggered by the
        // random roll in update.
        slowStar = new SpecialStar(-100, -100, 8, 9, halfHeight, halfWidth, 0, 0, 0, this);
        healStar = new SpecialStar(-100, -100, 8, 9, halfHeight, halfWidth, 0, 0, 0, this);
        specialStar = new SpecialStar(-100, -100, 8, 9, halfHeight, halfWidth, 0, 0, 0, this);
        rainbowStar = new SpecialStar(-100, -100, 8, 9, halfHeight, halfWidth, 0, 0, 0, this);
        // gemStar differs from the others only in its width of 9 and the last int argument of 1.
        gemStar = new SpecialStar(-100, -100, 9, 9, halfHeight, halfWidth, 0, 0, 1, this);
        bonusStars = new ArrayList<SpecialStar>();

        // Eleven bonus stars, all marked hard in the next loop.
        for (int s = 0; s < 11; s++) {
            bonusStars.add(new SpecialStar(-100, -100, 8, 9, halfHeight, halfWidth, 0, 0, 0, this));
        }
        for (int h = 0; h < bonusStars.size(); h++) {
            bonusStars.get(h).setHard(true);
        }
        // The comet starts at x = -500 with size 100 by 100.
        comet = new Particle(-500, 0, 100, 100, halfHeight, halfWidth, 0, 0, 1);

        // Taken once, so later fire positions use this same Polygon object.
        playerShape = player.getBody();

        healing = false;
        powerUpState = 0;

        powerUpTimer = new Timer();
        cometTimer = new Timer();
        spawnTimer = new Timer();
        shieldTimer = new Timer();
        specialTimer = new Timer();
        rainbowTimer = new Timer();
        starEffectTimer = new Timer();

        // Ends the short pickup cooldown that blocks a second pickup in the frames right after
        // one.
        resetPowerUpTask = new Timer.Task() {
            @Override
            public void run() {
                powerUpState = 0;
            }
        };
        // Picks one of two entry edges at random and resets the comet's lifetime; scheduleComet
        // decides when this runs.
        cometTask = new Timer.Task() {
            @Override
            public void run() {
                // Half the time the comet starts at y -150 moving +5..+7 in y, otherwise at y
                // (int) halfHeight * 2 + 50 moving -8..-6. Either way x starts at 0..29 with x
                // speed 1..3.
                if (random.nextInt(2) == 0) {

                    comet.setStartVelocity(random.nextInt(3) + 1, random.nextInt(3) + 5);
                    comet.setPosition(random.nextInt(30), -150);
                } else {
                    comet.setStartVelocity(random.nextInt(3) + 1, random.nextInt(3) - 8);
                    comet.setPosition(random.nextInt(30), ((int) halfHeight * 2 + 50));
                }
                comet.resetLifetime();
            }


        };
        // The first asteroid appears 0.1 seconds after construction; later ones come from star
        // pickups and hits.
        spawnTimer.scheduleTask(
                new Timer.Task() {
                    @Override
                    public void run() {
                        spawnAsteroid();
                    }
                }, .1f);
        // Places the main star before the first frame.
        star.respawn();
        // Undoes slowWorld: every value divided by 5 there is multiplied by 5 here.
        restoreSpeedTask = new Timer.Task() {
            @Override
            public void run() {
                for (int g = 0; g < asteroids.size(); g++) {
                    Rocket ast = asteroids.get(g);
                    ast.setVelocity(ast.getVelocityX() * 5, ast.getVelocityY() * 5);
                    ast.setTurnRate(ast.getTurnRate() * 5);
                }
                // getStar() returns star, so both factors come from the same object.
                star.setVelocity(star.getVelocityX() * 5, getStar().getVelocityY() * 5);
                slowStar.setVelocity(slowStar.getVelocityX() * 5, slowStar.getVelocityY() * 5);
                gemStar.setVelocity(gemStar.getVelocityX() * 5, gemStar.getVelocityY() * 5);
                gemStar.setRotation(gemStar.getRotation() * 5);
                healStar.setVelocity(healStar.getVelocityX() * 5, healStar.getVelocityY() * 5);
                specialStar.setVelocity(specialStar.getVelocityX() * 5, specialStar.getVelocityY() * 5);
                rainbowStar.setVelocity(rainbowStar.getVelocityX() * 5, rainbowStar.getVelocityY() * 5);
                comet.setVelocity(comet.getVelocityX() * 5, comet.getVelocityY() * 5);
                comet.setTimeStep(comet.getTimeStep() * 5);
                for (int q = 0; q < bonusStars.size(); q++) {
                    bonusStars.get(q).setVelocity(bonusStars.get(q).getVelocityX() * 5, bonusStars.get(q).getVelocityY() * 5);
                }
            }


        };
        // Ends the freeze started by triggerSpecialStar or startShield; while pendingSpecials is
        // not 0 it schedules itself again for one second later instead of clearing timeFrozen.
        specialEndTask = new Timer.Task() {
            @Override
            public void run() {
            if(pendingSpecials!=0){
                specialTimer.scheduleTask(specialEndTask,1);
                System.out.println("rescheduled spec");
                }else{
                timeFrozen = false;}

            }

        };
        // Turns slow motion off and gives each asteroid back the velocity it stored in
        // saveVelocity.
        rainbowEndTask = new Timer.Task() {
            @Override
            public void run() {
                slowMotion = false;
                for (int h = 0; h < asteroids.size(); h++) {
                    Rocket ast = asteroids.get(h);
                    ast.restoreVelocity();
                }
            }
        };
        // Runs nothing; scheduling it only keeps starEffectTimer non-empty for 3 seconds after
        // each star pickup.
        starEffectTask = new Timer.Task() {
            @Override
            public void run() {

            }


        };

        // Total heal given by one heal star: healStarLevel 5 gives 5 * 2 + 60 = 70.
        healStrength = (mainGame.healStarLevel * 2) + 60;

    }

    private int countPending() {
        int cnt=0;
        return cnt;
    }

    /**
     * Clearing specialTimer first means a second special star restarts the freeze at full length
     * instead of leaving two end tasks queued.
     */
    private void triggerSpecialStar() {
    timeFrozen =true;
    sfx.playStar2(isShieldActive());
    specialTimer.clear();
    // The shake lasts as long as the freeze: specStarLevel 5 gives 5 * 0.4 + 5 = 7.
    specialTimer.scheduleTask(specialEndTask, mainGame.specStarLevel * 0.4f + 5);
    shakeTime = mainGame.specStarLevel * 0.4f + 5;
    // Parks the star right away so the same overlap cannot trigger it again next frame.
    specialStar.moveOffscreen();
    // When addPinkStars returns true, the screen is paused hidden and level 4 is started on the
    // renderer.
    if(mainGame.addPinkStars(1)){
        screen.setState(GameScreen.GameState.PAUSEHIDDEN);
    renderer.startLevel(4);
}}

    /**
     * Setting healed to 0 restarts a heal already in progress, so a second heal star gives a full
     * healStrength again.
     */
    private void triggerHealStar() {
    healed = 0;
    healing = true;

    sfx.playStar3(isShieldActive());
    healStar.moveOffscreen();
    // Same pattern as the pink star: a true result from addGreenStars pauses the screen and starts
    // level 5.
    if(mainGame.addGreenStars(1)){
        screen.setState(GameScreen.GameState.PAUSEHIDDEN);
    renderer.startLevel(5);
}}
    /**
     * Each pickup saves the asteroids' current velocities, but only a pickup made while
     * rainbowTimer is empty starts a new 15 second slow motion.
     */
    private void triggerRainbowStar() {
    // Slow motion starts only when rainbowTimer.isEmpty() holds, and then stays on until rainbowEndTask
    // runs after 15.
    if (rainbowTimer.isEmpty()) {
        slowMotion = true;
        rainbowTimer.scheduleTask(
                rainbowEndTask, 15);
    }
    // Runs on every pickup, so a later pickup overwrites the saved velocities that rainbowEndTask
    // will put back.
    for (int i = 0; i < asteroids.size(); i++) {
        asteroids.get(i).saveVelocity();
    }
}

    /**
     * Handles an overlap between the player body and the current asteroid, read from the asteroid
     * field, and also spins the asteroid. It assumes result holds the MTV from the overlap test
     * just made.
     */
    private void bounceOffPlayerSpinning(float elapsedTime) {
        if (!timeFrozen) {
            // The hit effect and push-out happen on every overlapping frame, even during the
            // cooldown.
            renderer.startHitFx();

            System.out.println("Overlaps");
            pushOutOfPlayer();

            // The push-out above runs on every overlapping frame. The speed exchange and damage
            // happen at most once per 0.2 of elapsed time. lastCollisionTime is shared by asteroid
            // and comet hits, so one hit also holds off the other.
            if (elapsedTime - lastCollisionTime > 0.2f) {
                lastCollisionTime = elapsedTime;
                // With slowMotion on, the player's mass is made huge, so the player keeps its
                // velocity and the asteroid moves off at about 1.5 times the player velocity minus
                // half its own.
                float playerMass = player.mass;
                if (slowMotion) {
                    playerMass = Integer.MAX_VALUE;
                }
                // The asteroid's scoreGoal value is used as its mass.
                float asterMass = asteroid.scoreGoal;
                float pvx = player.getVelocity().x;
                float pvy = player.getVelocity().y;
                float astVelX = asteroid.getVelocityX();
                float astVelY = asteroid.getVelocityY();

                // The player centre is the average of the body's transformed vertex coordinates,
                // which come in x, y pairs.
                float[] vertices = player.getBody().getTransformedVertices();
                float px = 0;
                float py = 0;
                for (int p = 0; p < vertices.length; p += 2) {
                    px += vertices[p];
                    py += vertices[p + 1];
                }
                px /= (vertices.length / 2f);
                py /= (vertices.length / 2f);
                float astCenterX = asteroid.getX() + asteroid.getWidth() / 2;
                float astCenterY = asteroid.getY() + asteroid.getLength() / 2;
                float relVy = pvy - astVelY;
                float relVx = pvx - astVelX;
                // distance of the asteroid centre from the line through the player centre along the relative velocity
                double distance = Math.abs(relVy * astCenterX - astCenterY * relVx - relVy * px + py * relVx);
                double relSpeed = Math.sqrt(relVy * relVy + relVx * relVx);
                // The sign of the spin added depends on which side of the asteroid centre the
                // player is and on the direction of the relative x speed.
                float rotVelocity = (px > astCenterX && relVx > 0) || (px < astCenterX && relVx < 0) ? -0.3f : 0.3f;
                // The absolute value above equals the perpendicular distance times relSpeed, so
                // dividing gives the lever arm, and a relSpeed of 0 gives a lever of 0 instead of
                // dividing by zero.
                double lever = relSpeed == 0 ? 0 : (float) (distance / relSpeed);
                double velo = Math.sqrt(Math.pow(relVy, 2) + Math.pow(relVx, 2));
                // lever * velo equals the cross-product size, scaled by 0.3 and divided by width
                // squared. For centres (0, 0) and (0, 4), relative velocity (3, 0) and width 10,
                // this adds 4 * 3 * 0.3 / 100 = 0.036.
                asteroid.turnRate += (float) (lever * velo * rotVelocity / asteroid.getWidth() / asteroid.getWidth());

                float massSum = playerMass + asterMass;
                // Momentum is conserved and the relative speed is halved and reversed. With both
                // masses 10, player x speed 4 and asteroid 0, the player ends at (40 + 0 - 20) /
                // 20 = 1.
                float plX = (pvx * playerMass + astVelX * 1.5f * asterMass - pvx * .5f * asterMass) / massSum;
                float plY = (pvy * playerMass + astVelY * 1.5f * asterMass - pvy * .5f * asterMass) / massSum;
                // The matching asteroid speed. In the same example it is (0 + 60 - 0) / 20 = 3, so
                // the total momentum stays 40 and the gap speed goes from 4 to -2.
                asteroid.setVelocity((astVelX * asterMass + pvx * 1.5f * playerMass - astVelX * .5f * playerMass) / massSum, (asterMass * astVelY + 1.5f * pvy * playerMass - astVelY * .5f * playerMass) / massSum);
                player.setVelocity(new Vector2(plX, plY));
                if (!slowMotion) {
                    // takeDamage gets the player's change in velocity; the value it returns only
                    // picks which explosion sound plays.
                    float damage = player.takeDamage(plX - pvx, plY - pvy);
                    if (damage > 30) {
                        sfx.playExplosion(isShieldActive());
                    } else if (damage > 15) {
                        sfx.playExplosionHeavy(isShieldActive());
                    } else {
                        sfx.playExplosionLight(isShieldActive());
                    }
                }
            }
        }
    }

    /**
     * Same bounce as bounceOffPlayerSpinning, used for the wrapped body parts and shifted asteroid
     * shapes; spin decides whether spin is added, and every shown call passes false.
     */
    private void bounceOffPlayer(float elapsedTime, boolean spin) {
        if (!timeFrozen) {
            renderer.startHitFx();

            System.out.println("Overlaps");
            pushOutOfPlayer();


            if (elapsedTime - lastCollisionTime > 0.2f) {
                lastCollisionTime = elapsedTime;
                float playerMass = player.mass;
                if (slowMotion) {
                    playerMass = Integer.MAX_VALUE;
                }
                float asterMass = asteroid.scoreGoal;
                float pvx2 = player.getVelocity().x;
                float pvy2 = player.getVelocity().y;
                float astVelX2 = asteroid.getVelocityX();
                float astVelY2 = asteroid.getVelocityY();
                // The same lever-arm spin as in bounceOffPlayerSpinning.
                if (spin) {
                    float[] vertices = player.getBody().getTransformedVertices();
                    float px = 0;
                    float py = 0;
                    for (int p = 0; p < vertices.length; p += 2) {
                        px += vertices[p];
                        py += vertices[p + 1];
                    }
                    px /= (vertices.length / 2f);
                    py /= (vertices.length / 2f);
                    float astCenterX = asteroid.getX() + asteroid.getWidth() / 2;
                    float astCenterY = asteroid.getY() + asteroid.getLength() / 2;
                    float relVy = pvy2 - astVelY2;
                    float relVx = pvx2 - astVelX2;
                    // distance of the asteroid centre from the line through the player centre along the relative velocity
                    double distance = Math.abs(relVy * astCenterX - astCenterY * relVx - relVy * px + py * relVx);
                    double relSpeed = Math.sqrt(relVy * relVy + relVx * relVx);
                    float rotVelocity = (px > astCenterX && relVx > 0) || (px < astCenterX && relVx < 0) ? -0.3f : 0.3f;
                    double lever = relSpeed == 0 ? 0 : (float) (distance / relSpeed);
                    double velo = Math.sqrt(Math.pow(relVy, 2) + Math.pow(relVx, 2));
                    asteroid.turnRate += (float) (lever * velo * rotVelocity / asteroid.getWidth() / asteroid.getWidth());
                }

                float plX = (pvx2 * playerMass + astVelX2 * 1.5f * asterMass - pvx2 * .5f * asterMass) / (playerMass + asterMass);
                float plY = (pvy2 * playerMass + astVelY2 * 1.5f * asterMass - pvy2 * .5f * asterMass) / (playerMass + asterMass);

                // Worked back from the player's new speed and momentum conservation, so it matches
                // the direct formula: masses 10 and 10, player speed 4, asteroid 2, gives player
                // 2.5 and asteroid (40 - 25 + 50 + 40) / 30 = 3.5. It divides by 3 * asterMass, so
                // the asteroid's scoreGoal must not be 0.
                asteroid.setVelocity(-(plX * playerMass - pvx2 * playerMass - 2 * plX * asterMass - pvx2 * asterMass) / (3 * asterMass), -(plY * playerMass - pvy2 * playerMass - 2 * plY * asterMass - pvy2 * asterMass) / (3 * asterMass));

                player.setVelocity(new Vector2(plX, plY));
                if (!slowMotion) {
                    float damage = player.takeDamage(plX - pvx2, plY - pvy2);
                    if (damage> 30) {
                        sfx.playExplosion(isShieldActive());
                    } else if (damage > 15) {
                        sfx.playExplosionHeavy(isShieldActive());
                    } else {
                        sfx.playExplosionLight(isShieldActive());
                    }


                }


            }

        }
    }

    /**
     * Player-comet bounce with the same cooldown, freeze check and damage sounds as the asteroid
     * bounces, but with no spin.
     */
    private void bounceOffComet(float elapsedTime) {
        if (!timeFrozen) {
            renderer.startHitFx();

            System.out.println("MegaOverlaps");

            pushOutOfPlayer();
            if (elapsedTime - lastCollisionTime > 0.2f) {
                lastCollisionTime = elapsedTime;
                float playerMass = player.mass;
                if (slowMotion) {
                    playerMass = Integer.MAX_VALUE;
                }
                // The comet's own mass field; like scoreGoal for asteroids, it must not be 0
                // because the new comet speed divides by it.
                float cometMass = comet.mass;

                float pvx = player.getVelocity().x;
                float pvy = player.getVelocity().y;

                float cometVelX = comet.getVelocityX();
                float cometVelY = comet.getVelocityY();

                float plX = (pvx * playerMass + cometVelX * 1.5f * cometMass - pvx * .5f * cometMass) / (playerMass + cometMass);
                float plY = (pvy * playerMass + cometVelY * 1.5f * cometMass - pvy * .5f * cometMass) / (playerMass + cometMass);

                // This uses the same back-worked formula as bounceOffPlayer, with the comet's
                // mass.
                float newCometVelX = -(plX * playerMass - pvx * playerMass - 2 * plX * cometMass - pvx * cometMass) / (3 * cometMass);
                float newCometVelY = -(plY * playerMass - pvy * playerMass - 2 * plY * cometMass - pvy * cometMass) / (3 * cometMass);
                comet.setVelocity(newCometVelX, newCometVelY);
                player.setVelocity(new Vector2(plX, plY));
                if (!slowMotion) {
                    float damage = player.takeDamage(plX - pvx, plY - pvy);
                    if (damage > 30) {
                        sfx.playExplosion(isShieldActive());
                    } else if (damage > 15) {
                        sfx.playExplosionHeavy(isShieldActive());
                    } else {
                        sfx.playExplosionLight(isShieldActive());
                    }


                }
            }
        }
    }

    /**
     * Moves the asteroid at index by a vector built from the comet overlap result found in update.
     */
    private void pushAsteroidOutOfComet(int index, Intersector.MinimumTranslationVector overlap) {
        // Works on a copy so that the normal in the shared overlap result is left as it was.
        Vector2 mtv = overlap.normal.cpy();

        boolean invertedX = false;
        boolean invertedY = false;


        if (mtv.x < 0) {
            mtv.x *= -1;
            invertedX = true;

        }
        if (mtv.y < 0) {
            mtv.y *= -1;
            invertedY = true;
        }
        // The length overlap.depth is split between the axes in proportion to the absolute components, so
        // the absolute parts add up to the length. For (-3, 1) and length 8 the split is 6 and 2,
        // and the two calls below put the x sign back, giving (-6, 2).
        float xShare = mtv.x / (mtv.y + mtv.x);
        float depth = overlap.depth;

        mtv.set(xShare * depth, (1 - xShare) * depth);
        if (invertedX) {
            mtv.set(mtv.x * -1, mtv.y);
        }
        if (invertedY) {
            mtv.set(mtv.x, mtv.y * -1);
        }

        // Only the asteroid moves; the comet keeps its position and speed.
        asteroids.get(index).move(mtv);
        System.out.println("Astr");
    }

    /**
     * When the missile overlaps the given circle, the asteroid is respawned with a new sprite, a
     * burst of particles is drawn and the missile is killed. update calls it once with the real
     * hit circle and once more with a wrapped copy near an edge.
     */
    private void hitAsteroidWithMissile(Circle circle, Orbiter missile, int index, Rocket ast) throws IllegalAccessException, InstantiationException {
        if (missile.getBounds().overlaps(circle)) {
            // Smoke is placed at the asteroid's centre before respawn moves it.
            renderer.spawnSmoke(ast.getX() + ast.getLength() / 2, ast.getY() + ast.getLength() / 2);
            // The asteroid is reused rather than removed, so the size of the asteroids list does
            // not change on a hit.
            ast.respawn();
            renderer.replaceAsteroidSprite(index);
            // The debris count is between radius + 1 and 2 * radius + 1, with the radius cut to int. A radius of 10 gives 11
            // to 21 particles.
            int debrisCount = random.nextInt((int) (circle.radius + 1)) + (int) (circle.radius + 1);
            for (int bb = 0; bb < debrisCount; bb++) {
                boolean validSpawn = false;
                int i = 0;
                // Each particle gets up to 20 random picks in the square stretching radius from the hit
                // circle's (x, y) in the positive directions. A pick is kept only where
                // getHitCircle().contains(x, y) holds, and after 20 misses that particle is dropped.
                // Random.nextInt throws IllegalArgumentException when the cut radius is below 1.
                while (!validSpawn && (i < 20)) {
                    float x = ast.getHitCircle().x + (random.nextInt((int) ast.getHitCircle().radius));
                    float y = ast.getHitCircle().y + (random.nextInt((int) ast.getHitCircle().radius));

                    if (ast.getHitCircle().contains(x, y)) {
                        renderer.spawnParticleAt(x, y, Balance.randomScale(), Balance.randomJitter());
                        validSpawn = true;
                    } else {
                        i++;
                    }
                }
            }

            // One more particle marks where the missile was, then the missile is killed so it
            // cannot hit again.
            renderer.spawnParticleAt(missile.getPosition().x, missile.getPosition().y, Balance.randomScale(), Balance.randomJitter());
            missile.kill();
            sfx.playDebris(isShieldActive(), elapsedTime);
        }
    }

    /**
     * Gives the list itself, so callers see and can change the live asteroids.
     */
    ArrayList<Rocket> getAsteroids() {
        return asteroids;
    }

    /**
     * One game frame: effects are counted down, random spawns are rolled, every object is moved,
     * and then collisions are handled in a fixed order: asteroids against the comet and the
     * player, player pickups, missiles, and finally the comet against the stars. delta is the
     * frame time and elapsedTime the running total that the cooldowns compare against.
     */
    public void update(float delta, float elapsedTime) throws IllegalAccessException, InstantiationException {

        // Kept so the sound calls outside update get the current elapsed time.
        this.elapsedTime = elapsedTime;
        // Launch counts from the first frame in which the player is no longer at the top edge.
        if (!hasLaunched && !player.hitsTopEdge()) {
            hasLaunched = true;
        }
        // shakeTime can drop slightly below 0 for one frame before the else branch sets it to 0.
        if (shakeTime > 0) {
            shakeTime -= delta;
        } else {
            shakeTime = 0;
        }
        if (spawnEnabled) {
            // The bound grows with frame rate, so each band's chance per second stays the same: at
            // 60 frames per second the bound is 360000, and the 100 slow-star values give 60 * 100
            // / 360000, about one spawn a minute. The comet takes 301..319, gems 321..349 and
            // bonus stars 401..419; 300, 320, 350..400 and 420 up spawn nothing.
            int roll = random.nextInt((int) ((1f / delta) * 6000));
            if (roll < 100) {
                slowStar.scheduleSpawn();
            }
            if (roll < 200 && roll >= 100) {
                if (player.health < player.getMaxHealth()) {
                    healStar.scheduleSpawn();
                }
            }
            if (roll < 300 && roll >= 200) {
                if (asteroids.size() > 4) {
                    specialStar.scheduleSpawn();
                }
            }
            if (roll < 320 && roll > 300) {
                scheduleComet(random.nextInt(30) + 1);
            }
            if (roll < 350 && roll > 320) {
                gemStar.scheduleSpawn();
            }
            if (roll>400 && roll< 420) {
                for (int h = 0; h < bonusStars.size(); h++) {
                    bonusStars.get(h).scheduleSpawn();
                }
            }


        }

        // The player is moved before any collision test, so the tests see this frame's positions.
        player.update(delta, shieldOn);

        star.update(delta);

        // Objects parked at the sentinel x values are not updated; the special stars use -1000 and
        // the comet uses -10000.
        if (comet.getX() != -10000) {
            comet.update(delta);
        }

        if (slowStar.getX() != -1000) {
            slowStar.update(delta);
        }
        if (gemStar.getX() != -1000) {
            gemStar.update(delta);
        }
        for (int r = 0; r < bonusStars.size(); r++) {
            if (bonusStars.get(r).getX() != -1000) {
                bonusStars.get(r).update(delta);
            }
        }
        if (healStar.getX() != -1000) {
            healStar.update(delta);
        }
        if (specialStar.getX() != -1000) {
            specialStar.update(delta);
        }
        if (rainbowStar.getX() != -1000) {
            rainbowStar.update(delta);
        }
        if (healing) {
            // healed grows by healStrength * delta, so the effect lasts about one unit of
            // summed delta whatever healStrength is. Over that span the refuel adds up to about
            // healStrength, and the last frame can overshoot by one step.
            if (healed < healStrength) {


                healed += (healStrength) * (delta);

                player.heal(healStrength * delta);

            } else {
                healing = false;
            }

        }
        // For each asteroid: push it out of the comet, move it, then test it against the player
        // body and against the parts used at the screen edges.
        for (int d = 0; d < asteroids.size(); d++) {
            asteroid = asteroids.get(d);
            // A cheap circle test first; the exact polygon test and MTV are only computed when the
            // circles overlap.
            if (asteroid.getHitCircle().overlaps(comet.getBounds())) {
                //is overlapping, now find the MTV to push the asteroid out of the comet
                Intersector.MinimumTranslationVector cometOverlap = new Intersector.MinimumTranslationVector();

                // Uses its own MTV object so the shared result used for player bounces is not
                // overwritten.
                if (Intersector.overlapConvexPolygons(asteroids.get(d).shape, comet.shape, cometOverlap)) {
                    pushAsteroidOutOfComet(d, cometOverlap);
                }

                // onHit and setBeenInside(true) run whenever the circles overlap, even if the
                // polygon test then finds no overlap.
                asteroid.onHit();
                asteroid.setBeenInside(true);
            }
            asteroid.update(delta);
            // Refreshed on every asteroid pass so specialEndTask reads a current value.
            pendingSpecials =countPending();

            // Fills the shared result just before bounceOffPlayerSpinning, which reads it in
            // pushOutOfPlayer.
            if (Intersector.overlapConvexPolygons(player.getBody(), asteroid.shape, result)) {

                bounceOffPlayerSpinning(elapsedTime);


            }

            // Near an edge a second part of the player body is tested as well: top edge with
            // bottomPart, left with rightPart, bottom with topPart, right with leftPart.
            if (player.hitsTopEdge()) {
                if (Intersector.overlapConvexPolygons(player.bottomPart, asteroid.shape, result)) {

                    bounceOffPlayer(elapsedTime, false);


                }
                checkCollisions(player.bottomPart, elapsedTime);
            }

            if (player.hitsLeftEdge()) {
                if (Intersector.overlapConvexPolygons(player.rightPart, asteroid.shape, result)) {

                    bounceOffPlayer(elapsedTime, false);


                }
                checkCollisions(player.rightPart, elapsedTime);
            }
            if (player.hitsBottomEdge()) {
                if (Intersector.overlapConvexPolygons(player.topPart, asteroid.shape, result)) {

                    bounceOffPlayer(elapsedTime, false);


                }
                checkCollisions(player.topPart, elapsedTime);
            }
            if (player.hitsRightEdge()) {
                if (Intersector.overlapConvexPolygons(player.leftPart, asteroid.shape, result)) {

                    bounceOffPlayer(elapsedTime, false);


                }
                checkCollisions(player.leftPart, elapsedTime);
            }


            // The whole body is also tested against the asteroid's shifted copies, so an asteroid
            // that wraps across an edge can still hit the player.
            checkCollisions(player.body, elapsedTime);
        }
        // This chain is exclusive, so only the first overlap found is handled in a frame: star,
        // then comet, slow star, gem star. A star overlap during the pickup cooldown blocks the
        // rest of the chain that frame.
        if (Intersector.overlapConvexPolygons(player.getBody(), star.hitPolygon)) {


        // During the cooldown the star stays where it is and is picked up on a later frame.
        if (powerUpState == 0) {
                // Each star pickup adds one asteroid, so the field fills up as the score rises.
                spawnAsteroid();

                renderer.startYellowFx();
                star.respawn();
                triggerStarBonus();
                // Clearing first restarts the 3 second window instead of queueing a second task.
                starEffectTimer.clear();
                starEffectTimer.scheduleTask(starEffectTask, 3);
                System.out.println("STAR");
                // powerUpState goes to 1 only when powerUpTimer.isEmpty() holds. resetPowerUpTask,
                // handed over with .1f, is the only thing that sets it back to 0, so pickups stay
                // blocked until it runs.
                if (powerUpTimer.isEmpty()) {
                    powerUpState = 1;
                    powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                }
                addScore(1);
            }
        } else if (Intersector.overlapConvexPolygons(player.getBody(), comet.shape, result)) {
            // Reached only when the star does not overlap, and result is filled by this else-if
            // test just before the bounce reads it.
            bounceOffComet(elapsedTime);

        } else if (Intersector.overlapConvexPolygons(player.getBody(), slowStar.hitbox)) {
            if (powerUpState == 0) {
                // Slows the world, parks the slow star, and may start level 3.
                triggerSlowStar();
                System.out.println("SlowStar rocket");

                if (powerUpTimer.isEmpty()) {
                    powerUpState = 1;
                    powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                }
            }
        } else if (Intersector.overlapConvexPolygons(player.getBody(), gemStar.hitbox)) {
            if (powerUpState == 0) {
                // A gem pickup adds one gem but no score and no asteroid.
                mainGame.addGems(1);
                renderer.startGemFx();
                gemStar.moveOffscreen();
                sfx.playGem(isShieldActive());
                if (powerUpTimer.isEmpty()) {
                    powerUpState = 1;
                    powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                }

            }

        }
        // Checked every frame apart from the chain above, so a bonus star can be picked up in the
        // same frame as another pickup.
        for (int ss = 0; ss < bonusStars.size(); ss++) {
            if (Intersector.overlapConvexPolygons(player.getBody(), bonusStars.get(ss).hitbox)) {
                if (powerUpState == 0) {
                    spawnAsteroid();

                    renderer.spawnYellowStar(bonusStars.get(ss).getX(), bonusStars.get(ss).getY());
                    addScore(1);
                    triggerStarBonus();
                    System.out.println("rocket bonusstar");
                    bonusStars.get(ss).moveOffscreen();
                    // Steps back so the same index is tested again, now that the star has been
                    // moved away.
                    ss--;
                    if (powerUpTimer.isEmpty()) {
                        powerUpState = 1;
                        powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                    }
                }
            }
        }
        // A second exclusive chain: heal star, then special star, then rainbow star, with only the
        // first overlap handled.
        if (Intersector.overlapConvexPolygons(player.getBody(), healStar.hitbox)) {

            if (powerUpState == 0) {
                System.out.println("healStar");
                renderer.startGreenFx();

                triggerHealStar();

                if (powerUpTimer.isEmpty()) {
                    powerUpState = 1;
                    powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                }
            }

        }
        else if (Intersector.overlapConvexPolygons(player.getBody(), specialStar.hitbox)) {

                if (powerUpState == 0) {
                    System.out.println("specStar");
                    renderer.startPinkFx();

                    triggerSpecialStar();

                    if (powerUpTimer.isEmpty()) {
                        powerUpState = 1;
                        powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                    }
                }
            }

             else if (Intersector.overlapConvexPolygons(player.getBody(), rainbowStar.hitbox)) {
                if (powerUpState == 0) {

                    // Each rainbow pickup saves asteroid velocities and may start the 15 second
                    // slow motion.
                    triggerRainbowStar();
                    System.out.println("rainbowStar");
                    renderer.startRainbowFx();

                    rainbowStar.moveOffscreen();
                    if (powerUpTimer.isEmpty()) {
                        powerUpState = 1;
                        powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                    }
                }

            }



        //missile shooting
        for (int m = 0; m < missiles.size(); m++) {
            // Each missile moves, then is tested against every asteroid, the first-chain targets,
            // the bonus stars and then the second-chain targets.
            Orbiter missile = missiles.get(m);

            missile.update(delta);
            // m-- keeps the next missile from being skipped after removal from the list.
            if (missile.isDead()) {
                missiles.remove(m);
                m--;
            }
            for (int j = 0; j < asteroids.size(); j++) {
                // Also assigns the asteroid field, so it points at the last asteroid tested once
                // this loop ends.
                Rocket ast = asteroid = asteroids.get(j);
                Circle circle;

                hitAsteroidWithMissile(ast.getHitCircle(), missile, j, ast);

                // also test the wrapped copy of the asteroid on the other side of the screen
                if (ast.inRightEdgeZone()) {
                    // Only the first matching zone gets a wrapped test, checked in the order
                    // right, bottom, top, left.
                    circle = ast.getHitCircle();
                    circle.setPosition(ast.getX() + ast.getWidth() / 2 - 272, ast.getY() + ast.getLength() / 2);
                    hitAsteroidWithMissile(circle, missile, j, ast);
                } else if (ast.inBottomEdgeZone()) {
                    circle = ast.getHitCircle();
                    circle.setPosition(ast.getX() + ast.getWidth() / 2, ast.getY() + ast.getLength() / 2 + 2 * halfHeight);
                    hitAsteroidWithMissile(circle, missile, j, ast);
                } else if (ast.inTopEdgeZone()) {
                    circle = ast.getHitCircle();
                    circle.setPosition(ast.getX() + ast.getWidth() / 2, ast.getY() + ast.getLength() / 2 - 2 * halfHeight);
                    hitAsteroidWithMissile(circle, missile, j, ast);
                } else if (ast.inLeftEdgeZone()) {
                    circle = ast.getHitCircle();
                    circle.setPosition(ast.getX() + ast.getWidth() / 2 + 272, ast.getY() + ast.getLength() / 2);
                    hitAsteroidWithMissile(circle, missile, j, ast);
                }
            }

            // Shooting the main star scores like touching it, and also adds an asteroid and
            // restarts the star effect window, but it ignores the pickup cooldown.
            if (missile.getBounds().overlaps(star.getHitbox())) {
                spawnAsteroid();
                renderer.startYellowFx();
                System.out.println("star position: " + star.getHitbox().x + "," + star.getHitbox().y);
                star.respawn();
                triggerStarBonus();
                addScore(1);

                renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
                missile.kill();
                starEffectTimer.clear();
                starEffectTimer.scheduleTask(starEffectTask, 3);
            } else if (missile.getBounds().overlaps(comet.getBounds())) {
                renderer.spawnParticleAt(missile.getPosition().x, missile.getPosition().y, Balance.randomScale(), Balance.randomJitter());
                missile.kill();
                // A comet hit takes one unit off the comet's lifetime; bubbles appear only when
                // comet.respawn() returns true, at the position read before that call.
                comet.decrementLifetime();
                float cometX = comet.getX();
                float cometY = comet.getY();
                float cometRadius = comet.diameter / 2;
                if (comet.respawn()) {
                    renderer.spawnBubbles(cometX, cometY, cometRadius);
                }
            } else if (missile.getBounds().overlaps(slowStar.getHitCircle())) {
                renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
                triggerSlowStar();
                System.out.println("Slowstar missile");
                missile.kill();
            } else if (missile.getBounds().overlaps(gemStar.getHitCircle())) {
                renderer.startGemFx();

                mainGame.addGems(1);
                gemStar.moveOffscreen();
                renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
                missile.kill();
            }

            // Every bonus star the missile overlaps in this pass is collected, each adding score
            // and an asteroid.
            for (int ss = 0; ss < bonusStars.size(); ss++) {
                if (missile.getBounds().overlaps(bonusStars.get(ss).getHitCircle())) {
                    addScore(1);
                    spawnAsteroid();
                    triggerStarBonus();

                    renderer.spawnYellowStar(bonusStars.get(ss).getX(), bonusStars.get(ss).getY());
                    bonusStars.get(ss).moveOffscreen();
                    ss--;
                    renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
                    System.out.println("Slowstar missile");
                    missile.kill();
                }
            }
            // The continue skips the puff and kill below, so only a hit on one of these three
            // stars uses them.
            if (missile.getBounds().overlaps(healStar.getHitCircle())) {

                renderer.startGreenFx();

                triggerHealStar();

            } else if (missile.getBounds().overlaps(specialStar.getHitCircle())) {

                renderer.startPinkFx();

                triggerSpecialStar();
            } else if (missile.getBounds().overlaps(rainbowStar.getHitCircle())) {

                renderer.startRainbowFx();

                rainbowStar.moveOffscreen();
                triggerRainbowStar();
            }else {
                // No heal, special or rainbow hit: go to the next missile without another puff or
                // kill.
                continue;
            }
            renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
            missile.kill();

        }
        //hit star with comet
        if (comet.getBounds().overlaps(star.getHitbox())) {
            System.out.println("starOverlap");

            // The comet hits the stars by itself; what hit and checkHit do to each star is up to
            // those classes.
            star.hit();
        }
        if (comet.getBounds().overlaps(slowStar.getHitCircle())) {

            slowStar.checkHit();

        }
        if (comet.getBounds().overlaps(gemStar.getHitCircle())) {

            gemStar.checkHit();

        }
        for (int ss = 0; ss < bonusStars.size(); ss++) {
            if (comet.getBounds().overlaps(bonusStars.get(ss).getHitCircle())) {

                bonusStars.get(ss).checkHit();

            }
        }
        if (comet.getBounds().overlaps(healStar.getHitCircle())) {

            healStar.checkHit();

        }
        if (comet.getBounds().overlaps(specialStar.getHitCircle())) {

            specialStar.checkHit();

        }
        if (comet.getBounds().overlaps(rainbowStar.getHitCircle())) {

            rainbowStar.checkHit();

        }


    }


    /**
     * Shared by the player touch and the missile hit: it plays the sound, slows the world, parks
     * the star, and may start level 3 when addBlueStars returns true.
     */
    private void triggerSlowStar() {
    renderer.startBlueFx();

    sfx.playSlowStar(isShieldActive());
    slowWorld();
    slowStar.moveOffscreen();
    if(mainGame.addBlueStars(1)){
        screen.setState(GameScreen.GameState.PAUSEHIDDEN);
    renderer.startLevel(3);
}
}
    /**
     * Runs a player action by id: 1 starts a heal, 2 moves the player 50 units, 3 stops the
     * player, 4 fires. Other ids, or any id while the player is dead, do nothing.
     */
    public void triggerPowerUp(int id) {
        if (!player.dead) {
            if (id == 1) {
                healed = 0;
                healing = true;

            } else if (id == 2) {
                // The offset is (0, -50) turned by rotation - 270 degrees: at rotation 270 it
                // stays (0, -50), and at 360 it becomes (50, 0).
                Vector2 boost = new Vector2(0, -50);
                boost.rotateDeg(player.getRotation() - 270);
                player.getPosition().add(boost);

            } else if (id == 3) {
                // Only the velocity is reset; position and rotation stay.
                player.setVelocity(new Vector2(0, 0));
            } else if (id == 4) {

                // With no rockets left nothing happens, not even the shot sound.
                if (rocketsLeft>0) {

                    // wrap the launch points back onto the screen
                    float[] playerValues = playerShape.getTransformedVertices();
                    // Even indices are x, wrapped by 272, and odd ones are y, wrapped by 2 *
                    // halfHeight. Each gets one add or subtract only, so x = -10 becomes 262, but
                    // a point more than a full span out stays outside. At least 10 values are
                    // needed.
                    if (playerValues[0] < 0) {
                        playerValues[0] = playerValues[0] + 272;
                    }
                    if (playerValues[0] > 272) {
                        playerValues[0] = playerValues[0] - 272;
                    }
                    if (playerValues[1] < 0) {
                        playerValues[1] = playerValues[1] + 2 * halfHeight;
                    }
                    if (playerValues[1] > 2 * halfHeight) {
                        playerValues[1] = playerValues[1] - 2 * halfHeight;
                    }
                    if (playerValues[2] < 0) {
                        playerValues[2] = playerValues[2] + 272;
                    }
                    if (playerValues[2] > 272) {
                        playerValues[2] = playerValues[2] - 272;
                    }
                    if (playerValues[3] < 0) {
                        playerValues[3] = playerValues[3] + 2 * halfHeight;
                    }
                    if (playerValues[3] > 2 * halfHeight) {
                        playerValues[3] = playerValues[3] - 2 * halfHeight;
                    }
                    if (playerValues[8] < 0) {
                        playerValues[8] = playerValues[8] + 272;
                    }
                    if (playerValues[8] > 272) {
                        playerValues[8] = playerValues[8] - 272;
                    }
                    if (playerValues[9] < 0) {
                        playerValues[9] = playerValues[9] + 2 * halfHeight;
                    }
                    if (playerValues[9] > 2 * halfHeight) {
                        playerValues[9] = playerValues[9] - 2 * halfHeight;
                    }
                    // guns picks the launch points: 1 fires from values 0–1, 2 from 2–3 and
                    // 8–9, and 3 from all three. Any other value adds no missile but still spends
                    // a rocket and plays the shot sound.
                    int m = hangar.guns;
                    if (m == 1) {
                        Orbiter missile1 = new Orbiter(halfHeight, player.getRotation(), new Vector2(playerValues[0], playerValues[1]),player.getVelocity(),0);
                        missiles.add(missile1);
                    } else if (m == 2) {
                        Orbiter missile2 = new Orbiter(halfHeight, player.getRotation(), new Vector2(playerValues[2], playerValues[3]),player.getVelocity(),0);
                        Orbiter missile3 = new Orbiter(halfHeight, player.getRotation(), new Vector2(playerValues[8], playerValues[9]),player.getVelocity(),0);
                        missiles.add(missile2);
                        missiles.add(missile3);
                    } else if (m == 3) {
                        Orbiter missile1 = new Orbiter(halfHeight, player.getRotation(), new Vector2(playerValues[2], playerValues[3]),player.getVelocity(),0);
                        Orbiter missile2 = new Orbiter(halfHeight, player.getRotation(), new Vector2(playerValues[0], playerValues[1]),player.getVelocity(),0);
                        Orbiter missile3 = new Orbiter(halfHeight, player.getRotation(), new Vector2(playerValues[8], playerValues[9]),player.getVelocity(),0);
                        missiles.add(missile1);
                        missiles.add(missile2);
                        missiles.add(missile3);
                    }
                    // One rocket is spent per shot whether one, two or three missiles were added.
                    rocketsLeft--;
                    sfx.playShot(isShieldActive(),elapsedTime);
                }
            }
        }
    }
    /**
     * Freezes collisions for 5 seconds with a 5 second shake, like a special star but with a fixed
     * length and no pink-star count.
     */
    private void startShield() {

        timeFrozen = true;
        sfx.playStar2(isShieldActive());
        specialTimer.clear();
        specialTimer.scheduleTask(specialEndTask, 5);
        shakeTime = 5;


    }
    /**
     * Must run before Rocket3 is built, because Rocket3 takes the four stat fields and mass.
     * Each setting accepts 0–6; any other value leaves its stat field unchanged (0 on the first
     * call) and adds nothing. mass sums the vinge, mitt and top entries, while eld only picks
     * thrust.
     */
    private void applyLevelSettings(StarField hangar) {
        // Reset first because mass is only added to below.
        mass =0;
        if(hangar.getEld()==0) {
            thrust = Balance.thrustLevel0;
        }else if(hangar.getEld()==1) {
            thrust = Balance.thrustLevel1;
        }else if(hangar.getEld()==2) {
            thrust = Balance.thrustLevel2;
        }else if(hangar.getEld()==3) {
            thrust = Balance.thrustLevel3;
        }else if(hangar.getEld()==4) {
            thrust = Balance.thrustLevel4;
        }else if(hangar.getEld()==5){
            thrust = Balance.thrustLevel5;
        }else if(hangar.getEld()==6){
            thrust = Balance.thrustLevel6;
        }


        if(hangar.getVinge()==0) {
            turnRate = Balance.turnRateLevel0;
            mass+=Balance.vingeMassLevel0;
        }else if(hangar.getVinge()==1) {
            turnRate = Balance.turnRateLevel1;
            mass+=Balance.vingeMassLevel1;
        }else if(hangar.getVinge()==2) {
            turnRate = Balance.turnRateLevel2;
            mass+=Balance.vingeMassLevel2;
        }else if(hangar.getVinge()==3) {
            turnRate = Balance.turnRateLevel3;
            mass+=Balance.vingeMassLevel3;
        }else if(hangar.getVinge()==4) {
            turnRate = Balance.turnRateLevel4;
            mass+=Balance.vingeMassLevel4;
        }else if(hangar.getVinge()==5){
            turnRate = Balance.turnRateLevel5;
            mass+=Balance.vingeMassLevel5;
        }else if(hangar.getVinge()==6){
            turnRate = Balance.turnRateLevel6;
            mass+=Balance.vingeMassLevel6;
        }

        if(hangar.getMitt()==0) {
            maxHealth = Balance.healthLevel0;
            mass+=Balance.mittMassLevel0;
        }else if(hangar.getMitt()==1) {
            maxHealth = Balance.healthLevel1;
            mass+=Balance.mittMassLevel1;
        }else if(hangar.getMitt()==2) {
            maxHealth = Balance.healthLevel2;
            mass+=Balance.mittMassLevel2;
        }else if(hangar.getMitt()==3) {
            maxHealth = Balance.healthLevel3;
            mass+=Balance.mittMassLevel3;
        }else if(hangar.getMitt()==4) {
            maxHealth = Balance.healthLevel4;
            mass+=Balance.mittMassLevel4;
        }else if(hangar.getMitt()==5){
            maxHealth = Balance.healthLevel5;
            mass+=Balance.mittMassLevel5;
        }else if(hangar.getMitt()==6){
            maxHealth = Balance.healthLevel6;
            mass+=Balance.mittMassLevel6;
        }
        if(hangar.getTop()==0) {
            maxSpeed = Balance.topSpeedLevel0;
            mass+=Balance.topMassLevel0;
        }else if(hangar.getTop()==1) {
            maxSpeed = Balance.topSpeedLevel1;
            mass+=Balance.topMassLevel1;
        }else if(hangar.getTop()==2) {
            maxSpeed = Balance.topSpeedLevel2;
            mass+=Balance.topMassLevel2;
        }else if(hangar.getTop()==3) {
            maxSpeed = Balance.topSpeedLevel3;
            mass+=Balance.topMassLevel3;
        }else if(hangar.getTop()==4) {
            maxSpeed = Balance.topSpeedLevel4;
            mass+=Balance.topMassLevel4;
        }else if(hangar.getTop()==5){
            maxSpeed = Balance.topSpeedLevel5;
            mass+=Balance.topMassLevel5;
        }else if(hangar.getTop()==6){
            maxSpeed = Balance.topSpeedLevel6;
            mass+=Balance.topMassLevel6;
        }
    }

    /**
     * The level-6 start happens once. lama9 is set the first time score reaches oneGameStarGoal - 1.
     */
    private void triggerStarBonus() {
        // The star sound plays on every pickup, main or bonus.
        this.sfx.playStar1(isShieldActive());
        // In the main star path addScore runs after this call, so score + 1 is the score about to
        // be recorded.
        mainGame.checkHighscore(score+1);
        if(score >= Balance.oneGameStarGoal-1) {
            if (!mainGame.lama9) {
                mainGame.setLama9(true);
                screen.setState(GameScreen.GameState.PAUSEHIDDEN);
                renderer.startLevel(6);
            }

        }
    }


    /**
     * Moves the player by the shared result MTV, so it must run right after the overlap test that
     * filled result.
     */
    private void pushOutOfPlayer() {
        // A copy, so result.normal itself is left unchanged.
        Vector2 mtv2 = result.normal.cpy();
        boolean invertedX = false;
        boolean invertedY = false;


        if (mtv2.x < 0) {
            mtv2.x *= -1;
            invertedX = true;

        }
        if (mtv2.y < 0) {
            mtv2.y *= -1;
            invertedY = true;
        }
        // The same proportional split as pushAsteroidOutOfComet: the absolute x and y parts add up
        // to result.depth.
        float xShare = mtv2.x / (mtv2.y + mtv2.x);
        float depth = result.depth;

        mtv2.set(xShare * depth, (1 - xShare) * depth);
        if (invertedX) {
            mtv2.set(mtv2.x * -1, mtv2.y);
        }
        if (invertedY) {
            mtv2.set(mtv2.x, mtv2.y * -1);
        }


        //apply the mtv to the player
        player.movePosition(mtv2);
        System.out.println("moveout1");
    }

    /**
     * With force set, asteroids enter at x = -40 with a y in [0, 2 * halfHeight). The cast binds
     * before the multiply, so a halfHeight of 160.7 gives a range of 320.
     */
    private void pickSpawnPoint(boolean force) {

        if (force ||random.nextInt(2) == 0) {
            spawnX = -40;
            spawnY = random.nextInt((int) halfHeight * 2);

        } else {

            // This branch would put the asteroid at y = -40 with x in [0, 2 * halfWidth).
            spawnY = -40;
            spawnX = random.nextInt((int) halfWidth * 2);
        }
    }

    /**
     * Tests the part against the asteroid's shifted shapes for each edge zone it is in. The ifs
     * are independent, so two zones can each bounce, but the 0.2 cooldown lets only the first
     * exchange speeds.
     */
    private void checkCollisions(Polygon playerPart, float elapsedTime) {
        // Each edge zone pairs with the shifted shape on the far side: top with shapeBelow, left
        // with shapeRight, bottom with shapeAbove, right with shapeLeft.
        if (asteroid.inTopEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeBelow, result)) {

                bounceOffPlayer(elapsedTime, false);

            }
        if (asteroid.inLeftEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeRight, result)) {
                bounceOffPlayer(elapsedTime, false);

            }
        if (asteroid.inBottomEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeAbove, result)) {
                bounceOffPlayer(elapsedTime, false);

            }
        if (asteroid.inRightEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeLeft, result)) {
                bounceOffPlayer(elapsedTime, false);

            }
    }

    /**
     * Must be called before update, because collision, pickup and level-start code calls the
     * renderer.
     */
    void setRenderer(GameRenderer renderer) {
        this.renderer = renderer;
        if (showWelcome) {
            renderer.setText("Welcome!");
        }

    }

    /**
     * The same test spawnAsteroid uses against the comet: circle overlap, containment, or any of
     * the five asteroid polygons touching the comet polygon.
     */
    public boolean collidesWith(Rocket asteroid) {
        return (asteroid.getHitCircle().overlaps(comet.getBounds()) || (comet.getBounds().contains(asteroid.getHitCircle())) || Intersector.overlapConvexPolygons(asteroid.shapeAbove, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shapeLeft, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shapeRight, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shapeBelow, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shape, comet.shape));
    }

    SpecialStar getHealStar() {
        return healStar;
    }

    /**
     * Only increases the round score; the high score is checked separately in triggerStarBonus.
     */
    public void addScore(int increment) {
        score += increment;
    }

    public int getScore() {
        return score;
    }

    /**
     * delay is in seconds, and update passes 1..30.
     */
    public void scheduleComet(int delay) {
        // A comet is scheduled only while its x is exactly -10000 and cometTimer.isEmpty() holds. update
        // also skips comet.update at that x.
        if (comet.getX() == -10000 && cometTimer.isEmpty() ) {
            // The comet's time step starts at 0.2 while the world is slowed, so it matches objects
            // that slowWorld has already divided by 5.
            cometTimer.scheduleTask(
                    cometTask, delay);
            // 0.2 is one fifth, the same factor slowWorld and restoreSpeedTask use.
            if (isShieldActive()) {
                comet.setTimeStep(0.2f);
            } else {
                comet.setTimeStep(1f);
            }
            System.out.println("sceduled");
        }
    }

    Particle getComet() {

        return comet;
    }

    public int getRocketsLeft() {
        return rocketsLeft;
    }

    ArrayList getMissiles() {
        return missiles;
    }

    public Rocket3 getPlayer() {
        return player;
    }

    /**
     * The score as text for display.
     */
    String getScoreText() {
        return "" + score;
    }

    int getScoreValue() {
        return score;
    }

    SpecialStar getSlowStar() {
        return slowStar;
    }

    SpecialStar getSpecialStar() {
        return specialStar;
    }

    Star getStar() {

        return star;
    }

    public Timer getShieldTimer() {
        return shieldTimer;
    }

    /**
     * The shieldOn flag passed to player.update; unlike isShieldActive it does not look at
     * shieldTimer.
     */
    boolean isShieldOn() {
        return shieldOn;
    }
    /**
     * True while shieldTimer holds a task, which in the shown code is the restoreSpeedTask
     * scheduled by slowWorld, so it means the world is slowed.
     */
    public boolean isShieldActive() {
        return (!shieldTimer.isEmpty());
    }
    /**
     * True while specialTimer holds specialEndTask, that is while a freeze is running.
     */
    boolean isSpecialActive() {
        return (!specialTimer.isEmpty());
    }



    /**
     * Adds one asteroid at the left edge with a random type 1..4, speeds of -30..29 on each axis
     * and a turn rate of -2.0..1.9. A new asteroid that would start on the comet is thrown away
     * and the whole pick is repeated.
     */
    public void spawnAsteroid() {

        asteroidType = random.nextInt(4) + 1;

        pickSpawnPoint(true);
        float velX = random.nextInt(60) - 30;
        float velY = random.nextInt(60) - 30;
        float turn = (float) (random.nextInt(40) - 20) / 10;
        // New asteroids are divided by 5 while slowed so they match the others, and
        // restoreSpeedTask later multiplies them back with the rest.
        if (!shieldTimer.isEmpty()) {
            velX /= 5;
            velY /= 5;
            turn /= 5;
        }
        Rocket newAsteroid;
        if (comet != null) {
            newAsteroid = new Rocket(this, spawnX, spawnY, asteroidType, asteroidType, halfHeight, halfWidth, velX, velY, turn);

            // try again if the new asteroid would start inside the comet
            if (newAsteroid.getHitCircle().overlaps(comet.getBounds()) || (comet.getBounds().contains(newAsteroid.getHitCircle())) || Intersector.overlapConvexPolygons(newAsteroid.shapeAbove, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shapeLeft, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shapeRight, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shapeBelow, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shape, comet.shape)) {
                // Recurses with fresh random values; the return keeps the rejected asteroid out of
                // the list.
                spawnAsteroid();
                return;
            }
        } else {
            newAsteroid = new Rocket(this, spawnX, spawnY, asteroidType, asteroidType, halfHeight, halfWidth, velX, velY, turn);
        }

        asteroids.add(newAsteroid);


    }

    /**
     * Refills the shots to the hangar's ammo count.
     */
    public void resetRockets() {
        rocketsLeft = initialRockets;

    }


    /**
     * Stops every game timer and the timers of each object, and notes the time so resumeGame can
     * shift them all by the paused span.
     */
    public void pauseGame() {
        lastTimeMillis = TimeUtils.nanosToMillis(TimeUtils.nanoTime());
        powerUpTimer.stop();
        cometTimer.stop();
        spawnTimer.stop();
        shieldTimer.stop();
        specialTimer.stop();
        rainbowTimer.stop();
        starEffectTimer.stop();
        player.stopTimers();
        star.stopTimers();
        // The special stars and asteroids use clearTimers or resetTimer here but updateTimers or
        // updateTimer in resumeGame; what each does is up to those classes.
        slowStar.clearTimers();
        gemStar.clearTimers();
        healStar.clearTimers();
        for (int r = 0; r < bonusStars.size(); r++) {
            bonusStars.get(r).clearTimers();
        }
        specialStar.clearTimers();
        rainbowStar.clearTimers();
        for (int i = 0; i < asteroids.size(); i++) {
            asteroids.get(i).resetTimer();
        }
    }

    public void resumeGame() {
        // The paused span is the difference of the two TimeUtils.nanosToMillis(TimeUtils.nanoTime()) readings.
        long delay = TimeUtils.nanosToMillis(TimeUtils.nanoTime()) - lastTimeMillis;

        // Timer.delay moves every pending task later by the paused milliseconds, so a task due 2
        // seconds after pausing is still due 2 seconds after resuming.
        powerUpTimer.delay(delay);
        cometTimer.delay(delay);
        spawnTimer.delay(delay);
        shieldTimer.delay(delay);
        specialTimer.delay(delay);
        rainbowTimer.delay(delay);
        starEffectTimer.delay(delay);
        player.startTimers(delay);
        star.updateTimers(delay);
        slowStar.updateTimers(delay);
        for (int r = 0; r < bonusStars.size(); r++) {
            bonusStars.get(r).updateTimers(delay);
        }
        healStar.updateTimers(delay);
        specialStar.updateTimers(delay);
        rainbowStar.updateTimers(delay);
        gemStar.updateTimers(delay);
        for (int i = 0; i < asteroids.size(); i++) {
            asteroids.get(i).updateTimer(delay);
        }
        // The timers restart only after every delay is applied.
        powerUpTimer.start();
        cometTimer.start();
        spawnTimer.start();
        shieldTimer.start();
        specialTimer.start();
        rainbowTimer.start();
        starEffectTimer.start();

    }

    /**
     * Brings the player back with a fifth of max health, refuelling, and a 5 second collision
     * freeze, then pauses the screen with the paused buttons shown.
     */
    public void restartGame() {
        player.health = player.getMaxHealth() / 5;
        player.dead = false;
        player.fueling = true;
        // The freeze keeps asteroids from hitting the revived player straight away.
        startShield();
        renderer.relightFlame();
        screen.getRenderer().input.showPausedButtons();
        screen.pause();

    }

    /**
     * Slows everything by 5, but only when shieldTimer.isEmpty() holds and at least one asteroid exists.
     * restoreSpeedTask multiplies the same set back by 5, including gemStar's age and the
     * comet's time step, so anything slowed here must be sped up there too.
     */
    public void slowWorld() {
          if (shieldTimer.isEmpty() && asteroids.size() > 0) {
                System.out.println(asteroids.get(0).getVelocityX());
                for (int i = 0; i < asteroids.size(); i++) {
                    Rocket ast = asteroids.get(i);
                    ast.setVelocity(ast.getVelocityX() / 5, ast.getVelocityY() / 5);
                    ast.setTurnRate(ast.getTurnRate() / 5);

                }
                star.setVelocity(star.getVelocityX() / 5, getStar().getVelocityY() / 5);
                comet.setVelocity(comet.getVelocityX() / 5, comet.getVelocityY() / 5);
                comet.setTimeStep(comet.getTimeStep() / 5);
                slowStar.setVelocity(slowStar.getVelocityX() / 5, slowStar.getVelocityY() / 5);
                gemStar.setVelocity(gemStar.getVelocityX() / 5, gemStar.getVelocityY() / 5);
                gemStar.setRotation(gemStar.getRotation() / 5);

                healStar.setVelocity(healStar.getVelocityX() / 5, healStar.getVelocityY() / 5);
                specialStar.setVelocity(specialStar.getVelocityX() / 5, specialStar.getVelocityY() / 5);
                for (int q = 0; q < bonusStars.size(); q++) {
                    bonusStars.get(q).setVelocity(bonusStars.get(q).getVelocityX() / 5, bonusStars.get(q).getVelocityY() / 5);
                }
                // The slow lasts slowStarLevel * 0.5 + 5 seconds, for example 6 at level 2.
                rainbowStar.setVelocity(rainbowStar.getVelocityX() / 5, rainbowStar.getVelocityY() / 5);

                // speed everything back up when the timer runs out
                shieldTimer.scheduleTask(
                        restoreSpeedTask, mainGame.slowStarLevel * 0.5f + 5);
            }else if(asteroids.size()>0) {
          // While already slowed, a new slow star pushes the end back by two thirds of a full run
          // in milliseconds: level 2 gives (1000 + 5000) * 2 / 3 = 4000.
          shieldTimer.delay((mainGame.slowStarLevel*500+5000)*2/3);
            }

    }
    /**
     * Sets the flag once; later calls change nothing.
     */
    public void markFirstStarShown() {
        if (!firstStarShown) {
            firstStarShown = true;

        }
    }

    /**
     * Sets the flag once; later calls change nothing.
     */
    public void markFirstRocketShown() {
        if (!firstRocketShown) {
            firstRocketShown = true;

        }
    }
}
