package app.config;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.UpgradeScreen;
import app.engine.Game;
import app.engine.graphics.Camera;
import app.screen.StarField;
import app.ui.Button;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Holds panel state built from a StarField and an UpgradeScreen, and draws the typed message box
 * with its portrait and the slot price labels.
 */
public class HudPanel {

    private static int STATE_IDLE = 0, STATE_ENGINE = 1, STATE_BODY = 2, STATE_TYRES = 3,
            STATE_SPEED = 4, STATE_CLIP = 5;
    public static int MODE_BASIC = 1, ANIM_SLIDE_IN = 2, ANIM_HOLD = 3, ANIM_SLIDE_OUT = 4;

    private float baseWidth;
    private String currentText;
    private float pulseDirection;
    private boolean pulseTint;
    private float lastLevel;
    private float fadeTime = 0;
    private float scale = Balance.slowFactor;
    private float offsetX = 0;
    private float lastScrollOffset = 0;
    private float fadeSpeed = 10, cellWidth = 10;
    private float panelWidth = 252, panelHeight = 100;
    private float scrollX = 0;
    private int maxLines = 2;
    private boolean visible = true;
    private int alpha = 255, alphaTwo = 100, alphaThree = 100;
    private Vector2 emitterVector = new Vector2(17.5f, 0);
    private float panelX, panelY;
    private Random random = new Random();
    private ArrayList<f_2> emitters = new ArrayList<>();
    private int pageIndex = 0;
    private int markerPartIndex = 0;
    private int hoverPartIndex = 0;
    private GlyphLayout labelLayout = new GlyphLayout();
    private GlyphLayout valueLayout = new GlyphLayout();
    private String label = "";
    private float labelWidth = 100;
    private c_2 scoreFont = new c_2(Game.files.internal("data/text.fnt")), labelFont = new c_2(Game.files.internal("data/shadow.fnt"));
    private GlyphLayout ammoLabel = new GlyphLayout();
    private GlyphLayout reloadLayout = new GlyphLayout();
    public int mode = MODE_BASIC;
    public float animTime = 0;
    public boolean active = false;
    private int options = 0;
    private boolean flagged = false;
    private int mode2 = 0;
    private boolean bobbing = true;
    private float bobTime = 0;
    private boolean animating = false;
    private int clickCount = 0;
    private int specialMode = 0;
    private c_2 smallFont;
    private ArrayList<String> descriptions = new ArrayList<>();
    public boolean effectsActive = false;
    private float secondsPerChar = 0.02f;
    int lineIndex = 0;
    private List<String> messages = new ArrayList<>();
    private float baseY;
    StarField game;
    private float colorR, colorG, colorB, colorA;
    private float footerY, gaugeHeight;
    private boolean drawFrame, drawBorder, drawShadow, drawTitle, drawText, dirty;
    private UpgradeScreen game2;
    private Vector2 headPivot, backPivot, frontPivot, bounce;
    private com.badlogic.gdx.graphics.g2d.i batch2;
    private ShapeRenderer shapes;
    public int selectedPart;
    private int[] bufferOne, bufferTwo, bufferThree, bottomBounds, blueValues;
    private List<Button> entries;
    private float baseSpeed;
    private float displayStatA;
    private float displayStatB;
    private float displayStatC;
    private float displayStatD;
    private float displayStatE;
    private float displayStatF;
    private float barY, barWidth, cellSize, cellGap;
    private float lastStatE, lastStatF, lastTotal;
    private float curveX, curveY, curveWidth, curveHeight;
    private float resetMin, resetMax, resetSpeed;
    private f_2 fireEffect;
    public int bonusA, bonusB, accelLevel;

    /**
     * Reads the levels, stats and star arrays of global and game once, when the panel is built.
     */
    public HudPanel(StarField game, float offsetX, final UpgradeScreen global) {
        // Field initialisers have run before this body. With fadeSpeed 10, scrollX 0 and
        // panelWidth 252 this gives 262 - 115.5 = 146.5, and panelY becomes 115.5 - 15 = 100.5.
        this.panelX = (272 - fadeSpeed + 2 * scrollX) - (panelWidth - 8 - 13) / 2;
        this.panelY = (panelWidth - 8 - 13) / 2 - 5 - 7 - 3;
        // The parameter offsetX shadows the field, which stays 0. The parameter sets baseY and,
        // doubled, the camera height at 135.
        this.baseY = offsetX;
        drawTitle = true;
        drawText = true;
        this.game = game;

        this.colorR = 1;
        this.colorG = 1;
        this.colorB = 1;
        this.colorA = 1;
        this.footerY = 1;
        this.gaugeHeight = 1;
        this.drawFrame = true;
        this.drawBorder = true;
        this.drawShadow = true;
        game2 = global;

        headPivot = new Vector2(5,0);
        backPivot = new Vector2(0,-10);
        frontPivot = new Vector2(16, 0);
        bounce = new Vector2(0,-4);

        backPivot.d(270);
        // Only wing levels 4 and 6 call c() on frontPivot before the d(180) that every level gets.
        if (global.shownWingLevel == 4||global. shownWingLevel==6){
            frontPivot.c(Balance.multFactor * 20 + -4,0);
        }
        frontPivot.d(180);

        dirty = true;
        labelFont.c().a(0.35f, -0.35f);
        scoreFont.c().a(0.35f, -0.35f);
        Camera cam = new Camera();
        cam.setToOrtho(true, 272, offsetX * 2);
        batch2 = new com.badlogic.gdx.graphics.g2d.i();
        batch2.a(cam.combined);
        shapes = new ShapeRenderer();
        shapes.a(cam.combined);
        // global.equippedRocket must be a valid index into Balance.stepTable, or this throws
        // ArrayIndexOutOfBoundsException.
        selectedPart = Balance.stepTable[global.equippedRocket];
        bufferOne = game.getStarX();
        bufferTwo = game.getStarY();
        bufferThree = game.getStarRed();
        bottomBounds = game.getStarGreen();
        blueValues = game.getStarBlue();
        smallFont = new c_2(Game.files.internal("data/text.fnt"));
        entries = global.getButtons();
        baseSpeed = Balance.combinedStat(global.shownBodyLevel, global.shownWingLevel, global.shownEngineLevel);
        this.displayStatA = Balance.sizeForLevel(global.shownBodyLevel);
        this.displayStatB = Balance.hpForLevel(global.shownTankLevel) / (getTotal() / Balance.maxTotalSum());
        this.displayStatC = Balance.durationForLevel(global.shownEngineLevel);
        this.displayStatD = Balance.speedForLevel(global.shownWingLevel);
        this.displayStatE = global.shownCabinLevel;
        this.displayStatF = global.shownCrewLevel;
        // The six stats and baseSpeed are copied into two more field sets, so all three sets start
        // equal.
        this.barY = this.displayStatA;
        this.barWidth = this.displayStatB;
        this.cellSize = this.displayStatC;
        this.cellGap = this.displayStatD;
        this.lastStatE = this.displayStatE;
        this.lastStatF = this.displayStatF;
        this.lastTotal = this.baseSpeed;

        this.curveX = this.barY;
        this.curveY = this.barWidth;
        this.curveWidth = this.cellSize;
        this.curveHeight = this.cellGap;
        this.resetMin = this.lastStatE;
        this.resetMax = this.lastStatF;
        this.resetSpeed = this.lastTotal;
        fireEffect = new f_2();
        createFire(global.shownTankLevel);
        // These three levels are read once, here.
        bonusA = global.game.slowStarLevel;
        bonusB = global.game.healStarLevel;
        accelLevel = global.game.specStarLevel;
    }

    // Types out the current message in a framed box and draws the speaking portrait beside it.
    private void drawMessage(float delta, com.badlogic.gdx.graphics.g2d.i batch, float x, float y) {
        // ended is true only when this method called a() itself. The c() at the end pairs with
        // that call only, so it is not called for a batch the caller left with f() true.
        boolean ended = false;
        if (!batch.f()) {
            batch.a();
            ended = true;
        }
        // A null or empty currentText draws nothing and does not advance baseWidth.
        if (currentText != null && !currentText.equals("")) {
            StringBuilder string = new StringBuilder(currentText);
            // baseWidth is the time since the message started. While it is below zero no box is
            // drawn, which holds back the text.
            baseWidth+= delta;
            if (baseWidth >= 0) {
                // number of characters revealed so far
                int j = (int) (baseWidth / secondsPerChar);
                descriptions.clear();
                descriptions.addAll(Arrays.asList(currentText.split(" ")));
                // join neighbouring words into lines shorter than 20 characters
                for (int i = 0; i < descriptions.size() - 1; i++) {
                    while (i + 1 < descriptions.size() && descriptions.get(i).length() + descriptions.get(i + 1).length() < 20) {
                        descriptions.set(i, descriptions.get(i) + " " + descriptions.get(i + 1));
                        descriptions.remove(i + 1);
                    }
                }
                // Each line takes its length off j. The first line that j does not exceed is cut
                // at j, and j becomes 0. Every later line is then cut to an empty string but stays
                // in the list, so the box height at 214 covers the whole message from the first
                // frame. Spaces dropped at line breaks are not counted, so the full text shows
                // once j reaches its length minus one per break.
                for (int i = 0; i < descriptions.size(); i++) {
                    if (j > descriptions.get(i).length()) {
                        j -= descriptions.get(i).length();
                    } else {
                        StringBuilder src = new StringBuilder(descriptions.get(i));
                        // In this branch j is at most the line length, and it is never negative
                        // because baseWidth is at least 0, so delete stays in range.
                        src.delete(j, src.length());
                        descriptions.set(i, src.toString());
                        while (descriptions.size() < i && descriptions.size() - i > 0) {
                            descriptions.remove(i + 1);
                        }
                        j = 0;
                    }
                }
                float boxX = x - 10;
                float boxY = y - 10;
                // Each line takes 15 px plus 20 of padding, so 3 lines give 65. Text at 235 uses
                // the same 15 px step, and the box starts 10 px above and left of the text.
                float boxHeight = descriptions.size() * 15 + 20;
                batch.a(1, 1, 1, 0.7f);
                batch.a(Assets.boxTopLeft, boxX, boxY, 8, 7);
                final com.badlogic.gdx.graphics.g2d.k spriteTr = Assets.boxTopRight;
                // The box is always 200 wide: 8-wide corners at boxX and boxX + 192, with 184-wide
                // top, bottom and centre pieces between them.
                final float trX = 200 + boxX - 8;
                batch.a(spriteTr, trX, boxY, 8, 7);
                final com.badlogic.gdx.graphics.g2d.k spriteBl = Assets.boxBottomLeft;
                final float blY = boxY + boxHeight - 7;
                batch.a(spriteBl, boxX, blY, 8, 7);
                batch.a(Assets.boxBottomRight, trX, blY);
                final com.badlogic.gdx.graphics.g2d.k spriteT = Assets.boxTop;
                final float tX = boxX + 8;
                batch.a(spriteT, tX, boxY, 184f, 7);
                final com.badlogic.gdx.graphics.g2d.k spriteL = Assets.boxLeft;
                final float lY = boxY + 7;
                // Side and centre pieces are boxHeight - 14 tall, leaving room for the 7-high
                // corners.
                batch.a(spriteL, boxX, lY, 8, boxHeight - 14);
                batch.a(Assets.boxBottom, tX, blY, 184f, 7);
                batch.a(Assets.boxRight, trX, lY, 8, boxHeight - 14);
                batch.a(Assets.boxCenter, tX, lY, 184f, boxHeight - 14);
                batch.a(1, 1, 1, 1);
                for (int i = 0; i < descriptions.size(); i++) {
                    smallFont.a(batch, descriptions.get(i), x, y + i * 15);
                }
            }
            // the portrait slides in while the timer is still below zero
            float slideX;
            float slideY;
            // The factor given to c() is 1 - (sin(tπ + 3π/2)/2 + 1/2), which equals (1 + cos tπ)/2
            // with t = baseWidth + 1. It is 1 at t = 0, 0.5 at t = 0.5 and 0 at t = 1, and it
            // rises again if baseWidth starts below -1. When bobbing is false or baseWidth is at
            // least 0, slideX and slideY are 0.
            if (bobbing && baseWidth + 1 < 1) {
                float boxWidth = 130;
                float boxHeight = 53;
                float time = baseWidth + 1;
                Vector2 thruster = new Vector2(boxWidth * Balance.doubleFactor, boxHeight * Balance.doubleFactor);
                thruster.d(8);
                thruster.c(1f - (float) ((Math.sin(time * Math.PI * 1f + 3 * Math.PI / 2) * 0.5) + 0.5f));
                slideX = -thruster.x;
                slideY = thruster.y;
            } else {
                slideX = slideY = 0;
            }
            if (flagged) {
                final com.badlogic.gdx.graphics.g2d.k sprite;
                if (mode2 == 0) {
                    // (int)(baseWidth / 0.2f) % 2 alternates every 0.2 s: 0.45 gives 2 and TalkA,
                    // 0.65 gives 3 and TalkB. The idle sprite is used before baseWidth reaches 0
                    // and once the character count passes the text length.
                    if ((int) (baseWidth / secondsPerChar) <= currentText.length() && !(baseWidth < 0)) {
                        if ((int) (baseWidth / 0.2f) % 2 == 0) {
                            sprite = Assets.speaker1TalkA;
                        } else {
                            sprite = Assets.speaker1TalkB;
                        }
                    } else {
                        sprite = Assets.speaker1Idle;
                    }
                } else if (mode2 == 1) {
                    if ((int) (baseWidth / secondsPerChar) <= currentText.length() && !(baseWidth < 0)) {
                        if ((int) (baseWidth / 0.2f) % 2 == 0) {
                            sprite = Assets.speaker2TalkA;
                        } else {
                            sprite = Assets.speaker2TalkB;
                        }
                    } else {
                        sprite = Assets.speaker2Idle;
                    }
                } else if (mode2 == 2) {
                    if ((int) (baseWidth / secondsPerChar) <= currentText.length() && !(baseWidth < 0)) {
                        if ((int) (baseWidth / 0.2f) % 2 == 0) {
                            sprite = Assets.speaker3TalkA;
                        } else {
                            sprite = Assets.speaker3TalkB;
                        }
                    } else {
                        sprite = Assets.speaker3Idle;
                    }
                } else if (mode2 == 3) {
                    if ((int) (baseWidth / secondsPerChar) <= currentText.length() && !(baseWidth < 0)) {
                        if ((int) (baseWidth / 0.2f) % 2 == 0) {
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
                // A mode2 outside 0 to 3 leaves sprite null, and this check keeps it from being
                // drawn.
                if (mode2 == 0 || mode2 == 1 || mode2 == 2 || mode2 == 3) {
                    batch.a(sprite, slideX + Balance.gravityLow, Balance.gravityHigh + slideY, Balance.doubleFactor * 130 / 2, Balance.doubleFactor * 53 / 2, Balance.doubleFactor * 130, Balance.doubleFactor * 53, 1, 1, Balance.airDrag);
                }
            }
        }
        if (ended) {
            batch.c();
        }
    }

    // Draws the price label and its icon beside each slot whose flag is not set.
    private void drawIcons(final com.badlogic.gdx.graphics.g2d.i batch) {
        // Same rule as drawMessage: c() at the end runs only if a() was called here.
        boolean ended = false;
        if (!batch.f()) {
            batch.a();
            ended = true;
        }
        // With panelHeight 100, rowHeight is 116 / 12 ≈ 9.67, and columnOffset is (252 - 28) / 2 =
        // 112.
        final float rowHeight = (panelHeight * 2 - 36 - 48) / 12;
        final float columnOffset = (panelWidth - 16 - 12) / 2;
        // Slot 0 never gets a price. Slots 1 to 11 each read their own lamaN flag and Balance
        // value, and a set flag hides that slot's price. Slots 1 to 5 use priceIcon at 8/9 of the
        // text height, slots 6 to 11 the square icon.
        for (int i = 0; i < 12; i++) {
            float cellX = 0;
            // i / 2 is integer division, so two slots share a row. Slot 5 sits in row 2 at 2 ×
            // 13.67 + 4 ≈ 31.3, and odd slots move to the right column at 119.
            float cellY = i / 2 * (rowHeight + 4) + 4;
            if (i % 2 != 0) {
                cellX = columnOffset + 7;
            }
            float columnX = cellX + scrollX * 2;
            if (i == 1 && !game2.game.lama1) {
                Assets.priceFont.a(batch, "" + Balance.scoreLow, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.scoreLow);
                // The icon sits 4 px after the text, placed by a layout of the same string and
                // font, so the drawn and measured strings must stay equal.
                batch.a(Assets.priceIcon, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 2 && !game2.game.lama2) {
                Assets.priceFont.a(batch, "" + Balance.scoreMid, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.scoreMid);
                batch.a(Assets.priceIcon, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 3 && !game2.game.lama3) {
                Assets.priceFont.a(batch, "" + Balance.scoreHigh, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.scoreHigh);
                batch.a(Assets.priceIcon, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 4 && !game2.game.lama4) {
                Assets.priceFont.a(batch, "" + Balance.scoreTop, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.scoreTop);
                batch.a(Assets.priceIcon, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 5 && !game2.game.lama5) {
                Assets.priceFont.a(batch, "" + Balance.scoreMax, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.scoreMax);
                batch.a(Assets.priceIcon, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height / 9 * 8, -layout.height);
            }
            if (i == 6 && !game2.game.lama6) {
                Assets.priceFont.a(batch, "" + Balance.bonusLow, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.bonusLow);
                batch.a(Assets.priceIconSquare, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 7 && !game2.game.lama7) {
                Assets.priceFont.a(batch, "" + Balance.bonusMid, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.bonusMid);
                batch.a(Assets.priceIconSquare, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 8 && !game2.game.lama8) {
                Assets.priceFont.a(batch, "" + Balance.bonusHigh, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.bonusHigh);
                batch.a(Assets.priceIconSquare, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 9 && !game2.game.lama9) {
                Assets.priceFont.a(batch, "" + Balance.bonusTop, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.bonusTop);
                batch.a(Assets.priceIconSquare, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 10 && !game2.game.lama10) {
                Assets.priceFont.a(batch, "" + Balance.pickupLow, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.pickupLow);
                batch.a(Assets.priceIconSquare, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellWidth + cellY + 8 + 20, -layout.height, -layout.height);
            }
            if (i == 11 && !game2.game.lama11) {
                Assets.priceFont.a(batch, "" + Balance.pickupMid, fadeSpeed + 7 + columnX + 4 + 8, cellWidth + cellY + 8 + 20);
                GlyphLayout layout = new GlyphLayout();
                layout.setText(Assets.priceFont, "" + Balance.pickupMid);
                batch.a(Assets.priceIconSquare, fadeSpeed + 7 + columnX + 4 + 8 + layout.width + 4, cellY + cellWidth + 8 + 20, -layout.height, -layout.height);
            }
        }
        if (ended) {
            batch.c();
        }
    }

}
