package app.battle.render;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.ScaleTable;
import app.rocket.Asteroid;
import app.rocket.Orbiter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.engine.graphics.Palette;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.g2d.g_2;
import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.utils.t;

import java.util.ArrayList;
import java.util.Random;

public class ClientRenderer {
    private o shapeRenderer;
    private i spriteBatch;
    private ArrayList<Float> particleX = new ArrayList<>();
    private ArrayList<Float> particleScale = new ArrayList<>();
    private ArrayList<Float> particleSpeed = new ArrayList<>();
    private ArrayList<Float> particlePositions = new ArrayList<>();
    private j leftFlameVelocity = new j(7, 0);
    private j rightFlameVelocity = new j(7, 0);
    private boolean showFireworks = false;
    private ArrayList<f_2> fireworks = new ArrayList<>();

    private static int STATE_PLAYING = 887;
    private static int STATE_LOST = 996579;
    private static int STATE_WON = 1616161616;
    int gameState = STATE_PLAYING;
    private float elapsedTime = 0f;

    private c_2 textFont = new c_2(Gdx.files.internal("data/text.fnt"));
    private c_2 shadowFont = new c_2(Gdx.files.internal("data/shadow.fnt"));
    private c_2 labelFont = new c_2(Gdx.files.internal("data/text.fnt"));

    private String countdownText = "";
    private c_2 countdownFont = new c_2(Gdx.files.internal("data/text.fnt"));
    private c_2 countdownShadowFont = new c_2(Gdx.files.internal("data/shadow.fnt"));

    TouchInputHandler inputHandler;


    float lastRenderTime = 0;

    private int leftStep = 0;
    private int rightStep = 0;
    private int rightRemap;
    private int rightLevel;
    private int rightAdjust;
    private int leftRemap;
    private int leftLevel;
    private int leftAdjust;

    private int rightFlameOffset = 0;
    private int leftFlameOffset = 0;
    private j leftFlameDirection;
    private j rightFlameDirection;
    private f_2 leftRocketFlame, rightRocketFlame;
    private float leftFlameLength, rightFlameLength;

    private float previousScreenHeight;
    public float screenHeight;


    private String opponentLabel, youLabel;


    private Random random;
    private int[] xs, ys, reds, greens, blues;
    private GameWorld battle;

    private ArrayList<Asteroid> missiles;
    private Asteroid planet1, planet2, planet3, planet4, planet5;
    private OrthographicCamera camera;

    private j leftJetOffset, leftNozzleOffset, leftSparkOffset, leftTailOffset, leftBackOffset, leftLowOffset, leftDropOffset;
    private j rightJetOffset, rightNozzleOffset, rightSparkOffset, rightTailOffset, rightBackOffset, rightLowOffset, rightDropOffset;

    ClientRenderer(float screenHeightIn, GameWorld battle_, int flameIn, int remapIn, int levelIn, int adjustIn) {
        rightRemap = remapIn;
        rightLevel = levelIn;
        rightAdjust = adjustIn;
        leftRemap = 0;
        leftLevel = 0;
        leftAdjust = 0;
        leftFlameDirection = new j(0, 0);
        rightFlameDirection = new j(0, 0);
        leftRocketFlame = new f_2();
        rightRocketFlame = new f_2();
        leftFlameLength = 0;
        rightFlameLength = 0;
        previousScreenHeight = screenHeightIn;
        screenHeight = screenHeightIn;
        opponentLabel = "";
        youLabel = "";

        System.out.println("Client renderer created");

        random = new Random();

        xs = battle_.app.getGameWorld().getStarX();
        ys = battle_.app.getGameWorld().getStarY();
        reds = battle_.app.getGameWorld().getStarRed();
        greens = battle_.app.getGameWorld().getStarGreen();
        blues = battle_.app.getGameWorld().getStarRed();

        battle = battle_;
        battle.setHud(this);

        missiles = battle.planets;
        planet1 = battle.getPlanet1();
        planet2 = battle.getPlanet2();
        planet3 = battle.getPlanet3();
        planet4 = battle.getPlanet4();
        planet5 = battle.getPlanet5();

        camera = new OrthographicCamera();
        // The camera is scaledSizes[level] * 2 wide and as tall as the screen. All positions,
        // wrapping and random placements in this class use that same area.
        camera.setToOrtho(true, ScaleTable.scaledSizes[battle_.level] * 2, screenHeightIn);
        leftTaskRunning = false;
        leftTimer = new t();

        // The starting speedScale of each player becomes both the full-bar reference and the
        // initial trail length.
        if (battle_.getPlayer1() != null)
            leftRectLength = battle_.getPlayer1().speedScale;
        leftTask = new t.a_2() {
            @Override
            public void run() {
                leftTaskRunning = true;
            }
        };

        rightTaskRunning = false;
        rightTimer = new t();

        if (battle_.getPlayer2() != null)
            rightRectLength = battle_.getPlayer2().speedScale;
        rightTask = new t.a_2() {
            @Override
            public void run() {
                rightTaskRunning = true;
            }
        };

        // spriteBatch and shapeRenderer stay null until this posted runnable runs, so any work
        // that uses them must be queued after it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                spriteBatch = new i();
                spriteBatch.a(camera.combined);

                shapeRenderer = new o();
                shapeRenderer.a(camera.combined);
            }
        });

        leftJetOffset = new j(5 * 1, 0);
        leftNozzleOffset = new j(0, 0);
        leftSparkOffset = new j(16 * 1, 0);
        leftTailOffset = new j(25 * 1, -1 * 1);
        leftBackOffset = new j(0, -1 * 1);
        leftLowOffset = new j(0, -4 * 1);
        leftDropOffset = new j(0, -10 * 1);
        rightJetOffset = new j(5 * 1, 0);
        rightNozzleOffset = new j(0, 0);
        rightSparkOffset = new j(16 * 1, 0);
        rightTailOffset = new j(25 * 1, -1 * 1);
        rightBackOffset = new j(0, -1 * 1);
        rightLowOffset = new j(0, -4 * 1);
        rightDropOffset = new j(0, -10 * 1);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (flameIn == 0) {
                    rightRocketFlame.a(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 1) {
                    rightRocketFlame.a(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 2) {
                    rightRocketFlame.a(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 3) {
                    rightRocketFlame.a(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 4) {
                    rightRocketFlame.a(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 5) {
                    rightRocketFlame.a(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                } else if (flameIn == 6) {
                    rightRocketFlame.a(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
                }
                rightRocketFlame.d();
            }
        });


        // The label font is scaled by a quarter of the level scale, with a negative second factor
        // as for every font here. setScreenHeight reapplies the same values.
        labelFont.c().a(ScaleTable.scales[battle_.level] * 0.25f, -ScaleTable.scales[battle_.level] * 0.25f);
        labelFont.a(1f, 1f, 1f, 1f);
    }

    void onRocketHit(int ammoPosIn) {

    }

    void onRocketLaunch(int ammoPosIn) {

    }

    void spawnSparks() {
        g_2 currentEmitter;

        currentEmitter = rightRocketFlame.a().get(0);
        currentEmitter.b(false);

        // This places 15 sparks at random offsets within the c and d extents of the shape's a().
        // Random.nextInt throws if either extent casts to 0 or less.
        for (int i = 0; i < 15; i++)
        {
            addSpark(battle.getPlayer2().getShape().a().a * 1 + random.nextInt((int) battle.getPlayer2().getShape().a().c), battle.getPlayer2().getShape().a().b * 1 + random.nextInt((int) battle.getPlayer2().getShape().a().d));
        }
    }

    void setInputHandler(TouchInputHandler g_) {
        inputHandler = g_;
    }

    void rebuild() {
        camera.setToOrtho(true, ScaleTable.scaledSizes[battle.level] * 2, screenHeight);

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                spriteBatch.dispose();
                spriteBatch = new i();
                spriteBatch.a(camera.combined);

                shapeRenderer.dispose();
                shapeRenderer = new o();
                shapeRenderer.a(camera.combined);
            }
        });

    }

    /**
     * The old height is kept because the bottom bars and the control are anchored to
     * previousScreenHeight, not to the new value.
     */
    public void setScreenHeight(float screenHeight_) {
        System.out.println("setScreenheight called, client");
        previousScreenHeight = screenHeight;
        screenHeight = screenHeight_;
        labelFont.c().a(ScaleTable.scales[battle.level] * 0.25f, -ScaleTable.scales[battle.level] * 0.25f);
    }

    // Queues a spark at (x, y) with a random size and speed; progress starts at 0.
    public void addSpark(float x, float y) {
        particleX.add(0f);
        particleScale.add((random.nextInt(15) + 3) / 10f);
        particleSpeed.add((random.nextInt(6) + 7) / 10f);
        particlePositions.add(x);
        particlePositions.add(y);
    }


    /**
     * Each digit lasts one second. Within that second, raw alpha runs from 1 down to 0, the scale
     * from 1.0 down to 0.4, and the final alpha from 1.0 down to 0.7. At screenTime 1.5 the digit
     * is "2" with raw alpha 0.5, scale 0.7 and alpha 0.85. Outside the first three seconds the
     * fonts are left untouched.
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
            countdownFont.c().a(scl * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scl);
            countdownFont.a(1f, 1f, 1f, alpha);

            countdownShadowFont.c().a(scl * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scl);
            countdownShadowFont.a(1f, 1f, 1f, alpha);
        }
    }

    private void updateLeftRocketFlame(float delta) {
        // Indices 4 and 5 of the shape's array are wrapped into the camera area, which is
        // scaledSizes[level] * 2 wide and screenHeight tall. Only one width or height is added or
        // subtracted, so a value more than one span outside stays outside.
        float[] bounds = battle.getPlayer1().getShape().b();

        if (bounds[4] < 0)
            bounds[4] += ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[4] > ScaleTable.scaledSizes[battle.level] * 2)
            bounds[4] -= ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[5] < 0)
            bounds[5] += screenHeight;
        if (bounds[5] > screenHeight)
            bounds[5] -= screenHeight;

        leftRocketFlame.a(bounds[4], bounds[5]);

        leftFlameDirection.d(0);
        leftFlameDirection.c(0, 125);
        leftFlameDirection.d(battle.getPlayer1().getAngle());

        leftFlameDirection.a(battle.getPlayer1().getSteering().x * -1, battle.getPlayer1().getSteering().y * -1);
        // The flame length is the magnitude of the direction vector after steering is applied. The
        // emitter's two values are set 75 either side of it; a length of 200 gives 125 and 275.
        leftFlameLength = (float) Math.sqrt(leftFlameDirection.x * leftFlameDirection.x + leftFlameDirection.y * leftFlameDirection.y);
        // atan2 of the negated components gives the angle of the opposite direction, converted to
        // degrees, and the same value is passed to all four angle settings.
        float particleAngle = (float) Math.toDegrees(Math.atan2(0 - leftFlameDirection.y, 0 - leftFlameDirection.x));
        leftRocketFlame.a().get(0).h().h(leftFlameLength - 75);
        leftRocketFlame.a().get(0).h().g(leftFlameLength + 75);
        leftRocketFlame.a().get(0).b().h(particleAngle);
        leftRocketFlame.a().get(0).b().g(particleAngle);
        leftRocketFlame.a().get(0).b().d(particleAngle);
        leftRocketFlame.a().get(0).b().c(particleAngle);

        // The velocity vector is set from the rocket angle plus 90, and its two components feed
        // the emitter's x and y settings.
        leftFlameVelocity.d(battle.getPlayer1().getAngle() + 90);
        leftRocketFlame.a().get(0).g().f(leftFlameVelocity.x);
        leftRocketFlame.a().get(0).g().b(leftFlameVelocity.x);
        leftRocketFlame.a().get(0).f().f(leftFlameVelocity.y);
        leftRocketFlame.a().get(0).f().b(leftFlameVelocity.y);
        leftRocketFlame.a(spriteBatch, delta);
    }

    /**
     * This mirrors updateLeftRocketFlame for player 2, with the same wrapping, the same ±75 length
     * spread and the same angle setup.
     */
    private void updateRightRocketFlame(float delta) {
        float[] bounds = battle.getPlayer2().getShape().b();

        if (bounds[4] < 0)
            bounds[4] += ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[4] > ScaleTable.scaledSizes[battle.level] * 2)
            bounds[4] -= ScaleTable.scaledSizes[battle.level] * 2;
        if (bounds[5] < 0)
            bounds[5] += screenHeight;
        if (bounds[5] > screenHeight)
            bounds[5] -= screenHeight;

        rightRocketFlame.a(bounds[4], bounds[5]);

        rightFlameDirection.d(0);
        rightFlameDirection.c(0, 125);
        rightFlameDirection.d(battle.getPlayer2().getAngle());

        rightFlameDirection.a(battle.getPlayer2().getSteering().x * -1, battle.getPlayer2().getSteering().y * -1);
        rightFlameLength = (float) Math.sqrt(rightFlameDirection.x * rightFlameDirection.x + rightFlameDirection.y * rightFlameDirection.y);
        float particleAngle = (float) Math.toDegrees(Math.atan2(0 - rightFlameDirection.y, 0 - rightFlameDirection.x));
        rightRocketFlame.a().get(0).h().h(rightFlameLength - 75);
        rightRocketFlame.a().get(0).h().g(rightFlameLength + 75);
        rightRocketFlame.a().get(0).b().h(particleAngle);
        rightRocketFlame.a().get(0).b().g(particleAngle);
        rightRocketFlame.a().get(0).b().d(particleAngle);
        rightRocketFlame.a().get(0).b().c(particleAngle);

        rightFlameVelocity.d(battle.getPlayer2().getAngle() + 90);
        rightRocketFlame.a().get(0).g().f(rightFlameVelocity.x);
        rightRocketFlame.a().get(0).g().b(rightFlameVelocity.x);
        rightRocketFlame.a().get(0).f().f(rightFlameVelocity.y);
        rightRocketFlame.a().get(0).f().b(rightFlameVelocity.y);
        rightRocketFlame.a(spriteBatch, delta);
    }

    private void spawnFirework(float x, float y) {
        // randNum runs from 1 to 10 and picks one of the ten firework files.
        int randNum = random.nextInt(10) + 1;

        f_2 effect = new f_2();

        if (randNum == 1) {
            effect.a(Gdx.files.internal("effects/firework1.p"), Gdx.files.internal("data"));
        } else if (randNum == 2) {
            effect.a(Gdx.files.internal("effects/firework2.p"), Gdx.files.internal("data"));
        } else if (randNum == 3) {
            effect.a(Gdx.files.internal("effects/firework3.p"), Gdx.files.internal("data"));
        } else if (randNum == 4) {
            effect.a(Gdx.files.internal("effects/firework4.p"), Gdx.files.internal("data"));
        } else if (randNum == 5) {
            effect.a(Gdx.files.internal("effects/firework5.p"), Gdx.files.internal("data"));
        } else if (randNum == 6) {
            effect.a(Gdx.files.internal("effects/firework6.p"), Gdx.files.internal("data"));
        } else if (randNum == 7) {
            effect.a(Gdx.files.internal("effects/firework7.p"), Gdx.files.internal("data"));
        } else if (randNum == 8) {
            effect.a(Gdx.files.internal("effects/firework8.p"), Gdx.files.internal("data"));
        } else if (randNum == 9) {
            effect.a(Gdx.files.internal("effects/firework9.p"), Gdx.files.internal("data"));
        } else if (randNum == 10) {
            effect.a(Gdx.files.internal("effects/firework10.p"), Gdx.files.internal("data"));
        }

        // The x and y arguments are not used; the position is drawn at random here instead.
        // nextInt throws if screenHeight is below 1.
        float randPosX = random.nextInt(ScaleTable.scaledSizes[battle.level] * 2), randPosY = random.nextInt((int) screenHeight);

        for (int i = 0; i < effect.a().b; i++) {
            effect.a().get(i).b(randPosX, randPosY);
        }

        effect.d();
        fireworks.add(effect);
    }

    private void updateFireworks(float delta) {
        for (int i = 0; i < fireworks.size(); i++) {
            fireworks.get(i).a(spriteBatch, delta);
        }
    }

    /**
     * This is a 3 by 40 bar, times scale, at x = 53 * scale, with its bottom 10 units above
     * previousScreenHeight. The fill grows up from the bottom: with 3 of 4 charges and scale 1, it
     * is 30 tall and starts 40 units above that bottom edge.
     */
    private void drawLeftRocketFuel() {
        shapeRenderer.b(1, 1, 1, 0.5f);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 40 + ScaleTable.scales[battle.level] * 13, previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40, ScaleTable.scales[battle.level] * 3, ScaleTable.scales[battle.level] * 40);

        shapeRenderer.b(1, 1, 1, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 40 + ScaleTable.scales[battle.level] * 13, previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40 * battle.abilityCharges / (float) battle.maxAbilityCharges, ScaleTable.scales[battle.level] * 3, ScaleTable.scales[battle.level] * 40 * battle.abilityCharges / (float) battle.maxAbilityCharges);
    }

    private void scheduleLeftSparks() {
        g_2 currentEmitter;
        currentEmitter = leftRocketFlame.a().get(0);
        currentEmitter.b(false);

        for (int i = 0; i < 15; i++)
        {
            addSpark(battle.getPlayer1().getShape().a().a * 1 + random.nextInt((int) battle.getPlayer1().getShape().a().c), battle.getPlayer1().getShape().a().b * 1 + random.nextInt((int) battle.getPlayer1().getShape().a().d));
        }
    }

    private t leftTimer;
    private boolean leftTaskRunning;
    private float leftRectLength;
    private float lastLeftTargetHp;
    private t.a_2 leftTask;

    /**
     * leftRectLength is the trailing bar and maxSpeed is the value it chases. After the target
     * drops, the trail waits one second for leftTask, then drains at 40 units per second; a gap of
     * 20 takes 0.5 s.
     */
    private void updateLeftRectTask(float delta) {
        if (leftTimer.b() && !leftTaskRunning && leftRectLength > battle.getPlayer1().maxSpeed) {
            leftTimer.a(leftTask, 1f);
            System.out.println("recttask scheduled" + battle.getPlayer1().maxSpeed + " rocket hp - rectlength" + leftRectLength);
            lastLeftTargetHp = battle.getPlayer1().maxSpeed;
        } else if (leftRectLength > battle.getPlayer1().maxSpeed && !leftTaskRunning && battle.getPlayer1().maxSpeed < lastLeftTargetHp && battle.getPlayer1().maxSpeed > 0) {
            leftTimer.a();
            leftTimer.a(leftTask, 1f);
            System.out.println("rescheduled");
            lastLeftTargetHp = battle.getPlayer1().maxSpeed;
        }

        if (leftTaskRunning && leftRectLength > battle.getPlayer1().maxSpeed) {
            // A fresh drop while draining clears the running flag, which sends the next frame back
            // into the reschedule branch above and pauses the drain for another second.
            if (lastLeftTargetHp > battle.getPlayer1().maxSpeed) leftTaskRunning = false;
            leftRectLength -= delta * 40;
        } else if (leftRectLength < battle.getPlayer1().maxSpeed) {
            leftRectLength = battle.getPlayer1().maxSpeed;
            leftTaskRunning = false;
        }
    }

    private t rightTimer;
    private boolean rightTaskRunning;
    private float rightRectLength;
    private float lastRightTargetHp;
    private t.a_2 rightTask;

    /**
     * This mirrors updateLeftRectTask for player 2: a one-second delay, then a drain of 40 units
     * per second, with the same snap-up when the target rises.
     */
    private void updateRightRectTask(float delta) {
        if (rightTimer.b() && !rightTaskRunning && rightRectLength > battle.getPlayer2().maxSpeed) {
            rightTimer.a(rightTask, 1f);
            System.out.println("recttask scheduled" + battle.getPlayer2().maxSpeed + " rocket hp - rectlength" + rightRectLength);
            lastRightTargetHp = battle.getPlayer2().maxSpeed;
        } else if (rightRectLength > battle.getPlayer2().maxSpeed && !rightTaskRunning && battle.getPlayer2().maxSpeed < lastRightTargetHp && battle.getPlayer2().maxSpeed > 0) {
            rightTimer.a();
            rightTimer.a(rightTask, 1f);
            System.out.println("rescheduled");
            lastRightTargetHp = battle.getPlayer2().maxSpeed;
        }

        if (rightTaskRunning && rightRectLength > battle.getPlayer2().maxSpeed) {
            if (lastRightTargetHp > battle.getPlayer2().maxSpeed) rightTaskRunning = false;
            rightRectLength -= delta * 40;
        } else if (rightRectLength < battle.getPlayer2().maxSpeed) {
            rightRectLength = battle.getPlayer2().maxSpeed;
            rightTaskRunning = false;
        }
    }

    /**
     * The frame is 40 by 10 at (93, 14) and the inner grey is 38 by 8 at (94, 15), both times
     * scale, leaving a 1-unit border. The light red trail is drawn before the darker current
     * value, so the part already lost shows beyond it.
     */
    private void drawLeftHealthBar() {
        shapeRenderer.b(50f / 255f, 50f / 255f, 50f / 255f, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 93, ScaleTable.scales[battle.level] * 14, ScaleTable.scales[battle.level] * 40, ScaleTable.scales[battle.level] * 10);

        shapeRenderer.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 94, ScaleTable.scales[battle.level] * 15, ScaleTable.scales[battle.level] * 38, ScaleTable.scales[battle.level] * 8);

        float hpWidth = battle.getPlayer1().maxSpeed;
        if (battle.getPlayer1().maxSpeed < 0) hpWidth = 0;
        if (leftRectLength < 0) leftRectLength = 0;

        shapeRenderer.b(255f / 255f, 100f / 255f, 100f / 255f, 1);
        // Widths are value / speedScale * 38 * scale, where speedScale is the full value taken in
        // the constructor. With speedScale 100, value 50 and scale 2, the bar is 38 of 76 units
        // wide. Negative values are clamped to a width of 0 first.
        shapeRenderer.a(ScaleTable.scales[battle.level] * 94, ScaleTable.scales[battle.level] * 15, leftRectLength / battle.getPlayer1().speedScale * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);

        shapeRenderer.b(150f / 255f, 0f / 255f, 0f / 255f, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 94, ScaleTable.scales[battle.level] * 15, hpWidth / battle.getPlayer1().speedScale * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);
    }

    /**
     * This matches drawLeftHealthBar at x = 226 and x = 227 times scale.
     */
    private void drawRightHealthBar() {
        shapeRenderer.b(50f / 255f, 50f / 255f, 50f / 255f, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 226, ScaleTable.scales[battle.level] * 14, ScaleTable.scales[battle.level] * 40, ScaleTable.scales[battle.level] * 10);

        shapeRenderer.b(100f / 255f, 100f / 255f, 100f / 255f, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 227, ScaleTable.scales[battle.level] * 15, ScaleTable.scales[battle.level] * 38, ScaleTable.scales[battle.level] * 8);

        float hpWidth = battle.getPlayer2().maxSpeed;
        if (battle.getPlayer2().maxSpeed < 0) hpWidth = 0;
        if (rightRectLength < 0) rightRectLength = 0;

        shapeRenderer.b(255f / 255f, 100f / 255f, 100f / 255f, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 227, ScaleTable.scales[battle.level] * 15, rightRectLength / battle.getPlayer2().speedScale * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);

        shapeRenderer.b(150f / 255f, 0f / 255f, 0f / 255f, 1);
        shapeRenderer.a(ScaleTable.scales[battle.level] * 227, ScaleTable.scales[battle.level] * 15, hpWidth / battle.getPlayer2().speedScale * 38 * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level] * 8);
    }

    private void drawTerrainBars() {
        // Each entry is a single scale-by-scale square at (xs[i] * scale, ys[i] * scale). reds,
        // greens and blues must be at least as long as xs.
        for (int i = 0; i < xs.length; i++) {

            shapeRenderer.b(reds[i] / 255f, greens[i] / 255f, blues[i] / 255f, 1);
            shapeRenderer.a(xs[i] * ScaleTable.scales[battle.level], ys[i] * ScaleTable.scales[battle.level], ScaleTable.scales[battle.level], ScaleTable.scales[battle.level]);
        }
    }

    private void updateTextScale() {
        float alpha;
        float counter = elapsedTime;
        float maxval = 0.5f;
        // The fade-in uses elapsedTime / 0.5 until 0.8 s and 1 after that.
        if (elapsedTime < 0.8) alpha = elapsedTime / 0.5f * 1;
        else alpha = 1;
        // In the first second the size ramps linearly from 0 to 1. After that, sin(t*π − π/2)/4 +
        // 0.75 swings between 1.0 and 0.5 with a period of two seconds, starting at 1.0 at t = 1,
        // so there is no jump. With maxval 0.5, the scale ends up between 0.25 and 0.5.
        if (counter < 1) {
            counter /= 1;
        } else {
            counter = (float) (Math.sin(counter * Math.PI - Math.PI / 2) / 4 + 0.75);
        }
        float scale = counter * maxval;
        // Before the game ends, elapsedTime is 0, so this guard and the next one stop an exact
        // zero scale or alpha from being handed to the fonts.
        if (scale == 0) scale = 0.0001f;
        if (alpha == 0) alpha = 0.00001f;

        textFont.c().a(scale * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scale);
        shadowFont.c().a(scale * ScaleTable.scales[battle.level], -ScaleTable.scales[battle.level] * scale);
        textFont.a(1, 1, 1, alpha);
        shadowFont.a(1, 1, 1, alpha);

    }

    public void render(final float delta, final float screenTime) {

        // lastRenderTime is still 0 only on the first call, unless screenTime is exactly 0. That
        // is when the control is placed at x = 5, halfway down to the top of the bottom bars.
        if (lastRenderTime == 0)
            inputHandler.getControl().setPosition(5, (previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40) / 2f);
        lastRenderTime = screenTime;
        updateCountdown(screenTime);

        // Only the first matching branch runs each frame. If both rockets reach zero in the same
        // frame, the player 2 check wins and the state becomes STATE_LOST. Once the state has left
        // STATE_PLAYING it is never set back here.
        if (gameState == STATE_PLAYING && battle.getPlayer2().maxSpeed <= 0) {
            gameState = STATE_LOST;
            spawnSparks();
            battle.getPlayer2().isLocked = true;
        } else if (gameState == STATE_PLAYING && battle.getPlayer1().maxSpeed <= 0) {
            gameState = STATE_WON;
            showFireworks = true;
            scheduleLeftSparks();
            battle.getPlayer1().isLocked = true;
        } else if (battle.getPlayer2().maxSpeed <= 0 && !battle.getPlayer2().isLocked) {
            spawnSparks();
            battle.getPlayer2().isLocked = true;
        } else if (battle.getPlayer1().maxSpeed <= 0 && !battle.getPlayer1().isLocked) {
            scheduleLeftSparks();
            battle.getPlayer1().isLocked = true;
        }

        if (battle.getPlayer1().maxSpeed <= 0) {
            leftRocketFlame.a().get(0).b(false);
        }
        if (battle.getPlayer2().maxSpeed <= 0) {
            rightRocketFlame.a().get(0).b(false);
        }

        // After the game ends, elapsedTime, which drives the result-text animation, starts
        // counting. While showFireworks is set, which only STATE_WON does, a firework is spawned
        // on roughly 1 frame in 30; only then are fireworks advanced and drawn.
        if (gameState != STATE_PLAYING) {
            int numberFirework = random.nextInt(30);
            if (numberFirework == 0 && showFireworks)
                spawnFirework(random.nextInt(ScaleTable.scaledSizes[battle.level] * 2), random.nextInt((int) screenHeight));
            elapsedTime += delta;
        }

        // The index steps back after each removal so that the effect shifted into slot i is also
        // checked.
        for (int i = 0; i < fireworks.size(); i++) {
            if (fireworks.get(i).b()) {
                fireworks.remove(i).dispose();
                i--;
            }
        }

        // The missile list and all five planets are re-read from battle while any of them is null.
        // Missiles are not drawn until all six references are present.
        if (planet1 == null || planet2 == null || planet3 == null || planet4 == null || planet5 == null || missiles == null) {
            missiles = battle.planets;
            planet1 = battle.getPlanet1();
            planet2 = battle.getPlanet2();
            planet3 = battle.getPlanet3();
            planet4 = battle.getPlanet4();
            planet5 = battle.getPlanet5();
        }

        // particleX holds each spark's progress from 0 to 1, and particleScale, particleSpeed and
        // particlePositions are kept in step with it by index; particlePositions stores two
        // entries per spark, x at 2i and y at 2i+1. A spark is dropped once its progress passes 1,
        // which takes 1/speed seconds; a speed of 0.7 gives about 1.43 s, and 1.2 gives about 0.83
        // s.
        for (int i = 0; i < particleX.size(); i++) {
            try {
                particleX.set(i, particleX.get(i) + particleSpeed.get(i) * delta);
                if (particleX.get(i) > 1) {
                    particleX.remove(i);
                    particleScale.remove(i);
                    particleSpeed.remove(i);
                    // The y entry at 2i+1 is removed before the x entry at 2i so that the first
                    // removal does not shift the index of the second. The i-- then revisits the
                    // slot the next spark has moved into.
                    particlePositions.remove(i * 2 + 1);
                    particlePositions.remove(i * 2);
                    i--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(16384);
                Orbiter e;
                shapeRenderer.a(o.a_2.Filled);

                drawTerrainBars();
                shapeRenderer.b(1, 1, 1, 1);
                ArrayList<Orbiter> effects_ = battle.getEffects();
                for (int i = 0; i < effects_.size(); i++) {
                    e = effects_.get(i);
                    shapeRenderer.a(e.getPosition().x, e.getPosition().y, 2, 2);
                }
                shapeRenderer.a();

                if (spriteBatch.f())
                    spriteBatch.c();
                spriteBatch.a();

                updateLeftRocketFlame(delta);
                updateRightRocketFlame(delta);

                leftNozzleOffset.d(battle.getPlayer1().getAngle() + 180);
                // Only the jet offset is reset to (5, 0) every frame before it is turned and
                // combined with the drop offset; the other offsets are only turned.
                leftJetOffset.c(5 * 1, 0);
                leftJetOffset.d(battle.getPlayer1().getAngle() + 180);
                leftDropOffset.d(battle.getPlayer1().getAngle() - 90);
                leftJetOffset.a(leftDropOffset);
                leftSparkOffset.d(battle.getPlayer1().getAngle() + 180);
                leftTailOffset.d(battle.getPlayer1().getAngle() + 180);
                leftBackOffset.d(battle.getPlayer1().getAngle() - 90);
                leftLowOffset.d(battle.getPlayer1().getAngle() - 90);

                //right rocket
                rightNozzleOffset.d(battle.getPlayer2().getAngle() + 180);
                rightJetOffset.c(5, 0);
                rightJetOffset.d(battle.getPlayer2().getAngle() + 180);
                rightDropOffset.d(battle.getPlayer2().getAngle() - 90);
                rightJetOffset.a(rightDropOffset);
                rightSparkOffset.d(battle.getPlayer2().getAngle() + 180);
                rightTailOffset.d(battle.getPlayer2().getAngle() + 180);
                rightBackOffset.d(battle.getPlayer2().getAngle() - 90);
                rightLowOffset.d(battle.getPlayer2().getAngle() - 90);

                // These lists can be shorter here than when the loop began, so a draw whose index
                // no longer exists is skipped. Each sprite is centred on its point: a scale of 1.0
                // gives a 30 by 30 box starting 15 units left of and above the spark.
                for (int i = 0; i < particleX.size(); i++) {
                    try {
                        spriteBatch.a(Assets.animationR1.getKeyFrame(particleX.get(i)), particlePositions.get(i * 2) - particleScale.get(i) * 15, particlePositions.get(i * 2 + 1) - particleScale.get(i) * 15, particleScale.get(i) * 30, particleScale.get(i) * 30);
                    } catch (IndexOutOfBoundsException e2) {
                    }
                }
                // The rocket is drawn only while its value is above 0. When not paused, each edge
                // flag draws an extra copy: isAtTop at getRightLimit(), isAtRight at
                // getLeftLimit(), isAtLeft at getTopLimit(), and isAtBottom at getBottomLimit().
                if (battle.getPlayer1().maxSpeed > 0) {
                    float size = Balance.typeFactor(leftLevel);
                    float trimY = 1;
                    // Levels 4 and 6 pick spriteArrayF0 entries 10 further on and draw the jet at
                    // 0.75 of its height, 15 instead of 20.
                    if (leftLevel == 4 || leftLevel == 6) {
                        leftFlameOffset = 10;
                        trimY = 0.75f;
                    } else leftFlameOffset = 0;

                    // rocket
                    spriteBatch.a(Assets.spriteArrayD0[leftAdjust], battle.getPlayer1().getPosition().x + leftNozzleOffset.x, battle.getPlayer1().getPosition().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);

                    // Player 1's jet animation is sampled at screenTime + Balance.friction, while
                    // player 2's uses plain screenTime, so the two are offset by that amount.
                    spriteBatch.a(Assets.animationArrayK1[leftLevel + leftStep].getKeyFrame(screenTime + Balance.friction), battle.getPlayer1().getPosition().x + leftJetOffset.x, battle.getPlayer1().getPosition().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                    spriteBatch.a(Assets.spriteArrayF0[leftFlameOffset + leftRemap], battle.getPlayer1().getPosition().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getPosition().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                    if (!battle.paused) {
                        if (battle.getPlayer1().isAtTop()) {
                            spriteBatch.a(Assets.spriteArrayD0[leftAdjust], battle.getPlayer1().getRightLimit().x + leftNozzleOffset.x, battle.getPlayer1().getRightLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[leftLevel + leftStep].getKeyFrame(screenTime + Balance.friction), battle.getPlayer1().getRightLimit().x + leftJetOffset.x, battle.getPlayer1().getRightLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[leftFlameOffset + leftRemap], battle.getPlayer1().getRightLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getRightLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }
                        if (battle.getPlayer1().isAtRight()) {
                            spriteBatch.a(Assets.spriteArrayD0[leftAdjust], battle.getPlayer1().getLeftLimit().x + leftNozzleOffset.x, battle.getPlayer1().getLeftLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[leftLevel + leftStep].getKeyFrame(screenTime + Balance.friction), battle.getPlayer1().getLeftLimit().x + leftJetOffset.x, battle.getPlayer1().getLeftLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[leftFlameOffset + leftRemap], battle.getPlayer1().getLeftLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getLeftLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }
                        if (battle.getPlayer1().isAtLeft()) {
                            spriteBatch.a(Assets.spriteArrayD0[leftAdjust], battle.getPlayer1().getTopLimit().x + leftNozzleOffset.x, battle.getPlayer1().getTopLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[leftLevel + leftStep].getKeyFrame(screenTime + Balance.friction), battle.getPlayer1().getTopLimit().x + leftJetOffset.x, battle.getPlayer1().getTopLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[leftFlameOffset + leftRemap], battle.getPlayer1().getTopLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getTopLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }
                        if (battle.getPlayer1().isAtBottom()) {
                            spriteBatch.a(Assets.spriteArrayD0[leftAdjust], battle.getPlayer1().getBottomLimit().x + leftNozzleOffset.x, battle.getPlayer1().getBottomLimit().y + leftNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[leftLevel + leftStep].getKeyFrame(screenTime + Balance.friction), battle.getPlayer1().getBottomLimit().x + leftJetOffset.x, battle.getPlayer1().getBottomLimit().y + leftJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[leftFlameOffset + leftRemap], battle.getPlayer1().getBottomLimit().x + leftSparkOffset.x + leftLowOffset.x, battle.getPlayer1().getBottomLimit().y + leftSparkOffset.y + leftLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer1().getAngle() + 90);
                        }

                    }

                }
                if (battle.getPlayer2().maxSpeed > 0) {
                    float size = Balance.typeFactor(rightLevel);
                    float trimY = 1;
                    if (rightLevel == 4 || rightLevel == 6) {
                        rightFlameOffset = 10;
                        trimY = 0.75f;
                    } else rightFlameOffset = 0;

                    spriteBatch.a(Assets.spriteArrayD0[rightAdjust], battle.getPlayer2().getPosition().x + rightNozzleOffset.x, battle.getPlayer2().getPosition().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);

                    spriteBatch.a(Assets.animationArrayK1[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getPosition().x + rightJetOffset.x, battle.getPlayer2().getPosition().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                    spriteBatch.a(Assets.spriteArrayF0[rightFlameOffset + rightRemap], battle.getPlayer2().getPosition().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getPosition().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                    if (!battle.paused) {
                        if (battle.getPlayer2().isAtTop()) {
                            spriteBatch.a(Assets.spriteArrayD0[rightAdjust], battle.getPlayer2().getRightLimit().x + rightNozzleOffset.x, battle.getPlayer2().getRightLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getRightLimit().x + rightJetOffset.x, battle.getPlayer2().getRightLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[rightFlameOffset + rightRemap], battle.getPlayer2().getRightLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getRightLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                        if (battle.getPlayer2().isAtRight()) {
                            spriteBatch.a(Assets.spriteArrayD0[rightAdjust], battle.getPlayer2().getLeftLimit().x + rightNozzleOffset.x, battle.getPlayer2().getLeftLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getLeftLimit().x + rightJetOffset.x, battle.getPlayer2().getLeftLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[rightFlameOffset + rightRemap], battle.getPlayer2().getLeftLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getLeftLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                        if (battle.getPlayer2().isAtLeft()) {
                            spriteBatch.a(Assets.spriteArrayD0[rightAdjust], battle.getPlayer2().getTopLimit().x + rightNozzleOffset.x, battle.getPlayer2().getTopLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getTopLimit().x + rightJetOffset.x, battle.getPlayer2().getTopLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[rightFlameOffset + rightRemap], battle.getPlayer2().getTopLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getTopLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                        if (battle.getPlayer2().isAtBottom()) {
                            spriteBatch.a(Assets.spriteArrayD0[rightAdjust], battle.getPlayer2().getBottomLimit().x + rightNozzleOffset.x, battle.getPlayer2().getBottomLimit().y + rightNozzleOffset.y, 5 * 1, size * 1, 9 * 1, 5 * 1, 1, 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.animationArrayK1[rightLevel + rightStep].getKeyFrame(screenTime), battle.getPlayer2().getBottomLimit().x + rightJetOffset.x, battle.getPlayer2().getBottomLimit().y + rightJetOffset.y, 5 * 1, size * 1, 19 * 1, trimY * 20 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                            spriteBatch.a(Assets.spriteArrayF0[rightFlameOffset + rightRemap], battle.getPlayer2().getBottomLimit().x + rightSparkOffset.x + rightLowOffset.x, battle.getPlayer2().getBottomLimit().y + rightSparkOffset.y + rightLowOffset.y, 5 * 1, size * 1, 17 * 1, 10 * 1, 1 * 1, 1 * 1, battle.getPlayer2().getAngle() + 90);
                        }
                    }


                }

                if (missiles != null &&
                        planet1 != null && planet2 != null && planet3 != null && planet4 != null && planet5 != null
                        ) {
                    for (int i = 0; i < missiles.size(); i++) {
                        // Sizes 3 and 5 get fixed dimensions and centre shifts along one axis;
                        // every other size is drawn as a square with a side of twice the radius.
                        // The sprite index is size + 30 in all cases.
                        if (missiles.get(i).getSize() + 10 == 13) {
                            spriteBatch.a(Assets.spriteArrayH0[missiles.get(i).getSize() + 30], missiles.get(i).getCenter().x - 10.8f, missiles.get(i).getCenter().y, 81.6f, missiles.get(i).getRadius() * 2);
                        } else if (missiles.get(i).getSize() + 10 == 15) {
                            spriteBatch.a(Assets.spriteArrayH0[missiles.get(i).getSize() + 30], missiles.get(i).getCenter().x, missiles.get(i).getCenter().y - 9.9f, missiles.get(i).getRadius() * 2, 66.4f);
                        } else
                            spriteBatch.a(Assets.spriteArrayH0[missiles.get(i).getSize() + 30], missiles.get(i).getCenter().x, missiles.get(i).getCenter().y, missiles.get(i).getRadius() * 2, missiles.get(i).getRadius() * 2);
                    }

                }

                if (gameState != STATE_PLAYING) {
                    inputHandler.backButton.draw(spriteBatch);
                }
                opponentLabel = "Opponent:";
                youLabel = "You:";
                e_2 labelLayout = new e_2();
                labelLayout.a(labelFont, opponentLabel);
                // Each label is placed left of its health bar, 5 units beyond the measured layout,
                // and around the bar's mid-height of 19 * scale.
                labelFont.a(spriteBatch, opponentLabel, ScaleTable.scales[battle.level] * 93 - labelLayout.b_4 - 5, ScaleTable.scales[battle.level] * 14 + ScaleTable.scales[battle.level] * 5 + labelLayout.c / 2);
                labelLayout.a(labelFont, youLabel);
                labelFont.a(spriteBatch, youLabel, ScaleTable.scales[battle.level] * 226 - labelLayout.b_4 - 5, ScaleTable.scales[battle.level] * 14 + ScaleTable.scales[battle.level] * 5 + labelLayout.c / 2);

                updateTextScale();

                if (screenTime < 3) {

                    e_2 layout = new e_2();
                    layout.a(countdownFont, countdownText);
                    // scaledSizes[level] * 1 is half the camera width, so the countdown and the
                    // result text are centred horizontally on the layout's measured b_4.
                    countdownFont.a(spriteBatch, countdownText, ScaleTable.scaledSizes[battle.level] * 1 - layout.b_4 / 2, screenHeight / 2 + layout.c / 2);
                }
                if (gameState == STATE_LOST) {
                    e_2 layout = new e_2();
                    layout.a(textFont, "You Lost!");
                    textFont.a(spriteBatch, "You Lost!", ScaleTable.scaledSizes[battle.level] * 1 - layout.b_4 / 2, screenHeight / 2 + layout.c / 2);
                } else if (gameState == STATE_WON) {
                    e_2 layout = new e_2();
                    layout.a(textFont, "You Won!");
                    textFont.a(spriteBatch, "You Won!", ScaleTable.scaledSizes[battle.level] * 1 - layout.b_4 / 2, screenHeight / 2 + layout.c / 2);
                }

                if (showFireworks) {
                    updateFireworks(delta);
                }
                spriteBatch.c();
                shapeRenderer.a(o.a_2.Filled);

                updateLeftRectTask(delta);
                updateRightRectTask(delta);

                drawLeftHealthBar();
                drawRightHealthBar();

                shapeRenderer.a();
                shapeRenderer.a(o.a_2.Line);
                shapeRenderer.a(Palette.OUTLINE);
                shapeRenderer.a();
                Gdx.gl.glEnable(3042);

                shapeRenderer.a(o.a_2.Filled);
                // When the screen height has shrunk, the band between the new height and the old
                // one is shaded. The -2, +5 and +5 extend it past the edges.
                if (previousScreenHeight > screenHeight) {
                    shapeRenderer.b(0.1f, 0.1f, 0.1f, 0.9f);
                    shapeRenderer.a(-2, screenHeight, ScaleTable.scaledSizes[battle.level] * 2 + 5, previousScreenHeight - screenHeight + 5);
                }
                shapeRenderer.b(1, 1, 1, 0.4f);
                // The time-scale bar uses the same bottom-up fill. The top moves down by (1 −
                // timeScale) of the 40 * scale height, so a timeScale of 0.25 shows the lower
                // quarter.
                shapeRenderer.a(10, previousScreenHeight - 10 - ScaleTable.scales[battle.level] * 40 + ScaleTable.scales[battle.level] * 40 * (1 - battle.timeScale), ScaleTable.scales[battle.level] * 40, battle.timeScale * 40 * ScaleTable.scales[battle.level]);
                drawLeftRocketFuel();
                shapeRenderer.a();
                Gdx.gl.glDisable(3042);


                spriteBatch.a();
                inputHandler.getControl().draw(spriteBatch);
                spriteBatch.c();
            }
        });
    }

    public void setCounts(final int fireIndex, int remapIn, int levelIn, int adjustIn, int stepIndex) {
        // stepIndex 2 gives an offset of 14, which is passed to both Balance lookups. rightStep is
        // added to rightLevel to index animationArrayK1, so the sum must stay within that array.
        int stepOffset = stepIndex * 7;
        rightRemap = Balance.remapType(remapIn, stepOffset);
        rightLevel = levelIn;
        rightAdjust = Balance.adjustType(adjustIn, stepOffset);
        rightStep = Balance.stepTable[stepIndex];

        // The flame file is loaded inside the posted runnable, so the old flame keeps showing
        // until the runnable runs. A fireIndex outside 0 to 6 loads nothing.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (fireIndex == 0) {
                    rightRocketFlame.a(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 1) {
                    rightRocketFlame.a(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 2) {
                    rightRocketFlame.a(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 3) {
                    rightRocketFlame.a(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 4) {
                    rightRocketFlame.a(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 5) {
                    rightRocketFlame.a(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                } else if (fireIndex == 6) {
                    rightRocketFlame.a(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
                }
                rightRocketFlame.d();

                // The tail and spark offsets only change for levels 4 and 6. A later call with
                // another level leaves them as they are.
                if (levelIn == 4 || levelIn == 6) {
                    rightTailOffset.c(Balance.sizeFactor * 20 + 5, -1);
                    rightSparkOffset.c(Balance.sizeFactor * 20 + -4, 0);
                }
            }
        });
    }

    public void setLoadout(final int fireIndex, int remapIn, int levelIn, int adjustIn, int stepIndex) {
        int stepOffset = stepIndex * 7;
        //left
        leftRemap = Balance.remapType(remapIn, stepOffset);
        leftLevel = levelIn;
        leftAdjust = Balance.adjustType(adjustIn, stepOffset);
        leftStep = Balance.stepTable[stepIndex];

        Gdx.app.postRunnable(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (fireIndex == 0) {
                                          leftRocketFlame.a(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 1) {
                                          leftRocketFlame.a(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 2) {
                                          leftRocketFlame.a(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 3) {
                                          leftRocketFlame.a(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 4) {
                                          leftRocketFlame.a(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 5) {
                                          leftRocketFlame.a(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
                                      } else if (fireIndex == 6) {
                                          leftRocketFlame.a(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
                                      }
                                      leftRocketFlame.d();
                                  }
                              }
        );

        // Unlike setCounts, these offsets are changed straight away on the calling thread
        // rather than inside the runnable.
        if (levelIn == 4 || levelIn == 6) {
            leftTailOffset.c(Balance.sizeFactor * 20 + 5, -1);
            leftSparkOffset.c(Balance.sizeFactor * 20 + -4, 0);
        }
    }

}
