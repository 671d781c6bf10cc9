/*
 * Renders an upgrade screen each frame and runs a character dialogue on top of it. render clears
 * the screen, draws the star backdrop with the shape renderer, lets renderPanel draw the tabs and
 * the page picked by mode inside an open SpriteBatch, then fills the stat bars and steps the HUD
 * tint. Once effectsActive is set, render also runs updateSlide and drawHud each frame. Stat bars
 * animate through matching Shown, From and To fields, driven by per-stat timers that rest at 1.
 * Dialogue starts with setSection, moves on with advanceText and is drawn by drawMessage while
 * active; closing a group restarts the banner that drawBanner draws. The batch and the shape
 * renderer share one y-down camera and are switched with paired end() and begin() calls around
 * every shape section.
 */
package app.config;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.ColorUtil;
import app.assets.LlamaText;
import app.assets.UpgradeScreen;
import app.engine.graphics.Palette;
import app.screen.StarField;
import app.ui.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Holds panel state built from a StarField and an UpgradeScreen, and draws the typed message box
 * with its portrait and the slot price labels.
 *
 * Draws a HUD panel: coloured boxes, the body, wing and engine regions, the points and bonus
 * counts, an entry banner and particle effects. Almost every x adds scrollX * 2 - 380.8, so the
 * panel slides with scrollX and sits at its unshifted layout when scrollX is 190.4.
 *
 * A tabbed panel with a stats page (MODE_BASIC), a level page (mode 2), an item grid (mode 3) and
 * a shop (mode 4). Every element shifts horizontally by scrollX * 2.
 *
 * Draws the panel each frame and steps through the dialogue groups in LlamaText.llamaGroups, one
 * line per advanceText call.
 */
public class HudPanel {

    /**
     * Values compared with selectedTab, which render copies from shopInput each frame. On the
     * stats page TAB_NONE draws no prices or part pictures. Each other value picks the part list
     * that is shown and the stat bars that are marked blue.
     */
    private static int TAB_NONE = 0, TAB_BODY = 1, TAB_WINGS = 2, TAB_ENGINE = 3,
            TAB_TANK = 4, TAB_GUN = 5;
    /**
     * mode holds one of these values and picks both the framed tab and the page renderPanel draws.
     * Nothing in this class changes mode after it starts at MODE_BASIC. MODE_SECONDARY has the
     * same value, 2, as MODE_LEVELS.
     */
    public static int MODE_BASIC = 1, MODE_LEVELS = 2, MODE_SKINS = 3, MODE_SHOP = 4;
    private static int MAX_LEVEL = 3;
    public static int MODE_SECONDARY = 2;

    /**
     * Seconds since the current message began. showMessage starts it at -1 when the portrait
     * slides in and at 0 otherwise. advanceText jumps it to 100 so the rest of the line shows at
     * once.
     */
    private float textTime;
    private String currentText;
    private float pulseDirection;
    /**
     * Tank level that fireEffect was last built for. renderPanel compares it with shownTankLevel
     * each frame and calls createFire only when the two differ.
     */
    private float lastTankLevel;
    /**
     * Length in seconds of the eased sideways slide run by updateSlide, read once from Balance.
     */
    private float slideDuration = Balance.slideAcrossDuration;
    private float slideTime = 0;
    /**
     * Offsets used by drawIcons for the grid price labels and by the constructor when it computes
     * barX.
     */
    private float marginX = 10, marginY = 10;
    /**
     * panelWidth sets the frame, tab and column widths everywhere. The 100 given to panelHeight
     * holds only until the first renderPanel call replaces it.
     */
    private float panelWidth = 252, panelHeight = 100;
    /**
     * Sideways offset grown by updateSlide. Drawing code adds scrollX * 2, while buttons are moved
     * by the same steps as scrollX itself. When the slide ends at scrollX 190.4, drawn parts have
     * therefore moved 380.8 units and buttons 190.4.
     */
    private float scrollX = 0;
    /**
     * Channel that cycleTint is stepping: 1 is tintRed, 3 is tintBlue and 2 is tintGreen. The
     * first channel stepped is green.
     */
    private int tintChannel = 2;
    private boolean visible = true;
    /**
     * Vector of length 17.5. createFire turns it to 90 degrees and uses its x and y as the low x
     * and y offsets of the fire emitter.
     */
    private Vector2 emitterVector = new Vector2(17.5f, 0);
    /**
     * Picks the firework file and the spawn point in spawnFirework.
     */
    private Random random = new Random();
    /**
     * Firework effects added by spawnFirework. moveEmitters shifts them with the slide, and
     * updateEmitters draws them at the end of renderPanel.
     */
    private ArrayList<ParticleEffect> emitters = new ArrayList<>();
    /**
     * One-based row of the part list to highlight on the stats page. A value of 0, or any value
     * above 7, draws no highlight.
     */
    private int levelRow = 0;
    private int markerPartIndex = 0;
    private int hoverPartIndex = 0;
    /**
     * labelLayout measures shop names and prices, and levelLayout measures the part prices. Each
     * is filled by setText right before its width or height is read.
     */
    private GlyphLayout labelLayout = new GlyphLayout();
    private GlyphLayout levelLayout = new GlyphLayout();
    /**
     * Text shown by showText near the top of the view. messageTime starts at 100, well past the
     * five-second window, so nothing is drawn before the first showText call.
     */
    private String message = "";
    private float messageTime = 100;
    /**
     * Two fonts loaded from internal files when the panel is built. The constructor flips both for
     * the y-down camera.
     */
    private BitmapFont messageFont = new BitmapFont(Gdx.files.internal("data/text.fnt")), messageShadow = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
    /**
     * Shared layout on the level page. It is filled again before each label and cost it measures.
     */
    private GlyphLayout pageLayout = new GlyphLayout();
    private GlyphLayout messageLayout = new GlyphLayout();
    /**
     * Page now shown. MODE_BASIC is the stats page and the only page on which render eases and
     * draws the stat bars.
     */
    public int mode = MODE_BASIC;
    /**
     * Clock in seconds advanced only by renderPanel. It is the key-frame time of every animation
     * in this class and in drawHud, and advanceText passes it to showMessage.
     */
    public float animTime = 0;
    /**
     * True while a dialogue message is on screen. render then calls drawMessage and skips the
     * banner.
     */
    public boolean active = false;
    private int options = 0;
    /**
     * Set by showMessage. They choose whether a portrait is drawn, which of the four portraits (0
     * to 3) speaks, and whether the portrait slides in during the first second.
     */
    private boolean showPortrait = false;
    private int speaker = 0;
    private boolean slideIn = true;
    /**
     * bannerTime counts up from -1 after restartBanner, and the banner is only visible while it is
     * below 0. bannerShowing keeps render calling drawBanner while no message is active.
     */
    private float bannerTime = 0;
    private boolean bannerShowing = false;
    /**
     * Dialogue group now playing, counted from 1 so that llamaGroups[section - 1] holds its lines.
     * 0 means no group.
     */
    private int section = 0;
    private int specialMode = 0;
    /**
     * Font for dialogue text. showMessage scales it to 0.25 and flips it each time a message
     * starts.
     */
    private BitmapFont smallFont;
    /**
     * Scratch list rebuilt from currentText on every drawMessage call.
     */
    private ArrayList<String> wrappedLines = new ArrayList<>();
    /**
     * Nothing in this class sets this flag. While it is true, render calls updateSlide and drawHud
     * every frame.
     */
    public boolean effectsActive = false;
    /**
     * Reveal speed of dialogue text. At 0.02 seconds per character, 50 characters appear per
     * second.
     */
    private float secondsPerChar = 0.02f;
    /**
     * Index, within the current group, of the line now on screen. setSection sets it to 0 and
     * closing a group sets it to -1.
     */
    int lineIndex = 0;
    private List<String> messages = new ArrayList<>();
    /**
     * Half the camera height. Layout splits the panel around logicalHeight / 2 and places the
     * large preview near logicalHeight / 4.
     */
    private float logicalHeight;
    StarField starField;
    private float colorR, colorG, colorB, colorA;
    private float footerY, gaugeHeight;
    private boolean drawFrame, drawBorder, drawShadow, drawTitle, drawText, dirty;
    private UpgradeScreen shopInput;
    private ShapeRenderer shapes;
    public int skinBase;
    /**
     * Star positions and colours from starField. Only the array references are taken in the
     * constructor; render draws each star as a 1 x 1 square every frame.
     */
    private int[] starX, starY, starRed, starGreen, starBlue;
    /**
     * Buttons owned by shopInput. renderPanel draws only certain indices on each page, and
     * updateSlide moves all of them.
     */
    private List<Button> buttons;
    /**
     * Exhaust effect shown behind the large preview. createFire rebuilds it when the tank level
     * changes, and placeFire moves it each frame.
     */
    private ParticleEffect fireEffect;
    /**
     * Star levels shown on the level page, copied from shopInput.game in the constructor. The
     * level page reads only these copies.
     */
    public int slowStarLevel, healStarLevel, specStarLevel;
    /**
     * Added to the skin bonus to choose a speaker and a banner. setSection sets it to 2 for
     * section 6, and drawBanner clears it once the banner has left.
     */
    int speakerOffset;
    private SpriteBatch batch;
    /**
     * 0 for normal wings and 10 for wing levels 4 and 6. It is added to engine sprite indices, so
     * those wings use the second engine set.
     */
    private int engineFrameOffset;
    private float actualStatA;
	/**
	 * Top-left corner of the panel frame before the scrollX * 2 shift. renderPanel sets panelY to
	 * 20 on each frame.
	 */
	private float panelX = 10.0F;
	private float panelY = 10.0F;
	/**
	 * Tab of the stats page, copied from shopInput.selectedTab at the start of render.
	 */
	private int selectedTab;
	/**
	 * One-based row of the second highlight, set only on the gun page for the ammo rows. Other
	 * part tabs clear it to 0, which draws nothing.
	 */
	private int ammoRow;
	private BitmapFont font;
	private int lineGap = 2;
	private boolean animatingAlt;
	private float scrollStep;
	private float animTimeAlt;
    private List<String> textLines;
    private Vector2 firstBounds;
    private Vector2 secondBounds;
    private Vector2 thirdBounds;
    private Vector2 fourthBounds;
	private float massTime = 1;
	private boolean massDone;
	private float slideDistance = 0;
	private float lastSlidePosition = 0;
	/**
	 * Direction shared by all three channels in cycleTint. It flips only when the channel that
	 * finishes finds the next channel already at the same bound.
	 */
	private boolean rising = true;
	/**
	 * Colour of the drawHud boxes. cycleTint moves these values between 100 and 255, and
	 * updateSlide passes them to resumeWorld when the slide ends.
	 */
	private int tintRed = 255, tintGreen = 100, tintBlue = 100;
	/**
	 * Left edge and width of the stat bars, fixed in the constructor. The bar drawers add scrollX
	 * * 2 at draw time.
	 */
	private float barX;
	private float barWidth;
	/**
	 * Price column of the shop page. buildPriceLines rebuilds it at the end of each render, and
	 * the shop page reads it on the next frame.
	 */
	private List<String> priceLines;
	/**
	 * Easing clocks, one per stat. Each rests at exactly 1. updateStatTimers moves it towards 3
	 * during an ease and then sets it back to 1, which is also the signal that a new target may be
	 * taken.
	 */
	private float accelerationTime = 1, topSpeedTime = 1, handlingTime = 1, hpTime = 1, gunsTime = 1, magazineTime = 1;
	/**
	 * Set when a stat finishes easing. The next frame that finds a new target clears it again.
	 */
	private boolean accelerationDone, topSpeedDone, handlingDone, hpDone, gunsDone, magazineDone;
	/**
	 * Offsets that drawHud uses to place the wing and engine around the body sprite; drawHud
	 * resets and turns them on each call. bounce also lowers the wing previews drawn in
	 * renderPanel.
	 */
	private Vector2 headPivot;
	private Vector2 backPivot;
	private Vector2 frontPivot;
	private Vector2 bounce;
	/**
	 * Values the stat bars draw now. They trail the live stats while an ease runs.
	 */
	private float massShown, topSpeedShown, accelerationShown, handlingShown, hpShown, gunsShown, magazineShown;
	/**
	 * Start value of the current ease for each stat.
	 */
	private float accelerationFrom, topSpeedFrom, handlingFrom, hpFrom, gunsFrom, magazineFrom, massFrom;
	/**
	 * End value of the current ease for each stat, taken from Balance while the stat's timer rests
	 * at 1.
	 */
	private float topSpeedTo, accelerationTo, handlingTo, hpTo, gunsTo, magazineTo, massTo;

    /**
     * Reads the levels, stats and star arrays of shopInput and starField once, when the panel is built.
     */
    public HudPanel(StarField starField, float logicalHeight, final UpgradeScreen shopInput) {
        // Field initialisers have run before this body. With marginX 10, scrollX 0 and
        // panelWidth 252 this gives 262 - 115.5 = 146.5, and barWidth becomes 115.5 - 15 = 100.5.
        this.barX = (272 - marginX + 2 * scrollX) - (panelWidth - 8 - 13) / 2;
        this.barWidth = (panelWidth - 8 - 13) / 2 - 5 - 7 - 3;
        // The parameter sets logicalHeight and, doubled, the camera height at 135.
        this.logicalHeight = logicalHeight;
        drawTitle = true;
        drawText = true;
        this.starField = starField;

        this.colorR = 1;
        this.colorG = 1;
        this.colorB = 1;
        this.colorA = 1;
        this.footerY = 1;
        this.gaugeHeight = 1;
        this.drawFrame = true;
        this.drawBorder = true;
        this.drawShadow = true;
        this.shopInput = shopInput;

        // Start values of the pivots: head (5, 0), back (0, -10), front (16, 0) and a bounce of
        // (0, -4).
        headPivot = new Vector2(5,0);
        backPivot = new Vector2(0,-10);
        frontPivot = new Vector2(16, 0);
        bounce = new Vector2(0,-4);

        // setAngleDeg turns a vector and keeps its length, so backPivot stays at about (0, -10),
        // which already points at 270 degrees.
        backPivot.setAngleDeg(270);
        // Only wing levels 4 and 6 call set() on frontPivot before the setAngleDeg(180) that every level gets.
        if (shopInput.shownWingLevel == 4||shopInput. shownWingLevel==6){
            frontPivot.set(Balance.multFactor * 20 + -4,0);
        }
        frontPivot.setAngleDeg(180);

        dirty = true;
        // The negative y scales flip glyphs for the y-down camera set up below, and 0.35 shrinks
        // the text.
        messageShadow.getData().setScale(0.35f, -0.35f);
        messageFont.getData().setScale(0.35f, -0.35f);
        // setToOrtho(true, ...) puts y = 0 at the top, with a view 272 units wide and
        // logicalHeight * 2 tall. The batch and the shape renderer share its matrix, so sprites
        // and shapes line up.
        OrthographicCamera cam = new OrthographicCamera();
        cam.setToOrtho(true, 272, logicalHeight * 2);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(cam.combined);
        shapes = new ShapeRenderer();
        shapes.setProjectionMatrix(cam.combined);
        // shopInput.equippedSkin must be a valid index into Balance.stepTable, or this throws
        // ArrayIndexOutOfBoundsException.
        skinBase = Balance.stepTable[shopInput.equippedSkin];
        // Only the array references are kept here. render reads their current contents on every
        // frame.
        starX = starField.getStarX();
        starY = starField.getStarY();
        starRed = starField.getStarRed();
        starGreen = starField.getStarGreen();
        starBlue = starField.getStarBlue();
        smallFont = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        // The same list is used for drawing and for the translate calls in updateSlide.
        buttons = shopInput.getButtons();
        // Each stat uses the same Balance call and the same shown levels that updateStatTimers
        // compares against on every frame. So no ease starts until a shown level changes.
        massShown = Balance.massForLevels(shopInput.shownBodyLevel, shopInput.shownWingLevel, shopInput.shownEngineLevel);
        this.topSpeedShown = Balance.topSpeedForLevel(shopInput.shownBodyLevel);
        this.accelerationShown = Balance.thrustForLevel(shopInput.shownTankLevel) / (currentMass() / Balance.maxMass());
        this.handlingShown = Balance.turnRateForLevel(shopInput.shownEngineLevel);
        this.hpShown = Balance.healthForLevel(shopInput.shownWingLevel);
        // Guns and magazine store the raw levels. Their bars divide by 3 and by 20.
        this.gunsShown = shopInput.shownGunLevel;
        this.magazineShown = shopInput.shownAmmoLevel;
        // The six stats and massShown are copied into two more field sets, so all three sets start
        // equal.
        this.topSpeedFrom = this.topSpeedShown;
        this.accelerationFrom = this.accelerationShown;
        this.handlingFrom = this.handlingShown;
        this.hpFrom = this.hpShown;
        this.gunsFrom = this.gunsShown;
        this.magazineFrom = this.magazineShown;
        this.massFrom = this.massShown;

        this.topSpeedTo = this.topSpeedFrom;
        this.accelerationTo = this.accelerationFrom;
        this.handlingTo = this.handlingFrom;
        this.hpTo = this.hpFrom;
        this.gunsTo = this.gunsFrom;
        this.magazineTo = this.magazineFrom;
        this.massTo = this.massFrom;
        // createFire builds a new effect of its own and replaces this one, so the effect created
        // on this line is not the one that gets drawn.
        fireEffect = new ParticleEffect();
        createFire(shopInput.shownTankLevel);
        slowStarLevel = shopInput.game.slowStarLevel;
        healStarLevel = shopInput.game.healStarLevel;
        specStarLevel = shopInput.game.specStarLevel;
    }

    // Types out the current message in a framed box and draws the speaking portrait beside it.
    private void drawMessage(float delta, SpriteBatch batch, float x, float y) {
        // ended is true only when this method called begin() itself. The end() at the end pairs with
        // that call only, so it is not called for a batch the caller left with isDrawing() true.
        boolean ended = false;
        if (!batch.isDrawing()) {
            batch.begin();
            ended = true;
        }
        // A null or empty currentText draws nothing and does not advance textTime.
        if (currentText != null && !currentText.equals("")) {
            // textTime is the time since the message started. While it is below zero no box is
            // drawn, which holds back the text.
            textTime+= delta;
            // Until textTime reaches 0 the box and the text stay hidden. The portrait code further
            // down still runs during that time.
            if (textTime >= 0) {
                // number of characters revealed so far
                int j = (int) (textTime / secondsPerChar);
                // Rebuilt on every frame from the full text. The truncation below changes only
                // this list and never currentText.
                wrappedLines.clear();
                // Splitting on single spaces turns a double space into an empty word, and that
                // empty word then merges into its neighbour.
                wrappedLines.addAll(Arrays.asList(currentText.split(" ")));
                // join neighbouring words into lines shorter than 20 characters
                for (int i = 0; i < wrappedLines.size() - 1; i++) {
                    // The test adds the two lengths and ignores the joining space. Example:
                    // "hello" (5) and "there" (5) give 10 and join into "hello there" (11). With
                    // "friend" (6) the sum is 17, so all three become one 18-character line. A
                    // word that brings the sum to 20 starts a new line.
                    while (i + 1 < wrappedLines.size() && wrappedLines.get(i).length() + wrappedLines.get(i + 1).length() < 20) {
                        wrappedLines.set(i, wrappedLines.get(i) + " " + wrappedLines.get(i + 1));
                        wrappedLines.remove(i + 1);
                    }
                }
                // j is spent line by line. Whole lines stay, the first line that j does not cover
                // is cut at j, and j then becomes 0, so every later line is cut to empty but stays
                // in the list. The box is therefore sized for the whole message from the first
                // frame. Example: lines of 18 and 11 characters with j = 25 keep the first line
                // and cut the second to 7.
                for (int i = 0; i < wrappedLines.size(); i++) {
                    if (j > wrappedLines.get(i).length()) {
                        j -= wrappedLines.get(i).length();
                    } else {
                        StringBuilder line = new StringBuilder(wrappedLines.get(i));
                        // In this branch j is at most the line length, and it is never negative
                        // because textTime is at least 0, so delete stays in range.
                        line.delete(j, line.length());
                        wrappedLines.set(i, line.toString());
                        while (wrappedLines.size() < i && wrappedLines.size() - i > 0) {
                            wrappedLines.remove(i + 1);
                        }
                        j = 0;
                    }
                }
                // The box starts 10 units above and to the left of the first text line.
                float boxX = x - 10;
                float boxY = y - 10;
                // 15 units per line plus 20 of padding, so three lines give a box 65 units tall.
                float boxHeight = wrappedLines.size() * 15 + 20;
                batch.setColor(1, 1, 1, 0.7f);
                batch.draw(Assets.boxTopLeft, boxX, boxY, 8, 7);
                // The box is 200 wide: two 8-wide corners and a 184-wide middle.
                final float rightX = 200 + boxX - 8;
                batch.draw(Assets.boxTopRight, rightX, boxY, 8, 7);
                final float bottomY = boxY + boxHeight - 7;
                batch.draw(Assets.boxBottomLeft, boxX, bottomY, 8, 7);
                batch.draw(Assets.boxBottomRight, rightX, bottomY);
                final float middleX = boxX + 8;
                batch.draw(Assets.boxTop, middleX, boxY, 184f, 7);
                final float middleY = boxY + 7;
                // The side pieces fill the height left between the 7-tall corners.
                batch.draw(Assets.boxLeft, boxX, middleY, 8, boxHeight - 14);
                batch.draw(Assets.boxBottom, middleX, bottomY, 184f, 7);
                batch.draw(Assets.boxRight, rightX, middleY, 8, boxHeight - 14);
                batch.draw(Assets.boxCenter, middleX, middleY, 184f, boxHeight - 14);
                // Resets the batch colour so the text and the portrait are drawn opaque.
                batch.setColor(1, 1, 1, 1);
                for (int i = 0; i < wrappedLines.size(); i++) {
                    // Each line is drawn 15 units below the one before on the y-down camera.
                    smallFont.draw(batch, wrappedLines.get(i), x, y + i * 15);
                }
            }
            // the portrait slides in while the timer is still below zero
            float slideX;
            float slideY;
            // The factor given to scl() is 1 - (sin(tπ + 3π/2)/2 + 1/2), which equals (1 + cos tπ)/2
            // with t = textTime + 1. It is 1 at t = 0, 0.5 at t = 0.5 and 0 at t = 1, and it
            // rises again if textTime starts below -1. When slideIn is false or textTime is at
            // least 0, slideX and slideY are 0.
            if (slideIn && textTime + 1 < 1) {
                float boxWidth = 130;
                float boxHeight = 53;
                float time = textTime + 1;
                // The offset starts as the portrait's scaled size, is turned to 8 degrees with its
                // length kept, and is then shortened by the easing factor.
                Vector2 slideOffset = new Vector2(boxWidth * Balance.bannerScale, boxHeight * Balance.bannerScale);
                slideOffset.setAngleDeg(8);
                slideOffset.scl(1f - (float) ((Math.sin(time * Math.PI * 1f + 3 * Math.PI / 2) * 0.5) + 0.5f));
                // x is negated and y kept, so the portrait starts displaced along that 8-degree
                // line and eases back onto Balance.bannerX and Balance.bannerY as the factor falls
                // to 0.
                slideX = -slideOffset.x;
                slideY = slideOffset.y;
            } else {
                slideX = slideY = 0;
            }
            // The portrait is drawn even before the box appears, so it can slide in while textTime
            // is still negative.
            if (showPortrait) {
                final TextureRegion sprite;
                if (speaker == 0) {
                    // (int)(textTime / 0.2f) % 2 alternates every 0.2 s: 0.45 gives 2 and TalkA,
                    // 0.65 gives 3 and TalkB. The idle sprite is used before textTime reaches 0
                    // and once the character count passes the text length.
                    if ((int) (textTime / secondsPerChar) <= currentText.length() && !(textTime < 0)) {
                        if ((int) (textTime / 0.2f) % 2 == 0) {
                            sprite = Assets.speaker1TalkA;
                        } else {
                            sprite = Assets.speaker1TalkB;
                        }
                    } else {
                        sprite = Assets.speaker1Idle;
                    }
                } else if (speaker == 1) {
                    if ((int) (textTime / secondsPerChar) <= currentText.length() && !(textTime < 0)) {
                        if ((int) (textTime / 0.2f) % 2 == 0) {
                            sprite = Assets.speaker2TalkA;
                        } else {
                            sprite = Assets.speaker2TalkB;
                        }
                    } else {
                        sprite = Assets.speaker2Idle;
                    }
                } else if (speaker == 2) {
                    if ((int) (textTime / secondsPerChar) <= currentText.length() && !(textTime < 0)) {
                        if ((int) (textTime / 0.2f) % 2 == 0) {
                            sprite = Assets.speaker3TalkA;
                        } else {
                            sprite = Assets.speaker3TalkB;
                        }
                    } else {
                        sprite = Assets.speaker3Idle;
                    }
                } else if (speaker == 3) {
                    if ((int) (textTime / secondsPerChar) <= currentText.length() && !(textTime < 0)) {
                        if ((int) (textTime / 0.2f) % 2 == 0) {
                            sprite = Assets.speaker4TalkA;
                        } else {
                            sprite = Assets.speaker4TalkB;
                        }
                    } else {
                        sprite = Assets.speaker4Idle;
                    }
                } else {
                    sprite = null;
                }
                // A speaker outside 0 to 3 leaves sprite null, and this check keeps it from being
                // drawn.
                if (speaker == 0 || speaker == 1 || speaker == 2 || speaker == 3) {
                    // The origin is the centre of the scaled 130 x 53 region, so
                    // Balance.bannerRotation turns the portrait about its middle. drawBanner uses
                    // the same frame and position.
                    batch.draw(sprite, slideX + Balance.bannerX, Balance.bannerY + slideY, Balance.bannerScale * 130 / 2, Balance.bannerScale * 53 / 2, Balance.bannerScale * 130, Balance.bannerScale * 53, 1, 1, Balance.bannerRotation);
                }
            }
        }
        if (ended) {
            batch.end();
        }
    }

    // Draws the price label and its icon beside each slot whose flag is not set.
    private void drawIcons(final SpriteBatch batch) {
        // Same rule as drawMessage: end() at the end runs only if begin() was called here.
        boolean ended = false;
        if (!batch.isDrawing()) {
            batch.begin();
            ended = true;
        }
        // Cell height of the grid page, computed the same way as there. With panelHeight 120 it is
        // (240 - 84) / 12 = 13.
        final float rowHeight = (panelHeight * 2 - 36 - 48) / 12;
        // Offset of the right column, equal to the grid page's w: (252 - 28) / 2 = 112.
        final float columnOffset = (panelWidth - 16 - 12) / 2;
        for (int i = 0; i < 12; i++) {
            float cellX = 0;
            // Integer division pairs the cells into rows. Cells 4 and 5 share row 2, at y = 2 *
            // (13 + 4) + 4 = 38 for the example height.
            float cellY = i / 2 * (rowHeight + 4) + 4;
            if (i % 2 != 0) {
                cellX = columnOffset + 7;
            }
            float columnX = cellX + scrollX * 2;
            // Cell 0 never gets a price. Cells 1 to 11 show one until their lama flag is set.
            if (i == 1 && !shopInput.game.lama1) {
                // The number starts 12 units into the cell and 28 below its top. The icon follows
                // 4 units after the measured text width. Its width and height come from the
                // negated text height, 8/9 of it wide for cells 1 to 5.
                Assets.priceFont.draw(batch, "" + Balance.lama1Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama1Price);
                batch.draw(Assets.priceIcon, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 2 && !shopInput.game.lama2) {
                Assets.priceFont.draw(batch, "" + Balance.lama2Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama2Price);
                batch.draw(Assets.priceIcon, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 3 && !shopInput.game.lama3) {
                Assets.priceFont.draw(batch, "" + Balance.lama3Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama3Price);
                batch.draw(Assets.priceIcon, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 4 && !shopInput.game.lama4) {
                Assets.priceFont.draw(batch, "" + Balance.lama4Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama4Price);
                batch.draw(Assets.priceIcon, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 5 && !shopInput.game.lama5) {
                Assets.priceFont.draw(batch, "" + Balance.lama5Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama5Price);
                batch.draw(Assets.priceIcon, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 6 && !shopInput.game.lama6) {
                Assets.priceFont.draw(batch, "" + Balance.lama6Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama6Price);
                // Cells 6 to 11 use the square icon, as wide as it is tall.
                batch.draw(Assets.priceIconSquare, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 7 && !shopInput.game.lama7) {
                Assets.priceFont.draw(batch, "" + Balance.lama7Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama7Price);
                batch.draw(Assets.priceIconSquare, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 8 && !shopInput.game.lama8) {
                Assets.priceFont.draw(batch, "" + Balance.lama8Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama8Price);
                batch.draw(Assets.priceIconSquare, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 9 && !shopInput.game.lama9) {
                Assets.priceFont.draw(batch, "" + Balance.lama9Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama9Price);
                batch.draw(Assets.priceIconSquare, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 10 && !shopInput.game.lama10) {
                Assets.priceFont.draw(batch, "" + Balance.lama10Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama10Price);
                batch.draw(Assets.priceIconSquare, marginX + 7 + columnX + 4 + 8 + layout.width + 4, marginY + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 11 && !shopInput.game.lama11) {
                Assets.priceFont.draw(batch, "" + Balance.lama11Price, marginX + 7 + columnX + 4 + 8, marginY + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.lama11Price);
                batch.draw(Assets.priceIconSquare, marginX + 7 + columnX + 4 + 8 + layout.width + 4, cellY + marginY + 8 + 20, -layout.height, -layout.height);
            }
        }
        if (ended) {
            batch.end();
        }
    }

    // eases the banner in while bannerTime + 1 stays below 1
    private void drawBanner(SpriteBatch batch, float delta, int skinBonus) {

        // local records whether this call made the opening begin() call, so end() at the end pairs only
        // with that call and a batch already open when isDrawing() is true is left open.
        boolean local = false;
        if (!batch.isDrawing()) {
            batch.begin();
            local = true;
        }

        // The clock advances on every call, including after the banner has left.
        bannerTime+=delta;

        Vector2 offset;

        float slideX=0;

        float slideY=0;

        if(((bannerTime)+1)<1) {
            // The same vector as the portrait slide in drawMessage: the scaled 130 x 53 size
            // turned to 8 degrees.
            offset = new Vector2(Balance.bannerScale * 130,Balance.bannerScale * 53);
            offset.setAngleDeg(8);
            // The factor runs from 0 at bannerTime = -1 to 1 at bannerTime = 0; at bannerTime = -0.5 it is
            // 0.5 + 0.5 * sin(2π) = 0.5.
            offset.scl((float) (0.5f+0.5f * Math.sin(Math.PI * (bannerTime+1) +3f* Math.PI / 2d)));
            // This factor runs the opposite way to drawMessage's. The banner starts at its rest
            // point at bannerTime -1 and moves out along the 8-degree line until it stops being
            // drawn at bannerTime 0.
            slideX=-offset.x;
            slideY=offset.y;
        }
        else{
            // Once bannerTime reaches 0 this branch runs on every call, clearing bannerShowing and
            // speakerOffset each time.
            bannerShowing= false;

            speakerOffset=0;


        }

        // Drawing happens only in the same window as the slide, so nothing is drawn once
        // bannerTime reaches 0.
        if(((bannerTime)+1)<1) {



            // Only sums of 0 and 2 draw; any other value of skinBonus + speakerOffset draws no banner.
            if(skinBonus+speakerOffset==0) {
                batch.draw(Assets.bannerRegion, Balance.bannerX +slideX, Balance.bannerY +(slideY), Balance.bannerScale * 130/2, Balance.bannerScale * 53/2, Balance.bannerScale * 130, Balance.bannerScale * 53, 1, 1, Balance.bannerRotation);
            }
            else if(skinBonus + speakerOffset==2){

                batch.draw(Assets.bannerAltRegion, Balance.bannerX +slideX, Balance.bannerY +slideY, Balance.bannerScale * 130/2, Balance.bannerScale * 53/2, Balance.bannerScale * 130, Balance.bannerScale * 53, 1, 1, Balance.bannerRotation);


            }
        }

        if (local) {
            batch.end();
        }

	}





    /**
     * Starts a message. It resets the typing clock, stores the text and the portrait choice, and
     * sets active so that render draws the message in place of the banner.
     */
    private void showMessage(String text, float time, boolean showPortrait, int speaker, boolean slideIn) {

        textTime= 0f;
        // With slideIn the clock starts at -1, which gives the portrait one second to slide in
        // before the box and the text appear.
        if(slideIn){textTime=-1;}




        currentText= text;
        // The scale is set again for every message, with a negative y for the y-down camera.
        smallFont.getData().setScale( 0.25f, -0.25f);
        active= true;
        this.showPortrait=showPortrait;
        this.speaker=speaker;
        this.slideIn=slideIn;
    }

    /**
     * Shifts every emitter of every firework sideways by the same amount. updateSlide passes 0.7
     * times the slide step, and the doubling below turns that into the 1.4 units that the rest of
     * the layout moves.
     */
    private void moveEmitters(float step) {
        for(int n=0;n<emitters.size();n++){
            for(int k=0;k<emitters.get(n).getEmitters().size;k++){
                // Each entry's getX() value grows by 2 * step per call, so the fireworks follow the
                // slide; getY() is passed through unchanged.
                emitters.get(n).getEmitters().get(k).setPosition(emitters.get(n).getEmitters().get(k).getX()+(2*(step)),emitters.get(n).getEmitters().get(k).getY());
            }

        }
    }
    /**
     * Moves fireEffect under the engine of the large preview. i = 0 selects the normal engine
     * spot, and any other i selects the spot 11 units further along, matching wingShift for wing
     * levels 4 and 6.
     */
    private void placeFire(int i){

        // cosDeg and sinDeg of 90 give about 0 and 1, so the rotation below reduces to fixed
        // offsets.
        float vectorX=MathUtils.cosDeg(90f);
        float vectorY=MathUtils.sinDeg( 90f);
        float emX=scrollX * 2+111.75f;
        float emY=logicalHeight /4 -21.25f +25;
        if(i!=0) {
            emX=scrollX * 2+122.75f;
            emY=logicalHeight /4 -21.25f +25;
        }

        // offsets of the exhaust point turned by the angle above
        float cosNear=vectorX * -12.5f;
        float sinFar=vectorY * -62.5f;
        float sinNear=-12.5f * vectorY;
        float cosFar=-62.5f * vectorX;
        float cosTip=vectorX * 10f;
        float sinTip=vectorY * 10f;

        // The terms cancel to emX + cosNear - sinNear and emY + cosNear + sinNear. With the
        // 90-degree values this is about emX + 12.5 and emY - 12.5, and the +13 below puts the
        // effect 0.5 under emY. Example: scrollX 0, logicalHeight 80 and i = 0 give about (124.25,
        // 24.25).
        float newEmX=cosNear - sinFar + emX + (cosTip - sinNear + emX - (cosTip - sinFar + emX));
        float newEmY=sinTip + cosNear + emY - (cosFar + sinTip + emY - (sinNear + cosFar + emY));
        fireEffect.setPosition(newEmX , newEmY +13f);
    }

    /**
     * Advances and draws every firework inside the open batch. The factor of 1.7 runs them 1.7
     * times faster than real time.
     */
    private void updateEmitters(float delta){
        for(int n=0;n<emitters.size();n++){
            emitters.get(n).draw(batch,1.7f * delta);
        }

    }




    /**
     * Loads the exhaust effect for a tank level and tunes its first emitter. tankLevel must be 0
     * to 6: any other value loads no file, the emitter list stays empty, and get(0) throws.
     */
    private void createFire(int tankLevel){
        fireEffect = new ParticleEffect();
        // tankLevel from 0 to 6 picks one of seven effect files, all with images from "data".
        if(tankLevel==0) {
            fireEffect.load(Gdx.files.internal("effects/redfire.p"), Gdx.files.internal("data"));
        }
        else if(tankLevel==1) {
            fireEffect.load(Gdx.files.internal("effects/bluefire.p"), Gdx.files.internal("data"));
        }
        else if(tankLevel==2) {
            fireEffect.load(Gdx.files.internal("effects/greyfire.p"), Gdx.files.internal("data"));
        }
        else if(tankLevel==3) {
            fireEffect.load(Gdx.files.internal("effects/greenfire.p"), Gdx.files.internal("data"));
        }
        else if(tankLevel==4) {
            fireEffect.load(Gdx.files.internal("effects/pinkfire.p"), Gdx.files.internal("data"));
        }
        else if(tankLevel==5) {
            fireEffect.load(Gdx.files.internal("effects/rainbowfire.p"), Gdx.files.internal("data"));
        }
        else if(tankLevel==6) {
            fireEffect.load(Gdx.files.internal("effects/whitefire.p"), Gdx.files.internal("data"));
        }
        // Widens the first emitter's high x-scale range by 20 percent. The life and velocity lines
        // multiply by 1 and so keep the loaded values.
        fireEffect.getEmitters().get(0).getXScale().setHighMin(fireEffect.getEmitters().get(0).getXScale().getHighMin()*1.2f);
        fireEffect.getEmitters().get(0).getXScale().setHighMax(fireEffect.getEmitters().get(0).getXScale().getHighMax()*1.2f);
        fireEffect.getEmitters().get(0).getLife().setHighMin(fireEffect.getEmitters().get(0).getLife().getHighMin()*1f);
        fireEffect.getEmitters().get(0).getLife().setHighMax(fireEffect.getEmitters().get(0).getLife().getHighMax()*1f);
        fireEffect.getEmitters().get(0).getVelocity().setHighMin(fireEffect.getEmitters().get(0).getVelocity().getHighMin()*1f);
        fireEffect.getEmitters().get(0).getVelocity().setHighMax(fireEffect.getEmitters().get(0).getVelocity().getHighMax()*1f);

        // The same position arithmetic as placeFire with scrollX 0 and i = 0, so the effect starts
        // about 12.5 units right of 111.75 and 0.5 below emY.
        float vectorX=MathUtils.cosDeg(90f);
        float vectorY=MathUtils.sinDeg( 90f);
        float emY=logicalHeight /4 -21.25f +25;

        float cosNear=vectorX * -12.5f;
        float sinFar=vectorY * -62.5f;
        float sinNear=-12.5f * vectorY;
        float cosFar=-62.5f * vectorX;
        float cosTip=vectorX * 10f;
        float sinTip=vectorY * 10f;

        fireEffect.setPosition(cosNear - sinFar + 111.75f + (cosTip - sinNear + 111.75f - (cosTip - sinFar + 111.75f)),
                sinTip + cosNear + emY - (cosFar + sinTip + emY - (sinNear + cosFar + emY)) +13f);
        // The high angles span 135 to 225 degrees and the low angle is fixed at 180, so the flame
        // points along 180 degrees with some spread.
        fireEffect.getEmitters().get(0).getAngle().setHighMin(180-45);
        fireEffect.getEmitters().get(0).getAngle().setHighMax(270-45);
        fireEffect.getEmitters().get(0).getAngle().setLowMin(180);
        fireEffect.getEmitters().get(0).getAngle().setLowMax(180);
        // emitterVector keeps its length of 17.5, so at 90 degrees its x is about 0 and its y
        // 17.5. These become the low x and y offsets of the spawn point.
        emitterVector.setAngleDeg(90f);
        fireEffect.getEmitters().get(0).getXOffsetValue().setLow(emitterVector.x);
        fireEffect.getEmitters().get(0).getYOffsetValue().setLow(emitterVector.y);

        // Attached particles move with their emitter, so the later setPosition calls in placeFire
        // and updateSlide carry live flames along.
        fireEffect.getEmitters().get(0).setAttached(true);
        fireEffect.start();
    }


    /**
     * Draws the sliding HUD strip: tinted boxes and a small square with the shape renderer, then
     * the frame regions, the current build and two counters with the batch. It must be entered
     * with shapes begun in Filled mode. It ends shapes itself, then begins and ends the batch.
     * Every x includes scrollX * 2 - 380.8, which ties its placement to the end of updateSlide.
     */
    private void drawHud() {
        // The tint changes on every frame through cycleTint, so the boxes shift colour slowly.
        shapes.setColor(tintRed/255f, tintGreen/255f, tintBlue/255f, 1f);
        // The boxes stack down from two thirds of logicalHeight. With logicalHeight 90 the first
        // box starts at 60 - 3 + 8 = 65 and the second 4.5 + 52 lower, at 121.5.
        shapes.rect(76+ scrollX * 2-380.8f, (logicalHeight / 3)*2 -3f+8, 120, 46);
        shapes.rect(76+ scrollX * 2-380.8f, (logicalHeight / 3)*2 -3f+ 8+(logicalHeight/20) + 52, 120, 46);
        // The third box is drawn grey when starField reports no guns. With logicalHeight 90 it
        // starts at 65 + 9 + 104 = 178.
        if(starField.guns == 0) {
            // With guns 0 the third box is grey; the field colour is set again straight
            // after so the later box still uses it.
            shapes.setColor(0.3f,0.3f,0.3f,1);
            shapes.rect(76 + (scrollX * 2) - 380.8f, (logicalHeight / 3) * 2 -3f + 8 + (logicalHeight / 10)+104, 120, 40);
            shapes.setColor(tintRed/255f, tintGreen/255f, tintBlue/255f, 1f);
        }
        else{
            shapes.rect(76 + (scrollX * 2) - 380.8f, (logicalHeight / 3) * 2 -3f + 8 + (logicalHeight / 10) + 104, 120, 40);
        }

        shapes.rect(249 + (scrollX * 2) - 380.8f, 12, 16, 16);
        shapes.end();
        batch.begin();

        batch.draw(Assets.hudRegions[60], 62 +(scrollX*2) - 380.8f, (logicalHeight / 3)*2, 148, 52);
        batch.draw(Assets.hudRegions[56], 62 +(scrollX*2) - 380.8f, ((logicalHeight / 3)+(logicalHeight/40) + 26)*2, 148, 52);
        batch.draw(Assets.hudRegions[58], 62 +(scrollX*2) - 380.8f,  ((logicalHeight / 3)+(logicalHeight/20) + 26+ 26)*2, 148, 52);
        batch.draw(Assets.hudRegions[82], 247 + (scrollX*2) - 380.8f, 10 , 20, 20);

        float size=1f;
        // Unlike renderPanel, this tests wingLevel rather than shownWingLevel. Wing levels 4 and 6
        // stretch the wing by Balance.partScale and switch to the second engine set.
        if(shopInput.wingLevel==4||shopInput.wingLevel==6) {
            frontPivot.set(-4+ (Balance.partScale * 20), 0);
            size=Balance.partScale;
            engineFrameOffset=10;
        }
        else {
            frontPivot.set(16, 0);
            engineFrameOffset=0;
        }
        // The pivots are rebuilt on each call. Head (5, 0) turned to 180 degrees gives about (-5,
        // 0), and adding back (0, -10) gives about (-5, -10). Front becomes about (-16, 0), or the
        // scaled x mirrored in the same way, and bounce stays about (0, -4).
        headPivot.set(5, 0);
        headPivot.setAngleDeg(180);
        frontPivot.setAngleDeg(180);
        bounce.setAngleDeg(270);
        backPivot.setAngleDeg(270);
        headPivot.add(backPivot);
        // All three parts are turned 90 degrees about the origin (5, 25) from x 204. The wing is
        // offset by headPivot, and the engine by frontPivot plus bounce.
        batch.draw(Assets.bodyRegions[Balance.adjustType(shopInput.bodyLevel, skinBase)], 204 + scrollX * 2 - 380.8f, -6, 5, 25, 9, 5, 1, 1, 90);
        batch.draw(Assets.wingAnimations[skinBase + shopInput.wingLevel].getKeyFrame(animTime), headPivot.x + 204 + scrollX * 2 - 380.8f, -6+ headPivot.y, 5, 25, 19, 20 * size, 1, 1, 90);
        batch.draw(Assets.engineRegions[engineFrameOffset+Balance.remapType(shopInput.engineLevel, skinBase)], frontPivot.x + 204 + bounce.x + scrollX * 2 - 380.8f, -6 + frontPivot.y + bounce.y, 5, 25, 17, 10, 1, 1, 90);

        // Counters are right-aligned by their length, with 3 units per digit. A 3-digit count
        // starts at 68 - 30 - 9 = 29 before the shift, and its icon sits to the left of the text.
        final int points=  shopInput.game.getStarOwned();
        String pointsText = points+"";
        Assets.numberFont.draw(batch, points+"", 68-30 - pointsText.length()*3 +(scrollX*2)-380.8f, 12);
        // The overlay is drawn 1 unit to the right of the base text and 1 unit higher.
        Assets.numberFontOverlay.draw(batch, ""+points, 68-30 -  (pointsText.length()*3-1) +(scrollX*2)-380.8f, 11);
        batch.draw(Assets.pointsIcon, 38-(pointsText.length()*3-1) -(13) +(scrollX*2)-380.8f, 13, 16/1.8f, 18/1.8f);

        // The second counter uses the same layout, placed 30 units right of 68 instead of left.
        final String bonus= shopInput.game.gemOwned+"";
        Assets.numberFont.draw(batch, bonus +"", 68+30 - bonus.length()*3 +(scrollX*2)-380.8f, 12);
        Assets.numberFontOverlay.draw(batch, bonus+"", 68+30 -  (bonus.length()*3-1) +(scrollX*2)-380.8f, 11);
        batch.draw(Assets.bonusIcon, 98-(bonus.length()*3-1) -(13) +(scrollX*2)-380.8f, 13, 18/1.8f, 18/1.8f);



        batch.end();
    }

	/**
	 * Draws everything that belongs inside the batch render has begun: the counters, four tabs,
	 * the frame and the page for mode, then button 5, the timed message and the fireworks. Each
	 * shape section ends and restarts the batch, so the method returns with the batch still open.
	 */
	private void renderPanel(float delta) {
		// The single clock for every getKeyFrame call in this class and in drawHud.
		animTime += delta;
		panelY = 20;
		// Position and height are recomputed from logicalHeight on every frame, overwriting any other
		// value. For logicalHeight 80, the panel runs from y 20 to 140.
		panelHeight = logicalHeight * 2 - 40;

		float wingScale;
		float wingShift;
		// The fire is placed every frame. For wing levels 4 and 6, placeFire(1) runs next and
		// replaces this spot.
		placeFire(0);
		// Wing levels 4 and 6 are the tall wings. They scale the wing by Balance.tallScale, switch
		// the engine sprites to the set starting at index 10, and push the engine 11 units along.
		// Every later use of engineFrameOffset and wingShift depends on this choice, including the
		// engine list on the TAB_ENGINE page.
		if (shopInput.shownWingLevel == 4 || shopInput.shownWingLevel == 6) {
			wingScale = Balance.tallScale;
			engineFrameOffset = 10;
			wingShift = 11;
			placeFire(1);
		} else {
			engineFrameOffset = 0;
			wingScale = 1;
			wingShift = 0;
		}

		// coin and gem counters
		int score = shopInput.game.getStarOwned();
		String countText = score + "";
		// Right-aligned by length, with 3 units per digit. A count of 120 gives 43 - 8 - 5 = 30 at
		// scrollX 0, with the coin icon 13 units left of 35.
		Assets.smallFont.draw(batch, score + "", 43 - (countText.length() * 3 - 1) + scrollX * 2 - 5, 6);
		batch.draw(Assets.coinIcon, 43 - (countText.length() * 3 - 1) - 13 + scrollX * 2, 7, 6.2222223F, 7);

		// The gem count reads game.gemOwned directly, while the coin count above uses getStarOwned().
		countText = shopInput.game.gemOwned + "";
		Assets.smallFont.draw(batch, countText, 74 - (countText.length() * 3 - 1) + scrollX * 2 - 5, 6);
		batch.draw(Assets.gemIcon, 74 - (countText.length() * 3 - 1) - 13 + scrollX * 2, 7, 7, 7);

		// shop tab
		float shopTabX = panelX - 90 + scrollX * 2 + panelWidth * 2f / 3;
		// The tabs are laid out from panelWidth * 2 / 3 = 168. At scrollX 0 the shop tab starts at
		// 88, the grid tab at 130, the stats tab at 172 and the level tab at 214. Each tab is 40
		// wide (8 + 24 + 8), which leaves 2 units between tabs. Inactive tabs use the tab pieces;
		// the tab of the current mode uses frame pieces.
		if (mode != MODE_SHOP) {
			batch.draw(Assets.tabTopLeft, shopTabX, panelY - 16, 8, 7);
			batch.draw(Assets.tabTopRight, shopTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.tabTop, shopTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.tabLeft, shopTabX, panelY - 9, 8, 10);
			batch.draw(Assets.tabRight, shopTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.tabCenter, shopTabX + 8, panelY - 9, 24, 10);
			batch.draw(Assets.shopItem1, shopTabX + 7, panelY - 3, 5, 3);
			batch.draw(Assets.shopItem4, shopTabX + 11, panelY - 13.5f, 9.5f, 13.5f);
			batch.draw(Assets.shopItem7, shopTabX + 19, panelY - 9, 12.5f, 9);
		} else {
			batch.draw(Assets.frameTopLeft, shopTabX, panelY - 16, 8, 7);
			batch.draw(Assets.frameTopRight, shopTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.frameTop, shopTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.frameLeft, shopTabX, panelY - 9, 8, 10);
			batch.draw(Assets.frameRight, shopTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.frameCenter, shopTabX + 8, panelY - 9, 24, 10);
			batch.draw(Assets.shopItem1, shopTabX + 7, panelY - 3, 5, 3);
			batch.draw(Assets.shopItem4, shopTabX + 11, panelY - 13.5f, 9.5f, 13.5f);
			batch.draw(Assets.shopItem7, shopTabX + 19, panelY - 9, 12.5f, 9);
		}

		// item grid tab
		float gridTabX = panelX - 48 + scrollX * 2 + panelWidth * 2f / 3;
		// Both branches draw the same item animation; only the tab pieces differ.
		if (mode != MODE_SKINS) {
			batch.draw(Assets.tabTopLeft, gridTabX, panelY - 16, 8, 7);
			batch.draw(Assets.tabTopRight, gridTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.tabTop, gridTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.tabLeft, gridTabX, panelY - 9, 8, 10);
			batch.draw(Assets.tabRight, gridTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.tabCenter, gridTabX + 8, panelY - 9, 24, 10);
			// skinBase / 7 is integer division, so skinBase 0–6 picks animation 0 and 7–13
			// picks 1.
			batch.draw(Assets.itemAnimations[skinBase / 7].getKeyFrame(animTime), gridTabX + 14, panelY - 15, 13, 14);
		} else {
			batch.draw(Assets.frameTopLeft, gridTabX, panelY - 16, 8, 7);
			batch.draw(Assets.frameTopRight, gridTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.frameTop, gridTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.frameLeft, gridTabX, panelY - 9, 8, 10);
			batch.draw(Assets.frameRight, gridTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.frameCenter, gridTabX + 8, panelY - 9, 24, 10);
			batch.draw(Assets.itemAnimations[skinBase / 7].getKeyFrame(animTime), gridTabX + 14, panelY - 15, 13, 14);
		}

		// Body and engine sprite indices depend on both the shown level and skinBase. The
		// large preview and the tab preview use the same values.
		int body = Balance.adjustType(shopInput.shownBodyLevel, skinBase);
		int engine = Balance.remapType(shopInput.shownEngineLevel, skinBase);

		// stats tab with a small preview of the current build
		float statsTabX = panelX - 6 + scrollX * 2 + panelWidth * 2f / 3;
		float previewX = panelX - 4 + scrollX * 2 + panelWidth * 2f / 3;
		// The stats tab always shows the shown build in miniature, with the wing lowered by half
		// of bounce.y.
		if (mode != MODE_BASIC) {
			batch.draw(Assets.tabTopLeft, statsTabX, panelY - 16, 8, 7);
			batch.draw(Assets.tabTopRight, statsTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.tabTop, statsTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.tabLeft, statsTabX, panelY - 9, 8, 10);
			batch.draw(Assets.tabRight, statsTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.tabCenter, statsTabX + 8, panelY - 9, 24, 10);
			batch.draw(Assets.wingAnimations[shopInput.shownWingLevel + skinBase].getKeyFrame(animTime),
					previewX + 16, panelY - 10 + bounce.y / 2, 2.25f, 5, 9.5f, wingScale * 10, 1, 1, 90);
			batch.draw(Assets.bodySprites[body], previewX + 18.5f, panelY - 10, 2.25f, 5, 4.5f, 2.5f, 1, 1, 90);
			batch.draw(Assets.engineSprites[engineFrameOffset + engine], previewX + 10.5f + wingShift * 0.5f,
					panelY - 12, 2.25f, 5, 8.5f, 4.5f, 1, 1, 90);

			// the tank sprites are stored in a different order than the levels
			int tankLevel = shopInput.shownTankLevel;
			if (tankLevel == 0) {
				tankLevel = 1;
			} else if (tankLevel == 1) {
				tankLevel = 0;
			} else if (tankLevel == 6) {
				tankLevel = 7;
			}
			batch.draw(Assets.tankAnimations[tankLevel].getKeyFrame(animTime), previewX + 6.5f + wingShift * 0.5f,
					panelY - 10.5f, 2.25f, 5, 5.5f, 9, 1, 1, 90);
		} else {
			batch.draw(Assets.frameTopLeft, statsTabX, panelY - 16, 8, 7);
			batch.draw(Assets.frameTopRight, statsTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.frameTop, statsTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.frameLeft, statsTabX, panelY - 9, 8, 10);
			batch.draw(Assets.frameRight, statsTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.frameCenter, statsTabX + 8, panelY - 9, 24, 10);
			batch.draw(Assets.wingAnimations[shopInput.shownWingLevel + skinBase].getKeyFrame(animTime),
					previewX + 16, panelY - 10 + bounce.y / 2, 2.25f, 5, 9.5f, wingScale * 10, 1, 1, 90);
			batch.draw(Assets.bodySprites[body], previewX + 18.5f, panelY - 10, 2.25f, 5, 4.5f, 2.5f, 1, 1, 90);
			batch.draw(Assets.engineSprites[engineFrameOffset + engine], previewX + 10.5f + wingShift * 0.5f,
					panelY - 12, 2.25f, 5, 8.5f, 4.5f, 1, 1, 90);
			int tankLevel = shopInput.shownTankLevel;
			if (tankLevel == 0) {
				tankLevel = 1;
			} else if (tankLevel == 1) {
				tankLevel = 0;
			} else if (tankLevel == 6) {
				tankLevel = 7;
			}
			batch.draw(Assets.tankAnimations[tankLevel].getKeyFrame(animTime), previewX + 6.5f + wingShift * 0.5f,
					panelY - 10.5f, 2.25f, 5, 5.5f, 9, 1, 1, 90);
		}

		// level tab
		float levelTabX = panelX + 36 + scrollX * 2 + panelWidth * 2f / 3;
		// This tab tests for its own mode directly, so the frame pieces go in the first branch
		// here.
		if (mode == MODE_LEVELS) {
			batch.draw(Assets.frameTopLeft, levelTabX, panelY - 16, 8, 7);
			batch.draw(Assets.frameTopRight, levelTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.frameTop, levelTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.frameLeft, levelTabX, panelY - 9, 8, 10);
			batch.draw(Assets.frameRight, levelTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.frameCenter, levelTabX + 8, panelY - 9, 24, 10);
			batch.draw(Assets.upgradeIcon, levelTabX + 10, panelY - 11, 8, 9);
			batch.draw(Assets.bonusIconA, levelTabX + 16, panelY - 11, 8, 9);
			batch.draw(Assets.bonusIconB, levelTabX + 22, panelY - 11, 8, 9);
		} else {
			batch.draw(Assets.tabTopLeft, levelTabX, panelY - 16, 8, 7);
			batch.draw(Assets.tabTopRight, levelTabX + 32, panelY - 16, 8, 7);
			batch.draw(Assets.tabTop, levelTabX + 8, panelY - 16, 24, 7);
			batch.draw(Assets.tabLeft, levelTabX, panelY - 9, 8, 10);
			batch.draw(Assets.tabRight, levelTabX + 32, panelY - 9, 8, 10);
			batch.draw(Assets.tabCenter, levelTabX + 8, panelY - 9, 24, 10);
			batch.draw(Assets.upgradeIcon, levelTabX + 10, panelY - 11, 8, 9);
			batch.draw(Assets.bonusIconA, levelTabX + 16, panelY - 11, 8, 9);
			batch.draw(Assets.bonusIconB, levelTabX + 22, panelY - 11, 8, 9);
		}

		// panel frame
		batch.draw(Assets.frameTopLeft, panelX + scrollX * 2, panelY, 8, 7);
		batch.draw(Assets.frameTopRight, panelX + scrollX * 2 + panelWidth - 8, panelY, 8, 7);
		batch.draw(Assets.frameBottomLeft, panelX + scrollX * 2, panelY + panelHeight - 7, 8, 7);
		batch.draw(Assets.frameBottomRight, panelX + scrollX * 2 + panelWidth - 8, panelY + panelHeight - 7);
		batch.draw(Assets.frameTop, panelX + scrollX * 2 + 8, panelY, panelWidth - 16, 7);
		batch.draw(Assets.frameLeft, panelX + scrollX * 2, panelY + 7, 8, panelHeight - 14);
		batch.draw(Assets.frameBottom, panelX + scrollX * 2 + 8, panelY + panelHeight - 7, panelWidth - 16, 7);
		batch.draw(Assets.frameRight, panelX + scrollX * 2 + panelWidth - 8, panelY + 7, 8, panelHeight - 14);

		if (mode != MODE_BASIC) {
			if (mode == MODE_LEVELS) {
				batch.draw(Assets.frameFill, panelX + scrollX * 2 + 8, panelY + 7, panelWidth * 2.5f, panelHeight - 14);
				// These three pieces repaint the top edge under the active tab. The grid page and
				// the shop page repeat them at their own tab, and the stats page at the end of its
				// branch.
				batch.draw(Assets.frameCenter, levelTabX + 2.5f, panelY - 1, 34.5f, 6);
				batch.draw(Assets.frameLeft, levelTabX, panelY - 9, 8, 12);
				batch.draw(Assets.frameRight, levelTabX + 32, panelY - 9, 8, 12);
				// Dividers at one third and two thirds of panelHeight split the page into three
				// rows, one per star level.
				batch.draw(Assets.dividerBottom, panelX + scrollX * 2 + 3, panelY + panelHeight / 3 * 1 - 4, panelWidth - 21 + 15, 4);
				batch.draw(Assets.dividerBottom, panelX + scrollX * 2 + 3, panelY + panelHeight / 3 * 2 - 4, panelWidth - 21 + 15, 4);

				// Each row puts its label near the top (0.2, 1.2 and 2.2 thirds) and its ring at
				// the middle (0.5, 1.5 and 2.5 thirds).
				String textToDraw = "level: " + slowStarLevel;
				pageLayout.setText(Assets.levelFont, textToDraw);
				Assets.levelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
						panelY + panelHeight / 3 * 0.2f + pageLayout.height / 2);
				// All ShapeRenderer work sits between batch.end() and the following batch.begin().
				// Sprite and text draws placed inside that pair would break this ordering.
				batch.end();
				// The ring sweeps 9 degrees per level starting from -90 degrees, so level 40
				// closes the circle. Level 20 gives 180 degrees.
				float sweep = slowStarLevel * 9;
				shapes.begin(ShapeRenderer.ShapeType.Filled);
				shapes.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 0.5f, 30, 360);
				shapes.setColor(0 / 255f, 75 / 255f, 150 / 255f, 1.0f);
				// Levels of 40 and above draw the sweep green instead of blue.
				if (slowStarLevel > 39) {
					shapes.setColor(20 / 255f, 130 / 255f, 60 / 255f, 1.0f);
				}
				shapes.arc(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 0.5f, 30, -90f, sweep, 360);
				shapes.setColor(ColorUtil.normalize(162), ColorUtil.normalize(162), ColorUtil.normalize(162), 1.0f);
				// A grey disc of radius 26 over the circle of radius 30 leaves a ring 4 units
				// wide.
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 0.5f, 26, 360);
				shapes.end();
				batch.begin();
				batch.draw(Assets.levelBadge, panelX + scrollX * 2 + 28, panelY + panelHeight / 3 * 0.5f - 20, 36, 40);
				batch.draw(Assets.upgradeIcon, panelX + scrollX * 2 + 30, panelY + panelHeight / 3 * 0.5f - 18, 32, 36);

				// The cost and its coin appear only below level 40. The text is centred on the
				// panel and the coin follows right after it.
				if (slowStarLevel < 40) {
					int costInt = Balance.levelCost(slowStarLevel);
					pageLayout.setText(Assets.levelFont, "" + costInt);
					batch.draw(Assets.coinIcon, panelX + scrollX * 2 + 3 + panelWidth / 2 + pageLayout.width / 2,
							panelY + panelHeight / 3 * 0.5f - 6, 8, 9);
					Assets.levelFont.draw(batch, "" + costInt, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
							panelY + panelHeight / 3 * 0.5f - 6);
				}

				textToDraw = "level: " + healStarLevel;
				pageLayout.setText(Assets.levelFont, textToDraw);
				Assets.levelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
						panelY + panelHeight / 3 * 1.2f + pageLayout.height / 2);
				batch.end();
				sweep = healStarLevel * 9;
				shapes.begin(ShapeRenderer.ShapeType.Filled);
				shapes.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 1.5f, 30, 360);
				shapes.setColor(0 / 255f, 75 / 255f, 150 / 255f, 1.0f);
				if (healStarLevel > 39) {
					shapes.setColor(20 / 255f, 130 / 255f, 60 / 255f, 1.0f);
				}
				shapes.arc(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 1.5f, 30, -90f, sweep, 360);
				shapes.setColor(ColorUtil.normalize(162), ColorUtil.normalize(162), ColorUtil.normalize(162), 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 1.5f, 26, 360);
				shapes.end();
				batch.begin();
				batch.draw(Assets.levelBadge, panelX + scrollX * 2 + 28, panelY + panelHeight / 3 * 1.5f - 20, 36, 40);
				batch.draw(Assets.bonusIconA, panelX + scrollX * 2 + 30, panelY + panelHeight / 3 * 1.5f - 18, 32, 36);

				if (healStarLevel < 40) {
					int costInt = Balance.levelCost(healStarLevel);
					pageLayout.setText(Assets.levelFont, "" + costInt);
					batch.draw(Assets.coinIcon, panelX + scrollX * 2 + 3 + panelWidth / 2 + pageLayout.width / 2,
							panelY + panelHeight / 3 * 1.5f - 6, 8, 9);
					Assets.levelFont.draw(batch, "" + costInt, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
							panelY + panelHeight / 3 * 1.5f - 6);
				}

				textToDraw = "level: " + specStarLevel;
				pageLayout.setText(Assets.levelFont, textToDraw);
				Assets.levelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
						panelY + panelHeight / 3 * 2.2f + pageLayout.height / 2);
				batch.end();
				sweep = specStarLevel * 9;
				shapes.begin(ShapeRenderer.ShapeType.Filled);
				shapes.setColor(247 / 255f, 230 / 255f, 69 / 255f, 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 2.5f, 30, 360);
				shapes.setColor(0 / 255f, 75 / 255f, 150 / 255f, 1.0f);
				if (specStarLevel > 39) {
					shapes.setColor(20 / 255f, 130 / 255f, 60 / 255f, 1.0f);
				}
				shapes.arc(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 2.5f, 30, -90f, sweep, 360);
				shapes.setColor(ColorUtil.normalize(162), ColorUtil.normalize(162), ColorUtil.normalize(162), 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 2.5f, 26, 360);
				shapes.end();
				batch.begin();
				batch.draw(Assets.levelBadge, panelX + scrollX * 2 + 28, panelY + panelHeight / 3 * 2.5f - 20, 36, 40);
				batch.draw(Assets.bonusIconB, panelX + scrollX * 2 + 30, panelY + panelHeight / 3 * 2.5f - 18, 32, 36);

				// levelCost runs for specStarLevel even at 40 and above. Only the drawing of the cost is
				// skipped.
				int costInt = Balance.levelCost(specStarLevel);
				if (specStarLevel < 40) {
					pageLayout.setText(Assets.levelFont, "" + costInt);
					batch.draw(Assets.coinIcon, panelX + scrollX * 2 + 3 + panelWidth / 2 + pageLayout.width / 2,
							panelY + panelHeight / 3 * 2.5f - 6, 8, 9);
					Assets.levelFont.draw(batch, "" + costInt, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
							panelY + panelHeight / 3 * 2.5f - 6);
				}

				// Buttons 15 to 17 belong to this page, and the loop draws only those.
				for (int i = 0; i < buttons.size(); i++) {
					Button button = buttons.get(i);
					if (i == 15 || i == 16 || i == 17) {
						button.draw(batch);
					}
				}

				// The label is measured once and drawn about 20 units below each ring centre, for
				// every row still below level 40.
				textToDraw = "upgrade";
				pageLayout.setText(Assets.labelFont, textToDraw);
				if (slowStarLevel < 40) {
					Assets.labelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
							panelY + panelHeight / 3 * 0.5f + 20 + pageLayout.height / 2 - 2);
				}
				if (healStarLevel < 40) {
					Assets.labelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
							panelY + panelHeight / 3 * 1.5f + 20 + pageLayout.height / 2 - 2);
				}
				if (specStarLevel < 40) {
					Assets.labelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - pageLayout.width / 2,
							panelY + panelHeight / 3 * 2.5f + 20 + pageLayout.height / 2 - 2);
				}
			} else if (mode == MODE_SKINS) {
				batch.draw(Assets.frameFill, panelX + scrollX * 2 + 8, panelY + 7, panelWidth * 2.5f, panelHeight - 14);
				batch.draw(Assets.frameCenter, gridTabX + 2.5f, panelY - 1, 34.5f, 6);
				batch.draw(Assets.frameLeft, gridTabX, panelY - 9, 8, 12);
				batch.draw(Assets.frameRight, gridTabX + 32, panelY - 9, 8, 12);

				// two columns of six cells
				float h = (panelHeight * 2 - 36 - 48) / 12;
				// The same cell size as in drawIcons. With panelHeight 120 the cells are 13 tall
				// and 112 wide, stacked every 17 units.
				float w = (panelWidth - 16 - 6 * 2) / 2;
				for (int i = 0; i < 12; i++) {
					float y = i / 2 * (h + 4) + 4;
					float x;
					if (i % 2 != 0) {
						x = w + 7;
					} else {
						x = 0;
					}
					// Each cell is built from four divider strips: 4-wide sides, and a top and
					// bottom 2 units shorter than the cell.
					batch.draw(Assets.dividerLeft, scrollX * 2 + x + panelX + 7 + 4, panelY + y + 8, 4, h);
					batch.draw(Assets.dividerRight, scrollX * 2 + x + panelX + 7 + 4 + w - 4, panelY + y + 8, 4, h);
					batch.draw(Assets.dividerBottom, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8 + h - 4, w - 2, 4);
					batch.draw(Assets.dividerTop, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8, w - 2, 4);
					// itemSprites needs an entry for each of the 12 cells. A null entry skips the
					// picture, which is taken from itemAnimations at the same index.
					if (Assets.itemSprites[i] != null) {
						batch.draw(Assets.itemAnimations[i].getKeyFrame(animTime), scrollX * 2 + x + panelX + 7 + 4 + w / 3 * 2,
								y + panelY + 8 + h - 43, 32.5f, 35);
					}
				}
				for (int i = 0; i < buttons.size(); i++) {
					Button button = buttons.get(i);
					// On the grid page, only buttons whose index is in infoIndices are drawn.
					if (shopInput.infoIndices.contains(i)) {
						button.draw(batch);
					}
				}
				// drawIcons then writes prices into the same cells, using its own copy of this
				// cell arithmetic.
				drawIcons(batch);
			} else if (mode == MODE_SHOP) {
				batch.draw(Assets.frameFill, panelX + scrollX * 2 + 8, panelY + 7, panelWidth * 2.5f, panelHeight - 14);
				batch.draw(Assets.frameCenter, shopTabX + 2.5f, panelY - 1, 34.5f, 6);
				batch.draw(Assets.frameLeft, shopTabX, panelY - 9, 8, 12);
				batch.draw(Assets.frameRight, shopTabX + 32, panelY - 9, 8, 12);

				// two columns of four shop cells
				float h = (panelHeight * 2 - 36 - 32) / 8;
				// Eight cells in two columns. With panelHeight 120 each cell is (240 - 68) / 8 =
				// 21.5 tall and 116 wide.
				float w = (panelWidth - 16 - 6 * 2) / 2 + 4;
				for (int i = 0; i < 8; i++) {
					float y = i / 2 * (h + 4) + 4;
					float x;
					if (i % 2 != 0) {
						// The right column starts at w + 1 and the left at -2, so the two columns
						// are 3 units apart.
						x = w + 1;
					} else {
						x = -2;
					}
					batch.draw(Assets.dividerLeft, scrollX * 2 + x + panelX + 7 + 4, panelY + y + 8, 4, h);
					batch.draw(Assets.dividerRight, scrollX * 2 + x + panelX + 7 + 4 + w - 4, panelY + y + 8, 4, h);
					batch.draw(Assets.dividerBottom, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8 + h - 4, w - 2, 4);
					batch.draw(Assets.dividerTop, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8, w - 2, 4);
					// Item pictures are placed 2 units further left than the cell's dividers.
					x -= 2;

					if (i == 0) {
						// Each picture is anchored to the cell's right and bottom inner edges. Its
						// x is the right edge minus the picture width, and its y is the bottom
						// edge minus the picture height.
						batch.draw(Assets.shopItem0, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 55, panelY + y + 8 + h - 4 - 32.5f, 55, 32.5f);
					} else if (i == 1) {
						batch.draw(Assets.shopItem1, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 25, panelY + y + 8 + h - 4 - 15, 25, 15);
					} else if (i == 2) {
						batch.draw(Assets.shopItem2, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 27.5f, panelY + y + 8 + h - 4 - 35, 27.5f, 35);
					} else if (i == 3) {
						batch.draw(Assets.shopItem3, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 27.5f, panelY + y + 8 + h - 4 - 35, 27.5f, 35);
					} else if (i == 4) {
						batch.draw(Assets.shopItem4, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 47.5f, panelY + y + 8 + h - 4 - 67.5f, 47.5f, 67.5f);
					} else if (i == 5) {
						batch.draw(Assets.shopItem5, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 47.5f, panelY + y + 8 + h - 4 - 67.5f, 47.5f, 67.5f);
					} else if (i == 6) {
						batch.draw(Assets.shopItem6, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 62.5f, panelY + y + 8 + h - 4 - 45, 62.5f, 45);
					} else {
						batch.draw(Assets.shopItem7, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 62.5f, panelY + y + 8 + h - 4 - 45, 62.5f, 45);
					}

					String text = LlamaText.shopItemNames[i];
					if (text != null) {
						if (LlamaText.shopItemNames.length > i) {
							// The name and the label are drawn as two lines at the top-left of the
							// cell.
							labelLayout.setText(Assets.smallFont, LlamaText.shopItemNames[i] + "\n" + LlamaText.shopItemLabels[i]);
							Assets.smallFont.draw(batch, LlamaText.shopItemNames[i] + "\n" + LlamaText.shopItemLabels[i],
									scrollX * 2 + x + panelX + 7 + 4 + 8, panelY + y + 8 + 8);
							// Cells with even i get a gem after the label and cells with odd i a
							// coin. Both are placed from the label's measured width.
							if ((i + 1) % 2 != 0) {
								labelLayout.setText(Assets.smallFont, LlamaText.shopItemLabels[i]);
								batch.draw(Assets.gemIcon, scrollX * 2 + x + panelX + 2 + labelLayout.width,
										panelY + y + 4 + 6 - 2.4f * labelLayout.height, -labelLayout.height, -labelLayout.height);
							} else {
								labelLayout.setText(Assets.smallFont, LlamaText.shopItemLabels[i]);
								batch.draw(Assets.coinIcon, scrollX * 2 + x + panelX + 2 + labelLayout.width,
										panelY + y + 4 + 6 - 2.4f * labelLayout.height, -labelLayout.height, -labelLayout.height);
							}
						}
					}
					// Only items with a price entry show a price, so a shorter priceLines list
					// leaves the later cells without one.
					if (priceLines.size() > i) {
						labelLayout.setText(Assets.labelFont, priceLines.get(i));
						Assets.labelFont.draw(batch, priceLines.get(i), scrollX * 2 + x + panelX + 7 + 4 + 8,
								panelY + y + 15 + 4 + h / 2 + labelLayout.height / 2);
						// Only odd cells add a gem icon after their price.
						if (i % 2 != 0) {
							batch.draw(Assets.gemIcon, scrollX * 2 + x + panelX + 7 + 4 + 8 + labelLayout.width + 2,
									y + panelY + 15 + 4 + h / 2 + labelLayout.height / 2, -labelLayout.height, -labelLayout.height);
						}
					}
				}
			}
		} else {
			// The stats page. The top half holds the large preview. The bottom half holds a
			// seven-row part list on the left and the stat labels and bars on the right.
			batch.draw(Assets.frameFill, panelX + scrollX * 2 + 8, logicalHeight / 2, panelWidth * 2.5f, panelHeight - logicalHeight / 2 + 14);
			batch.draw(Assets.dividerLeft, panelX + scrollX * 2 + 7, panelY + 7 + 4 - 4, 4, logicalHeight / 2 - 14 - 18 + 4);
			batch.draw(Assets.dividerRight, panelX + scrollX * 2 + panelWidth - 7 - 4, panelY + 7 + 4 - 4, 4, logicalHeight / 2 - 14 - 18 + 4);
			batch.draw(Assets.dividerBottom, panelX + scrollX * 2 + 3 + 7 - 2, logicalHeight / 2 - 4, panelWidth - 6 - 14 + 4, 4);
			batch.draw(Assets.dividerTop, panelX + scrollX * 2 + 3 + 7 - 2, panelY + 7, panelWidth - 6 - 14 + 4, 4);

			// row separators of the part list
			for (int row = 1; row < 7; row++) {
				// Six separators split the list, from logicalHeight / 2 + 3 down to the frame's
				// inner bottom, into seven equal rows.
				batch.draw(Assets.dividerBottom, panelX + scrollX * 2 + 3 + 7 - 2,
						logicalHeight / 2 + 3 + (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7 * row, (panelWidth - 21) / 2 + 3, 4);
			}
			batch.draw(Assets.dividerLeft, panelX + scrollX * 2 + 7, logicalHeight / 2 + 3, 4, panelY + panelHeight - 7 - 4 - logicalHeight / 2);
			batch.draw(Assets.dividerRight, panelX + scrollX * 2 + 3 + 7 - 2 + (panelWidth - 21) / 2, logicalHeight / 2 + 3, 4,
					panelY + panelHeight - 7 - 4 - logicalHeight / 2);
			batch.draw(Assets.dividerBottom, panelX + scrollX * 2 + 3 + 7 - 2, panelY + panelHeight - 7 - 4, (panelWidth - 21) / 2 + 3, 4);
			batch.draw(Assets.dividerTop, panelX + scrollX * 2 + 3 + 7 - 2, logicalHeight / 2 + 3, (panelWidth - 21) / 2 + 3, 4);

			// stat label column
			batch.draw(Assets.dividerLeft, 272 - panelX + scrollX * 2 - 8 - (panelWidth - 21) / 2, logicalHeight / 2 + 4, 4,
					panelY + panelHeight - 7 - 4 - logicalHeight / 2);
			// The stat column is measured from the right edge: 272 - panelX mirrors the left
			// margin of the part list.
			batch.draw(Assets.dividerRight, 272 - panelX + scrollX * 2 - 8 + (panelWidth - 21) / 2 - (panelWidth - 6 - 14 + 4) / 2,
					logicalHeight / 2 + 4, 4, panelY + panelHeight - 7 - 4 - logicalHeight / 2 - 1);
			batch.draw(Assets.dividerBottom, 272 - panelX + scrollX * 2 - 7 - (panelWidth - 21) / 2, panelY + panelHeight - 7 - 4,
					(panelWidth - 21) / 2 - 1, 4);
			batch.draw(Assets.dividerTop, 272 - panelX + scrollX * 2 - 7 - (panelWidth - 21) / 2, logicalHeight / 2 + 3,
					(panelWidth - 21) / 2 - 1, 4);

			// Only a change of shownTankLevel rebuilds the fire effect. lastTankLevel starts at 0, and
			// fireEffect is drawn every frame regardless.
			if (lastTankLevel != shopInput.shownTankLevel) {
				lastTankLevel = shopInput.shownTankLevel;
				createFire(shopInput.shownTankLevel);
			}

			// large preview of the current build
			batch.draw(Assets.bodySprites[body], scrollX * 2 + 119.25f, logicalHeight / 4 - 11.35f, 5, 25, 9, 5, 2.5f, 2.5f, 90);
			// The large preview scales each part by 2.5 around the same (5, 25) origin that
			// drawHud uses. wingShift moves only the engine.
			batch.draw(Assets.wingAnimations[shopInput.shownWingLevel + skinBase].getKeyFrame(animTime), scrollX * 2 + 106.75f,
					logicalHeight / 4 - 11.35f + bounce.y * 2.5f, 5, 25, 19, wingScale * 20, 2.5f, 2.5f, 90);
			batch.draw(Assets.engineSprites[engineFrameOffset + engine], scrollX * 2 + 79.25f + wingShift, logicalHeight / 4 - 21.25f,
					5, 25, 17, 10, 2.5f, 2.5f, 90);
			// draw(batch, delta) also advances the effect, so the flame runs only while the stats
			// page is shown.
			fireEffect.draw(batch, delta);

			// Every category except TAB_GUN turns its level into a 1-based row (level + 1) and
			// clears ammoRow. TAB_NONE sets levelRow to 0, which matches no highlight, and
			// leaves ammoRow as it was.
			if (selectedTab == TAB_NONE) {
				levelRow = 0;
			} else if (selectedTab == TAB_TANK) {
				levelRow = shopInput.shownTankLevel + 1;
				ammoRow = 0;
			} else if (selectedTab == TAB_ENGINE) {
				levelRow = shopInput.shownEngineLevel + 1;
				ammoRow = 0;
			} else if (selectedTab == TAB_WINGS) {
				levelRow = shopInput.shownWingLevel + 1;
				ammoRow = 0;
			} else if (selectedTab == TAB_BODY) {
				levelRow = shopInput.shownBodyLevel + 1;
				ammoRow = 0;
			} else if (selectedTab == TAB_GUN) {
				// The gun page uses two highlights. levelRow comes from shownGunLevel (gun 1
				// gives 0 and is forced to 3, then becomes row 1 after the remap). ammoRow
				// comes from shownAmmoLevel in steps of five and skips the remap. For example,
				// ammo 5 gives row 4 (five dots) and ammo 20 gives row 7 (twenty dots).
				levelRow = shopInput.shownGunLevel - 1;
				if (levelRow == 0) {
					levelRow = 3;
				}
				ammoRow = (shopInput.shownAmmoLevel / 5) + 3;
			}
			// the first three rows are listed in a different order than the levels
			if (levelRow == 3) {
				// Levels 0, 1 and 2 give rows 1, 2 and 3 above and end on rows 2, 3 and 1. Levels
				// 3 to 6 keep rows 4 to 7. This matches the picture order drawn further down.
				levelRow = 1;
			} else if (levelRow == 1) {
				levelRow = 2;
			} else if (levelRow == 2) {
				levelRow = 3;
			}
			// The tank list swaps rows 2 and 3 once more. Tank level 0 ends on row 3 and level 1
			// on row 2, matching the tank animations drawn in those rows.
			if (selectedTab == TAB_TANK) {
				if (levelRow == 2) {
					levelRow = 3;
				} else if (levelRow == 3) {
					levelRow = 2;
				}
			}

			// With logicalHeight 80 the list starts at rowTop 43, and each row is (140 - 11 - 40)
			// / 7 ≈ 12.71 tall. glowWidth is (252 - 21) / 2 + 3 - 6 = 112.5.
			float rowX = panelX + scrollX * 2 + 3 + 7 - 2;
			float rowTop = logicalHeight / 2 + 3;
			float rowStep = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7;
			float glowX = rowX + 3;
			float glowWidth = (panelWidth - 21) / 2 + 3 - 6;
			// This works out to rowStep - 4: both take the list height from logicalHeight / 2 down to
			// panelY + panelHeight - 11 and divide it by 7. So a highlight always leaves a 4-unit
			// gap inside its row.
			float glowHeight = (panelY * 2 + panelHeight * 2 - 22 - logicalHeight) / 14 - 4;

			// highlight of the current part
			if (levelRow == 1) {
				// Row 1 sits 2 units lower than the pattern of the other rows, and row 7 is drawn
				// 4 units shorter.
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 0 + 3 + 2, glowWidth, glowHeight);
			} else if (levelRow == 2) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 1 + 3, glowWidth, glowHeight);
			} else if (levelRow == 3) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 2 + 3, glowWidth, glowHeight);
			} else if (levelRow == 4) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 3 + 3, glowWidth, glowHeight);
			} else if (levelRow == 5) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 4 + 3, glowWidth, glowHeight);
			} else if (levelRow == 6) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 5 + 3, glowWidth, glowHeight);
			} else if (levelRow == 7) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 6 + 3, glowWidth, glowHeight - 4);
			}
			// The ammo highlight uses the same rows, so the gun page can show two highlights at
			// once.
			if (ammoRow == 1) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 0 + 3 + 2, glowWidth, glowHeight);
			} else if (ammoRow == 2) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 1 + 3, glowWidth, glowHeight);
			} else if (ammoRow == 3) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 2 + 3, glowWidth, glowHeight);
			} else if (ammoRow == 4) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 3 + 3, glowWidth, glowHeight);
			} else if (ammoRow == 5) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 4 + 3, glowWidth, glowHeight);
			} else if (ammoRow == 6) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 5 + 3, glowWidth, glowHeight);
			} else if (ammoRow == 7) {
				batch.draw(Assets.highlight, glowX, rowTop + rowStep * 6 + 3, glowWidth, glowHeight - 4);
			}

			// prices of the parts not owned yet
			float priceX = panelX - 15 + scrollX * 2 + 3 + 7 - 2 + 20 + 60;
			// Gun prices use clipPriceX, which is 5 units right of priceX.
			float clipPriceX = panelX - 10 + scrollX * 2 + 3 + 7 - 2 + 20 + 60;
			// Each part not yet bought shows its price, with a coin after it and a lock before it.
			// Both icons are sized from the text height by 8/9 and 7/9. The prices sit on the
			// lines rowStep * 2 to rowStep * 7 below rowTop, and nothing is drawn at rowStep * 1.
			if (selectedTab != TAB_NONE) {
				if (selectedTab == TAB_BODY) {
					if (!shopInput.game.topBlue) {
						// setText must run before the draws, because the coin's x and both icon
						// sizes come from this layout.
						levelLayout.setText(Assets.levelFont, "" + Balance.topBluePrice);
						Assets.levelFont.draw(batch, "" + Balance.topBluePrice, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.topRed) {
						levelLayout.setText(Assets.levelFont, "" + Balance.topRedPrice);
						Assets.levelFont.draw(batch, "" + Balance.topRedPrice, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + 2 + levelLayout.width, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.topGreen) {
						levelLayout.setText(Assets.levelFont, "" + Balance.topGreenPrice);
						Assets.levelFont.draw(batch, "" + Balance.topGreenPrice, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.topPink) {
						levelLayout.setText(Assets.levelFont, "" + Balance.topPinkPrice);
						Assets.levelFont.draw(batch, "" + Balance.topPinkPrice, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.topRainbow) {
						levelLayout.setText(Assets.levelFont, "" + Balance.topRainbowPrice);
						Assets.levelFont.draw(batch, "" + Balance.topRainbowPrice, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.topWhite) {
						levelLayout.setText(Assets.levelFont, "" + Balance.topWhitePrice);
						// The price text and coin of the last row sit 2 units higher than the
						// pattern of the others, while the lock keeps the -6 offset.
						Assets.levelFont.draw(batch, "" + Balance.topWhitePrice, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedTab == TAB_WINGS) {
					if (!shopInput.game.mittBlue) {
						levelLayout.setText(Assets.levelFont, "" + Balance.mittBluePrice);
						Assets.levelFont.draw(batch, "" + Balance.mittBluePrice, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.mittRed) {
						levelLayout.setText(Assets.levelFont, "" + Balance.mittRedPrice);
						Assets.levelFont.draw(batch, "" + Balance.mittRedPrice, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.mittGreen) {
						levelLayout.setText(Assets.levelFont, "" + Balance.mittGreenPrice);
						Assets.levelFont.draw(batch, "" + Balance.mittGreenPrice, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.mittPink) {
						levelLayout.setText(Assets.levelFont, "" + Balance.mittPinkPrice);
						Assets.levelFont.draw(batch, "" + Balance.mittPinkPrice, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.mittRainbow) {
						levelLayout.setText(Assets.levelFont, "" + Balance.mittRainbowPrice);
						Assets.levelFont.draw(batch, "" + Balance.mittRainbowPrice, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.mittWhite) {
						levelLayout.setText(Assets.levelFont, "" + Balance.mittWhitePrice);
						Assets.levelFont.draw(batch, "" + Balance.mittWhitePrice, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedTab == TAB_ENGINE) {
					if (!shopInput.game.vingeBlue) {
						levelLayout.setText(Assets.levelFont, "" + Balance.vingeBluePrice);
						Assets.levelFont.draw(batch, "" + Balance.vingeBluePrice, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.vingeRed) {
						levelLayout.setText(Assets.levelFont, "" + Balance.vingeRedPrice);
						Assets.levelFont.draw(batch, "" + Balance.vingeRedPrice, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.vingeGreen) {
						levelLayout.setText(Assets.levelFont, "" + Balance.vingeGreenPrice);
						Assets.levelFont.draw(batch, "" + Balance.vingeGreenPrice, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.vingePink) {
						levelLayout.setText(Assets.levelFont, "" + Balance.vingePinkPrice);
						Assets.levelFont.draw(batch, "" + Balance.vingePinkPrice, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.vingeRainbow) {
						levelLayout.setText(Assets.levelFont, "" + Balance.vingeRainbowPrice);
						Assets.levelFont.draw(batch, "" + Balance.vingeRainbowPrice, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.vingeWhite) {
						levelLayout.setText(Assets.levelFont, "" + Balance.vingeWhitePrice);
						Assets.levelFont.draw(batch, "" + Balance.vingeWhitePrice, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedTab == TAB_TANK) {
					if (!shopInput.game.eldBlue) {
						levelLayout.setText(Assets.levelFont, "" + Balance.eldBluePrice);
						Assets.levelFont.draw(batch, "" + Balance.eldBluePrice, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.eldRed) {
						levelLayout.setText(Assets.levelFont, "" + Balance.eldRedPrice);
						Assets.levelFont.draw(batch, "" + Balance.eldRedPrice, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.eldGreen) {
						levelLayout.setText(Assets.levelFont, "" + Balance.eldGreenPrice);
						Assets.levelFont.draw(batch, "" + Balance.eldGreenPrice, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.eldPink) {
						levelLayout.setText(Assets.levelFont, "" + Balance.eldPinkPrice);
						Assets.levelFont.draw(batch, "" + Balance.eldPinkPrice, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.eldRainbow) {
						levelLayout.setText(Assets.levelFont, "" + Balance.eldRainbowPrice);
						Assets.levelFont.draw(batch, "" + Balance.eldRainbowPrice, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.eldWhite) {
						levelLayout.setText(Assets.levelFont, "" + Balance.eldWhitePrice);
						Assets.levelFont.draw(batch, "" + Balance.eldWhitePrice, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.draw(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedTab == TAB_GUN) {
					// Gun and ammo prices cover rows 2, 3, 5, 6 and 7 only; row 4 has none.
					if (!shopInput.game.gun2) {
						levelLayout.setText(Assets.levelFont, "" + Balance.gun2Price);
						Assets.levelFont.draw(batch, "" + Balance.gun2Price, clipPriceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.gun3) {
						levelLayout.setText(Assets.levelFont, "" + Balance.gun3Price);
						Assets.levelFont.draw(batch, "" + Balance.gun3Price, clipPriceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.ammo10) {
						levelLayout.setText(Assets.levelFont, "" + Balance.ammo10Price);
						Assets.levelFont.draw(batch, "" + Balance.ammo10Price, clipPriceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.ammo15) {
						levelLayout.setText(Assets.levelFont, "" + Balance.ammo15Price);
						Assets.levelFont.draw(batch, "" + Balance.ammo15Price, clipPriceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!shopInput.game.ammo20) {
						levelLayout.setText(Assets.levelFont, "" + Balance.ammo20Price);
						Assets.levelFont.draw(batch, "" + Balance.ammo20Price, clipPriceX, rowTop + rowStep * 7 + levelLayout.height - 6);
						batch.draw(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.draw(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				}
			}

			// part pictures of the selected category
			float selX = rowX + 20;
			// Pictures are centred in their rows: row n sits at (n - 0.5) * rowStep below rowTop,
			// less half the picture's height.
			if (selectedTab != TAB_NONE) {
				if (selectedTab == TAB_BODY) {
					// The selection frame is centred on the highlighted row by (levelRow - 0.5) *
					// rowStep. With levelRow 0 it is drawn half a row above the list.
					batch.draw(Assets.bodySelection, selX - 2, rowTop + (rowStep * (levelRow - 0.5f) - 2.5f) - 2, 11, 7, 22, 14, 1, 1, 90);
					// Rows show sprites 2, 0 and 1, then 3 to 6, which matches the level-to-row
					// remap above.
					batch.draw(Assets.bodySprites[2], selX, rowTop + (rowStep * 0.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.draw(Assets.bodySprites[0], selX, rowTop + (rowStep * 1.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.draw(Assets.bodySprites[1], selX, rowTop + (rowStep * 2.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.draw(Assets.bodySprites[3], selX, rowTop + (rowStep * 3.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.draw(Assets.bodySprites[4], selX, rowTop + (rowStep * 4.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					// Only the row-6 sprite goes through the same skinBase adjustment as the
					// preview; the other rows use fixed sprite indices.
					batch.draw(Assets.bodySprites[Balance.adjustType(5, skinBase)], selX, rowTop + (rowStep * 5.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.draw(Assets.bodySprites[6], selX, rowTop + (rowStep * 6.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
				} else if (selectedTab == TAB_WINGS) {
					// levelRow 5 and 7 correspond to wing levels 4 and 6. They get the tall
					// frame, just as their icons below get the tallScale height.
					if (levelRow != 5 && levelRow != 7) {
						batch.draw(Assets.wingSelection, selX - 2, rowTop + (rowStep * (levelRow - 0.5f) - 20) - 2, 11, 22, 22, 44, 1, 1, 90);
					} else {
						batch.draw(Assets.tallWingSelection, selX - 2, rowTop + (rowStep * (levelRow - 0.5f) - 20) - 2, 11, 22, 22,
								Balance.tallScale * 44, 1, 1, 90);
					}
					// Wing icons follow the same 2, 0, 1, 3... order, offset by skinBase. Icons 4
					// and 6 are stretched by tallScale, like their frame.
					batch.draw(Assets.wingIcons[skinBase + 2], selX, rowTop + (rowStep * 0.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.draw(Assets.wingIcons[skinBase], selX, rowTop + (rowStep * 1.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.draw(Assets.wingIcons[skinBase + 1], selX, rowTop + (rowStep * 2.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.draw(Assets.wingIcons[skinBase + 3], selX, rowTop + (rowStep * 3.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.draw(Assets.wingIcons[skinBase + 4], selX, rowTop + (rowStep * 4.5f - 20) + bounce.y * 2, 9, 20, 38,
							Balance.tallScale * 40, 1, 1, 90);
					batch.draw(Assets.wingIcons[skinBase + 5], selX, rowTop + (rowStep * 5.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.draw(Assets.wingIcons[skinBase + 6], selX, rowTop + (rowStep * 6.5f - 20) + bounce.y * 2, 9, 20, 38,
							Balance.tallScale * 40, 1, 1, 90);
				} else if (selectedTab == TAB_ENGINE) {
					// The tall engine frame uses the same wing-level test that sets
					// engineFrameOffset.
					if (shopInput.shownWingLevel != 4 && shopInput.shownWingLevel != 6) {
						batch.draw(Assets.engineSelection, selX - 2, rowTop + (rowStep * (levelRow - 0.5f) - 8.5f) - 2,
								17.1f, 10.799999f, 34.2f, 21.599998f, 1, 1, 90);
					} else {
						batch.draw(Assets.tallEngineSelection, selX - 2, rowTop + (rowStep * (levelRow - 0.5f) - 8.5f) - 2,
								17.1f, 10.799999f, 34.2f, 21.599998f, 1, 1, 90);
					}
					// Engines follow the same order and add engineFrameOffset, so the list
					// switches to the second set together with the wings.
					batch.draw(Assets.engineSprites[engineFrameOffset + 2], selX, rowTop + (rowStep * 0.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.draw(Assets.engineSprites[engineFrameOffset], selX, rowTop + (rowStep * 1.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.draw(Assets.engineSprites[engineFrameOffset + 1], selX, rowTop + (rowStep * 2.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.draw(Assets.engineSprites[engineFrameOffset + 3], selX, rowTop + (rowStep * 3.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.draw(Assets.engineSprites[engineFrameOffset + 4], selX, rowTop + (rowStep * 4.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.draw(Assets.engineSprites[Balance.remapType(5, skinBase) + engineFrameOffset], selX, rowTop + (rowStep * 5.5f - 8.5f),
							15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.draw(Assets.engineSprites[engineFrameOffset + 6], selX, rowTop + (rowStep * 6.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
				} else if (selectedTab == TAB_TANK) {
					// Tank rows show animations 2, 0, 1, 3, 4, 5 and 7, the same indices that the
					// stats-tab preview maps levels to.
					batch.draw(Assets.tankSelection, selX - 2, rowTop + (rowStep * (levelRow - 0.5f) - 18) - 2, 13, 20, 26, 40, 1, 1, 90);
					batch.draw(Assets.tankAnimations[2].getKeyFrame(animTime), selX, rowTop + (rowStep * 0.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.draw(Assets.tankAnimations[0].getKeyFrame(animTime), selX, rowTop + (rowStep * 1.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.draw(Assets.tankAnimations[1].getKeyFrame(animTime), selX, rowTop + (rowStep * 2.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.draw(Assets.tankAnimations[3].getKeyFrame(animTime), selX, rowTop + (rowStep * 3.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.draw(Assets.tankAnimations[4].getKeyFrame(animTime), selX, rowTop + (rowStep * 4.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.draw(Assets.tankAnimations[5].getKeyFrame(animTime), selX, rowTop + (rowStep * 5.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.draw(Assets.tankAnimations[7].getKeyFrame(animTime), selX, rowTop + (rowStep * 6.5f - 18), 11, 18, 22, 36, 1, 1, 90);
				} else if (selectedTab == TAB_GUN) {
					// ammo clips are drawn as small rectangles
					float dotStep = (panelY + panelHeight - 7 - 3 - logicalHeight / 2) / 7;
					// Gun rows are placed by rowStep, but the ammo rows use dotStep. Its -3 in
					// place of -4 makes it slightly larger: 90 / 7 ≈ 12.86 against 12.71 for
					// logicalHeight 80.
					batch.end();
					shapes.begin(ShapeRenderer.ShapeType.Filled);
					shapes.setColor(Color.BLACK);
					// Rows 1 to 3 show one, two and three black squares for the gun counts.
					shapes.rect(selX, rowTop + (rowStep * 0.5f - 8.5f) + 4, 4f, 4f);
					shapes.rect(selX, rowTop + (rowStep * 1.5f - 8.5f) + 4, 4f, 4f);
					shapes.rect(selX + 6, rowTop + (rowStep * 1.5f - 8.5f) + 4, 4f, 4f);
					shapes.rect(selX, rowTop + (rowStep * 2.5f - 8.5f) + 4, 4f, 4f);
					shapes.rect(selX + 6, rowTop + (rowStep * 2.5f - 8.5f) + 4, 4f, 4f);
					shapes.rect(selX + 12, rowTop + (rowStep * 2.5f - 8.5f) + 4, 4f, 4f);
					shapes.setColor(Color.BLUE);
					// Rows 4 to 7 show 5, 10, 15 and 20 dots on blue backing. The 15 row is an L
					// shape, made of a 27 x 12 and a 52 x 7 rectangle, holding ten dots with five
					// below them.
					shapes.rect(selX - 2, rowTop + (dotStep * 3.5f - 8.5f) + 2, 27f, 7f);
					shapes.setColor(Color.BLACK);
					for (int dot = 0; dot < 5; dot++) {
						shapes.rect(selX + dot * 5, rowTop + (dotStep * 3.5f - 8.5f) + 4, 3f, 3f);
					}
					shapes.setColor(Color.BLUE);
					shapes.rect(selX - 2, rowTop + (dotStep * 4.5f - 8.5f) + 2, 52f, 7f);
					shapes.setColor(Color.BLACK);
					for (int dot = 0; dot < 10; dot++) {
						shapes.rect(selX + dot * 5, rowTop + (dotStep * 4.5f - 8.5f) + 4, 3f, 3f);
					}
					shapes.setColor(Color.BLUE);
					shapes.rect(selX - 2, rowTop + (dotStep * 5.5f - 8.5f) + 2, 27f, 12f);
					shapes.rect(selX - 2, rowTop + (dotStep * 5.5f - 8.5f) + 2, 52f, 7f);
					shapes.setColor(Color.BLACK);
					for (int dot = 0; dot < 10; dot++) {
						shapes.rect(selX + dot * 5, rowTop + (dotStep * 5.5f - 8.5f) + 4, 3f, 3f);
					}
					for (int dot = 0; dot < 5; dot++) {
						shapes.rect(selX + dot * 5, rowTop + (dotStep * 5.5f - 8.5f) + 9, 3f, 3f);
					}
					shapes.setColor(Color.BLUE);
					shapes.rect(selX - 2, rowTop + (dotStep * 6.5f - 8.5f) + 2, 52f, 12f);
					shapes.setColor(Color.BLACK);
					for (int dot = 0; dot < 10; dot++) {
						shapes.rect(selX + dot * 5, rowTop + (dotStep * 6.5f - 8.5f) + 4, 3f, 3f);
					}
					for (int dot = 0; dot < 10; dot++) {
						shapes.rect(selX + dot * 5, rowTop + (dotStep * 6.5f - 8.5f) + 9, 3f, 3f);
					}
					shapes.end();
					batch.begin();
				}
			}

			// Labels start 8 units inside the stat column and are spaced by the list height
			// divided by 7.5. The bar drawers use the same step, so each bar sits 12 units below
			// its label.
			float lx = 272 - panelX + scrollX * 2 - 8 - (panelWidth - 21) / 2 + 8;
			float ly = logicalHeight / 2 + 8;
			float ln = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;

			Assets.labelFont.draw(batch, "TOP SPEED", lx, ln * 0 + ly);
			Assets.labelFont.draw(batch, "HP", lx, ln * 1 + ly);
			Assets.labelFont.draw(batch, "HANDLING", lx, ln * 2 + ly);
			Assets.labelFont.draw(batch, "ACCELERATION", lx, ln * 3 + ly);
			Assets.labelFont.draw(batch, "MAGAZINE SIZE", lx, ln * 4 + ly);
			Assets.labelFont.draw(batch, "GUNS", lx, ln * 5 + ly);
			Assets.labelFont.draw(batch, "MASS", lx, ly + ln * 6);

			// The same three pieces as on the other pages, drawn here under the stats tab.
			batch.draw(Assets.frameCenter, panelX - 6 + scrollX * 2 + panelWidth * 2f / 3 + 2.5f, panelY - 1, 34.5f, 6);
			batch.draw(Assets.frameLeft, panelX - 6 + scrollX * 2 + panelWidth * 2f / 3, panelY - 9, 8, 12);
			batch.draw(Assets.frameRight, panelX - 6 + scrollX * 2 + panelWidth * 2f / 3 + 32, panelY - 9, 8, 12);
		}

		// Button 5 is drawn on every page.
		for (int i = 0; i < buttons.size(); i++) {
			Button button = buttons.get(i);
			if (i == 5) {
				button.draw(batch);
			}
		}

		// the message stays for five seconds and fades out during the last four
		messageTime += delta;
		if (messageTime < 5) {
			float alpha;
			if (messageTime > 1) {
				// Example: at messageTime 3 the alpha is 1 - 2 / 4 = 0.5.
				alpha = 1f - ((messageTime - 1) / 4f);
			} else {
				alpha = 1;
			}
			messageFont.setColor(1, 1, 1, alpha);
			messageShadow.setColor(1, 1, 1, alpha);
			// Centred on x 136, half of 272, using the width that showText measured.
			messageFont.draw(batch, message, 136 - messageLayout.width / 2f, 50);
		}
		// Fireworks are drawn last, over the page.
		updateEmitters(delta);
	}

	
	// slides the panel 272 units along an eased curve, then hands the chosen setup to the game
	private void updateSlide(float delta) {
		// slideDistance adds up the per-frame steps. It therefore tracks the eased position, and the
		// else branch runs once that total reaches 272.
		if(slideDistance < 272) {
			slideTime+=delta;
			// Clamping keeps slideTime / slideDuration between 0 and 1. slideDuration must be positive,
			// and the curve then stops at its end value.
			if(slideTime >= slideDuration) {
				slideTime = slideDuration;
			}
			
			// Progress 0..1 maps to -π/2..π/2, so the sine eases in and out. At half of slideDuration
			// the position is 136, and at the full slideDuration it is 272.
			double phase = slideTime / slideDuration;
			phase *= Math.PI;
			phase -= Math.PI / 2;
			float slidePosition = (float) ((Math.sin(phase) / 2) + 0.5);
			slidePosition = slidePosition * 272;
			// Only the change since the last frame is applied, so everything that moves ends the
			// same total distance along, however the frames fall.
			float slideStep = slidePosition - lastSlidePosition;
			lastSlidePosition += slideStep;
			// slideDistance grows with lastSlidePosition, so it reaches 272 once slideTime has
			// been clamped to slideDuration.
			slideDistance += slideStep;
			for(Button b : buttons) {
				// Buttons and scrollX move 0.7 units per step. Drawing doubles scrollX, so sprites
				// move 1.4 per step, matching the fire and the fireworks. Over the whole slide
				// that comes to 190.4 units for buttons and 380.8 for drawn parts.
				b.translate(0.7f * slideStep, 0);
			}
			scrollX += 0.7f * slideStep;
			// The first emitter's x is the base for moving the whole effect.
			fireEffect.setPosition(fireEffect.getEmitters().get(0).getX() + 1.4f * slideStep, fireEffect.getEmitters().get(0).getY());
			
			moveEmitters(0.7f * slideStep);
		} else {
			// tintRed to tintBlue pass the channel values as they stand when the slide ends.
			shopInput.game.resumeWorld(shopInput.tankLevel,
					shopInput.engineLevel,
					shopInput.wingLevel,
					shopInput.bodyLevel,
					shopInput.ammoLevel,
					shopInput.gunLevel,
					0,
					tintRed,
					tintGreen,
					tintBlue,
					shopInput.equippedSkin,
					0);
		}
	}
	
	// eases each displayed stat from its last value towards its current one
	private void updateStatTimers(float delta) {
		// A new target is taken only while the timer rests at exactly 1, so a change made during
		// an ease waits until that ease ends.
		if(topSpeedFrom != Balance.topSpeedForLevel(shopInput.shownBodyLevel)) {
			if(topSpeedTime == 1) {
				topSpeedDone = false;
				topSpeedTo = Balance.topSpeedForLevel(shopInput.shownBodyLevel);
			}
		}
		
		// Runs on every frame where the shown value differs from the live stat, including frames
		// that are still waiting for a new target.
		if(topSpeedShown != Balance.topSpeedForLevel(shopInput.shownBodyLevel)) {
			// Each frame adds 3.5 times delta in total: once here and 2.5 times below. The timer
			// therefore crosses from 1 to 3 in about 0.57 seconds.
			topSpeedTime += 1 * delta;
			// When an ease finishes, From takes the target and Done is set. If the live stat moved
			// during the ease, the check above finds the timer at 1 on the next frame and starts a
			// new ease from here.
			if((topSpeedTime >= 3) || topSpeedDone)	{
				topSpeedTime = 1;
				topSpeedFrom = topSpeedTo;
				topSpeedDone = true;
			} else {
				topSpeedTime += 2.5f * delta;
			}
			// The weight 1 - (sin(t·π/2) + 1) / 2 is 0 at t = 1, 0.5 at t = 2 and 1 at t = 3, so
			// the shown value moves from topSpeedFrom to topSpeedTo. After the reset to 1 it equals
			// topSpeedFrom, which now holds topSpeedTo.
			double timeA = topSpeedTime;
			timeA *= Math.PI;
			timeA /= 2;
			float lerpA = (float) (Math.sin(timeA) + 1);
			float baseA = topSpeedFrom;
			float diffA = topSpeedTo - topSpeedFrom;
			topSpeedShown = baseA + (-1 * (lerpA / 2) + 1) * (diffA);
		}
		
		// Acceleration is divided by the mass's share of its maximum, so at half the maximum the
		// target acceleration doubles. The mass must not be 0 here.
		if(accelerationFrom != Balance.thrustForLevel(shopInput.shownTankLevel) / (currentMass() / Balance.maxMass())) {
			if(accelerationTime == 1) {
				accelerationDone = false;
				accelerationTo = Balance.thrustForLevel(shopInput.shownTankLevel) / (currentMass() / Balance.maxMass());
			}
		}
		
		// The target is recomputed from currentMass on every frame, so body, wing and engine
		// changes restart this ease as well as tank changes.
		if(accelerationShown != Balance.thrustForLevel(shopInput.shownTankLevel) / (currentMass() / Balance.maxMass())) {
			accelerationTime += 1 * delta;
			if ((accelerationTime >= 3) || accelerationDone) {
				accelerationTime = 1;
				accelerationFrom = accelerationTo;
				accelerationDone = true;
			} else {
				accelerationTime += 2.5f * delta;
			}
			double timeB = accelerationTime;
			timeB *= Math.PI;
			timeB /= 2;
			float lerpB = (float) (Math.sin(timeB) + 1);
			float baseB = accelerationFrom;
			float diffB = accelerationTo - accelerationFrom;
			accelerationShown = baseB + (-1 * (lerpB / 2) + 1) * (diffB);
		}
		
		// This uses the same easing as top speed. The blocks below repeat it for hp, guns,
		// magazine and mass.
		if(handlingFrom != Balance.turnRateForLevel(shopInput.shownEngineLevel)) {
			if(handlingTime == 1) {
				handlingDone = false;
				handlingTo = Balance.turnRateForLevel(shopInput.shownEngineLevel);
			}
		}
		
		if(handlingShown != Balance.turnRateForLevel(shopInput.shownEngineLevel)) {
			handlingTime += 1 * delta;
			if ((handlingTime >= 3) || handlingDone) {
				handlingTime = 1;
				handlingFrom = handlingTo;
				handlingDone = true;
			} else {
				handlingTime += 2.5f * delta;
			}
			double timeC = handlingTime;
			timeC *= Math.PI;
			timeC /= 2;
			float lerpC = (float) (Math.sin(timeC) + 1);
			float baseC = handlingFrom;
			float diffC = handlingTo - handlingFrom;
			handlingShown = baseC + (-1 * (lerpC / 2) + 1) * (diffC);
		}
		
		if(hpFrom != Balance.healthForLevel(shopInput.shownWingLevel)) {
			if(hpTime == 1) {
				hpDone = false;
				hpTo = Balance.healthForLevel(shopInput.shownWingLevel);
			}
		}
		
		if(hpShown != Balance.healthForLevel(shopInput.shownWingLevel)) {
			hpTime += 1 * delta;
			if ((hpTime >= 3) || hpDone) {
				hpTime = 1;
				hpFrom = hpTo;
				hpDone = true;
			} else {
				hpTime += 2.5f * delta;
			}
			double timeD = hpTime;
			timeD *= Math.PI;
			timeD /= 2;
			float lerpD = (float) (Math.sin(timeD) + 1);
			float baseD = hpFrom;
			float diffD = hpTo - hpFrom;
			hpShown = baseD + (-1 * (lerpD / 2) + 1) * (diffD);
		}
		
		// Gun and magazine levels ease as floats, so their bars pass through fractional counts.
		if(gunsFrom != shopInput.shownGunLevel) {
			if(gunsTime == 1) {
				gunsDone = false;
				gunsTo = shopInput.shownGunLevel;
			}
		}
		
		if(gunsShown != shopInput.shownGunLevel) {
			gunsTime += 1 * delta;
			if ((gunsTime >= 3) || gunsDone) {
				gunsTime = 1;
				gunsFrom = gunsTo;
				gunsDone = true;
			} else {
				gunsTime += 2.5f * delta;
			}
			double timeE = gunsTime;
			timeE *= Math.PI;
			timeE /= 2;
			float lerpE = (float) (Math.sin(timeE) + 1);
			float baseE = gunsFrom;
			float diffE = gunsTo - gunsFrom;
			gunsShown = baseE + (-1 * (lerpE / 2) + 1) * (diffE);
		}
		
		if(magazineFrom != shopInput.shownAmmoLevel) {
			if(magazineTime == 1) {
				magazineDone = false;
				magazineTo = shopInput.shownAmmoLevel;
			}
		}
		
		if(magazineShown != shopInput.shownAmmoLevel) {
			magazineTime += 1 * delta;
			if ((magazineTime >= 3) || magazineDone) {
				magazineTime = 1;
				magazineFrom = magazineTo;
				magazineDone = true;
			} else {
				magazineTime += 2.5f * delta;
			}
			double timeF = magazineTime;
			timeF *= Math.PI;
			timeF /= 2;
			float lerpF = (float) (Math.sin(timeF) + 1);
			float baseF = magazineFrom;
			float diffF = magazineTo - magazineFrom;
			magazineShown = baseF + (-1 * (lerpF / 2) + 1) * (diffF);
		}
		
		// Mass eases on its own timer. The acceleration target reads the live mass directly.
		if(massFrom != Balance.massForLevels(shopInput.shownBodyLevel, shopInput.shownWingLevel, shopInput.shownEngineLevel)) {
			if(massTime == 1) {
				massDone = false;
				massTo = Balance.massForLevels(shopInput.shownBodyLevel, shopInput.shownWingLevel, shopInput.shownEngineLevel);
			}
		}
		
		if(massShown != Balance.massForLevels(shopInput.shownBodyLevel, shopInput.shownWingLevel, shopInput.shownEngineLevel)) {
			massTime += 1 * delta;
			if ((massTime >= 3) || massDone) {
				massTime = 1;
				massFrom = massTo;
				massDone = true;
			} else {
				massTime += 2.5f * delta;
			}
			double timeG = massTime;
			timeG *= Math.PI;
			timeG /= 2;
			float lerpG = (float) (Math.sin(timeG) + 1);
			float baseG = massFrom;
			float diffG = massTo - massFrom;
			massShown = baseG + (-1 * (lerpG / 2) + 1) * (diffG);
		}
	}

	/**
	 * Puts the banner clock one second before zero and lets render call drawBanner. reset and the
	 * closing branches of advanceText call this.
	 */
	private void restartBanner() {
		bannerTime = -1;
		bannerShowing = true;
	}
	
	// fades one colour channel at a time between 100 and 255
	private void cycleTint() {
		// These are separate ifs, not else-ifs, so when one channel reaches its bound the next one
		// steps in the same call. The order is tintRed, then tintBlue, then tintGreen.
		if(tintChannel == 1) {
			// Example from the start values (255, 100, 100) with green rising: green climbs for
			// about 155 calls to 255, which flips rising because red is already 255. Red then
			// falls to 100, which flips rising back because blue is 100, and blue climbs in that
			// same call.
			if (rising) {
				if (tintRed >= 255) {
					tintRed = 255;
					tintChannel = 3;
					if (tintBlue == 255) rising = false;
				} else {
					tintRed += 1;
				}
			} else {
				if (tintRed <= 100) {
					tintRed = 100;
					tintChannel = 3;
					if(tintBlue == 100) rising = true;
				} else {
					tintRed -= 1;
				}
			}
		}
		
		if(tintChannel == 3) {
			if(rising) {
				if(tintBlue >= 255) {
					tintBlue = 255;
					tintChannel = 2;
					if(tintGreen == 255) rising = false;
				} else {
					tintBlue += 1;
				}
			} else {
				if(tintBlue <= 100) {
					tintBlue = 100;
					tintChannel = 2;
					if(tintGreen == 100) rising = true;
				} else {
					tintBlue -= 1;
				}
			}
		}
		
		if(tintChannel == 2) {
			if(rising) {
				if(tintGreen >= 255) {
					tintGreen = 255;
					tintChannel = 1;
					if(tintRed == 255) rising = false;
				} else {
					tintGreen += 1;
				}
			} else {
				if(tintGreen <= 100) {
					tintGreen = 100;
					tintChannel = 1;
					if(tintRed == 100) rising = true;
				} else {
					tintGreen -= 1;
				}
			}
		}
	}
	
	/**
	 * Row 0 of the bar column. It draws a dark outline 16 tall, a lighter track 12 tall inset by
	 * 2, and a fill sized by the shown value. Shapes must already be begun in Filled mode.
	 */
	private void drawTopSpeedBar() {
		// renderPanel has set panelY to 20 and panelHeight to logicalHeight * 2 - 40, so the step is (1.5 * logicalHeight - 31) / 7.5,
		// the spacing of its stat labels, and row n sits at logicalHeight / 2 + 20 + step·n.
		float cellHeight = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;
		float y = logicalHeight / 2 + 20 + cellHeight * 0;
		shapes.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.rect(barX + scrollX * 2, y, barWidth, 16);
		shapes.setColor(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// Blue marks this bar on the body page, whose level sets top speed. Other pages draw the
		// fill yellow.
		if(selectedTab == TAB_BODY) shapes.setColor(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.setColor(247f / 255f, 230f / 255f, 69f / 255f, 1);
		// Example: with barWidth 100.5, a value at half of maxTopSpeed fills (100.5 - 4) / 2 =
		// 48.25 units.
		shapes.rect(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (topSpeedShown / Balance.maxTopSpeed()), 12);
	}
	
	/**
	 * Row 1 of the bar column, with the same three layers, filled by hpShown / maxHealth.
	 */
	private void drawHpBar() {
		float cellHeight = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;
		float y = logicalHeight / 2 + 20 + cellHeight * 1;
		shapes.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.rect(barX + scrollX * 2, y, barWidth, 16);
		shapes.setColor(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// HP comes from the wing level, so the wings page marks this bar.
		if(selectedTab == TAB_WINGS) shapes.setColor(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.setColor(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (hpShown / Balance.maxHealth()), 12);
	}
	
	/**
	 * Row 2 of the bar column, filled by handlingShown / maxTurnRate.
	 */
	private void drawHandlingBar() {
		float cellHeight = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;
		float y = logicalHeight / 2 + 20 + cellHeight * 2;
		shapes.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.rect(barX + scrollX * 2, y, barWidth, 16);
		shapes.setColor(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// Handling comes from the engine level, so the engine page marks this bar.
		if(selectedTab == TAB_ENGINE) shapes.setColor(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.setColor(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (handlingShown / Balance.maxTurnRate()), 12);
	}

	/**
	 * Row 3 of the bar column, filled by accelerationShown / maxAcceleration.
	 */
	private void drawAccelerationBar() {
		float cellHeight = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;
		float y = logicalHeight / 2 + 20 + cellHeight * 3;
		shapes.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.rect(barX + scrollX * 2, y, barWidth, 16);
		shapes.setColor(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// Acceleration depends on the mass, which the body, wings and engine feed, so all four
		// pages mark this row.
		if(selectedTab == TAB_TANK || selectedTab == TAB_WINGS || selectedTab == TAB_BODY || selectedTab == TAB_ENGINE)
			shapes.setColor(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.setColor(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (accelerationShown / Balance.maxAcceleration()), 12);
	}
	
	/**
	 * Row 4 of the bar column, filled by magazineShown / 20.
	 */
	private void drawMagazineBar() {
		float cellHeight = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;
		float y = logicalHeight / 2 + 20 + cellHeight * 4;
		shapes.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.rect(barX + scrollX * 2, y, barWidth, 16);
		shapes.setColor(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// Magazine size comes from the ammo level, which is chosen on the gun page.
		if(selectedTab == TAB_GUN) shapes.setColor(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.setColor(247f / 255f, 230f / 255f, 69f / 255f, 1);
		// A magazine of 20 fills the bar.
		shapes.rect(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (magazineShown / 20f), 12);
	}
	
	/**
	 * Row 5 of the bar column, filled by gunsShown / 3.
	 */
	private void drawGunsBar() {
		float cellHeight = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;
		float y = logicalHeight / 2 + 20 + cellHeight * 5;
		shapes.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.rect(barX + scrollX * 2, y, barWidth, 16);
		shapes.setColor(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		if(selectedTab == TAB_GUN) shapes.setColor(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.setColor(247f / 255f, 230f / 255f, 69f / 255f, 1);
		// Three guns fill the bar. The magazine and guns rows are marked on the same page.
		shapes.rect(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (gunsShown / 3f), 12);
	}
	
	/**
	 * Row 6 of the bar column, filled by massShown / maxMass.
	 */
	private void drawMassBar() {
		float cellHeight = (panelY + panelHeight - 7 - 4 - logicalHeight / 2) / 7.5f;
		float y = logicalHeight / 2 + 20 + cellHeight * 6;
		shapes.setColor(100f / 255f, 100f / 255f, 100f / 255f, 1);
		shapes.rect(barX + scrollX * 2, y, barWidth, 16);
		shapes.setColor(150f / 255f, 150f / 255f, 150f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, barWidth - 4, 12);
		// Mass is built from the body, wing and engine levels, so those three pages mark it.
		if(selectedTab == TAB_BODY || selectedTab == TAB_ENGINE || selectedTab == TAB_WINGS)
			shapes.setColor(0f / 255f, 75f / 255f, 150f / 255f, 1);
		else shapes.setColor(247f / 255f, 230f / 255f, 69f / 255f, 1);
		shapes.rect(barX + scrollX * 2 + 2, y + 2, (barWidth - 4) * (massShown / Balance.maxMass()), 12);
	}
	
	/**
	 * Mass for the shown body, wing and engine levels, read fresh on every call.
	 */
	private float currentMass() {
		// This is the same value the mass bar eases towards and the acceleration target divides by.
		return Balance.massForLevels(shopInput.shownBodyLevel, shopInput.shownWingLevel, shopInput.shownEngineLevel);
	}
	
	/**
	 * Runs at the end of every render, so price text that changes in the game appears on the shop
	 * page one frame later.
	 */
	private void buildPriceLines() {
		priceLines = new ArrayList<>();
		// The list always holds eight entries, with details at 2, 4 and 6. Only bucketPrice
		// decides the branch, and gemLabels needs at least five entries.
		if(shopInput.game.bucketPrice != null) {
			priceLines.add(LlamaText.gemLabels[0]);
			priceLines.add(LlamaText.gemLabels[1]);
			priceLines.add(shopInput.game.bucketPrice);
			priceLines.add(LlamaText.gemLabels[2]);
			priceLines.add(shopInput.game.barrelPrice);
			priceLines.add(LlamaText.gemLabels[3]);
			priceLines.add(shopInput.game.chestPrice);
			priceLines.add(LlamaText.gemLabels[4]);
		} else {
			priceLines.add(LlamaText.gemLabels[0]);
			priceLines.add(LlamaText.gemLabels[1]);
			priceLines.add("Unavailable");
			priceLines.add(LlamaText.gemLabels[2]);
			priceLines.add("Unavailable");
			priceLines.add(LlamaText.gemLabels[3]);
			priceLines.add("Unavailable");
			priceLines.add(LlamaText.gemLabels[4]);
		}
	}
	
	/**
	 * Closes any dialogue the same way the end of a group does in advanceText, and restarts the
	 * banner.
	 */
	public void reset() {
		active = false;
		section = 0;
		lineIndex = -1;
		restartBanner();
	}

    /**
     * Each shapes.begin(Filled) here is matched by a shapes.end() before batch
     * is next used or the frame ends.
     */
    public void render(float delta) {

        // Taken from shopInput every frame, so selectedTab always follows the selected tab.
        selectedTab = shopInput.selectedTab;

        // Clears to opaque black before anything is drawn.
        Gdx.gl.glClearColor(0, 0, 0, 1);

        // colour buffer bit
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Stars are drawn first, so the panel covers them. Each star is shifted by the same
        // scrollX * 2 - 380.8 as drawHud.
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        // starX, starY, starRed and starGreen are indexed by the same i, so each
        // must be at least as long as starBlue.
        for(int i = 0;i<starBlue.length;i++){
            shapes.setColor(starRed[i]/255.f, starGreen[i] / 255.f, starBlue[i] / 255.f, 1);
            // Example x: starX[i] 400 with scrollX 10 gives 400 - 380.8 + 20 = 39.2.
            shapes.rect(starX[i]-380.8f+scrollX*2, starY[i], 1, 1);
        }

        shapes.end();

        // renderPanel expects this batch to be open and leaves it open.
        batch.begin();
        renderPanel(delta);

        // These icons appear only at gun level 0, in basic mode, and only while neither gun1 nor
        // gun2 is set.
        if(shopInput.shownGunLevel == 0&& mode == MODE_BASIC){
            if(!(shopInput.game.gun1||shopInput.game.gun2)){
                // The +4.5f-4.5f terms cancel, so with logicalHeight 100 this y is 25 + 11.35
                // - 5 = 31.35.
                batch.draw(Assets.offerIcon, 190+scrollX*2, logicalHeight/4f+11.35f+4.5f-4.5f-5f, 14, 14);
                Assets.smallFont.draw(batch, Balance.gun1Price + "",187.5f+scrollX*2, logicalHeight/4f+11.35f+4.5f-4.5f-7f+18f);
                batch.draw(Assets.starIcon, 205+scrollX*2, logicalHeight/4f+11.35f+4.5f-4.5f-7f+18f,8,9);

            }
        }
        batch.end();

        // One Filled shape pass covers the stat bars, the gun dots and drawHud's boxes.
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        if(this.mode == MODE_BASIC) {
            // Stats ease only on the stats page. On the other pages their values hold until this
            // page is shown again.
            updateStatTimers(delta);
            drawTopSpeedBar();
            drawAccelerationBar();
            drawHandlingBar();
            drawHpBar();
            drawMagazineBar();
            drawGunsBar();
            drawMassBar();

            shapes.setColor(Palette.BRIGHT);

        // one dot per shown gun level
        switch(shopInput.shownGunLevel){
            // Case 3 falls through into case 2, so three guns draw the right dot plus the left
            // pair. Case 1 draws only the right dot.
            case 3:
                shapes.rect(200+scrollX*2,logicalHeight/4f+11.35f+4.5f-4.5f,4,4);
            case 2:
                shapes.rect(192+scrollX*2,logicalHeight/4f+11.35f+4.5f-10f,4,4);
                shapes.rect(192+scrollX*2,logicalHeight/4f+11.35f+4.5f+1f,4,4);
                break;
            case 1:
                shapes.rect(200+scrollX*2,logicalHeight/4f+11.35f+4.5f-4.5f,4,4);
                break;
        }
        }
        // The tint moves one step per frame whether or not the HUD is shown.
        cycleTint();
        if(effectsActive) {
            updateSlide(delta);
            drawHud();
        }

        shapes.end();
        // A message always takes priority over the banner. The banner comes back once the message
        // closes through a branch that calls restartBanner.
        if(active) {
            drawMessage(delta, batch, 30, 100);
        }else if(bannerShowing) {
            drawBanner(batch, delta, shopInput.game.getSkinBonus());
        }
        // The list is rebuilt on every frame whatever page is shown.
        buildPriceLines();
    }

    /**
     * Starts dialogue group section, which must be 1 or more because it reads llamaGroups[section
     * - 1]. The group's first line is shown with the portrait sliding in.
     */
    public void setSection(int section){
        this.section = section;
        lineIndex = 0;
        speakerOffset = 0;


        // In section 6, a skin bonus of 0 gives speaker 2, a bonus of 1 gives speaker 3, and a
        // bonus of 2 gives speaker 2. Later section-6 lines in advanceText always use speaker 2.
        if(section == 6 && this.shopInput.game.getSkinBonus()!=2){
            speakerOffset = 2;
        }
        // The speaker is the skin bonus plus the offset, so it must land in 0 to 3 for a portrait
        // to be drawn.
        showMessage(LlamaText.llamaGroups[section-1][0],0,true,this.shopInput.game.getSkinBonus()+speakerOffset,true);
    }

    /**
     * Shows a short message near the top for five seconds. The layout is measured once here and
     * reused by renderPanel on each frame.
     */
    public void showText(String text){
        // messageTime starts again from 0 for every new message.
        messageTime = 0;

        message = text;

        messageLayout.setText(messageFont, message);

    }

    public void spawnFirework(){
        // nextInt(11) + 1 gives 1 to 11, so one of the eleven files is always loaded.
        int variant = random.nextInt(11)+1;

        ParticleEffect fireworkEmitter = new ParticleEffect();


        if(variant == 1){
            fireworkEmitter.load(Gdx.files.internal("effects/firework1.p"), Gdx.files.internal("data"));
        }else if(variant == 2){
            fireworkEmitter.load(Gdx.files.internal("effects/firework2.p"), Gdx.files.internal("data"));
        }else if(variant == 3){
            fireworkEmitter.load(Gdx.files.internal("effects/firework3.p"), Gdx.files.internal("data"));
        }else if(variant == 4){
            fireworkEmitter.load(Gdx.files.internal("effects/firework4.p"), Gdx.files.internal("data"));
        }else if(variant == 5){
            fireworkEmitter.load(Gdx.files.internal("effects/firework5.p"), Gdx.files.internal("data"));
        }else if(variant == 6){
            fireworkEmitter.load(Gdx.files.internal("effects/firework6.p"), Gdx.files.internal("data"));
        }else if(variant == 7){
            fireworkEmitter.load(Gdx.files.internal("effects/firework7.p"), Gdx.files.internal("data"));
        }else if(variant == 8){
            fireworkEmitter.load(Gdx.files.internal("effects/firework8.p"), Gdx.files.internal("data"));
        }else if(variant == 9){
            fireworkEmitter.load(Gdx.files.internal("effects/firework9.p"), Gdx.files.internal("data"));
        }else if(variant == 10){
            fireworkEmitter.load(Gdx.files.internal("effects/firework10.p"), Gdx.files.internal("data"));
        }else if(variant == 11){
            fireworkEmitter.load(Gdx.files.internal("effects/firework11.p"), Gdx.files.internal("data"));
        }

        // Spawn points cover the full 272-unit width of the view and its height.
        float spawnX = random.nextInt(272);
        // The cast applies before the doubling, so logicalHeight 40.7 gives a bound of 80.
        // Below 1 the bound is 0 and nextInt throws.
        float spawnY = random.nextInt((int)this.logicalHeight *2);

        for(int i = 0; i< fireworkEmitter.getEmitters().size; i++) {
            fireworkEmitter.getEmitters().get(i).setPosition(spawnX, spawnY);
            // Attached, so moveEmitters carries the particles along with the slide.
            fireworkEmitter.getEmitters().get(i).setAttached(true);
        }


        fireworkEmitter.start();

        // The effect is kept in the list, where updateEmitters draws it on every frame.
        emitters.add(fireworkEmitter);
    }

    /**
     * Moves the dialogue on by one press. If the line is still typing, the press finishes it;
     * otherwise it shows the next line of llamaGroups[section - 1] or closes the group. Each
     * section has its own rule for how its flag shortens the group and how split lines marked "x"
     * are filled in. For sections 1 to 13 the press ends with lineIndex incremented.
     */
    public void advanceText(){

        // A negative textTime makes presses do nothing.
        if(textTime<0){
            return;
        }

        // A press made while the text is still short of its full length sets textTime to 100
        // instead of moving on. With secondsPerChar 0.02 that counts as 5000 characters.
        if((int)(textTime / secondsPerChar) < this.currentText.length()) {
            textTime = 100f;
        }else{

            // section picks group section-1 and lineIndex is the line now shown. Each branch
            // shows lineIndex+1, and the increment at the end moves lineIndex there.
            if(section == 1) {
                // When lama1 is set the group ends one line early. Example: a group of 5 lines
                // shows indexes 1 to 4 without the flag and 1 to 3 with it.
                if(lineIndex+1+(shopInput.game.lama1?1:0) <LlamaText.llamaGroups[this.section-1].length) {
                    if(lineIndex + 2 != LlamaText.llamaGroups[this.section-1].length) {
                        if (LlamaText.llamaGroups[this.section - 1][lineIndex + 2].equals("x")) {
                            // nothing is shown before an "x" marker here
                        } else {
                            // Later lines pass animTime as the time argument. With slideIn false
                            // the text starts at once, without a portrait slide.
                            showMessage(LlamaText.llamaGroups[this.section - 1][lineIndex + 1], animTime, true, this.shopInput.game.getSkinBonus(), false);
                        }
                    }else{
                        if(!shopInput.game.lama1) {
                            showMessage(LlamaText.llamaGroups[this.section - 1][lineIndex + 1], animTime, true, this.shopInput.game.getSkinBonus(), false);
                        }else{

                            active = false;

                            section = 0;
                            lineIndex = -1;
                            restartBanner();
                        }

                    }
                }else{
                    active = false;
                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }


            }else if(section == 2){

                // Sections 2, 3, 5, 10 and 11 follow one pattern: their flag drops the last line
                // of the group.
                if(lineIndex+1+(this.shopInput.game.lama2?1:0) <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {
                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }

            }else if(section == 3){
                if(lineIndex+1+(this.shopInput.game.lama3?1:0) <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {

                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }else if(section == 4){
                // Section 4 drops two lines when lama4 is set.
                if(lineIndex+1+(this.shopInput.game.lama4?2:0) <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {

                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }else if(section == 5){
                if(lineIndex+1+(this.shopInput.game.lama5?1:0) <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {

                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }
            else if(section == 6){
                // Section 6 always uses speaker 2, whatever the skin bonus is.
                if(lineIndex+1 <LlamaText.llamaGroups[this.section-1].length) {
                    if(lineIndex+2 >= LlamaText.llamaGroups[this.section-1].length) {
                        showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,2,false);
                    }else{

                        // an "x" entry marks a split line: the count goes between its neighbours
                        if(LlamaText.llamaGroups[this.section - 1][lineIndex + 2].equals("x")) {

                            if(!shopInput.game.lama6) {
                                // The line before "x", the remaining count and the line after "x"
                                // form one message. Example: a goal of 10 with 3 collected shows
                                // "7" between the two halves.
                                String y = "" + (Balance.pinkStarGoal - shopInput.game.pinkStarStats);
                                showMessage(LlamaText.llamaGroups[this.section - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.section - 1][lineIndex + 3], animTime, true, 2, false);
                                // With the final increment, lineIndex moves on by 3, past the "x"
                                // and the second half.
                                lineIndex+=2;
                            }else{
                                showMessage(LlamaText.pewdieCollectedLines[0] + shopInput.game.pinkStarStats + LlamaText.pewdieCollectedLines[1], animTime, true, 2,false);
                                // With lama6 set, the text comes from pewdieCollectedLines and one
                                // more line is skipped, leaving lineIndex at 4 from 0.
                                lineIndex+=3;
                            }
                        }else{
                            showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,2,false);
                        }
                    }
                }else{
                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }else if(section == 7){
                if(lineIndex+1 <LlamaText.llamaGroups[this.section-1].length) {
                    if(lineIndex + 2 >= LlamaText.llamaGroups[this.section - 1].length) {
                        showMessage(LlamaText.llamaGroups[this.section - 1][lineIndex + 1], animTime, true, this.shopInput.game.getSkinBonus(), false);
                    }else {
                        if (LlamaText.llamaGroups[this.section - 1][lineIndex + 2].equals("x")) {

                            // Section 7 repeats the section 6 logic with blue stars and the
                            // skin-bonus speaker.
                            if(!shopInput.game.lama7) {
                                String y = "" + (Balance.blueStarGoal - shopInput.game.blueStarStats);
                                showMessage(LlamaText.llamaGroups[this.section - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.section - 1][lineIndex + 3], animTime, true, this.shopInput.game.getSkinBonus(), false);
                                lineIndex+=2;
                            }else{
                                showMessage(LlamaText.arcticCollectedLines[0] + shopInput.game.blueStarStats + LlamaText.arcticCollectedLines[1], animTime, true, this.shopInput.game.getSkinBonus(),false);
                                lineIndex+=3;
                            }
                        } else {
                            showMessage(LlamaText.llamaGroups[this.section - 1][lineIndex + 1], animTime, true, this.shopInput.game.getSkinBonus(), false);
                        }
                    }
                }else{
                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }else if(section == 8){
                if(lineIndex+1 <LlamaText.llamaGroups[this.section-1].length) {
                    if(lineIndex+2 >= LlamaText.llamaGroups[this.section-1].length) {
                        showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                    }else {


                        // Section 8 builds its line the same way but skips two entries in both
                        // cases, while sections 6 and 7 skip three once their flag is set.
                        if (LlamaText.llamaGroups[this.section - 1][lineIndex + 2].equals("x")) {
                            String extraline = "";
                            if(!shopInput.game.lama8) {
                                String y = "" + (Balance.greenStarGoal - shopInput.game.greenStarStats);
                                extraline = LlamaText.llamaGroups[this.section - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.section - 1][lineIndex + 3];
                            }else{
                                extraline = LlamaText.flowerCollectedLines[0] + shopInput.game.greenStarStats + LlamaText.flowerCollectedLines[1];
                            }
                            showMessage(extraline, animTime, true, this.shopInput.game.getSkinBonus(), false);
                            lineIndex+=2;
                        }else{
                            showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                        }
                    }
                }else{
                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }

            }else if(section == 9){

                if(lineIndex == 0&&this.shopInput.game.lama9){
                    lineIndex = lineIndex + 1;
                }

                if(lineIndex+1 <LlamaText.llamaGroups[this.section-1].length) {
                    if(lineIndex+2 >= LlamaText.llamaGroups[this.section-1].length) {
                        showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                    }else {

                        if (LlamaText.llamaGroups[this.section - 1][lineIndex + 2].equals("x")) {
                            // The highscore fills the gap of the split line.
                            String y = "" + (shopInput.game.highscore);
                            String extraline = LlamaText.llamaGroups[this.section - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.section - 1][lineIndex + 3];
                            showMessage(extraline, animTime, true, this.shopInput.game.getSkinBonus(), false);
                            lineIndex+=2;
                            // With lama9 set, one more entry is skipped after the split line.
                            if(this.shopInput.game.lama9){
                                lineIndex+=1;
                            }
                        }else{
                            showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                        }
                    }
                }else{
                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }
            else if(section == 10){
                if(lineIndex+1+(this.shopInput.game.lama10?1:0) <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {
                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }else if(section == 11){
                if(lineIndex+1+(this.shopInput.game.lama11?1:0) <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {

                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }

            }else if(section == 12){
                // Sections 12 and 13 have no flag and play every line.
                if(lineIndex+1 <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {

                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }

            }else if(section == 13){
                if(lineIndex+1 <LlamaText.llamaGroups[this.section-1].length) {
                    showMessage(LlamaText.llamaGroups[this.section-1][lineIndex+1],animTime,true,this.shopInput.game.getSkinBonus(),false);
                }else {

                    active = false;

                    section = 0;
                    lineIndex = -1;
                    restartBanner();
                }
            }else{
                // Any section outside 1 to 13 closes the message and returns before the
                // increment, so lineIndex keeps its value.
                active = false;
                return;
            }
            // The increment moves lineIndex onto the line just shown.
            lineIndex++;
        }
    }

}
