/*
 * Draws one frame of a two-rocket battle from the state held in a GameWorld: stars, missiles,
 * rocket flames, ship sprites with their wrap-around copies, asteroids, labels, the start
 * countdown, the result text, fireworks, health bars with delayed trailing bars, and the ability
 * meters. render first does the per-frame bookkeeping on the calling thread: it detects game over,
 * spawns and ages sparks and fireworks, and re-reads the planets. It then queues every GL draw
 * call as a runnable through Gdx.app.postRunnable. The constructor, rebuild and both loadout
 * setters queue their GL work the same way. The spark lists, the two flame effects, the rotated
 * offset vectors and the trailing-bar lengths are shared between the two threads' work.
 * setInputHandler must be called before the first render, because render uses inputHandler
 * directly.
 */
package app.battle.render;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.ScaleTable;
import app.rocket.Asteroid;
import app.rocket.Orbiter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.engine.graphics.Palette;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Random;

/**
 * The camera spans scaledSizes[level] * 2 by screenHeight with y pointing down, so every font
 * below is given a negative y scale to draw upright.
 */
public class ClientRenderer {
    private ShapeRenderer shapeRenderer;
    private SpriteBatch spriteBatch;
    /**
     * particleX, particleScale and particleSpeed hold one entry per spark at the same index, and
     * particlePositions holds two per spark (x at 2i, y at 2i+1), so it must always be twice as
     * long as the others. particleX is the spark's progress from 0 to 1.
     */
    private ArrayList<Float> particleX = new ArrayList<>();
    private ArrayList<Float> particleScale = new ArrayList<>();
    private ArrayList<Float> particleSpeed = new ArrayList<>();
    private ArrayList<Float> particlePositions = new ArrayList<>();
    /**
     * Only the angle of these two vectors is changed later, so they keep a length of 7 and place
     * the flame emitter 7 units to the side of the nozzle.
     */
    private Vector2 leftFlameVelocity = new Vector2(7, 0);
    private Vector2 rightFlameVelocity = new Vector2(7, 0);
    /**
     * Set only when player 1 drops to 0 while playing; it gates both spawning and drawing of
     * fireworks.
     */
    private boolean showFireworks = false;
    private ArrayList<ParticleEffect> fireworks = new ArrayList<>();

    /**
     * The three state values are distinct ints that are only compared for equality; the numbers
     * themselves carry no meaning in this class.
     */
    private static int STATE_PLAYING = 887;
    private static int STATE_LOST = 996579;
    private static int STATE_WON = 1616161616;
    /**
     * Leaves STATE_PLAYING at most once, for STATE_LOST or STATE_WON, and nothing here sets it
     * back.
     */
    int gameState = STATE_PLAYING;
    private float elapsedTime = 0f;

    /**
     * Each font is its own instance because setScale and setColor change that font's data.
     * labelFont and countdownFont can therefore be scaled differently even though they load the
     * same file.
     */
    private BitmapFont textFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
    private BitmapFont shadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
    private BitmapFont labelFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));

    /**
     * Filled by updateCountdown and drawn only while screenTime is under 3.
     */
    private String countdownText = "";
    private BitmapFont countdownFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
    private BitmapFont countdownShadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));

    TouchInputHandler inputHandler;


    /**
     * Holds the screenTime of the previous render; a value of 0 makes render place the ability
     * button again.
     */
    float lastRenderTime = 0;

    /**
     * leftStep and rightStep are added to the level to index shipAnimations, remap (plus the flame
     * offset) indexes flameRegions, and adjust indexes smokeRegions. The left values stay 0 until
     * setPlayer1Loadout runs, and the right ones start from the constructor's arguments.
     */
    private int leftStep = 0;
    private int rightStep = 0;
    private int rightRemap;
    private int rightLevel;
    private int rightAdjust;
    private int leftRemap;
    private int leftLevel;
    private int leftAdjust;

    /**
     * Recomputed every frame from the level: 10 for levels 4 and 6, otherwise 0.
     */
    private int rightFlameOffset = 0;
    private int leftFlameOffset = 0;
    private Vector2 leftFlameDirection;
    private Vector2 rightFlameDirection;
    private ParticleEffect leftRocketFlame, rightRocketFlame;
    private float leftFlameLength, rightFlameLength;

    /**
     * The height before the last setScreenHeight call. The fuel bar, ability meter and ability
     * button hang from it, and when it is larger than screenHeight a dark band covers the strip
     * between the two.
     */
    private float previousScreenHeight;
    public float screenHeight;


    private String opponentLabel, youLabel;


    private Random random;
    /**
     * Parallel star arrays indexed by the same i in drawStars, whose loop bound is xs.length.
     */
    private int[] xs, ys, reds, greens, blues;
    private GameWorld battle;

    private ArrayList<Asteroid> planets;
    private Asteroid planet1, planet2, planet3, planet4, planet5;
    private OrthographicCamera camera;

    /**
     * Sprite offsets that render rotates each frame with setAngleDeg, which keeps their length.
     * The lengths fixed here are 5 (jet), 0 (nozzle), 16 (spark), about 25 (tail), 1 (back), 4
     * (low) and 10 (drop).
     */
    private Vector2 leftJetOffset, leftNozzleOffset, leftSparkOffset, leftTailOffset, leftBackOffset, leftLowOffset, leftDropOffset;
    private Vector2 rightJetOffset, rightNozzleOffset, rightSparkOffset, rightTailOffset, rightBackOffset, rightLowOffset, rightDropOffset;

    /**
     * flameIn picks player 2's flame effect (0 to 6), and remapIn, levelIn and adjustIn become
     * player 2's sprite indices. Player 1's values come later from setPlayer1Loadout.
     */
    ClientRenderer(float screenHeightIn, GameWorld battle_, int flameIn, int remapIn, int levelIn, int adjustIn) {
        rightRemap = remapIn;
        rightLevel = levelIn;
        rightAdjust = adjustIn;
        leftRemap = 0;
        leftLevel = 0;
        leftAdjust = 0;
        leftFlameDirection = new Vector2(0, 0);
        rightFlameDirection = new Vector2(0, 0);
        leftRocketFlame = new ParticleEffect();
        rightRocketFlame = new ParticleEffect();
        leftFlameLength = 0;
        rightFlameLength = 0;
        previousScreenHeight = screenHeightIn;
        screenHeight = screenHeightIn;
        opponentLabel = "";
        youLabel = "";

        System.out.println("Client renderer created");

        random = new Random();

        // The star data is read once here; drawStars indexes all of these arrays with the same i.
        xs = battle_.app.getGameWorld().getStarX();
        ys = battle_.app.getGameWorld().getStarY();
        reds = battle_.app.getGameWorld().getStarRed();
        greens = battle_.app.getGameWorld().getStarGreen();
        blues = battle_.app.getGameWorld().getStarRed();

        battle = battle_;
        // Hands this renderer to battle before the planets, camera and bar state below are set.
        battle.setHud(this);

        // The planets can still be null at this point; render looks them up again until all are
        // present.
        planets = battle.planets;
        planet1 = battle.getPlanet1();
        planet2 = battle.getPlanet2();
        planet3 = battle.getPlanet3();
        planet4 = battle.getPlanet4();
        planet5 = battle.getPlanet5();

        camera = new OrthographicCamera();
        // The first argument, true, makes y grow downward. The width is twice scaledSizes for the
        // level and the height is the height passed in.
        camera.setToOrtho(true, ScaleTable.scaledSizes[battle_.level] * 2, screenHeightIn);
        // leftTaskRunning is raised only by leftTask when leftTimer fires it, and
        // updateLeftRectTask clears it.
        leftTaskRunning = false;
        leftTimer = new Timer();

        // The starting maxHealth of each player becomes both the full-bar reference and the
        // initial trail length.
        if (battle_.getPlayer1() != null)
            leftRectLength = battle_.getPlayer1().maxHealth;
        // The task only sets the flag; the draining itself happens frame by frame in
        // updateLeftRectTask.
        leftTask = new Timer.Task() {
            @Override
            public void run() {
                leftTaskRunning = true;
            }
        };

        rightTaskRunning = false;
        rightTimer = new Timer();

        // If player 2 is null here, rightRectLength stays 0, and updateRightRectTask raises it to
        // the current health on its first call.
        if (battle_.getPlayer2() != null)
            rightRectLength = battle_.getPlayer2().maxHealth;
        rightTask = new Timer.Task() {
            @Override
            public void run() {
                rightTaskRunning = true;
            }
        };

        // The batch and shape renderer are created on the render thread, so they are null until
        // this runnable runs. The one render posts is queued after it and therefore sees them
        // built.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                spriteBatch = new SpriteBatch();
                spriteBatch.setProjectionMatrix(camera.combined);

                shapeRenderer = new ShapeRenderer();
                shapeRenderer.setProjectionMatrix(camera.combined);
            }
        });

        // The "* 1" factors leave each value unchanged.
        leftJetOffset = new Vector2(5 * 1, 0);
        leftNozzleOffset = new Vector2(0, 0);
        leftSparkOffset = new Vector2(16 * 1, 0);
        leftTailOffset = new Vector2(25 * 1, -1 * 1);
        leftBackOffset = new Vector2(0, -1 * 1);
        leftLowOffset = new Vector2(0, -4 * 1);
        leftDropOffset = new Vector2(0, -10 * 1);
        rightJetOffset = new Vector2(5 * 1, 0);
        rightNozzleOffset = new Vector2(0, 0);
        rightSparkOffset = new Vector2(16 * 1, 0);
        rightTailOffset = new Vector2(25 * 1, -1 * 1);
        rightBackOffset = new Vector2(0, -1 * 1);
        rightLowOffset = new Vector2(0, -4 * 1);
        rightDropOffset = new Vector2(0, -10 * 1);
        // Loads player 2's flame effect on the render thread, reading images from the data folder,
        // and starts it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (flameIn == 0) {
                    rightRocketFlame.load(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 1) {
                    rightRocketFlame.load(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 2) {
                    rightRocketFlame.load(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 3) {
                    rightRocketFlame.load(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 4) {
                    rightRocketFlame.load(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 5) {
                    rightRocketFlame.load(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 6) {
                    rightRocketFlame.load(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
                }
                rightRocketFlame.start();
            }
        });


        // A quarter of the level scale, with y negated for the y-down camera; for example, scale 2
        // gives 0.5 and -0.5.
        labelFont.getData().setScale(ScaleTable.scales[battle_.level] * 0.25f, -ScaleTable.scales[battle_.level] * 0.25f);
        labelFont.setColor(1f, 1f, 1f, 1f);
    }

    void onRocketHit(int hitCount) {

    }

    void onRocketLaunch(int hitCount) {

    }

    /**
     * Makes player 2's flame emitter non-continuous so it stops once its current cycle ends, then
     * scatters 15 sparks over the rocket's bounding box.
     */
    void spawnRightSparks() {
        ParticleEmitter currentEmitter;

        currentEmitter = rightRocketFlame.getEmitters().get(0);
        currentEmitter.setContinuous(false);

        // This places 15 sparks at random offsets within the width and height of the shape's bounding
        // rectangle.
        // Random.nextInt throws if either extent casts to 0 or less.
        for (int i = 0; i < 15; i++)
        {
            addSpark(battle.getPlayer2().getShape().getBoundingRectangle().x * 1 + random.nextInt((int) battle.getPlayer2().getShape().getBoundingRectangle().width), battle.getPlayer2().getShape().getBoundingRectangle().y * 1 + random.nextInt((int) battle.getPlayer2().getShape().getBoundingRectangle().height));
        }
    }

    /**
     * Must be set before the first render, which reads the ability and back buttons from this
     * handler.
     */
    void setInputHandler(TouchInputHandler handler) {
        inputHandler = handler;
    }

    /**
     * Resizes the camera to the current screenHeight at once. The batch and shape renderer are
     * disposed and rebuilt with the new matrix only when the posted runnable runs on the render
     * thread.
     */
    void rebuild() {
        camera.setToOrtho(true, ScaleTable.scaledSizes[battle.level] * 2, screenHeight);

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                spriteBatch.dispose();
                spriteBatch = new SpriteBatch();
                spriteBatch.setProjectionMatrix(camera.combined);

                shapeRenderer.dispose();
                shapeRenderer = new ShapeRenderer();
                shapeRenderer.setProjectionMatrix(camera.combined);
            }
        });

    }

    /**
     * Keeps the old height in previousScreenHeight without touching the camera; rebuild does that.
     * Going from 800 to 600 leaves previousScreenHeight 800, and render then covers y 600 onward
     * with a band 205 tall.
     */
    public void setScreenHeight(float screenHeight_) {
        System.out.println("setScreenheight called, client");
        previousScreenHeight = screenHeight;
        screenHeight = screenHeight_;
        // Same scale as in the constructor, taken again in case battle.level has changed.
        labelFont.getData().setScale(ScaleTable.scales[battle.level] * 0.25f, -ScaleTable.scales[battle.level] * 0.25f);
    }

    // Queues a spark at (x, y) with a random size and speed; progress starts at 0.
    public void addSpark(float x, float y) {
        particleX.add(0f);
        // nextInt(15) + 3 gives 3 to 17, so the scale is 0.3 to 1.7, and the drawn size of 30 *
        // scale runs from 9 to 51 units.
        particleScale.add((random.nextInt(15) + 3) / 10f);
        // nextInt(6) + 7 gives a speed of 0.7 to 1.2 progress per second, so a spark lives about
        // 0.83 to 1.43 s before render removes it.
        particleSpeed.add((random.nextInt(6) + 7) / 10f);
        particlePositions.add(x);
        particlePositions.add(y);
    }


    /**
     * Within each second, the raw alpha falls from 1 to 0 and the digit counts down from 3 to 1.
     * At screenTime 1.5 the text is "2", the raw alpha is 0.5, the scale is 0.4 + 0.3 = 0.7, and
     * the shown alpha is 0.7 + 0.15 = 0.85.
     */
    private void updateCountdown(float screenTime) {
        if (screenTime < 3) {
            float alpha;
            float scl;
            if (screenTime < 1) {
                countdownText = "3";
                alpha = (1 - (screenTime - 0));
            } else if (screenTime < 2) {
                countdownText = "2";
                alpha = (2 - screenTime);
            } else if (screenTime < 3) {
                countdownText = "1";
                alpha = (3 - screenTime);
            } else {
                countdownText = "";
                alpha = 0;
            }
            scl = 0.4f + alpha * 0.6f;
            alpha = 0.7f + alpha * 0.3f;
            // Both axes use the level scale times scl, with y negated for the y-down camera.
            countdownFont.getData().setScale(scl * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scl);
            countdownFont.setColor(1f, 1f, 1f, alpha);

            countdownShadowFont.getData().setScale(scl * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scl);
            countdownShadowFont.setColor(1f, 1f, 1f, alpha);
        }
    }

    /**
     * Uses transformed vertex 2 (x at index 4, y at index 5) as the emitter's anchor. It wraps the
     * point by one width or height back into the camera area, then aims and sizes player 1's flame
     * from the ship's angle and velocity and draws it into spriteBatch, which must already be
     * begun.
     */
    private void updateLeftRocketFlame(float delta) {
        float[] bounds = battle.getPlayer1().getShape().getTransformedVertices();

        // A single shift, so a point more than one width outside stays outside. For example, x -5
        // with a width of 480 becomes 475.
        if (bounds[4] < 0)
            bounds[4] += ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[4] > ScaleTable.scaledSizes[battle.level] * 2)
            bounds[4] -= ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[5] < 0)
            bounds[5] += screenHeight;
        if (bounds[5] > screenHeight)
            bounds[5] -= screenHeight;

        leftRocketFlame.setPosition(bounds[4], bounds[5]);

        leftFlameDirection.setAngleDeg(0);
        // set fixes the length at 125, and the next setAngleDeg turns it to the ship's angle while
        // keeping that length.
        leftFlameDirection.set(0, 125);
        leftFlameDirection.setAngleDeg(battle.getPlayer1().getAngle());

        // Subtracting the ship's velocity shortens the flame when moving along it. At angle 0 with
        // velocity (25, 0) the vector is (100, 0), so the length is 100 and the emitter speed
        // range is 25 to 175.
        leftFlameDirection.add(battle.getPlayer1().getVelocity().x * -1, battle.getPlayer1().getVelocity().y * -1);
        leftFlameLength = (float) Math.sqrt(leftFlameDirection.x * leftFlameDirection.x + leftFlameDirection.y * leftFlameDirection.y);
        // Negating both components points the particles opposite the direction vector; for (100,
        // 0) that is about 180 degrees. The low and high angle ranges are then pinned to this
        // single value.
        float particleAngle = (float) Math.toDegrees(Math.atan2(0 - leftFlameDirection.y, 0 - leftFlameDirection.x));
        leftRocketFlame.getEmitters().get(0).getVelocity().setHighMin(leftFlameLength - 75);
        leftRocketFlame.getEmitters().get(0).getVelocity().setHighMax(leftFlameLength + 75);
        leftRocketFlame.getEmitters().get(0).getAngle().setHighMin(particleAngle);
        leftRocketFlame.getEmitters().get(0).getAngle().setHighMax(particleAngle);
        leftRocketFlame.getEmitters().get(0).getAngle().setLowMin(particleAngle);
        leftRocketFlame.getEmitters().get(0).getAngle().setLowMax(particleAngle);

        // Turns the length-7 vector to 90 degrees past the ship's angle. Its x and y become the
        // emitter's fixed offsets, so at angle 0 the offset is about (0, 7).
        leftFlameVelocity.setAngleDeg(battle.getPlayer1().getAngle() + 90);
        leftRocketFlame.getEmitters().get(0).getXOffsetValue().setLow(leftFlameVelocity.x);
        leftRocketFlame.getEmitters().get(0).getXOffsetValue().setLowMax(leftFlameVelocity.x);
        leftRocketFlame.getEmitters().get(0).getYOffsetValue().setLow(leftFlameVelocity.y);
        leftRocketFlame.getEmitters().get(0).getYOffsetValue().setLowMax(leftFlameVelocity.y);
        // draw both advances the effect by delta and renders it.
        leftRocketFlame.draw(spriteBatch, delta);
    }

    /**
     * Does the same as updateLeftRocketFlame, but for player 2 and its own flame effect.
     */
    private void updateRightRocketFlame(float delta) {
        float[] bounds = battle.getPlayer2().getShape().getTransformedVertices();

        if (bounds[4] < 0)
            bounds[4] += ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[4] > ScaleTable.scaledSizes[battle.level] * 2)
            bounds[4] -= ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[5] < 0)
            bounds[5] += screenHeight;
        if (bounds[5] > screenHeight)
            bounds[5] -= screenHeight;

        rightRocketFlame.setPosition(bounds[4], bounds[5]);

        rightFlameDirection.setAngleDeg(0);
        rightFlameDirection.set(0, 125);
        rightFlameDirection.setAngleDeg(battle.getPlayer2().getAngle());

        rightFlameDirection.add(battle.getPlayer2().getVelocity().x * -1, battle.getPlayer2().getVelocity().y * -1);
        rightFlameLength = (float) Math.sqrt(rightFlameDirection.x * rightFlameDirection.x + rightFlameDirection.y * rightFlameDirection.y);
        float particleAngle = (float) Math.toDegrees(Math.atan2(0 - rightFlameDirection.y, 0 - rightFlameDirection.x));
        rightRocketFlame.getEmitters().get(0).getVelocity().setHighMin(rightFlameLength - 75);
        rightRocketFlame.getEmitters().get(0).getVelocity().setHighMax(rightFlameLength + 75);
        rightRocketFlame.getEmitters().get(0).getAngle().setHighMin(particleAngle);
        rightRocketFlame.getEmitters().get(0).getAngle().setHighMax(particleAngle);
        rightRocketFlame.getEmitters().get(0).getAngle().setLowMin(particleAngle);
        rightRocketFlame.getEmitters().get(0).getAngle().setLowMax(particleAngle);

        rightFlameVelocity.setAngleDeg(battle.getPlayer2().getAngle() + 90);
        rightRocketFlame.getEmitters().get(0).getXOffsetValue().setLow(rightFlameVelocity.x);
        rightRocketFlame.getEmitters().get(0).getXOffsetValue().setLowMax(rightFlameVelocity.x);
        rightRocketFlame.getEmitters().get(0).getYOffsetValue().setLow(rightFlameVelocity.y);
        rightRocketFlame.getEmitters().get(0).getYOffsetValue().setLowMax(rightFlameVelocity.y);
        rightRocketFlame.draw(spriteBatch, delta);
    }

    /**
     * Picks one of ten effect files uniformly by nextInt(10) + 1, moves every emitter to a random
     * point with x in [0, scaledSizes * 2) and y in [0, screenHeight), and starts it. nextInt
     * throws if screenHeight casts to 0 or less.
     */
    private void spawnFirework(float x, float y) {
        int randNum = random.nextInt(10) + 1;

        ParticleEffect effect = new ParticleEffect();

        if (randNum == 1) {
            effect.load(Gdx.files.internal("effects/firework1.p"), Gdx.files.internal("data"));
        } else if (randNum == 2) {
            effect.load(Gdx.files.internal("effects/firework2.p"), Gdx.files.internal("data"));
        } else if (randNum == 3) {
            effect.load(Gdx.files.internal("effects/firework3.p"), Gdx.files.internal("data"));
        } else if (randNum == 4) {
            effect.load(Gdx.files.internal("effects/firework4.p"), Gdx.files.internal("data"));
        } else if (randNum == 5) {
            effect.load(Gdx.files.internal("effects/firework5.p"), Gdx.files.internal("data"));
        } else if (randNum == 6) {
            effect.load(Gdx.files.internal("effects/firework6.p"), Gdx.files.internal("data"));
        } else if (randNum == 7) {
            effect.load(Gdx.files.internal("effects/firework7.p"), Gdx.files.internal("data"));
        } else if (randNum == 8) {
            effect.load(Gdx.files.internal("effects/firework8.p"), Gdx.files.internal("data"));
        } else if (randNum == 9) {
            effect.load(Gdx.files.internal("effects/firework9.p"), Gdx.files.internal("data"));
        } else if (randNum == 10) {
            effect.load(Gdx.files.internal("effects/firework10.p"), Gdx.files.internal("data"));
        }

        float randPosX = random.nextInt(ScaleTable.scaledSizes[battle.level] * 2), randPosY = random.nextInt((int) screenHeight);

        for (int i = 0; i < effect.getEmitters().size; i++) {
            effect.getEmitters().get(i).setPosition(randPosX, randPosY);
        }

        effect.start();
        // Stays in the list until render finds it complete and disposes of it.
        fireworks.add(effect);
    }

    /**
     * Advances each live firework by delta while drawing it; the batch must already be begun.
     */
    private void updateFireworks(float delta) {
        for (int i = 0; i < fireworks.size(); i++) {
            fireworks.get(i).draw(spriteBatch, delta);
        }
    }

    /**
     * Draws a 3-by-40 (scaled) bar at x = 53 * scale whose bottom sits at previousScreenHeight -
     * 10. A half-transparent full-height back comes first, then a white front whose height is 40 *
     * scale * abilityCharges / maxAbilityCharges. With scale 2 and 1 of 4 charges, the front is 20
     * tall.
     */
    private void drawLeftRocketFuel() {
        shapeRenderer.setColor(1, 1, 1, 0.5f);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 40 + ScaleTable.scales[battle.level] * 13, previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40, ScaleTable.scales[battle.level] * 3, ScaleTable.scales[battle.level] * 40);

        shapeRenderer.setColor(1, 1, 1, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 40 + ScaleTable.scales[battle.level] * 13, previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40 * battle.abilityCharges / battle.maxAbilityCharges, ScaleTable.scales[battle.level] * 3, ScaleTable.scales[battle.level] * 40 * battle.abilityCharges / battle.maxAbilityCharges);
    }

    /**
     * Does the same as spawnRightSparks, using player 1's flame and bounding box; render calls it
     * once when player 1 first reaches 0.
     */
    private void spawnLeftSparks() {
        ParticleEmitter currentEmitter;
        currentEmitter = leftRocketFlame.getEmitters().get(0);
        currentEmitter.setContinuous(false);

        for (int i = 0; i < 15; i++)
        {
            addSpark(battle.getPlayer1().getShape().getBoundingRectangle().x * 1 + random.nextInt((int) battle.getPlayer1().getShape().getBoundingRectangle().width), battle.getPlayer1().getShape().getBoundingRectangle().y * 1 + random.nextInt((int) battle.getPlayer1().getShape().getBoundingRectangle().height));
        }
    }

    /**
     * State for player 1's trailing bar. lastLeftTargetHp is the health recorded when the delay
     * was last scheduled, and leftTaskRunning means the delay has elapsed and the trail may drain.
     */
    private Timer leftTimer;
    private boolean leftTaskRunning;
    private float leftRectLength;
    private float lastLeftTargetHp;
    private Timer.Task leftTask;

    /**
     * leftRectLength is the trailing bar and health is the value it chases. After the target
     * drops, the trail waits one second for leftTask, then drains at 40 units per second; a gap of
     * 20 takes 0.5 s.
     */
    private void updateLeftRectTask(float delta) {
        // Starts the one-second delay when nothing is pending or draining and the trail is above
        // health.
        if (leftTimer.isEmpty() && !leftTaskRunning && leftRectLength > battle.getPlayer1().health) {
            leftTimer.scheduleTask(leftTask, 1f);
            System.out.println("recttask scheduled" + battle.getPlayer1().health + " rocket hp - rectlength" + leftRectLength);
            lastLeftTargetHp = battle.getPlayer1().health;
        } else if (leftRectLength > battle.getPlayer1().health && !leftTaskRunning && battle.getPlayer1().health < lastLeftTargetHp && battle.getPlayer1().health > 0) {
            leftTimer.clear();
            leftTimer.scheduleTask(leftTask, 1f);
            System.out.println("rescheduled");
            lastLeftTargetHp = battle.getPlayer1().health;
        }

        // A new drop below the recorded target during draining clears the flag, so the next frame
        // schedules a fresh delay. The trail can step up to delta * 40 below health, which the
        // branch below corrects on the next frame.
        if (leftTaskRunning && leftRectLength > battle.getPlayer1().health) {
            if (lastLeftTargetHp > battle.getPlayer1().health) leftTaskRunning = false;
            leftRectLength -= delta * 40;
        } else if (leftRectLength < battle.getPlayer1().health) {
            leftRectLength = battle.getPlayer1().health;
            leftTaskRunning = false;
        }
    }

    private Timer rightTimer;
    private boolean rightTaskRunning;
    private float rightRectLength;
    private float lastRightTargetHp;
    private Timer.Task rightTask;

    /**
     * Does the same as updateLeftRectTask, but for player 2's bar, timer and task.
     */
    private void updateRightRectTask(float delta) {
        if (rightTimer.isEmpty() && !rightTaskRunning && rightRectLength > battle.getPlayer2().health) {
            rightTimer.scheduleTask(rightTask, 1f);
            System.out.println("recttask scheduled" + battle.getPlayer2().health + " rocket hp - rectlength" + rightRectLength);
            lastRightTargetHp = battle.getPlayer2().health;
        } else if (rightRectLength > battle.getPlayer2().health && !rightTaskRunning && battle.getPlayer2().health < lastRightTargetHp && battle.getPlayer2().health > 0) {
            rightTimer.clear();
            rightTimer.scheduleTask(rightTask, 1f);
            System.out.println("rescheduled");
            lastRightTargetHp = battle.getPlayer2().health;
        }

        if (rightTaskRunning && rightRectLength > battle.getPlayer2().health) {
            if (lastRightTargetHp > battle.getPlayer2().health) rightTaskRunning = false;
            rightRectLength -= delta * 40;
        } else if (rightRectLength < battle.getPlayer2().health) {
            rightRectLength = battle.getPlayer2().health;
            rightTaskRunning = false;
        }
    }

    /**
     * Draws a dark 40-by-10 frame at (93, 14) and a grey 38-by-8 inner area at (94, 15), all
     * scaled. The light-red trail goes down first and the dark-red current health over it, so the
     * visible light part is the health lost recently.
     */
    private void drawLeftHealthBar() {
        shapeRenderer.setColor(50f / 255f, 50f / 255f, 50f / 255f, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 93, ScaleTable.scales[battle.level] * 14, ScaleTable.scales[battle.level] * 40, ScaleTable.scales[battle.level] * 10);

        shapeRenderer.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 94, ScaleTable.scales[battle.level] * 15, ScaleTable.scales[battle.level] * 38, ScaleTable.scales[battle.level] * 8);

        float hpWidth = battle.getPlayer1().health;
        if (battle.getPlayer1().health < 0) hpWidth = 0;
        // This writes back into the trail state, not just the drawn width.
        if (leftRectLength < 0) leftRectLength = 0;

        shapeRenderer.setColor(255f / 255f, 100f / 255f, 100f / 255f, 1);
        // Widths are value / maxHealth * 38 * scale, where maxHealth is the full value taken in
        // the constructor. With maxHealth 100, value 50 and scale 2, the bar is 38 of 76 units
        // wide. Negative values are clamped to a width of 0 first.
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 94, ScaleTable.scales[battle.level] * 15, leftRectLength / battle.getPlayer1().maxHealth * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);

        shapeRenderer.setColor(150f / 255f, 0f / 255f, 0f / 255f, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 94, ScaleTable.scales[battle.level] * 15, hpWidth / battle.getPlayer1().maxHealth * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);
    }

    /**
     * Uses the same layout as drawLeftHealthBar, shifted to x 226 and 227, for player 2.
     */
    private void drawRightHealthBar() {
        shapeRenderer.setColor(50f / 255f, 50f / 255f, 50f / 255f, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 226, ScaleTable.scales[battle.level] * 14, ScaleTable.scales[battle.level] * 40, ScaleTable.scales[battle.level] * 10);

        shapeRenderer.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 227, ScaleTable.scales[battle.level] * 15, ScaleTable.scales[battle.level] * 38, ScaleTable.scales[battle.level] * 8);

        float hpWidth = battle.getPlayer2().health;
        if (battle.getPlayer2().health < 0) hpWidth = 0;
        if (rightRectLength < 0) rightRectLength = 0;

        shapeRenderer.setColor(255f / 255f, 100f / 255f, 100f / 255f, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 227, ScaleTable.scales[battle.level] * 15, rightRectLength / battle.getPlayer2().maxHealth * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);

        shapeRenderer.setColor(150f / 255f, 0f / 255f, 0f / 255f, 1);
        shapeRenderer.rect(ScaleTable.scales[battle.level] * 227, ScaleTable.scales[battle.level] * 15, hpWidth / battle.getPlayer2().maxHealth * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);
    }

    /**
     * Each star is a square one scale unit wide at its stored coordinates times the scale.
     */
    private void drawStars() {
        for (int i = 0; i < xs.length; i++) {

            shapeRenderer.setColor(reds[i] / 255f, greens[i] / 255f, blues[i] / 255f, 1);
            shapeRenderer.rect(xs[i] * ScaleTable.scales[battle.level], ys[i] * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level], ScaleTable.scales[battle.level]);
        }
    }

    /**
     * Drives the result text from elapsedTime. Alpha is elapsedTime / 0.5 while elapsedTime is
     * under 0.8 and 1 afterwards. The scale grows linearly from 0 to 0.5 over the first second,
     * then follows sin(pi * t - pi / 2) / 4 + 0.75 times 0.5, pulsing between 0.25 and 0.5. It is
     * 0.5 at t = 1 and 0.25 at t = 2, with a period of 2 s.
     */
    private void updateTextScale() {
        float alpha;
        float counter = elapsedTime;
        float maxval = 0.5f;
        if (elapsedTime < 0.8) alpha = elapsedTime / 0.5f * 1;
        else alpha = 1;
        if (counter < 1) {
            counter /= 1;
        } else {
            counter = (float) (Math.sin(counter * Math.PI - Math.PI / 2) / 4 + 0.75);
        }
        float scale = counter * maxval;
        // While playing, elapsedTime is 0, and BitmapFontData.setScale rejects a scale of 0, so
        // tiny non-zero values stand in.
        if (scale == 0) scale = 0.0001f;
        if (alpha == 0) alpha = 0.00001f;

        textFont.getData().setScale(scale * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scale);
        shadowFont.getData().setScale(scale * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scale);
        textFont.setColor(1, 1, 1, alpha);
        shadowFont.setColor(1, 1, 1, alpha);

    }

    /**
     * delta is the frame time in seconds, and screenTime is the time on this screen, which drives
     * the countdown and the ship animations. State changes happen here, and all drawing is posted
     * to the render thread to run with whatever state it finds then.
     */
    public void render(final float delta, final float screenTime) {

        // Puts the button at x 5, halfway down to the top of the fuel bar. For example,
        // previousScreenHeight 800 and scale 2 give y (800 - 10 - 80) / 2 = 355.
        if (lastRenderTime == 0)
            inputHandler.getAbilityButton().setPosition(5, (previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40) / 2f);
        lastRenderTime = screenTime;
        updateCountdown(screenTime);

        // Player 2 is checked first, so if both drop to 0 in one frame the result is STATE_LOST.
        // Player 1 then gets its sparks and lock on the next frame through the last branch.
        if (gameState == STATE_PLAYING && battle.getPlayer2().health <= 0) {
            gameState = STATE_LOST;
            spawnRightSparks();
            battle.getPlayer2().isLocked = true;
        } else if (gameState == STATE_PLAYING && battle.getPlayer1().health <= 0) {
            gameState = STATE_WON;
            showFireworks = true;
            spawnLeftSparks();
            battle.getPlayer1().isLocked = true;
        } else if (battle.getPlayer2().health <= 0 && !battle.getPlayer2().isLocked) {
            spawnRightSparks();
            battle.getPlayer2().isLocked = true;
        } else if (battle.getPlayer1().health <= 0 && !battle.getPlayer1().isLocked) {
            spawnLeftSparks();
            battle.getPlayer1().isLocked = true;
        }

        // Reapplied every frame once health is at or below 0, so the flame dies out and stays out.
        if (battle.getPlayer1().health <= 0) {
            leftRocketFlame.getEmitters().get(0).setContinuous(false);
        }
        if (battle.getPlayer2().health <= 0) {
            rightRocketFlame.getEmitters().get(0).setContinuous(false);
        }

        // After the game ends, elapsedTime, which drives the result-text animation, starts
        // counting. While showFireworks is set, which only STATE_WON does, a firework is spawned
        // on roughly 1 frame in 30; only then are fireworks advanced and drawn.
        if (gameState != STATE_PLAYING) {
            // nextInt(30) is 0 with a chance of 1 in 30, so about one firework is spawned per 30
            // frames after a win.
            int numberFirework = random.nextInt(30);
            if (numberFirework == 0 && showFireworks)
                spawnFirework(random.nextInt(ScaleTable.scaledSizes[battle.level] * 2), random.nextInt((int) screenHeight));
            elapsedTime += delta;
        }

        // Completed effects are disposed and removed. Decrementing i stops the element that shifts
        // into slot i from being skipped.
        for (int i = 0; i < fireworks.size(); i++) {
            if (fireworks.get(i).isComplete()) {
                fireworks.remove(i).dispose();
                i--;
            }
        }

        // The planet list and all five planets are re-read from battle while any of them is null.
        // The planet list is not drawn until all six references are present.
        if (planet1 == null || planet2 == null || planet3 == null || planet4 == null || planet5 == null || planets == null) {
            planets = battle.planets;
            planet1 = battle.getPlanet1();
            planet2 = battle.getPlanet2();
            planet3 = battle.getPlanet3();
            planet4 = battle.getPlanet4();
            planet5 = battle.getPlanet5();
        }

        // Each spark's progress grows by speed * delta, and the spark is dropped once it passes 1.
        // Its y at 2i + 1 is removed before its x at 2i so that the x index is still valid.
        for (int i = 0; i < particleX.size(); i++) {
            try {
                particleX.set(i, particleX.get(i) + particleSpeed.get(i) * delta);
                if (particleX.get(i) > 1) {
                    particleX.remove(i);
                    particleScale.remove(i);
                    particleSpeed.remove(i);
                    particlePositions.remove(i * 2 + 1);
                    particlePositions.remove(i * 2);
                    i--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Everything in this runnable runs later on the render thread, reading the shared fields
        // as they are at that time.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                Orbiter missile;
                // First filled pass: the stars, then each missile as a white 2-by-2 square at its
                // position.
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

                drawStars();
                shapeRenderer.setColor(1, 1, 1, 1);
                ArrayList<Orbiter> missiles = battle.getMissiles();
                for (int i = 0; i < missiles.size(); i++) {
                    missile = missiles.get(i);
                    shapeRenderer.rect(missile.getPosition().x, missile.getPosition().y, 2, 2);
                }
                shapeRenderer.end();

                // SpriteBatch.begin throws if the batch is already drawing, so any open batch is
                // ended first.
                if (spriteBatch.isDrawing())
                    spriteBatch.end();
                spriteBatch.begin();

                // Flames are drawn before the ship sprites, so the ships appear on top of them.
                updateLeftRocketFlame(delta);
                updateRightRocketFlame(delta);

                leftNozzleOffset.setAngleDeg(battle.getPlayer1().getAngle() + 180);
                // The add below changes this vector's length, so it is reset to (5, 0) each frame
                // before being rotated and added to again.
                leftJetOffset.set(5 * 1, 0);
                leftJetOffset.setAngleDeg(battle.getPlayer1().getAngle() + 180);
                leftDropOffset.setAngleDeg(battle.getPlayer1().getAngle() - 90);
                leftJetOffset.add(leftDropOffset);
                leftSparkOffset.setAngleDeg(battle.getPlayer1().getAngle() + 180);
                leftTailOffset.setAngleDeg(battle.getPlayer1().getAngle() + 180);
                leftBackOffset.setAngleDeg(battle.getPlayer1().getAngle() - 90);
                leftLowOffset.setAngleDeg(battle.getPlayer1().getAngle() - 90);

                //right rocket
                rightNozzleOffset.setAngleDeg(battle.getPlayer2().getAngle() + 180);
                rightJetOffset.set(5, 0);
                rightJetOffset.setAngleDeg(battle.getPlayer2().getAngle() + 180);
                rightDropOffset.setAngleDeg(battle.getPlayer2().getAngle() - 90);
                rightJetOffset.add(rightDropOffset);
                rightSparkOffset.setAngleDeg(battle.getPlayer2().getAngle() + 180);
                rightTailOffset.setAngleDeg(battle.getPlayer2().getAngle() + 180);
                rightBackOffset.setAngleDeg(battle.getPlayer2().getAngle() - 90);
                rightLowOffset.setAngleDeg(battle.getPlayer2().getAngle() - 90);

                // progress (0 to 1) is the animation time for the spark's key frame. Each spark is
                // drawn 30 * scale square, centred by subtracting 15 * scale, and an index error
                // skips only that spark.
                for (int i = 0; i < particleX.size(); i++) {
                    try {
                        spriteBatch.draw(Assets.sparkAnimation.getKeyFrame(particleX.get(i)), particlePositions.get(i * 2) - particleScale.get(i) * 15, particlePositions.get(i * 2 + 1) - particleScale.get(i) * 15, particleScale.get(i) * 30, particleScale.get(i) * 30);
                    } catch (IndexOutOfBoundsException e2) {
                    }
                }
                // The rocket is drawn only while its value is above 0. Without borders, each edge
                // flag draws an extra copy: isAtLeftEdge at getRightLimit(), isAtRightEdge at
                // getLeftLimit(), isAtBottomEdge at getTopLimit(), and isAtTopEdge at getBottomLimit().
                if (battle.getPlayer1().health > 0) {
                    // Used as the y of the rotation origin: every ship part turns by the angle +
                    // 90 about (5, size) of its own region.
                    float size = Balance.typeFactor(leftLevel);
                    float trimY = 1;
                    // Levels 4 and 6 pick flameRegions entries 10 further on and draw the jet at
                    // 0.75 of its height, 15 instead of 20.
                    if (leftLevel == 4 || leftLevel == 6) {
                        leftFlameOffset = 10;
                        trimY = 0.75f;
                    } else leftFlameOffset = 0;

                    // rocket
                    spriteBatch.draw(Assets.smokeRegions[leftAdjust], battle.getPlayer1().getPosition().x + leftNozzleOffset.x, battle.getPlayer1().getPosition().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);

                    // Player 1's jet animation is sampled at screenTime + Balance.frameDuration, while
                    // player 2's uses plain screenTime, so the two are offset by that amount.
                    spriteBatch.draw(Assets.shipAnimations[leftLevel + leftStep].getKeyFrame(screenTime + Balance.frameDuration), battle.getPlayer1().getPosition().x + leftJetOffset.x, battle.getPlayer1().getPosition().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                    // Flame region, 17 by 10, at the spark offset plus the low offset. Its index
                    // is the flame offset plus leftRemap.
                    spriteBatch.draw(Assets.flameRegions[leftFlameOffset + leftRemap], battle.getPlayer1().getPosition().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getPosition().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                    if (!battle.borders) {
                        if (battle.getPlayer1().isAtLeftEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[leftAdjust], battle.getPlayer1().getRightLimit().x + leftNozzleOffset.x, battle.getPlayer1().getRightLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[leftLevel + leftStep].getKeyFrame(screenTime + Balance.frameDuration), battle.getPlayer1().getRightLimit().x + leftJetOffset.x, battle.getPlayer1().getRightLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[leftFlameOffset + leftRemap], battle.getPlayer1().getRightLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getRightLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }
                        if (battle.getPlayer1().isAtRightEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[leftAdjust], battle.getPlayer1().getLeftLimit().x + leftNozzleOffset.x, battle.getPlayer1().getLeftLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[leftLevel + leftStep].getKeyFrame(screenTime + Balance.frameDuration), battle.getPlayer1().getLeftLimit().x + leftJetOffset.x, battle.getPlayer1().getLeftLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[leftFlameOffset + leftRemap], battle.getPlayer1().getLeftLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getLeftLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }
                        if (battle.getPlayer1().isAtBottomEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[leftAdjust], battle.getPlayer1().getTopLimit().x + leftNozzleOffset.x, battle.getPlayer1().getTopLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[leftLevel + leftStep].getKeyFrame(screenTime + Balance.frameDuration), battle.getPlayer1().getTopLimit().x + leftJetOffset.x, battle.getPlayer1().getTopLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[leftFlameOffset + leftRemap], battle.getPlayer1().getTopLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getTopLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }
                        if (battle.getPlayer1().isAtTopEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[leftAdjust], battle.getPlayer1().getBottomLimit().x + leftNozzleOffset.x, battle.getPlayer1().getBottomLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[leftLevel + leftStep].getKeyFrame(screenTime + Balance.frameDuration), battle.getPlayer1().getBottomLimit().x + leftJetOffset.x, battle.getPlayer1().getBottomLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[leftFlameOffset + leftRemap], battle.getPlayer1().getBottomLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getBottomLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }

                    }

                }
                // Draws player 2 like player 1, with its own size, trim and flame offset, and with
                // the jet animation at plain screenTime.
                if (battle.getPlayer2().health > 0) {
                    float size = Balance.typeFactor(rightLevel);
                    float trimY = 1;
                    if (rightLevel == 4 || rightLevel == 6) {
                        rightFlameOffset = 10;
                        trimY = 0.75f;
                    } else rightFlameOffset = 0;

                    spriteBatch.draw(Assets.smokeRegions[rightAdjust], battle.getPlayer2().getPosition().x + rightNozzleOffset.x, battle.getPlayer2().getPosition().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);

                    spriteBatch.draw(Assets.shipAnimations[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getPosition().x + rightJetOffset.x, battle.getPlayer2().getPosition().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                    spriteBatch.draw(Assets.flameRegions[rightFlameOffset + rightRemap], battle.getPlayer2().getPosition().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getPosition().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                    if (!battle.borders) {
                        if (battle.getPlayer2().isAtLeftEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[rightAdjust], battle.getPlayer2().getRightLimit().x + rightNozzleOffset.x, battle.getPlayer2().getRightLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getRightLimit().x + rightJetOffset.x, battle.getPlayer2().getRightLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[rightFlameOffset + rightRemap], battle.getPlayer2().getRightLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getRightLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                        if (battle.getPlayer2().isAtRightEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[rightAdjust], battle.getPlayer2().getLeftLimit().x + rightNozzleOffset.x, battle.getPlayer2().getLeftLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getLeftLimit().x + rightJetOffset.x, battle.getPlayer2().getLeftLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[rightFlameOffset + rightRemap], battle.getPlayer2().getLeftLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getLeftLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                        if (battle.getPlayer2().isAtBottomEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[rightAdjust], battle.getPlayer2().getTopLimit().x + rightNozzleOffset.x, battle.getPlayer2().getTopLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getTopLimit().x + rightJetOffset.x, battle.getPlayer2().getTopLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[rightFlameOffset + rightRemap], battle.getPlayer2().getTopLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getTopLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                        if (battle.getPlayer2().isAtTopEdge()) {
                            spriteBatch.draw(Assets.smokeRegions[rightAdjust], battle.getPlayer2().getBottomLimit().x + rightNozzleOffset.x, battle.getPlayer2().getBottomLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.shipAnimations[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getBottomLimit().x + rightJetOffset.x, battle.getPlayer2().getBottomLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.draw(Assets.flameRegions[rightFlameOffset + rightRemap], battle.getPlayer2().getBottomLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getBottomLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                    }


                }

                // Each asteroid uses region getSize() + 30, drawn with its corner at the centre
                // point. Size 3 is drawn 81.6 wide, shifted 10.8 left, and size 5 is drawn 66.4
                // tall, shifted 9.9 up. Other sizes are drawn as a square twice the radius.
                if (planets != null &&
                        planet1 != null && planet2 != null && planet3 != null && planet4 != null && planet5 != null
                        ) {
                    for (int i = 0; i < planets.size(); i++) {
                        if (planets.get(i).getSize() + 10 == 13) {
                            spriteBatch.draw(Assets.asteroidRegions[planets.get(i).getSize() + 30], planets.get(i).getCenter().x - 10.8f, planets.get(i).getCenter().y, 81.6f, planets.get(i).getRadius() * 2);
                        } else if (planets.get(i).getSize() + 10 == 15) {
                            spriteBatch.draw(Assets.asteroidRegions[planets.get(i).getSize() + 30], planets.get(i).getCenter().x, planets.get(i).getCenter().y - 9.9f, planets.get(i).getRadius() * 2, 66.4f);
                        } else
                            spriteBatch.draw(Assets.asteroidRegions[planets.get(i).getSize() + 30], planets.get(i).getCenter().x, planets.get(i).getCenter().y, planets.get(i).getRadius() * 2, planets.get(i).getRadius() * 2);
                    }

                }

                // The back button appears only after the game has ended.
                if (gameState != STATE_PLAYING) {
                    inputHandler.backButton.draw(spriteBatch);
                }
                // The labels put "Opponent:" beside player 1's bar and "You:" beside player 2's.
                // This matches player 2 reaching 0 giving STATE_LOST.
                opponentLabel = "Opponent:";
                youLabel = "You:";
                GlyphLayout labelLayout = new GlyphLayout();
                labelLayout.setText(labelFont, opponentLabel);
                // Right-aligned 5 units left of the bar's frame. It is vertically centred on the
                // bar: the frame top at 14 * scale, plus half its 10 * scale height, plus half the
                // text height.
                labelFont.draw(spriteBatch, opponentLabel, ScaleTable.scales[battle.level] * 93 - labelLayout.width - 5, ScaleTable.scales[battle.level] * 14 + ScaleTable.scales[battle.level] * 5 + labelLayout.height / 2);
                labelLayout.setText(labelFont, youLabel);
                labelFont.draw(spriteBatch, youLabel, ScaleTable.scales[battle.level] * 226 - labelLayout.width - 5, ScaleTable.scales[battle.level] * 14 + ScaleTable.scales[battle.level] * 5 + labelLayout.height / 2);

                // The result-text scale and alpha are applied every frame, though that text is
                // drawn only after the game ends.
                updateTextScale();

                if (screenTime < 3) {

                    GlyphLayout layout = new GlyphLayout();
                    layout.setText(countdownFont, countdownText);
                    // scaledSizes[level] * 1 is half the camera width, so the countdown and the
                    // result text are centred horizontally on the layout's measured width.
                    countdownFont.draw(spriteBatch, countdownText, ScaleTable.scaledSizes[battle.level] * 1 - layout.width / 2, screenHeight / 2 + layout.height / 2);
                }
                if (gameState == STATE_LOST) {
                    GlyphLayout layout = new GlyphLayout();
                    layout.setText(textFont, "You Lost!");
                    textFont.draw(spriteBatch, "You Lost!", ScaleTable.scaledSizes[battle.level] * 1 - layout.width / 2, screenHeight / 2 + layout.height / 2);
                } else if (gameState == STATE_WON) {
                    GlyphLayout layout = new GlyphLayout();
                    layout.setText(textFont, "You Won!");
                    textFont.draw(spriteBatch, "You Won!", ScaleTable.scaledSizes[battle.level] * 1 - layout.width / 2, screenHeight / 2 + layout.height / 2);
                }

                if (showFireworks) {
                    updateFireworks(delta);
                }
                // The batch is ended so its sprites are flushed before the shape renderer draws
                // the bars over them.
                spriteBatch.end();
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

                // The trailing bars advance here on the render thread, with the same delta, just
                // before they are drawn.
                updateLeftRectTask(delta);
                updateRightRectTask(delta);

                drawLeftHealthBar();
                drawRightHealthBar();

                shapeRenderer.end();
                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
                shapeRenderer.setColor(Palette.OUTLINE);
                shapeRenderer.end();
                // ShapeRenderer does not turn on blending itself, and the translucent band and
                // meters below need it.
                Gdx.gl.glEnable(GL20.GL_BLEND);

                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                // Covers the strip left by a shrink, from screenHeight down to
                // previousScreenHeight plus 5, and 2 units past each side.
                if (previousScreenHeight > screenHeight) {
                    shapeRenderer.setColor(0.1f, 0.1f, 0.1f, 0.9f);
                    shapeRenderer.rect(-2, screenHeight, ScaleTable.scaledSizes[battle.level] * 2 + 5, previousScreenHeight - screenHeight + 5);
                }
                shapeRenderer.setColor(1, 1, 1, 0.4f);
                // Player 1's ability meter is 40 * scale wide and grows upward from
                // previousScreenHeight - 10 as abilityCharge goes from 0 to 1. With charge 0.5 and
                // scale 2, it is 40 tall, with its top at previousScreenHeight - 50.
                shapeRenderer.rect(10, previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40 + ScaleTable.scales[battle.level] * 40 * (1 - battle.abilityCharge), ScaleTable.scales[battle.level] * 40, battle.abilityCharge * 40 * ScaleTable.scales[battle.level]);
                drawLeftRocketFuel();
                shapeRenderer.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);


                // The ability button is drawn in its own final batch pass, so it sits above
                // everything else.
                spriteBatch.begin();
                inputHandler.getAbilityButton().draw(spriteBatch);
                spriteBatch.end();
            }
        });
    }

    /**
     * Swaps player 2's sprite indices at once and reloads its flame effect on the render thread.
     */
    public void setPlayer2Loadout(final int fireIndex, int remapIn, int levelIn, int adjustIn, int stepIndex) {
        // stepIndex 2 gives an offset of 14, which is passed to both Balance lookups. rightStep is
        // added to rightLevel to index shipAnimations, so the sum must stay within that array.
        int stepOffset = stepIndex * 7;
        rightRemap = Balance.remapType(remapIn, stepOffset);
        rightLevel = levelIn;
        rightAdjust = Balance.adjustType(adjustIn, stepOffset);
        // stepTable is indexed directly by stepIndex, so stepIndex must be a valid index there.
        rightStep = Balance.stepTable[stepIndex];

        // The effect is reloaded and restarted on the render thread, reading images from the data
        // folder.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (fireIndex == 0) {
                    rightRocketFlame.load(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 1) {
                    rightRocketFlame.load(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 2) {
                    rightRocketFlame.load(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 3) {
                    rightRocketFlame.load(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 4) {
                    rightRocketFlame.load(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 5) {
                    rightRocketFlame.load(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 6) {
                    rightRocketFlame.load(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
                }
                rightRocketFlame.start();

                // set changes these vectors' lengths, which the per-frame setAngleDeg calls then
                // keep. With a sizeFactor of 1 they equal the defaults, (25, -1) and (16, 0).
                if (levelIn == 4 || levelIn == 6) {
                    rightTailOffset.set(Balance.sizeFactor * 20 + 5, -1);
                    rightSparkOffset.set(Balance.sizeFactor * 20 + -4, 0);
                }
            }
        });
    }

    /**
     * Does the same as setPlayer2Loadout for player 1's indices and flame effect.
     */
    public void setPlayer1Loadout(final int fireIndex, int remapIn, int levelIn, int adjustIn, int stepIndex) {
        int stepOffset = stepIndex * 7;
        //left
        leftRemap = Balance.remapType(remapIn, stepOffset);
        leftLevel = levelIn;
        leftAdjust = Balance.adjustType(adjustIn, stepOffset);
        leftStep = Balance.stepTable[stepIndex];

        Gdx.app.postRunnable(new Runnable() {
                                  @Override
                                  public void run() {
                                      // fireIndex 0 to 6 picks the effect file; any other value
                                      // loads nothing before start is called.
                                      if (fireIndex == 0) {
                                          leftRocketFlame.load(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 1) {
                                          leftRocketFlame.load(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 2) {
                                          leftRocketFlame.load(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 3) {
                                          leftRocketFlame.load(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 4) {
                                          leftRocketFlame.load(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 5) {
                                          leftRocketFlame.load(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 6) {
                                          leftRocketFlame.load(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
                                      }
                                      leftRocketFlame.start();
                                  }
                              }
        );

        // Unlike setPlayer2Loadout, these offsets are changed straight away on the calling thread
        // rather than inside the runnable.
        if (levelIn == 4 || levelIn == 6) {
            leftTailOffset.set(Balance.sizeFactor * 20 + 5, -1);
            leftSparkOffset.set(Balance.sizeFactor * 20 + -4, 0);
        }
    }

}
