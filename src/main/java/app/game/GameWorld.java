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

public class GameWorld {
    boolean firstStarShown;
    boolean firstRocketShown;
    boolean showWelcome;


    private int wingFrame;
    private int engineFrame;
    private float scoreTotal;
    int initialRockets;


    private Random random;
    float shakeTime = 0;
    private int score = 0;
    private long lastTimeMillis;
    public int highScore = 0;
    public boolean hasLaunched;
    public boolean gameOverShown;
    boolean slowMotion;


    private Polygon playerShape;




    private ArrayList<Rocket> asteroids = new ArrayList<Rocket>();
    private int asteroidType;
    private Star satellite;
    private int spawnX;
    private int spawnY;
    private final float worldHeight;
    private final float worldWidth;
    private float frameDelay;
    private Particle comet;
    private Rocket3 player;
    private Rocket asteroid;
    private ArrayList<Orbiter> missiles = new ArrayList<Orbiter>();
    public SpecialStar slowStar;
    public SpecialStar rocketStar;
    public SpecialStar healStar;
    public SpecialStar specialStar;
    public SpecialStar rainbowStar;
    private boolean spawnEnabled = true;
    public ArrayList<SpecialStar> bonusStars;

    private boolean starActive;
    private float starTimer;
    private float starDuration;

    private boolean timeFrozen = false;
    private int powerUpState; // 1 while the pickup cooldown runs
    public GameProgress mainGame;
    public boolean autoPilot;
    public StarField setting;
    public GameScreen screen;

    private int rocketsLeft;
    private float lastCollisionTime = 0;

    private int pendingSpecials;
    private GameRenderer renderer;
    private Intersector.MinimumTranslationVector result = new Intersector.MinimumTranslationVector();
    private SoundEffects sfx;
    private boolean shieldOn;
    private Timer powerUpTimer;
    private Timer cometTimer;
    private Timer spawnTimer;
    private Timer shieldTimer;
    private Timer specialTimer;
    private Timer rainbowTimer;
    private Timer starEffectTimer;
    private Timer.Task resetPowerUpTask;
    private Timer.Task cometTask;
    private Timer.Task restoreSpeedTask;
    private Timer.Task specialEndTask;
    private Timer.Task rainbowEndTask;
    private Timer.Task starEffectTask;
    private int bodyFrame;

    private int cockpitFrame;


    public GameWorld(GameProgress game, float screenWidth, float screenHeight, StarField levelPrefs, GameScreen gameScreen) {
        this.initialRockets = levelPrefs.ammo;
        this.slowMotion = false;
        this.score = 0;
        this.sfx = game.uiManager;
        this.mainGame = game;
        this.autoPilot = false;
        this.rocketsLeft = initialRockets;
        this.shieldOn = true;
        this.setting = levelPrefs;
        this.spawnX = 0;
        this.hasLaunched = false;
        this.shakeTime = 0;
        this.spawnY = 0;
        this.screen = gameScreen;
        lastCollisionTime = 0;
        this.worldWidth = screenWidth;
        this.random = new Random();
        this.showWelcome = false;

        this.worldHeight = screenHeight;
        this.asteroidType = random.nextInt(30) + 10;
        this.gameOverShown = false;
        this.firstRocketShown = false;
        this.firstStarShown = false;

        //Rocket

        applyLevelSettings(levelPrefs);

        player = new Rocket3(screenHeight, worldWidth * 2 - 1, 17, 43, screenWidth, screenHeight, this, cockpitFrame, wingFrame, bodyFrame, engineFrame, levelPrefs.getTop(), levelPrefs.getMitt(), levelPrefs.getVinge(), levelPrefs.getEld(), 0, 0, scoreTotal);
        satellite = new Star(spawnX, -15, 8, 9, screenWidth, screenHeight, 0, 0, 0, this);
        slowStar = new SpecialStar(-100, -100, 8, 9, screenWidth, screenHeight, 0, 0, 0, this);
        healStar = new SpecialStar(-100, -100, 8, 9, screenWidth, screenHeight, 0, 0, 0, this);
        specialStar = new SpecialStar(-100, -100, 8, 9, screenWidth, screenHeight, 0, 0, 0, this);
        rainbowStar = new SpecialStar(-100, -100, 8, 9, screenWidth, screenHeight, 0, 0, 0, this);
        rocketStar = new SpecialStar(-100, -100, 9, 9, screenWidth, screenHeight, 0, 0, 1, this);
        bonusStars = new ArrayList<SpecialStar>();

        // Eleven bonus stars, all set hard. Every spawn roll schedules all of them together.
        for (int s = 0; s < 11; s++) {
            bonusStars.add(new SpecialStar(-100, -100, 8, 9, screenWidth, screenHeight, 0, 0, 0, this));
        }
        for (int h = 0; h < bonusStars.size(); h++) {
            bonusStars.get(h).setHard(true);
        }
        comet = new Particle(-500, 0, 100, 100, screenWidth, screenHeight, 0, 0, 1);

        playerShape = player.getBody();

        starActive = false;
        powerUpState = 0;

        powerUpTimer = new Timer();
        cometTimer = new Timer();
        spawnTimer = new Timer();
        shieldTimer = new Timer();
        specialTimer = new Timer();
        rainbowTimer = new Timer();
        starEffectTimer = new Timer();

        resetPowerUpTask = new Timer.Task() {
            @Override
            public void run() {
                powerUpState = 0;
            }
        };
        cometTask = new Timer.Task() {
            @Override
            public void run() {
                // Half the time the comet starts at y -150 moving +5..+7 in y, otherwise at y
                // (int) screenWidth * 2 + 50 moving -8..-6. Either way x starts at 0..29 with x
                // speed 1..3.
                if (random.nextInt(2) == 0) {

                    comet.setStartVelocity(random.nextInt(3) + 1, random.nextInt(3) + 5);
                    comet.setPosition(random.nextInt(30), -150);
                } else {
                    comet.setStartVelocity(random.nextInt(3) + 1, random.nextInt(3) - 8);
                    comet.setPosition(random.nextInt(30), ((int) screenWidth * 2 + 50));
                }
                comet.resetLifetime();
            }


        };
        spawnTimer.scheduleTask(
                new Timer.Task() {
                    @Override
                    public void run() {
                        spawnAsteroid();
                    }
                }, .1f);
        satellite.respawn();
        // Undoes shrinkWorld: every value divided by 5 there is multiplied by 5 here.
        restoreSpeedTask = new Timer.Task() {
            @Override
            public void run() {
                for (int g = 0; g < asteroids.size(); g++) {
                    Rocket ast = asteroids.get(g);
                    ast.setVelocity(ast.getVelocityX() * 5, ast.getVelocityY() * 5);
                    ast.setTurnRate(ast.getTurnRate() * 5);
                }
                // getPlanet() returns satellite, so both factors come from the same object.
                satellite.setVelocity(satellite.getVelocityX() * 5, getPlanet().getVelocityY() * 5);
                slowStar.setVelocity(slowStar.getVelocityX() * 5, slowStar.getVelocityY() * 5);
                rocketStar.setVelocity(rocketStar.getVelocityX() * 5, rocketStar.getVelocityY() * 5);
                rocketStar.setRotation(rocketStar.getRotation() * 5);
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
        specialEndTask = new Timer.Task() {
            @Override
            public void run() {
            // The freeze ends only once pendingSpecials is 0. Otherwise the task hands itself back
            // to specialTimer with 1 and checks again.
            if(pendingSpecials!=0){
                specialTimer.scheduleTask(specialEndTask,1);
                System.out.println("rescheduled spec");
                }else{
                timeFrozen = false;}

            }

        };
        // Ends slow motion and gives each asteroid back the velocity saved at pickup.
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
        starEffectTask = new Timer.Task() {
            @Override
            public void run() {

            }


        };

        // Heal strength: level 0 gives 60, level 5 gives 70.
        starDuration = (mainGame.healStarLevel * 2) + 60;

    }

    private int countPending() {
        int cnt=0;
        return cnt;
    }

    private void triggerSpecialStar() {
    timeFrozen =true;
    sfx.playStar2(isShieldActive());
    specialTimer.clear();
    // The shake lasts as long as the freeze: specialStarLevel 5 gives 5 * 0.4 + 5 = 7.
    specialTimer.scheduleTask(specialEndTask, mainGame.specStarLevel * 0.4f + 5);
    shakeTime = mainGame.specStarLevel * 0.4f + 5;
    specialStar.moveOffscreen();
    // A true return pauses the screen hidden and starts level 4; the heal and slow stars do the
    // same with levels 5 and 3.
    if(mainGame.addPinkStars(1)){
        screen.setState(GameScreen.GameState.PAUSEHIDDEN);
    renderer.startLevel(4);
}}

    private void triggerHealStar() {
    starTimer = 0;
    starActive = true;

    sfx.playStar3(isShieldActive());
    healStar.moveOffscreen();
    if(mainGame.addGreenStars(1)){
        screen.setState(GameScreen.GameState.PAUSEHIDDEN);
    renderer.startLevel(5);
}}
    private void triggerRainbowStar() {
    // Slow motion starts only when rainbowTimer.isEmpty() holds, and then stays on until rainbowEndTask
    // runs after 15.
    if (rainbowTimer.isEmpty()) {
        slowMotion = true;
        rainbowTimer.scheduleTask(
                rainbowEndTask, 15);
    }
    // The velocities saved here are what rainbowEndTask puts back when slow motion ends.
    for (int i = 0; i < asteroids.size(); i++) {
        asteroids.get(i).saveVelocity();
    }
}

    private void bounceOffPlayerSpinning(float frameScale) {
        // While timeFrozen is set (by triggerSpecialStar or startShield), asteroid and comet
        // contacts are ignored entirely: no push-out, no bounce, no damage.
        if (!timeFrozen) {
            renderer.drawRedStar();

            System.out.println("Overlaps");
            pushOutOfPlayer();

            // The push-out above runs on every overlapping frame. The speed exchange and damage
            // happen at most once per 0.2 of frameScale. lastCollisionTime is shared by asteroid
            // and comet hits, so one hit also holds off the other.
            if (frameScale - lastCollisionTime > 0.2f) {
                lastCollisionTime = frameScale;
                float playerMass = player.mass;
                if (slowMotion) {
                    // Integer.MAX_VALUE as a float makes the player's mass swamp the other body.
                    // During slow motion the player's speed therefore barely changes, the other
                    // body takes the whole rebound, and the damage step below is skipped.
                    playerMass = 2147483647;
                }
                float asterMass = asteroid.scoreGoal;
                float pvx = player.getVelocity().x;
                float pvy = player.getVelocity().y;
                float astVelX = asteroid.getVelocityX();
                float astVelY = asteroid.getVelocityY();

                // The body's array is read as alternating x and y values, and their average is
                // taken as the player's centre. length / 2f counts points, so 8 values give 4
                // points.
                float[] avl = player.getBody().getTransformedVertices();
                float px = 0;
                float py = 0;
                for (int p = 0; p < avl.length; p += 2) {
                    px += avl[p];
                    py += avl[p + 1];
                }
                px /= (avl.length / 2f);
                py /= (avl.length / 2f);
                float avrx = asteroid.getX() + asteroid.getWidth() / 2;
                float avry = asteroid.getY() + asteroid.getLength() / 2;
                float relVy = pvy - astVelY;
                float relVx = pvx - astVelX;
                // distance of the asteroid centre from the line through the player centre along the relative velocity
                double distance = Math.abs(relVy * avrx - avry * relVx - relVy * px + py * relVx);
                // The expression above is the cross product of the relative velocity and the
                // centre offset, which is that distance times the relative speed. Dividing by
                // relSpeed leaves the distance itself. With relative velocity (3, 4) and a
                // perpendicular offset of 2: 10 / 5 = 2.
                double relSpeed = Math.sqrt(relVy * relVy + relVx * relVx);
                // The spin is negative when the player centre is right of the asteroid centre and
                // moving further right relative to it, or left and moving left. It is positive
                // otherwise, always with magnitude 0.3.
                float rotVelocity = (px > avrx && relVx > 0) || (px < avrx && relVx < 0) ? -0.3f : 0.3f;
                double lever = relSpeed == 0 ? 0 : (float) (distance / relSpeed);
                double velo = Math.sqrt(Math.pow(relVy, 2) + Math.pow(relVx, 2));
                // lever * velo is the cross product again. The added spin therefore grows with
                // offset times speed and falls with the square of the asteroid's width: a width of
                // 20 divides it by 400.
                asteroid.turnRate += (float) (lever * velo * rotVelocity / asteroid.getWidth() / asteroid.getWidth());

                float massSum = playerMass + asterMass;
                // This is an inelastic exchange with restitution 0.5. Each side keeps its
                // mass-weighted share, and half the closing speed is pushed back. Momentum is
                // kept: with both masses 1, player at 10 and asteroid at 0, the player leaves at
                // 2.5 and the asteroid at 7.5.
                float plX = (pvx * playerMass + astVelX * 1.5f * asterMass - pvx * .5f * asterMass) / massSum;
                float plY = (pvy * playerMass + astVelY * 1.5f * asterMass - pvy * .5f * asterMass) / massSum;
                asteroid.setVelocity((astVelX * asterMass + pvx * 1.5f * playerMass - astVelX * .5f * playerMass) / massSum, (asterMass * astVelY + 1.5f * pvy * playerMass - astVelY * .5f * playerMass) / massSum);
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

    private void bounceOffPlayer(float frameScale, boolean spin) {
        if (!timeFrozen) {
            renderer.drawRedStar();

            System.out.println("Overlaps");
            pushOutOfPlayer();


            if (frameScale - lastCollisionTime > 0.2f) {
                lastCollisionTime = frameScale;
                float playerMass = player.mass;
                if (slowMotion) {
                    playerMass = 2147483647;
                }
                float asterMass = asteroid.scoreGoal;
                float pvx2 = player.getVelocity().x;
                float pvy2 = player.getVelocity().y;
                float astVelX2 = asteroid.getVelocityX();
                float astVelY2 = asteroid.getVelocityY();
                if (spin) {
                    float[] avl = player.getBody().getTransformedVertices();
                    float px = 0;
                    float py = 0;
                    for (int p = 0; p < avl.length; p += 2) {
                        px += avl[p];
                        py += avl[p + 1];
                    }
                    px /= (avl.length / 2f);
                    py /= (avl.length / 2f);
                    float avrx = asteroid.getX() + asteroid.getWidth() / 2;
                    float avry = asteroid.getY() + asteroid.getLength() / 2;
                    float relVy = pvy2 - astVelY2;
                    float relVx = pvx2 - astVelX2;
                    // distance of the asteroid centre from the line through the player centre along the relative velocity
                    double distance = Math.abs(relVy * avrx - avry * relVx - relVy * px + py * relVx);
                    double relSpeed = Math.sqrt(relVy * relVy + relVx * relVx);
                    float rotVelocity = (px > avrx && relVx > 0) || (px < avrx && relVx < 0) ? -0.3f : 0.3f;
                    double lever = relSpeed == 0 ? 0 : (float) (distance / relSpeed);
                    double velo = Math.sqrt(Math.pow(relVy, 2) + Math.pow(relVx, 2));
                    asteroid.turnRate += (float) (lever * velo * rotVelocity / asteroid.getWidth() / asteroid.getWidth());
                }

                float plX = (pvx2 * playerMass + astVelX2 * 1.5f * asterMass - pvx2 * .5f * asterMass) / (playerMass + asterMass);
                float plY = (pvy2 * playerMass + astVelY2 * 1.5f * asterMass - pvy2 * .5f * asterMass) / (playerMass + asterMass);

                // The asteroid's new speed is worked back from the player's new speed, not from
                // its own, and gives the same value as the direct formula in
                // bounceOffPlayerSpinning. With both masses 1, player at 10 and asteroid at 4: the
                // player gets 5.5 and the asteroid (-5.5 + 10 + 11 + 10) / 3 = 8.5.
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

    private void bounceOffComet(float frameScale) {
        if (!timeFrozen) {
            renderer.drawRedStar();

            System.out.println("MegaOverlaps");

            pushOutOfPlayer();
            if (frameScale - lastCollisionTime > 0.2f) {
                lastCollisionTime = frameScale;
                float playerMass = player.mass;
                if (slowMotion) {
                    playerMass = 2147483647;
                }
                float cometMass = comet.mass;

                float pvx = player.getVelocity().x;
                float pvy = player.getVelocity().y;

                float astVelX = comet.getVelocityX();
                float astVelY = comet.getVelocityY();

                float plX = (pvx * playerMass + astVelX * 1.5f * cometMass - pvx * .5f * cometMass) / (playerMass + cometMass);
                float plY = (pvy * playerMass + astVelY * 1.5f * cometMass - pvy * .5f * cometMass) / (playerMass + cometMass);

                // This uses the same back-worked formula as bounceOffPlayer, with the comet's
                // limit as its mass.
                float asterX = -(plX * playerMass - pvx * playerMass - 2 * plX * cometMass - pvx * cometMass) / (3 * cometMass);
                float asterY = -(plY * playerMass - pvy * playerMass - 2 * plY * cometMass - pvy * cometMass) / (3 * cometMass);
                comet.setVelocity(asterX, asterY);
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
     * Moves asteroid r by a vector built from the comet overlap result found in update.
     */
    private void launchMissile(int r, Intersector.MinimumTranslationVector ltRf) {
        Vector2 mtv = ltRf.normal.cpy();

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
        // The length ltRf.depth is split between the axes in proportion to the absolute components, so
        // the absolute parts add up to the length. For (-3, 1) and length 8 the split is 6 and 2,
        // and the two calls below put the x sign back, giving (-6, 2).
        float negY = mtv.x / (mtv.y + mtv.x);
        float unitlength = ltRf.depth;

        mtv.set(negY * unitlength, (1 - negY) * unitlength);
        if (invertedX) {
            mtv.set(mtv.x * -1, mtv.y);
        }
        if (invertedY) {
            mtv.set(mtv.x, mtv.y * -1);
        }

        asteroids.get(r).move(mtv);
        System.out.println("Astr");
    }

    private void hitAsteroidWithMissile(Circle circle, Orbiter missile, int id, Rocket ast) throws IllegalAccessException, InstantiationException {
        if (missile.getBounds().overlaps(circle)) {
            renderer.spawnRocketFx(ast.getX() + ast.getLength() / 2, ast.getY() + ast.getLength() / 2);
            ast.respawn();
            renderer.replaceStar(id);
            // The debris count is between radius + 1 and 2 * radius + 1, with the radius cut to int. A radius of 10 gives 11
            // to 21 particles.
            int scale = random.nextInt((int) (circle.radius + 1)) + (int) (circle.radius + 1);
            for (int bb = 0; bb < scale; bb++) {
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

            renderer.spawnParticleAt(missile.getPosition().x, missile.getPosition().y, Balance.randomScale(), Balance.randomJitter());
            missile.kill();
            sfx.playDebris(isShieldActive(), frameDelay);
        }
    }

    ArrayList<Rocket> getAsteroids() {
        return asteroids;
    }

    public void update(float delta, float frameScale) throws IllegalAccessException, InstantiationException {

        // Kept so the sound calls outside update get the current frameScale.
        frameDelay = frameScale;
        if (!hasLaunched && !player.hitsTopEdge()) {
            hasLaunched = true;
        }
        if (shakeTime > 0) {
            shakeTime -= delta;
        } else {
            shakeTime = 0;
        }
        if (spawnEnabled) {
            // The bound grows as 1/delta, so each 100-wide slot fires with chance delta/60 per
            // frame, about once a minute at any frame rate. At 60 fps the bound is 360000 and the
            // chance per frame is 1/3600. A zero delta gives Infinity, which the int cast clamps
            // to Integer.MAX_VALUE.
            int random2 = random.nextInt((int) ((1f / delta) * 6000));
            if (random2 < 100) {
                slowStar.scheduleSpawn();
            }
            if (random2 < 200 && random2 >= 100) {
                // The heal and special stars have the same odds as the slow star. They are offered
                // only while the player is hurt or more than four asteroids exist.
                if (player.health < player.getMaxHealth()) {
                    healStar.scheduleSpawn();
                }
            }
            if (random2 < 300 && random2 >= 200) {
                if (asteroids.size() > 4) {
                    specialStar.scheduleSpawn();
                }
            }
            // The slots do not overlap. 301–319 (19 values) schedule the comet and 321–349 (29)
            // the gem star; 300, 320 and 350–400 trigger nothing.
            if (random2 < 320 && random2 > 300) {
                scheduleComet(random.nextInt(30) + 1);
            }
            if (random2 < 350 && random2 > 320) {
                rocketStar.scheduleSpawn();
            }
            // 401–419 schedule all eleven bonus stars at once; 420 and above trigger nothing.
            if (random2>400 && random2< 420) {
                for (int h = 0; h < bonusStars.size(); h++) {
                    bonusStars.get(h).scheduleSpawn();
                }
            }


        }

        player.update(delta, shieldOn);

        satellite.update(delta);

        if (comet.getX() != -10000) {
            comet.update(delta);
        }

        // Each star is updated unless its x is exactly -1000.
        if (slowStar.getX() != -1000) {
            slowStar.update(delta);
        }
        if (rocketStar.getX() != -1000) {
            rocketStar.update(delta);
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
        if (starActive) {
            // starTimer grows by starDuration * delta, so the effect lasts about one unit of
            // summed delta whatever starDuration is. Over that span the refuel adds up to about
            // starDuration, and the last frame can overshoot by one step.
            if (starTimer < starDuration) {


                starTimer += (starDuration) * (delta);

                player.heal(starDuration * delta);

            } else {
                starActive = false;
            }

        }
        // Each pass stores the asteroid in the field asteroid. The bounce helpers and
        // checkCollisions read that field rather than a parameter, so it must be set before any of
        // them run.
        for (int d = 0; d < asteroids.size(); d++) {
            asteroid = asteroids.get(d);
            if (asteroid.getHitCircle().overlaps(comet.getBounds())) {
                //is overlapping, now find the MTV to push the asteroid out of the comet
                Intersector.MinimumTranslationVector cometOverlap = new Intersector.MinimumTranslationVector();

                if (Intersector.overlapConvexPolygons(asteroids.get(d).shape, comet.shape, cometOverlap)) {
                    launchMissile(d, cometOverlap);
                }

                asteroid.onHit();
                asteroid.setBeenInside(true);
            }
            asteroid.update(delta);
            pendingSpecials =countPending();

            if (Intersector.overlapConvexPolygons(player.getBody(), asteroid.shape, result)) {

                bounceOffPlayerSpinning(frameScale);


            }

            // Near an edge a second part of the player body is tested as well: top edge with
            // bottomPart, left with rightPart, bottom with topPart, right with leftPart.
            if (player.hitsTopEdge()) {
                if (Intersector.overlapConvexPolygons(player.bottomPart, asteroid.shape, result)) {

                    bounceOffPlayer(frameScale, false);


                }
                checkCollisions(player.bottomPart, frameScale);
            }

            if (player.hitsLeftEdge()) {
                if (Intersector.overlapConvexPolygons(player.rightPart, asteroid.shape, result)) {

                    bounceOffPlayer(frameScale, false);


                }
                checkCollisions(player.rightPart, frameScale);
            }
            if (player.hitsBottomEdge()) {
                if (Intersector.overlapConvexPolygons(player.topPart, asteroid.shape, result)) {

                    bounceOffPlayer(frameScale, false);


                }
                checkCollisions(player.topPart, frameScale);
            }
            if (player.hitsRightEdge()) {
                if (Intersector.overlapConvexPolygons(player.leftPart, asteroid.shape, result)) {

                    bounceOffPlayer(frameScale, false);


                }
                checkCollisions(player.leftPart, frameScale);
            }


            checkCollisions(player.body, frameScale);
        }
        // This chain is exclusive, so only the first overlap found is handled in a frame: planet,
        // then comet, slow star, gem star. A planet overlap during the pickup cooldown blocks the
        // rest of the chain that frame.
        if (Intersector.overlapConvexPolygons(player.getBody(), satellite.hitPolygon)) {


        if (powerUpState == 0) {
                spawnAsteroid();

                renderer.drawPinkStar();
                satellite.respawn();
                triggerStarBonus();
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
            bounceOffComet(frameScale);

        } else if (Intersector.overlapConvexPolygons(player.getBody(), slowStar.hitbox)) {
            if (powerUpState == 0) {
                triggerSlowStar();
                System.out.println("SlowStar rocket");

                if (powerUpTimer.isEmpty()) {
                    powerUpState = 1;
                    powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                }
            }
        } else if (Intersector.overlapConvexPolygons(player.getBody(), rocketStar.hitbox)) {
            if (powerUpState == 0) {
                mainGame.addGems(1);
                renderer.drawGemTaken();
                rocketStar.moveOffscreen();
                sfx.playGem(isShieldActive());
                if (powerUpTimer.isEmpty()) {
                    powerUpState = 1;
                    powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                }

            }

        }
        for (int ss = 0; ss < bonusStars.size(); ss++) {
            if (Intersector.overlapConvexPolygons(player.getBody(), bonusStars.get(ss).hitbox)) {
                if (powerUpState == 0) {
                    spawnAsteroid();

                    renderer.spawnYellowStar(bonusStars.get(ss).getX(), bonusStars.get(ss).getY());
                    addScore(1);
                    triggerStarBonus();
                    System.out.println("rocket bonusstar");
                    bonusStars.get(ss).moveOffscreen();
                    ss--;
                    if (powerUpTimer.isEmpty()) {
                        powerUpState = 1;
                        powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                    }
                }
            }
        }
        // This is a second chain, checked whatever the first one found, but only one of heal,
        // special and rainbow is taken per frame.
        if (Intersector.overlapConvexPolygons(player.getBody(), healStar.hitbox)) {

            if (powerUpState == 0) {
                System.out.println("healStar");
                renderer.drawGreen();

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
                    renderer.drawPink();

                    triggerSpecialStar();

                    if (powerUpTimer.isEmpty()) {
                        powerUpState = 1;
                        powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                    }
                }
            }

             else if (Intersector.overlapConvexPolygons(player.getBody(), rainbowStar.hitbox)) {
                if (powerUpState == 0) {

                    triggerRainbowStar();
                    System.out.println("rainbowStar");
                    renderer.drawMagnet();

                    rainbowStar.moveOffscreen();
                    if (powerUpTimer.isEmpty()) {
                        powerUpState = 1;
                        powerUpTimer.scheduleTask(resetPowerUpTask, .1f);
                    }
                }

            }



        //missile shooting
        for (int m = 0; m < missiles.size(); m++) {
            Orbiter missile = missiles.get(m);

            missile.update(delta);
            if (missile.isDead()) {
                missiles.remove(m);
                m--;
            }
            for (int j = 0; j < asteroids.size(); j++) {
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
                    circle.setPosition(ast.getX() + ast.getWidth() / 2, ast.getY() + ast.getLength() / 2 + 2 * worldWidth);
                    hitAsteroidWithMissile(circle, missile, j, ast);
                } else if (ast.inTopEdgeZone()) {
                    circle = ast.getHitCircle();
                    circle.setPosition(ast.getX() + ast.getWidth() / 2, ast.getY() + ast.getLength() / 2 - 2 * worldWidth);
                    hitAsteroidWithMissile(circle, missile, j, ast);
                } else if (ast.inLeftEdgeZone()) {
                    circle = ast.getHitCircle();
                    circle.setPosition(ast.getX() + ast.getWidth() / 2 + 272, ast.getY() + ast.getLength() / 2);
                    hitAsteroidWithMissile(circle, missile, j, ast);
                }
            }

            if (missile.getBounds().overlaps(satellite.getHitbox())) {
                spawnAsteroid();
                renderer.drawPinkStar();
                System.out.println("star position: " + satellite.getHitbox().x + "," + satellite.getHitbox().y);
                satellite.respawn();
                triggerStarBonus();
                addScore(1);

                renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
                missile.kill();
                starEffectTimer.clear();
                starEffectTimer.scheduleTask(starEffectTask, 3);
            } else if (missile.getBounds().overlaps(comet.getBounds())) {
                renderer.spawnParticleAt(missile.getPosition().x, missile.getPosition().y, Balance.randomScale(), Balance.randomJitter());
                missile.kill();
                comet.decrementLifetime();
                // Position and size are read before respawn() so the bubbles mark the point of the
                // hit even if respawn moves the comet.
                float rX = comet.getX();
                float rY = comet.getY();
                float mW = comet.diameter / 2;
                if (comet.respawn()) {
                    renderer.spawnBubbles(rX, rY, mW);
                }
            } else if (missile.getBounds().overlaps(slowStar.getHitCircle())) {
                renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
                triggerSlowStar();
                System.out.println("Slowstar missile");
                missile.kill();
            } else if (missile.getBounds().overlaps(rocketStar.getHitCircle())) {
                renderer.drawGemTaken();

                mainGame.addGems(1);
                rocketStar.moveOffscreen();
                renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
                missile.kill();
            }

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
            if (missile.getBounds().overlaps(healStar.getHitCircle())) {

                renderer.drawGreen();

                triggerHealStar();

            } else if (missile.getBounds().overlaps(specialStar.getHitCircle())) {

                renderer.drawPink();

                triggerSpecialStar();
            } else if (missile.getBounds().overlaps(rainbowStar.getHitCircle())) {

                renderer.drawMagnet();

                rainbowStar.moveOffscreen();
                triggerRainbowStar();
            }else {
                continue;
            }
            renderer.spawnPuff(missile.getPosition().x, missile.getPosition().y);
            missile.kill();

        }
        //hit planet with comet
        if (comet.getBounds().overlaps(satellite.getHitbox())) {
            System.out.println("starOverlap");

            satellite.hit();
        }
        if (comet.getBounds().overlaps(slowStar.getHitCircle())) {

            slowStar.checkHit();

        }
        if (comet.getBounds().overlaps(rocketStar.getHitCircle())) {

            rocketStar.checkHit();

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


    private void triggerSlowStar() {
    renderer.drawBlueGem();

    sfx.playSlowStar(isShieldActive());
    shrinkWorld();
    slowStar.moveOffscreen();
    if(mainGame.addBlueStars(1)){
        screen.setState(GameScreen.GameState.PAUSEHIDDEN);
    renderer.startLevel(3);
}
}
    public void triggerPowerUp(int id) {
        // Power-ups have no effect while the player is dead.
        if (!player.dead) {
            if (id == 1) {
                // Id 1 starts the same heal effect as triggerHealStar, without the sound or the
                // green star count.
                starTimer = 0;
                starActive = true;

            } else if (id == 2) {
                Vector2 boost = new Vector2(0, -50);
                boost.rotateDeg(player.getRotation() - 270);
                player.getPosition().add(boost);

            } else if (id == 3) {
                Vector2 boost = new Vector2(0, 0);


                player.setVelocity(boost);
            } else if (id == 4) {

                if (rocketsLeft>0) {

                    // wrap the launch points back onto the screen
                    float[] playerValues = playerShape.getTransformedVertices();
                    // Even indices are x, wrapped by 272, and odd ones are y, wrapped by 2 *
                    // worldWidth. Each gets one add or subtract only, so x = -10 becomes 262, but
                    // a point more than a full span out stays outside. At least 10 values are
                    // needed.
                    if (playerValues[0] < 0) {
                        playerValues[0] = playerValues[0] + 272;
                    }
                    if (playerValues[0] > 272) {
                        playerValues[0] = playerValues[0] - 272;
                    }
                    if (playerValues[1] < 0) {
                        playerValues[1] = playerValues[1] + 2 * worldWidth;
                    }
                    if (playerValues[1] > 2 * worldWidth) {
                        playerValues[1] = playerValues[1] - 2 * worldWidth;
                    }
                    if (playerValues[2] < 0) {
                        playerValues[2] = playerValues[2] + 272;
                    }
                    if (playerValues[2] > 272) {
                        playerValues[2] = playerValues[2] - 272;
                    }
                    if (playerValues[3] < 0) {
                        playerValues[3] = playerValues[3] + 2 * worldWidth;
                    }
                    if (playerValues[3] > 2 * worldWidth) {
                        playerValues[3] = playerValues[3] - 2 * worldWidth;
                    }
                    if (playerValues[8] < 0) {
                        playerValues[8] = playerValues[8] + 272;
                    }
                    if (playerValues[8] > 272) {
                        playerValues[8] = playerValues[8] - 272;
                    }
                    if (playerValues[9] < 0) {
                        playerValues[9] = playerValues[9] + 2 * worldWidth;
                    }
                    if (playerValues[9] > 2 * worldWidth) {
                        playerValues[9] = playerValues[9] - 2 * worldWidth;
                    }
                    // guns picks the launch points: 1 fires from values 0–1, 2 from 2–3 and
                    // 8–9, and 3 from all three. Any other value adds no missile but still spends
                    // a rocket and plays the shot sound.
                    int m = setting.guns;
                    if (m == 1) {
                        Orbiter missile1 = new Orbiter(worldWidth, player.getRotation(), new Vector2(playerValues[0], playerValues[1]),player.getVelocity(),0);
                        missiles.add(missile1);
                    } else if (m == 2) {
                        Orbiter missile2 = new Orbiter(worldWidth, player.getRotation(), new Vector2(playerValues[2], playerValues[3]),player.getVelocity(),0);
                        Orbiter missile3 = new Orbiter(worldWidth, player.getRotation(), new Vector2(playerValues[8], playerValues[9]),player.getVelocity(),0);
                        missiles.add(missile2);
                        missiles.add(missile3);
                    } else if (m == 3) {
                        Orbiter missile1 = new Orbiter(worldWidth, player.getRotation(), new Vector2(playerValues[2], playerValues[3]),player.getVelocity(),0);
                        Orbiter missile2 = new Orbiter(worldWidth, player.getRotation(), new Vector2(playerValues[0], playerValues[1]),player.getVelocity(),0);
                        Orbiter missile3 = new Orbiter(worldWidth, player.getRotation(), new Vector2(playerValues[8], playerValues[9]),player.getVelocity(),0);
                        missiles.add(missile1);
                        missiles.add(missile2);
                        missiles.add(missile3);
                    }
                    rocketsLeft--;
                    sfx.playShot(isShieldActive(),frameDelay);
                }
            }
        }
    }
    /**
     * Same freeze as triggerSpecialStar, but fixed at 5, with no star moved and no pink star
     * counted.
     */
    private void startShield() {

        timeFrozen = true;
        sfx.playStar2(isShieldActive());
        specialTimer.clear();
        specialTimer.scheduleTask(specialEndTask, 5);
        shakeTime = 5;


    }
    /**
     * Must run before Rocket3 is built, because Rocket3 takes the four frame fields and
     * scoreTotal. Each setting accepts 0–6; any other value leaves its frame field unchanged (0 on
     * the first call) and adds nothing. scoreTotal sums the vinge, mitt and top entries,
     * while eld only picks bodyFrame.
     */
    private void applyLevelSettings(StarField prefs) {
        scoreTotal =0;
        if(prefs.getEld()==0) {
            bodyFrame = Balance.thrustLevel0;
        }else if(prefs.getEld()==1) {
            bodyFrame = Balance.thrustLevel1;
        }else if(prefs.getEld()==2) {
            bodyFrame = Balance.thrustLevel2;
        }else if(prefs.getEld()==3) {
            bodyFrame = Balance.thrustLevel3;
        }else if(prefs.getEld()==4) {
            bodyFrame = Balance.thrustLevel4;
        }else if(prefs.getEld()==5){
            bodyFrame = Balance.thrustLevel5;
        }else if(prefs.getEld()==6){
            bodyFrame = Balance.thrustLevel6;
        }


        if(prefs.getVinge()==0) {
            wingFrame = Balance.turnRateLevel0;
            scoreTotal+=Balance.vingeMassLevel0;
        }else if(prefs.getVinge()==1) {
            wingFrame = Balance.turnRateLevel1;
            scoreTotal+=Balance.vingeMassLevel1;
        }else if(prefs.getVinge()==2) {
            wingFrame = Balance.turnRateLevel2;
            scoreTotal+=Balance.vingeMassLevel2;
        }else if(prefs.getVinge()==3) {
            wingFrame = Balance.turnRateLevel3;
            scoreTotal+=Balance.vingeMassLevel3;
        }else if(prefs.getVinge()==4) {
            wingFrame = Balance.turnRateLevel4;
            scoreTotal+=Balance.vingeMassLevel4;
        }else if(prefs.getVinge()==5){
            wingFrame = Balance.turnRateLevel5;
            scoreTotal+=Balance.vingeMassLevel5;
        }else if(prefs.getVinge()==6){
            wingFrame = Balance.turnRateLevel6;
            scoreTotal+=Balance.vingeMassLevel6;
        }

        if(prefs.getMitt()==0) {
            engineFrame = Balance.healthLevel0;
            scoreTotal+=Balance.mittMassLevel0;
        }else if(prefs.getMitt()==1) {
            engineFrame = Balance.healthLevel1;
            scoreTotal+=Balance.mittMassLevel1;
        }else if(prefs.getMitt()==2) {
            engineFrame = Balance.healthLevel2;
            scoreTotal+=Balance.mittMassLevel2;
        }else if(prefs.getMitt()==3) {
            engineFrame = Balance.healthLevel3;
            scoreTotal+=Balance.mittMassLevel3;
        }else if(prefs.getMitt()==4) {
            engineFrame = Balance.healthLevel4;
            scoreTotal+=Balance.mittMassLevel4;
        }else if(prefs.getMitt()==5){
            engineFrame = Balance.healthLevel5;
            scoreTotal+=Balance.mittMassLevel5;
        }else if(prefs.getMitt()==6){
            engineFrame = Balance.healthLevel6;
            scoreTotal+=Balance.mittMassLevel6;
        }
        if(prefs.getTop()==0) {
            cockpitFrame = Balance.topSpeedLevel0;
            scoreTotal+=Balance.topMassLevel0;
        }else if(prefs.getTop()==1) {
            cockpitFrame = Balance.topSpeedLevel1;
            scoreTotal+=Balance.topMassLevel1;
        }else if(prefs.getTop()==2) {
            cockpitFrame = Balance.topSpeedLevel2;
            scoreTotal+=Balance.topMassLevel2;
        }else if(prefs.getTop()==3) {
            cockpitFrame = Balance.topSpeedLevel3;
            scoreTotal+=Balance.topMassLevel3;
        }else if(prefs.getTop()==4) {
            cockpitFrame = Balance.topSpeedLevel4;
            scoreTotal+=Balance.topMassLevel4;
        }else if(prefs.getTop()==5){
            cockpitFrame = Balance.topSpeedLevel5;
            scoreTotal+=Balance.topMassLevel5;
        }else if(prefs.getTop()==6){
            cockpitFrame = Balance.topSpeedLevel6;
            scoreTotal+=Balance.topMassLevel6;
        }
    }

    /**
     * The level-6 start happens once. lama9 is set the first time score reaches oneGameStarGoal - 1.
     */
    private void triggerStarBonus() {
        this.sfx.playStar1(isShieldActive());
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
     * Reads result, the object handed to the caller's most recent overlap test. Each bounce must
     * therefore run straight after the test that preceded it.
     */
    private void pushOutOfPlayer() {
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
        // The same proportional split as launchMissile: the absolute x and y parts add up to
        // result.depth.
        float negY = mtv2.x / (mtv2.y + mtv2.x);
        float unitlenght = result.depth;

        mtv2.set(negY * unitlenght, (1 - negY) * unitlenght);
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
     * With force set, asteroids enter at x = -40 with a y in [0, 2 * worldWidth). The cast binds
     * before the multiply, so a width of 160.7 gives a range of 320.
     */
    private void respawnAsteroid(boolean force) {

        if (force ||random.nextInt(2) == 0) {
            spawnX = -40;
            spawnY = random.nextInt((int) worldWidth * 2);

        } else {

            spawnY = -40;
            spawnX = random.nextInt((int) worldHeight * 2);
        }
    }

    /**
     * Tests the part against the asteroid's shifted shapes for each edge zone it is in. The ifs
     * are independent, so two zones can each bounce, but the 0.2 cooldown lets only the first
     * exchange speeds. delta receives update's frameScale.
     */
    private void checkCollisions(Polygon playerPart, float delta) {
        if (asteroid.inTopEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeBelow, result)) {

                bounceOffPlayer(delta, false);

            }
        if (asteroid.inLeftEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeRight, result)) {
                bounceOffPlayer(delta, false);

            }
        if (asteroid.inBottomEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeAbove, result)) {
                bounceOffPlayer(delta, false);

            }
        if (asteroid.inRightEdgeZone())
            if (Intersector.overlapConvexPolygons(playerPart, asteroid.shapeLeft, result)) {
                bounceOffPlayer(delta, false);

            }
    }

    /**
     * The constructor never sets renderer, and update and the pickup methods use it without a null
     * check. Call this first.
     */
    void setRenderer(GameRenderer renderer) {
        this.renderer = renderer;
        if (showWelcome) {
            renderer.setText("Welcome!");
        }

    }

    /**
     * This is the same overlap test spawnAsteroid runs inline; change both together.
     */
    public boolean collidesWith(Rocket asteroid) {
        return (asteroid.getHitCircle().overlaps(comet.getBounds()) || (comet.getBounds().contains(asteroid.getHitCircle())) || Intersector.overlapConvexPolygons(asteroid.shapeAbove, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shapeLeft, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shapeRight, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shapeBelow, comet.shape) || Intersector.overlapConvexPolygons(asteroid.shape, comet.shape));
    }

    SpecialStar getHealStar() {
        return healStar;
    }

    public void addScore(int increment) {
        score += increment;
    }

    public int getScore() {
        return score;
    }

    public void scheduleComet(int i) {
        // A comet is scheduled only while its x is exactly -10000 and cometTimer.isEmpty() holds. update
        // also skips comet.update at that x.
        if (comet.getX() == -10000 && cometTimer.isEmpty() ) {
            cometTimer.scheduleTask(
                    cometTask, i);
            // 0.2 is one fifth, the same factor shrinkWorld and restoreSpeedTask use.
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

    Star getPlanet() {

        return satellite;
    }

    public Timer getShieldTimer() {
        return shieldTimer;
    }

    boolean isShieldOn() {
        return shieldOn;
    }
    public boolean isShieldActive() {
        return (!shieldTimer.isEmpty());
    }
    boolean isSpecialActive() {
        return (!specialTimer.isEmpty());
    }



    /**
     * Speeds are -30..29 per axis, and turn is -2.0..1.9 in tenths. While isShieldActive holds
     * they are cut by 5 to match the slowed world. A spawn touching the comet is discarded and the
     * method recurses with fresh rolls, so the failed call adds nothing.
     */
    public void spawnAsteroid() {

        // Re-rolled to 1–4 on every spawn, replacing the 10–39 chosen in the constructor.
        asteroidType = random.nextInt(4) + 1;

        respawnAsteroid(true);
        float velX = random.nextInt(60) - 30;
        float velY = random.nextInt(60) - 30;
        float turn = (float) (random.nextInt(40) - 20) / 10;
        if (!shieldTimer.isEmpty()) {
            velX /= 5;
            velY /= 5;
            turn /= 5;
        }
        Rocket newAsteroid;
        if (comet != null) {
            newAsteroid = new Rocket(this, spawnX, spawnY, asteroidType, asteroidType, worldWidth, worldHeight, velX, velY, turn);

            // try again if the new asteroid would start inside the comet
            if (newAsteroid.getHitCircle().overlaps(comet.getBounds()) || (comet.getBounds().contains(newAsteroid.getHitCircle())) || Intersector.overlapConvexPolygons(newAsteroid.shapeAbove, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shapeLeft, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shapeRight, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shapeBelow, comet.shape) || Intersector.overlapConvexPolygons(newAsteroid.shape, comet.shape)) {
                spawnAsteroid();
                return;
            }
        } else {
            newAsteroid = new Rocket(this, spawnX, spawnY, asteroidType, asteroidType, worldWidth, worldHeight, velX, velY, turn);
        }

        asteroids.add(newAsteroid);


    }

    public void resetRockets() {
        rocketsLeft = initialRockets;

    }


    /**
     * Every timer stopped here must get the paused span in resumeGame. A new timer needs adding to
     * both methods.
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
        satellite.stopTimers();
        slowStar.clearTimers();
        rocketStar.clearTimers();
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

        powerUpTimer.delay(delay);
        cometTimer.delay(delay);
        spawnTimer.delay(delay);
        shieldTimer.delay(delay);
        specialTimer.delay(delay);
        rainbowTimer.delay(delay);
        starEffectTimer.delay(delay);
        player.startTimers(delay);
        satellite.updateTimers(delay);
        slowStar.updateTimers(delay);
        for (int r = 0; r < bonusStars.size(); r++) {
            bonusStars.get(r).updateTimers(delay);
        }
        healStar.updateTimers(delay);
        specialStar.updateTimers(delay);
        rainbowStar.updateTimers(delay);
        rocketStar.updateTimers(delay);
        for (int i = 0; i < asteroids.size(); i++) {
            asteroids.get(i).updateTimer(delay);
        }
        powerUpTimer.start();
        cometTimer.start();
        spawnTimer.start();
        shieldTimer.start();
        specialTimer.start();
        rainbowTimer.start();
        starEffectTimer.start();

    }

    /**
     * Brings the player back with a fifth of max health (a max of 100 gives 20). startShield then
     * freezes collisions for 5 before the screen pauses.
     */
    public void restartGame() {
        player.health = player.getMaxHealth() / 5;
        player.dead = false;
        player.fueling = true;
        startShield();
        renderer.stopStarEffect();
        screen.getRenderer().dialogue.showPausedButtons();
        screen.pause();

    }

    /**
     * Slows everything by 5, but only when shieldTimer.isEmpty() holds and at least one asteroid exists.
     * restoreSpeedTask multiplies the same set back by 5, including rocketStar's rotation and the
     * comet's time step, so anything slowed here must be sped up there too.
     */
    public void shrinkWorld() {
          if (shieldTimer.isEmpty() && asteroids.size() > 0) {
                System.out.println(asteroids.get(0).getVelocityX());
                for (int i = 0; i < asteroids.size(); i++) {
                    Rocket ast = asteroids.get(i);
                    ast.setVelocity(ast.getVelocityX() / 5, ast.getVelocityY() / 5);
                    ast.setTurnRate(ast.getTurnRate() / 5);

                }
                satellite.setVelocity(satellite.getVelocityX() / 5, getPlanet().getVelocityY() / 5);
                comet.setVelocity(comet.getVelocityX() / 5, comet.getVelocityY() / 5);
                comet.setTimeStep(comet.getTimeStep() / 5);
                slowStar.setVelocity(slowStar.getVelocityX() / 5, slowStar.getVelocityY() / 5);
                rocketStar.setVelocity(rocketStar.getVelocityX() / 5, rocketStar.getVelocityY() / 5);
                rocketStar.setRotation(rocketStar.getRotation() / 5);

                healStar.setVelocity(healStar.getVelocityX() / 5, healStar.getVelocityY() / 5);
                specialStar.setVelocity(specialStar.getVelocityX() / 5, specialStar.getVelocityY() / 5);
                for (int q = 0; q < bonusStars.size(); q++) {
                    bonusStars.get(q).setVelocity(bonusStars.get(q).getVelocityX() / 5, bonusStars.get(q).getVelocityY() / 5);
                }
                rainbowStar.setVelocity(rainbowStar.getVelocityX() / 5, rainbowStar.getVelocityY() / 5);

                // speed everything back up when the timer runs out
                shieldTimer.scheduleTask(
                        restoreSpeedTask, mainGame.slowStarLevel * 0.5f + 5);
            }else if(asteroids.size()>0) {
          // The argument is computed in int arithmetic: slowStarLevel 0 gives 3333 and level 3
          // gives 4333.
          shieldTimer.delay((mainGame.slowStarLevel*500+5000)*2/3);
            }

    }
    public void markFirstStarShown() {
        if (!firstStarShown) {
            firstStarShown = true;

        }
    }

    public void markFirstRocketShown() {
        if (!firstRocketShown) {
            firstRocketShown = true;

        }
    }
}
