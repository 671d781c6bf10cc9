/*
 * Draws a two-ship match held by a ServerWorld and keeps the per-frame visual state that goes with
 * it: delayed health bars, sparks, engine flames, fireworks and end-of-match text. The constructor
 * reads player 1's loadout from the world and registers this object with it through setView. It
 * also posts the creation of the SpriteBatch, the ShapeRenderer and player 1's flame to the
 * application thread, and setOpponentState does the same for player 2's flame. Each update call
 * first advances state on the calling thread: it detects a win or loss, spawns fireworks and ages
 * sparks. It then posts one runnable that does all drawing in a fixed order of shape and batch
 * passes. setInputHandler and setOpponentState must run before the first update, because update
 * and its runnable use the handler and fireB.
 */
package app.battle.render;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.ScaleTable;
import app.rocket.Asteroid;
import app.rocket.Orbiter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fields come in parallel pairs: a name ending in A belongs to match.getPlayer1() and the same
 * name ending in B to match.getPlayer2(), and the A and B methods are copies of each other with
 * only the player swapped.
 */
public class ServerRenderer {
    /**
     * The three state codes are only ever compared with ==, so all that matters is that they
     * differ. This one is static but not final, so assigning it elsewhere would change what every
     * running check compares against.
     */
    static int STATE_RUNNING = 887;
    /**
     * camera is set up once in the constructor, and its combined matrix is copied into batch and
     * shapes when they are created.
     */
    private OrthographicCamera camera;
    /**
     * shapes and batch stay null until the runnable posted by the constructor has run on the
     * application thread, so every use of them sits inside a later posted runnable.
     */
    private ShapeRenderer shapes;
    private SpriteBatch batch;

    /**
     * Read on the first update to place the ability button and again in every draw pass, so
     * setInputHandler must come before update.
     */
    private AbilityInputHandler inputHandler;
    /**
     * Set only on the transition to STATE_WON; while it stays false no fireworks are spawned or
     * drawn.
     */
    private boolean showFireworks = false;
    /**
     * spawnFirework adds to this list, updateFireworks draws from it, and update disposes and
     * removes each entry once it is complete.
     */
    private ArrayList<ParticleEffect> fireworks;

    /**
     * Height of the camera viewport, and also the span that the vertical flame wrap and the random
     * firework y use.
     */
    float screenHeight;
    /**
     * Indexes into the Assets arrays for player 1, taken from the world's player 1 in the
     * constructor.
     */
    private int shipTypeA, flameIndexA, fireTypeA;
    private int shipTypeB, flameIndexB;
    /**
     * One generator feeds sparks, firework choice and firework placement.
     */
    private Random rng;
    /**
     * Offset vectors that each draw pass rotates to the ship's heading. setAngleDeg keeps each
     * vector's length, so the lengths set in the constructor (0, 5, 10 and so on) act as fixed
     * distances from the ship position.
     */
    private Vector2 shipOffsetA, bodyOffsetA, gunOffsetA, gunTipA, barOffsetA, barShiftA, smokeOffsetA, gunVecA;
    private Vector2 shipOffsetB, bodyOffsetB, gunOffsetB, gunTipB, barOffsetB, barShiftB, smokeOffsetB, gunVecB;
    /**
     * Star coordinates and colour components, fetched once from the game world and read by
     * drawStars on every frame.
     */
    private int[] xsA, ysA, redsA, greensA, bluesA;

    /**
     * Starts as STATE_RUNNING and changes at most once in update, to STATE_WON or STATE_LOST;
     * nothing in this class sets it back.
     */
    int state = STATE_RUNNING;
    private static int STATE_WON = 996579;
    private static int STATE_LOST = 1616161616;
    private String countdownText, labelA, labelB;
    /**
     * Seconds since the match ended. It only grows while state is not STATE_RUNNING and drives the
     * growth and fade of the end text.
     */
    private float elapsed = 0;
    private BitmapFont fontA, shadowFontA, fontB, countdownFont, shadowFontB;
    private ArrayList<Asteroid> planets;
    /**
     * hitCountA counts calls to hitPlayer1. flameOffsetA is 10 for body types 4 and 6 and 0
     * otherwise, and it is added to flameIndexA to index flameRegions.
     */
    private int hitCountA, smokeIndexA, flameOffsetA, flameBaseA;
    private int hitCountB, smokeIndexB, flameOffsetB, flameBaseB;
    /**
     * Set true by taskA one second after a hit, which lets updateHitTaskA start shrinking hpA. Set
     * false when hpA catches up with health or when a newer hit arrives.
     */
    private boolean rectRunningA, rectRunningB;
    /**
     * Holds the gameTime of the last update. Its only read is the zero test that places the
     * ability button.
     */
    float lastGameTime = 0;
    /**
     * hpA is the trailing health the pale bar shows, lastHpA is the health recorded when taskA was
     * last scheduled, and both are in the same units as the player's health.
     */
    private float hpA, lastHpA, hpB, lastHpB;
    private Timer timerA, timerB;
    private Timer.Task taskA, taskB;

    /**
     * Four parallel lists describe the sparks: age, size and speed hold one entry per spark, and
     * positions hold x then y for each, so spark i's coordinates sit at 2i and 2i+1.
     */
    private ArrayList<Float> particleAges = new ArrayList<Float>();
    private ArrayList<Float> particleSizes = new ArrayList<Float>();
    private ArrayList<Float> particleSpeeds = new ArrayList<Float>();
    private ArrayList<Float> particlePositions = new ArrayList<Float>();

    /**
     * Bottom edge that the ability charge bar and the ammo bar hang from, 10 units above it; the
     * constructor sets it to screenHeight.
     */
    private float topY;

    /**
     * Engine flame effects. fireA is loaded by the constructor's runnable and fireB by
     * setOpponentState's, and both are drawn in every draw pass.
     */
    private ParticleEffect fireA, fireB;
    /**
     * Length-7 vectors rotated to the heading plus 90 degrees each frame and used as the emitter
     * offset, which puts the flame's spawn point 7 units to one side of the chosen vertex.
     */
    private Vector2 trailVecA = new Vector2(7,0), trailVecB = new Vector2(7,0);
    private ServerWorld match;

    /**
     * Sets up player 1's rendering from the world's player 1: engineLevel chooses the flame
     * effect, bodyType the ship, and finType the table rows. Player 2 keeps defaults until
     * setOpponentState. The world must have a player 1 here, since its fields are read at once.
     */
    ServerRenderer(float screenHeight, ServerWorld model, int fireTypeA, int flameIndexA, int finTypeA, int shipTypeA) {
        this.fireTypeA = fireTypeA;
        this.flameIndexA = flameIndexA;
        this.shipTypeA = finTypeA;
        
        this.fireTypeA = model.getPlayer1().engineLevel;
        this.shipTypeA = model.getPlayer1().bodyType;
        // finType * 7 is passed as the second argument to both Balance lookups. stepTable[finType]
        // is later added to shipTypeA to choose the ship animation.
        this.flameIndexA = Balance.remapType(model.getPlayer1().wingLevel,model.getPlayer1().finType * 7);
        this.smokeIndexA = Balance.adjustType(model.getPlayer1().speedLevel,model.getPlayer1().finType * 7);
        this.flameBaseA = Balance.stepTable[model.getPlayer1().finType];

        // Scratch vectors, overwritten in each updateFireA and updateFireB call to work out the
        // flame's speed and direction.
        this.gunVecA = new Vector2(0, 0);
        this.gunVecB = new Vector2(0, 0);

        rng = new Random();

        // Player 2's indexes stay 0 until setOpponentState supplies the opponent's loadout.
        shipTypeB = 0;
        flameIndexB = 0;

        hitCountA = 0;
        labelA = "";
        hitCountB = 0;
        labelB = "";

        this.screenHeight = screenHeight;
        // topY starts at the viewport height, which puts the charge and ammo bars 10 units above
        // the bottom edge of the view.
        topY = screenHeight;

        // drawStars loops over xsA.length, so every colour and y array must be at least that long.
        xsA = model.game.getGameWorld().getStarX();
        ysA = model.game.getGameWorld().getStarY();
        redsA = model.game.getGameWorld().getStarRed();
        greensA = model.game.getGameWorld().getStarGreen();
        bluesA = model.game.getGameWorld().getStarRed();

        // Prints to standard output when the renderer is built.
        System.out.println("ServerRenderer created");

        match = model;
        // Gives the world a reference back to this renderer.
        model.setView(this);

        fireworks = new ArrayList<ParticleEffect>();

        // planets is the same list object as match.planets, so later changes to it are drawn.
        planets = match.planets;


        // yDown is true, so y grows downward from the top-left corner. The width is twice
        // scaledSizes, which is the same span used for the horizontal flame wrap, for firework
        // placement and, halved, for centring the texts.
        camera = new OrthographicCamera();
        camera.setToOrtho(true, ScaleTable.scaledSizes[model.worldSizeIndex] * 2, screenHeight);

        // SpriteBatch and ShapeRenderer need the GL context, so they are built on the application
        // thread. The camera is not changed later in this class, so setting the projection once is
        // enough.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                batch = new SpriteBatch();
                batch.setProjectionMatrix(camera.combined);
                shapes = new ShapeRenderer();
                shapes.setProjectionMatrix(camera.combined);
            }
        });

        // Base offsets for player 1's parts. The gun offset and gun tip lie along the ship's axis,
        // and the bar and smoke offsets lie across it.
        shipOffsetA = new Vector2(5.0F, 0.0F);
        bodyOffsetA = new Vector2(0.0F, 0.0F);
        gunOffsetA = new Vector2(16.0F, 0.0F);
        gunTipA = new Vector2(25.0F, -1.0F);
        barOffsetA = new Vector2(0.0F, -1.0F);
        barShiftA = new Vector2(0.0F, -4.0F);
        smokeOffsetA = new Vector2(0.0F, -10.0F);

        // Body types 4 and 6 place the gun tip and gun offset using Balance.sizeFactor. The same
        // two types also get flameOffset 10 and a 0.75 ship scale in the draw pass.
        if (this.shipTypeA == 4 || this.shipTypeA == 6) {
            gunTipA.set(5.0F + 20.0F * Balance.sizeFactor, -1.0F);
            gunOffsetA.set(-4.0F + 20.0F * Balance.sizeFactor, 0.0F);
        }

        // Player 2 starts with the same defaults. setOpponentState applies the body 4 and 6 change
        // once the opponent's body type is known.
        shipOffsetB = new Vector2(5.0F, 0.0F);
        bodyOffsetB = new Vector2(0.0F, 0.0F);
        gunOffsetB = new Vector2(16.0F, 0.0F);
        gunTipB = new Vector2(25.0F, -1.0F);
        barOffsetB = new Vector2(0.0F, -1.0F);
        barShiftB = new Vector2(0.0F, -4.0F);
        smokeOffsetB = new Vector2(0.0F, -10.0F);

        // Each player has its own Timer and reusable Task. The task only raises the flag; the
        // shrinking itself happens in updateHitTaskA while the frame is drawn.
        this.timerA = new Timer();
        this.rectRunningA = false;
        if (model.getPlayer1() != null) {
            // The trailing bar starts full, so the first hit makes hpA greater than health and
            // starts the delay.
            this.hpA = model.getPlayer1().maxHealth;
        }
        this.taskA = new Timer.Task() {
            public void run() {
                rectRunningA = true;
            }
        };
        this.timerB = new Timer();
        this.rectRunningB = false;
        if (model.getPlayer2() != null) {
            this.hpB = model.getPlayer2().maxHealth;
        }
        this.taskB = new Timer.Task() {
            public void run() {
                rectRunningB = true;
            }
        };

        // Loads player 1's flame on the application thread. Values 0 to 6 of fireTypeA each pick
        // one effect file, and the effect's images are looked up in the internal data folder.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                fireA = new ParticleEffect();

                if (ServerRenderer.this.fireTypeA == 0) fireA.load(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                else if (ServerRenderer.this.fireTypeA == 1) fireA.load(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                else if (ServerRenderer.this.fireTypeA == 2) fireA.load(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                else if (ServerRenderer.this.fireTypeA == 3) fireA.load(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                else if (ServerRenderer.this.fireTypeA == 4) fireA.load(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                else if (ServerRenderer.this.fireTypeA == 5) fireA.load(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                else if (ServerRenderer.this.fireTypeA == 6) fireA.load(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));

                // start begins emission; updateFireA repositions and re-aims emitter 0 on every
                // frame afterwards.
                fireA.start();
            }
        });

        // fontA and shadowFontA show the end text and are scaled by updateFadeTexts. fontB draws
        // the bar labels at a fixed scale. countdownFont and shadowFontB are scaled by
        // updateCountdown.
        fontA = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        shadowFontA = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
        fontB = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        countdownFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        shadowFontB = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
        // The negative y scale turns glyphs upright under the y-down camera. At a world scale of
        // 2, for example, the labels are drawn at 0.5 by -0.5.
        fontB.getData().setScale(0.25F * ScaleTable.scales[model.worldSizeIndex],0.25F * -ScaleTable.scales[model.worldSizeIndex]);
        fontB.setColor(1, 1, 1, 1);

    }

    /**
     * Only acts during the first three seconds. The digit counts down and textAlpha falls from 1
     * to 0 within each second. At gameTime 1.25, for example, the text is "2", textAlpha is 0.75,
     * the scale factor is 0.85 and the colour alpha is 0.925, so each digit starts full size and
     * opaque and shrinks to 0.4 size and 0.7 alpha.
     */
    private void updateCountdown(float gameTime) {
        if (gameTime < 3.0F) {
            float textAlpha = 0.0F;
            if (gameTime < 1.0F) {
                this.countdownText = "3";
                textAlpha = 1.0F - gameTime;
            } else if (gameTime < 2.0F) {
                this.countdownText = "2";
                textAlpha = 2.0F - gameTime;
            } else if (gameTime < 3.0F) {
                this.countdownText = "1";
                textAlpha = 3.0F - gameTime;
            } else {
                this.countdownText = "";
            }

            float scaleFactor = 0.4F + textAlpha * 0.6F;
            float alphaFactor = 0.7F + textAlpha * 0.3F;


            this.countdownFont.getData().setScale(ScaleTable.scales[match.worldSizeIndex] * scaleFactor, -ScaleTable.scales[match.worldSizeIndex] * scaleFactor);
            this.countdownFont.setColor(1.0F, 1.0F, 1.0F, alphaFactor);
            this.shadowFontB.getData().setScale(ScaleTable.scales[match.worldSizeIndex] * scaleFactor, -ScaleTable.scales[match.worldSizeIndex] * scaleFactor);
            this.shadowFontB.setColor(1.0F, 1.0F, 1.0F, alphaFactor);
        }
    }

    /**
     * Places player 1's flame at the third vertex of the ship polygon, whose x and y sit at
     * indices 4 and 5. It must run between batch.begin and batch.end, because it draws fireA.
     */
    private void updateFireA (float delta) {
        float[] fireVertices = match.getPlayer1().getShape().getVertices();

        // Wrapping applies only when the world has no borders. Each axis moves by at most one span
        // per call: with a width of 640, for example, x -12 becomes 628.
        if (!match.borders) {

            // wrap the flame position back into the play area
            if (fireVertices[4] < 0) {
                fireVertices[4] += ScaleTable.scaledSizes[match.worldSizeIndex] * 2;
            }
            if (fireVertices[4] > ScaleTable.scaledSizes[match.worldSizeIndex] * 2) {
                fireVertices[4] -= ScaleTable.scaledSizes[match.worldSizeIndex] * 2;
            }
            if (fireVertices[5] < 0) {
                fireVertices[5] += screenHeight;
            }
            if (fireVertices[5] > screenHeight) {
                fireVertices[5] -= screenHeight;
            }
        }

        fireA.setPosition(fireVertices[4], fireVertices[5]);
        // The flame vector is 125 units along the ship's angle minus the ship's velocity. For
        // angle 0 and zero velocity it is (125, 0), so dist is 125, the speed range becomes 50 to
        // 200, and bearing is 180 degrees, pointing the flame backwards.
        gunVecA.setAngleDeg(0);
        gunVecA.set(0, 125);
        gunVecA.setAngleDeg(match.getPlayer1().getAngle());
        gunVecA.add(match.getPlayer1().getVelocity().x * -1, match.getPlayer1().getVelocity().y * -1);
        float dist = (float) Math.sqrt(gunVecA.x*gunVecA.x + gunVecA.y*gunVecA.y);
        float bearing = (float) Math.toDegrees(Math.atan2(0 - gunVecA.y, 0 - gunVecA.x));

        // Only the high velocity range is rewritten, so the emitter keeps its low range from the
        // effect file.
        fireA.getEmitters().get(0).getVelocity().setHighMin(dist - 75);
        fireA.getEmitters().get(0).getVelocity().setHighMax(dist + 75);

        // All four angle bounds get the same bearing, which pins the emission direction and
        // removes any spread the effect file had.
        fireA.getEmitters().get(0).getAngle().setHighMin(bearing);
        fireA.getEmitters().get(0).getAngle().setHighMax(bearing);
        fireA.getEmitters().get(0).getAngle().setLowMin(bearing);
        fireA.getEmitters().get(0).getAngle().setLowMax(bearing);

        // At angle 0 the vector points along +y with length 7, so the spawn offset is about (0,
        // 7).
        trailVecA.setAngleDeg(match.getPlayer1().getAngle() + 90);

        fireA.getEmitters().get(0).getXOffsetValue().setLow(trailVecA.x);
        fireA.getEmitters().get(0).getXOffsetValue().setLowMax(trailVecA.x);
        fireA.getEmitters().get(0).getYOffsetValue().setLow(trailVecA.y);
        fireA.getEmitters().get(0).getYOffsetValue().setLowMax(trailVecA.y);

        // draw with delta both advances the particles and renders them, so skipping it for a frame
        // also pauses the effect.
        fireA.draw(batch, delta);
    }

    /**
     * Same as updateFireA for player 2 and fireB, except that the position wrap is applied whether
     * or not the world has borders.
     */
    private void updateFireB (float delta) {
        float[] fireVertices = match.getPlayer2().getShape().getVertices();

        if (fireVertices[4] < 0) {
            fireVertices[4] += ScaleTable.scaledSizes[match.worldSizeIndex] * 2;
        }
        if (fireVertices[4] > ScaleTable.scaledSizes[match.worldSizeIndex] * 2) {
            fireVertices[4] -= ScaleTable.scaledSizes[match.worldSizeIndex] * 2;
        }
        if (fireVertices[5] < 0) {
            fireVertices[5] += screenHeight;
        }
        if (fireVertices[5] > screenHeight) {
            fireVertices[5] -= screenHeight;
        }
        fireB.setPosition(fireVertices[4], fireVertices[5]);
        gunVecB.setAngleDeg(0);
        gunVecB.set(0, 125);
        gunVecB.setAngleDeg(match.getPlayer2().getAngle());
        gunVecB.add(match.getPlayer2().getVelocity().x * -1, match.getPlayer2().getVelocity().y * -1);
        float dist = (float) Math.sqrt(gunVecB.x*gunVecB.x + gunVecB.y*gunVecB.y);
        float bearing = (float) Math.toDegrees(Math.atan2(0 - gunVecB.y, 0 - gunVecB.x));

        fireB.getEmitters().get(0).getVelocity().setHighMin(dist - 75);
        fireB.getEmitters().get(0).getVelocity().setHighMax(dist + 75);

        fireB.getEmitters().get(0).getAngle().setHighMin(bearing);
        fireB.getEmitters().get(0).getAngle().setHighMax(bearing);
        fireB.getEmitters().get(0).getAngle().setLowMin(bearing);
        fireB.getEmitters().get(0).getAngle().setLowMax(bearing);

        trailVecB.setAngleDeg(match.getPlayer2().getAngle() + 90);

        fireB.getEmitters().get(0).getXOffsetValue().setLow(trailVecB.x);
        fireB.getEmitters().get(0).getXOffsetValue().setLowMax(trailVecB.x);
        fireB.getEmitters().get(0).getYOffsetValue().setLow(trailVecB.y);
        fireB.getEmitters().get(0).getYOffsetValue().setLowMax(trailVecB.y);

        fireB.draw(batch, delta);
    }

    /**
     * The x and y arguments are not used for placement; the position is drawn at random across the
     * full camera width and screenHeight. nextInt(10) + 1 yields 1 to 10, so exactly one of the
     * ten effect files is loaded.
     */
    private void spawnFirework(float x, float y) {

        int selection = rng.nextInt(10) + 1;
        ParticleEffect firework = new ParticleEffect();

            if (selection == 1) firework.load(Gdx.files.internal("effects/firework1.p"), Gdx.files.internal("data"));
            else if (selection == 2) firework.load(Gdx.files.internal("effects/firework2.p"), Gdx.files.internal("data"));
            else if (selection == 3) firework.load(Gdx.files.internal("effects/firework3.p"), Gdx.files.internal("data"));
            else if (selection == 4) firework.load(Gdx.files.internal("effects/firework4.p"), Gdx.files.internal("data"));
            else if (selection == 5) firework.load(Gdx.files.internal("effects/firework5.p"), Gdx.files.internal("data"));
            else if (selection == 6) firework.load(Gdx.files.internal("effects/firework6.p"), Gdx.files.internal("data"));
            else if (selection == 7) firework.load(Gdx.files.internal("effects/firework7.p"), Gdx.files.internal("data"));
            else if (selection == 8) firework.load(Gdx.files.internal("effects/firework8.p"), Gdx.files.internal("data"));
            else if (selection == 9) firework.load(Gdx.files.internal("effects/firework9.p"), Gdx.files.internal("data"));
            else if (selection == 10) firework.load(Gdx.files.internal("effects/firework10.p"), Gdx.files.internal("data"));

        // nextInt needs a positive bound, so the width and the int-cast screenHeight must both be
        // at least 1.
        float fireworkX = rng.nextInt(ScaleTable.scaledSizes[match.worldSizeIndex] * 2);
        float fireworkY = rng.nextInt((int)screenHeight);
        // Every emitter is moved to the same point, so the whole firework bursts in one place.
        for (int j = 0; j < firework.getEmitters().size; j++) firework.getEmitters().get(j).setPosition(fireworkX, fireworkY);

        firework.start();
        fireworks.add(firework);
    }

    /**
     * Entries are removed in update when isComplete() reports true.
     */
    private void updateFireworks(float delta) {
        // Must run inside batch.begin and batch.end. Each draw advances its effect by delta, which
        // is what eventually makes isComplete true.
        for(int i = 0; i< fireworks.size(); i++) {
            fireworks.get(i).draw(batch, delta);
        }
    }

    /**
     * hpA trails health to show recent damage. When health drops below hpA, a one-second task
     * sets rectRunningA, and only then does hpA shrink at 40 units per second. For example, hpA
     * 100 hit down to 96 waits 1 s, then takes 0.1 s to close the 4-unit gap.
     */
    private void updateHitTaskA(float delta) {

        // Starts the delay on the first hit: with no pending task and no shrink in progress, a
        // health below hpA schedules taskA for one second and records that health.
        if (timerA.isEmpty() && !rectRunningA ) {
            if (hpA > match.getPlayer1().health) {
                timerA.scheduleTask(taskA, 1);
                System.out.println("recttask scheduled" + match.getPlayer1().health + " rocket hp - rectlength" + hpA);
                this.lastHpA = match.getPlayer1().health;
            }
        } else {
            // A further hit before the task fires (health now below lastHpA) schedules the task
            // again and records the new value, so the shrink waits a full second after the latest
            // hit. A health of 0 or less does not reschedule.
            if (hpA > match.getPlayer1().health && !rectRunningA && match.getPlayer1().health < lastHpA && match.getPlayer1().health > 0) {
                timerA.clear();
                timerA.scheduleTask(taskA, 1);
                System.out.println("rescheduled");
                this.lastHpA = match.getPlayer1().health;
            }
        }

        // While shrinking, hpA falls 40 units per second, about 0.67 per frame at 60 frames per
        // second. If health fell below the value recorded at scheduling, the flag is cleared. The
        // next call then finds the timer empty and schedules a fresh one-second wait for the newer
        // hit.
        if (rectRunningA && hpA > match.getPlayer1().health) {
            if (lastHpA > match.getPlayer1().health) rectRunningA = false;
            hpA -= delta * 40;
        } else {
            // Overshoot is clamped by snapping up to health. For example, hpA 96 - 0.64 becomes
            // 96 on the next call, so hpA is not below health after this method.
            if (hpA < match.getPlayer1().health) {
                hpA = match.getPlayer1().health;
                rectRunningA = false;
            }
        }
    }

    /**
     * Same as updateHitTaskA, using player 2, hpB, lastHpB, timerB and taskB, with the same
     * one-second wait and 40-per-second shrink.
     */
    private void updateHitTaskB(float delta) {

        if (timerB.isEmpty() && !rectRunningB ) {
            if (hpB > match.getPlayer2().health) {
                timerB.scheduleTask(taskB, 1);
                System.out.println("recttask scheduled" + match.getPlayer2().health + " rocket hp - rectlength" + hpB);
                this.lastHpB = match.getPlayer2().health;
            }
        } else {
            if (hpB > match.getPlayer2().health && !rectRunningB && match.getPlayer2().health < lastHpB && match.getPlayer2().health > 0) {
                timerB.clear();
                timerB.scheduleTask(taskB, 1);
                System.out.println("rescheduled");
                this.lastHpB = match.getPlayer2().health;
            }
        }

        if (rectRunningB && hpB > match.getPlayer2().health) {
            if (lastHpB > match.getPlayer2().health) rectRunningB = false;
            hpB -= delta * 40;
        } else {
            if (hpB < match.getPlayer2().health) {
                hpB = match.getPlayer2().health;
                rectRunningB = false;
            }
        }
    }

    /**
     * Draws a 3-wide, 40-tall bar 53 units across (both scaled): first a half-transparent
     * full-height back, then an opaque front whose height is remainingShots / maxAmmo of it,
     * resting on the same bottom at topY - 10. At scale 1 with 3 of 5 shots, for example, the
     * front is 24 tall and its top sits at topY - 34.
     */
    private void drawAmmoA() {
        shapes.setColor(1, 1, 1, 0.5f);
        shapes.rect(13 * ScaleTable.scales[match.worldSizeIndex] + (40 * ScaleTable.scales[match.worldSizeIndex]), topY - 10 - (40 * ScaleTable.scales[match.worldSizeIndex]), 3 * ScaleTable.scales[match.worldSizeIndex], 40 * ScaleTable.scales[match.worldSizeIndex]);
        shapes.setColor(1, 1, 1, 1);
        shapes.rect(13 * ScaleTable.scales[match.worldSizeIndex] + (40 * ScaleTable.scales[match.worldSizeIndex]),topY - 10 - (float) (match.remainingShots * 40) / match.maxAmmo * ScaleTable.scales[match.worldSizeIndex], 3 * ScaleTable.scales[match.worldSizeIndex], 40 * ScaleTable.scales[match.worldSizeIndex] * match.remainingShots / match.maxAmmo);
    }

    /**
     * Player 1's bar: a dark grey 40 by 10 frame at (93, 14), a lighter 38 by 8 inner track at
     * (94, 15), then the trailing hpA fill and the current-health fill on top, all multiplied by
     * the world scale.
     */
    private void drawHealthBarsA() {
        shapes.setColor(50.0F / 255.0F, 50.0F / 255.0F, 50.0F / 255.0F, 1.0F);
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 93.0F, ScaleTable.scales[match.worldSizeIndex] * 14.0F, ScaleTable.scales[match.worldSizeIndex] * 40.0F, ScaleTable.scales[match.worldSizeIndex] * 10.0F);
        shapes.setColor(100.0F / 255.0F, 100.0F / 255.0F, 100.0F / 255.0F, 1.0F);
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 94.0F, ScaleTable.scales[match.worldSizeIndex] * 15.0F, ScaleTable.scales[match.worldSizeIndex] * 38.0F, ScaleTable.scales[match.worldSizeIndex] * 8.0F);
        // This local holds the health that the darker fill shows, floored at 0.
        float speed = match.getPlayer1().health;
        // A negative health is shown as 0, so the width never goes negative. hpA is clamped in
        // the field itself.
        if (match.getPlayer1().health < 0.0F) {
            speed = 0.0F;
        }

        if (hpA < 0) hpA = 0;

        shapes.setColor(255.0F / 255.0F, 100.0F / 255.0F, 100.0F / 255.0F, 1.0F);
        // Both widths are fractions of maxHealth times 38, so maxHealth must not be 0. For
        // example, with maxHealth 100, hpA 80 and health 60, the widths are 30.4 and 22.8
        // units. hpA comes before health, and since hpA is not below health its width is the
        // longer one.
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 94.0F, ScaleTable.scales[match.worldSizeIndex] * 15.0F, hpA / match.getPlayer1().maxHealth * 38.0F * ScaleTable.scales[match.worldSizeIndex], ScaleTable.scales[match.worldSizeIndex] * 8.0F);
        shapes.setColor(150.0F / 255.0F, 0.0F / 255.0F, 0.0F / 255.0F, 1.0F);
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 94.0F, ScaleTable.scales[match.worldSizeIndex] * 15.0F, speed / match.getPlayer1().maxHealth * 38.0F * ScaleTable.scales[match.worldSizeIndex], ScaleTable.scales[match.worldSizeIndex] * 8.0F);
    }

    /**
     * Player 2's bar, the same layout moved to x 226 and 227, using hpB and player 2's health.
     */
    private void drawHealthBarsB() {
        shapes.setColor(50.0F / 255.0F, 50.0F / 255.0F, 50.0F / 255.0F, 1.0F);
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 226.0F, ScaleTable.scales[match.worldSizeIndex] * 14.0F, ScaleTable.scales[match.worldSizeIndex] * 40.0F, ScaleTable.scales[match.worldSizeIndex] * 10.0F);
        shapes.setColor(100.0F / 255.0F, 100.0F / 255.0F, 100.0F / 255.0F, 1.0F);
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 227.0F, ScaleTable.scales[match.worldSizeIndex] * 15.0F, ScaleTable.scales[match.worldSizeIndex] * 38.0F, ScaleTable.scales[match.worldSizeIndex] * 8.0F);
        float speed = match.getPlayer2().health;
        if (match.getPlayer2().health < 0.0F) {
            speed = 0.0F;
        }

        if (hpB < 0) hpB = 0;

        shapes.setColor(255.0F / 255.0F, 100.0F / 255.0F, 100.0F / 255.0F, 1.0F);
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 227.0F, ScaleTable.scales[match.worldSizeIndex] * 15.0F, hpB / match.getPlayer2().maxHealth * 38.0F * ScaleTable.scales[match.worldSizeIndex], ScaleTable.scales[match.worldSizeIndex] * 8.0F);
        shapes.setColor(150.0F / 255.0F, 0.0F / 255.0F, 0.0F / 255.0F, 1.0F);
        shapes.rect(ScaleTable.scales[match.worldSizeIndex] * 227.0F, ScaleTable.scales[match.worldSizeIndex] * 15.0F, speed / match.getPlayer2().maxHealth * 38.0F * ScaleTable.scales[match.worldSizeIndex], ScaleTable.scales[match.worldSizeIndex] * 8.0F);
    }

    /**
     * Each star is a one-scale-unit square at its stored coordinates times the world scale, with 0
     * to 255 colour components divided down to 0 to 1.
     */
    private void drawStars() {
        for (int i = 0; i < this.xsA.length; i++) {
            shapes.setColor(this.redsA[i] / 255.0F, this.greensA[i] / 255.0F, this.bluesA[i] / 255.0F, 1.0F);
            shapes.rect(this.xsA[i] * ScaleTable.scales[match.worldSizeIndex], this.ysA[i] * ScaleTable.scales[match.worldSizeIndex], ScaleTable.scales[match.worldSizeIndex], ScaleTable.scales[match.worldSizeIndex]);
        }
    }

    /**
     * Stopping continuous emission lets player 1's flame die out after its live particles. Fifteen
     * sparks are scattered over the ship's bounding rectangle, whose int-cast width and height
     * must be at least 1 for nextInt.
     */
    private void resetFireA() {
        fireA.getEmitters().get(0).setContinuous(false);
        for (int i = 0; i < 15; i++) {
            addSpark(match.getPlayer1().getShape().getBoundingRectangle().x + rng.nextInt((int) match.getPlayer1().getShape().getBoundingRectangle().width), match.getPlayer1().getShape().getBoundingRectangle().y + rng.nextInt((int) match.getPlayer1().getShape().getBoundingRectangle().height));
        }
    }

    /**
     * Same as resetFireA for player 2 and fireB.
     */
    private void resetFireB() {
        fireB.getEmitters().get(0).setContinuous(false);
        for (int i = 0; i < 15; i++) {
            addSpark(match.getPlayer2().getShape().getBoundingRectangle().x + rng.nextInt((int) match.getPlayer2().getShape().getBoundingRectangle().width), match.getPlayer2().getShape().getBoundingRectangle().y + rng.nextInt((int) match.getPlayer2().getShape().getBoundingRectangle().height));
        }
    }

    /**
     * Computes the end text's scale and alpha from elapsed. Alpha is elapsed / 0.5 before 0.8 s,
     * so 0.25 s gives 0.5. The scale grows linearly to 0.5 at 1 s, then 0.75 + sin(pi*elapsed -
     * pi/2) / 4, halved, swings between 0.25 and 0.5 every 2 s. It starts at 0.5 at 1 s, so the
     * change is smooth.
     */
    private void updateFadeTexts() {
        float rectMove;
        float alpha = 1.0F;

        if (this.elapsed < 0.8D) {
            alpha = this.elapsed / 0.5F;
        }
        if (this.elapsed < 1.0F) {
            rectMove = this.elapsed / 1.0F;
        } else {
            rectMove = (float)(0.75D + Math.sin(this.elapsed * 3.141592653589793D - 1.5707963267948966D) / 4.0D);
        }
        rectMove *= 0.5F;
        // setScale rejects a zero scale. Since elapsed is 0 throughout the match and this runs
        // every frame, both values are nudged above zero.
        if (rectMove == 0.0F) {
            rectMove = 0.0001F;
        }
        if (alpha == 0.0F) {
            alpha = 1.0E-5F;
        }


        this.fontA.getData().setScale(ScaleTable.scales[match.worldSizeIndex] * rectMove, -ScaleTable.scales[match.worldSizeIndex] * rectMove);
        this.shadowFontA.getData().setScale(ScaleTable.scales[match.worldSizeIndex] * rectMove, ScaleTable.scales[match.worldSizeIndex] * -rectMove);
        this.fontA.setColor(1.0F, 1.0F, 1.0F, alpha);
        this.shadowFontA.setColor(1.0F, 1.0F, 1.0F, alpha);
    }

    /**
     * Number of hitPlayer1 calls so far.
     */
    int getHitCountA() {
        return this.hitCountA;
    }

    /**
     * Sizes run from 0.3 to 1.7 and speeds from 0.7 to 1.2. A spark lives until its age passes 1,
     * which takes 1 / speed seconds, about 0.83 to 1.43 s. Positions are appended as x then y to
     * keep the two-per-spark layout.
     */
    void addSpark(float x, float y) {
        this.particleAges.add(0.0F);
        this.particleSizes.add((rng.nextInt(15) + 3) / 10.0F);
        this.particleSpeeds.add((rng.nextInt(6) + 7) / 10.0F);
        this.particlePositions.add(x);
        this.particlePositions.add(y);
    }

    /**
     * Applies player 2's loadout: fireLvl goes to the flame index, gunType to the smoke index,
     * tierB to the table rows, and bodyType 4 or 6 moves the gun. fireB is created at once but
     * loaded on the application thread from fireType 0 to 6. It must be called before the first
     * update, which uses fireB.
     */
    public void setOpponentState(final int fireType, int fireLvl, int bodyType, int gunType, final int tierB) {
        shipTypeB = bodyType;
        flameIndexB = Balance.remapType(fireLvl,tierB * 7);
        smokeIndexB = Balance.adjustType(gunType,tierB * 7);
        flameBaseB = Balance.stepTable[tierB];

        if (bodyType == 4 || bodyType == 6) {
            gunTipB.set(5.0F + 20.0F * Balance.sizeFactor, -1.0F);
            gunOffsetB.set(-4.0F + 20.0F * Balance.sizeFactor, 0.0F);
        }

        fireB = new ParticleEffect();
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                if (fireType == 0) fireB.load(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                else if (fireType == 1) fireB.load(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                else if (fireType == 2) fireB.load(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                else if (fireType == 3) fireB.load(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                else if (fireType == 4) fireB.load(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                else if (fireType == 5) fireB.load(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                else if (fireType == 6) fireB.load(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));

                fireB.start();
            }
        });

    }

    /**
     * Must be set before the first update; the handler supplies the ability button, its charge and
     * the back button.
     */
    void setInputHandler(AbilityInputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    /**
     * Number of hitPlayer2 calls so far.
     */
    int getHitCountB() {
        return this.hitCountB;
    }

    /**
     * Advances match state with delta and gameTime, then posts the drawing for this frame. The
     * posted runnable captures both values, so it draws with the times of the call that posted it.
     */
    public void update(float delta, float gameTime) {

        // lastGameTime serves here only as a first-call check. The ability
        // button is placed halfway down to the top of the charge bar.
        if (lastGameTime == 0) inputHandler.getAbilityButton().setPosition(5,(topY - 10 - 40 * ScaleTable.scales[match.worldSizeIndex]) / 2);

        // After this line lastGameTime is nonzero unless gameTime is 0, so the button is placed
        // only on the first call.
        lastGameTime = gameTime;

        // Only sets the countdown text and font settings; the countdown is drawn later in the
        // posted runnable.
        updateCountdown(gameTime);

        // Player 2 is checked first, so if both healths reach 0 in the same update the result is
        // STATE_WON. The later branches only handle a ship whose health reaches 0 after the match
        // has already ended, and they lock it once.
        if (state == STATE_RUNNING && match.getPlayer2().health <= 0) {
            state = STATE_WON;
            resetFireB();
            showFireworks = true;
            match.getPlayer2().isLocked = true;
        } else if (state == STATE_RUNNING && match.getPlayer1().health <= 0) {
            state = STATE_LOST;
            resetFireA();
            match.getPlayer1().isLocked = true;
        }
        else if  (match.getPlayer2().health <= 0  && !match.getPlayer2().isLocked) {
            resetFireB();
            match.getPlayer2().isLocked = true;
        } else if  (match.getPlayer1().health <= 0  && !match.getPlayer1().isLocked) {
            resetFireA();
            match.getPlayer1().isLocked = true;
        }

        // Repeated on every update, so a flame stays non-continuous even if something else turned
        // emission back on.
        if (match.getPlayer1().health <= 0) {
            fireA.getEmitters().get(0).setContinuous(false);
        }
        if (match.getPlayer2().health <= 0) {
            fireB.getEmitters().get(0).setContinuous(false);
        }

        // After the match ends, each update has a 1 in 30 chance to add a firework while
        // showFireworks is set, which happens on a win; only then are fireworks drawn.
        if (state != STATE_RUNNING) {
            if (rng.nextInt(30) == 0 && showFireworks)
                spawnFirework(rng.nextInt(ScaleTable.scaledSizes[match.worldSizeIndex] * 2), rng.nextInt((int)screenHeight));
            // elapsed starts counting only once the match has ended, so the end text's growth and
            // fade begin at zero.
            this.elapsed += delta;
        }

        // Complete fireworks are disposed as they are removed. The i-- makes the loop revisit the
        // index that the next entry moved into.
        for (int i=0; i < fireworks.size(); i++) {
            if (fireworks.get(i).isComplete()) {
                fireworks.remove(i).dispose();
                i--;
            }
        }

        // particle positions hold two coordinates per particle
        for (int i = 0; i < this.particleAges.size(); i++) {
            // Age grows by speed times delta. A spark with speed 0.8 at 60 frames per second gains
            // about 0.0133 per frame.
            this.particleAges.set(i, this.particleAges.get(i) + this.particleSpeeds.get(i) * delta);
            if (this.particleAges.get(i) > 1.0F) {
                this.particleAges.remove(i);
                this.particleSizes.remove(i);
                this.particleSpeeds.remove(i);
                // The y entry at 2i + 1 is removed before the x entry at 2i; removing x first
                // would shift y down into 2i and the second removal would take the next spark's x.
                this.particlePositions.remove(i * 2 + 1);
                this.particlePositions.remove(i * 2);
                i--;
            }
        }

        // All GL work runs here on the application thread, in passes: stars and missiles, then the
        // batch with flames, ships and text, then the health bars, then the blended bars, then the
        // ability button. Each begin is closed before the next renderer starts.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                // Only colour is cleared.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                shapes.begin(ShapeRenderer.ShapeType.Filled);

                // Missiles are drawn as white 2 by 2 squares at their positions, in the same pass
                // as the stars.
                drawStars();

                shapes.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                ArrayList<Orbiter>  missiles = match.getMissiles();
                for (int i = 0; i < missiles.size(); i++) {
                    Orbiter missile = missiles.get(i);
                    shapes.rect(missile.getPosition().x, missile.getPosition().y, 2.0F, 2.0F);
                }
                // The shape pass must end before batch.begin, since the two renderers cannot be
                // active at once.
                shapes.end();

                batch.begin();

                // Flames are drawn first in the batch, so the ships and everything after them
                // cover them.
                updateFireA(delta);
                updateFireB(delta);

                // shipOffsetA is reset to length 5 before rotating, because the add below changes
                // it every frame. At angle 0 it becomes (-5, 0) plus the 10-long cross offset at
                // -90 degrees, giving (-5, -10) from the ship position. bodyOffsetA has length 0,
                // so the smoke sprite sits at the ship position.
                bodyOffsetA.setAngleDeg(match.getPlayer1().getAngle() + 180);
                shipOffsetA.set(5,0);
                shipOffsetA.setAngleDeg(match.getPlayer1().getAngle() + 180);
                smokeOffsetA.setAngleDeg(match.getPlayer1().getAngle() - 90);
                shipOffsetA.add(smokeOffsetA);
                gunOffsetA.setAngleDeg(match.getPlayer1().getAngle() + 180);
                gunTipA.setAngleDeg(match.getPlayer1().getAngle() + 180);
                barOffsetA.setAngleDeg(match.getPlayer1().getAngle() - 90);
                barShiftA.setAngleDeg(match.getPlayer1().getAngle() - 90);

                bodyOffsetB.setAngleDeg(match.getPlayer2().getAngle() + 180);
                shipOffsetB.set(5,0);
                shipOffsetB.setAngleDeg(match.getPlayer2().getAngle() + 180);
                smokeOffsetB.setAngleDeg(match.getPlayer2().getAngle() - 90);
                shipOffsetB.add(smokeOffsetB);
                gunOffsetB.setAngleDeg(match.getPlayer2().getAngle() + 180);
                gunTipB.setAngleDeg(match.getPlayer2().getAngle() + 180);
                barOffsetB.setAngleDeg(match.getPlayer2().getAngle() - 90);
                barShiftB.setAngleDeg(match.getPlayer2().getAngle() - 90);

                // The frame comes from the spark's age, 0 to 1. Each spark is a square 30 times
                // its size, centred on its position, so a size of 1 draws 30 by 30 starting 15
                // left and 15 up.
                for (int i = 0; i < particleAges.size(); i++) {
                    batch.draw(Assets.sparkAnimation.getKeyFrame(particleAges.get(i)), (particlePositions.get(i * 2) - 15.0F * particleSizes.get(i)), (particlePositions.get(i * 2 + 1) - 15.0F * particleSizes.get(i)), 30.0F * particleSizes.get(i), 30.0F * particleSizes.get(i));
                }

                // typeFactor is passed as the y origin of rotation for every part, so it sets the
                // pivot that the ship's parts turn around.
                float typeFactorA = Balance.typeFactor(shipTypeA);
                float typeFactorB = Balance.typeFactor(shipTypeB);
                float scaleFactorA = 1.0F;
                float scaleFactorB = 0.75F;

                // A ship is drawn only while its health is above 0; once it dies, only its sparks
                // and dying flame remain.
                if (match.getPlayer1().health > 0) {
                    if (shipTypeA == 4 || shipTypeA == 6) {
                        flameOffsetA = 10;
                        scaleFactorA = 0.75F;
                    }
                    else {
                        flameOffsetA = 0;
                        scaleFactorA = 1F;
                    }
                    batch.draw(Assets.smokeRegions[smokeIndexA], match.getPlayer1().getPosition().x + bodyOffsetA.x, match.getPlayer1().getPosition().y + bodyOffsetA.y, 5.0F, typeFactorA, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                    // Player 1's animation time is shifted by Balance.animationTimeOffset, while
                    // player 2 uses plain gameTime.
                    batch.draw(Assets.shipAnimations[shipTypeA + flameBaseA].getKeyFrame(gameTime + Balance.animationTimeOffset), match.getPlayer1().getPosition().x + shipOffsetA.x, match.getPlayer1().getPosition().y + shipOffsetA.y, 5.0F, typeFactorA, 19.0F, 20.0F * scaleFactorA, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                    batch.draw(Assets.flameRegions[flameOffsetA + flameIndexA], match.getPlayer1().getPosition().x + gunOffsetA.x + barShiftA.x, match.getPlayer1().getPosition().y + gunOffsetA.y + barShiftA.y, 5.0F, typeFactorA, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);

                    // Without borders, a ship near an edge is drawn again at the matching opposite
                    // limit, so a ship crossing an edge appears on both sides. Each edge test is
                    // independent, so a ship in a corner gets two extra copies.
                    if (!match.borders) {
                        if (match.getPlayer1().isAtLeftEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexA], match.getPlayer1().getRightLimit().x + bodyOffsetA.x, match.getPlayer1().getRightLimit().y + bodyOffsetA.y, 5.0F, typeFactorA, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeA + flameBaseA].getKeyFrame(gameTime + Balance.animationTimeOffset), match.getPlayer1().getRightLimit().x + shipOffsetA.x, match.getPlayer1().getRightLimit().y + shipOffsetA.y, 5.0F, typeFactorA, 19.0F, 20.0F * scaleFactorA, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetA + flameIndexA], match.getPlayer1().getRightLimit().x + gunOffsetA.x + barShiftA.x, match.getPlayer1().getRightLimit().y + gunOffsetA.y + barShiftA.y, 5.0F, typeFactorA, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                        }
                        if (match.getPlayer1().isAtRightEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexA], match.getPlayer1().getLeftLimit().x + bodyOffsetA.x, match.getPlayer1().getLeftLimit().y + bodyOffsetA.y, 5.0F, typeFactorA, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeA + flameBaseA].getKeyFrame(gameTime + Balance.animationTimeOffset), match.getPlayer1().getLeftLimit().x + shipOffsetA.x, match.getPlayer1().getLeftLimit().y + shipOffsetA.y, 5.0F, typeFactorA, 19.0F, 20.0F * scaleFactorA, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetA + flameIndexA], match.getPlayer1().getLeftLimit().x + gunOffsetA.x + barShiftA.x, match.getPlayer1().getLeftLimit().y + gunOffsetA.y + barShiftA.y, 5.0F, typeFactorA, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                        }
                        if (match.getPlayer1().isAtBottomEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexA], match.getPlayer1().getTopLimit().x + bodyOffsetA.x, match.getPlayer1().getTopLimit().y + bodyOffsetA.y, 5.0F, typeFactorA, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeA + flameBaseA].getKeyFrame(gameTime + Balance.animationTimeOffset), match.getPlayer1().getTopLimit().x + shipOffsetA.x, match.getPlayer1().getTopLimit().y + shipOffsetA.y, 5.0F, typeFactorA, 19.0F, 20.0F * scaleFactorA, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetA + flameIndexA], match.getPlayer1().getTopLimit().x + gunOffsetA.x + barShiftA.x, match.getPlayer1().getTopLimit().y + gunOffsetA.y + barShiftA.y, 5.0F, typeFactorA, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                        }
                        if (match.getPlayer1().isAtTopEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexA], match.getPlayer1().getBottomLimit().x + bodyOffsetA.x, match.getPlayer1().getBottomLimit().y + bodyOffsetA.y, 5.0F, typeFactorA, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeA + flameBaseA].getKeyFrame(gameTime + Balance.animationTimeOffset), match.getPlayer1().getBottomLimit().x + shipOffsetA.x, match.getPlayer1().getBottomLimit().y + shipOffsetA.y, 5.0F, typeFactorA, 19.0F, 20.0F * scaleFactorA, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetA + flameIndexA], match.getPlayer1().getBottomLimit().x + gunOffsetA.x + barShiftA.x, match.getPlayer1().getBottomLimit().y + gunOffsetA.y + barShiftA.y, 5.0F, typeFactorA, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer1().getAngle() + 90.0F);
                        }
                    }
                }
                // Player 2's parts, drawn the same way with the B offsets, indexes and scale.
                if (match.getPlayer2().health > 0.0F) {
                    if (shipTypeB == 4 || shipTypeB == 6) {
                        flameOffsetB = 10;
                        scaleFactorB = 0.75F;
                    }
                    else {
                        flameOffsetB = 0;
                        scaleFactorB = 1F;
                    }
                    batch.draw(Assets.smokeRegions[smokeIndexB], match.getPlayer2().getPosition().x + bodyOffsetB.x, match.getPlayer2().getPosition().y + bodyOffsetB.y, 5.0F, typeFactorB, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                    batch.draw(Assets.shipAnimations[shipTypeB + flameBaseB].getKeyFrame(gameTime), match.getPlayer2().getPosition().x + shipOffsetB.x, match.getPlayer2().getPosition().y + shipOffsetB.y, 5.0F, typeFactorB, 19.0F, 20.0F * scaleFactorB, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                    batch.draw(Assets.flameRegions[flameOffsetB + flameIndexB], match.getPlayer2().getPosition().x + gunOffsetB.x + barShiftB.x, match.getPlayer2().getPosition().y + gunOffsetB.y + barShiftB.y, 5.0F, typeFactorB, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);

                    if (!match.borders) {
                        if (match.getPlayer2().isAtLeftEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexB], match.getPlayer2().getRightLimit().x + bodyOffsetB.x, match.getPlayer2().getRightLimit().y + bodyOffsetB.y, 5.0F, typeFactorB, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeB + flameBaseB].getKeyFrame(gameTime), match.getPlayer2().getRightLimit().x + shipOffsetB.x, match.getPlayer2().getRightLimit().y + shipOffsetB.y, 5.0F, typeFactorB, 19.0F, 20.0F * scaleFactorB, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetB + flameIndexB], match.getPlayer2().getRightLimit().x + gunOffsetB.x + barShiftB.x, match.getPlayer2().getRightLimit().y + gunOffsetB.y + barShiftB.y, 5.0F, typeFactorB, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                        }
                        if (match.getPlayer2().isAtRightEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexB], match.getPlayer2().getLeftLimit().x + bodyOffsetB.x, match.getPlayer2().getLeftLimit().y + bodyOffsetB.y, 5.0F, typeFactorB, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeB + flameBaseB].getKeyFrame(gameTime), match.getPlayer2().getLeftLimit().x + shipOffsetB.x, match.getPlayer2().getLeftLimit().y + shipOffsetB.y, 5.0F, typeFactorB, 19.0F, 20.0F * scaleFactorB, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetB + flameIndexB], match.getPlayer2().getLeftLimit().x + gunOffsetB.x + barShiftB.x, match.getPlayer2().getLeftLimit().y + gunOffsetB.y + barShiftB.y, 5.0F, typeFactorB, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                        }
                        if (match.getPlayer2().isAtBottomEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexB], match.getPlayer2().getTopLimit().x + bodyOffsetB.x, match.getPlayer2().getTopLimit().y + bodyOffsetB.y, 5.0F, typeFactorB, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeB + flameBaseB].getKeyFrame(gameTime), match.getPlayer2().getTopLimit().x + shipOffsetB.x, match.getPlayer2().getTopLimit().y + shipOffsetB.y, 5.0F, typeFactorB, 19.0F, 20.0F * scaleFactorB, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetB + flameIndexB], match.getPlayer2().getTopLimit().x + gunOffsetB.x + barShiftB.x, match.getPlayer2().getTopLimit().y + gunOffsetB.y + barShiftB.y, 5.0F, typeFactorB, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                        }
                        if (match.getPlayer2().isAtTopEdge()) {
                            batch.draw(Assets.smokeRegions[smokeIndexB], match.getPlayer2().getBottomLimit().x + bodyOffsetB.x, match.getPlayer2().getBottomLimit().y + bodyOffsetB.y, 5.0F, typeFactorB, 9.0F, 5.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.shipAnimations[shipTypeB + flameBaseB].getKeyFrame(gameTime), match.getPlayer2().getBottomLimit().x + shipOffsetB.x, match.getPlayer2().getBottomLimit().y + shipOffsetB.y, 5.0F, typeFactorB, 19.0F, 20.0F * scaleFactorB, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                            batch.draw(Assets.flameRegions[flameOffsetB + flameIndexB], match.getPlayer2().getBottomLimit().x + gunOffsetB.x + barShiftB.x, match.getPlayer2().getBottomLimit().y + gunOffsetB.y + barShiftB.y, 5.0F, typeFactorB, 17.0F, 10.0F, 1.0F, 1.0F, match.getPlayer2().getAngle() + 90.0F);
                        }
                    }
                }

                // Each asteroid region is asteroidRegions[size + 30]. Size 3 is drawn 81.6 wide
                // and shifted left by 10.8, size 5 is drawn 66.4 tall and shifted up by 9.9, and
                // every other size is a square twice its radius.
                for (int i = 0; i < planets.size(); i++) {
                    if (planets.get(i).getSize() + 10 == 13) batch.draw(Assets.asteroidRegions[planets.get(i).getSize() + 30], planets.get(i).getCenter().x - 10.8f, planets.get(i).getCenter().y, 81.6f,  planets.get(i).getRadius() * 2);
                    else if (planets.get(i).getSize() + 10 == 15) batch.draw(Assets.asteroidRegions[planets.get(i).getSize() + 30], planets.get(i).getCenter().x, planets.get(i).getCenter().y - 9.9f, planets.get(i).getRadius() * 2, 66.4f);
                    else batch.draw(Assets.asteroidRegions[planets.get(i).getSize() + 30], planets.get(i).getCenter().x, planets.get(i).getCenter().y, planets.get(i).getRadius() * 2, planets.get(i).getRadius() * 2);
                }
                // The back button is drawn only after the match has ended.
                if (state != STATE_RUNNING)
                    inputHandler.backButton.draw(batch);

                // Each label ends 5 units left of its bar's frame and is centred on the frame's
                // height. For example, the "You:" label's x is 93 times the scale minus its
                // measured width minus 5.
                labelA = "You:";
                labelB = "Opponent:";
                GlyphLayout layout = new GlyphLayout();
                layout.setText(fontB, labelA);
                fontB.draw(batch, labelA, 93.0F * ScaleTable.scales[match.worldSizeIndex] - layout.width - 5.0F, 14.0F * ScaleTable.scales[match.worldSizeIndex] + 5.0F * ScaleTable.scales[match.worldSizeIndex] + layout.height / 2.0F);
                layout.setText(fontB, labelB);
                fontB.draw(batch, labelB, 226.0F * ScaleTable.scales[match.worldSizeIndex] - layout.width - 5.0F, 14.0F * ScaleTable.scales[match.worldSizeIndex] + 5.0F * ScaleTable.scales[match.worldSizeIndex] + layout.height / 2.0F);
                // Sets fontA's scale and alpha from elapsed just before the end text below is
                // drawn with it.
                updateFadeTexts();

                // The countdown is centred at half the camera width and half the screen height,
                // using the measured width and height of the current digit.
                if (gameTime < 3.0F) {
                    GlyphLayout countdownLayout = new GlyphLayout();
                    countdownLayout.setText(countdownFont, countdownText);
                    countdownFont.draw(batch, countdownText, ScaleTable.scaledSizes[match.worldSizeIndex] - countdownLayout.width / 2.0F, screenHeight / 2.0F + countdownLayout.height / 2.0F);
                }

                // The end text is centred the same way as the countdown, with fontA's scale and
                // alpha taken from updateFadeTexts on this frame.
                if (state == STATE_WON) {
                    GlyphLayout countdownLayout = new GlyphLayout();
                    countdownLayout.setText(fontA, "You Won!");
                    fontA.draw(batch, "You won!", ScaleTable.scaledSizes[match.worldSizeIndex] - countdownLayout.width / 2.0F, screenHeight / 2.0F + countdownLayout.height / 2.0F);
                } else if (state == STATE_LOST) {
                    GlyphLayout countdownLayout = new GlyphLayout();
                    countdownLayout.setText(fontA, "You Lost!");
                    fontA.draw(batch, "You Lost", ScaleTable.scaledSizes[match.worldSizeIndex] - countdownLayout.width / 2.0F, screenHeight / 2.0F + countdownLayout.height / 2.0F);
                }

                // Fireworks are drawn only after a win. Spawning also needs showFireworks, so
                // after a loss the list stays empty.
                if (showFireworks) {
                    updateFireworks(delta);
                }

                batch.end();


                // The trailing-bar updates run here in the draw pass, so hpA and hpB shrink by
                // this frame's delta just before the bars are drawn from them.
                shapes.begin(ShapeRenderer.ShapeType.Filled);
                updateHitTaskA(delta);
                updateHitTaskB(delta);
                drawHealthBarsA();
                drawHealthBarsB();
                shapes.end();

                shapes.begin(ShapeRenderer.ShapeType.Line);
                shapes.setColor(Color.PINK);
                shapes.end();

                // Blending is enabled so the 0.4 and 0.5 alpha colours below blend,
                // and disabled again before the batch pass.
                Gdx.gl.glEnable(GL20.GL_BLEND);
                shapes.begin(ShapeRenderer.ShapeType.Filled);

                // Covers the area between screenHeight and topY with a nearly opaque dark strip
                // when topY lies below the viewport height.
                if (topY > screenHeight) {
                    shapes.setColor(0.1f, 0.1f, 0.1f, 0.9f);
                    shapes.rect(-2f, screenHeight, ScaleTable.scaledSizes[match.worldSizeIndex] * 2 + 5, topY - screenHeight + 5);
                }
                // The charge bar fills upward from its bottom at topY - 10. At scale 1 with a
                // charge of 0.25, for example, it is 10 tall and its top sits at topY - 20.
                shapes.setColor(1f, 1f, 1f, .4f);
                shapes.rect(10, topY - 10 - 40 * ScaleTable.scales[match.worldSizeIndex] + 40 * ScaleTable.scales[match.worldSizeIndex] * (1f - inputHandler.getAbilityCharge()), 40 * ScaleTable.scales[match.worldSizeIndex], inputHandler.getAbilityCharge() * 40 * ScaleTable.scales[match.worldSizeIndex]);
                shapes.setColor(Color.PINK);
                drawAmmoA();
                shapes.end();

                // Blending is turned off here because the final batch pass for the button comes
                // next.
                Gdx.gl.glDisable(GL20.GL_BLEND);

                batch.begin();

                // Drawn last, so the ability button sits above every other layer.
                inputHandler.getAbilityButton().draw(batch);

                batch.end();
            }
        });

    }

    /**
     * Each hit lowers health by 4, so 25 hits empty a maxHealth of 100. health may go below
     * 0; the drawing clamps it.
     */
    void hitPlayer1() {
        // hitCountA is what getHitCountA returns, and the health drop shows in the bars on later
        // frames through updateHitTaskA.
        hitCountA++;
        match.getPlayer1().health -= 4.0F;
    }

    /**
     * Same as hitPlayer1 for player 2: it raises hitCountB and lowers player 2's health by 4.
     */
    void hitPlayer2() {
        hitCountB++;
        match.getPlayer2().health -= 4.0F;
    }
}
