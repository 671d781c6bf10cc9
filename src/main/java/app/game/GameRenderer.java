/*
 * Draws every frame of the rocket game and keeps the animation state behind those frames. The
 * constructor takes the player, asteroids, comet and pickups from GameWorld and the backdrop and
 * rocket look from StarField. It loads the particle effects and registers itself through
 * world.setRenderer, so world code can call the spawn and start methods. update(elapsedTime,
 * delta) advances the scroll, colour cycle, particles, caption and dialogue, then draws the scene
 * in layers, switching between ShapeRenderer and SpriteBatch. render() draws a separate colour
 * panel with the input buttons, and setInput must run before either method because render walks
 * the buttons and update reads input. After startRevive sets reviving, each update lifts scrollY
 * until the revive menu is in view, and then the next world starts.
 */
package app.game;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.GameInput;
import app.assets.LlamaText;
import com.badlogic.gdx.Gdx;
import app.engine.graphics.Palette;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.rocket.Orbiter;
import app.rocket.Particle;
import app.rocket.Rocket;
import app.rocket.Rocket3;
import app.rocket.SpecialStar;
import app.rocket.Star;
import app.screen.GameScreen;
import app.screen.StarField;
import app.ui.Button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Coordinates are in a y-down space 272 units wide and twice screenHalf tall, set by the
 * constructor's camera. Nearly every vertical draw position adds a multiple of scrollY, so raising
 * scrollY slides the whole scene during a revive.
 */
public class GameRenderer {
	/**
	 * Set by setInput and moved together with the other buttons during the revive slide. update
	 * draws it only when lifeCount is not 0 and hideHud is false.
	 */
	private Button abilityButton;
	private List<Button> buttons;
	/**
	 * Health at the moment the drain task was last queued. A later drop below this value requeues
	 * the task, which restarts the one-second wait.
	 */
	private float lastHp;
	/**
	 * Caption text from setText. typeText types it out and drawTextBox draws it, and it becomes
	 * the empty string once its display time has run out.
	 */
	private String pendingText;
	/**
	 * The revealed prefix of pendingText, rebuilt from the full text on each typeText call.
	 */
	private StringBuilder visibleText;
	private int spriteRoll;
	/**
	 * Seconds since setText. typeText advances it only while the caption is still within its
	 * display time.
	 */
	private float textTimer;
	/**
	 * Dialogue clock in seconds. It is -1 at the start of a delayed line, and updateDialogue sets
	 * it to 100 to reveal the whole line at once.
	 */
	private float textElapsed;
	/**
	 * Current dialogue line. It is null until showText runs, and an empty string stops
	 * drawDialogueText from drawing anything.
	 */
	private String textFull;
	/**
	 * Brightness of the welcome highlight, from 0 to 0.5. update computes it only while
	 * world.showWelcome holds.
	 */
	private float pulse;
	public GameInput input;

	/**
	 * Dialogue body font. showText sets its scale to 0.25 with a flipped y each time a line
	 * starts.
	 */
	private BitmapFont font = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	/**
	 * Scratch list of wrapped dialogue lines, rebuilt from textFull on every frame.
	 */
	private ArrayList<String> wrappedLines = new ArrayList<String>();
	public boolean textActive = false;
	/**
	 * Total distance slideIn has moved so far. The slide ends once this reaches screenHalf.
	 */
	private float slideAccum = 0;
	private float slideDuration = Balance.slideUpDuration;
	/**
	 * Seconds spent in the slide, clamped to slideDuration so the easing stops at its end point.
	 */
	private float slideElapsed = 0;
	/**
	 * Eased distance reached on the previous slideIn call. Each frame's step is derived from it.
	 */
	private float slideLast = 0;
	/**
	 * One asteroid sprite per asteroid index. asteroidAltSprites holds the matching alternate
	 * frame at the same index, so the two lists must always be the same length.
	 */
	private ArrayList<TextureRegion> asteroidSprites = new ArrayList<TextureRegion>();
	private ArrayList<TextureRegion> asteroidAltSprites = new ArrayList<TextureRegion>();
	/**
	 * Ten shield sparkles stored as parallel arrays of position, size and angle, refilled by
	 * randomizeSparkles.
	 */
	private int[] sparkleX = new int[10];
	private int[] sparkleY = new int[10];
	private int[] sparkleSizes = new int[10];
	private int[] sparkleAngles = new int[10];
	/**
	 * Vertical scroll applied to the scene. Only slideIn changes it, adding step * 1.5 on each
	 * call.
	 */
	private float scrollY = 0;
	private boolean showLevelEnd = false;
	/**
	 * Particles live in four parallel lists. particlePos holds two entries per particle, x at 2i
	 * and y at 2i + 1, so all four lists must grow and shrink together.
	 */
	private ArrayList<Float> particleAge = new ArrayList<Float>();
	private ArrayList<Float> particleSize = new ArrayList<Float>();
	private ArrayList<Float> particleSpeed = new ArrayList<Float>();
	private ArrayList<Float> particlePos = new ArrayList<Float>();
	/**
	 * Vector of length 7 that is turned to the rocket's rotation plus 90 degrees and used as the
	 * flame emitter's spawn offset.
	 */
	private Vector2 emitterOffset = new Vector2(7, 0);
	public boolean reviving = false;
	public boolean debugDraw = false;

	/**
	 * Firework effects spawned while the player is dead. updateEffects disposes each one once it
	 * is complete.
	 */
	private ArrayList<ParticleEffect> fireworks = new ArrayList<ParticleEffect>();
	/**
	 * Yellow star bursts added by spawnYellowStar and drawn by drawStars.
	 */
	private ArrayList<ParticleEffect> yellowStars = new ArrayList<ParticleEffect>();
	/**
	 * One trail effect per bonus star, matched to bonusStars by index.
	 */
	private ArrayList<ParticleEffect> bonusStarFx = new ArrayList<ParticleEffect>();
	/**
	 * Colour cycle state. Each channel moves by one per step between colorMin and 255, colorPhase
	 * picks the channel (1 red, 3 blue, 2 green), and colorRising sets the direction.
	 */
	private int colorMin = 100;
	private int colorPhase = 2;
	private boolean colorRising = true;
	private int colorR = 255;
	private int colorG = 100;
	private int colorB = 100;
	/**
	 * Seconds since death while not reviving. updateFonts animates the score text from this value.
	 */
	private float scoreAnimTime = 0;
	private float textScale = 1;
	private BitmapFont textFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	private BitmapFont shadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
	private boolean dialogueDone = false;
	/**
	 * Reveal rate shared by the dialogue and the caption, in seconds per character.
	 */
	private float secondsPerChar = .03f;
	private BitmapFont captionFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	private BitmapFont captionShadow = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
	private float textAlpha = 0;
	/**
	 * Layout of visibleText. Its width is used to centre the caption around x 136.
	 */
	private GlyphLayout textLayout = new GlyphLayout(Assets.scoreFont, "");
	float waveTime = 0f;

	/**
	 * When true, the rockets bar and the ability button are not drawn.
	 */
	private boolean hideHud = false;
	private boolean newHighScore = false;
	/**
	 * Makes sure the high score is compared and stored only once per renderer.
	 */
	private boolean scoreSaved = false;
	/**
	 * When true, a portrait is drawn beside the dialogue box.
	 */
	private boolean textCenter = false;
	/**
	 * Portrait set for the dialogue, 0 to 3. Any other value skips the portrait.
	 */
	private int textMode = 0;
	private boolean textDelayed = true;
	/**
	 * Clock for the portrait slide-out. resetSlide sets it to -1 and drawSlideIn runs it up to 0.
	 */
	private float slideTime = 0;
	private boolean slideActive = false;
	/**
	 * Which line set the dialogue is in (1 to 6, or 0 when idle) and the index of the line
	 * currently shown.
	 */
	private int levelIndex = 0;
	private int levelLine = 0;
	private StarField hangar;
	private int lifeCount;
	private float flameSpeed;
	private GameWorld world;
	private boolean wasBoosting;
	/**
	 * Holds the constructor's height argument. The camera and the playing field are twice this
	 * tall.
	 */
	private int screenHalf;
	private Random random;
	private Vector2 flameVelocity;
	/**
	 * Backdrop star positions and colours, parallel arrays taken from the StarField.
	 */
	private int[] starX;
	private int[] starY;
	private int[] starR;
	private int[] starG;
	private int[] starB;
	private SpriteBatch batch;
	private ShapeRenderer shapes;
	/**
	 * Flame colour choice from 0 to 6, which picks the fire effect file to load.
	 */
	private int fireColor;
	private int cockpitOffset;
	/**
	 * Hull type. Types 4 and 6 get a shifted cockpit sprite, a shorter hull and moved flame and
	 * shield offsets.
	 */
	private int hullType;
	private int wingOffset;
	private int rocketRank;
	/**
	 * Added to hullType to index hullAnimations. It is read from Balance.stepTable using the skin.
	 */
	private int frameOffset;
	/**
	 * Part offsets that are turned to the rocket's rotation at the start of each update, before
	 * the rocket parts are drawn.
	 */
	private Vector2 jetLeft;
	private Vector2 jetRight;
	private Vector2 shieldOffset;
	private Vector2 flameOffset;
	private Vector2 finOffset;
	private Vector2 noseOffset;
	private Vector2 tailOffset;
	private Vector2 sparkOffset;
	private Rocket3 rocketRef;
	private float maxHp;
	private Particle comet;
	private ArrayList<Rocket> asteroids;
	private Star star;
	private SpecialStar slowStar;
	private SpecialStar healStar;
	private SpecialStar specialStar;
	private SpecialStar gemStar;
	private SpecialStar rainbowStar;
	private ArrayList<SpecialStar> bonusStars;
	/**
	 * Set by drainTask once the lagging health bar may start to drain.
	 */
	private boolean hpDraining;
	private Timer drainTimer;
	/**
	 * Health shown by the lagging bar, which trails the real health after a drop.
	 */
	private float hpDisplay;
	private Timer.Task drainTask;
	/**
	 * Strength of the blue shield overlay, between 0 and 0.2.
	 */
	private float overlayAlpha;
	/**
	 * Clear colour channels, raised towards 0.35 during the shield and lowered after it ends.
	 */
	private float clearRed;
	private float clearGreen;
	private float clearBlue;
	/**
	 * Whether the sparkle positions were already refreshed for the current shield.
	 */
	private boolean sparklesReset;
	/**
	 * One-shot pickup bursts. The start methods restart them and drawEffects draws them.
	 */
	private ParticleEffect greenFx;
	private ParticleEffect rainbowFx;
	private ParticleEffect blueFx;
	private ParticleEffect pinkFx;
	private ParticleEffect yellowFx;
	private ParticleEffect gemFx;
	private ParticleEffect hitFx;
	private ParticleEffect smokeFx;
	/**
	 * Looping rings around each pickup. The constructor starts them and updateFlame re-anchors
	 * them every frame.
	 */
	private ParticleEffect blueStarFx;
	private ParticleEffect gemRingFx;
	private ParticleEffect greenStarFx;
	private ParticleEffect pinkStarFx;
	private ParticleEffect gulStarFx;
	/**
	 * Engine flame, loaded from the file that fireColor selects.
	 */
	private ParticleEffect fireFx;

	/**
	 * Order matters here. rocketRef must be set before randomizeSparkles, which reads the player's
	 * size. The StarField arrays need at least 10 entries, because the start-up print reads
	 * starX[0..9].
	 */
	public GameRenderer(int lives, GameWorld world, int height,
			StarField hangar) {
		this.hangar = hangar;
		this.lifeCount = lives;
		flameSpeed = 0;
		this.world = world;
		wasBoosting = true;
		// The negative y scale flips the glyphs upright under the y-down camera created below.
		captionFont.getData().setScale(.25f, -.25f);
		captionShadow.getData().setScale(.25f, -.25f);
		this.screenHalf = height;
		random = new Random();
		flameVelocity = new Vector2(0, 125f);
		this.starX = hangar.getStarX();
		this.starY = hangar.getStarY();
		this.starR = hangar.getStarRed();
		this.starG = hangar.getStarGreen();
		this.starB = hangar.getStarBlue();
		System.out.println(starX.length + " starx.lenght");
		for (int i = 0; i < 10; i++) {
			System.out.println(starX[i] + "gameRenderer");
		}
		OrthographicCamera view = new OrthographicCamera();
		// A y-down camera 272 wide and height * 2 tall. The batch and shapes share its matrix, so
		// every draw in this class uses these units.
		view.setToOrtho(true, 272, height * 2);
		this.batch = new SpriteBatch();
		batch.setProjectionMatrix(view.combined);

		shapes = new ShapeRenderer();
		shapes.setProjectionMatrix(view.combined);
		this.fireColor = hangar.getEld();
		// Cockpit and wing sprite indices come from remapType and adjustType, with skin * 7 as the
		// second argument.
		this.cockpitOffset = Balance.remapType(hangar.getVinge(),
				hangar.skin * 7);
		this.hullType = hangar.getMitt();
		wingOffset = Balance.adjustType(hangar.getTop(),
				hangar.skin * 7);
		this.rocketRank = hangar.skin;
		// skin is used directly as an index into stepTable, so it must be within that table.
		this.frameOffset = Balance.stepTable[rocketRank];
		this.jetLeft = new Vector2(5, 0);
		this.jetRight = new Vector2(3, 0);
		this.shieldOffset = new Vector2(16, 0);
		this.flameOffset = new Vector2(25, -1);
		this.finOffset = new Vector2(0, -1);
		this.noseOffset = new Vector2(0, -4);
		this.tailOffset = new Vector2(0, -10);
		this.sparkOffset = new Vector2(0, 2);
		// Hull types 4 and 6 move the flame and shield offsets out by sizeFactor * 20, to match
		// their different body.
		if (hullType == 4 || hullType == 6) {
			flameOffset.set(Balance.sizeFactor * 20 + 5, -1);
			shieldOffset.set(Balance.sizeFactor * 20 + -4, 0);
		}
		this.rocketRef = world.getPlayer();
		this.maxHp = this.rocketRef.getMaxHealth();
		this.comet = world.getComet();
		this.asteroids = world.getAsteroids();
		this.star = world.getStar();
		this.slowStar = world.getSlowStar();
		this.healStar = world.getHealStar();
		this.gemStar = world.gemStar;
		this.specialStar = world.getSpecialStar();
		this.rainbowStar = world.rainbowStar;
		this.bonusStars = world.bonusStars;
		this.hpDraining = false;
		drainTimer = new Timer();
		// The lagging bar starts equal to health, so nothing drains on the first frame.
		this.hpDisplay = rocketRef.getHealth();
		// The task only raises the flag. update does the draining itself and clears the flag.
		drainTask = new Timer.Task() {

			@Override
			public void run() {
				hpDraining = true;

			}
		};
		overlayAlpha = 0f;
		clearRed = 0f;
		clearGreen = 0f;
		clearBlue = 0f;
		randomizeSparkles();
		sparklesReset = false;
		greenFx = new ParticleEffect();
		greenFx.load(Gdx.files.internal("effects/greenpar.p"),
				Gdx.files.internal("data"));
		rainbowFx = new ParticleEffect();
		rainbowFx.load(Gdx.files.internal("effects/rainbowstar.p"),
				Gdx.files.internal("data"));
		blueFx = new ParticleEffect();
		blueFx.load(Gdx.files.internal("effects/bluepar.p"),
				Gdx.files.internal("data"));
		pinkFx = new ParticleEffect();
		pinkFx.load(Gdx.files.internal("effects/pinkpar.p"),
				Gdx.files.internal("data"));
		yellowFx = new ParticleEffect();
		yellowFx.load(Gdx.files.internal("effects/yellowstar.p"),
				Gdx.files.internal("data"));
		gemFx = new ParticleEffect();
		gemFx.load(Gdx.files.internal("effects/gemtaken.p"),
				Gdx.files.internal("data"));
		hitFx = new ParticleEffect();
		hitFx.load(Gdx.files.internal("effects/hitast.p"),
				Gdx.files.internal("data"));
		new ParticleEffect().load(Gdx.files.internal("effects/slowWind.p"),
				Gdx.files.internal("data"));
		smokeFx = new ParticleEffect();
		smokeFx.load(Gdx.files.internal("effects/smoke.p"),
				Gdx.files.internal("data"));
		blueStarFx = new ParticleEffect();
		blueStarFx.load(Gdx.files.internal("effects/bluestar.p"),
				Gdx.files.internal("data"));
		gemRingFx = new ParticleEffect();
		gemRingFx.load(Gdx.files.internal("effects/gem.p"),
				Gdx.files.internal("data"));
		greenStarFx = new ParticleEffect();
		greenStarFx.load(Gdx.files.internal("effects/greenstar.p"),
				Gdx.files.internal("data"));
		pinkStarFx = new ParticleEffect();
		pinkStarFx.load(Gdx.files.internal("effects/pinkstar.p"),
				Gdx.files.internal("data"));
		gulStarFx = new ParticleEffect();
		gulStarFx.load(Gdx.files.internal("effects/gulstar.p"),
				Gdx.files.internal("data"));
		// These looping rings start now and run for the renderer's whole life. updateFlame draws
		// them every frame.
		blueStarFx.start();
		gemRingFx.start();
		greenStarFx.start();
		pinkStarFx.start();
		gulStarFx.start();
		// One emitter per bonus star, in world.bonusStars order. updateFlame walks bonusStarFx and
		// reads bonusStars (the same list) at the same index, so that list must not shrink below
		// the count taken here.
		for (int i = 0; i < world.bonusStars.size(); i++) {
			ParticleEffect effect = new ParticleEffect();
			effect.load(Gdx.files.internal("effects/gulstar.p"),
					Gdx.files.internal("data"));
			effect.start();
			// The initial anchor is the star's bottom centre. updateFlame moves it to the star's
			// centre on every frame.
			effect.setPosition(
					world.bonusStars.get(i).getX()
							+ world.bonusStars.get(i).getWidth() / 2f,
					world.bonusStars.get(i).getY()
							+ world.bonusStars.get(i).getHeight());
			bonusStarFx.add(effect);
		}
		fireFx = new ParticleEffect();

		// Only values 0 to 6 load a file. The emitter calls below read getEmitters().get(0), which
		// needs one of these branches to have run.
		if (fireColor == 0) {
			fireFx.load(Gdx.files.internal("effects/redfire.p"),
					Gdx.files.internal("data"));
		} else if (fireColor == 1) {
			fireFx.load(Gdx.files.internal("effects/bluefire.p"),
					Gdx.files.internal("data"));
		} else if (fireColor == 2) {
			fireFx.load(Gdx.files.internal("effects/greyfire.p"),
					Gdx.files.internal("data"));
		} else if (fireColor == 3) {
			fireFx.load(Gdx.files.internal("effects/greenfire.p"),
					Gdx.files.internal("data"));
		} else if (fireColor == 4) {
			fireFx.load(Gdx.files.internal("effects/pinkfire.p"),
					Gdx.files.internal("data"));
		} else if (fireColor == 5) {
			fireFx.load(Gdx.files.internal("effects/rainbowfire.p"),
					Gdx.files.internal("data"));
		} else if (fireColor == 6) {
			fireFx.load(Gdx.files.internal("effects/whitefire.p"),
					Gdx.files.internal("data"));
		}
		fireFx.start();
		// Registers with the world so world code can reach the spawn and start methods.
		world.setRenderer(this);
		float gameheight = height;
		float scoreheight = gameheight * 2 / 4;

		// Prints layout numbers to the console only; nothing here is drawn.
		System.out.println(height + " gameheight  " + (34f)
				+ " scorex - scorey " + (gameheight - (scoreheight / 2)) + " "
				+ (204f) + " scorewidth - scoreheight " + scoreheight);

		// The flame sits on body vertex 2, whose x and y are entries 4 and 5 of the transformed
		// array. The angle range of rotation + 90 ± 45 holds only until updateFlame narrows it on
		// the first frame.
		fireFx.setPosition(rocketRef.getBody().getTransformedVertices()[4],
				rocketRef.getBody().getTransformedVertices()[5]);
		fireFx.getEmitters()
				.get(0)
				.getAngle()
				.setHighMin(rocketRef.getRotation() - 45 + 90);
		fireFx.getEmitters().get(0).getAngle().setHighMax(rocketRef.getRotation() + 45 + 90);

		fireFx.getEmitters().get(0).getAngle().setLowMin(rocketRef.getRotation() + 90);
		fireFx.getEmitters().get(0).getAngle().setLowMax(rocketRef.getRotation() + 90);
		emitterOffset.setAngleDeg(rocketRef.getRotation() + 90);
		fireFx.getEmitters().get(0).getXOffsetValue().setLow(emitterOffset.x);
		fireFx.getEmitters().get(0).getYOffsetValue().setLow(emitterOffset.y);

		// The HUD stays hidden during the welcome and whenever the hangar has no guns.
		if (world.showWelcome) {
			hideHud = true;
		}
		if (world.hangar.guns == 0) {
			hideHud = true;
		}
	}

	/**
	 * Each emitter keeps its x, and only its y grows by twice the given amount. slideIn passes
	 * step * 1.5, so the fireworks shift by step * 3, the same as the scene.
	 */
	private void scrollEffects(float delta) {
		for (int i = 0; i < fireworks.size(); i++) {
			for (int j = 0; j < fireworks.get(i).getEmitters().size; j++) {
				fireworks
						.get(i)
						.getEmitters()
						.get(j)
						.setPosition(fireworks.get(i).getEmitters().get(j).getX(),
								fireworks.get(i).getEmitters().get(j).getY()
										+ 2 * delta);
			}
		}

	}

	// the drift value is accepted but not used
	private void spawnParticle(float x, float y, float drift, float size,
			float speed) {
		// Appends one particle with age 0. Adding the x and y pair keeps particlePos at twice the
		// length of the other three lists.
		particleAge.add(0f);
		particleSize.add(size);
		particleSpeed.add(speed);
		particlePos.add(x);
		particlePos.add(y);
	}

	/**
	 * Typewriter dialogue box. charLimit is seconds elapsed over secondsPerChar: with
	 * secondsPerChar 0.03, 0.6 s reveals 20 characters. Nothing is drawn while textElapsed is
	 * negative, which gives delayed messages a one-second wait.
	 */
	private void drawDialogueText(float delta,
			SpriteBatch batch, float x, float y) {
		// A null or empty textFull draws nothing and leaves the clock stopped.
		if (textFull != null && !textFull.equals("")) {
			textElapsed += delta;
			if (textElapsed >= 0) {
				// Number of characters that may be shown this frame. Spaces between wrapped lines
				// are not counted.
				int charLimit = (int) (textElapsed / secondsPerChar);
				// Words are rejoined from scratch every frame, so truncation from the previous
				// frame never carries over.
				wrappedLines.clear();
				wrappedLines.addAll(Arrays.asList(textFull.split(" ")));
				for (int i = 0; i < wrappedLines.size() - 1; i++) {
					// Merges in the next word while the two lengths, without the joining space,
					// sum to less than 20. Example: "fly to the stars now" becomes one line, since
					// 3 + 2, 6 + 3, 10 + 5 and 16 + 3 all stay under 20, giving a 20-character
					// line.
					while (i + 1 < wrappedLines.size()
							&& (wrappedLines.get(i).length() + wrappedLines
									.get(i + 1).length() < 20)) {

						wrappedLines.set(i, wrappedLines.get(i) + " "
								+ wrappedLines.get(i + 1));
						wrappedLines.remove(i + 1);

					}
				}

				// Each full line uses up its length from charLimit. The first line that doesn't
				// fit is cut to what remains, and every later line is cut to empty because
				// charLimit becomes 0. Example: charLimit 13 over lines of 10 and 8 leaves the
				// first line whole and the second with 3 characters.
				for (int i = 0; i < wrappedLines.size(); i++) {
					if ((charLimit > wrappedLines.get(i).length())) {
						charLimit = charLimit - wrappedLines.get(i).length();
					} else {
						StringBuilder str = new StringBuilder(wrappedLines
								.get(i));
						str.delete(charLimit, str.length());
						wrappedLines.set(i, str.toString());
						while (wrappedLines.size() < i
								&& (wrappedLines.size() - i) > 0) {
							wrappedLines.remove(i + 1);
						}
						charLimit = 0;
					}
				}

				// Nine-slice box 200 wide, drawn 10 units up and left of the text. Its height
				// counts every wrapped line, cut or not, at 15 units each plus 20 of padding, so
				// three lines give a box 65 tall.
				float tx = x - 10;
				float ty = y - 10;
				float width = 200;
				float height = wrappedLines.size() * 15 + 20;
				// The box is drawn at 0.7 alpha, and the tint is restored to opaque before the
				// text.
				batch.setColor(1, 1, 1, .7f);
				batch.draw(Assets.boxTopLeft, tx, ty, 8, 7);
				batch.draw(Assets.boxTopRight, width + tx - 8, ty, 8, 7);
				batch.draw(Assets.boxBottomLeft, tx, ty + height - 7, 8, 7);
				batch.draw(Assets.boxBottomRight, width + tx - 8, ty + height - 7);
				batch.draw(Assets.boxTop, tx + 8, ty, 200 - 16, 7);
				batch.draw(Assets.boxLeft, tx, ty + 7, 8, height - 14);
				batch.draw(Assets.boxBottom, tx + 8, ty + height - 7, 200 - 16, 7);
				batch.draw(Assets.boxRight, width + tx - 8, ty + 7, 8, height - 14);
				batch.draw(Assets.boxCenter, tx + 8, ty + 7,
						200 - 16, height - 14);
				batch.setColor(1, 1, 1, 1);
				for (int i = 0; i < wrappedLines.size(); i++) {
					// Lines run downward 15 units apart, because the camera's y grows downward.
					font.draw(batch, wrappedLines.get(i), x, y + (i * 15));
				}
			}
			float xoff = 0f;
			float yoff = 0f;

			// Slide-in offset for the portrait, used only for delayed messages, since textDelayed
			// holds the delay flag. While textElapsed climbs from -1 to 0, the factor eases from 1
			// to 0: sin(3π/2) gives 1 - 0 = 1 at the start, and sin(5π/2) gives 1 - 1 = 0 at the
			// end.
			if (textDelayed && textElapsed + 1f < 1f) {

				Vector2 normal = new Vector2(130 * Balance.bannerScale,
						53 * Balance.bannerScale);
				normal.setAngleDeg(8);
				normal.scl(1 - (float) (Math.sin((textElapsed + 1f) * Math.PI
						+ 3 * Math.PI / 2) * 0.5 + 0.5));
				xoff = -normal.x;
				yoff = normal.y;
			}
			// Each portrait set alternates its two talk frames every 0.2 s while characters are
			// still being revealed. It shows the idle frame after that, and also during the delay.
			if (textCenter) {
				TextureRegion textSprite = Assets.portrait0Idle;
				if (textMode == 0) {
					if ((int) (textElapsed / secondsPerChar) <= textFull.length()
							&& !(textElapsed < 0)) {
						if ((int) (textElapsed / .2f) % 2 == 0) {
							textSprite = Assets.portrait0Talk1;
						} else {
							textSprite = Assets.portrait0Talk2;
						}
					}
				} else if (textMode == 1) {
					textSprite = Assets.portrait1Idle;
					if ((int) (textElapsed / secondsPerChar) <= textFull.length()
							&& !(textElapsed < 0)) {
						if ((int) (textElapsed / .2f) % 2 == 0) {
							textSprite = Assets.portrait1Talk1;
						} else {
							textSprite = Assets.portrait1Talk2;
						}
					}

				} else if (textMode == 2) {
					textSprite = Assets.portrait2Idle;
					if ((int) (textElapsed / secondsPerChar) <= textFull.length()
							&& !(textElapsed < 0)) {
						if ((int) (textElapsed / .2f) % 2 == 0) {
							textSprite = Assets.portrait2Talk1;
						} else {
							textSprite = Assets.portrait2Talk2;
						}
					}
				} else if (textMode == 3) {
					textSprite = Assets.portrait3Idle;
					if ((int) (textElapsed / secondsPerChar) <= textFull.length()
							&& !(textElapsed < 0)) {
						if ((int) (textElapsed / .2f) % 2 == 0) {
							textSprite = Assets.portrait3Talk1;
						} else {
							textSprite = Assets.portrait3Talk2;
						}
					}
				} else {
					return;
				}

				// The portrait is drawn rotated by bannerRotation about the banner's centre and
				// shifted by the slide-in offset.
				batch.draw(
						textSprite,
						xoff + Balance.bannerX, Balance.bannerY + yoff,
						Balance.bannerScale * 130 / 2,
						Balance.bannerScale * 53 / 2,
						Balance.bannerScale * 130,
						Balance.bannerScale * 53, 1f, 1f,
						Balance.bannerRotation);

			}
		}
	}

	/**
	 * Draws the caption centred on x 136, using the width that typeText measured. The shadow is
	 * one unit left of and below the main text. Nothing is drawn until textTimer has moved off 0,
	 * and the text is also printed to the console.
	 */
	private void drawTextBox(SpriteBatch batch) {
		if (pendingText != null) {

			if (textTimer != 0 && visibleText != null) {
				System.out.println(visibleText);

				captionShadow
						.draw(batch, visibleText,
								135 - textLayout.width / 2,
								49);
				captionFont.draw(batch, visibleText,
						136 - textLayout.width / 2,
								50);
			}
		}
	}

	/**
	 * Slides the idle portrait out after a dialogue ends. Here the factor is sin(...) * 0.5 + 0.5,
	 * so as slideTime runs from -1 to 0 it grows from 0 to 1, and the banner moves out along its
	 * 8-degree diagonal, the reverse of the dialogue slide-in. Once slideTime reaches 0,
	 * slideActive clears and nothing more is drawn. Only modes 0 and 2 have a portrait here.
	 */
	private void drawSlideIn(SpriteBatch batch,
			float delta, int mode) {
		slideTime += delta;
		float xoff = 0;
		float yoff = 0;
		if (slideTime + 1f < 1f) {
			Vector2 normal = new Vector2(130 * Balance.bannerScale,
					53 * Balance.bannerScale);
			normal.setAngleDeg(8);
			normal.scl((float) (Math.sin((slideTime + 1f) * Math.PI
					+ 3 * Math.PI / 2) * 0.5 + 0.5));
			xoff = -normal.x;
			yoff = normal.y;
		} else {
			slideActive = false;
		}

		if ((slideTime + 1f < 1f)) {

			if (mode == 0) {
				TextureRegion textSprite = Assets.portrait0Idle;
				batch.draw(
						textSprite,
						Balance.bannerX + xoff, Balance.bannerY + yoff,
						Balance.bannerScale * 130 / 2,
						Balance.bannerScale * 53 / 2,
						Balance.bannerScale * 130,
						Balance.bannerScale * 53, 1f, 1f,
						Balance.bannerRotation);
			} else if (mode == 2) {
				TextureRegion textSprite = Assets.portrait2Idle;
				batch.draw(
						textSprite,
						Balance.bannerX + xoff, Balance.bannerY + yoff,
						Balance.bannerScale * 130 / 2,
						Balance.bannerScale * 53 / 2,
						Balance.bannerScale * 130,
						Balance.bannerScale * 53, 1f, 1f,
						Balance.bannerRotation);
			}
		}
	}

	/**
	 * A delayed line starts its clock at -1, so drawDialogueText waits one second before revealing
	 * text. textDelayed also enables the portrait slide-in during that second.
	 */
	private void showText(String s, boolean center, int mode, boolean delay) {
		textElapsed = 0;
		if (delay) {
			textElapsed = -1f;
		}
		textFull = s;

		font.getData().setScale(.25f, -.25f);
		textActive = true;
		this.textCenter = center;
		this.textMode = mode;
		this.textDelayed = delay;
	}

	private void updateFlame(float delta) {
		// The flame anchor is body vertex 2, held at array entries 4 and 5.
		float[] vertices = this.rocketRef.getBody().getTransformedVertices();
		// After launch, the anchor is folded back into the field by one width (272) or one height
		// (screenHalf * 2). Example: an x of -5 becomes 267.
		if (world.hasLaunched) {

			if (vertices[4] < 0) {
				vertices[4] += 272;
			}
			if (vertices[4] > 272) {
				vertices[4] -= 272;
			}
			if (vertices[5] < 0) {
				vertices[5] += screenHalf * 2;
			}
			if (vertices[5] > screenHalf * 2) {
				vertices[5] -= screenHalf * 2;
			}
		}

		// While reviving, the emitter is attached so its particles move with it, and the emitter
		// follows the scroll like the rest of the scene.
		if (reviving) {
			fireFx.getEmitters().get(0).setAttached(true);
			fireFx.setPosition(vertices[4], vertices[5] + scrollY * 2);
		} else {
			fireFx.setPosition(vertices[4], vertices[5]);
		}
		// Example: rotation 90 with no movement gives a flame velocity of (0, 125). That is a
		// speed of 125 and an angle of -90 degrees, so the velocity spread below runs from 50 to
		// 200.
		flameVelocity.setAngleDeg(0);
		flameVelocity.set(0, 125f);

		flameVelocity.setAngleDeg(rocketRef.getRotation());
		if (world.screen.getState() != GameScreen.GameState.PAUSED
				&& world.screen.getState() != GameScreen.GameState.PAUSEDHIDDEN) {
			flameVelocity.add(rocketRef.getVelocity().x * -1, rocketRef
					.getVelocity().y * -1);
		}
		// flameSpeed is the length of flameVelocity's two components, and degrees points opposite
		// to them. The emission spread is flameSpeed ± 75 and the angle range is pinned to that one
		// direction.
		this.flameSpeed = (float) Math.sqrt(flameVelocity.x * flameVelocity.x
				+ flameVelocity.y * flameVelocity.y);
		float degrees = (float) Math
				.toDegrees(Math.atan2((0 - (flameVelocity.y)), 0
						- (flameVelocity.x)));
		fireFx.getEmitters().get(0).getVelocity().setHighMin(flameSpeed - 75);
		fireFx.getEmitters().get(0).getVelocity().setHighMax(flameSpeed + 75);

		fireFx.getEmitters().get(0).getAngle().setHighMin(degrees);
		fireFx.getEmitters().get(0).getAngle().setHighMax(degrees);

		fireFx.getEmitters().get(0).getAngle().setLowMin(degrees);
		fireFx.getEmitters().get(0).getAngle().setLowMax(degrees);
		// The offset vector points at rotation + 90 degrees and is used as both the low and
		// low-max spawn offset, so the offset has no random spread.
		emitterOffset.setAngleDeg(rocketRef.getRotation() + 90);
		fireFx.getEmitters().get(0).getXOffsetValue().setLow(emitterOffset.x);

		fireFx.getEmitters().get(0).getXOffsetValue().setLowMax(emitterOffset.x);
		fireFx.getEmitters().get(0).getYOffsetValue().setLow(emitterOffset.y);
		fireFx.getEmitters().get(0).getYOffsetValue().setLowMax(emitterOffset.y);

		// Drawn into the open batch. update calls this method between batch.begin and batch.end.
		fireFx.draw(batch, delta);

		// Each star emitter is re-anchored every frame on the centre of its pickup plus scrollY *
		// 2. The pairings are greenStarFx with healStar, blueStarFx with slowStar, gemRingFx with
		// gemStar, pinkStarFx with specialStar, and gulStarFx with star.
		greenStarFx.setPosition(healStar.getX()
				+ healStar.getWidth() / 2f, healStar.getY()
				+ healStar.getHeight() / 2f
				+ scrollY * 2);
		greenStarFx.draw(batch, delta);
		blueStarFx.setPosition(slowStar.getX()
				+ slowStar.getWidth() / 2f, slowStar.getY()
				+ slowStar.getHeight() / 2f + scrollY * 2);
		blueStarFx.draw(batch, delta);
		gemRingFx.setPosition(gemStar.getX() + gemStar.getWidth() / 2f,
				gemStar.getY() + gemStar.getHeight() / 2f
						+ scrollY * 2);
		gemRingFx.draw(batch, delta);
		pinkStarFx.setPosition(specialStar.getX()
				+ specialStar.getWidth() / 2f, specialStar.getY()
				+ specialStar.getHeight() / 2f + scrollY * 2);
		pinkStarFx.draw(batch, delta);
		gulStarFx.setPosition(star.getX() + star.getWidth() / 2f,
				star.getY() + star.getHeight() / 2f
						+ scrollY * 2);
		gulStarFx.draw(batch, delta);
		for (int i = 0; i < bonusStarFx.size(); i++) {
			bonusStarFx.get(
					i).setPosition(
					bonusStars.get(i).getX()
							+ bonusStars.get(i).getWidth() / 2f,
					bonusStars.get(i).getY()
							+ bonusStars.get(i).getHeight() / 2f
							+ scrollY * 2);
			bonusStarFx.get(i).draw(batch, delta);
		}
	}

	/**
	 * Draws each firework. A finished one is removed and disposed, and i steps back so the item
	 * that moved into its slot is not skipped.
	 */
	private void updateEffects(float delta) {
		for (int i = 0; i < fireworks.size(); i++) {
			fireworks.get(i).draw(batch, delta);
			if (fireworks.get(i).isComplete()) {
				fireworks.remove(i).dispose();
				i--;
			}

		}

	}

	/**
	 * The one-shot bursts are drawn every frame whether or not they are running, and the start
	 * methods restart them. The yellow star bursts are drawn last.
	 */
	private void drawEffects(float delta) {
		blueFx.draw(batch, delta);
		hitFx.draw(batch, delta);
		gemFx.draw(batch, delta);
		greenFx.draw(batch, delta);
		rainbowFx.draw(batch, delta);
		pinkFx.draw(batch, delta);
		yellowFx.draw(batch, delta);
		drawStars(delta);
	}

	private void drawStars(float delta) {
		for (int i = 0; i < yellowStars.size(); i++) {
			yellowStars.get(i).draw(batch, delta);
		}
	}

	/**
	 * Picks one of eleven firework files uniformly (kind 1 to 11) and attaches every emitter at a
	 * random point in the field. The effect is kept until updateEffects disposes it.
	 */
	private void spawnFirework(float x, float y) {
		int kind = random.nextInt(11) + 1;
		ParticleEffect firework = new ParticleEffect();
		if (kind == 1) {
			firework.load(Gdx.files.internal("effects/firework1.p"),
					Gdx.files.internal("data"));
		} else if (kind == 2) {
			firework.load(Gdx.files.internal("effects/firework2.p"),
					Gdx.files.internal("data"));
		} else if (kind == 3) {
			firework.load(Gdx.files.internal("effects/firework3.p"),
					Gdx.files.internal("data"));
		} else if (kind == 4) {
			firework.load(Gdx.files.internal("effects/firework4.p"),
					Gdx.files.internal("data"));
		} else if (kind == 5) {
			firework.load(Gdx.files.internal("effects/firework5.p"),
					Gdx.files.internal("data"));
		} else if (kind == 6) {
			firework.load(Gdx.files.internal("effects/firework6.p"),
					Gdx.files.internal("data"));
		} else if (kind == 7) {
			firework.load(Gdx.files.internal("effects/firework7.p"),
					Gdx.files.internal("data"));
		} else if (kind == 8) {
			firework.load(Gdx.files.internal("effects/firework8.p"),
					Gdx.files.internal("data"));
		} else if (kind == 9) {
			firework.load(Gdx.files.internal("effects/firework9.p"),
					Gdx.files.internal("data"));
		} else if (kind == 10) {
			firework.load(Gdx.files.internal("effects/firework10.p"),
					Gdx.files.internal("data"));
		} else if (kind == 11) {
			firework.load(Gdx.files.internal("effects/firework11.p"),
					Gdx.files.internal("data"));
		}
		float randx = random.nextInt(272);
		float randy = random.nextInt(screenHalf * 2);
		for (int i = 0; i < firework.getEmitters().size; i++) {
			firework.getEmitters().get(i).setPosition(randx, randy);
			firework.getEmitters().get(i).setAttached(true);
		}
		firework.start();
		fireworks.add(firework);
	}

	/**
	 * Eased scroll for the revive transition. sinInterp runs from 0 to 1 over slideDuration along
	 * a half sine, and distance is that fraction of screenHalf. Example: screenHalf 240 at half
	 * the duration gives sinInterp 0.5 and distance 120. step is only the change since
	 * the previous call, so the steps add up to screenHalf.
	 */
	private void slideIn(float delta) {
		if (slideAccum < screenHalf) {
			slideElapsed += delta;
			if (slideElapsed > slideDuration) {
				slideElapsed = slideDuration;
			}
			float sinInterp = (float) (Math
					.sin(slideElapsed / slideDuration * Math.PI
							- Math.PI / 2) / 2 + .5);
			float distance = screenHalf * sinInterp;
			float step = distance - slideLast;
			slideLast = slideLast + step;
			slideAccum += step;

			for (Button b : buttons) {
				// Buttons, scrollY and both effect sets move by 1.5 times the step. Scene draws use
				// scrollY * 2 and the effect helpers add move * 2, so every layer shifts by three
				// times the step and they stay lined up.
				b.translate(0, step * 1.5f);
			}
			abilityButton.translate(0, step * 1.5f);
			scrollY += step * 1.5f;
			shiftEffects(step * 1.5f);
			scrollEffects(step * 1.5f);
		} else {
			// Once the full screenHalf has been scrolled, the next world is started with the
			// score-derived bonus, the current cycle colour and the high score.
			int bonus = Balance.quadraticBonus(world.getScore());
			world.mainGame.startWorld(bonus, colorR, colorG, colorB, world.highScore);
		}
	}

	/**
	 * Moves the one-shot bursts by twice move, so they stay over their pickups as the scene
	 * scrolls. Blue and pink shift only emitter 0, green shifts all its emitters, and each yellow
	 * star shifts its first emitter. gemFx, hitFx, rainbowFx and yellowFx are not moved here.
	 */
	private void shiftEffects(float move) {
		blueFx.getEmitters().get(0)
				.setPosition(blueFx.getEmitters().get(0).getX(),
						blueFx.getEmitters().get(0).getY() + move * 2);
		for (int i = 0; i < greenFx.getEmitters().size; i++) {
			greenFx.getEmitters().get(i)
					.setPosition(greenFx.getEmitters().get(i).getX(),
							greenFx.getEmitters().get(i).getY() + move * 2);
		}
		pinkFx.getEmitters().get(0)
				.setPosition(pinkFx.getEmitters().get(0).getX(),
						pinkFx.getEmitters().get(0).getY() + move * 2);
		for (int i = 0; i < yellowStars.size(); i++) {
			yellowStars.get(i).getEmitters().get(0)
					.setPosition(
							yellowStars.get(i).getEmitters().get(0).getX(),
							yellowStars.get(i).getEmitters().get(0).getY() + move
									* 2);
		}
	}

	/**
	 * Timeline for the centred caption, lasting secondsPerChar * length + 3 seconds in total.
	 * Alpha ramps up over the first 0.2 s and falls during the last second. Example: 20 characters
	 * with secondsPerChar 0.03 are fully shown at 0.6 s, fade from 2.6 s and finish at 3.6 s. Alpha
	 * is set before textTimer advances, so it uses the previous call's time.
	 */
	private void typeText(float delta) {
		if (pendingText != null) {
			// visibleText is null until the first setText, which keeps the caption idle until
			// then.
			if (visibleText != null) {
				if (textTimer < (secondsPerChar // time for 1 char by total text
												// length
												// plus pause
						* pendingText.length() + 3)) {
					if (textTimer > secondsPerChar * pendingText.length() + 2) {
						textAlpha = 1 - (textTimer - (secondsPerChar
								* pendingText.length() + 2));
					} else if (textTimer < .2f) {
						textAlpha = textTimer / .2f;

					}
					captionFont.setColor(1, 1, 1, textAlpha);
					captionShadow.setColor(1, 1, 1, textAlpha);

					textTimer += delta;
					// The reveal count is capped at the text length, then visibleText is rebuilt
					// from the full text and trimmed to that count.
					int charLimit = (int) (textTimer / secondsPerChar);
					if (charLimit > pendingText.length()) {
						charLimit = pendingText.length();
					}

					visibleText = new StringBuilder(pendingText);
					if (charLimit != pendingText.length()) {
						visibleText.delete(charLimit, visibleText.length());
					}

					textLayout.setText(captionFont, visibleText);

				} else {
					// When the time runs out, the caption is emptied, so drawTextBox draws an
					// empty string from then on.
					pendingText = "";
					visibleText = new StringBuilder();
				}
			}
		}
	}

	/**
	 * Walks a hue wheel one unit per call, changing one channel at a time. From the start colour
	 * (255, 100, 100) it goes from red to yellow (green up), green (red down), cyan (blue up),
	 * blue (green down), magenta (red up) and back to red (blue down). Six legs of 155 steps make
	 * 930 calls per cycle, and the direction flips at the end of every leg because the next
	 * channel already sits at the bound just reached.
	 */
	private void animateColors() {

		if (colorPhase == 1) {
			if (colorRising) {
				if (colorR >= 255) {
					colorR = 255;
					colorPhase = 3;
					if (colorB == 255) {
						colorRising = false;
					}
				} else {
					colorR++;
				}
			} else {
				if (colorR <= colorMin) {
					colorR = colorMin;
					colorPhase = 3;
					if (colorB == colorMin) {
						colorRising = true;
					}
				} else {
					colorR--;
				}
			}
		}

		// A phase switched earlier in this call is handled again by the later checks in the same
		// call. So the red-to-blue and blue-to-green handovers take no extra call, while the
		// green-to-red handover waits for the next call.
		if (colorPhase == 3) {
			if (colorRising) {
				if (colorB >= 255) {
					colorB = 255;
					colorPhase = 2;
					if (colorG == 255) {
						colorRising = false;
					}
				} else {
					colorB++;
				}
			} else {
				if (colorB <= colorMin) {
					colorB = colorMin;
					colorPhase = 2;
					if (colorG == colorMin) {
						colorRising = true;
					}
				} else {
					colorB--;
				}
			}
		}

		if (colorPhase == 2) {
			if (colorRising) {
				if (colorG >= 255) {
					colorG = 255;
					colorPhase = 1;
					if (colorR == 255) {
						colorRising = false;
					}
				} else {
					colorG++;
				}
			} else {
				if (colorG <= colorMin) {
					colorG = colorMin;
					colorPhase = 1;
					if (colorR == colorMin) {
						colorRising = true;
					}
				} else {
					colorG--;
				}
			}
		}
	}

	/**
	 * The fill is bottom-aligned in a 40-unit slot that ends 10 units above the bottom edge.
	 * Example: progress 0.25 gives a height of 10 with its top at screenHalf * 2 - 20.
	 */
	private void drawGauge() {
		shapes.rect(10, scrollY * 2 + (screenHalf * 2 - 50)
				+ (input.getProgress() - 1) * -1 * 40, 40,
				input.getProgress() * 40);

	}

	/**
	 * Draws a half-transparent 3 by 40 track with a white fill sized by rockets left over
	 * initialRockets, aligned to the bottom. Example: 3 of 4 rockets left gives a fill 30 tall
	 * starting at screenHalf * 2 - 40.
	 */
	private void drawRocketsBar() {
		if (!hideHud) {
			shapes.setColor(1, 1, 1, .5f);
			shapes.rect(53, scrollY * 2 + screenHalf * 2 - 50,
					3, 40);
			shapes.setColor(1, 1, 1, 1);
			shapes.rect(
					53,
					scrollY * 2 + screenHalf * 2 - 10
							- (float) (world.getRocketsLeft() * 40)
							/ world.initialRockets, 3,
					(float) (world.getRocketsLeft() * 40) / world.initialRockets);

		}

	}

	/**
	 * The lagging hpDisplay is drawn in light red first and the current health in dark red over
	 * it, so the light part shows how much was just lost. Both values are clamped at 0 and scaled
	 * to 66 units by maxHp. Example: maxHp 100, health 60 and hpDisplay 80 give 39.6 units of dark
	 * red and 52.8 of light red.
	 */
	private void drawHealthBar() {
		shapes.setColor(0.19607843f, 0.19607843f, 0.19607843f, 1f);
		shapes.rect(170, scrollY * 2 + 10, 68, 10);
		shapes.setColor(0.39215687f, 0.39215687f, 0.39215687f, 1f);
		shapes.rect(171, scrollY * 2 + 11, 66, 8);
		float hpLevel = rocketRef.getHealth();
		if (rocketRef.getHealth() < 0) {
			hpLevel = 0;
		}
		if (hpDisplay < 0) {
			hpDisplay = 0;
		}
		shapes.setColor(1f, 0.39215687f, 0.39215687f, 1f);
		shapes.rect(171, scrollY * 2 + 11, (hpDisplay / maxHp) * 66, 8);
		shapes.setColor(0.5882353f, 0, 0, 1f);
		shapes.rect(171, scrollY * 2 + 11, (hpLevel / maxHp) * 66, 8);
	}

	/**
	 * Stars are offset by scrollY * 2 - screenHalf * 3. A full revive slide raises scrollY by
	 * screenHalf * 1.5, which brings that offset back to 0. In slow motion every star takes the
	 * cycle colour and grows to 1.5 units.
	 */
	private void drawBackdrop() {

		for (int i = 0; i < starX.length; i++) {
			if (!world.slowMotion) {
				shapes.setColor(
						starR[i] / 255f,
						starG[i] / 255f,
						starB[i] / 255f,
						1f);
				shapes.rect(starX[i], scrollY * 2 - screenHalf * 3
						+ starY[i], 1, 1);
			} else {
				shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1f);
				shapes.rect(starX[i], scrollY * 2 + screenHalf * -3
						+ starY[i], 1.5f, 1.5f);

			}
		}
	}

	/**
	 * Weighted out of 19: asteroid1 1, asteroid2 2, asteroid3 3, asteroid4 4, asteroid5 5,
	 * asteroid6 to 9 one each. asteroidSprites and asteroidAltSprites grow together so index i
	 * matches asteroids.get(i).
	 */
	private void pickAsteroidSprite() {
		spriteRoll = random.nextInt(19);
		if (spriteRoll == 0) {
			asteroidSprites.add(Assets.asteroid1);
			asteroidAltSprites.add((Assets.asteroidAlt1));
		} else if (spriteRoll < 3) {
			asteroidSprites.add(Assets.asteroid2);
			asteroidAltSprites.add((Assets.asteroidAlt2));
		} else if (spriteRoll < 6) {
			asteroidSprites.add(Assets.asteroid3);
			asteroidAltSprites.add((Assets.asteroidAlt3));
		} else if (spriteRoll < 10) {
			asteroidSprites.add(Assets.asteroid4);
			asteroidAltSprites.add((Assets.asteroidAlt4));
		} else if (spriteRoll < 15) {
			asteroidSprites.add(Assets.asteroid5);
			asteroidAltSprites.add((Assets.asteroidAlt5));
		} else if (spriteRoll == 15) {
			asteroidSprites.add(Assets.asteroid6);
			asteroidAltSprites.add((Assets.asteroidAlt6));
		} else if (spriteRoll == 16) {
			asteroidSprites.add(Assets.asteroid7);
			asteroidAltSprites.add((Assets.asteroidAlt7));
		} else if (spriteRoll == 17) {
			asteroidSprites.add(Assets.asteroid8);
			asteroidAltSprites.add((Assets.asteroidAlt8));
		} else if (spriteRoll == 18) {
			asteroidSprites.add(Assets.asteroid9);
			asteroidAltSprites.add((Assets.asteroidAlt9));
		}
	}

	/**
	 * Sparkle x and y fall within twice the rocket's width and height, the same extent as the
	 * shield overlay. Sizes run from 10 to 29 and angles from 0 to 359. The width and height must
	 * be at least 1, since nextInt rejects a bound of 0.
	 */
	private void randomizeSparkles() {
		for (int i = 0; i < sparkleAngles.length; i++) {
			sparkleX[i] = random.nextInt((int) rocketRef.getWidth() * 2);
			sparkleY[i] = random.nextInt((int) rocketRef.getHeight() * 2);
			sparkleSizes[i] = random.nextInt(20) + 10;
			sparkleAngles[i] = random.nextInt(360);

		}
	}

	/**
	 * ShapeRenderer cannot run inside a batch, so the batch is ended for the two colour squares
	 * and reopened for the buttons. The caller must have the batch open.
	 */
	private void drawLives() {
		batch.end();
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1f);
		shapes.rect(50, scrollY * 2 + screenHalf - 10, 36, 36);
		shapes.rect(186, scrollY * 2 + screenHalf - 15, 36, 36);

		shapes.end();
		batch.begin();
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).draw(batch);
		}
	}

	private void onHide() {

	}

	/**
	 * Sets up the one-second run of drawSlideIn, from -1 to 0.
	 */
	private void resetSlide() {
		slideTime = -1;
		slideActive = true;

	}

	/**
	 * Alpha climbs as scoreAnimTime / 0.5 until 0.8 s. Scale grows linearly to 1 over 2 s, then
	 * follows sin(tπ - 3π/2) / 10 + 0.9, which is 1.0 at t = 2 and swings between 0.8 and 1.0
	 * every 2 s. The applied scale is 0.46 of that. Zero scale or alpha is replaced with a tiny
	 * positive value.
	 */
	private void updateFonts() {
		float alpha = 1;
		float scale = 1;
		if (scoreAnimTime < .8) {
			alpha = scoreAnimTime / .5f * 1;
		}

		float time = scoreAnimTime;

		if (time < 2) {
			scale = time / 2;
		} else {
			scale = (float) (Math.sin(time * Math.PI - 3 * Math.PI
					/ 2) / 10 + 0.9);
		}

		textScale = scale * .46f;
		if (textScale == 0) {
			textScale = .0001f;
		}
		if (alpha == 0) {
			alpha = .00001f;
		}
		textFont.getData().setScale(textScale, -textScale);
		shadowFont.getData().setScale(textScale, -textScale);
		textFont.setColor(1, 1, 1, alpha);
		shadowFont.setColor(1, 1, 1, alpha);
	}

	/**
	 * Draws a colour panel behind the input buttons, plus the revive price once game over is
	 * shown. It is separate from update and draws on top of whatever is already in the frame.
	 */
	public void render() {
		// An open batch is ended first, since the shapes and the batch cannot be active at once.
		if (batch.isDrawing()) {
			batch.end();
		}

		shapes.begin(ShapeRenderer.ShapeType.Filled);
		// This is the same step as animateColors, so a frame that calls both update and render
		// moves the cycle by two units.
		if (colorPhase == 1) {
			if (colorRising) {
				if (colorR >= 255) {
					colorR = 255;
					colorPhase = 3;
					if (colorB == 255) {
						colorRising = false;
					}
				} else {
					colorR++;
				}
			} else {
				if (colorR <= colorMin) {
					colorR = colorMin;
					colorPhase = 3;
					if (colorB == colorMin) {
						colorRising = true;
					}
				} else {
					colorR--;
				}
			}
		}

		if (colorPhase == 3) {
			if (colorRising) {
				if (colorB >= 255) {
					colorB = 255;
					colorPhase = 2;
					if (colorG == 255) {
						colorRising = false;
					}
				} else {
					colorB++;
				}
			} else {
				if (colorB <= colorMin) {
					colorB = colorMin;
					colorPhase = 2;
					if (colorG == colorMin) {
						colorRising = true;
					}
				} else {
					colorB--;
				}
			}
		}

		if (colorPhase == 2) {
			if (colorRising) {
				if (colorG >= 255) {
					colorG = 255;
					colorPhase = 1;
					if (colorR == 255) {
						colorRising = false;
					}
				} else {
					colorG++;
				}
			} else {
				if (colorG <= colorMin) {
					colorG = colorMin;
					colorPhase = 1;
					if (colorR == colorMin) {
						colorRising = true;
					}
				} else {
					colorG--;
				}
			}
		}

		// Two panels 58 by 38 at x 42 and x 178, positioned around screenHalf plus the scroll. The
		// buttons are drawn after them.
		shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
		shapes.rect(42, scrollY * 2 + screenHalf - 18, 58, 38);
		shapes.rect(178, scrollY * 2 + screenHalf - 18, 58, 38);

		shapes.end();
		batch.begin();
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).draw(batch);
		}

		// After game over, the revive price and a gem icon are drawn starting at x 191.
		if (world.gameOverShown) {
			Assets.scoreFont.draw(batch,
					"" + Balance.reviveGemPrice, 191,
					scrollY * 2 + screenHalf - 7);
			batch.draw(Assets.gemSprite, 206,
					scrollY * 2 + screenHalf - 7, 12, 12);

		}
		batch.end();
	}

	/**
	 * Each call loads a new yellow star burst with every emitter placed at x, y. The effect is
	 * kept in yellowStars and drawn by drawStars.
	 */
	void spawnYellowStar(float x, float y) {

		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("effects/yellowstar.p"),
				Gdx.files.internal("data"));
		for (int i = 0; i < effect.getEmitters().size; i++) {
			effect.getEmitters().get(i).setPosition(x, y);
		}
		effect.start();
		yellowStars.add(effect);
	}

	/**
	 * x and y are the top-left of the circle's bounding square, so the centre is at (x + radius, y
	 * + radius). Samples are taken in that square and kept only if they fall inside the circle,
	 * and each miss raises particleCount, so exactly the first target number of hits (radius to 2
	 * * radius - 1) are kept. Example: radius 10 keeps 10 to 19 points. radius must be at least 1,
	 * since nextInt rejects 0.
	 */
	void spawnBubbles(float x, float y, float radius) {
		Circle circ = new Circle();
		circ.set(x + radius, y + radius, radius
		);

		int particleCount = random.nextInt((int) radius) + (int) radius;
		ArrayList<Integer> xlist = new ArrayList<Integer>();
		ArrayList<Integer> ylist = new ArrayList<Integer>();
		for (int i = 0; i < particleCount; i++) {
			int randX = random
					.nextInt((int) radius * 2) + (int) x;
			int randY = random
					.nextInt((int) radius * 2) + (int) y;

			if (circ.contains(new Vector2(randX, randY))) {

				xlist.add(randX);
				ylist.add(randY);

			} else {
				particleCount++;
			}

		}
		for (int i = 0; i < xlist.size(); i++) {
			spawnParticle(xlist.get(i), ylist.get(i),

					(random.nextInt(4) - 1) / 10f, Balance.randomScale(),
					Balance.randomJitter());
		}

	}

	/**
	 * Same as spawnParticle, without the drift argument.
	 */
	void spawnParticleAt(float x, float y, float size, float speed) {
		particleAge.add(0f);
		particleSize.add(size);
		particleSpeed.add(speed);
		particlePos.add(x);
		particlePos.add(y);
	}

	/**
	 * Keeps asteroidSprites and asteroidAltSprites aligned by replacing both at index i. An index
	 * past the end is ignored.
	 */
	void replaceAsteroidSprite(int i) {
		if (asteroidSprites.size() > i) {
			asteroidSprites.remove(i);
			asteroidAltSprites.remove(i);
			// Uses the same 19-way weighting as pickAsteroidSprite.
			spriteRoll = random.nextInt(19);
			if (spriteRoll == 0) {
				asteroidSprites.add(i, Assets.asteroid1);
				asteroidAltSprites.add(i, (Assets.asteroidAlt1));
			} else if (spriteRoll < 3) {
				asteroidSprites.add(i, Assets.asteroid2);
				asteroidAltSprites.add(i, (Assets.asteroidAlt2));
			} else if (spriteRoll < 6) {
				asteroidSprites.add(i, Assets.asteroid3);
				asteroidAltSprites.add(i, (Assets.asteroidAlt3));
			} else if (spriteRoll < 10) {
				asteroidSprites.add(i, Assets.asteroid4);
				asteroidAltSprites.add(i, (Assets.asteroidAlt4));
			} else if (spriteRoll < 15) {
				asteroidSprites.add(i, Assets.asteroid5);
				asteroidAltSprites.add(i, (Assets.asteroidAlt5));
			} else if (spriteRoll == 15) {
				asteroidSprites.add(i, Assets.asteroid6);
				asteroidAltSprites.add(i, (Assets.asteroidAlt6));
			} else if (spriteRoll == 16) {
				asteroidSprites.add(i, Assets.asteroid7);
				asteroidAltSprites.add(i, (Assets.asteroidAlt7));
			} else if (spriteRoll == 17) {
				asteroidSprites.add(i, Assets.asteroid8);
				asteroidAltSprites.add(i, (Assets.asteroidAlt8));
			} else if (spriteRoll == 18) {
				asteroidSprites.add(i, Assets.asteroid9);
				asteroidAltSprites.add(i, (Assets.asteroidAlt9));
			}

		}
	}

	/**
	 * Must be called before the first update or render: drawGauge reads input, and both methods
	 * walk the buttons.
	 */
	public void setInput(GameInput input) {
		this.input = input;
		this.buttons = input.getButtons();
		abilityButton = this.input.getAbilityButton();
	}

	/**
	 * Restarts the caption. typeText then sets the alpha from the timer, so the caption fades in
	 * from 0 over 0.2 s.
	 */
	public void setText(String text) {
		pendingText = text;
		textTimer = 0;
		visibleText = new StringBuilder();
		textAlpha = 1;
	}

	/**
	 * Turns the flame back on after explode has stopped it.
	 */
	public void relightFlame() {
		fireFx.getEmitters().get(0).setContinuous(true);
	}

	/**
	 * Advances state first (scroll, pulse, colour, particle ages, flame toggle and caption), then
	 * clears the screen and draws from the backdrop up to the HUD, the dialogue and the revive
	 * menu. elapsedTime picks the hull animation frame, and delta drives every timer.
	 */
	public void update(float elapsedTime, float delta) {
		// Scrolling first means everything drawn this frame uses the new scrollY.
		if (this.reviving) {
			slideIn(delta);
		}

		if (world.showWelcome) {
			waveTime += delta;
			// At waveTime 0 the sine is -1, so pulse is 0. It peaks at 0.5 and repeats every 4π/3
			// seconds, about 4.19 s.
			pulse = (float) Math
					.sin(waveTime * 1.5 - 5 * Math.PI / 2) / 4f + .25f;
		}
		animateColors();
		for (int i = 0; i < particleAge.size(); i++) {
			// Age grows by speed * delta, or 0.6 of that while the shield is active, and a
			// particle is dropped once age passes 1. With speed 1 it lives one second normally and
			// about 1.67 seconds under the shield.
			if (world.isShieldActive()) {
				particleAge.set(i, particleAge.get(i)
						+ particleSpeed.get(i) * delta * .6f);
			} else {
				particleAge
						.set(i, particleAge.get(i) + particleSpeed.get(i) * delta * 1f);
			}
			if (particleAge.get(i) > 1f) {
				// Removing index 2i + 1 before 2i keeps the x index valid. i-- then revisits the
				// particle that moved into slot i.
				particleAge.remove(i);
				particleSize.remove(i);
				particleSpeed.remove(i);
				particlePos.remove(i * 2 + 1);
				particlePos.remove(i * 2);
				i--;
			}
		}

		// wasBoosting holds last frame's isShieldOn value, stored at the end of update. On a
		// change to false the flame stops emitting continuously, and on a change to true it
		// resumes.
		if (wasBoosting != world.isShieldOn()) {
			if (wasBoosting) {
				fireFx.getEmitters().get(0).setContinuous(false);

			} else {
				fireFx.getEmitters().get(0).setContinuous(true);
			}
		}

		// While dead and not reviving, roughly one update in 30 adds a firework, and scoreAnimTime
		// drives the score text animation.
		if (rocketRef.dead) {
			if (!reviving) {
				if (random.nextInt(30) == 0) {
					spawnFirework(random.nextInt(272),
							random.nextInt(screenHalf));
				}
				scoreAnimTime += delta;
			}
		}

		typeText(delta);

		// The clear colour uses the shield fade values left by the previous frame.
		Gdx.gl.glClearColor(clearRed, clearGreen, clearBlue, 1);
		// colour and depth buffers, plus the coverage buffer when the format has one
		Gdx.gl.glClear((Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
				: 0) | GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// Before the first star is shown, the highlight covers x 136 onward. After that, until the
		// first rocket is shown, it covers x 0 to 136. Its colour follows pulse.
		if (world.showWelcome && !world.firstStarShown) {
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.setColor(0.9f * pulse, pulse * 0.7f,
					pulse * 0.7f, 0.5f);
			shapes.rect(136, 0, 208 - 8,
					screenHalf * 2 + 3);
			shapes.end();
		} else if (world.showWelcome && !world.firstRocketShown) {
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.setColor(0.9f * pulse, pulse * 0.7f,
					pulse * 0.7f, 0.5f);
			shapes.rect(0, 0,
					136,
					screenHalf * 2 + 3);
			shapes.end();
		}

		shapes.begin(ShapeRenderer.ShapeType.Filled);

		drawBackdrop();

		// Debug mode overlays 20-unit bands in a grey ramp that brightens down the field.
		if (debugDraw) {
			for (float i = 0; i < screenHalf * 2; i += 20) {
				shapes.setColor(i / (screenHalf * 2),
						i / (screenHalf * 2),
						i / (screenHalf * 2), 1);
				shapes.rect(0, i, 272, 20);
			}
		}
		shapes.end();

		// jetLeft is reset to length 5 before turning, then tailOffset is added to it. The other
		// vectors keep their lengths and only turn: to rotation + 180 for the side offsets and
		// rotation - 90 for the fore-aft offsets.
		jetRight.setAngleDeg(rocketRef.getRotation() + 180);
		jetLeft.set(5, 0f);
		jetLeft.setAngleDeg(rocketRef.getRotation() + 180);
		tailOffset.setAngleDeg(rocketRef.getRotation() - 90);
		jetLeft.add(tailOffset);

		shieldOffset.setAngleDeg(rocketRef.getRotation() + 180);
		flameOffset.setAngleDeg(rocketRef.getRotation() + 180);
		finOffset.setAngleDeg(rocketRef.getRotation() - 90);
		noseOffset.setAngleDeg(rocketRef.getRotation() - 90);
		sparkOffset.setAngleDeg(rocketRef.getRotation() - 90);

		batch.begin();
		if (world.slowMotion) {
			batch.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
		}
		// Each particle's frame comes from its age (0 to 1) in particleAnimation, and it is drawn
		// as a square size * 30 wide centred on its position. Example: size 1 at (100, 50) covers
		// x 85 to 115 and y 35 to 65, plus the scroll.
		for (int iparticle = 0; iparticle < particleAge.size(); iparticle++) {
			if (elapsedTime >= 0f) {
				batch.draw(Assets.particleAnimation.getKeyFrame(particleAge
						.get(iparticle)), particlePos
						.get(iparticle * 2)
						- particleSize.get(iparticle) * 15,
						scrollY * 2 + particlePos.get(iparticle * 2 + 1)
								- particleSize.get(iparticle) * 15,
						particleSize.get(iparticle) * 30,
						particleSize.get(iparticle) * 30);

			}

		}
		if (world.slowMotion) {
			batch.setColor(1, 1, 1, 1);
		}
		// Flushes so the particles land beneath the flame and effects drawn next.
		batch.flush();

		updateFlame(delta);
		drawEffects(delta);
		int cockpitShift = 0;
		float hullScale = 1f;
		// Hull types 4 and 6 shift the cockpit sprite index by 10 and draw the hull at 0.75 of its
		// height.
		if (hullType == 4 || hullType == 6) {
			cockpitShift = 10;
			hullScale = .75f;
		}

		float wingSize = Balance.typeFactor(hullType);
		// Wing, animated hull and cockpit are drawn with the same origin (5, wingSize) and
		// rotation + 90, so the three parts turn together. When body vertex entry 7 is not above
		// 0, the vertical offset uses scrollY * -4.1 instead of scrollY * 2.
		if (!rocketRef.dead) {

			if (rocketRef.body.getTransformedVertices()[7] > 0) {
				batch.draw(Assets.wingSprites[wingOffset],
						rocketRef.getX(),
						scrollY * 2 + rocketRef.getY(), 5, wingSize, 9, 5, 1, 1,
						rocketRef.getRotation() + 90);

				batch.draw(
						Assets.hullAnimations[hullType
								+ frameOffset].getKeyFrame(elapsedTime),
						rocketRef.getX() + jetLeft.x,

						scrollY * 2 + rocketRef.getY() + jetLeft.y, 5, wingSize, 19,
						hullScale * 20, 1, 1, rocketRef.getRotation() + 90);

				batch.draw(Assets.cockpitSprites[cockpitOffset + cockpitShift],
						rocketRef.getX() + shieldOffset.x + noseOffset.x,
						scrollY * 2 + rocketRef.getY() + shieldOffset.y
								+ noseOffset.y, 5, wingSize, 17, 10,
						1, 1, rocketRef.getRotation() + 90);
			} else {
				batch.draw(Assets.wingSprites[wingOffset],
						rocketRef.getX(),
						scrollY * -4.1f + rocketRef.getY(), 5,
						wingSize, 9, 5, 1, 1,
						rocketRef.getRotation() + 90);

				batch.draw(
						Assets.hullAnimations[hullType
								+ frameOffset].getKeyFrame(elapsedTime),
						rocketRef.getX() + jetLeft.x,

						scrollY * -4.1f + rocketRef.getY()
								+ jetLeft.y, 5, wingSize, 19,
						hullScale * 20, 1, 1, rocketRef.getRotation() + 90);

				batch.draw(Assets.cockpitSprites[cockpitOffset + cockpitShift],
						rocketRef.getX() + shieldOffset.x + noseOffset.x,
						scrollY * -4.1f + rocketRef.getY()
								+ shieldOffset.y + noseOffset.y, 5,
						wingSize, 17, 10, 1, 1,
						rocketRef.getRotation() + 90);
			}
			// While the rocket overlaps an edge after launch, another copy is drawn at the
			// matching point across the field. The left edge uses getRightPoint, the right edge
			// getLeftPoint, the bottom edge getTopPoint and the top edge getBottomPoint.
			if (world.hasLaunched) {
				if (rocketRef.hitsLeftEdge()) {

					batch.draw(Assets.wingSprites[wingOffset],
							rocketRef.getRightPoint().x,
							scrollY * 2 + rocketRef.getRightPoint().y, 5,
							wingSize, 9, 5, 1, 1,
							rocketRef.getRotation() + 90);

					batch.draw(
							Assets.hullAnimations[hullType
									+ frameOffset].getKeyFrame(elapsedTime),
							rocketRef.getRightPoint().x + jetLeft.x,

							scrollY * 2 + rocketRef.getRightPoint().y + jetLeft.y,
							5, wingSize, 19, hullScale * 20, 1, 1,
							rocketRef.getRotation() + 90);

					batch.draw(
							Assets.cockpitSprites[cockpitOffset + cockpitShift],
							rocketRef.getRightPoint().x + shieldOffset.x + noseOffset.x,
							scrollY * 2 + rocketRef.getRightPoint().y + shieldOffset.y
									+ noseOffset.y, 5, wingSize, 17, 10,
							1, 1, rocketRef.getRotation() + 90);

				}

				if (rocketRef.hitsRightEdge()) {

					batch.draw(Assets.wingSprites[wingOffset],
							rocketRef.getLeftPoint().x,
							scrollY * 2 + rocketRef.getLeftPoint().y, 5,
							wingSize, 9, 5, 1, 1,
							rocketRef.getRotation() + 90);

					batch.draw(
							Assets.hullAnimations[hullType
									+ frameOffset].getKeyFrame(elapsedTime),
							rocketRef.getLeftPoint().x + jetLeft.x,

							scrollY * 2 + rocketRef.getLeftPoint().y + jetLeft.y,
							5, wingSize, 19, hullScale * 20, 1, 1,
							rocketRef.getRotation() + 90);

					batch.draw(
							Assets.cockpitSprites[cockpitOffset + cockpitShift],
							rocketRef.getLeftPoint().x + shieldOffset.x + noseOffset.x,
							scrollY * 2 + rocketRef.getLeftPoint().y + shieldOffset.y
									+ noseOffset.y, 5, wingSize, 17, 10,
							1, 1, rocketRef.getRotation() + 90);

				}
				if (rocketRef.hitsBottomEdge()) {

					batch.draw(Assets.wingSprites[wingOffset],
							rocketRef.getTopPoint().x,
							scrollY * 2 + rocketRef.getTopPoint().y, 5,
							wingSize, 9, 5, 1, 1,
							rocketRef.getRotation() + 90);

					batch.draw(
							Assets.hullAnimations[hullType
									+ frameOffset].getKeyFrame(elapsedTime),
							rocketRef.getTopPoint().x + jetLeft.x,

							scrollY * 2 + rocketRef.getTopPoint().y + jetLeft.y,
							5, wingSize, 19, hullScale * 20, 1, 1,
							rocketRef.getRotation() + 90);

					batch.draw(
							Assets.cockpitSprites[cockpitOffset + cockpitShift],
							rocketRef.getTopPoint().x + shieldOffset.x + noseOffset.x,
							scrollY * 2 + rocketRef.getTopPoint().y + shieldOffset.y
									+ noseOffset.y, 5, wingSize, 17, 10,
							1, 1, rocketRef.getRotation() + 90);

				}
				if (rocketRef.body.getTransformedVertices()[7] > 0) {
					if (rocketRef.hitsTopEdge()) {
						batch.draw(Assets.wingSprites[wingOffset],
								rocketRef.getBottomPoint().x,
								-scrollY * 4.1f + rocketRef.getBottomPoint().y,
								5, wingSize, 9, 5, 1, 1,
								rocketRef.getRotation() + 90);

						batch.draw(
								Assets.hullAnimations[hullType
										+ frameOffset].getKeyFrame(elapsedTime),
								rocketRef.getBottomPoint().x + jetLeft.x,

								-scrollY * 4.1f + rocketRef.getBottomPoint().y
										+ jetLeft.y, 5, wingSize, 19, hullScale * 20,
								1, 1, rocketRef.getRotation() + 90);

						batch.draw(Assets.cockpitSprites[cockpitOffset + cockpitShift],
								rocketRef.getBottomPoint().x + shieldOffset.x + noseOffset.x,
								-scrollY * 4.1f + rocketRef.getBottomPoint().y
										+ shieldOffset.y + noseOffset.y, 5, wingSize, 17,
								10, 1, 1, rocketRef.getRotation() + 90);
					}
				} else {
					if (rocketRef.hitsTopEdge()) {
						batch.draw(Assets.wingSprites[wingOffset],
								rocketRef.getBottomPoint().x,
								scrollY * 2 + rocketRef.getBottomPoint().y, 5,
								wingSize, 9, 5, 1, 1,
								rocketRef.getRotation() + 90);

						batch.draw(
								Assets.hullAnimations[hullType
										+ frameOffset].getKeyFrame(elapsedTime),
								rocketRef.getBottomPoint().x + jetLeft.x,

								scrollY * 2 + rocketRef.getBottomPoint().y
										+ jetLeft.y, 5, wingSize, 19, hullScale * 20,
								1, 1, rocketRef.getRotation() + 90);

						batch.draw(Assets.cockpitSprites[cockpitOffset + cockpitShift],
								rocketRef.getBottomPoint().x + shieldOffset.x + noseOffset.x,
								scrollY * 2 + rocketRef.getBottomPoint().y
										+ shieldOffset.y + noseOffset.y, 5, wingSize, 17, 10, 1,
								1, rocketRef.getRotation() + 90);
					}
				}

			}

		}

		// Normal mode. Each asteroid's scroll factor grows slowly with its index as 2.1 * (1 + i /
		// 10)^(1/8); index 10, for example, gives about 2.29. Wrap copies are drawn for any edge
		// zone, and the top-edge copy uses -scrollY * 10.2 instead.
		if (!world.isSpecialActive() && !world.slowMotion) {
			// The sprite lists are grown to the asteroid count before they are indexed; they never
			// shrink here.
			while (asteroids.size() > asteroidSprites.size()) {
				pickAsteroidSprite();
			}
			for (int iAst = 0; iAst < asteroids.size(); iAst++) {
				Rocket asteroid = asteroids.get(iAst);
				batch.draw(asteroidSprites.get(iAst), asteroid.getX(),

				scrollY * 2.1f
						* (float) Math.sqrt(Math.sqrt(Math
								.sqrt(1 + iAst / 10f)))
						+ asteroid.getY(), asteroid.getWidth() / 2f, asteroid
						.getLength() / 2f, asteroid.getWidth(), asteroid.getLength(),
						1, 1, asteroid.getSpin());

				if (asteroid.inLeftEdgeZone()) {
					batch.draw(asteroidSprites.get(iAst), asteroid.getWrapRight().x,
							scrollY * 2.1f
							* (float) Math.sqrt(Math.sqrt(Math
									.sqrt(1 + iAst / 10f)))
							+ asteroid.getWrapRight().y, asteroid
							.getWidth() / 2f, asteroid.getLength() / 2f, asteroid
							.getWidth(), asteroid.getLength(), 1, 1,
							asteroid.getSpin());
				}
				if (asteroid.inRightEdgeZone()) {
					batch.draw(asteroidSprites.get(iAst), asteroid.getWrapLeft().x,
							scrollY * 2.1f
							* (float) Math.sqrt(Math.sqrt(Math
									.sqrt(1 + iAst / 10f)))
							+ asteroid.getWrapLeft().y, asteroid
							.getWidth() / 2f, asteroid.getLength() / 2f, asteroid
							.getWidth(), asteroid.getLength(), 1, 1,
							asteroid.getSpin());
				}

				if (asteroid.inBottomEdgeZone()) {
					batch.draw(asteroidSprites.get(iAst), asteroid.getWrapUp().x,
							scrollY * 2.1f
							* (float) Math.sqrt(Math.sqrt(Math
									.sqrt(1 + iAst / 10f)))
							+ asteroid.getWrapUp().y, asteroid
							.getWidth() / 2f, asteroid.getLength() / 2f, asteroid
							.getWidth(), asteroid.getLength(), 1, 1,
							asteroid.getSpin());
				}

				if (asteroid.inTopEdgeZone()) {
					batch.draw(asteroidSprites.get(iAst), asteroid.getWrapDown().x,

					asteroid.getWrapDown().y - scrollY * 5.1f * 2
							, asteroid.getWidth() / 2f, asteroid.getLength() / 2f,
							asteroid.getWidth(), asteroid.getLength(), 1, 1, asteroid
									.getSpin());
				}

			}
			// An x of -1000 marks the comet or a pickup as off the field and skips its draw.
			// The star has no such check and is always drawn.
			if (comet.getX() != -1000) {
				batch.draw(Assets.cometSprite,

				comet.getX(), scrollY * 2.5f
						+ comet.getY(), comet
						.getWidth() / 2f, comet.getHeight() / 2f,

				comet.getWidth(), comet.getHeight(), 1, 1,
						comet.getRotation());
			}
		} else {
			// Special mode flashes: the plain colour while shakeTime is between 1.5 and 2 or
			// between 0.5 and 1, and a red tint otherwise. Slow motion tints everything with the
			// cycle colour. This branch uses the alternate sprites and a scroll factor of 2 * (1 +
			// i / 10)^(1/4).
			if (world.isSpecialActive()) {

				if (world.shakeTime < 2 && world.shakeTime > 1.5f
						|| (world.shakeTime < 1
								&& world.shakeTime > .5f)) {
					batch.setColor(1, 1, 1, 1f);
				} else {

					batch.setColor(1, 0.3f, 0.3f, 1f);
				}
			} else {
				batch.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1f);
			}
			while (asteroids.size() > asteroidSprites.size()) {
				pickAsteroidSprite();
			}
			for (int iAst = 0; iAst < asteroids.size(); iAst++) {
				Rocket asteroid = asteroids.get(iAst);
				batch.draw(asteroidAltSprites.get(iAst),
						asteroid.getX(), scrollY * 2
								* (float) Math.sqrt(Math.sqrt(1 + iAst / 10f))
								+ asteroid.getY(), asteroid.getWidth()
								/ 2f, asteroid.getLength() / 2f, asteroid.getWidth(),
						asteroid.getLength(), 1, 1, asteroid.getSpin());

				if (asteroid.inLeftEdgeZone()) {
					batch.draw(
							asteroidAltSprites.get(iAst),
							asteroid.getWrapRight().x,
							scrollY * 2
									* (float) Math.sqrt(Math
											.sqrt(1 + iAst / 10f))
									+ asteroid.getWrapRight().y, asteroid
									.getWidth() / 2f, asteroid.getLength() / 2f,
							asteroid.getWidth(), asteroid.getLength(), 1, 1,
							asteroid.getSpin());
				}
				if (asteroid.inRightEdgeZone()) {
					batch.draw(
							asteroidAltSprites.get(iAst),
							asteroid.getWrapLeft().x,
							scrollY * 2
									* (float) Math.sqrt(Math
											.sqrt(1 + iAst / 10f))
									+ asteroid.getWrapLeft().y, asteroid
									.getWidth() / 2f, asteroid.getLength() / 2f,
							asteroid.getWidth(), asteroid.getLength(), 1, 1,
							asteroid.getSpin());
				}

				if (asteroid.inBottomEdgeZone()) {
					batch.draw(
							asteroidAltSprites.get(iAst),
							asteroid.getWrapUp().x,
							scrollY * 2
									* (float) Math.sqrt(Math
											.sqrt(1 + iAst / 10f))
									+ asteroid.getWrapUp().y, asteroid
									.getWidth() / 2f, asteroid.getLength() / 2f,
							asteroid.getWidth(), asteroid.getLength(), 1, 1,
							asteroid.getSpin());
				}

				if (asteroid.inTopEdgeZone()) {
					batch.draw(asteroidAltSprites.get(iAst),
							asteroid.getWrapDown().x,

							asteroid.getWrapDown().y - scrollY * 5 * 2,
							asteroid.getWidth() / 2f, asteroid.getLength() / 2f,
							asteroid.getWidth(), asteroid.getLength(), 1, 1,
							asteroid.getSpin());
				}

			}

			if (comet.getX() != -10000) {
				batch.draw(
						Assets.cometAltSprite,
						comet.getX(), scrollY * 2
								+ comet.getY(), comet
								.getWidth() / 2f, comet.getHeight() / 2f,

						comet.getWidth(), comet.getHeight(), 1, 1,
						comet.getRotation());
			}
			// The tint is reset so the pickups below are drawn uncoloured.
			batch.setColor(1, 1, 1, 1f);
		}
		if (slowStar.getX() != -1000) {
			batch.draw(
					Assets.slowStarSprite, slowStar.getX(), scrollY * 2
							+ slowStar.getY(), slowStar.getWidth() / 2f, slowStar
							.getHeight() / 2f, slowStar.getWidth(), slowStar.getHeight(), 1, 1,
					slowStar.getRotation());
		}

		if (healStar.getX() != -1000) {
			batch.draw(
					Assets.healStarSprite, healStar.getX(), scrollY * 2
							+ healStar.getY(), healStar.getWidth() / 2f, healStar
							.getHeight() / 2f, healStar.getWidth(), healStar.getHeight(), 1, 1,
					healStar.getRotation());
		}
		if (gemStar.getX() != -1000) {
			batch.draw(
					Assets.gemSprite, gemStar.getX(), scrollY * 2
							+ gemStar.getY(), gemStar.getWidth() / 2f, gemStar.getHeight()
							/ 2f, gemStar.getWidth(), gemStar.getHeight(), 1, 1,
					gemStar.getRotation());
		}
		if (specialStar.getX() != -1000) {
			batch.draw(
					Assets.specialStarSprite, specialStar.getX(), scrollY * 2
							+ specialStar.getY(), specialStar.getWidth() / 2f, specialStar
							.getHeight() / 2f, specialStar.getWidth(), specialStar.getHeight(), 1, 1,
					specialStar.getRotation());
		}
		if (rainbowStar.getX() != -1000) {
			batch.draw(
					Assets.rainbowStarSprite, rainbowStar.getX(), scrollY * 2
							+ rainbowStar.getY(), rainbowStar.getWidth() / 2f,
					rainbowStar.getHeight() / 2f, rainbowStar.getWidth(), rainbowStar.getHeight(), 1,
					1, rainbowStar.getRotation());
		}
		for (int i = 0; i < bonusStars.size(); i++) {
			if (bonusStars.get(i).getX() != -1000) {
				batch.draw(
						Assets.starSprite,
						bonusStars.get(i).getX(),
						scrollY * 2
								+ bonusStars.get(i).getY(),
						bonusStars.get(i).getWidth() / 2f,
						bonusStars.get(i).getHeight() / 2f,
						bonusStars.get(i).getWidth(),
						bonusStars.get(i).getHeight(),
						1,
						1,
						bonusStars.get(i).getRotation());
			}
		}

		batch.draw(
				Assets.starSprite, star.getX(),
				scrollY * 2 + star.getY(), star.getWidth() / 2f,
				star.getHeight() / 2f, star.getWidth(), star.getHeight(), 1, 1,
				star.getRotation());

		String scoreShown = world.getScoreText();
		// Fireworks are drawn after the pickups and the star, so they appear over them.
		updateEffects(delta);

		if (world.isShieldActive()) {
			for (int i = 0; i < sparkleAngles.length; i++) {
				// Sparkle positions are re-randomised once per shield activation. sparklesReset is
				// cleared only in the fade-reset branch below, and only when not reviving.
				if (!sparklesReset) {
					sparklesReset = true;
					randomizeSparkles();
				}
				batch.draw(Assets.sparkleSprite, sparkleX[i], scrollY * 2
						+ sparkleY[i], sparkleSizes[i] / 2f, sparkleSizes[i] / 2f,
						sparkleSizes[i], sparkleSizes[i], 1, 1, sparkleAngles[i]);

			}
		}

		// The ability button shows only while lifeCount is nonzero and the HUD is not hidden.
		if (lifeCount != 0) {
			if (!hideHud)
				abilityButton.draw(batch);
		}
		// Font scale and alpha must be set before the score texts below are measured and drawn.
		updateFonts();
		int newScore = world.getScoreValue();
		// When the player dies before game over, the score is shown plus a bonus of round(score² *
		// 0.02), centred on x 136 with a star icon after it. Example: a score of 50 gives a bonus
		// of 50. The high score is compared only once, and "HIGH SCORE" keeps showing above the
		// score if it was beaten.
		if (rocketRef.dead && !world.gameOverShown) {

			GlyphLayout bounds = new GlyphLayout();
			String txtbonus = scoreShown + " + "
					+ Math.round(newScore * newScore * .02f) + " BONUS ";

			bounds.setText(textFont, txtbonus);
			textFont.draw(batch, txtbonus, 136 - bounds.width
					/ 2, scrollY * 2 + screenHalf / 2f + bounds.height / 2);
			batch.draw(Assets.starSprite, bounds.width / 2 + 136,
							scrollY * 2 + screenHalf / 2f + bounds.height / 2,

				star.getWidth() * textScale * 7, star.getHeight() * textScale
						* 7);
			if (!scoreSaved) {
				if (newScore > world.mainGame.highscore) {
					world.mainGame.setHighscore(newScore);
					newHighScore = true;
				}
				scoreSaved = true;
			}
			if (newHighScore) {
				bounds.setText(textFont, "HIGH SCORE");
				textFont.draw(batch, "HIGH SCORE", 136 - bounds.width
						/ 2, scrollY * 2 + screenHalf / 2f + bounds.height
						* 2);

			}
		} else if (rocketRef.dead) {
			// After game over, only "Revive?" is shown.
			GlyphLayout textBounds = new GlyphLayout();
			textBounds.setText(textFont, "Revive?");
			textFont.draw(batch, "Revive?", 136 - textBounds.width / 2,
					scrollY * 2 + screenHalf / 2f + textBounds.height / 2);
		}
		// The batch closes here so that shapes can draw the bars and the overlay.
		batch.end();

		// Lagging health bar. A drop in health queues drainTask, which only sets hpDraining. Any
		// further drop below lastHp queues it again. Once the flag is set, hpDisplay drains at 40
		// per second until it reaches health; a 100 to 60 drop drains in one second. If health
		// rises, hpDisplay jumps up to it at once.
		if (drainTimer.isEmpty() && !hpDraining
				&& hpDisplay > rocketRef.getHealth()) {

			drainTimer.scheduleTask(drainTask, 1);
			System.out.println("recttask scheduled"
					+ rocketRef.getHealth()
					+ " rocket hp - rectlength" + hpDisplay);
			lastHp = rocketRef.getHealth();

		} else if (hpDisplay > rocketRef.getHealth() && !hpDraining
				&& rocketRef.getHealth() < lastHp) {

			drainTimer.clear();
			drainTimer.scheduleTask(drainTask, 1);
			System.out.println("rescheduled");
			lastHp = rocketRef.getHealth();
		}

		// A new drop below lastHp during draining clears the flag, so the next frame requeues the
		// one-second wait. This frame still drains by 40 per second of delta.
		if (hpDraining && hpDisplay > rocketRef.getHealth()) {
			if (lastHp > rocketRef.getHealth()) {
				hpDraining = false;
			}
			hpDisplay -= delta * 40;
		} else {
			// When health rises to or above hpDisplay, the bar snaps up to it and any drain ends.
			if (hpDisplay < rocketRef.getHealth()) {
				hpDisplay = rocketRef.getHealth();
				hpDraining = false;
			}
		}

		// Blending is switched on for the translucent gauge, bars and overlay.
		Gdx.gl.glEnable(GL20.GL_BLEND);

		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(1f, 1f, 1f, 0.4f);
		drawGauge();
		drawRocketsBar();
		if (world.isShieldActive() && !reviving) {
			// While shielded, overlayAlpha rises 0.4 per second up to 0.2, and the clear colour's
			// channels rise 0.7 per second up to 0.35; they set the next frame's clear colour.
			// After the shield ends they fall at the same rates until overlayAlpha reaches 0.
			if (overlayAlpha < .2) {
				overlayAlpha += delta * .4;
				clearRed += delta * .7;
				clearBlue += delta * .7;
				clearGreen += delta * .7;
			}

			if (overlayAlpha > .2 || clearBlue > .35 || clearGreen > .35 || clearRed > .35) {
				overlayAlpha = .2f;
				clearBlue = .35f;
				clearGreen = .35f;
				clearRed = .35f;

			}

			shapes.setColor(0.13725491f, 0.29411766f, 0.92156863f, overlayAlpha);
			shapes.rect(-10, -10,
					rocketRef.getWidth() * 2 + 10,
					rocketRef.getHeight() * 2 + 10);
		} else if (!(world.isShieldActive() && reviving)
				&& world.isShieldActive() || overlayAlpha > 0) {
			// Reached when overlayAlpha is still above 0, which includes reviving with the shield
			// on. From there, every channel falls each frame.
			overlayAlpha -= delta * .4;
			clearRed -= delta * .7;
			clearBlue -= delta * .7;
			clearGreen -= delta * .7;

			shapes.setColor(0.13725491f, 0.29411766f, 0.92156863f, overlayAlpha);
			shapes.rect(-10, -10,
					rocketRef.getWidth() * 2 + 10,
					rocketRef.getHeight() * 2 + 10);
		} else {
			// Once fully faded, all the values are zeroed.
			if (!reviving) {
				overlayAlpha = 0;
				clearRed = 0;
				clearGreen = 0;
				clearBlue = 0;
				sparklesReset = false;
			} else {
				overlayAlpha = 0;
				clearRed = 0;
				clearGreen = 0;
				clearBlue = 0;
			}
		}
		shapes.end();
		if (dialogueDone) {
			onHide();
			dialogueDone = false;
		}

		// Blending is switched off for the opaque health bar and missile dots.
		Gdx.gl.glDisable(GL20.GL_BLEND);
		shapes.begin(ShapeRenderer.ShapeType.Filled);

		drawHealthBar();

		shapes.setColor(1, 1, 1, 1);

		// Each missile is drawn as a white 2 by 2 square at its position plus the scroll.
		ArrayList<Orbiter> orbiters = world.getMissiles();
		for (int i = 0; i < orbiters.size(); i++) {
			Orbiter orb = orbiters.get(i);
			shapes.rect(orb.getPosition().x, scrollY * 2 + orb.getPosition().y, 2, 2);
		}

		shapes.end();
		batch.begin();

		// Moves the score 3 units left per character, so its right end stays near x 68. Example:
		// "123" starts at x 60.
		float xOffset = 68 - (scoreShown.length() * 3 - 1);
		Assets.scoreFont.draw(batch, "" + world.getScoreText(), xOffset,
				(scrollY * 2 + 11));
		Assets.scoreFont.draw(batch, "" + world.getScoreText(), xOffset,
				(scrollY * 2 + 11));

		drawTextBox(batch);
		// Dialogue takes priority over the portrait slide-out. The slide-out uses the skin bonus
		// as its portrait mode.
		if (textActive) {
			drawDialogueText(delta, batch, 30, 100);
		} else if (slideActive) {
			drawSlideIn(batch, delta, world.mainGame.getSkinBonus());
		}
		batch.end();

		if (showLevelEnd) {
			batch.begin();
			batch.flush();
			drawLives();
			batch.end();
		}

		// Debug outlines: the body, comet and pickup hitboxes in bodyLine, then the rocket's four
		// side shapes and each asteroid's four side shapes in their own colours.
		if (debugDraw) {
			shapes.begin(ShapeRenderer.ShapeType.Line);
			shapes.setColor(Palette.bodyLine);
			shapes.polygon(rocketRef.getBody().getTransformedVertices());
			shapes.polygon(comet.shape.getTransformedVertices());
			shapes.polygon(star.hitPolygon.getTransformedVertices());
			shapes.polygon(slowStar.hitbox.getTransformedVertices());
			shapes.polygon(healStar.hitbox.getTransformedVertices());
			shapes.polygon(specialStar.hitbox.getTransformedVertices());
			shapes.polygon(rainbowStar.hitbox.getTransformedVertices());
			for (int i = 0; i < bonusStars.size(); i++) {
				shapes.polygon(bonusStars.get(i).hitbox.getTransformedVertices());
			}

			shapes.setColor(Palette.frontLine);
			shapes.polygon(rocketRef.topPart.getTransformedVertices());

			shapes.setColor(Palette.leftLine);
			shapes.polygon(rocketRef.leftPart.getTransformedVertices());
			shapes.setColor(Palette.rightLine);
			shapes.polygon(rocketRef.rightPart.getTransformedVertices());
			shapes.setColor(Palette.backLine);
			shapes.polygon(rocketRef.bottomPart.getTransformedVertices());

			shapes.setColor(Palette.bodyLine);
			for (int i = 0; i < asteroids.size(); i++) {
				Rocket asteroid = asteroids.get(i);
				shapes.polygon(asteroid.shape.getTransformedVertices());
				shapes.setColor(Palette.frontLine);
				shapes.polygon(asteroid.shapeBelow.getTransformedVertices());
				shapes.setColor(Palette.leftLine);
				shapes.polygon(asteroid.shapeLeft.getTransformedVertices());
				shapes.setColor(Palette.rightLine);
				shapes.polygon(asteroid.shapeRight.getTransformedVertices());
				shapes.setColor(Palette.backLine);
				shapes.polygon(asteroid.shapeAbove.getTransformedVertices());
				shapes.setColor(Palette.bodyLine);

			}

			shapes.end();
		}

		// The revive menu starts screenHalf * 3 above its final spot and arrives there once
		// slideIn has lifted scrollY by screenHalf * 1.5. Example: with screenHalf 240, scrollY
		// ends at 360, and scrollY * 2 = 720 cancels the -720.
		if (reviving) {
			shapes.begin(ShapeRenderer.ShapeType.Filled);

			shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
			shapes.rect(76, -3 - screenHalf
					* 3 + scrollY * 2 + screenHalf / 3f * 2 + 8,
					60 * 2, 23 * 2);
			shapes.rect(76, -3 - screenHalf
					* 3 + scrollY * 2 + screenHalf / 3f * 2 + 8
					+ screenHalf / 20f + (26 * 2), 60 * 2, 23 * 2);
			// The third panel is drawn grey when the hangar has no guns.
			if (hangar.guns == 0) {
				shapes.setColor(0.3f, 0.3f, 0.3f, 1f);
				shapes.rect(76, -3 - screenHalf
						* 3 + scrollY * 2 + screenHalf / 3f * 2 + 8
						+ screenHalf / 10f + (26 * 2) * 2,
						60 * 2, 20 * 2);
				shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
			} else {
				shapes.rect(76, -3 - screenHalf
						* 3 + scrollY * 2 + screenHalf / 3f * 2 + 8
						+ screenHalf / 10f + (26 * 2) * 2,
						60 * 2, 20 * 2);
			}
			shapes.rect(249, scrollY * 2 + 12 - screenHalf * 3, 8 * 2, 8 * 2);
			shapes.end();

			batch.begin();
			// panelX is 62, which centres the 148-wide panels in the 272-wide field.
			float panelX = (136 / 2f - 37) * 2;
			batch.draw(
					Assets.uiSprites[60],
					panelX,
					-screenHalf * 3 + scrollY * 2 + screenHalf / 3f * 2,
					37 * 2 * 2, 13 * 2 * 2

					);

			batch.draw(
					Assets.uiSprites[56],
					panelX,
					-screenHalf * 3 + scrollY * 2
							+ (screenHalf / 3f + screenHalf / 40f + 26) * 2,
					37 * 2 * 2, 13 * 2 * 2

					);
			batch.draw(
					Assets.uiSprites[58],
					panelX,
					-screenHalf * 3 + scrollY * 2
							+ (screenHalf / 3f + screenHalf / 20f + 26 + 26)
							* 2,
					37 * 2 * 2, 13 * 2 * 2

					);

			batch.draw(Assets.uiSprites[82], 247, 10 - screenHalf * 3
					+ scrollY * 2, 10 * 2, 10 * 2

			);

			// These offsets are set for a preview rocket pointing at 90 degrees. update recomputes
			// them from the real rotation at the start of the next frame.
			jetLeft.set(0f, 5f);
			jetLeft.setAngleDeg(180);
			tailOffset.setAngleDeg(270);
			jetLeft.add(tailOffset);
			shieldOffset.setAngleDeg(180);
			noseOffset.setAngleDeg(270);
			batch.draw(Assets.wingSprites[wingOffset],
					204,
					-6 - screenHalf * 3 + scrollY * 2, 5, 25, 9, 5, 1, 1, 90);

			batch.draw(
					Assets.hullAnimations[hullType
							+ frameOffset].getKeyFrame(elapsedTime),
					jetLeft.x + 204,
					-6 - screenHalf * 3 + scrollY * 2 + jetLeft.y, 5, 25, 19,
					hullScale * 20, 1, 1, 90);

			batch.draw(Assets.cockpitSprites[cockpitShift + cockpitOffset],
					shieldOffset.x + 204 + noseOffset.x,
					-6 - screenHalf * 3 + scrollY * 2 + shieldOffset.y
							+ noseOffset.y, 5, 25, 17, 10, 1, 1,
					90);

			// The star count shown adds the stars this run would award through quadraticBonus to
			// those already owned.
			int stars = world.mainGame.getStarOwned()
					+ Balance.quadraticBonus(world.getScoreValue());
			// The counts sit near x 38 and x 98, moving 3 units left per digit. The shadow is
			// drawn one unit left of and below the text, and the icon 13 units left of it.
			String starText = "" + stars;
			Assets.scoreShadowFont.draw(
					batch,
					"" + stars,
					38f - starText.length() * 3,
					screenHalf * -3 + 12 + scrollY * 2);
			Assets.scoreFont.draw(
					batch,
					"" + stars,
					38f - (starText.length() * 3 - 1),
					screenHalf * -3 + 11 + scrollY * 2);

			batch.draw(
					Assets.starSprite,
					38 - (starText.length() * 3 - 1) - 13,
					screenHalf * -3 + 13 + scrollY * 2,
					8.888889f, 10

			);
			int gems = world.mainGame.gemOwned;
			String gemText = "" + world.mainGame.gemOwned;
			Assets.scoreShadowFont.draw(batch, "" + gems,
					98f - gemText.length() * 3,
					screenHalf * -3 + 12 + scrollY * 2);
			Assets.scoreFont.draw(
					batch,
					"" + gems,
					98f - (gemText.length() * 3 - 1),
					screenHalf * -3 + 11 + scrollY * 2);

			batch.draw(Assets.gemSprite, 98
					- (gemText.length() * 3 - 1) - 13,
					screenHalf * -3 + 13 + scrollY * 2, 5 * 2, 5
							* 2

			);
			batch.end();
		}
		// Stored for the flame toggle at the start of the next update.
		wasBoosting = world.isShieldOn();

	}

	/**
	 * Level 1 uses the welcome lines, whose portrait modes come from starLevels plus the skin
	 * bonus. Levels 2 to 6 use their own line sets, with the skin bonus as the mode. Any other
	 * level returns without showing text. The first line is always delayed and centred with a
	 * portrait.
	 */
	public void startLevel(int level) {
		String text;
		int mode;
		if (level == 1) {
			levelIndex = 1;
			levelLine = 0;
			text = LlamaText.welcomeLines[0];
			mode = LlamaText.starLevels[0] + world.mainGame.getSkinBonus();
		} else {
			if (level == 2) {
				levelIndex = 2;
				levelLine = 0;
				text = LlamaText.equipLines[0];
			} else if (level == 3) {
				levelIndex = 3;
				levelLine = 0;
				text = LlamaText.frostUnlockLines[0];
			} else if (level == 4) {
				levelIndex = 4;
				levelLine = 0;
				text = LlamaText.pewdieUnlockLines[0];
			} else if (level == 5) {
				levelIndex = 5;
				levelLine = 0;
				text = LlamaText.flowerUnlockLines[0];
			} else if (level == 6) {
				levelIndex = 6;
				levelLine = 0;
				text = LlamaText.stardustUnlockLines[0];
			} else {
				return;
			}
			mode = world.mainGame.getSkinBonus();
		}
		showText(text, true, mode, true);
	}

	/**
	 * Stops the continuous flame (relightFlame restores it) and scatters 30 particles at random
	 * points inside the player's bounding rectangle. The rectangle must be at least 1 unit wide
	 * and tall, since nextInt rejects 0.
	 */
	public void explode() {
		fireFx.getEmitters().get(0).setContinuous(false);
		for (int i = 0; i < 30; i++) {
			spawnParticleAt(
					world.getPlayer().getBody().getBoundingRectangle().x
							+ random.nextInt((int) world.getPlayer().getBody().getBoundingRectangle().width),
					world.getPlayer().getBody().getBoundingRectangle().y
							+ random.nextInt((int) world.getPlayer().getBody().getBoundingRectangle().height),
					Balance.randomScale(), Balance.randomJitter());
		}
	}

	/**
	 * Size 1 draws a 30-unit sprite, and speed 1 lasts one second of update's delta, or about 1.67
	 * seconds under the shield.
	 */
	void spawnPuff(float x, float y) {
		particleAge.add(0f);
		particleSize.add(1f);
		particleSpeed.add(1f);
		particlePos.add(x);
		particlePos.add(y);
	}

	/**
	 * Restarts the effect at the rocket's position plus the scroll. reset runs only after the
	 * effect has finished.
	 */
	void startHitFx() {
		if (hitFx.isComplete()) {
			hitFx.reset();
		}
		hitFx.setPosition(rocketRef.getX(), scrollY * 2 + rocketRef.getY());
		hitFx.start();
	}

	void spawnSmoke(float x, float y) throws IllegalAccessException,
			InstantiationException {
		// A finished smoke effect is reset and replayed at x, y.
		if (smokeFx.isComplete()) {
			smokeFx.reset();
			smokeFx.setPosition(x, y);

			smokeFx.start();
		} else {
			ParticleEffect effect = smokeFx.getClass().newInstance();
			effect.setPosition(x, y);
			effect.start();
		}

	}

	/**
	 * Centred on the slow star. shiftEffects keeps it aligned with the star during a revive.
	 */
	void startBlueFx() {
		if (blueFx.isComplete()) {
			blueFx.reset();

		}
		blueFx.setPosition(slowStar.getX() + slowStar.getWidth()
				/ 2f, scrollY * 2 + slowStar.getY() + slowStar.getHeight()
				/ 2f);
		blueFx.start();
	}

	void startGemFx() {
		if (gemFx.isComplete()) {
			gemFx.reset();

		}
		gemFx.setPosition(gemStar.getX() + gemStar.getWidth() / 2f,
				scrollY * 2 + gemStar.getY() + gemStar.getHeight() / 2f);
		gemFx.start();
	}

	void startGreenFx() {
		if (greenFx.isComplete()) {
			greenFx.reset();

		}
		greenFx.setPosition(healStar.getX() + healStar.getWidth() / 2f,
				scrollY * 2 + healStar.getY() + healStar.getHeight() / 2f);
		greenFx.start();
	}

	void startPinkFx() {
		if (pinkFx.isComplete()) {
			pinkFx.reset();

		}
		pinkFx.setPosition(specialStar.getX() + specialStar.getWidth() / 2f,
				scrollY * 2 + specialStar.getY() + specialStar.getHeight() / 2f);
		// Emitter 0 is made non-continuous so the burst plays only once.
		pinkFx.getEmitters().get(0).setContinuous(false);
		pinkFx.start();
	}

	void startRainbowFx() {
		if (rainbowFx.isComplete()) {
			rainbowFx.reset();

		}
		rainbowFx.setPosition(world.rainbowStar.getX() + healStar.getWidth() / 2f,
				scrollY * 2 + world.rainbowStar.getY()
						+ healStar.getHeight() / 2f);
		rainbowFx.start();
	}

	/**
	 * Attaching makes particles follow their emitters, so existing particles move with the effects
	 * as slideIn and updateFlame shift them. Where no loop is used, only emitter 0 of an effect is
	 * attached.
	 */
	public void startRevive() {
		reviving = true;

		for (int i = 0; i < blueStarFx.getEmitters().size; i++) {
			blueStarFx.getEmitters().get(i).setAttached(true);
		}

		pinkStarFx.getEmitters().get(0).setAttached(true);
		greenStarFx.getEmitters().get(0).setAttached(true);
		blueFx.getEmitters().get(0).setAttached(true);
		for (int i = 0; i < greenFx.getEmitters().size; i++) {
			greenFx.getEmitters().get(i).setAttached(true);
		}
		pinkFx.getEmitters().get(0).setAttached(true);
		gemFx.getEmitters().get(0).setAttached(true);
		gemRingFx.getEmitters().get(0).setAttached(true);
		gulStarFx.getEmitters().get(0).setAttached(true);
		for (int i = 0; i < bonusStarFx.size(); i++) {
			bonusStarFx.get(i).getEmitters().get(0).setAttached(true);
		}
		yellowFx.getEmitters().get(0).setAttached(true);
		for (int i = 0; i < yellowStars.size(); i++) {
			yellowStars.get(i).getEmitters().get(0).setAttached(true);
		}
	}

	void startYellowFx() {
		if (yellowFx.isComplete()) {
			yellowFx.reset();
		}
		yellowFx.setPosition(star.getX()
				+ star.getWidth() / 2f, scrollY * 2 + star.getY()
				+ star.getHeight() / 2f);
		yellowFx.start();
	}

	/**
	 * Advances the dialogue on input. Input during the delay is ignored. Input while characters
	 * are still being revealed sets textElapsed to 100, which shows up to 3333 characters at
	 * secondsPerChar 0.03, and so the whole line. A later input moves to the next line, which
	 * starts without delay.
	 */
	public void updateDialogue() {
		// Needs a line started by startLevel, since textFull is read here. Input during the delay
		// is ignored.
		if (!(textElapsed < 0)) {
			if (((int) (textElapsed / secondsPerChar) < textFull.length())) {
				textElapsed = 100;
			} else {
				// After the last line of a set, the dialogue closes, the portrait slides out and
				// the screen resumes. Sets 3 to 6 also pause the screen right after. levelLine is
				// set to -1 so that the increment below leaves it at 0.
				if (levelIndex == 1) {
					if ((levelLine + 1) < LlamaText.welcomeLines.length) {
						showText(LlamaText.welcomeLines[levelLine + 1], true,
								LlamaText.starLevels[levelLine + 1]
										+ world.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						world.screen.resumeFromHidden();
					}
				} else if (levelIndex == 2) {
					if ((levelLine + 1) < LlamaText.equipLines.length) {
						showText(LlamaText.equipLines[levelLine + 1], true,
								world.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						world.screen.resumeFromHidden();
					}
				} else if (levelIndex == 3) {
					if ((levelLine + 1) < LlamaText.frostUnlockLines.length) {
						showText(LlamaText.frostUnlockLines[levelLine + 1],
								true, world.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						world.screen.resumeFromHidden();
						world.screen.pause();
					}
				} else if (levelIndex == 4) {
					if ((levelLine + 1) < LlamaText.pewdieUnlockLines.length) {
						showText(LlamaText.pewdieUnlockLines[levelLine + 1],
								true, world.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						world.screen.resumeFromHidden();
						world.screen.pause();
					}
				} else if (levelIndex == 5) {
					if ((levelLine + 1) < LlamaText.flowerUnlockLines.length) {
						showText(LlamaText.flowerUnlockLines[levelLine + 1],
								true, world.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						world.screen.resumeFromHidden();
						world.screen.pause();
					}
				} else if (levelIndex == 6) {
					if ((levelLine + 1) < LlamaText.stardustUnlockLines.length) {
						showText(LlamaText.stardustUnlockLines[levelLine + 1],
								true, world.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						world.screen.resumeFromHidden();
						world.screen.pause();
					}
				} else {
					// Without an active line set, the dialogue closes and levelLine is left
					// unchanged.
					textActive = false;
					return;
				}
				levelLine++;
			}
		}
	}


}
