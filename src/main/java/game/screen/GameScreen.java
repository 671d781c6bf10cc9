/*
 * Draws a y-down scene 272 units wide. Offsets scrollX and scrollY, doubled when drawn, move the
 * star field, rocket and buttons together, and a rocket stats panel waits 380.8 units to the
 * right. render is the per-frame entry: it advances the slide-up or launch motion, draws stars and
 * colour-cycling button plates with the ShapeRenderer, then flame, rocket, HUD, particles,
 * calendar, options and title with the SpriteBatch, then the stats panel, and last the typed
 * dialog or the portrait popup. Both motions share slideTimer, slideApplied and slideTravel, and
 * they end in game.openMenu or game.openShop. Dialog lines come from LlamaText arrays stepped by
 * startDialogSection and advanceDialog, and typeTime drives both the character reveal and the
 * portrait frames.
 */
package game.screen;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.LlamaText;
import app.assets.TouchController;
import app.ui.Button;
import app.screen.StarField;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;

import com.brisavex.rocketgame.GameProgress;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Menu screen: star background, rocket with its flame, the rocket stats panel,
 * the daily calendar, the options box and the dialog and popup overlays.
 **/
public class GameScreen {
	// dialog text state
	private float typeTime;
	/**
	 * typeTime counts seconds since the current line began. setDialog starts it at -1 when a
	 * slide-in is wanted, and while it is negative no text is drawn and the portrait is moving.
	 * fullText is the whole current line and is wrapped again on every draw.
	 */
	private String fullText;
	// gui boxes etc
	private float hudOffsetX = 10;
	/**
	 * panelWidth is 252: the 272-unit camera width less hudOffsetX on both sides.
	 */
	private float panelWidth = 272 - hudOffsetX * 2;
	/**
	 * These put the stat bars in the right column of the panel. (panelWidth - 21) / 2 is 115.5, so
	 * barX = 262 - 115.5 = 146.5 and barWidth = 115.5 - 15 = 100.5.
	 */
	private float barX = 272 - hudOffsetX - (panelWidth - 21) / 2;
	private float barWidth = (panelWidth - 21) / 2 - 5 - 7 - 3;
	
	/**
	 * Star bursts added by spawnEffect. updateEffects draws them and disposes each one once it
	 * completes.
	 */
	private ArrayList<ParticleEffect> effects = new ArrayList<ParticleEffect>();
	/**
	 * slideTravel and slideApplied both sum the per-frame moves of the current slide, and
	 * slideTimer is its clock, capped at slideDuration. updateSlideUp and updateLaunch read and
	 * advance the same three fields, so each motion's easing starts from whatever they hold when
	 * it begins.
	 */
	private float slideTravel = 0f;
	/**
	 * Length 7. setFireStyle turns it to 90 degrees, about (0, 7), and uses it for the flame
	 * emitter's low x and y offsets.
	 */
	private Vector2 flameVector = new Vector2(7, 0);
	// movement
	private boolean slidingIn = false;
	/**
	 * While true, render calls updateLaunch every frame.
	 */
	public boolean launching = false;
	/**
	 * Both scroll values are doubled wherever they are added to a position. A full launch leaves
	 * scrollX at -0.7 * 272 = -190.4, so scrollX * 2 = -380.8 cancels the 380.8 offset of the
	 * stats panel. A full slide-up leaves scrollY at -1.5 * screenHeight, so scrollY * 2 = -3 *
	 * screenHeight cancels the 3 * screenHeight offset of the lower HUD.
	 */
	private float scrollY = 0f;
	private float scrollX = 0f;
	/**
	 * panelX is the left edge of the calendar and options boxes. contentY and contentHeight start
	 * at 10 and 100, but drawRocketPanel overwrites them with 20 and 2 * screenHeight - 40.
	 * drawDayCalendar and spawnDayEffect read contentHeight for their text offsets.
	 */
	private float panelX = 25;
	private float contentY = 10;
	private float contentHeight = 100;
	// colors
	private int colorPhase = 2;
	private boolean colorRising = true;
	private int colorR = 255;
	private int colorG = 100;
	private int colorB = 100;
	/**
	 * Seconds for a full slide-up or launch. Progress is slideTimer / slideDuration, so the two
	 * must keep the same units.
	 */
	public float slideDuration = 1f;
	private float slideTimer = 0;
	// menu navigation
	public boolean inMenu = false;
	/**
	 * Eased distance already applied, so each frame moves only by the gap to the new eased
	 * distance.
	 */
	private float slideApplied = 0f;
	/**
	 * Starts from game.newDay in the constructor; while true, render draws the day calendar.
	 */
	public boolean showCalendar = false;
	/**
	 * Added to engineIndex to pick from engineSprites: 10 for rocket types 4 and 6, 0 otherwise.
	 * drawRocketPanel and render each set it before they use it.
	 */
	private int frameOffset = 0;
	public boolean showOptions = false;
	// dialog
	private boolean showIcon = false;
	/**
	 * iconType chooses the portrait beside the dialog, and bounceEnabled turns on its slide while
	 * typeTime is negative.
	 */
	private int iconType = 0;
	private boolean bounceEnabled = true;
	/**
	 * showPopup sets this to -1 and drawPopup counts it upward. The popup draws only while the
	 * timer is below 0, which gives it one second.
	 */
	private float popupTimer = 0f;
	private boolean popupVisible = false;
	/**
	 * dialogState is the running section, 1 to 5, or 0 when no dialog runs. dialogIndex is the
	 * index of the shown line in that section's array.
	 */
	public int dialogState = 0;
	private int dialogIndex = 0;
	/**
	 * setDialog scales this to 0.25 with a negative y, matching the y-down camera.
	 */
	private BitmapFont messageFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	/**
	 * Rebuilt on every drawDialogText call. Its size also sets the dialog box height and buttonY.
	 */
	private ArrayList<String> wrappedLines = new ArrayList<>();
	public boolean messageActive = false;
	/**
	 * Seconds per revealed character, so 50 characters a second.
	 */
	private float charDelay = 0.02f;
	/**
	 * The elapsedTime of the last render, which the dialog methods pass on to setDialog.
	 */
	private float animTime = 0f;
	/**
	 * Set by advanceDialog when section 1 reaches its last line. While set, render draws the yes
	 * and no buttons under the dialog.
	 */
	public boolean lastLine = false;
	/**
	 * In this class these flags only change the tint of the two choice buttons.
	 */
	public boolean yesPressed = false;
	public boolean noPressed = false;
	public float yesButtonX = 20;
	public float noButtonX = 75;
	public float buttonWidth = 50;
	/**
	 * Field initialisers run in order, so wrappedLines is still empty here and buttonY starts at
	 * 115. drawChoiceButtons recomputes it on every draw.
	 */
	public float buttonY = (wrappedLines.size() * 15) + 100 + 15;
	public float buttonHeight = 30;
	public float questionStage = 1;
	// title
	private GlyphLayout titleLayout = new GlyphLayout();
	private String titleText = "";
	/**
	 * Starts at 100, past the 5 second display window in render, so no title shows until setTitle
	 * resets it to 0.
	 */
	private float titleTimer = 100;
	private BitmapFont titleFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
	private BitmapFont shadowFont = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
	/**
	 * dayLevel is copied from game.dayStreak, and the constructor sets bonusUnlocked to true;
	 * together they decide which calendar rows are lit.
	 */
	private int dayLevel;
	private boolean bonusUnlocked;
	/**
	 * A snapshot of game.getStarOwned(), refreshed only by the constructor and refreshState. The
	 * gem count, by contrast, is read from game on every frame.
	 */
	private int coins;
	private int screenHeight;
	/**
	 * Sprite indices worked out in the constructor from the rocket's part values.
	 */
	public int engineIndex;
	public int rocketType;
	public int bodyIndex;
	/**
	 * Supplies the star arrays and the rocket part values. pointX, pointY and the three colour
	 * arrays are index-parallel, and the star loop in render runs to colorRed.length.
	 */
	private StarField rocket;
	private GameProgress game;
	/**
	 * The controller's button list. Both slide motions translate every button in it along with the
	 * scroll.
	 */
	private List<Button> buttons;
	private Button signInButton;
	private Button soundButton;
	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	private int[] pointX;
	private int[] pointY;
	private int[] colorRed;
	private int[] colorGreen;
	private int[] colorBlue;
	/**
	 * Offsets of the rocket parts from the body sprite at (204, -6), set in the constructor.
	 * render, positionFlame and setFireStyle read them.
	 */
	private Vector2 frontOffset;
	private Vector2 bodyOffset;
	private Vector2 finOffset;
	private Vector2 baseOffset;
	/**
	 * Set to 0 in the constructor. The rocket is drawn at rotationAngle + 90 degrees, and the part
	 * offsets are turned from it.
	 */
	private float rotationAngle;
	private ParticleEffect rocketFlame;
	/**
	 * From Balance.stepTable by skin. It is added to the front sprite index, and divided by 7 it
	 * picks the style animation.
	 */
	public int styleIndex;

	/**
	 * Creates the menu screen and sets up the batches, the rocket part offsets,
	 * the buttons and the flame effect.
	 */
	public GameScreen (int screenHeight, TouchController controller, StarField rocket, GameProgress game) {
		// A negative y scale flips the glyphs upright for the y-down camera built below.
		titleFont.getData().setScale(0.25f, -0.25f);
		shadowFont.getData().setScale(0.25f, -0.25f);
		dayLevel = game.dayStreak;
		// With this true, the calendar lights rows 1 to dayLevel instead of 1 to dayLevel - 1.
		bonusUnlocked = true;
		coins = game.getStarOwned();
		showCalendar = game.newDay;
		this.screenHeight = screenHeight;
		int fireStyle = rocket.getEld();
		// The part values are passed with skin * 7 through Balance. The results index
		// engineSprites and bodySprites.
		engineIndex = Balance.remapType(rocket.getVinge(), rocket.skin * (1 + 6));
		rocketType = rocket.getMitt();
		bodyIndex = Balance.adjustType(rocket.getTop(), rocket.skin * (1 + 6));
		this.rocket = rocket;
		this.game = game;
		OrthographicCamera camera;
		camera = new OrthographicCamera();
		// Y-down orthographic camera 272 wide and 2 * screenHeight tall. The batch and the shape
		// renderer share its matrix, so sprites and shapes use the same units.
		camera.setToOrtho(true, 272, 2 * screenHeight);
		buttons = controller.getButtons();
		signInButton = controller.signInButton;
		soundButton = controller.soundButton;
		spriteBatch = new SpriteBatch();
		spriteBatch.setProjectionMatrix(camera.combined);
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);
		// The star arrays are kept by reference and read on every frame.
		pointX = rocket.getStarX();
		pointY = rocket.getStarY();
		colorRed = rocket.getStarRed();
		colorGreen = rocket.getStarGreen();
		colorBlue = rocket.getStarBlue();
		for (int i = 0; i < 10; i++) {
			System.out.println(pointX[i] + "mainRenderer");
		}
		// setAngleDeg below keeps each vector's length and only turns it.
		frontOffset = new Vector2(5, 0);
		bodyOffset = new Vector2(16, 0);
		finOffset = new Vector2(0, -4);
		baseOffset = new Vector2(0, -10);
		Vector2 gunVector = new Vector2(25, -1);
		Vector2 tailVector = new Vector2(0, -1);
		// For rocket types 4 and 6, the body offset length becomes Balance.sizeFactor * 20 - 4.
		if (rocketType == 4 || rocketType == 6 ) {
			gunVector.set((Balance.sizeFactor * 20) + 5, -1);
			bodyOffset.set((Balance.sizeFactor * 20) + -4, 0);
		}
		// With rotationAngle 0, frontOffset turns to about (-5, 0), bodyOffset to about (-16, 0),
		// finOffset to about (0, -4) and baseOffset to about (0, -10). After adding baseOffset,
		// frontOffset is about (-5, -10).
		rotationAngle = 0 + 0;
		frontOffset.setAngleDeg(rotationAngle + 180);
		bodyOffset.setAngleDeg(rotationAngle + 180);
		gunVector.setAngleDeg(rotationAngle + 180);
		tailVector.setAngleDeg(rotationAngle - 90);
		finOffset.setAngleDeg(rotationAngle - 90);
		baseOffset.setAngleDeg(rotationAngle - 90);
		frontOffset.add(baseOffset);
		// setFireStyle disposes the current effect first, so one must exist before its first call.
		rocketFlame = new ParticleEffect();
		setFireStyle(fireStyle);
		styleIndex = Balance.stepTable[rocket.skin];
	}

	/**
	 * Draws each effect with 1.5 times the real delta, so the bursts play faster. It must run
	 * inside an open sprite batch, as render does.
	 */
	private void updateEffects (float deltaTime) {
		for (int i = 0; i < effects.size(); i++) {
			effects.get(i).draw(spriteBatch, deltaTime * 1.5f);
			if (effects.get(i).isComplete()) {
				// Removing an item shifts the later ones left, so i steps back to avoid skipping
				// the next effect.
				effects.remove(i).dispose();
				i--;
			}
		}
	}

	/**
	 * Draws the yes and no buttons as nine-slice frames, with 8 by 7 corners and stretched edges
	 * and centre, under the dialog box. It opens and ends the batch only when the caller has not
	 * already begun it.
	 */
	private void drawChoiceButtons (float deltaTime, SpriteBatch batch) {
		// Ensure the spriteBatch is used
		boolean wasDrawing = batch.isDrawing();
		if (!wasDrawing) {
			batch.begin();
		}
		// The dialog box bottom sits at 100 - 10 + lines * 15 + 20 = lines * 15 + 110, so the
		// buttons start 5 below it. With two lines the box ends at 140 and the buttons start at
		// 145.
		buttonY = (wrappedLines.size() * 15) + 100 + 15;
		// A pressed button is drawn darker with alpha 0.9; otherwise it is white with alpha 0.7.
		if (yesPressed) {// rgba
			batch.setColor(0.7f, 0.7f, 0.7f, 0.9f);
		} else {
			batch.setColor(1, 1, 1, 0.7f);
		}
		// yes
		batch.draw(Assets.frameTopLeft, yesButtonX, buttonY, 8, 7);
		batch.draw(Assets.frameTopRight, yesButtonX + buttonWidth - 8, buttonY, 8, 7);
		batch.draw(Assets.frameBottomLeft, yesButtonX, buttonY + buttonHeight - 7, 8, 7);
		// The bottom-right corner has no size given, so it is drawn at its region's own size.
		batch.draw(Assets.frameBottomRight, yesButtonX + buttonWidth - 8, buttonY + buttonHeight - 7);
		batch.draw(Assets.frameTop, yesButtonX + 8, buttonY, buttonWidth - 16, 7);
		batch.draw(Assets.frameLeft, yesButtonX, buttonY + 7, 8, buttonHeight - 14);
		batch.draw(Assets.frameBottom, yesButtonX + 8, buttonY + buttonHeight - 7, buttonWidth - 16, 7);
		batch.draw(Assets.frameRight, yesButtonX + buttonWidth - 8, buttonY + 7, 8, buttonHeight - 14);
		batch.draw(Assets.frameCenter, yesButtonX + 8, buttonY + 7, buttonWidth - 16, buttonHeight - 14);
		messageFont.draw(batch, "yes", yesButtonX + 12, buttonY + 22 - 15);
		if (noPressed) {// rgba
			batch.setColor(0.7f, 0.7f, 0.7f, 0.9f);
		} else {
			batch.setColor(1, 1, 1, 0.7f);
		}
		// no
		batch.draw(Assets.frameTopLeft, noButtonX, buttonY, 8, 7);
		batch.draw(Assets.frameTopRight, noButtonX + buttonWidth - 8, buttonY, 8, 7);
		batch.draw(Assets.frameBottomLeft, noButtonX, buttonY + buttonHeight - 7, 8, 7);
		batch.draw(Assets.frameBottomRight, noButtonX + buttonWidth - 8, buttonY + buttonHeight - 7);
		batch.draw(Assets.frameTop, noButtonX + 8, buttonY, buttonWidth - 16, 7);
		batch.draw(Assets.frameLeft, noButtonX, buttonY + 7, 8, buttonHeight - 14);
		batch.draw(Assets.frameBottom, noButtonX + 8, buttonY + buttonHeight - 7, buttonWidth - 16, 7);
		batch.draw(Assets.frameRight, noButtonX + buttonWidth - 8, buttonY + 7, 8, buttonHeight - 14);
		batch.draw(Assets.frameCenter, noButtonX + 8, buttonY + 7, buttonWidth - 16, buttonHeight - 14);
		// Resets the tint so later batch draws are not greyed or faded.
		batch.setColor(1, 1, 1, 1);
		messageFont.draw(batch, "no", noButtonX + 16, buttonY + 22 - 15);
		// End the spriteBatch only if it was started here
		if (!wasDrawing) {
			batch.end();
		}
	}

	/**
	 * On each call it advances typeTime, wraps fullText again, cuts the lines to the revealed
	 * count, and draws the box, the text and the portrait. It opens and ends the batch only when
	 * the caller has not already begun it.
	 */
	private void drawDialogText (float deltaTime, SpriteBatch batch, float x, float y) {
		// Ensure spriteBatch is rendering
		boolean wasDrawing = batch.isDrawing();
		if (!wasDrawing) {
			batch.begin();
		}
		// Build the dialog if message is active
		if (fullText != null && !fullText.equals("")) {
			StringBuilder displayedText = new StringBuilder(fullText);
			// typeTime advances only here, so the reveal and the talking frames move only on
			// frames where the dialog is drawn.
			typeTime += deltaTime;
			int charsLeft;
			if (typeTime >= 0) {
				// For example, typeTime 0.5 gives 0.5 / 0.02 = 25 revealed characters.
				charsLeft = (int) (typeTime / charDelay);
				// Wrap text into lines
				wrappedLines.clear();
				// The text is split on single spaces. Neighbouring words are joined with a space
				// while their lengths sum below 20, so a joined line is at most 20 characters. For
				// example, "the quick brown fox" joins 3 + 5, then 9 + 5, then 15 + 3, giving one
				// 19-character line.
				String[] words = fullText.split(" ");
				wrappedLines.addAll(Arrays.asList(words));
				// Merge words into lines shorter than 20 characters
				for (int i = 0; i < wrappedLines.size() - 1; i++) {
					// The while loop checks the grown line against the next word again before i
					// moves on. A single word of 20 or more characters stays alone on its line.
					while (i + 1 < wrappedLines.size() && wrappedLines.get(i).length() + wrappedLines.get(i + 1).length() < 20) {
						wrappedLines.set(i, wrappedLines.get(i) + " " + wrappedLines.get(i + 1));
						wrappedLines.remove(i + 1);
					}
				}
				// Cut the lines to the characters revealed so far
				for (int i = 0; i < wrappedLines.size(); i++) {
					// charsLeft counts characters. Each line uses up its length, spaces
					// inside merged lines included, and the line where the budget runs out is cut
					// there. Lines after it become empty strings but stay in the list, so the box
					// height below fits the whole text from the first frame. A budget equal to the
					// line length takes the else branch, cuts nothing and leaves zero for the
					// rest.
					if (charsLeft > wrappedLines.get(i).length()) {
						charsLeft -= wrappedLines.get(i).length();
					} else {
						StringBuilder wordBuilder = new StringBuilder(wrappedLines.get(i));
						wordBuilder.delete(charsLeft, wordBuilder.length());
						wrappedLines.set(i, wordBuilder.toString());
						while (wrappedLines.size() < i && wrappedLines.size() - i > 0) {
							wrappedLines.remove(i + 1);
						}
						charsLeft = 0;
					}
				}
				int dx = 10;
				int width = 200;
				// The box begins 10 above and 10 left of the text. It is 200 wide and 15 tall per
				// line plus 20.
				float dialogY = y - 10;
				float dialogHeight = (wrappedLines.size() * 15) + 20;
				// Dialog background
				batch.setColor(1, 1, 1, 0.7f);
				batch.draw(Assets.frameTopLeft, x - dx, dialogY, 8, 7);
				batch.draw(Assets.frameTopRight, x - dx + width - 8, dialogY, 8, 7);
				batch.draw(Assets.frameBottomLeft, x - dx, dialogY + dialogHeight - 7, 8, 7);
				batch.draw(Assets.frameBottomRight, x - dx + width - 8, dialogY + dialogHeight - 7);
				batch.draw(Assets.frameTop, x - dx + 8, dialogY, width - 16, 7);
				batch.draw(Assets.frameLeft, x - dx, dialogY + 7, 8, dialogHeight - 14);
				batch.draw(Assets.frameBottom, x - dx + 8, dialogY + dialogHeight - 7, width - 16, 7);
				batch.draw(Assets.frameRight, x - dx + width - 8, dialogY + 7, 8, dialogHeight - 14);
				batch.draw(Assets.frameCenter, x - dx + 8, dialogY + 7, width - 16, dialogHeight - 14);
				// Draw text
				batch.setColor(1, 1, 1, 1);
				for (int i = 0; i < wrappedLines.size(); i++) {
					// Each line is drawn 15 below the previous one, starting at y.
					messageFont.draw(batch, wrappedLines.get(i), x, y + (i * 15));
				}
			}
			// Animation
			float iconOffsetX = 0f;
			float iconOffsetY = 0f;
			// This runs only during the lead-in, while typeTime is between -1 and 0. With u =
			// typeTime + 1, sin(pi * u + 3 * pi / 2) equals -cos(pi * u), so the scale is (1 +
			// cos(pi * u)) / 2: 1 at typeTime -1, 0.5 at -0.5, and near 0 at 0. The portrait
			// therefore starts shifted left and down along the 8 degree vector and settles on the
			// banner spot.
			if (bounceEnabled && typeTime + 1 < 1) {
				// Slide-in offset using a vector movement
				Vector2 bounceVector = new Vector2(130 * Balance.bannerScale, 53 * Balance.bannerScale);
				bounceVector.setAngleDeg(8);
				bounceVector.scl(1 - (float) (0.5 * Math.sin(Math.PI * (typeTime + 1) + (3 * Math.PI / 2)) + 0.5));
				iconOffsetX = -bounceVector.x;
				iconOffsetY = bounceVector.y;
			}
			if(showIcon){
				TextureRegion iconRegion = null;
				boolean shouldDraw = false;
				if(iconType == 0) {
					// The portrait shows the idle frame once the revealed count passes the line
					// length, or during the lead-in. Otherwise two talking frames alternate every
					// 0.2 s; typeTime 0.3 gives (int) 1.5 = 1, which is odd, so TalkB is shown.
					if((int)(typeTime / charDelay) > fullText.length() || typeTime < 0) {
						iconRegion = Assets.portrait0Idle;
					} else {
						iconRegion = ((int)(typeTime / 0.2f) % 2 == 0) ? Assets.portrait0TalkA : Assets.portrait0TalkB;
					}
					shouldDraw = true;
				}
				else if(iconType == 1) {
					if((int)(typeTime / charDelay) > fullText.length() || typeTime < 0) {
						iconRegion = Assets.portrait1Idle;
					} else {
						iconRegion = ((int)(typeTime / 0.2f) % 2 == 0) ? Assets.portrait1TalkA : Assets.portrait1TalkB;
					}
					shouldDraw = true;
				}
				else if(iconType == 2) {
					if((int)(typeTime / charDelay) > fullText.length() || typeTime < 0) {
						iconRegion = Assets.portrait2Idle;
					} else {
						iconRegion = ((int)(typeTime / 0.2f) % 2 == 0) ? Assets.portrait2TalkA : Assets.portrait2TalkB;
					}
					shouldDraw = true;
				}
				else if(iconType == 3) {
					if((int)(typeTime / charDelay) > fullText.length() || typeTime < 0) {
						iconRegion = Assets.portrait3Idle;
					} else {
						iconRegion = ((int)(typeTime / 0.2f) % 2 == 0) ? Assets.portrait3TalkA : Assets.portrait3TalkB;
					}
					shouldDraw = true;
				}

				// Draw icon with effects
				if (shouldDraw) {
					// The origin is the centre of the 130 by 53 region scaled by bannerScale, so
					// bannerRotation turns the portrait about its middle.
					batch.draw(iconRegion, (Balance.bannerX + iconOffsetX), (Balance.bannerY + iconOffsetY), 130 * Balance.bannerScale / 2, 53 * Balance.bannerScale / 2, 130 * Balance.bannerScale, 53 * Balance.bannerScale, 1, 1, Balance.bannerRotation);
				}
			}
		}
		// End spriteBatch if it was opened here
		if (!wasDrawing) {
			batch.end();
		}
	}

	/**
	 * Draws the popup portrait sliding in.
	 */
	private void drawPopup (SpriteBatch batch, float deltaTime, int iconType) {
		// Ensure spriteBatch is rendering
		boolean wasDrawing = batch.isDrawing();
		// Opens and ends the batch only when the caller has not already begun it.
		if (!wasDrawing) {
			batch.begin();
		}
		TextureRegion iconRegion = null;
		boolean shouldDraw = false;
		// Update popup timer and compute movement
		popupTimer += deltaTime;
		float moveX = 0;
		float moveY = 0;
		// With u = popupTimer + 1, the scale is (1 - cos(pi * u)) / 2. It grows from 0 at
		// popupTimer -1 to 1 at 0, so the offset starts at zero on the banner spot and widens to
		// the full vector, the reverse of the dialog's lead-in.
		if (popupTimer + 1 < 1) {
			// Slide offset using sine wave
			Vector2 pos = new Vector2(130 * Balance.bannerScale, 53 * Balance.bannerScale);
			pos.setAngleDeg(8);
			pos.scl((float) (0.5 * Math.sin(Math.PI * (popupTimer + 1) + (3 * Math.PI / 2)) + 0.5));
			moveX = -pos.x;
			moveY = pos.y;
		} else {
			// Once the timer reaches 0, popupVisible is cleared, and render stops calling this
			// method.
			popupVisible = false;
		}
		if (popupTimer + 1 < 1) {
			// Choose icon region based on iconType
			if (iconType == 0) {
				iconRegion = Assets.portrait0Idle;
				shouldDraw = true;
			} else if (iconType == 2) {
				iconRegion = Assets.portrait2Idle;
				shouldDraw = true;
			}
			if (shouldDraw) {
				batch.draw(iconRegion, (Balance.bannerX + moveX), (Balance.bannerY + moveY), 130 * Balance.bannerScale / 2, 53 * Balance.bannerScale / 2, 130 * Balance.bannerScale, 53 * Balance.bannerScale, 1, 1, Balance.bannerRotation);
			}
		}
		// End spriteBatch if it was opened here
		if (!wasDrawing) {
			batch.end();
		}
	}

	/**
	 * Starts a dialog message with optional icon and slide-in.
	 */
	private void setDialog (String message, float timer, boolean iconActive, int iconType, boolean showBounce) {
		// A slide-in starts typeTime at -1, so for one second the portrait moves and no text is
		// drawn.
		typeTime = 0;
		if (showBounce) {
			typeTime += -1;
		}
		// wrappedLines is not cleared here; the next drawDialogText call rebuilds it from the new
		// text.
		fullText = message;
		messageFont.getData().setScale(0.25f, -0.25f);
		messageActive = true;
		showIcon = iconActive;
		this.iconType = iconType;
		bounceEnabled = showBounce;
	}

	/**
	 * Eases the scene up by screenHeight over slideDuration seconds, one step per render call.
	 */
	private void updateSlideUp (float deltaTime) {
		if (slideTravel < screenHeight) {
			// Advances the slide timer
			slideTimer += deltaTime;
			if (slideTimer > slideDuration) {
				slideTimer = slideDuration; // Clamps timer to max duration
			}
			// Computes the slide progress as a ratio of elapsed time to total duration
			float progress = slideTimer / slideDuration;
			// Uses a sine function (0.5 * sin(...) + 0.5) to create an ease-in-out effect so the slide
			// starts slowly, speeds up, then slows near the end - distanceToMove is the screen height times this easing factor
			float distanceToMove = screenHeight * (float) (0.5 * Math.sin(Math.PI * progress - (Math.PI / 2)) + 0.5);
			// Determines the translation applied in this frame
			float translationY = distanceToMove - slideApplied;
			// Example with slideDuration 1 and screenHeight 240: at 0.5 s the eased distance is
			// 120, so if 100 was already applied, this frame moves 20.
			slideApplied += translationY;
			slideTravel += translationY;
			// Moves the buttons to slide the menu
			for (Button button : buttons) {
				// Buttons move 1.5 per unit of travel, the same as scrollY below; scrollY is
				// doubled again wherever it is drawn.
				button.translate(0, -translationY * 1.5f);
			}
			scrollY -= translationY * 1.5f;
			// The flame is attached to its emitter position, so it has to be moved with the
			// scroll.
			positionFlame();
		} else {
			// Once slideTravel reaches screenHeight, each later call goes straight to
			// game.openMenu.
			game.openMenu();
		}
	}

	/**
	 * Draws the stats panel at x offset 380.8 + scrollX * 2, so it enters from the right during a
	 * launch. It begins and ends its own sprite batch, so render ends its batch before calling
	 * drawStatsScreen.
	 */
	private void drawRocketPanel(float elapsedTime, float deltaTime) {
		float sizeFactor = 1;
		float gunOffset = 11;
		// The panel fills the camera height less a 20-unit margin above and below.
		contentY = 20;
		contentHeight = 2 * screenHeight - 40;

		if (rocket.mitt == 4 || rocket.mitt == 6) {
			sizeFactor = Balance.sizeFactor;
			gunOffset = 11;
			frameOffset = 10;
		} else {
			frameOffset = 0;
			sizeFactor = 1;
			gunOffset = 0;
		}
		// rocketType is the mitt value taken in the constructor, while the branch above reads
		// rocket.mitt now. Types 4 and 6 end with sizeFactor 0.75.
		if (rocketType == 4 || rocketType == 6) {
			sizeFactor = 0.75f;
			frameOffset = 10;
		}
		frameOffset = (rocketType == 4 || rocketType == 6) ? 10 : 0;
		spriteBatch.begin();
		// guns 0 shows this icon with Balance.gun1Price instead of the medal dots.
		if (rocket.guns == 0) {
			spriteBatch.draw(Assets.offerIcon, scrollX * 2 + 570.8f, screenHeight / 4f + 11.35f + 4.5f - 4.5f - 5, 14, 14);
			Assets.smallFont.draw(spriteBatch, "" + Balance.gun1Price, scrollX * 2 + 568.3f, screenHeight / 4f + 11.35f + 4.5f - 4.5f - 7 + 18);
			spriteBatch.draw(Assets.starIcon, scrollX * 2 + 585.8f, screenHeight / 4f + 11.35f + 4.5f - 4.5f - 7 + 18, 8, 9);
		}
		int starOwned = game.getStarOwned();
		String starOwnedString = "" + starOwned;
		// Right-aligned counts: each extra digit moves the text 3 units left. For example, 150
		// stars gives 3 digits, so x = 423.8 - 8 - 5 + scrollX * 2, and the star icon sits 8
		// further left.
		Assets.smallFont.draw(spriteBatch, "" + starOwned, 423.8f - ((starOwnedString.length() * 3) - 1) + scrollX * 2 - 5, 6);
		spriteBatch.draw(Assets.starIcon, 423.8f - ((starOwnedString.length() * 3) - 1) - 13 + scrollX * 2, 7, 6.2222223f, 7);
		String gemOwnedString = "" + game.gemOwned;
		Assets.smallFont.draw(spriteBatch, gemOwnedString, 454.8f - ((gemOwnedString.length() * 3) - 1) + scrollX * 2 - 5, 6);
		spriteBatch.draw(Assets.gemIcon, 454.8f - ((gemOwnedString.length() * 3) - 1) - 13 + scrollX * 2, 7, 7, 7);
		// left stats gui box
		spriteBatch.draw(Assets.highlightTopLeft, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.highlightTopRight, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3 + 32, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.highlightTop, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3 + 8, contentY - 16, 24, 7);
		spriteBatch.draw(Assets.highlightLeft, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.highlightRight, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3 + 32, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.highlightCenter, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3 + 8, contentY - 9, 24, 10);
		spriteBatch.draw(Assets.statIconBase, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3 + 7, contentY - 3.0f, 5, 3);
		spriteBatch.draw(Assets.statIconTall, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3 + 11, contentY - 13.5f, 9.5f, 13.5f);
		spriteBatch.draw(Assets.statIconWide, hudOffsetX + 290.8f + scrollX * 2 + panelWidth * 2 / 3 + 19, contentY - 9, 12.5f, 9);
		// middle rocket box
		spriteBatch.draw(Assets.icons[81], scrollX * 2 + 382.8f, 2, 14.666667f, 14.666667f);
		spriteBatch.draw(Assets.frameTopLeft, scrollX * 2 - 6 + 380.8f + hudOffsetX + panelWidth * 2 / 3, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.frameTopRight, scrollX * 2 - 6 + 380.8f + hudOffsetX + panelWidth * 2 / 3 + 32, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.frameTop, scrollX * 2 - 6 + 380.8f + hudOffsetX + panelWidth * 2 / 3 + 8, contentY - 16, 24, 7);
		spriteBatch.draw(Assets.frameLeft, scrollX * 2 - 6 + 380.8f + hudOffsetX + panelWidth * 2 / 3, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.frameRight, scrollX * 2 - 6 + 380.8f + hudOffsetX + panelWidth * 2 / 3 + 32, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.frameCenter, scrollX * 2 - 6 + 380.8f + hudOffsetX + panelWidth * 2 / 3 + 8, contentY - 9, 24, 10);
		spriteBatch.draw(Assets.rocketAnimations[rocket.mitt + styleIndex].getKeyFrame(elapsedTime), hudOffsetX - 4 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 16, contentY - 10 + baseOffset.y / 2, 9 / 4f, 20 / 4f, 38 / 4f, sizeFactor * 10, 1, 1, 90);
		spriteBatch.draw(Assets.bodySprites[bodyIndex], hudOffsetX - 4 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 18.5f, contentY - 10, 9 / 4f, 20 / 4f, 18 / 4f, 10 / 4f, 1, 1, 90);
		spriteBatch.draw(Assets.engineSprites[frameOffset + engineIndex], hudOffsetX - 4 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 10.5f + gunOffset * 0.5f, contentY - 12, 9 / 4f, 20 / 4f, 34 / 4f, 18 / 4f, 1, 1, 90);
		// The thruster animation index comes from eld with 0 and 1 swapped and 6 moved to
		// 7; other values pass through.
		int thrusterIndex = rocket.eld;
		if(thrusterIndex==0)thrusterIndex=1;
		else if(thrusterIndex==1)thrusterIndex=0;
		else if(thrusterIndex==6)thrusterIndex=7;
		spriteBatch.draw(Assets.thrusterAnimations[thrusterIndex].getKeyFrame(elapsedTime), hudOffsetX - 4 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 6.5f + gunOffset * 0.5f, contentY - 10.5f, 9 / 4f, 20 / 4f, 22 / 4f, 36 / 4f, 1, 1, 90);
		// right stats gui box
		spriteBatch.draw(Assets.highlightTopLeft, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.highlightTopRight, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 32, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.highlightTop, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 8, contentY - 16, 24, 7);
		spriteBatch.draw(Assets.highlightLeft, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.highlightRight, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 32, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.highlightCenter, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 8, contentY - 9, 24, 10);
		spriteBatch.draw(Assets.slotIconLeft, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 10, contentY - 11, 8, 9);
		spriteBatch.draw(Assets.slotIconMiddle, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 16, contentY - 11, 8, 9);
		spriteBatch.draw(Assets.slotIconRight, hudOffsetX + 36 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 22, contentY - 11, 8, 9);
		// style box
		spriteBatch.draw(Assets.highlightTopLeft, hudOffsetX + 332.8f + scrollX * 2 + panelWidth * 2 / 3, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.highlightTopRight, hudOffsetX + 332.8f + scrollX * 2 + panelWidth * 2 / 3 + 32, contentY - 16, 8, 7);
		spriteBatch.draw(Assets.highlightTop, hudOffsetX + 332.8f + scrollX * 2 + panelWidth * 2 / 3 + 8, contentY - 16, 24, 7);
		spriteBatch.draw(Assets.highlightLeft, hudOffsetX + 332.8f + scrollX * 2 + panelWidth * 2 / 3, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.highlightRight, hudOffsetX + 332.8f + scrollX * 2 + panelWidth * 2 / 3 + 32, contentY - 9, 8, 10);
		spriteBatch.draw(Assets.highlightCenter, hudOffsetX + 332.8f + scrollX * 2 + panelWidth * 2 / 3 + 8, contentY - 9, 24, 10);
		spriteBatch.draw(Assets.styleAnimations[styleIndex / 7].getKeyFrame(elapsedTime), hudOffsetX + 332.8f + scrollX * 2 + panelWidth * 2 / 3 + 14, contentY - 15, 13, 14);
		// main panel bg
		spriteBatch.draw(Assets.frameTopLeft, hudOffsetX + scrollX * 2 + 380.8f, contentY, 8, 7);
		spriteBatch.draw(Assets.frameTopRight, hudOffsetX + scrollX * 2 + 380.8f + panelWidth - 8, contentY, 8, 7);
		spriteBatch.draw(Assets.frameBottomLeft, hudOffsetX + scrollX * 2 + 380.8f, contentY + contentHeight - 7, 8, 7);
		spriteBatch.draw(Assets.frameBottomRight, hudOffsetX + scrollX * 2 + 380.8f + panelWidth - 8, contentY + contentHeight - 7);
		spriteBatch.draw(Assets.frameTop, hudOffsetX + scrollX * 2 + 380.8f + 8, contentY, panelWidth - 16, 7);
		spriteBatch.draw(Assets.frameLeft, hudOffsetX + scrollX * 2 + 380.8f, contentY + 7, 8, contentHeight - 14);
		spriteBatch.draw(Assets.frameBottom, hudOffsetX + scrollX * 2 + 380.8f + 8, contentY + contentHeight - 7, panelWidth - 16, 7);
		spriteBatch.draw(Assets.frameRight, hudOffsetX + scrollX * 2 + 380.8f + panelWidth - 8, contentY + 7, 8, contentHeight - 14);
		spriteBatch.draw(Assets.panelFill, hudOffsetX + scrollX * 2 + 380.8f + 8, screenHeight / 2f, panelWidth * 2.5f, contentHeight - screenHeight / 2f + 14);
		spriteBatch.draw(Assets.dividerLeft, hudOffsetX + scrollX * 2 + 380.8f + 7, contentY + 7 + 4 - 4, 4, ((screenHeight / 2) - 14 - 18) + 4);
		spriteBatch.draw(Assets.dividerRight, hudOffsetX + scrollX * 2 + 380.8f + panelWidth - 7 - 4, contentY + 7 + 4 - 4, 4, ((screenHeight / 2) - 14 - 18) + 4);
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f - 4, panelWidth - 6 - 14 + 4, 4);
		spriteBatch.draw(Assets.dividerTop, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, contentY + 7, panelWidth - 6 - 14 + 4, 4);
		// Row dividers are (contentY + contentHeight - 11 - screenHeight / 2) / 7 apart. With
		// screenHeight 240, that is (20 + 440 - 11 - 120) / 7 = 47, so the first divider is at 120
		// + 3 + 47 = 170.
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f + 3 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7), ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f + 3 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7) * 2, ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f + 3 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7) * 3, ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f + 3 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7) * 4, ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f + 3 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7) * 5, ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f + 3 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7) * 6, ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerLeft, hudOffsetX + scrollX * 2 + 380.8f + 7, screenHeight / 2f + 3, 4, contentY + contentHeight - 7 - 4 - screenHeight / 2f);
		spriteBatch.draw(Assets.dividerRight, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2 + ((panelWidth - 21) / 2), screenHeight / 2f + 3, 4, contentY + contentHeight - 7 - 4 - screenHeight / 2f);
		spriteBatch.draw(Assets.dividerBottom, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, (contentY + contentHeight - 7 - 4), ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerTop, hudOffsetX + scrollX * 2 + 380.8f + 3 + 7 - 2, screenHeight / 2f + 3, ((panelWidth - 21) / 2) + 3, 4);
		spriteBatch.draw(Assets.dividerLeft, 272 - hudOffsetX + scrollX * 2 + 380.8f - 8 - ((panelWidth - 21) / 2), screenHeight / 2f + 4, 4, contentY + contentHeight - 7 - 4 - screenHeight / 2f);
		spriteBatch.draw(Assets.dividerRight, 272 - hudOffsetX + scrollX * 2 + 380.8f - 8 + ((panelWidth - 21) / 2) - ((panelWidth - 6 - 14 + 4) / 2), screenHeight / 2f + 4, 4, contentY + contentHeight - 7 - 4 - screenHeight / 2f - 1);
		spriteBatch.draw(Assets.dividerBottom, 272 - hudOffsetX + scrollX * 2 + 380.8f - 7 - ((panelWidth - 21) / 2), (contentY + contentHeight - 7 - 4), ((panelWidth - 21) / 2) - 1, 4);
		spriteBatch.draw(Assets.dividerTop, 272 - hudOffsetX + scrollX * 2 + 380.8f - 7 - ((panelWidth - 21) / 2), screenHeight / 2f + 3, ((panelWidth - 21) / 2) - 1, 4);
		// Large preview of the body, front and engine at 2.5 times scale in the upper part of the
		// panel.
		spriteBatch.draw(Assets.bodySprites[bodyIndex], scrollX * 2 + 119.25f + 380.8f, screenHeight / 4f - 11.35f, 25 / 5f, 125 / 5f, 45 / 5f, 25 / 5f, 2.5f, 2.5f, 90);
		spriteBatch.draw(Assets.rocketAnimations[rocket.mitt + styleIndex].getKeyFrame(elapsedTime), scrollX * 2 + 106.75f + 380.8f, screenHeight / 4f - 11.35f + baseOffset.y * 2.5f, 25 / 5f, 125 / 5f, 95 / 5f, sizeFactor * 20, 2.5f, 2.5f, 90);
		// True only when the mitt 4/6 branch set sizeFactor and the rocketType check left
		// it, unless Balance.sizeFactor itself equals 1 or 0.75. The engine then shifts 11 along
		// x.
		if (sizeFactor == Balance.sizeFactor) {
			spriteBatch.draw(Assets.engineSprites[frameOffset + engineIndex], scrollX * 2 + 79.25f + 380.8f + 11, screenHeight / 4f - 21.25f, 25 / 5f, 125 / 5f, 85 / 5f, 10, 2.5f, 2.5f, 90);
		} else {
			spriteBatch.draw(Assets.engineSprites[frameOffset + engineIndex], scrollX * 2 + 79.25f + 380.8f, screenHeight / 4f - 21.25f, 25 / 5f, 125 / 5f, 85 / 5f, 10, 2.5f, 2.5f, 90);
		}
		// labels
		Assets.labelFont.draw(spriteBatch, "TOP SPEED", 272 - hudOffsetX + scrollX * 2 - 8 - ((panelWidth - 21) / 2) + 8 + 380.8f, ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 0 + screenHeight / 2f + 8);
		Assets.labelFont.draw(spriteBatch, "HP", 272 - hudOffsetX + scrollX * 2 - 8 - ((panelWidth - 21) / 2) + 8 + 380.8f, ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 1 + screenHeight / 2f + 8);
		Assets.labelFont.draw(spriteBatch, "HANDLING", 272 - hudOffsetX + scrollX * 2 - 8 - ((panelWidth - 21) / 2) + 8 + 380.8f, ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 2 + screenHeight / 2f + 8);
		Assets.labelFont.draw(spriteBatch, "ACCELERATION", 272 - hudOffsetX + scrollX * 2 - 8 - ((panelWidth - 21) / 2) + 8 + 380.8f, ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 3 + screenHeight / 2f + 8);
		Assets.labelFont.draw(spriteBatch, "MAGAZINE SIZE", 272 - hudOffsetX + scrollX * 2 - 8 - ((panelWidth - 21) / 2) + 8 + 380.8f, ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 4 + screenHeight / 2f + 8);
		Assets.labelFont.draw(spriteBatch, "GUNS", 272 - hudOffsetX + scrollX * 2 - 8 - ((panelWidth - 21) / 2) + 8 + 380.8f, ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 5 + screenHeight / 2f + 8);
		Assets.labelFont.draw(spriteBatch, "MASS", 272 - hudOffsetX + scrollX * 2 - 8 - ((panelWidth - 21) / 2) + 8 + 380.8f, screenHeight / 2f + 8 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 6);
		spriteBatch.draw(Assets.frameCenter, hudOffsetX - 6 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 2.5f, contentY - 1, 69 / 2f, 12 / 2f);
		spriteBatch.draw(Assets.frameLeft, panelWidth * 2 / 3 + (hudOffsetX - 6 + scrollX * 2 + 380.8f), contentY - 9, 8, 12);
		spriteBatch.draw(Assets.frameRight, hudOffsetX - 6 + scrollX * 2 + 380.8f + panelWidth * 2 / 3 + 32, contentY - 9, 8, 12);
		// Only button index 5 is drawn again here, on top of the panel.
		for (int i = 0; i < buttons.size(); i++) {// draw buttons
			Button button = buttons.get(i);
			if (i == 5) {
				button.draw(spriteBatch);
			}
		}
		spriteBatch.end();
	}

	/**
	 * Same eased motion as updateSlideUp, but sideways over 272 units, the camera width. Buttons
	 * and scrollX move 0.7 per unit, so a full launch ends with scrollX at -190.4.
	 */
	private void updateLaunch (float delta) {
		if (slideTravel < 272) {
			// Updates the slide animation timer
			slideTimer += delta;
			if (slideTimer > slideDuration) {
				slideTimer = slideDuration;
			}
			// Computes the slide progress (0 to 1) based on elapsed time and total duration
			float progress = slideTimer / slideDuration;
			// Uses a sine-based easing to smoothly move the scene off screen
			float distanceToMove = (float) (0.5 * Math.sin(Math.PI * progress - (Math.PI / 2)) + 0.5) * 272;
			// Calculates the change in position since the last frame
			float translationDelta = distanceToMove - slideApplied;
			slideApplied += translationDelta;
			slideTravel += translationDelta;
			// Moves the buttons sideways
			for (Button button : buttons) {
				button.translate(-translationDelta * 0.7f, 0);
			}
			scrollX -= translationDelta * 0.7f;
			positionFlame();
		} else {
			// Once slideTravel reaches 272, each later call hands the rocket's part values, guns,
			// ammo and skin to game.openShop.
			game.openShop(rocket.getEld(),rocket.getVinge(),rocket.getMitt(),rocket.getTop(),rocket.guns,rocket.ammo,rocket.skin);
		}
	}

	/**
	 * The sprite pass ends inside drawRocketPanel before this shape pass begins, so the bars and
	 * dots are drawn over the panel.
	 */
	private void drawStatsScreen (float deltaTime, float elapsedTime) {
		drawRocketPanel(elapsedTime, deltaTime);// background and buttons
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// stat bars
		drawTopSpeedBar();
		drawAccelerationBar();
		drawHandlingBar();
		drawHpBar();
		drawMagazineBar();
		drawGunsBar();
		drawMassBar();
		shapeRenderer.setColor(Color.BLACK);// medal
		// One dot per point of guns from 1 to 3; 0 draws none.
		if (rocket.guns == 1) {
			shapeRenderer.rect(scrollX * 2 + 200 + 380.8f, screenHeight / 4f + 11.35f + 4.5f - 4.5f, 4, 4);
		} else if (rocket.guns == 2) {
			shapeRenderer.rect(scrollX * 2 + 192 + 380.8f, screenHeight / 4f + 11.35f + 4.5f - 10, 4, 4);
			shapeRenderer.rect(scrollX * 2 + 192 + 380.8f, screenHeight / 4f + 11.35f + 4.5f + 1, 4, 4);
		} else if (rocket.guns == 3) {
			shapeRenderer.rect(scrollX * 2 + 200 + 380.8f, screenHeight / 4f + 11.35f + 4.5f - 4.5f, 4, 4);
			shapeRenderer.rect(scrollX * 2 + 192 + 380.8f, screenHeight / 4f + 11.35f + 4.5f - 10, 4, 4);
			shapeRenderer.rect(scrollX * 2 + 192 + 380.8f, screenHeight / 4f + 11.35f + 4.5f + 1, 4, 4);
		}
		shapeRenderer.end();
	}

	// create particle effect
	private void spawnEffect (float x, float y) {
		// Each call loads a new effect from yellowstar.p, with images from data, and moves every
		// emitter to the point before starting it.
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("effects/yellowstar.p"), Gdx.files.internal("data"));
		for (int i = 0; i < effect.getEmitters().size; i++) {
			effect.getEmitters().get(i).setPosition(x, y);
		}
		effect.start();
		effects.add(effect);
	}

	private void positionFlame() {
		float cos90 = MathUtils.cosDeg(90);
		float sin90 = MathUtils.sinDeg(90);
		// x1 is the body's x at 204 plus frontOffset.x less 4, and 5.5 further right for types 4
		// and 6. With the default rocket and no scroll, frontOffset.x is about -5, so x1 = 195 and
		// the flame x is about 207.5. y1 = -6 + 0 - 4 + 25 = 15, so the flame y is about 15.5.
		float x1 = scrollX * 2 + 204 + frontOffset.x - 4;
		if (rocketType == 4 || rocketType == 6) {
			x1 = scrollX * 2 + 204 + frontOffset.x - 4 + 5.5f;
		}
		float y1 = scrollY * 2 + -6 + bodyOffset.y + finOffset.y + 25;
		float a5 = cos90 * -12.5f, b5 = sin90 * -62.5f;
		float c5 = cos90 * 10, d5 = sin90 * 10;
		float c6 = -12.5f * sin90, d6 = -62.5f * cos90;
		// Algebraically the bracketed terms cancel. This line reduces to x1 + 12.5 * (sin90 -
		// cos90), and the next to y1 + 13 - 12.5 * (cos90 + sin90).
		// setFireStyle repeats this placement, so change both together.
		float tleftX = a5 - b5 + x1 + (c5 - c6 + x1 - (c5 - b5 + x1));
		rocketFlame.setPosition(tleftX, d5 + a5 + y1 - (d6 + d5 + y1 - (c6 + d6 + y1)) + 13);
	}

	/**
	 * Draws into the sprite batch that render has begun. Seven rows share 2 * screenHeight - 50.
	 * With screenHeight 240, the rows are 430 / 7, about 61.4, apart and y1 is about 86.4, the
	 * bottom of the first row.
	 */
	private void drawDayCalendar() {
		int normalWidth = 360 - 130 - 8;
		float height = 2 * screenHeight - 25 - 25;
		float separatorSpacing = height / 7;
		float y1 = separatorSpacing * 1 + 25;
		float y2 = separatorSpacing * 2 + 25;
		float y3 = separatorSpacing * 3 + 25;
		float y4 = separatorSpacing * 4 + 25;
		float y5 = separatorSpacing * 5 + 25;
		float y6 = separatorSpacing * 6 + 25;
		float y7 = separatorSpacing * 7 + 25;
		// outline
		spriteBatch.draw(Assets.frameTopLeft, panelX, 25, 8, 7);
		spriteBatch.draw(Assets.frameTopRight, panelX + normalWidth - 8, 25, 8, 7);
		spriteBatch.draw(Assets.frameTop, panelX + 8, 25, normalWidth - 16, 7);
		spriteBatch.draw(Assets.frameBottomLeft, panelX, 25 + height - 7, 8, 7);
		spriteBatch.draw(Assets.frameBottomRight, panelX + normalWidth - 8, 25 + height - 7);
		spriteBatch.draw(Assets.frameLeft, panelX, 25 + 7, 8, height - 14);
		spriteBatch.draw(Assets.frameBottom, panelX + 8, 25 + height - 7, normalWidth - 16, 7);
		spriteBatch.draw(Assets.frameRight, panelX + normalWidth - 8, 25 + 7, 8, height - 14);
		spriteBatch.draw(Assets.panelFill, panelX + 8, 25 + 7, 555, height - 14);
		// separators
		spriteBatch.draw(Assets.dividerBottom, panelX + 3, y1, normalWidth - 6, 4);
		spriteBatch.draw(Assets.dividerBottom, panelX + 3, y2, normalWidth - 6, 4);
		spriteBatch.draw(Assets.dividerBottom, panelX + 3, y3, normalWidth - 6, 4);
		spriteBatch.draw(Assets.dividerBottom, panelX + 3, y4, normalWidth - 6, 4);
		spriteBatch.draw(Assets.dividerBottom, panelX + 3, y5, normalWidth - 6, 4);
		spriteBatch.draw(Assets.dividerBottom, panelX + 3, y6, normalWidth - 6, 4);
		// highlight the days collected so far
		if (dayLevel > 1 || bonusUnlocked) {
			spriteBatch.draw(Assets.highlightTopLeft, panelX, 25, 8, 7);
			spriteBatch.draw(Assets.highlightTopRight, panelX + normalWidth - 8, 25, 8, 7);
			spriteBatch.draw(Assets.highlightTop, panelX + 8, 25, normalWidth - 16, 7);
			spriteBatch.draw(Assets.highlightLeft, panelX, 25 + 7, 8, separatorSpacing - 7);
			spriteBatch.draw(Assets.highlightRight, panelX + normalWidth - 8, 25 + 7, 8, separatorSpacing - 7);
			spriteBatch.draw(Assets.highlightFill, panelX + 8, 25 + 7, 555, separatorSpacing - 7);
		}
		if (dayLevel > 2 || (dayLevel > 1 && bonusUnlocked)) {
			spriteBatch.draw(Assets.highlightLeft, panelX, 25 + separatorSpacing + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightRight, panelX + normalWidth - 8, 25 + separatorSpacing + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightFill, panelX + 8, 25 + separatorSpacing + 4, 555, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightDivider, panelX + 3, y1, normalWidth - 6, 4);
		}
		if (dayLevel > 3 || (dayLevel > 2 && bonusUnlocked)) {
			spriteBatch.draw(Assets.highlightLeft, panelX, 25 + (separatorSpacing * 2) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightRight, panelX + normalWidth - 8, 25 + (separatorSpacing * 2) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightFill, panelX + 8, 25 + (separatorSpacing * 2) + 4, 555, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightDivider, panelX + 3, y2, normalWidth - 6, 4);
		}
		if (dayLevel > 4 || (dayLevel > 3 && bonusUnlocked)) {
			spriteBatch.draw(Assets.highlightLeft, panelX, 25 + (separatorSpacing * 3) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightRight, panelX + normalWidth - 8, 25 + (separatorSpacing * 3) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightFill, panelX + 8, 25 + (separatorSpacing * 3) + 4, 555, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightDivider, panelX + 3, y3, normalWidth - 6, 4);
		}
		if (dayLevel > 5 || (dayLevel > 4 && bonusUnlocked)) {
			spriteBatch.draw(Assets.highlightLeft, panelX, 25 + (separatorSpacing * 4) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightRight, panelX + normalWidth - 8, 25 + (separatorSpacing * 4) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightFill, panelX + 8, 25 + (separatorSpacing * 4) + 4, 555, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightDivider, panelX + 3, y4, normalWidth - 6, 4);
		}
		if (dayLevel > 6 || (dayLevel > 5 && bonusUnlocked)) {
			spriteBatch.draw(Assets.highlightLeft, panelX, 25 + (separatorSpacing * 5) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightRight, panelX + normalWidth - 8, 25 + (separatorSpacing * 5) + 4, 8, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightFill, panelX + 8, 25 + (separatorSpacing * 5) + 4, 555, separatorSpacing - 4);
			spriteBatch.draw(Assets.highlightDivider, panelX + 3, y5, normalWidth - 6, 4);
		}
		if (dayLevel > 7 || (dayLevel > 6 && bonusUnlocked)) {
			// The last row's highlight is 5 shorter and adds the bottom border pieces, so it
			// closes the frame.
			spriteBatch.draw(Assets.highlightLeft, panelX, 25 + (separatorSpacing * 6) + 4, 8, separatorSpacing - 4 - 5);
			spriteBatch.draw(Assets.highlightRight, panelX + normalWidth - 8, 25 + (separatorSpacing * 6) + 4, 8, separatorSpacing - 4 - 5);
			spriteBatch.draw(Assets.highlightFill, panelX + 8, 25 + (separatorSpacing * 6) + 4, 555, separatorSpacing - 4 - 5);
			spriteBatch.draw(Assets.highlightBottomLeft, panelX, 25 + height - 7, 8, 7);
			spriteBatch.draw(Assets.highlightBottomRight, panelX + normalWidth - 8, 25 + height - 7);
			spriteBatch.draw(Assets.highlightBottom, panelX + 8, 25 + height - 7, normalWidth - 16, 7);
			spriteBatch.draw(Assets.highlightDivider, panelX + 3, y6, normalWidth - 6, 4);
		}
		// text
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(Assets.textFont, "Day 1");
		Assets.textFont.draw(spriteBatch, "Day 1", panelX + 25, y1 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "Day 2", panelX + 25, y2 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "Day 3", panelX + 25, y3 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "Day 4", panelX + 25, y4 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "Day 5", panelX + 25, y5 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "Day 6", panelX + 25, y6 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "Day 7", panelX + 25, y7 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 3", panelX + 125, y1 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 5", panelX + 125, y2 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 6", panelX + 125, y3 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 8", panelX + 125, y4 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 10", panelX + 125, y5 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 25", panelX + 125, y6 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 50", panelX + 75, y7 - contentHeight / 7 + glyphLayout.height);
		Assets.textFont.draw(spriteBatch, "+ 10", panelX + 147, y7 - contentHeight / 7 + glyphLayout.height);
		// Each row shows three star icons 8 apart. The last row shows two amounts, with stars on
		// the left and three gem icons on the right.
		spriteBatch.draw(Assets.starIcon, panelX + 160 + 25, y1 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 152 + 25, y1 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 144 + 25, y1 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 160 + 25, y2 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 152 + 25, y2 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 144 + 25, y2 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 160 + 25, y3 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 152 + 25, y3 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 144 + 25, y3 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 160 + 25, y4 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 152 + 25, y4 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 144 + 25, y4 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 160 + 25, y5 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 152 + 25, y5 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 144 + 25, y5 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 160 + 25, y6 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 152 + 25, y6 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 144 + 25, y6 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 160 - 30, y7 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 152 - 30, y7 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.starIcon, panelX + 144 - 30, y7 - contentHeight / 7 - 16, 16, 18);
		spriteBatch.draw(Assets.gemIcon, panelX + 210 - 15, y7 - contentHeight / 7 - 16, 16, 16);
		spriteBatch.draw(Assets.gemIcon, panelX + 202 - 15, y7 - contentHeight / 7 - 16, 16, 16);
		spriteBatch.draw(Assets.gemIcon, panelX + 194 - 15, y7 - contentHeight / 7 - 16, 16, 16);
	}

	/**
	 * Draws UI buttons from the button list.
	 */
	private void drawButtons() {
		// Buttons are drawn in list order, so a later button covers an earlier one where they
		// overlap.
		for (int i = 0; i < buttons.size(); i++) {// draw buttons
			Button button = buttons.get(i);
			button.draw(spriteBatch);
		}
	}

	/**
	 * A 222 by 100 box whose top is 50 above screenHeight, holding the sound and sign-in labels
	 * and their buttons.
	 */
	private void drawOptions() {
		int normalWidth = 360 - 130 - 8;
		float topMargin = screenHeight - 50;
		spriteBatch.draw(Assets.frameTopLeft, panelX, topMargin, 8, 7);// corners
		spriteBatch.draw(Assets.frameTopRight, panelX + normalWidth - 8, topMargin, 8, 7);
		spriteBatch.draw(Assets.frameTop, panelX + 8, topMargin, normalWidth - 16, 7);
		spriteBatch.draw(Assets.frameBottomLeft, panelX, topMargin + 100 - 7, 8, 7);
		spriteBatch.draw(Assets.frameBottomRight, panelX + normalWidth - 8, topMargin + 100 - 7);
		spriteBatch.draw(Assets.frameLeft, panelX, topMargin + 7, 8, 100 - 7 - 7);
		spriteBatch.draw(Assets.frameBottom, panelX + 8, topMargin + 100 - 7, normalWidth - 16, 7);
		spriteBatch.draw(Assets.frameRight, panelX + normalWidth - 8, topMargin + 7, 8, 100 - 7 - 7);
		spriteBatch.draw(Assets.panelFill, panelX + 8, topMargin + 7, 555, 100 - 7 - 7);
		Assets.textFont.draw(spriteBatch, "Sound", panelX + 25, 20 + topMargin);
		// The cloud status is synced on every frame the box is shown, before cloudAvailable picks
		// the label.
		game.syncCloudStatus();
		String loginText = game.cloudAvailable ? "Sign out" : "Sign in to google";
		Assets.textFont.draw(spriteBatch, loginText, panelX + 25, topMargin + 60);
		// Both buttons come from the controller fields, and their positions are not set in this
		// method.
		signInButton.draw(spriteBatch);
		soundButton.draw(spriteBatch);
	}

	/**
	 * Every bar draws a grey frame 16 tall, a lighter inner strip 12 tall inset by 2, and a yellow
	 * fill over that strip scaled by a ratio. Here the ratio is thrust divided by mass / maxMass,
	 * then by maxAcceleration, so a heavier rocket gets a shorter fill.
	 */
	private void drawAccelerationBar() {
		// Row 3 of the 7.5 grid, 20 below the row top.
		float height = screenHeight / 2f + 20 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 3;
		shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
		shapeRenderer.rect(barX + scrollX * 2 + 380.8f, height, barWidth, 20 - 4);
		shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, height + 2, barWidth - 4, 20 - 4 - 4);
		shapeRenderer.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, height + 2, (barWidth - 4) * (Balance.thrustForLevel(rocket.eld) / (Balance.massForLevels(rocket.top, rocket.mitt, rocket.vinge) / Balance.maxMass()) / Balance.maxAcceleration()), 20 - 4 - 4);
	}

	private void drawMagazineBar() {
		float barY = screenHeight / 2f + 20 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 4;
		shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
		shapeRenderer.rect(barX + scrollX * 2 + 380.8f, barY, barWidth, 20 - 4);
		shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, barY + 2, barWidth - 4, 20 - 4 - 4);
		shapeRenderer.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1);
		// Fill width is (barWidth - 4) times the ratio, with no clamp. With barWidth 100.5,
		// ammo 10 fills 48.25, and an ammo above 20 runs past the frame.
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, barY + 2, (barWidth - 4) * (rocket.ammo / 20f), 20 - 4 - 4);
	}

	private void drawGunsBar() {
		float barY = screenHeight / 2f + 20 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 5;
		shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
		shapeRenderer.rect(barX + scrollX * 2 + 380.8f, barY, barWidth, 20 - 4);
		shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, barY + 2, barWidth - 4, 20 - 4 - 4);
		shapeRenderer.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1);
		// Same 0 to 3 scale as the medal dots in drawStatsScreen; guns 2 fills two thirds,
		// about 64.3.
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, barY + 2, (barWidth - 4) * (rocket.guns / 3f), 20 - 4 - 4);
	}

	private void drawHandlingBar() {
		// Handling fill is turnRateForLevel(vinge) / maxTurnRate.
		float yPosition = screenHeight / 2f + 20 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 2;
		shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
		shapeRenderer.rect(barX + scrollX * 2 + 380.8f, yPosition, barWidth, 20 - 4);
		shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, yPosition + 2, barWidth - 4, 20 - 4 - 4);
		shapeRenderer.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, yPosition + 2, (barWidth - 4) * (Balance.turnRateForLevel(rocket.vinge) / Balance.maxTurnRate()), 20 - 4 - 4);
	}

	private void drawHpBar() {
		// HP fill is healthForLevel(mitt) / maxHealth.
		float height = screenHeight / 2f + 20 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 1;
		shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
		shapeRenderer.rect(barX + scrollX * 2 + 380.8f, height, barWidth, 20 - 4);
		shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, height + 2, barWidth - 4, 20 - 4 - 4);
		shapeRenderer.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, height + 2, (barWidth - 4) * (Balance.healthForLevel(rocket.mitt) / Balance.maxHealth()), 20 - 4 - 4);
	}

	private void drawMassBar() {
		// Mass fill is massForLevels(top, mitt, vinge) / maxMass, the same ratio the acceleration
		// bar divides by.
		float height = screenHeight / 2f + 20 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 6;
		shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
		shapeRenderer.rect(barX + scrollX * 2 + 380.8f, height, barWidth, 20 - 4);
		shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, height + 2, barWidth - 4, 20 - 4 - 4);
		shapeRenderer.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, height + 2, (barWidth - 4) * ((Balance.massForLevels(rocket.top,rocket.mitt, rocket.vinge) / Balance.maxMass()) ), 20 - 4 - 4);
	}

	private void drawTopSpeedBar() {
		// Row 0 of the grid. The fill is topSpeedForLevel(top) / maxTopSpeed.
		float barY = screenHeight / 2f + 20 + ((contentY + contentHeight - 7 - 4 - screenHeight / 2f) / 7.5f) * 0;
		shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
		shapeRenderer.rect(barX + scrollX * 2 + 380.8f, barY, barWidth, 20 - 4);
		shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, barY + 2, barWidth - 4, 20 - 4 - 4);
		shapeRenderer.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1);
		shapeRenderer.rect(barX + 2 + scrollX * 2 + 380.8f, barY + 2, (barWidth - 4) * (Balance.topSpeedForLevel(rocket.top) / Balance.maxTopSpeed()), 20 - 4 - 4);
	}

	/**
	 * Spawns a burst on the calendar row for the current dayLevel, 2 above that row's star icons
	 * and at x = panelX + 177. dayLevel 1 picks row 1 and dayLevel 3 picks row 3. dayLevel 8 or
	 * more adds no row, which leaves the y at -contentHeight / 7 - 18, above the calendar.
	 */
	public void spawnDayEffect() {
		// Uses the same spacing as drawDayCalendar, so the burst lines up with the drawn rows.
		float separatorSpacing = (2 * screenHeight - 25 - 25) / 7f;
		float y1 = separatorSpacing * 1 + 25;
		float y2 = separatorSpacing * 2 + 25;
		float y3 = separatorSpacing * 3 + 25;
		float y4 = separatorSpacing * 4 + 25;
		float y5 = separatorSpacing * 5 + 25;
		float y6 = separatorSpacing * 6 + 25;
		float y7 = separatorSpacing * 7 + 25;
		float particleSpawnX = (panelX + 185 - 8);
		float particleSpawnY = -contentHeight / 7 - 16 - 2;
		if (dayLevel < 2) {
			particleSpawnY += y1;
		} else if (dayLevel < 3) {
			particleSpawnY += y2;
		} else if (dayLevel < 4) {
			particleSpawnY += y3;
		} else if (dayLevel < 5) {
			particleSpawnY += y4;
		} else if (dayLevel < 6) {
			particleSpawnY += y5;
		} else if (dayLevel < 7) {
			particleSpawnY += y6;
		} else if (dayLevel < 8) {
			particleSpawnY += y7;
		}
		spawnEffect(particleSpawnX, particleSpawnY);
	}

	public void render(float elapsedTime, float deltaTime) {

		// animTime keeps this frame's elapsed time for setDialog calls made between frames.
		animTime = elapsedTime;
		titleTimer += deltaTime;
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0f, 1);
		// 0x4100 combines GL_COLOR_BUFFER_BIT and GL_DEPTH_BUFFER_BIT. 32768, the coverage buffer
		// bit, is added when the buffer format uses coverage sampling.
		Gdx.gl.glClear((Gdx.graphics.getBufferFormat().coverageSampling ? 32768 : 0) | 0x4100);
		// The motions update before anything is drawn, so this frame already uses the new scroll
		// and button positions.
		if (slidingIn) {
			updateSlideUp(deltaTime);
		}
		if (launching) {
			updateLaunch(deltaTime);
		}
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// stars
		for (int i = 0; i < colorRed.length; i++) {
			shapeRenderer.setColor(colorRed[i] / 255f, colorGreen[i] / 255f, colorBlue[i] / 255f, 1);
			shapeRenderer.rect(pointX[i] + scrollX * 2, pointY[i] + scrollY * 2, 1, 1);
		}
		// cycle the button color between 100 and 255 per channel
		if (colorPhase == 1) {
			if (colorRising) {
				if (colorR >= 255) {
					colorR = 255;
					colorPhase = 3;
					if (colorB == 255)
						colorRising = false;
				} else
					colorR++;
			} else {
				if (colorR <= 100) {
					colorR = 100;
					colorPhase = 3;
					if (colorB == 100)
						colorRising = true;
				} else
					colorR--;
			}
		}
		if (colorPhase == 3) {
			if (colorRising) {
				if (colorB >= 255) {
					colorB = 255;
					colorPhase = 2;
					if (colorG == 255)
						colorRising = false;
				} else
					colorB++;
			} else {
				if (colorB <= 100) {
					colorB = 100;
					colorPhase = 2;
					if (colorG == 100)
						colorRising = true;
				} else
					colorB--;
			}
		}
		if (colorPhase == 2) {
			if (colorRising) {
				if (colorG >= 255) {
					colorG = 255;
					colorPhase = 1;
					if (colorR == 255)
						colorRising = false;
				} else
					colorG++;
			} else {
				if (colorG <= 100) {
					colorG = 100;
					colorPhase = 1;
					if (colorR == 100)
						colorRising = true;
				} else
					colorG--;
			}
		}
		shapeRenderer.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
		// Three plates 120 by 40 at 2/3 of screenHeight + 8, stepped down by screenHeight / 20 +
		// 52 and then screenHeight / 10 + 104, plus a 16 by 16 square near the top right.
		shapeRenderer.rect(scrollX * 2 + 76, scrollY * 2 + screenHeight / 3f * 2 + 8, 60 * 2, 20 * 2);
		shapeRenderer.rect(scrollX * 2 + 76, scrollY * 2 + screenHeight / 3f * 2 + 8 + screenHeight / 20f + 52, 60 * 2, 20 * 2);
		// guns 0 greys the third button, and the cycling colour is set back afterwards for
		// the next rectangle.
		if (rocket.guns == 0) {
			shapeRenderer.setColor(0.3f, 0.3f, 0.3f, 1);
			shapeRenderer.rect(scrollX * 2 + 76, scrollY * 2 + screenHeight / 3f * 2 + 8 + screenHeight / 10f + 104, 60 * 2, 20 * 2);
			shapeRenderer.setColor(colorR / 255f, colorG / 255f, colorB / 255f, 1);
		} else {
			shapeRenderer.rect(scrollX * 2 + 76, scrollY * 2 + screenHeight / 3f * 2 + 8 + screenHeight / 10f + 104, 60 * 2, 20 * 2);
		}
		shapeRenderer.rect(249 + scrollX * 2, 6 + 6 + scrollY * 2, 8 * 2, 8 * 2);
		// progressbar
		if (scrollY != 0) {
			shapeRenderer.setColor(50 / 255f, 50 / 255f, 50 / 255f, 1);// rgba
			shapeRenderer.rect(85 * 2 + scrollX * 2, ((screenHeight * 3) + 5 * 2 + scrollY * 2), 34 * 2, 5 * 2);
			shapeRenderer.setColor(100 / 255f, 100 / 255f, 100 / 255f, 1);
			shapeRenderer.rect(85 * 2 + 1 + scrollX * 2, ((screenHeight * 3) + 5 * 2 + 1 + scrollY * 2), (34 * 2) - 2, (5 * 2) - 2);
			shapeRenderer.setColor(150 / 255f, 0, 0, 1);
			shapeRenderer.rect(85 * 2 + 1 + scrollX * 2, ((screenHeight * 3) + 5 * 2 + 1 + scrollY * 2), (34 * 2) - 2, (5 * 2) - 2);
			shapeRenderer.setColor(1, 1, 1, 1);
			if (rocket.guns > 0)
				shapeRenderer.rect(17 * 3 + 2, scrollY * 2 + (screenHeight * 2) - 50 + screenHeight * 3, 3, 40);
		}
		shapeRenderer.end();
		// Flame, rocket, buttons, HUD, particles, calendar, options and title all share this one
		// batch.
		spriteBatch.begin();
		// rocket flame
		rocketFlame.draw(spriteBatch, deltaTime);
		// The flame was drawn first, so the rocket parts below cover it. Types 4 and 6 use a front
		// sprite frontHalfHeight * 2 = 15 tall instead of 20, plus the engine sprites offset by 10.
		float frontHalfHeight = 10f;
		if (rocketType == 4 || rocketType == 6) {
			frontHalfHeight = 7.5f;
			frameOffset = 10;
		} else {
			frameOffset = 0;
			frontHalfHeight = 10f;
		}
		// The body is drawn at (204, -6); the front and engine are placed from it by frontOffset,
		// bodyOffset and finOffset. All three turn around origin (5, 25).
		spriteBatch.draw(Assets.bodySprites[bodyIndex], scrollX * 2 + 204, scrollY * 2 + -6, 25 / 5f, 125 / 5f, 45 / 5f, 25 / 5f, 1, 1, rotationAngle + 90);
		spriteBatch.draw(Assets.rocketAnimations[rocketType + styleIndex].getKeyFrame(elapsedTime), frontOffset.x + 204 + scrollX * 2, scrollY * 2 + -6 + frontOffset.y, 25 / 5f, 125 / 5f, 95 / 5f, frontHalfHeight * 2, 1, 1, rotationAngle + 90);
		spriteBatch.draw(Assets.engineSprites[frameOffset + engineIndex], bodyOffset.x + 204 + finOffset.x + scrollX * 2, scrollY * 2 + -6 + bodyOffset.y + finOffset.y, 25 / 5f, 125 / 5f, 85 / 5f, 10, 1, 1, rotationAngle + 90);
		drawButtons();
		// hud top
		String coinsString = "" + coins;
		// Each shadow is drawn 1 left of and 1 below its text.
		Assets.textShadowFont.draw(spriteBatch, "" + coins, (68 - 30) - (coinsString.length() * 3) + scrollX * 2, scrollY * 2 + 12);
		Assets.textFont.draw(spriteBatch, "" + coins, (68 - 30) - ((coinsString.length() * 3) - 1) + scrollX * 2, scrollY * 2 + 11);
		spriteBatch.draw(Assets.starIcon, (68 - 30) - ((coinsString.length() * 3) - 1) - 13 + scrollX * 2, scrollY * 2 + 13, 8.888889f, 10);
		String gemString = "" + game.gemOwned;
		Assets.textShadowFont.draw(spriteBatch, gemString, (68 + 30) - (gemString.length() * 3) + scrollX * 2, scrollY * 2 + 12);
		Assets.textFont.draw(spriteBatch, gemString, (68 + 30) - ((gemString.length() * 3) - 1) + scrollX * 2, scrollY * 2 + 11);
		spriteBatch.draw(Assets.gemIcon, (68 + 30) - ((gemString.length() * 3) - 1) - 13 + scrollX * 2, scrollY * 2 + 13, 10f, 10f);
		Assets.textShadowFont.draw(spriteBatch, "0", scrollX * 2 + 65, screenHeight * 3 + 12 + scrollY * 2);
		Assets.textFont.draw(spriteBatch, "0", scrollX * 2 + 66, screenHeight * 3 + 11 + scrollY * 2);
		// Particles are drawn after the HUD and before the calendar, so calendar rows cover them
		// where they overlap.
		updateEffects(deltaTime);
		if (scrollY != 0) {
			if (rocket.guns > 0)
				spriteBatch.draw(Assets.icons[510], 10, (2 * screenHeight) - 50 + scrollY * 2 + screenHeight * 3, 40, 40);
		}
		// calendar
		if (showCalendar)
			drawDayCalendar();
		if (showOptions)
			drawOptions();
		final float totalDuration = 5.0f;// seconds
		// Alpha stays at 1 for the first second, then falls linearly to 0 at 5 seconds; titleTimer
		// 3 gives 0.5. The title is centred on x 136, half the camera width.
		if (titleTimer < totalDuration) {
			float fadeFraction = 1.0f;
			float startFadeTime = 1.0f;
			float endFadeTime = 5.0f;
			if (titleTimer > startFadeTime) {
				fadeFraction = 1.0f - (titleTimer - startFadeTime) / (endFadeTime - startFadeTime);
			}
			titleFont.setColor(1, 1, 1, fadeFraction);
			shadowFont.setColor(1, 1, 1, fadeFraction);
			titleFont.draw(spriteBatch, titleText, 136 - titleLayout.width / 2, 50);
		}
		// The batch must end here because drawRocketPanel begins its own.
		spriteBatch.end();
		// scrollX drops below 0 as soon as a launch starts moving, so the panel is drawn only from
		// then on.
		if (scrollX < 0) {
			drawStatsScreen(deltaTime, elapsedTime);
		}
		// dialogue
		if (messageActive) {
			drawDialogText(deltaTime, spriteBatch, 30, 100);
			// Conditionally draw buttons if it's the last line
			if (lastLine) {
				drawChoiceButtons(deltaTime, spriteBatch);
			}
		} else if (popupVisible) {
			drawPopup(spriteBatch, deltaTime, game.getSkinBonus());
		}
	}

	// new effect for every change of rocket
	public void setFireStyle(int id) {
		// Each call builds a new ParticleEffect, so the scaling below by 0.9, 0.8 and 0.6 starts from the
		// file's values again and never compounds. An id outside 0 to 6 loads no file. The
		// placement reads frontOffset, bodyOffset and finOffset.
		rocketFlame.dispose();
		rocketFlame = new ParticleEffect();
		if (id == 0) {
			rocketFlame.load(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
		} else if (id == 1) {
			rocketFlame.load(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
		} else if (id == 2) {
			rocketFlame.load(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
		} else if (id == 3) {
			rocketFlame.load(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
		} else if (id == 4) {
			rocketFlame.load(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
		} else if (id == 5) {
			rocketFlame.load(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
		} else if (id == 6) {
			rocketFlame.load(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
		}
		// shrink the emitter values
		rocketFlame.getEmitters().get(0).getXScale().setHighMin(rocketFlame.getEmitters().get(0).getXScale().getHighMin() * 0.9f);
		rocketFlame.getEmitters().get(0).getXScale().setHighMax(rocketFlame.getEmitters().get(0).getXScale().getHighMax() * 0.9f);
		rocketFlame.getEmitters().get(0).getLife().setHighMin(rocketFlame.getEmitters().get(0).getLife().getHighMin() * 0.8f);
		rocketFlame.getEmitters().get(0).getLife().setHighMax(rocketFlame.getEmitters().get(0).getLife().getHighMax() * 0.8f);
		rocketFlame.getEmitters().get(0).getVelocity().setHighMin(rocketFlame.getEmitters().get(0).getVelocity().getHighMin() * 0.6f);
		rocketFlame.getEmitters().get(0).getVelocity().setHighMax(rocketFlame.getEmitters().get(0).getVelocity().getHighMax() * 0.6f);
		rocketFlame.getEmitters().get(0).setAttached(true);
		float cos90 = MathUtils.cosDeg(90);
		float sin90 = MathUtils.sinDeg(90);
		float x1 = scrollX * 2 + 204 + frontOffset.x - 4;
		if (rocketType == 4 || rocketType == 6) {
			x1 = scrollX * 2 + 204 + frontOffset.x - 4 + 5.5f;
		}
		float y1 = scrollY * 2 + -6 + bodyOffset.y + finOffset.y + 25;
		float a5 = cos90 * -12.5f;
		float b5 = sin90 * -62.5f;
		float c5 = cos90 * 10;
		float d5 = sin90 * 10;
		float c6 = -12.5f * sin90;
		float d6 = -62.5f * cos90;
		float tleftX = a5 - b5 + x1 + (c5 - c6 + x1 - (c5 - b5 + x1));
		rocketFlame.setPosition(tleftX, d5 + a5 + y1 - (d6 + d5 + y1 - (c6 + d6 + y1)) + 13);
		// Particles leave at angles of 135 to 225 degrees, with 180 as the low value.
		rocketFlame.getEmitters().get(0).getAngle().setHighMin(90 + 45);
		rocketFlame.getEmitters().get(0).getAngle().setHighMax(90 + 135);
		rocketFlame.getEmitters().get(0).getAngle().setLowMin(180);
		rocketFlame.getEmitters().get(0).getAngle().setLowMax(180);
		flameVector.setAngleDeg(90);
		rocketFlame.getEmitters().get(0).getXOffsetValue().setLow(flameVector.x);
		rocketFlame.getEmitters().get(0).getYOffsetValue().setLow(flameVector.y);
		rocketFlame.getEmitters().get(0).setAttached(true);
		rocketFlame.start();
	}

	/**
	 * The cycle in render carries on from these values in its current phase and direction.
	 */
	public void setColor (int r, int g, int b) {
		colorR = r;
		colorG = g;
		colorB = b;
	}

	/**
	 * Restarts the 5 second title display and measures the text once for centring.
	 */
	public void setTitle (String title) {
		titleTimer = 0;
		titleText = title;
		titleLayout.setText(titleFont, titleText);
	}

	/**
	 * From then on render calls updateSlideUp on every frame.
	 */
	public void startSlideIn () {
		slidingIn = true;
	}

	public void startDialogSection (int section) {
		dialogState = section;
		dialogIndex = 0;
		switch (section) {
		case 1:
			setDialog(LlamaText.cloudMessages[section - 1][dialogIndex], 0, true, game.getSkinBonus(), true);
			break;
		case 2:
		case 3:
		case 4:
			setDialog(LlamaText.cloudMessages[section - 1][dialogIndex], 0, true, game.getSkinBonus(), false);
			break;
		case 5:
			setDialog(LlamaText.multiplayerLines[dialogIndex], animTime, true, game.getSkinBonus(), true);
			break;
		// Any other section keeps the dialogState and dialogIndex set above but starts no dialog.
		default:
			return;
		}
	}

	/**
	 * Advances dialog to next line or closes it.
	 */
	public void advanceDialog() {

		// A tap during the slide-in is ignored.
		if (typeTime < 0) {// still sliding in
			return;
		}

		int charsShown = (int) (typeTime / charDelay);

		// A line still typing is shown whole instead of advancing. typeTime 100 reveals 5000
		// characters, enough for any line up to that length.
		if (charsShown < fullText.length()) {
			// Skip typing animation
			typeTime = 100;
		} else {
			// Proceed to next message or close
			switch (dialogState) {
				case 2:
				case 3:
				case 4:
					// Later lines start without a slide-in. Running past the array closes the
					// dialog.
					if (dialogIndex + 1 < LlamaText.cloudMessages[dialogState - 1].length) {
						setDialog(LlamaText.cloudMessages[dialogState - 1][dialogIndex + 1], animTime, true, game.getSkinBonus(), false);
					} else {
						closeDialog();
					}
					break;
				case 5:
					if (dialogIndex + 1 < LlamaText.multiplayerLines.length) {
						setDialog(LlamaText.multiplayerLines[dialogIndex + 1], animTime, true, game.getSkinBonus(), false);
					} else {
						closeDialog();
					}
					break;
				case 1:
					if (dialogIndex + 1 < LlamaText.cloudMessages[dialogState - 1].length) {
						setDialog(LlamaText.cloudMessages[dialogState - 1][dialogIndex + 1], animTime, true, game.getSkinBonus(), false);
						// For section 1 with four lines, advancing from index 2 shows index 3, the
						// last, so the yes and no buttons appear.
						if (dialogIndex + 1 == LlamaText.cloudMessages[dialogState - 1].length - 1) {
							lastLine = true;
							questionStage = 1;
						}
					}
					else {
						closeDialog();
					}
					break;
				default:
					break;
			}

			// The index rises after the switch, so setDialog above reads dialogIndex + 1. After
			// closeDialog sets -1, this leaves it at 0.
			dialogIndex++;
		}
	}

	public void showPopup()
	{
		// -1 gives the popup its one-second window in drawPopup.
		popupTimer = -1;
		popupVisible = true;
	}

	/**
	 * Clearing lastLine also removes the choice buttons. Every close starts the popup.
	 */
	public void closeDialog() {
		messageActive = false;
		lastLine = false;
		dialogState = 0;
		dialogIndex = -1;
		showPopup();
	}

	/**
	 * For types 4 and 6, this rebuilds the body offset from the current Balance.sizeFactor;
	 * rocketType and the other offsets are left as the constructor set them. It also refreshes the
	 * cached coin count.
	 */
	public void refreshState() {
		if (rocketType == 4 || rocketType == 6) {
			bodyOffset.set((Balance.sizeFactor * 20) + -4, 0);
			bodyOffset.setAngleDeg(rotationAngle + 180);
		}
		coins = game.getStarOwned();
	}

	/**
	 * Skips character reveal animation if currently typing.
	 */
	public void skipTyping() {
		// Uses the same check as advanceDialog, but never moves on to the next line.
		if (typeTime < 0) {
			return;
		}

		int charsShown = (int) (typeTime / charDelay);
		int totalChars = fullText.length();

		if (charsShown < totalChars) {
			typeTime = 100;
		}
	}



}
