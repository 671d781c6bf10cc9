package app.game;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.GameInput;
import app.assets.LlamaText;
import com.badlogic.gdx.Gdx;
import app.engine.graphics.Palette;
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
 * Draws one GameWorld each frame: star backdrop, player with wrap-around copies, asteroids,
 * pickups, particles and effect emitters, HUD bars, typed dialogue and the revive screen. Scene y
 * values are offset by scrollY * 2. scrollY only grows inside slideIn, so the whole scene moves
 * together while reviving.
 */
public class GameRenderer {
	private Button statusPanel;
	private List<Button> panels;
	private float lastHp;
	private String pendingText;
	private StringBuilder visibleText;
	private int starKind;
	private float textTimer;
	private float textElapsed;
	private String textFull;
	private float pulse;
	public GameInput dialogue;

	private BitmapFont font = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	private ArrayList<String> wrappedLines = new ArrayList<String>();
	public boolean textActive = false;
	private float slideAccum = 0;
	private float slideDuration = Balance.slideUpDuration;
	private float slideElapsed = 0;
	private float slideLast = 0;
	private ArrayList<TextureRegion> starKinds = new ArrayList<TextureRegion>();
	private ArrayList<TextureRegion> starFrames = new ArrayList<TextureRegion>();
	private int[] showStarGrid = new int[10];
	private int[] starJitterY = new int[10];
	private int[] starSizes = new int[10];
	private int[] starAngles = new int[10];
	private float scrollY = 0;
	private boolean showLevelEnd = false;
	/**
	 * Parallel particle lists. Entry i of age, size and speed belongs with particlePos entries 2i
	 * (x) and 2i+1 (y). Every add and remove must touch all four lists in step, or positions end
	 * up on the wrong particle.
	 */
	private ArrayList<Float> particleAge = new ArrayList<Float>();
	private ArrayList<Float> particleSize = new ArrayList<Float>();
	private ArrayList<Float> particleSpeed = new ArrayList<Float>();
	private ArrayList<Float> particlePos = new ArrayList<Float>();
	private Vector2 shakeVec = new Vector2(7, 0);
	public boolean reviving = false;
	public boolean debugDraw = false;

	private ArrayList<ParticleEffect> fireworks = new ArrayList<ParticleEffect>();
	private ArrayList<ParticleEffect> yellowStars = new ArrayList<ParticleEffect>();
	private ArrayList<ParticleEffect> blockFx = new ArrayList<ParticleEffect>();
	/**
	 * Cycling colour state, used for slow motion, the HUD frames and the revive screen. Channels
	 * stay within colorMin..255.
	 */
	private int colorMin = 100;
	private int colorPhase = 2;
	private boolean colorRising = true;
	private int colorR = 255;
	private int colorG = 100;
	private int colorB = 100;
	private float hpAnimTime = 0;
	private float shadowScale = 1;
	private BitmapFont textFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	private BitmapFont shadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
	private boolean dialogueDone = false;
	private float charWidth = .03f;
	private BitmapFont dialogueFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	private BitmapFont dialogueShadow = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
	private float textAlpha = 0;
	private GlyphLayout textLayout = new GlyphLayout(Assets.scoreFont, "");
	float waveTime = 0f;

	private boolean hideHud = false;
	private boolean newHighScore = false;
	private boolean scoreSaved = false;
	private boolean textCenter = false;
	private int textMode = 0;
	private boolean textEnabled = true;
	private float slideTime = 0;
	private boolean slideActive = false;
	private int levelIndex = 0;
	private int levelLine = 0;
	private StarField settings;
	private int lifeCount;
	private float hudDist;
	private GameWorld game;
	private boolean wasBoosting;
	private int screenHalf;
	private Random random;
	private Vector2 gravity;
	private int[] starX;
	private int[] starY;
	private int[] starR;
	private int[] starG;
	private int[] starB;
	private SpriteBatch camera;
	private ShapeRenderer shapes;
	private int fireColor;
	private int cockpitOffset;
	private int hullType;
	private int wingOffset;
	private int rocketRank;
	private int frameOffset;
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
	private Particle dialogueBounds;
	private ArrayList<Rocket> rockets;
	private Star bonusBox;
	private SpecialStar greenBox;
	private SpecialStar blueBox;
	private SpecialStar pinkBox;
	private SpecialStar redBox;
	private SpecialStar yellowBox;
	private ArrayList<SpecialStar> blockBoxes;
	private boolean hadGameOver;
	private Timer scheduler;
	private float hpDisplay;
	private Timer.Task rectTask;
	private float fadeR;
	private float fadeG;
	private float fadeB;
	private float fadeA;
	private boolean starsReset;
	private ParticleEffect greenFx;
	private ParticleEffect rainbowFx;
	private ParticleEffect glowStar;
	private ParticleEffect pinkFx;
	private ParticleEffect yellowFx;
	private ParticleEffect gemFx;
	private ParticleEffect hitFx;
	private ParticleEffect smokeFx;
	private ParticleEffect blueStarFx;
	private ParticleEffect gemRingFx;
	private ParticleEffect greenStarFx;
	private ParticleEffect pinkStarFx;
	private ParticleEffect gulStarFx;
	private ParticleEffect fireFx;

	/**
	 * Order matters here. rocketRef must be set before randomizeStars, which reads the player's
	 * size. The StarField arrays need at least 10 entries, because the start-up print reads
	 * starX[0..9].
	 */
	public GameRenderer(int lives, GameWorld world, int height,
			StarField s) {
		settings = s;
		this.lifeCount = lives;
		hudDist = 0;
		this.game = world;
		wasBoosting = true;
		// Font scale is .25 on x and -.25 on y. Every font this class draws uses the same negated
		// y scale to match the view built below.
		dialogueFont.getData().setScale(.25f, -.25f);
		dialogueShadow.getData().setScale(.25f, -.25f);
		this.screenHalf = height;
		random = new Random();
		gravity = new Vector2(0, 125f);
		this.starX = s.getStarX();
		this.starY = s.getStarY();
		this.starR = s.getStarRed();
		this.starG = s.getStarGreen();
		this.starB = s.getStarBlue();
		System.out.println(starX.length + " starx.lenght");
		for (int i = 0; i < 10; i++) {
			System.out.println(starX[i] + "gameRenderer");
		}
		OrthographicCamera view = new OrthographicCamera();
		// The view is 272 units wide and twice the height argument tall, so screenHalf is half the
		// view height. The 272, 136 and screenHalf * 2 constants throughout depend on this.
		view.setToOrtho(true, 272, height * 2);
		this.camera = new SpriteBatch();
		camera.setProjectionMatrix(view.combined);

		shapes = new ShapeRenderer();
		shapes.setProjectionMatrix(view.combined);
		// fireColor selects one of seven flame files, 0 to 6. Any other value loads no file into
		// fireFx before it is started and positioned.
		this.fireColor = s.getEld();
		this.cockpitOffset = Balance.remapType(s.getVinge(),
				s.skin * 7);
		this.hullType = s.getMitt();
		wingOffset = Balance.adjustType(s.getTop(),
				s.skin * 7);
		this.rocketRank = s.skin;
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
		// Hull types 4 and 6 move the flame and shield anchors by sizeFactor. When drawing, update
		// also gives these hulls a 0.75 body height and a cockpit sprite 10 further on.
		if (hullType == 4 || hullType == 6) {
			flameOffset.set(Balance.sizeFactor * 20 + 5, -1);
			shieldOffset.set(Balance.sizeFactor * 20 + -4, 0);
		}
		this.rocketRef = world.getPlayer();
		this.maxHp = this.rocketRef.getMaxHealth();
		this.dialogueBounds = world.getComet();
		this.rockets = world.getAsteroids();
		this.bonusBox = world.getPlanet();
		this.greenBox = world.getSlowStar();
		this.blueBox = world.getHealStar();
		this.redBox = world.rocketStar;
		this.pinkBox = world.getSpecialStar();
		this.yellowBox = world.rainbowStar;
		this.blockBoxes = world.bonusStars;
		this.hadGameOver = false;
		scheduler = new Timer();
		this.hpDisplay = rocketRef.getHealth();
		rectTask = new Timer.Task() {

			@Override
			public void run() {
				hadGameOver = true;

			}
		};
		fadeR = 0f;
		fadeG = 0f;
		fadeB = 0f;
		fadeA = 0f;
		randomizeStars();
		starsReset = false;
		greenFx = new ParticleEffect();
		greenFx.load(Gdx.files.internal("effects/greenpar.p"),
				Gdx.files.internal("data"));
		rainbowFx = new ParticleEffect();
		rainbowFx.load(Gdx.files.internal("effects/rainbowstar.p"),
				Gdx.files.internal("data"));
		glowStar = new ParticleEffect();
		glowStar.load(Gdx.files.internal("effects/bluepar.p"),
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
		blueStarFx.start();
		gemRingFx.start();
		greenStarFx.start();
		pinkStarFx.start();
		gulStarFx.start();
		// One emitter per bonus star, in world.bonusStars order. updateFlame walks blockFx and
		// reads blockBoxes (the same list) at the same index, so that list must not shrink below
		// the count taken here.
		for (int i = 0; i < world.bonusStars.size(); i++) {
			ParticleEffect block = new ParticleEffect();
			block.load(Gdx.files.internal("effects/gulstar.p"),
					Gdx.files.internal("data"));
			block.start();
			block.setPosition(
					world.bonusStars.get(i).getX()
							+ world.bonusStars.get(i).getWidth() / 2f,
					world.bonusStars.get(i).getY()
							+ world.bonusStars.get(i).getHeight());
			blockFx.add(block);
		}
		fireFx = new ParticleEffect();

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
		world.setRenderer(this);
		float gameheight = height;
		float scoreheight = gameheight * 2 / 4;

		System.out.println(height + " gameheight  " + (34f)
				+ " scorex - scorey " + (gameheight - (scoreheight / 2)) + " "
				+ (204f) + " scorewidth - scoreheight " + scoreheight);

		// Elements 4 and 5 of the player's body array are the flame anchor, here and in
		// updateFlame.
		fireFx.setPosition(rocketRef.getBody().getTransformedVertices()[4],
				rocketRef.getBody().getTransformedVertices()[5]);
		fireFx.getEmitters()
				.get(0)
				.getAngle()
				.setHighMin(rocketRef.getRotation() - 45 + 90);
		fireFx.getEmitters().get(0).getAngle().setHighMax(rocketRef.getRotation() + 45 + 90);

		fireFx.getEmitters().get(0).getAngle().setLowMin(rocketRef.getRotation() + 90);
		fireFx.getEmitters().get(0).getAngle().setLowMax(rocketRef.getRotation() + 90);
		shakeVec.setAngleDeg(rocketRef.getRotation() + 90);
		fireFx.getEmitters().get(0).getXOffsetValue().setLow(shakeVec.x);
		fireFx.getEmitters().get(0).getYOffsetValue().setLow(shakeVec.y);

		// hideHud is only ever set to true in this class. Once the welcome or mode 0 hides the
		// HUD, it stays hidden for this renderer.
		if (game.showWelcome) {
			hideHud = true;
		}
		if (world.setting.guns == 0) {
			hideHud = true;
		}
	}

	/**
	 * Moves each firework particle by 2 * delta to follow the scroll. slideIn passes 1.5 times its
	 * step, giving the same threefold shift as the scrollY * 2 draws.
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
		particleAge.add(0f);
		particleSize.add(size);
		particleSpeed.add(speed);
		particlePos.add(x);
		particlePos.add(y);
	}

	/**
	 * Typewriter dialogue box. charLimit is seconds elapsed over charWidth: with charWidth 0.03,
	 * 0.6 s reveals 20 characters. Nothing is drawn while textElapsed is negative, which gives
	 * delayed messages a one-second wait.
	 */
	private void drawDialogueText(float delta,
			SpriteBatch batch, float x, float y) {
		if (textFull != null && !textFull.equals("")) {
			textElapsed += delta;
			if (textElapsed >= 0) {
				int charLimit = (int) (textElapsed / charWidth);
				wrappedLines.clear();
				wrappedLines.addAll(Arrays.asList(textFull.split(" ")));
				// Greedy word wrap: a word joins the line before it while their lengths sum below
				// 20. The joining space is not counted, so a line can reach 20 characters.
				for (int i = 0; i < wrappedLines.size() - 1; i++) {
					while (i + 1 < wrappedLines.size()
							&& (wrappedLines.get(i).length() + wrappedLines
									.get(i + 1).length() < 20)) {

						wrappedLines.set(i, wrappedLines.get(i) + " "
								+ wrappedLines.get(i + 1));
						wrappedLines.remove(i + 1);

					}
				}

				// Spreads the revealed characters over the wrapped lines in order and cuts the
				// first line that runs out. Every later line is cut to empty, so the line count,
				// and with it the box height, stays fixed for the whole message.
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

				float tx = x - 10;
				float ty = y - 10;
				float width = 200;
				// Box height is 15 per line plus 20. Three lines give 65.
				float height = wrappedLines.size() * 15 + 20;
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
					font.draw(batch, wrappedLines.get(i), x, y + (i * 15));
				}
			}
			float xoff = 0f;
			float yoff = 0f;

			// Slide-in offset for the portrait, used only for delayed messages, since textEnabled
			// holds the delay flag. While textElapsed climbs from -1 to 0, the factor eases from 1
			// to 0: sin(3π/2) gives 1 - 0 = 1 at the start, and sin(5π/2) gives 1 - 1 = 0 at the
			// end.
			if (textEnabled && textElapsed + 1f < 1f) {

				Vector2 normal = new Vector2(130 * Balance.bannerScale,
						53 * Balance.bannerScale);
				normal.setAngleDeg(8);
				normal.scl(1 - (float) (Math.sin((textElapsed + 1f) * Math.PI
						+ 3 * Math.PI / 2) * 0.5 + 0.5));
				xoff = -normal.x;
				yoff = normal.y;
			}
			if (textCenter) {
				TextureRegion textSprite = Assets.portrait0Idle;
				if (textMode == 0) {
					// Talk frames alternate every 0.2 s while characters are still being revealed
					// and the delay is over. Otherwise the idle frame stays. A textMode outside
					// 0..3 returns before any portrait is drawn.
					if ((int) (textElapsed / charWidth) <= textFull.length()
							&& !(textElapsed < 0)) {
						if ((int) (textElapsed / .2f) % 2 == 0) {
							textSprite = Assets.portrait0Talk1;
						} else {
							textSprite = Assets.portrait0Talk2;
						}
					}
				} else if (textMode == 1) {
					textSprite = Assets.portrait1Idle;
					if ((int) (textElapsed / charWidth) <= textFull.length()
							&& !(textElapsed < 0)) {
						if ((int) (textElapsed / .2f) % 2 == 0) {
							textSprite = Assets.portrait1Talk1;
						} else {
							textSprite = Assets.portrait1Talk2;
						}
					}

				} else if (textMode == 2) {
					textSprite = Assets.portrait2Idle;
					if ((int) (textElapsed / charWidth) <= textFull.length()
							&& !(textElapsed < 0)) {
						if ((int) (textElapsed / .2f) % 2 == 0) {
							textSprite = Assets.portrait2Talk1;
						} else {
							textSprite = Assets.portrait2Talk2;
						}
					}
				} else if (textMode == 3) {
					textSprite = Assets.portrait3Idle;
					if ((int) (textElapsed / charWidth) <= textFull.length()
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
	 * Centres the caption on x 136, half the 272-wide view, using the layout measured in typeText.
	 * The shadow is drawn first, one unit off on each axis, so the text sits on top of it.
	 */
	private void drawTextBox(SpriteBatch batch) {
		if (pendingText != null) {

			if (textTimer != 0 && visibleText != null) {
				System.out.println(visibleText);

				dialogueShadow
						.draw(batch, visibleText,
								135 - textLayout.width / 2,
								49);
				dialogueFont.draw(batch, visibleText,
						136 - textLayout.width / 2,
								50);
			}
		}
	}

	private void drawSlideIn(SpriteBatch batch,
			float delta, int mode) {
		slideTime += delta;
		float xoff = 0;
		float yoff = 0;
		// Same sine curve as the dialogue slide but without the 1 - flip. Over the second after
		// resetSlide sets slideTime to -1, the offset grows from 0 to full, so the banner moves
		// away. After that slideActive is cleared.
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

			// Only modes 0 and 2 draw a banner. Any other mode slides nothing.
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
	 * delay starts textElapsed at -1 for a one-second pause and the portrait slide-in. Without it
	 * the text starts typing at once and the portrait is drawn at rest.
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
		this.textEnabled = delay;
	}

	/**
	 * Wrap-around shifts the anchor by a single view width or height. A value more than one span
	 * outside stays outside.
	 */
	private void updateFlame(float delta) {
		float[] b = this.rocketRef.getBody().getTransformedVertices();
		if (game.hasLaunched) {

			if (b[4] < 0) {
				b[4] += 272;
			}
			if (b[4] > 272) {
				b[4] -= 272;
			}
			if (b[5] < 0) {
				b[5] += screenHalf * 2;
			}
			if (b[5] > screenHalf * 2) {
				b[5] -= screenHalf * 2;
			}
		}

		if (reviving) {
			fireFx.getEmitters().get(0).setAttached(true);
			fireFx.setPosition(b[4], b[5] + scrollY * 2);
		} else {
			fireFx.setPosition(b[4], b[5]);
		}
		gravity.setAngleDeg(0);
		gravity.set(0, 125f);

		gravity.setAngleDeg(rocketRef.getRotation());
		if (game.screen.getState() != GameScreen.GameState.PAUSED
				&& game.screen.getState() != GameScreen.GameState.PAUSEDHIDDEN) {
			gravity.add(rocketRef.getVelocity().x * -1, rocketRef
					.getVelocity().y * -1);
		}
		// hudDist is the length of gravity's two components, and degrees points opposite to them.
		// The emission spread is hudDist ± 75 and the angle range is pinned to that one direction.
		this.hudDist = (float) Math.sqrt(gravity.x * gravity.x
				+ gravity.y * gravity.y);
		float degrees = (float) Math
				.toDegrees(Math.atan2((0 - (gravity.y)), 0
						- (gravity.x)));
		fireFx.getEmitters().get(0).getVelocity().setHighMin(hudDist - 75);
		fireFx.getEmitters().get(0).getVelocity().setHighMax(hudDist + 75);

		fireFx.getEmitters().get(0).getAngle().setHighMin(degrees);
		fireFx.getEmitters().get(0).getAngle().setHighMax(degrees);

		fireFx.getEmitters().get(0).getAngle().setLowMin(degrees);
		fireFx.getEmitters().get(0).getAngle().setLowMax(degrees);
		shakeVec.setAngleDeg(rocketRef.getRotation() + 90);
		fireFx.getEmitters().get(0).getXOffsetValue().setLow(shakeVec.x);

		fireFx.getEmitters().get(0).getXOffsetValue().setLowMax(shakeVec.x);
		fireFx.getEmitters().get(0).getYOffsetValue().setLow(shakeVec.y);
		fireFx.getEmitters().get(0).getYOffsetValue().setLowMax(shakeVec.y);

		fireFx.draw(camera, delta);

		// Each star emitter is re-anchored every frame on the centre of its pickup plus scrollY *
		// 2. The pairings are greenStarFx with blueBox, blueStarFx with greenBox, gemRingFx with
		// redBox, pinkStarFx with pinkBox, and gulStarFx with bonusBox.
		greenStarFx.setPosition(blueBox.getX()
				+ blueBox.getWidth() / 2f, blueBox.getY()
				+ blueBox.getHeight() / 2f
				+ scrollY * 2);
		greenStarFx.draw(camera, delta);
		blueStarFx.setPosition(greenBox.getX()
				+ greenBox.getWidth() / 2f, greenBox.getY()
				+ greenBox.getHeight() / 2f + scrollY * 2);
		blueStarFx.draw(camera, delta);
		gemRingFx.setPosition(redBox.getX() + redBox.getWidth() / 2f,
				redBox.getY() + redBox.getHeight() / 2f
						+ scrollY * 2);
		gemRingFx.draw(camera, delta);
		pinkStarFx.setPosition(pinkBox.getX()
				+ pinkBox.getWidth() / 2f, pinkBox.getY()
				+ pinkBox.getHeight() / 2f + scrollY * 2);
		pinkStarFx.draw(camera, delta);
		gulStarFx.setPosition(bonusBox.getX() + bonusBox.getWidth() / 2f,
				bonusBox.getY() + bonusBox.getHeight() / 2f
						+ scrollY * 2);
		gulStarFx.draw(camera, delta);
		for (int i = 0; i < blockFx.size(); i++) {
			blockFx.get(
					i).setPosition(
					blockBoxes.get(i).getX()
							+ blockBoxes.get(i).getWidth() / 2f,
					blockBoxes.get(i).getY()
							+ blockBoxes.get(i).getHeight() / 2f
							+ scrollY * 2);
			blockFx.get(i).draw(camera, delta);
		}
	}

	private void updateEffects(float delta) {
		for (int i = 0; i < fireworks.size(); i++) {
			fireworks.get(i).draw(camera, delta);
			if (fireworks.get(i).isComplete()) {
				fireworks.remove(i).dispose();
				i--;
			}

		}

	}

	private void drawEffects(float delta) {
		glowStar.draw(camera, delta);
		hitFx.draw(camera, delta);
		gemFx.draw(camera, delta);
		greenFx.draw(camera, delta);
		rainbowFx.draw(camera, delta);
		pinkFx.draw(camera, delta);
		yellowFx.draw(camera, delta);
		drawStars(delta);
	}

	private void drawStars(float delta) {
		for (int i = 0; i < yellowStars.size(); i++) {
			yellowStars.get(i).draw(camera, delta);
		}
	}

	/**
	 * Picks one of eleven firework files with equal odds and places every emitter at one random
	 * point anywhere in the view.
	 */
	private void spawnFirework(float x, float y) {
		int x2 = random.nextInt(11) + 1;
		ParticleEffect work = new ParticleEffect();
		if (x2 == 1) {
			work.load(Gdx.files.internal("effects/firework1.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 2) {
			work.load(Gdx.files.internal("effects/firework2.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 3) {
			work.load(Gdx.files.internal("effects/firework3.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 4) {
			work.load(Gdx.files.internal("effects/firework4.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 5) {
			work.load(Gdx.files.internal("effects/firework5.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 6) {
			work.load(Gdx.files.internal("effects/firework6.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 7) {
			work.load(Gdx.files.internal("effects/firework7.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 8) {
			work.load(Gdx.files.internal("effects/firework8.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 9) {
			work.load(Gdx.files.internal("effects/firework9.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 10) {
			work.load(Gdx.files.internal("effects/firework10.p"),
					Gdx.files.internal("data"));
		} else if (x2 == 11) {
			work.load(Gdx.files.internal("effects/firework11.p"),
					Gdx.files.internal("data"));
		}
		// nextInt needs a positive bound, so screenHalf must be at least 1.
		float randx = random.nextInt(272);
		float randy = random.nextInt(screenHalf * 2);
		for (int i = 0; i < work.getEmitters().size; i++) {
			work.getEmitters().get(i).setPosition(randx, randy);
			work.getEmitters().get(i).setAttached(true);
		}
		work.start();
		fireworks.add(work);
	}

	/**
	 * Eased scroll for the revive transition. sinInterp runs from 0 to 1 over slideDuration along
	 * a half sine, and floorHeight is that fraction of screenHalf. Example: screenHalf 240 at half
	 * the duration gives sinInterp 0.5 and floorHeight 120. paddleBoost is only the change since
	 * the previous call, so the steps add up to screenHalf.
	 */
	private void slideIn(float delta) {
		if (slideAccum < screenHalf) {
			slideElapsed += delta;
			if (slideElapsed > slideDuration) {
				slideElapsed = slideDuration;
			}
			float sinInterp = (float) (Math
					.sin((float) (slideElapsed / slideDuration) * Math.PI
							- Math.PI / 2) / 2 + .5);
			float floorHeight = (float) (screenHalf * sinInterp);
			float paddleBoost = floorHeight - slideLast;
			slideLast = slideLast + paddleBoost;
			slideAccum += paddleBoost;

			for (Button b : panels) {
				// Panels, scrollY and both effect sets move by 1.5 times the step. Scene draws use
				// scrollY * 2 and the effect helpers add move * 2, so every layer shifts by three
				// times the step and they stay lined up.
				b.translate(0, paddleBoost * 1.5f);
			}
			statusPanel.translate(0, paddleBoost * 1.5f);
			scrollY += paddleBoost * 1.5f;
			shiftEffects(paddleBoost * 1.5f);
			scrollEffects(paddleBoost * 1.5f);
		} else {
			int luck = Balance.quadraticBonus(game.getScore());
			game.mainGame.startWorld(luck, colorR, colorG, colorB, game.highScore);
		}
	}

	private void shiftEffects(float move) {
		glowStar.getEmitters().get(0)
				.setPosition(glowStar.getEmitters().get(0).getX(),
						glowStar.getEmitters().get(0).getY() + move * 2);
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
	 * Timeline for the centred caption, lasting charWidth * length + 3 seconds in total. Alpha
	 * ramps up over the first 0.2 s and falls during the last second. Example: 20 characters with
	 * charWidth 0.03 are fully shown at 0.6 s, fade from 2.6 s and finish at 3.6 s. Alpha is set
	 * before textTimer advances, so it uses the previous call's time.
	 */
	private void typeText(float delta) {
		if (pendingText != null) {
			if (visibleText != null) {
				if (textTimer < (charWidth // time for 1 char by total text
												// length
												// plus pause
						* pendingText.length() + 3)) {
					if (textTimer > charWidth * pendingText.length() + 2) {
						textAlpha = 1 - (textTimer - (charWidth
								* pendingText.length() + 2));
					} else if (textTimer < .2f) {
						textAlpha = textTimer / .2f;

					}
					dialogueFont.setColor(1, 1, 1, textAlpha);
					dialogueShadow.setColor(1, 1, 1, textAlpha);

					textTimer += delta;
					int charLimit = (int) (textTimer / charWidth);
					if (charLimit > pendingText.length()) {
						charLimit = pendingText.length();
					}

					visibleText = new StringBuilder(pendingText);
					if (charLimit != pendingText.length()) {
						visibleText.delete(charLimit, visibleText.length());
					}

					textLayout.setText(dialogueFont, visibleText);

				} else {
					pendingText = "";
					visibleText = new StringBuilder();
				}
			}
		}
	}

	/**
	 * Steps the shared cycling colour by one unit per call. colorPhase selects the channel in the
	 * order R (1), B (3), G (2). When a channel reaches 255 or colorMin, the phase moves on.
	 * Direction flips only if the next channel already sits at that same bound. The three checks
	 * are sequential ifs, not else-ifs, so a phase change lets the next channel step in the same
	 * call.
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
	 * Bottom-anchored bar of height progress * 40 whose lower edge stays at the view height minus
	 * 10. Example: progress 0.25 gives height 10 starting 30 units lower than for progress 0.
	 */
	private void drawGauge() {
		shapes.rect(10, scrollY * 2 + (screenHalf * 2 - 50)
				+ (dialogue.getProgress() - 1) * -1 * 40, 40,
				dialogue.getProgress() * 40);

	}

	private void drawShield() {
		if (!hideHud) {
			shapes.setColor(1, 1, 1, .5f);
			shapes.rect(53, scrollY * 2 + screenHalf * 2 - 50,
					3, 40);
			shapes.setColor(1, 1, 1, 1);
			// Remaining-rockets bar out of 40 units, computed in float. initialRockets 0 gives a
			// non-finite height rather than an exception.
			shapes.rect(
					53,
					scrollY * 2 + screenHalf * 2 - 10
							- (float) (game.getRocketsLeft() * 40)
							/ game.initialRockets, 3,
					(float) (game.getRocketsLeft() * 40) / game.initialRockets);

		}

	}

	/**
	 * Two layered bars 66 units wide. The light one shows hpDisplay, which lags behind; the dark
	 * one shows current health. Example: health 30 of maxHp 100 draws 19.8 units. Negative values
	 * are clamped to 0 only for drawing.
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
	 * Backdrop dots use the same -screenHalf * 3 offset as the revive screen. In slow motion every
	 * dot takes the cycling colour at size 1.5.
	 */
	private void drawBlocks() {

		for (int i = 0; i < starX.length; i++) {
			if (!game.slowMotion) {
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
	 * asteroid6 to 9 one each. starKinds and starFrames grow together so index i matches
	 * rockets.get(i).
	 */
	private void pickStarKind() {
		starKind = random.nextInt(19);
		if (starKind == 0) {
			starKinds.add(Assets.asteroid1);
			starFrames.add((Assets.asteroidAlt1));
		} else if (starKind < 3) {
			starKinds.add(Assets.asteroid2);
			starFrames.add((Assets.asteroidAlt2));
		} else if (starKind < 6) {
			starKinds.add(Assets.asteroid3);
			starFrames.add((Assets.asteroidAlt3));
		} else if (starKind < 10) {
			starKinds.add(Assets.asteroid4);
			starFrames.add((Assets.asteroidAlt4));
		} else if (starKind < 15) {
			starKinds.add(Assets.asteroid5);
			starFrames.add((Assets.asteroidAlt5));
		} else if (starKind == 15) {
			starKinds.add(Assets.asteroid6);
			starFrames.add((Assets.asteroidAlt6));
		} else if (starKind == 16) {
			starKinds.add(Assets.asteroid7);
			starFrames.add((Assets.asteroidAlt7));
		} else if (starKind == 17) {
			starKinds.add(Assets.asteroid8);
			starFrames.add((Assets.asteroidAlt8));
		} else if (starKind == 18) {
			starKinds.add(Assets.asteroid9);
			starFrames.add((Assets.asteroidAlt9));
		}
	}

	/**
	 * Sparkles fall within twice the player's width and height, with sizes 10..29 and angles
	 * 0..359. The player's width and height must each truncate to at least 1, or nextInt rejects
	 * the bound.
	 */
	private void randomizeStars() {
		for (int i = 0; i < starAngles.length; i++) {
			showStarGrid[i] = random.nextInt((int) rocketRef.getWidth() * 2);
			starJitterY[i] = random.nextInt((int) rocketRef.getHeight() * 2);
			starSizes[i] = random.nextInt(20) + 10;
			starAngles[i] = random.nextInt(360);

		}
	}

	private void drawLives() {
		camera.end();
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1f);
		shapes.rect(50, scrollY * 2 + screenHalf - 10, 36, 36);
		shapes.rect(186, scrollY * 2 + screenHalf - 15, 36, 36);

		shapes.end();
		camera.begin();
		for (int i = 0; i < panels.size(); i++) {
			panels.get(i).draw(camera);
		}
	}

	private void onHide() {

	}

	private void resetSlide() {
		slideTime = -1;
		slideActive = true;

	}

	/**
	 * Alpha climbs as hpAnimTime / 0.5 until 0.8 s. Scale grows linearly to 1 over 2 s, then
	 * follows sin(tπ - 3π/2) / 10 + 0.9, which is 1.0 at t = 2 and swings between 0.8 and 1.0
	 * every 2 s. The applied scale is 0.46 of that. Zero scale or alpha is replaced with a tiny
	 * positive value.
	 */
	private void updateFonts() {
		float alpha = 1;
		float scale = 1;
		if (hpAnimTime < .8) {
			alpha = hpAnimTime / .5f * 1;
		}

		float time = hpAnimTime;

		if (time < 2) {
			scale = time / 2;
		} else {
			scale = (float) (Math.sin(time * Math.PI - 3 * Math.PI
					/ 2) / 10 + 0.9);
		}

		shadowScale = scale * .46f;
		if (shadowScale == 0) {
			shadowScale = .0001f;
		}
		if (alpha == 0) {
			alpha = .00001f;
		}
		textFont.getData().setScale(shadowScale, -shadowScale);
		shadowFont.getData().setScale(shadowScale, -shadowScale);
		textFont.setColor(1, 1, 1, alpha);
		shadowFont.setColor(1, 1, 1, alpha);
	}

	public void render() {
		if (camera.isDrawing()) {
			camera.end();
		}

		shapes.begin(ShapeRenderer.ShapeType.Filled);
		// Same colour step as animateColors, so each call to render also advances the cycle.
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

		shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
		shapes.rect(42, scrollY * 2 + screenHalf - 18, 58, 38);
		shapes.rect(178, scrollY * 2 + screenHalf - 18, 58, 38);

		shapes.end();
		camera.begin();
		for (int i = 0; i < panels.size(); i++) {
			panels.get(i).draw(camera);
		}

		if (game.gameOverShown) {
			Assets.scoreFont.draw(camera,
					"" + Balance.reviveGemPrice, 191,
					scrollY * 2 + screenHalf - 7);
			camera.draw(Assets.gemSprite, 206,
					scrollY * 2 + screenHalf - 7, 12, 12);

		}
		camera.end();
	}

	void spawnYellowStar(float x, float y) {

		ParticleEffect star = new ParticleEffect();
		star.load(Gdx.files.internal("effects/yellowstar.p"),
				Gdx.files.internal("data"));
		for (int i = 0; i < star.getEmitters().size; i++) {
			star.getEmitters().get(i).setPosition(x, y);
		}
		star.start();
		yellowStars.add(star);
	}

	/**
	 * The starting count is radius plus a random 0..radius-1; radius 10 gives 10 to 19. Each point
	 * circ rejects adds one more attempt, so exactly that many accepted points are kept. radius
	 * must be at least 1.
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

	void spawnParticleAt(float x, float y, float s, float speed) {
		particleAge.add(0f);
		particleSize.add(s);
		particleSpeed.add(speed);
		particlePos.add(x);
		particlePos.add(y);
	}

	/**
	 * Keeps starKinds and starFrames aligned by replacing both at index i. An index past the end
	 * is ignored.
	 */
	void replaceStar(int i) {
		if (starKinds.size() > i) {
			starKinds.remove(i);
			starFrames.remove(i);
			starKind = random.nextInt(19);
			if (starKind == 0) {
				starKinds.add(i, Assets.asteroid1);
				starFrames.add(i, (Assets.asteroidAlt1));
			} else if (starKind < 3) {
				starKinds.add(i, Assets.asteroid2);
				starFrames.add(i, (Assets.asteroidAlt2));
			} else if (starKind < 6) {
				starKinds.add(i, Assets.asteroid3);
				starFrames.add(i, (Assets.asteroidAlt3));
			} else if (starKind < 10) {
				starKinds.add(i, Assets.asteroid4);
				starFrames.add(i, (Assets.asteroidAlt4));
			} else if (starKind < 15) {
				starKinds.add(i, Assets.asteroid5);
				starFrames.add(i, (Assets.asteroidAlt5));
			} else if (starKind == 15) {
				starKinds.add(i, Assets.asteroid6);
				starFrames.add(i, (Assets.asteroidAlt6));
			} else if (starKind == 16) {
				starKinds.add(i, Assets.asteroid7);
				starFrames.add(i, (Assets.asteroidAlt7));
			} else if (starKind == 17) {
				starKinds.add(i, Assets.asteroid8);
				starFrames.add(i, (Assets.asteroidAlt8));
			} else if (starKind == 18) {
				starKinds.add(i, Assets.asteroid9);
				starFrames.add(i, (Assets.asteroidAlt9));
			}

		}
	}

	public void setDialogue(GameInput dialog) {
		this.dialogue = dialog;
		this.panels = dialog.getButtons();
		statusPanel = this.dialogue.getAbilityButton();
	}

	public void setText(String text) {
		pendingText = text;
		textTimer = 0;
		visibleText = new StringBuilder();
		textAlpha = 1;
	}

	public void stopStarEffect() {
		fireFx.getEmitters().get(0).setContinuous(true);
	}

	public void update(float delta, float deltaP) {
		if (this.reviving) {
			slideIn(deltaP);
		}

		if (game.showWelcome) {
			waveTime += deltaP;
			pulse = (float) Math
					.sin(waveTime * 1.5 - 5 * Math.PI / 2) / 4f + .25f;
		}
		animateColors();
		for (int i = 0; i < particleAge.size(); i++) {
			// Age grows by speed * deltaP, or 0.6 of that while the shield is active, and a
			// particle is dropped once age passes 1. With speed 1 it lives one second normally and
			// about 1.67 seconds under the shield.
			if (game.isShieldActive()) {
				particleAge.set(i, particleAge.get(i)
						+ particleSpeed.get(i) * deltaP * .6f);
			} else {
				particleAge
						.set(i, particleAge.get(i) + particleSpeed.get(i) * deltaP * 1f);
			}
			if (particleAge.get(i) > 1f) {
				particleAge.remove(i);
				particleSize.remove(i);
				particleSpeed.remove(i);
				// Remove y at 2i+1 before x at 2i. Removing x first would shift y down to 2i, and
				// the second call would delete the next particle's x. The i-- then revisits the
				// entry that slid into slot i.
				particlePos.remove(i * 2 + 1);
				particlePos.remove(i * 2);
				i--;
			}
		}

		// The flame toggles only when isShieldOn changes; wasBoosting is refreshed at the end of
		// update. It starts true, so a shield that is off on the first frame counts as a change.
		if (wasBoosting != game.isShieldOn()) {
			if (wasBoosting) {
				fireFx.getEmitters().get(0).setContinuous(false);

			} else {
				fireFx.getEmitters().get(0).setContinuous(true);
			}
		}

		// While dead and not reviving, roughly one update in 30 adds a firework, and hpAnimTime
		// drives the score text animation.
		if (rocketRef.dead) {
			if (!reviving) {
				if (random.nextInt(30) == 0) {
					spawnFirework(random.nextInt(272),
							random.nextInt(screenHalf));
				}
				hpAnimTime += deltaP;
			}
		}

		typeText(deltaP);

		Gdx.gl.glClearColor(fadeG, fadeB, fadeA, 1);
		// colour and depth buffers, plus the coverage buffer when the format has one
		Gdx.gl.glClear((Gdx.graphics.getBufferFormat().coverageSampling ? 32768
				: 0) | 0x4100);
		// The welcome highlight pulses with alpha 0.5 and colour scaled by pulse, which runs
		// 0..0.5. It covers the right half until the first star has been shown, then the left half
		// until the first rocket has.
		if (game.showWelcome && !game.firstStarShown) {
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.setColor(0.9f * pulse, pulse * 0.7f,
					pulse * 0.7f, 0.5f);
			shapes.rect((float) (136), (float) (0), 208 - 8,
					(float) (screenHalf * 2 + 3));
			shapes.end();
		} else if (game.showWelcome && !game.firstRocketShown) {
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.setColor(0.9f * pulse, pulse * 0.7f,
					pulse * 0.7f, 0.5f);
			shapes.rect(0, (float) (0),
					136,
					(float) (screenHalf * 2 + 3));
			shapes.end();
		}

		shapes.begin(ShapeRenderer.ShapeType.Filled);

		drawBlocks();

		if (debugDraw) {
			for (float i = 0; i < screenHalf * 2; i += 20) {
				shapes.setColor(i / (screenHalf * 2),
						i / (screenHalf * 2),
						i / (screenHalf * 2), 1);
				shapes.rect(0, i, 272, 20);
			}
		}
		shapes.end();

		// Ship part offsets are rebuilt from the player's rotation every frame. The revive preview
		// later in update reuses jetLeft, tailOffset, shieldOffset and noseOffset with fixed
		// angles, so they must be recomputed here before any ship draw.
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

		camera.begin();
		if (game.slowMotion) {
			camera.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
		}
		for (int iparticle = 0; iparticle < particleAge.size(); iparticle++) {
			if (delta >= 0f) {
				// Particle sprite side is size * 30, centred on its position. Size 1 draws 30
				// units, offset 15 on each axis.
				camera.draw(Assets.particleAnimation.getKeyFrame(particleAge
						.get(iparticle)), particlePos
						.get(iparticle * 2)
						- particleSize.get(iparticle) * 15,
						scrollY * 2 + particlePos.get(iparticle * 2 + 1)
								- particleSize.get(iparticle) * 15,
						particleSize.get(iparticle) * 30,
						particleSize.get(iparticle) * 30);

			}

		}
		if (game.slowMotion) {
			camera.setColor(1, 1, 1, 1);
		}
		camera.flush();

		updateFlame(deltaP);
		drawEffects(deltaP);
		int offset2 = 0;
		float py = 1f;
		if (hullType == 4 || hullType == 6) {
			offset2 = 10;
			py = .75f;
		}

		float wingSize = Balance.typeFactor(hullType);
		if (!rocketRef.dead) {

			if (rocketRef.body.getTransformedVertices()[7] > 0) {
				camera.draw(Assets.wingSprites[wingOffset],
						rocketRef.getX(),
						scrollY * 2 + rocketRef.getY(), 5, wingSize, 9, 5, 1, 1,
						rocketRef.getRotation() + 90);

				camera.draw(
						Assets.hullAnimations[hullType
								+ frameOffset].getKeyFrame(delta),
						rocketRef.getX() + jetLeft.x,

						scrollY * 2 + rocketRef.getY() + jetLeft.y, 5, wingSize, 19,
						py * 20, 1, 1, rocketRef.getRotation() + 90);

				camera.draw(Assets.cockpitSprites[cockpitOffset + offset2],
						rocketRef.getX() + shieldOffset.x + noseOffset.x,
						scrollY * 2 + rocketRef.getY() + shieldOffset.y
								+ noseOffset.y, 5, wingSize, 17, 10,
						1, 1, rocketRef.getRotation() + 90);
			} else {
				camera.draw(Assets.wingSprites[wingOffset],
						rocketRef.getX(),
						scrollY * -4.1f + rocketRef.getY(), 5,
						wingSize, 9, 5, 1, 1,
						rocketRef.getRotation() + 90);

				camera.draw(
						Assets.hullAnimations[hullType
								+ frameOffset].getKeyFrame(delta),
						rocketRef.getX() + jetLeft.x,

						scrollY * -4.1f + rocketRef.getY()
								+ jetLeft.y, 5, wingSize, 19,
						py * 20, 1, 1, rocketRef.getRotation() + 90);

				camera.draw(Assets.cockpitSprites[cockpitOffset + offset2],
						rocketRef.getX() + shieldOffset.x + noseOffset.x,
						scrollY * -4.1f + rocketRef.getY()
								+ shieldOffset.y + noseOffset.y, 5,
						wingSize, 17, 10, 1, 1,
						rocketRef.getRotation() + 90);
			}
			// In wrap mode, up to four extra copies of the player are drawn so the player appears
			// on both edges while crossing.
			if (game.hasLaunched) {
				if (rocketRef.hitsLeftEdge()) {

					camera.draw(Assets.wingSprites[wingOffset],
							rocketRef.getRightPoint().x,
							scrollY * 2 + rocketRef.getRightPoint().y, 5,
							wingSize, 9, 5, 1, 1,
							rocketRef.getRotation() + 90);

					camera.draw(
							Assets.hullAnimations[hullType
									+ frameOffset].getKeyFrame(delta),
							rocketRef.getRightPoint().x + jetLeft.x,

							scrollY * 2 + rocketRef.getRightPoint().y + jetLeft.y,
							5, wingSize, 19, py * 20, 1, 1,
							rocketRef.getRotation() + 90);

					camera.draw(
							Assets.cockpitSprites[cockpitOffset + offset2],
							rocketRef.getRightPoint().x + shieldOffset.x + noseOffset.x,
							scrollY * 2 + rocketRef.getRightPoint().y + shieldOffset.y
									+ noseOffset.y, 5, wingSize, 17, 10,
							1, 1, rocketRef.getRotation() + 90);

				}

				if (rocketRef.hitsRightEdge()) {

					camera.draw(Assets.wingSprites[wingOffset],
							rocketRef.getLeftPoint().x,
							scrollY * 2 + rocketRef.getLeftPoint().y, 5,
							wingSize, 9, 5, 1, 1,
							rocketRef.getRotation() + 90);

					camera.draw(
							Assets.hullAnimations[hullType
									+ frameOffset].getKeyFrame(delta),
							rocketRef.getLeftPoint().x + jetLeft.x,

							scrollY * 2 + rocketRef.getLeftPoint().y + jetLeft.y,
							5, wingSize, 19, py * 20, 1, 1,
							rocketRef.getRotation() + 90);

					camera.draw(
							Assets.cockpitSprites[cockpitOffset + offset2],
							rocketRef.getLeftPoint().x + shieldOffset.x + noseOffset.x,
							scrollY * 2 + rocketRef.getLeftPoint().y + shieldOffset.y
									+ noseOffset.y, 5, wingSize, 17, 10,
							1, 1, rocketRef.getRotation() + 90);

				}
				if (rocketRef.hitsBottomEdge()) {

					camera.draw(Assets.wingSprites[wingOffset],
							rocketRef.getTopPoint().x,
							scrollY * 2 + rocketRef.getTopPoint().y, 5,
							wingSize, 9, 5, 1, 1,
							rocketRef.getRotation() + 90);

					camera.draw(
							Assets.hullAnimations[hullType
									+ frameOffset].getKeyFrame(delta),
							rocketRef.getTopPoint().x + jetLeft.x,

							scrollY * 2 + rocketRef.getTopPoint().y + jetLeft.y,
							5, wingSize, 19, py * 20, 1, 1,
							rocketRef.getRotation() + 90);

					camera.draw(
							Assets.cockpitSprites[cockpitOffset + offset2],
							rocketRef.getTopPoint().x + shieldOffset.x + noseOffset.x,
							scrollY * 2 + rocketRef.getTopPoint().y + shieldOffset.y
									+ noseOffset.y, 5, wingSize, 17, 10,
							1, 1, rocketRef.getRotation() + 90);

				}
				if (rocketRef.body.getTransformedVertices()[7] > 0) {
					if (rocketRef.hitsTopEdge()) {
						camera.draw(Assets.wingSprites[wingOffset],
								rocketRef.getBottomPoint().x,
								-scrollY * 4.1f + rocketRef.getBottomPoint().y,
								5, wingSize, 9, 5, 1, 1,
								rocketRef.getRotation() + 90);

						camera.draw(
								Assets.hullAnimations[hullType
										+ frameOffset].getKeyFrame(delta),
								rocketRef.getBottomPoint().x + jetLeft.x,

								-scrollY * 4.1f + rocketRef.getBottomPoint().y
										+ jetLeft.y, 5, wingSize, 19, py * 20,
								1, 1, rocketRef.getRotation() + 90);

						camera.draw(Assets.cockpitSprites[cockpitOffset + offset2],
								rocketRef.getBottomPoint().x + shieldOffset.x + noseOffset.x,
								-scrollY * 4.1f + rocketRef.getBottomPoint().y
										+ shieldOffset.y + noseOffset.y, 5, wingSize, 17,
								10, 1, 1, rocketRef.getRotation() + 90);
					}
				} else {
					if (rocketRef.hitsTopEdge()) {
						camera.draw(Assets.wingSprites[wingOffset],
								rocketRef.getBottomPoint().x,
								scrollY * 2 + rocketRef.getBottomPoint().y, 5,
								wingSize, 9, 5, 1, 1,
								rocketRef.getRotation() + 90);

						camera.draw(
								Assets.hullAnimations[hullType
										+ frameOffset].getKeyFrame(delta),
								rocketRef.getBottomPoint().x + jetLeft.x,

								scrollY * 2 + rocketRef.getBottomPoint().y
										+ jetLeft.y, 5, wingSize, 19, py * 20,
								1, 1, rocketRef.getRotation() + 90);

						camera.draw(Assets.cockpitSprites[cockpitOffset + offset2],
								rocketRef.getBottomPoint().x + shieldOffset.x + noseOffset.x,
								scrollY * 2 + rocketRef.getBottomPoint().y
										+ shieldOffset.y + noseOffset.y, 5, wingSize, 17, 10, 1,
								1, rocketRef.getRotation() + 90);
					}
				}

			}

		}

		if (!game.isSpecialActive() && !game.slowMotion) {
			// Sprite lists are grown here until they cover every asteroid. The branch below
			// repeats this because either branch can be the first to see a new asteroid.
			while (rockets.size() > starKinds.size()) {
				pickStarKind();
			}
			for (int iAst = 0; iAst < rockets.size(); iAst++) {
				Rocket rockt = rockets.get(iAst);
				// Per-asteroid parallax: the scroll factor is 2.1 times the eighth root of 1 +
				// i/10. Asteroid 10 gets 2.1 * 1.0905, about 2.29, so later asteroids move
				// slightly faster during the revive scroll.
				camera.draw(starKinds.get(iAst), rockt.getX(),

				scrollY * 2.1f
						* (float) Math.sqrt(Math.sqrt(Math
								.sqrt(1 + iAst / 10f)))
						+ rockt.getY(), rockt.getWidth() / 2f, rockt
						.getLength() / 2f, rockt.getWidth(), rockt.getLength(),
						1, 1, rockt.getSpin());

				if (rockt.inLeftEdgeZone()) {
					camera.draw(starKinds.get(iAst), rockt.getWrapRight().x,
							scrollY * 2.1f
							* (float) Math.sqrt(Math.sqrt(Math
									.sqrt(1 + iAst / 10f)))
							+ rockt.getWrapRight().y, rockt
							.getWidth() / 2f, rockt.getLength() / 2f, rockt
							.getWidth(), rockt.getLength(), 1, 1,
							rockt.getSpin());
				}
				if (rockt.inRightEdgeZone()) {
					camera.draw(starKinds.get(iAst), rockt.getWrapLeft().x,
							scrollY * 2.1f
							* (float) Math.sqrt(Math.sqrt(Math
									.sqrt(1 + iAst / 10f)))
							+ rockt.getWrapLeft().y, rockt
							.getWidth() / 2f, rockt.getLength() / 2f, rockt
							.getWidth(), rockt.getLength(), 1, 1,
							rockt.getSpin());
				}

				if (rockt.inBottomEdgeZone()) {
					camera.draw(starKinds.get(iAst), rockt.getWrapUp().x,
							scrollY * 2.1f
							* (float) Math.sqrt(Math.sqrt(Math
									.sqrt(1 + iAst / 10f)))
							+ rockt.getWrapUp().y, rockt
							.getWidth() / 2f, rockt.getLength() / 2f, rockt
							.getWidth(), rockt.getLength(), 1, 1,
							rockt.getSpin());
				}

				if (rockt.inTopEdgeZone()) {
					camera.draw(starKinds.get(iAst), rockt.getWrapDown().x,

					rockt.getWrapDown().y - scrollY * 5.1f * 2
							, rockt.getWidth() / 2f, rockt.getLength() / 2f,
							rockt.getWidth(), rockt.getLength(), 1, 1, rockt
									.getSpin());
				}

			}
			// An x of -1000 marks the comet or a pickup as off the field and skips its draw.
			// bonusBox has no such check and is always drawn.
			if (dialogueBounds.getX() != -1000) {
				camera.draw(Assets.cometSprite,

				dialogueBounds.getX(), scrollY * 2.5f
						+ dialogueBounds.getY(), dialogueBounds
						.getWidth() / 2f, dialogueBounds.getHeight() / 2f,

				dialogueBounds.getWidth(), dialogueBounds.getHeight(), 1, 1,
						dialogueBounds.getRotation());
			}
		} else {
			if (game.isSpecialActive()) {

				// During the special effect, sprites flash white while shakeTime is in (0.5, 1) or
				// (1.5, 2) and are red-tinted otherwise.
				if (game.shakeTime < 2 && game.shakeTime > 1.5f
						|| (game.shakeTime < 1
								&& game.shakeTime > .5f)) {
					camera.setColor(1, 1, 1, 1f);
				} else {

					camera.setColor(1, 0.3f, 0.3f, 1f);
				}
			} else {
				camera.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1f);
			}
			while (rockets.size() > starKinds.size()) {
				pickStarKind();
			}
			for (int iAst = 0; iAst < rockets.size(); iAst++) {
				Rocket rockt = rockets.get(iAst);
				camera.draw(starFrames.get(iAst),
						rockt.getX(), scrollY * 2
								* (float) Math.sqrt(Math.sqrt(1 + iAst / 10f))
								+ rockt.getY(), rockt.getWidth()
								/ 2f, rockt.getLength() / 2f, rockt.getWidth(),
						rockt.getLength(), 1, 1, rockt.getSpin());

				if (rockt.inLeftEdgeZone()) {
					camera.draw(
							starFrames.get(iAst),
							rockt.getWrapRight().x,
							scrollY * 2
									* (float) Math.sqrt(Math
											.sqrt(1 + iAst / 10f))
									+ rockt.getWrapRight().y, rockt
									.getWidth() / 2f, rockt.getLength() / 2f,
							rockt.getWidth(), rockt.getLength(), 1, 1,
							rockt.getSpin());
				}
				if (rockt.inRightEdgeZone()) {
					camera.draw(
							starFrames.get(iAst),
							rockt.getWrapLeft().x,
							scrollY * 2
									* (float) Math.sqrt(Math
											.sqrt(1 + iAst / 10f))
									+ rockt.getWrapLeft().y, rockt
									.getWidth() / 2f, rockt.getLength() / 2f,
							rockt.getWidth(), rockt.getLength(), 1, 1,
							rockt.getSpin());
				}

				if (rockt.inBottomEdgeZone()) {
					camera.draw(
							starFrames.get(iAst),
							rockt.getWrapUp().x,
							scrollY * 2
									* (float) Math.sqrt(Math
											.sqrt(1 + iAst / 10f))
									+ rockt.getWrapUp().y, rockt
									.getWidth() / 2f, rockt.getLength() / 2f,
							rockt.getWidth(), rockt.getLength(), 1, 1,
							rockt.getSpin());
				}

				if (rockt.inTopEdgeZone()) {
					camera.draw(starFrames.get(iAst),
							rockt.getWrapDown().x,

							rockt.getWrapDown().y - scrollY * 5 * 2,
							rockt.getWidth() / 2f, rockt.getLength() / 2f,
							rockt.getWidth(), rockt.getLength(), 1, 1,
							rockt.getSpin());
				}

			}

			if (dialogueBounds.getX() != -10000) {
				camera.draw(
						Assets.cometAltSprite,
						dialogueBounds.getX(), scrollY * 2
								+ dialogueBounds.getY(), dialogueBounds
								.getWidth() / 2f, dialogueBounds.getHeight() / 2f,

						dialogueBounds.getWidth(), dialogueBounds.getHeight(), 1, 1,
						dialogueBounds.getRotation());
			}
			camera.setColor(1, 1, 1, 1f);
		}
		if (greenBox.getX() != -1000) {
			camera.draw(
					Assets.slowStarSprite, greenBox.getX(), scrollY * 2
							+ greenBox.getY(), greenBox.getWidth() / 2f, greenBox
							.getHeight() / 2f, greenBox.getWidth(), greenBox.getHeight(), 1, 1,
					greenBox.getRotation());
		}

		if (blueBox.getX() != -1000) {
			camera.draw(
					Assets.healStarSprite, blueBox.getX(), scrollY * 2
							+ blueBox.getY(), blueBox.getWidth() / 2f, blueBox
							.getHeight() / 2f, blueBox.getWidth(), blueBox.getHeight(), 1, 1,
					blueBox.getRotation());
		}
		if (redBox.getX() != -1000) {
			camera.draw(
					Assets.gemSprite, redBox.getX(), scrollY * 2
							+ redBox.getY(), redBox.getWidth() / 2f, redBox.getHeight()
							/ 2f, redBox.getWidth(), redBox.getHeight(), 1, 1,
					redBox.getRotation());
		}
		if (pinkBox.getX() != -1000) {
			camera.draw(
					Assets.specialStarSprite, pinkBox.getX(), scrollY * 2
							+ pinkBox.getY(), pinkBox.getWidth() / 2f, pinkBox
							.getHeight() / 2f, pinkBox.getWidth(), pinkBox.getHeight(), 1, 1,
					pinkBox.getRotation());
		}
		if (yellowBox.getX() != -1000) {
			camera.draw(
					Assets.rainbowStarSprite, yellowBox.getX(), scrollY * 2
							+ yellowBox.getY(), yellowBox.getWidth() / 2f,
					yellowBox.getHeight() / 2f, yellowBox.getWidth(), yellowBox.getHeight(), 1,
					1, yellowBox.getRotation());
		}
		for (int i = 0; i < blockBoxes.size(); i++) {
			if (blockBoxes.get(i).getX() != -1000) {
				camera.draw(
						Assets.starSprite,
						blockBoxes.get(i).getX(),
						scrollY * 2
								+ blockBoxes.get(i).getY(),
						blockBoxes.get(i).getWidth() / 2f,
						blockBoxes.get(i).getHeight() / 2f,
						blockBoxes.get(i).getWidth(),
						blockBoxes.get(i).getHeight(),
						1,
						1,
						blockBoxes.get(i).getRotation());
			}
		}

		camera.draw(
				Assets.starSprite, bonusBox.getX(),
				scrollY * 2 + bonusBox.getY(), bonusBox.getWidth() / 2f,
				bonusBox.getHeight() / 2f, bonusBox.getWidth(), bonusBox.getHeight(), 1, 1,
				bonusBox.getRotation());

		String scoreShown = game.getScoreText();
		updateEffects(deltaP);

		if (game.isShieldActive()) {
			for (int i = 0; i < starAngles.length; i++) {
				// Sparkle positions are re-randomised once per shield activation. starsReset is
				// cleared only in the fade-reset branch below, and only when not reviving.
				if (!starsReset) {
					starsReset = true;
					randomizeStars();
				}
				camera.draw(Assets.sparkleSprite, showStarGrid[i], scrollY * 2
						+ starJitterY[i], starSizes[i] / 2f, starSizes[i] / 2f,
						starSizes[i], starSizes[i], 1, 1, starAngles[i]);

			}
		}

		if (lifeCount != 0) {
			if (!hideHud)
				statusPanel.draw(camera);
		}
		updateFonts();
		int newScore = game.getScoreValue();
		if (rocketRef.dead && !game.gameOverShown) {

			GlyphLayout bounds = new GlyphLayout();
			// The bonus shown is round(score² * 0.02); a score of 50 shows + 50.
			String txtbonus = scoreShown + " + "
					+ Math.round(newScore * newScore * .02f) + " BONUS ";

			bounds.setText(textFont, txtbonus);
			textFont.draw(camera, txtbonus, 136 - bounds.width
					/ 2, scrollY * 2 + screenHalf / 2f + bounds.height / 2);
			camera.draw(Assets.starSprite, bounds.width / 2 + 136,
							scrollY * 2 + screenHalf / 2f + bounds.height / 2,

				bonusBox.getWidth() * shadowScale * 7, bonusBox.getHeight() * shadowScale
						* 7);
			// The high score is compared and stored at most once per renderer, guarded by
			// scoreSaved.
			if (!scoreSaved) {
				if (newScore > game.mainGame.highscore) {
					game.mainGame.setHighscore(newScore);
					newHighScore = true;
				}
				scoreSaved = true;
			}
			if (newHighScore) {
				bounds.setText(textFont, "HIGH SCORE");
				textFont.draw(camera, "HIGH SCORE", 136 - bounds.width
						/ 2, scrollY * 2 + screenHalf / 2f + bounds.height
						* 2);

			}
		} else if (rocketRef.dead) {
			GlyphLayout textBounds = new GlyphLayout();
			textBounds.setText(textFont, "Revive?");
			textFont.draw(camera, "Revive?", 136 - textBounds.width / 2,
					scrollY * 2 + screenHalf / 2f + textBounds.height / 2);
		}
		camera.end();

		// Lagging health bar. A drop in health queues rectTask, which only sets hadGameOver. Any
		// further drop below lastHp queues it again. Once the flag is set, hpDisplay drains at 40
		// per second until it reaches health; a 100 to 60 drop drains in one second. If health
		// rises, hpDisplay jumps up to it at once.
		if (scheduler.isEmpty() && !hadGameOver
				&& hpDisplay > rocketRef.getHealth()) {

			scheduler.scheduleTask(rectTask, 1);
			System.out.println("recttask scheduled"
					+ rocketRef.getHealth()
					+ " rocket hp - rectlength" + hpDisplay);
			lastHp = rocketRef.getHealth();

		} else if (hpDisplay > rocketRef.getHealth() && !hadGameOver
				&& rocketRef.getHealth() < lastHp) {

			scheduler.clear();
			scheduler.scheduleTask(rectTask, 1);
			System.out.println("rescheduled");
			lastHp = rocketRef.getHealth();
		}

		if (hadGameOver && hpDisplay > rocketRef.getHealth()) {
			if (lastHp > rocketRef.getHealth()) {
				hadGameOver = false;
			}
			hpDisplay -= deltaP * 40;
		} else {
			if (hpDisplay < rocketRef.getHealth()) {
				hpDisplay = rocketRef.getHealth();
				hadGameOver = false;
			}
		}

		// 3042 = GL_BLEND
		Gdx.gl.glEnable(3042);

		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(1f, 1f, 1f, 0.4f);
		drawGauge();
		drawShield();
		if (game.isShieldActive() && !reviving) {
			// While shielded, the overlay alpha fadeR rises 0.4 per second up to 0.2, and the
			// other fade values rise 0.7 per second up to 0.35. They also set the next frame's
			// clear colour. After the shield ends they fall at the same rates until fadeR reaches
			// 0.
			if (fadeR < .2) {
				fadeR += deltaP * .4;
				fadeG += deltaP * .7;
				fadeA += deltaP * .7;
				fadeB += deltaP * .7;
			}

			if (fadeR > .2 || fadeA > .35 || fadeB > .35 || fadeG > .35) {
				fadeR = .2f;
				fadeA = .35f;
				fadeB = .35f;
				fadeG = .35f;

			}

			shapes.setColor(0.13725491f, 0.29411766f, 0.92156863f, fadeR);
			shapes.rect(-10, -10,
					rocketRef.getWidth() * 2 + 10,
					rocketRef.getHeight() * 2 + 10);
		} else if (!(game.isShieldActive() && reviving)
				&& game.isShieldActive() || fadeR > 0) {
			fadeR -= deltaP * .4;
			fadeG -= deltaP * .7;
			fadeA -= deltaP * .7;
			fadeB -= deltaP * .7;

			shapes.setColor(0.13725491f, 0.29411766f, 0.92156863f, fadeR);
			shapes.rect(-10, -10,
					rocketRef.getWidth() * 2 + 10,
					rocketRef.getHeight() * 2 + 10);
		} else {
			if (!reviving) {
				fadeR = 0;
				fadeG = 0;
				fadeB = 0;
				fadeA = 0;
				starsReset = false;
			} else {
				fadeR = 0;
				fadeG = 0;
				fadeB = 0;
				fadeA = 0;
			}
		}
		shapes.end();
		if (dialogueDone) {
			onHide();
			dialogueDone = false;
		}

		Gdx.gl.glDisable(3042);
		shapes.begin(ShapeRenderer.ShapeType.Filled);

		drawHealthBar();

		shapes.setColor(1, 1, 1, 1);

		ArrayList<Orbiter> orbiters = game.getMissiles();
		for (int i = 0; i < orbiters.size(); i++) {
			Orbiter orb = orbiters.get(i);
			shapes.rect(orb.getPosition().x, scrollY * 2 + orb.getPosition().y, 2, 2);
		}

		shapes.end();
		camera.begin();

		float padding = 0;
		// Score x shrinks by 3 per digit to keep it centred; "120" starts at 60.
		float xOffset = padding + 68 - (scoreShown.length() * 3 - 1);
		Assets.scoreFont.draw(camera, "" + game.getScoreText(), xOffset,
				(scrollY * 2 + 11));
		Assets.scoreFont.draw(camera, "" + game.getScoreText(), xOffset,
				(scrollY * 2 + 11));

		drawTextBox(camera);
		// Dialogue takes precedence; the banner slide-out is drawn only when no dialogue is
		// active.
		if (textActive) {
			drawDialogueText(deltaP, camera, 30, 100);
		} else if (slideActive) {
			drawSlideIn(camera, deltaP, game.mainGame.getSkinBonus());
		}
		camera.end();

		if (showLevelEnd) {
			camera.begin();
			camera.flush();
			drawLives();
			camera.end();
		}

		if (debugDraw) {
			shapes.begin(ShapeRenderer.ShapeType.Line);
			shapes.setColor(Palette.bodyLine);
			shapes.polygon(rocketRef.getBody().getTransformedVertices());
			shapes.polygon(dialogueBounds.shape.getTransformedVertices());
			shapes.polygon(bonusBox.hitPolygon.getTransformedVertices());
			shapes.polygon(greenBox.hitbox.getTransformedVertices());
			shapes.polygon(blueBox.hitbox.getTransformedVertices());
			shapes.polygon(pinkBox.hitbox.getTransformedVertices());
			shapes.polygon(yellowBox.hitbox.getTransformedVertices());
			for (int i = 0; i < blockBoxes.size(); i++) {
				shapes.polygon(blockBoxes.get(i).hitbox.getTransformedVertices());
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
			for (int i = 0; i < rockets.size(); i++) {
				Rocket rock = rockets.get(i);
				shapes.polygon(rock.shape.getTransformedVertices());
				shapes.setColor(Palette.frontLine);
				shapes.polygon(rock.shapeBelow.getTransformedVertices());
				shapes.setColor(Palette.leftLine);
				shapes.polygon(rock.shapeLeft.getTransformedVertices());
				shapes.setColor(Palette.rightLine);
				shapes.polygon(rock.shapeRight.getTransformedVertices());
				shapes.setColor(Palette.backLine);
				shapes.polygon(rock.shapeAbove.getTransformedVertices());
				shapes.setColor(Palette.bodyLine);

			}

			shapes.end();
		}

		// Everything on the revive screen is offset by -screenHalf * 3 plus scrollY * 2. slideIn
		// stops after slideAccum reaches screenHalf. By then scrollY has grown by screenHalf *
		// 1.5, so scrollY * 2 cancels the -screenHalf * 3 and the panel settles at its unshifted
		// y. Before that it lies outside the view.
		if (reviving) {
			shapes.begin(ShapeRenderer.ShapeType.Filled);

			shapes.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
			shapes.rect(76, -3 - screenHalf
					* 3 + scrollY * 2 + screenHalf / 3f * 2 + 8,
					60 * 2, 23 * 2);
			shapes.rect(76, -3 - screenHalf
					* 3 + scrollY * 2 + screenHalf / 3f * 2 + 8
					+ screenHalf / 20f + (26 * 2), 60 * 2, 23 * 2);
			if (settings.guns == 0) {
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

			camera.begin();
			float panelX = (136 / 2f - 37) * 2;
			camera.draw(
					Assets.uiSprites[60],
					panelX,
					-screenHalf * 3 + scrollY * 2 + screenHalf / 3f * 2,
					37 * 2 * 2, 13 * 2 * 2

					);

			camera.draw(
					Assets.uiSprites[56],
					panelX,
					-screenHalf * 3 + scrollY * 2
							+ (screenHalf / 3f + screenHalf / 40f + 26) * 2,
					37 * 2 * 2, 13 * 2 * 2

					);
			camera.draw(
					Assets.uiSprites[58],
					panelX,
					-screenHalf * 3 + scrollY * 2
							+ (screenHalf / 3f + screenHalf / 20f + 26 + 26)
							* 2,
					37 * 2 * 2, 13 * 2 * 2

					);

			camera.draw(Assets.uiSprites[82], 247, 10 - screenHalf * 3
					+ scrollY * 2, 10 * 2, 10 * 2

			);

			jetLeft.set(0f, 5f);
			jetLeft.setAngleDeg(180);
			tailOffset.setAngleDeg(270);
			jetLeft.add(tailOffset);
			shieldOffset.setAngleDeg(180);
			noseOffset.setAngleDeg(270);
			camera.draw(Assets.wingSprites[wingOffset],
					204,
					-6 - screenHalf * 3 + scrollY * 2, 5, 25, 9, 5, 1, 1, 90);

			camera.draw(
					Assets.hullAnimations[hullType
							+ frameOffset].getKeyFrame(delta),
					jetLeft.x + 204,
					-6 - screenHalf * 3 + scrollY * 2 + jetLeft.y, 5, 25, 19,
					py * 20, 1, 1, 90);

			camera.draw(Assets.cockpitSprites[offset2 + cockpitOffset],
					shieldOffset.x + 204 + noseOffset.x,
					-6 - screenHalf * 3 + scrollY * 2 + shieldOffset.y
							+ noseOffset.y, 5, 25, 17, 10, 1, 1,
					90);

			// The revive screen shows owned stars plus the bonus this score would earn,
			// right-aligned near x 38. Each extra digit moves it 3 left, and the star icon sits 13
			// before the text.
			int coins = game.mainGame.getStarOwned()
					+ Balance.quadraticBonus(game.getScoreValue());
			String coinstr = "" + coins;
			Assets.scoreShadowFont.draw(
					camera,
					"" + coins,
					38f - coinstr.length() * 3,
					screenHalf * -3 + 12 + scrollY * 2);
			Assets.scoreFont.draw(
					camera,
					"" + coins,
					38f - (coinstr.length() * 3 - 1),
					screenHalf * -3 + 11 + scrollY * 2);

			camera.draw(
					Assets.starSprite,
					38 - (coinstr.length() * 3 - 1) - 13,
					screenHalf * -3 + 13 + scrollY * 2,
					8.888889f, 10

			);
			int coins2 = game.mainGame.gemOwned;
			String coinstr2 = "" + game.mainGame.gemOwned;
			Assets.scoreShadowFont.draw(camera, "" + coins2,
					98f - coinstr2.length() * 3,
					screenHalf * -3 + 12 + scrollY * 2);
			Assets.scoreFont.draw(
					camera,
					"" + coins2,
					98f - (coinstr2.length() * 3 - 1),
					screenHalf * -3 + 11 + scrollY * 2);

			camera.draw(Assets.gemSprite, 98
					- (coinstr2.length() * 3 - 1) - 13,
					screenHalf * -3 + 13 + scrollY * 2, 5 * 2, 5
							* 2

			);
			camera.end();
		}
		wasBoosting = game.isShieldOn();

	}

	/**
	 * Opens dialogue sequence 1 to 6. Only sequence 1 takes its portrait mode per line from
	 * starLevels; the others use the skin bonus alone. Any other level returns and leaves all
	 * dialogue state unchanged. The first line is always delayed.
	 */
	public void startLevel(int level) {
		String text;
		int mode;
		if (level == 1) {
			levelIndex = 1;
			levelLine = 0;
			text = LlamaText.welcomeLines[0];
			mode = LlamaText.starLevels[0] + game.mainGame.getSkinBonus();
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
			mode = game.mainGame.getSkinBonus();
		}
		showText(text, true, mode, true);
	}

	/**
	 * Scatters 30 particles over the player's body. The third and fourth components read here must
	 * each truncate to at least 1 for nextInt.
	 */
	public void explode() {
		fireFx.getEmitters().get(0).setContinuous(false);
		for (int i = 0; i < 30; i++) {
			spawnParticleAt(
					game.getPlayer().getBody().getBoundingRectangle().x
							+ random.nextInt((int) game.getPlayer().getBody().getBoundingRectangle().width),
					game.getPlayer().getBody().getBoundingRectangle().y
							+ random.nextInt((int) game.getPlayer().getBody().getBoundingRectangle().height),
					Balance.randomScale(), Balance.randomJitter());
		}
	}

	/**
	 * Size 1 draws a 30-unit sprite, and speed 1 lasts one second of deltaP, or about 1.67 seconds
	 * under the shield.
	 */
	void spawnPuff(float x, float y) {
		particleAge.add(0f);
		Float one = 1f;
		particleSize.add(one);
		particleSpeed.add(one);
		particlePos.add(x);
		particlePos.add(y);
	}

	void drawRedStar() {
		if (hitFx.isComplete()) {
			hitFx.reset();
		}
		hitFx.setPosition(rocketRef.getX(), scrollY * 2 + rocketRef.getY());
		hitFx.start();
	}

	/**
	 * Class.newInstance needs a public no-argument constructor and passes on its checked
	 * exceptions.
	 */
	void spawnRocketFx(float x, float y) throws IllegalAccessException,
			InstantiationException {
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

	void drawBlueGem() {
		if (glowStar.isComplete()) {
			glowStar.reset();

		}
		glowStar.setPosition(greenBox.getX() + greenBox.getWidth()
				/ 2f, scrollY * 2 + greenBox.getY() + greenBox.getHeight()
				/ 2f);
		glowStar.start();
	}

	void drawGemTaken() {
		if (gemFx.isComplete()) {
			gemFx.reset();

		}
		gemFx.setPosition(redBox.getX() + redBox.getWidth() / 2f,
				scrollY * 2 + redBox.getY() + redBox.getHeight() / 2f);
		gemFx.start();
	}

	void drawGreen() {
		if (greenFx.isComplete()) {
			greenFx.reset();

		}
		greenFx.setPosition(blueBox.getX() + blueBox.getWidth() / 2f,
				scrollY * 2 + blueBox.getY() + blueBox.getHeight() / 2f);
		greenFx.start();
	}

	void drawPink() {
		if (pinkFx.isComplete()) {
			pinkFx.reset();

		}
		pinkFx.setPosition(pinkBox.getX() + pinkBox.getWidth() / 2f,
				scrollY * 2 + pinkBox.getY() + pinkBox.getHeight() / 2f);
		pinkFx.getEmitters().get(0).setContinuous(false);
		pinkFx.start();
	}

	void drawMagnet() {
		if (rainbowFx.isComplete()) {
			rainbowFx.reset();

		}
		rainbowFx.setPosition(game.rainbowStar.getX() + blueBox.getWidth() / 2f,
				scrollY * 2 + game.rainbowStar.getY()
						+ blueBox.getHeight() / 2f);
		rainbowFx.start();
	}

	/**
	 * reviving makes update call slideIn each frame and shifts the flame by the scroll offset.
	 */
	public void startRevive() {
		reviving = true;

		for (int i = 0; i < blueStarFx.getEmitters().size; i++) {
			blueStarFx.getEmitters().get(i).setAttached(true);
		}

		pinkStarFx.getEmitters().get(0).setAttached(true);
		greenStarFx.getEmitters().get(0).setAttached(true);
		glowStar.getEmitters().get(0).setAttached(true);
		for (int i = 0; i < greenFx.getEmitters().size; i++) {
			greenFx.getEmitters().get(i).setAttached(true);
		}
		pinkFx.getEmitters().get(0).setAttached(true);
		gemFx.getEmitters().get(0).setAttached(true);
		gemRingFx.getEmitters().get(0).setAttached(true);
		gulStarFx.getEmitters().get(0).setAttached(true);
		for (int i = 0; i < blockFx.size(); i++) {
			blockFx.get(i).getEmitters().get(0).setAttached(true);
		}
		yellowFx.getEmitters().get(0).setAttached(true);
		for (int i = 0; i < yellowStars.size(); i++) {
			yellowStars.get(i).getEmitters().get(0).setAttached(true);
		}
	}

	void drawPinkStar() {
		if (yellowFx.isComplete()) {
			yellowFx.reset();
		}
		yellowFx.setPosition(bonusBox.getX()
				+ bonusBox.getWidth() / 2f, scrollY * 2 + bonusBox.getY()
				+ bonusBox.getHeight() / 2f);
		yellowFx.start();
	}

	/**
	 * Advances the dialogue on input. Input during the delay is ignored. Input while characters
	 * are still being revealed sets textElapsed to 100, which shows up to 3333 characters at
	 * charWidth 0.03, and so the whole line. A later input moves to the next line, which starts
	 * without delay.
	 */
	public void updateDialogue() {
		if (!(textElapsed < 0)) {
			if (((int) (textElapsed / charWidth) < textFull.length())) {
				textElapsed = 100;
			} else {
				if (levelIndex == 1) {
					if ((levelLine + 1) < LlamaText.welcomeLines.length) {
						showText(LlamaText.welcomeLines[levelLine + 1], true,
								LlamaText.starLevels[levelLine + 1]
										+ game.mainGame.getSkinBonus(), false);
					} else {
						// Finishing a sequence sets levelLine to -1. The levelLine++ at the end of
						// the method brings it back to 0, and resetSlide starts the banner
						// slide-out.
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						game.screen.resumeFromHidden();
					}
				} else if (levelIndex == 2) {
					if ((levelLine + 1) < LlamaText.equipLines.length) {
						showText(LlamaText.equipLines[levelLine + 1], true,
								game.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						game.screen.resumeFromHidden();
					}
				} else if (levelIndex == 3) {
					if ((levelLine + 1) < LlamaText.frostUnlockLines.length) {
						showText(LlamaText.frostUnlockLines[levelLine + 1],
								true, game.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						game.screen.resumeFromHidden();
						// Sequences 3 to 6 pause the game again straight after resuming. Sequences
						// 1 and 2 leave it running.
						game.screen.pause();
					}
				} else if (levelIndex == 4) {
					if ((levelLine + 1) < LlamaText.pewdieUnlockLines.length) {
						showText(LlamaText.pewdieUnlockLines[levelLine + 1],
								true, game.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						game.screen.resumeFromHidden();
						game.screen.pause();
					}
				} else if (levelIndex == 5) {
					if ((levelLine + 1) < LlamaText.flowerUnlockLines.length) {
						showText(LlamaText.flowerUnlockLines[levelLine + 1],
								true, game.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						game.screen.resumeFromHidden();
						game.screen.pause();
					}
				} else if (levelIndex == 6) {
					if ((levelLine + 1) < LlamaText.stardustUnlockLines.length) {
						showText(LlamaText.stardustUnlockLines[levelLine + 1],
								true, game.mainGame.getSkinBonus(), false);
					} else {
						textActive = false;
						levelIndex = 0;
						levelLine = -1;
						resetSlide();
						game.screen.resumeFromHidden();
						game.screen.pause();
					}
				} else {
					textActive = false;
					return;
				}
				// levelLine is raised after showText, so the levelLine + 1 read above always names
				// the line that has just been shown.
				levelLine++;
			}
		}
	}


}
