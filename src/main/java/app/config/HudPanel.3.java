package app.config;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.ColorUtil;
import app.assets.LlamaText;
import app.assets.UpgradeScreen;
import app.ui.Button;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A tabbed panel with a stats page (MODE_BASIC), a level page (mode 2), an item grid (mode 3) and
 * a shop (mode 4). Every element shifts horizontally by scrollX * 2.
 */
public class HudPanel {
	/**
	 * STATE_IDLE has no initializer and is therefore 0. With selectedIndex 0, the stats page draws
	 * no category list, prices or highlight.
	 */
	private static int STATE_IDLE;
	private static int STATE_ENGINE = 1;
	private static int STATE_BODY = 2;
	private static int STATE_TYRES = 3;
	private static int STATE_SPEED = 4;
	private static int STATE_CLIP = 5;
	public static int MODE_BASIC = 1;
	public static int ANIM_SLIDE_IN = 2;
	public static int ANIM_HOLD = 3;
	public static int ANIM_SLIDE_OUT = 4;

	private float labelWidth;
	private String label;
	private float charInterval;
	private boolean bobbing;
	private float lastLevel;
	private float offsetX = 0.0F;
	private float baseSpeed = Balance.baseScale;
	private float curveX = 0.0F;
	private float curveY = 0.0F;
	private float panelX = 10.0F;
	private float panelY = 10.0F;
	private float panelWidth = 252.0F;
	private float panelHeight = 100.0F;
	private float scrollX = 0.0F;
	private int lineGap = 2;
	private boolean visible = true;
	private int alpha = 255;
	private int alphaTwo = 100;
	private int alphaThree = 100;
	private Vector2 emitterVector = new Vector2(17.5F, 0.0F);
	private float displayStatA;
	private float displayStatB;
	private Random random;
	private ArrayList<ParticleEffect> emitters;
	private int selectedIndex;
	private int pageIndex;
	private int hoverIndex;
	private GlyphLayout labelLayout;
	private GlyphLayout messageLayout;
	private String message;
	private float messageTime;
	private BitmapFont messageFont;
	private BitmapFont messageShadow;
	private GlyphLayout levelLayout;
	private GlyphLayout shadowLayout;
	public int mode;
	public float animTime;
	public boolean effectsActive;
	private int fireFrameOffset;
	private boolean flagged;
	private int clickCount;
	private boolean dirty;
	private float fadeSpeed;
	private boolean drawFrame;
	private int lineIndex;
	private int maxLines;
	private BitmapFont font;
	private ArrayList<String> descriptions;
	public boolean active;
	private float bobTime;
	private List<String> itemPrices;
	private float baseY;
	private float footerY;
	private float resetSpeed;
	private boolean drawBorder;
	private boolean drawShadow;
	private boolean drawTitle;
	private boolean drawText;
	private boolean animating;
	private boolean animatingAlt;
	private UpgradeScreen game2;
	private Vector2 headPivot;
	private Vector2 bounce;
	private Vector2 frontPivot;
	private com.badlogic.gdx.graphics.g2d.i batch;
	private ShapeRenderer shapes;
	public int selectedPart;
	private int[] blueValues;
	private int[] bufferOne;
	private List<Button> entries;
	private float displayStatC;
	private float barX;
	private float barY;
	private float barWidth;
	private float gaugeHeight;
	private float cellSize;
	private float cellGap;
	private float curveWidth;
	private float curveHeight;
	private float lastTotal;
	private float scrollStep;
	private float baseWidth;
	private float animTimeAlt;
	private float lastScrollOffset;
	private float fadeTime;
	private ParticleEffect fireEffect;
	public int upgradeLevel;
	public int bonusA;
	public int bonusB;

	/**
	 * Draws the whole panel for one frame: counters, the four tabs, the frame and the page chosen
	 * by mode, then button 5 and the fading message. It advances animTime and messageTime by delta
	 * and ends by updating the emitters.
	 */
	private void renderPanel(float delta) {
		animTime += delta;
		panelY = 20;
		// Position and height are recomputed from baseY on every frame, overwriting any other
		// value. For baseY 80, the panel runs from y 20 to 140.
		panelHeight = baseY * 2 - 40;

		float wingScale;
		float wingShift;
		placeFire(0);
		// Wing levels 4 and 6 are the tall wings. They scale the wing by Balance.tallScale, switch
		// the engine sprites to the set starting at index 10, and push the engine 11 units along.
		// Every later use of fireFrameOffset and wingShift depends on this choice, including the
		// engine list on the STATE_TYRES page.
		if (game2.shownWingLevel == 4 || game2.shownWingLevel == 6) {
			wingScale = Balance.tallScale;
			fireFrameOffset = 10;
			wingShift = 11;
			placeFire(1);
		} else {
			fireFrameOffset = 0;
			wingScale = 1;
			wingShift = 0;
		}

		// coin and gem counters
		int score = game2.game.getScore();
		String s1 = score + "";
		// The count is right-aligned by about 3 units per digit. For score 1234, the text starts
		// at 27 and the coin at 19, before the scroll offset.
		Assets.smallFont.draw(batch, score + "", 43 - (s1.length() * 3 - 1) + scrollX * 2 - 5, 6);
		batch.a(Assets.coinIcon, 43 - (s1.length() * 3 - 1) - 13 + scrollX * 2, 7, 6.2222223F, 7);

		// The gem count reads game.score directly, while the coin count above uses getScore().
		s1 = game2.game.score + "";
		Assets.smallFont.draw(batch, s1, 74 - (s1.length() * 3 - 1) + scrollX * 2 - 5, 6);
		batch.a(Assets.gemIcon, 74 - (s1.length() * 3 - 1) - 13 + scrollX * 2, 7, 7, 7);

		// shop tab
		float shopTabX = panelX - 90 + scrollX * 2 + panelWidth * 2f / 3;
		// The tab of the page being shown is drawn with frame sprites and the rest with tab
		// sprites. Shop shows for mode 4, grid for 3, stats for MODE_BASIC and level for 2.
		if (mode != ANIM_SLIDE_OUT) {
			batch.a(Assets.tabTopLeft, shopTabX, panelY - 16, 8, 7);
			batch.a(Assets.tabTopRight, shopTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.tabTop, shopTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.tabLeft, shopTabX, panelY - 9, 8, 10);
			batch.a(Assets.tabRight, shopTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.tabCenter, shopTabX + 8, panelY - 9, 24, 10);
			batch.a(Assets.shopItem1, shopTabX + 7, panelY - 3, 5, 3);
			batch.a(Assets.shopItem4, shopTabX + 11, panelY - 13.5f, 9.5f, 13.5f);
			batch.a(Assets.shopItem7, shopTabX + 19, panelY - 9, 12.5f, 9);
		} else {
			batch.a(Assets.frameTopLeft, shopTabX, panelY - 16, 8, 7);
			batch.a(Assets.frameTopRight, shopTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.frameTop, shopTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.frameLeft, shopTabX, panelY - 9, 8, 10);
			batch.a(Assets.frameRight, shopTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.frameCenter, shopTabX + 8, panelY - 9, 24, 10);
			batch.a(Assets.shopItem1, shopTabX + 7, panelY - 3, 5, 3);
			batch.a(Assets.shopItem4, shopTabX + 11, panelY - 13.5f, 9.5f, 13.5f);
			batch.a(Assets.shopItem7, shopTabX + 19, panelY - 9, 12.5f, 9);
		}

		// item grid tab
		float gridTabX = panelX - 48 + scrollX * 2 + panelWidth * 2f / 3;
		if (mode != ANIM_HOLD) {
			batch.a(Assets.tabTopLeft, gridTabX, panelY - 16, 8, 7);
			batch.a(Assets.tabTopRight, gridTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.tabTop, gridTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.tabLeft, gridTabX, panelY - 9, 8, 10);
			batch.a(Assets.tabRight, gridTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.tabCenter, gridTabX + 8, panelY - 9, 24, 10);
			// selectedPart / 7 is integer division, so selectedPart 0–6 picks animation 0 and 7–13
			// picks 1.
			batch.a(Assets.itemAnimations[selectedPart / 7].getKeyFrame(animTime), gridTabX + 14, panelY - 15, 13, 14);
		} else {
			batch.a(Assets.frameTopLeft, gridTabX, panelY - 16, 8, 7);
			batch.a(Assets.frameTopRight, gridTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.frameTop, gridTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.frameLeft, gridTabX, panelY - 9, 8, 10);
			batch.a(Assets.frameRight, gridTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.frameCenter, gridTabX + 8, panelY - 9, 24, 10);
			batch.a(Assets.itemAnimations[selectedPart / 7].getKeyFrame(animTime), gridTabX + 14, panelY - 15, 13, 14);
		}

		// Body and engine sprite indices depend on both the shown level and selectedPart. The
		// large preview and the tab preview use the same values.
		int body = Balance.adjustType(game2.shownBodyLevel, selectedPart);
		int skin = Balance.remapType(game2.shownEngineLevel, selectedPart);

		// stats tab with a small preview of the current build
		float statsTabX = panelX - 6 + scrollX * 2 + panelWidth * 2f / 3;
		float previewX = panelX - 4 + scrollX * 2 + panelWidth * 2f / 3;
		if (mode != MODE_BASIC) {
			batch.a(Assets.tabTopLeft, statsTabX, panelY - 16, 8, 7);
			batch.a(Assets.tabTopRight, statsTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.tabTop, statsTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.tabLeft, statsTabX, panelY - 9, 8, 10);
			batch.a(Assets.tabRight, statsTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.tabCenter, statsTabX + 8, panelY - 9, 24, 10);
			// This preview is repeated in the MODE_BASIC branch, where only the tab sprites
			// differ. Keep both copies in step.
			batch.a(Assets.wingAnimations[game2.shownWingLevel + selectedPart].getKeyFrame(animTime),
					previewX + 16, panelY - 10 + bounce.y / 2, 2.25f, 5, 9.5f, wingScale * 10, 1, 1, 90);
			batch.a(Assets.bodySprites[body], previewX + 18.5f, panelY - 10, 2.25f, 5, 4.5f, 2.5f, 1, 1, 90);
			batch.a(Assets.engineSprites[fireFrameOffset + skin], previewX + 10.5f + wingShift * 0.5f,
					panelY - 12, 2.25f, 5, 8.5f, 4.5f, 1, 1, 90);

			// the tank sprites are stored in a different order than the levels
			int tankLevel = game2.shownTankLevel;
			if (tankLevel == 0) {
				tankLevel = 1;
			} else if (tankLevel == 1) {
				tankLevel = 0;
			} else if (tankLevel == 6) {
				tankLevel = 7;
			}
			batch.a(Assets.tankAnimations[tankLevel].getKeyFrame(animTime), previewX + 6.5f + wingShift * 0.5f,
					panelY - 10.5f, 2.25f, 5, 5.5f, 9, 1, 1, 90);
		} else {
			batch.a(Assets.frameTopLeft, statsTabX, panelY - 16, 8, 7);
			batch.a(Assets.frameTopRight, statsTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.frameTop, statsTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.frameLeft, statsTabX, panelY - 9, 8, 10);
			batch.a(Assets.frameRight, statsTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.frameCenter, statsTabX + 8, panelY - 9, 24, 10);
			batch.a(Assets.wingAnimations[game2.shownWingLevel + selectedPart].getKeyFrame(animTime),
					previewX + 16, panelY - 10 + bounce.y / 2, 2.25f, 5, 9.5f, wingScale * 10, 1, 1, 90);
			batch.a(Assets.bodySprites[body], previewX + 18.5f, panelY - 10, 2.25f, 5, 4.5f, 2.5f, 1, 1, 90);
			batch.a(Assets.engineSprites[fireFrameOffset + skin], previewX + 10.5f + wingShift * 0.5f,
					panelY - 12, 2.25f, 5, 8.5f, 4.5f, 1, 1, 90);
			int tankLevel = game2.shownTankLevel;
			if (tankLevel == 0) {
				tankLevel = 1;
			} else if (tankLevel == 1) {
				tankLevel = 0;
			} else if (tankLevel == 6) {
				tankLevel = 7;
			}
			batch.a(Assets.tankAnimations[tankLevel].getKeyFrame(animTime), previewX + 6.5f + wingShift * 0.5f,
					panelY - 10.5f, 2.25f, 5, 5.5f, 9, 1, 1, 90);
		}

		// level tab
		float levelTabX = panelX + 36 + scrollX * 2 + panelWidth * 2f / 3;
		if (mode == ANIM_SLIDE_IN) {
			batch.a(Assets.frameTopLeft, levelTabX, panelY - 16, 8, 7);
			batch.a(Assets.frameTopRight, levelTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.frameTop, levelTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.frameLeft, levelTabX, panelY - 9, 8, 10);
			batch.a(Assets.frameRight, levelTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.frameCenter, levelTabX + 8, panelY - 9, 24, 10);
			batch.a(Assets.upgradeIcon, levelTabX + 10, panelY - 11, 8, 9);
			batch.a(Assets.bonusIconA, levelTabX + 16, panelY - 11, 8, 9);
			batch.a(Assets.bonusIconB, levelTabX + 22, panelY - 11, 8, 9);
		} else {
			batch.a(Assets.tabTopLeft, levelTabX, panelY - 16, 8, 7);
			batch.a(Assets.tabTopRight, levelTabX + 32, panelY - 16, 8, 7);
			batch.a(Assets.tabTop, levelTabX + 8, panelY - 16, 24, 7);
			batch.a(Assets.tabLeft, levelTabX, panelY - 9, 8, 10);
			batch.a(Assets.tabRight, levelTabX + 32, panelY - 9, 8, 10);
			batch.a(Assets.tabCenter, levelTabX + 8, panelY - 9, 24, 10);
			batch.a(Assets.upgradeIcon, levelTabX + 10, panelY - 11, 8, 9);
			batch.a(Assets.bonusIconA, levelTabX + 16, panelY - 11, 8, 9);
			batch.a(Assets.bonusIconB, levelTabX + 22, panelY - 11, 8, 9);
		}

		// panel frame
		batch.a(Assets.frameTopLeft, panelX + scrollX * 2, panelY, 8, 7);
		batch.a(Assets.frameTopRight, panelX + scrollX * 2 + panelWidth - 8, panelY, 8, 7);
		batch.a(Assets.frameBottomLeft, panelX + scrollX * 2, panelY + panelHeight - 7, 8, 7);
		batch.a(Assets.frameBottomRight, panelX + scrollX * 2 + panelWidth - 8, panelY + panelHeight - 7);
		batch.a(Assets.frameTop, panelX + scrollX * 2 + 8, panelY, panelWidth - 16, 7);
		batch.a(Assets.frameLeft, panelX + scrollX * 2, panelY + 7, 8, panelHeight - 14);
		batch.a(Assets.frameBottom, panelX + scrollX * 2 + 8, panelY + panelHeight - 7, panelWidth - 16, 7);
		batch.a(Assets.frameRight, panelX + scrollX * 2 + panelWidth - 8, panelY + 7, 8, panelHeight - 14);

		// Any mode other than 1 to 4 takes this branch but matches no page, so only the frame, the
		// tabs and button 5 are drawn.
		if (mode != MODE_BASIC) {
			if (mode == ANIM_SLIDE_IN) {
				// Each page redraws the active tab's lower frame 12 tall instead of 10, so the tab
				// joins the panel body.
				batch.a(Assets.frameFill, panelX + scrollX * 2 + 8, panelY + 7, panelWidth * 2.5f, panelHeight - 14);
				batch.a(Assets.frameCenter, levelTabX + 2.5f, panelY - 1, 34.5f, 6);
				batch.a(Assets.frameLeft, levelTabX, panelY - 9, 8, 12);
				batch.a(Assets.frameRight, levelTabX + 32, panelY - 9, 8, 12);
				// The dividers split the panel into thirds. Each level row is centred at one half,
				// one and a half and two and a half thirds.
				batch.a(Assets.dividerBottom, panelX + scrollX * 2 + 3, panelY + panelHeight / 3 * 1 - 4, panelWidth - 21 + 15, 4);
				batch.a(Assets.dividerBottom, panelX + scrollX * 2 + 3, panelY + panelHeight / 3 * 2 - 4, panelWidth - 21 + 15, 4);

				String textToDraw = "level: " + upgradeLevel;
				shadowLayout.setText(Assets.levelFont, textToDraw);
				Assets.levelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
						panelY + panelHeight / 3 * 0.2f + shadowLayout.height / 2);
				// All ShapeRenderer work sits between batch.c() and the following batch.a().
				// Sprite and text draws placed inside that pair would break this ordering.
				batch.c();
				// The value grows by 9 per level, so level 10 gives 90 and level 40 gives a full
				// 360. The > 39 check swaps in the second value triple exactly when the sweep
				// completes.
				float f = upgradeLevel * 9;
				shapes.a(ShapeRenderer.ShapeType.Filled);
				shapes.b(247 / 255f, 230 / 255f, 69 / 255f, 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 0.5f, 30, 360);
				shapes.b(0 / 255f, 75 / 255f, 150 / 255f, 1.0f);
				if (upgradeLevel > 39) {
					shapes.b(20 / 255f, 130 / 255f, 60 / 255f, 1.0f);
				}
				shapes.a(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 0.5f, 30, -90f, f, 360);
				shapes.b(ColorUtil.channel(162), ColorUtil.channel(162), ColorUtil.channel(162), 1.0f);
				// The radius-26 circle has to follow the radius-30 shapes, or it would not cut
				// them down to a 4-unit ring.
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 0.5f, 26, 360);
				shapes.a();
				batch.a();
				batch.a(Assets.levelBadge, panelX + scrollX * 2 + 28, panelY + panelHeight / 3 * 0.5f - 20, 36, 40);
				batch.a(Assets.upgradeIcon, panelX + scrollX * 2 + 30, panelY + panelHeight / 3 * 0.5f - 18, 32, 36);

				// At level 40 and above, both the cost and the "upgrade" label are left out.
				if (upgradeLevel < 40) {
					int costInt = Balance.levelCost(upgradeLevel);
					shadowLayout.setText(Assets.levelFont, "" + costInt);
					// The coin goes 3 units right of the centred cost text, so it follows the
					// text's measured width.
					batch.a(Assets.coinIcon, panelX + scrollX * 2 + 3 + panelWidth / 2 + shadowLayout.width / 2,
							panelY + panelHeight / 3 * 0.5f - 6, 8, 9);
					Assets.levelFont.draw(batch, "" + costInt, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
							panelY + panelHeight / 3 * 0.5f - 6);
				}

				textToDraw = "level: " + bonusA;
				shadowLayout.setText(Assets.levelFont, textToDraw);
				Assets.levelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
						panelY + panelHeight / 3 * 1.2f + shadowLayout.height / 2);
				batch.c();
				f = bonusA * 9;
				shapes.a(ShapeRenderer.ShapeType.Filled);
				shapes.b(247 / 255f, 230 / 255f, 69 / 255f, 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 1.5f, 30, 360);
				shapes.b(0 / 255f, 75 / 255f, 150 / 255f, 1.0f);
				if (bonusA > 39) {
					shapes.b(20 / 255f, 130 / 255f, 60 / 255f, 1.0f);
				}
				shapes.a(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 1.5f, 30, -90f, f, 360);
				shapes.b(ColorUtil.channel(162), ColorUtil.channel(162), ColorUtil.channel(162), 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 1.5f, 26, 360);
				shapes.a();
				batch.a();
				batch.a(Assets.levelBadge, panelX + scrollX * 2 + 28, panelY + panelHeight / 3 * 1.5f - 20, 36, 40);
				batch.a(Assets.bonusIconA, panelX + scrollX * 2 + 30, panelY + panelHeight / 3 * 1.5f - 18, 32, 36);

				if (bonusA < 40) {
					int costInt = Balance.levelCost(bonusA);
					shadowLayout.setText(Assets.levelFont, "" + costInt);
					batch.a(Assets.coinIcon, panelX + scrollX * 2 + 3 + panelWidth / 2 + shadowLayout.width / 2,
							panelY + panelHeight / 3 * 1.5f - 6, 8, 9);
					Assets.levelFont.draw(batch, "" + costInt, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
							panelY + panelHeight / 3 * 1.5f - 6);
				}

				textToDraw = "level: " + bonusB;
				shadowLayout.setText(Assets.levelFont, textToDraw);
				Assets.levelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
						panelY + panelHeight / 3 * 2.2f + shadowLayout.height / 2);
				batch.c();
				f = bonusB * 9;
				shapes.a(ShapeRenderer.ShapeType.Filled);
				shapes.b(247 / 255f, 230 / 255f, 69 / 255f, 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 2.5f, 30, 360);
				shapes.b(0 / 255f, 75 / 255f, 150 / 255f, 1.0f);
				if (bonusB > 39) {
					shapes.b(20 / 255f, 130 / 255f, 60 / 255f, 1.0f);
				}
				shapes.a(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 2.5f, 30, -90f, f, 360);
				shapes.b(ColorUtil.channel(162), ColorUtil.channel(162), ColorUtil.channel(162), 1.0f);
				shapes.circle(panelX + scrollX * 2 + 46, panelY + panelHeight / 3 * 2.5f, 26, 360);
				shapes.a();
				batch.a();
				batch.a(Assets.levelBadge, panelX + scrollX * 2 + 28, panelY + panelHeight / 3 * 2.5f - 20, 36, 40);
				batch.a(Assets.bonusIconB, panelX + scrollX * 2 + 30, panelY + panelHeight / 3 * 2.5f - 18, 32, 36);

				// levelCost runs for bonusB even at 40 and above. Only the drawing of the cost is
				// skipped.
				int costInt = Balance.levelCost(bonusB);
				if (bonusB < 40) {
					shadowLayout.setText(Assets.levelFont, "" + costInt);
					batch.a(Assets.coinIcon, panelX + scrollX * 2 + 3 + panelWidth / 2 + shadowLayout.width / 2,
							panelY + panelHeight / 3 * 2.5f - 6, 8, 9);
					Assets.levelFont.draw(batch, "" + costInt, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
							panelY + panelHeight / 3 * 2.5f - 6);
				}

				for (int i = 0; i < entries.size(); i++) {
					Button button = entries.get(i);
					// Buttons 15, 16 and 17 appear only on the level page. Button 5 is drawn after
					// the page content on every page.
					if (i == 15 || i == 16 || i == 17) {
						button.draw(batch);
					}
				}

				textToDraw = "upgrade";
				shadowLayout.setText(Assets.labelFont, textToDraw);
				if (upgradeLevel < 40) {
					Assets.labelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
							panelY + panelHeight / 3 * 0.5f + 20 + shadowLayout.height / 2 - 2);
				}
				if (bonusA < 40) {
					Assets.labelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
							panelY + panelHeight / 3 * 1.5f + 20 + shadowLayout.height / 2 - 2);
				}
				if (bonusB < 40) {
					Assets.labelFont.draw(batch, textToDraw, panelX + scrollX * 2 + panelWidth / 2 - shadowLayout.width / 2,
							panelY + panelHeight / 3 * 2.5f + 20 + shadowLayout.height / 2 - 2);
				}
			} else if (mode == ANIM_HOLD) {
				batch.a(Assets.frameFill, panelX + scrollX * 2 + 8, panelY + 7, panelWidth * 2.5f, panelHeight - 14);
				batch.a(Assets.frameCenter, gridTabX + 2.5f, panelY - 1, 34.5f, 6);
				batch.a(Assets.frameLeft, gridTabX, panelY - 9, 8, 12);
				batch.a(Assets.frameRight, gridTabX + 32, panelY - 9, 8, 12);

				// two columns of six cells
				float h = (panelHeight * 2 - 36 - 48) / 12;
				float w = (panelWidth - 16 - 6 * 2) / 2;
				for (int i = 0; i < 12; i++) {
					float y = i / 2 * (h + 4) + 4;
					float x;
					if (i % 2 != 0) {
						x = w + 7;
					} else {
						x = 0;
					}
					batch.a(Assets.dividerLeft, scrollX * 2 + x + panelX + 7 + 4, panelY + y + 8, 4, h);
					batch.a(Assets.dividerRight, scrollX * 2 + x + panelX + 7 + 4 + w - 4, panelY + y + 8, 4, h);
					batch.a(Assets.dividerBottom, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8 + h - 4, w - 2, 4);
					batch.a(Assets.dividerTop, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8, w - 2, 4);
					// A cell whose itemSprites entry is null keeps its frame but shows no
					// animation.
					if (Assets.itemSprites[i] != null) {
						batch.a(Assets.itemAnimations[i].getKeyFrame(animTime), scrollX * 2 + x + panelX + 7 + 4 + w / 3 * 2,
								y + panelY + 8 + h - 43, 32.5f, 35);
					}
				}
				for (int i = 0; i < entries.size(); i++) {
					Button button = entries.get(i);
					// On the grid page, only buttons whose index is in tickIndices are drawn.
					if (game2.tickIndices.contains(i)) {
						button.draw(batch);
					}
				}
				drawIcons(batch);
			} else if (mode == ANIM_SLIDE_OUT) {
				batch.a(Assets.frameFill, panelX + scrollX * 2 + 8, panelY + 7, panelWidth * 2.5f, panelHeight - 14);
				batch.a(Assets.frameCenter, shopTabX + 2.5f, panelY - 1, 34.5f, 6);
				batch.a(Assets.frameLeft, shopTabX, panelY - 9, 8, 12);
				batch.a(Assets.frameRight, shopTabX + 32, panelY - 9, 8, 12);

				// two columns of four shop cells
				float h = (panelHeight * 2 - 36 - 32) / 8;
				float w = (panelWidth - 16 - 6 * 2) / 2 + 4;
				for (int i = 0; i < 8; i++) {
					float y = i / 2 * (h + 4) + 4;
					float x;
					if (i % 2 != 0) {
						x = w + 1;
					} else {
						x = -2;
					}
					batch.a(Assets.dividerLeft, scrollX * 2 + x + panelX + 7 + 4, panelY + y + 8, 4, h);
					batch.a(Assets.dividerRight, scrollX * 2 + x + panelX + 7 + 4 + w - 4, panelY + y + 8, 4, h);
					batch.a(Assets.dividerBottom, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8 + h - 4, w - 2, 4);
					batch.a(Assets.dividerTop, scrollX * 2 + x + panelX + 7 + 4 + 1, panelY + y + 8, w - 2, 4);
					// The item art and text below are drawn 2 units further left than the cell
					// frames just drawn.
					x -= 2;

					// Each shop picture is anchored to the inner bottom-right corner of its cell:
					// its own width and height are subtracted from that corner.
					if (i == 0) {
						batch.a(Assets.shopItem0, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 55, panelY + y + 8 + h - 4 - 32.5f, 55, 32.5f);
					} else if (i == 1) {
						batch.a(Assets.shopItem1, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 25, panelY + y + 8 + h - 4 - 15, 25, 15);
					} else if (i == 2) {
						batch.a(Assets.shopItem2, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 27.5f, panelY + y + 8 + h - 4 - 35, 27.5f, 35);
					} else if (i == 3) {
						batch.a(Assets.shopItem3, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 27.5f, panelY + y + 8 + h - 4 - 35, 27.5f, 35);
					} else if (i == 4) {
						batch.a(Assets.shopItem4, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 47.5f, panelY + y + 8 + h - 4 - 67.5f, 47.5f, 67.5f);
					} else if (i == 5) {
						batch.a(Assets.shopItem5, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 47.5f, panelY + y + 8 + h - 4 - 67.5f, 47.5f, 67.5f);
					} else if (i == 6) {
						batch.a(Assets.shopItem6, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 62.5f, panelY + y + 8 + h - 4 - 45, 62.5f, 45);
					} else {
						batch.a(Assets.shopItem7, scrollX * 2 + x + panelX + 7 + 4 + w - 4 - 62.5f, panelY + y + 8 + h - 4 - 45, 62.5f, 45);
					}

					String text = LlamaText.shopItemNames[i];
					if (text != null) {
						if (LlamaText.shopItemNames.length > i) {
							labelLayout.setText(Assets.smallFont, LlamaText.shopItemNames[i] + "\n" + LlamaText.shopItemLabels[i]);
							Assets.smallFont.draw(batch, LlamaText.shopItemNames[i] + "\n" + LlamaText.shopItemLabels[i],
									scrollX * 2 + x + panelX + 7 + 4 + 8, panelY + y + 8 + 8);
							// Even-numbered items (i + 1 odd) get the gem icon beside their label
							// and odd ones get the coin icon. Prices below add a gem icon only for
							// odd items.
							if ((i + 1) % 2 != 0) {
								labelLayout.setText(Assets.smallFont, LlamaText.shopItemLabels[i]);
								batch.a(Assets.gemIcon, scrollX * 2 + x + panelX + 2 + labelLayout.width,
										panelY + y + 4 + 6 - 2.4f * labelLayout.height, -labelLayout.height, -labelLayout.height);
							} else {
								labelLayout.setText(Assets.smallFont, LlamaText.shopItemLabels[i]);
								batch.a(Assets.coinIcon, scrollX * 2 + x + panelX + 2 + labelLayout.width,
										panelY + y + 4 + 6 - 2.4f * labelLayout.height, -labelLayout.height, -labelLayout.height);
							}
						}
					}
					// Only items with a price entry show a price, so a shorter itemPrices list
					// leaves the later cells without one.
					if (itemPrices.size() > i) {
						labelLayout.setText(Assets.labelFont, itemPrices.get(i));
						Assets.labelFont.draw(batch, itemPrices.get(i), scrollX * 2 + x + panelX + 7 + 4 + 8,
								panelY + y + 15 + 4 + h / 2 + labelLayout.height / 2);
						if (i % 2 != 0) {
							batch.a(Assets.gemIcon, scrollX * 2 + x + panelX + 7 + 4 + 8 + labelLayout.width + 2,
									y + panelY + 15 + 4 + h / 2 + labelLayout.height / 2, -labelLayout.height, -labelLayout.height);
						}
					}
				}
			}
		} else {
			batch.a(Assets.frameFill, panelX + scrollX * 2 + 8, baseY / 2, panelWidth * 2.5f, panelHeight - baseY / 2 + 14);
			batch.a(Assets.dividerLeft, panelX + scrollX * 2 + 7, panelY + 7 + 4 - 4, 4, baseY / 2 - 14 - 18 + 4);
			batch.a(Assets.dividerRight, panelX + scrollX * 2 + panelWidth - 7 - 4, panelY + 7 + 4 - 4, 4, baseY / 2 - 14 - 18 + 4);
			batch.a(Assets.dividerBottom, panelX + scrollX * 2 + 3 + 7 - 2, baseY / 2 - 4, panelWidth - 6 - 14 + 4, 4);
			batch.a(Assets.dividerTop, panelX + scrollX * 2 + 3 + 7 - 2, panelY + 7, panelWidth - 6 - 14 + 4, 4);

			// row separators of the part list
			for (int row = 1; row < 7; row++) {
				batch.a(Assets.dividerBottom, panelX + scrollX * 2 + 3 + 7 - 2,
						baseY / 2 + 3 + (panelY + panelHeight - 7 - 4 - baseY / 2) / 7 * row, (panelWidth - 21) / 2 + 3, 4);
			}
			batch.a(Assets.dividerLeft, panelX + scrollX * 2 + 7, baseY / 2 + 3, 4, panelY + panelHeight - 7 - 4 - baseY / 2);
			batch.a(Assets.dividerRight, panelX + scrollX * 2 + 3 + 7 - 2 + (panelWidth - 21) / 2, baseY / 2 + 3, 4,
					panelY + panelHeight - 7 - 4 - baseY / 2);
			batch.a(Assets.dividerBottom, panelX + scrollX * 2 + 3 + 7 - 2, panelY + panelHeight - 7 - 4, (panelWidth - 21) / 2 + 3, 4);
			batch.a(Assets.dividerTop, panelX + scrollX * 2 + 3 + 7 - 2, baseY / 2 + 3, (panelWidth - 21) / 2 + 3, 4);

			// stat label column
			batch.a(Assets.dividerLeft, 272 - panelX + scrollX * 2 - 8 - (panelWidth - 21) / 2, baseY / 2 + 4, 4,
					panelY + panelHeight - 7 - 4 - baseY / 2);
			batch.a(Assets.dividerRight, 272 - panelX + scrollX * 2 - 8 + (panelWidth - 21) / 2 - (panelWidth - 6 - 14 + 4) / 2,
					baseY / 2 + 4, 4, panelY + panelHeight - 7 - 4 - baseY / 2 - 1);
			batch.a(Assets.dividerBottom, 272 - panelX + scrollX * 2 - 7 - (panelWidth - 21) / 2, panelY + panelHeight - 7 - 4,
					(panelWidth - 21) / 2 - 1, 4);
			batch.a(Assets.dividerTop, 272 - panelX + scrollX * 2 - 7 - (panelWidth - 21) / 2, baseY / 2 + 3,
					(panelWidth - 21) / 2 - 1, 4);

			// Only a change of shownTankLevel rebuilds the fire effect. lastLevel starts at 0, and
			// fireEffect is drawn every frame regardless.
			if (lastLevel != game2.shownTankLevel) {
				lastLevel = game2.shownTankLevel;
				createFire(game2.shownTankLevel);
			}

			// large preview of the current build
			batch.a(Assets.bodySprites[body], scrollX * 2 + 119.25f, baseY / 4 - 11.35f, 5, 25, 9, 5, 2.5f, 2.5f, 90);
			batch.a(Assets.wingAnimations[game2.shownWingLevel + selectedPart].getKeyFrame(animTime), scrollX * 2 + 106.75f,
					baseY / 4 - 11.35f + bounce.y * 2.5f, 5, 25, 19, wingScale * 20, 2.5f, 2.5f, 90);
			batch.a(Assets.engineSprites[fireFrameOffset + skin], scrollX * 2 + 79.25f + wingShift, baseY / 4 - 21.25f,
					5, 25, 17, 10, 2.5f, 2.5f, 90);
			fireEffect.draw(batch, delta);

			// Every category except STATE_CLIP turns its level into a 1-based row (level + 1) and
			// clears hoverIndex. STATE_IDLE sets pageIndex to 0, which matches no highlight, and
			// leaves hoverIndex as it was.
			if (selectedIndex == STATE_IDLE) {
				pageIndex = 0;
			} else if (selectedIndex == STATE_SPEED) {
				pageIndex = game2.shownTankLevel + 1;
				hoverIndex = 0;
			} else if (selectedIndex == STATE_TYRES) {
				pageIndex = game2.shownEngineLevel + 1;
				hoverIndex = 0;
			} else if (selectedIndex == STATE_BODY) {
				pageIndex = game2.shownWingLevel + 1;
				hoverIndex = 0;
			} else if (selectedIndex == STATE_ENGINE) {
				pageIndex = game2.shownBodyLevel + 1;
				hoverIndex = 0;
			} else if (selectedIndex == STATE_CLIP) {
				// The clip page uses two highlights. pageIndex comes from shownCabinLevel (cabin 1
				// gives 0 and is forced to 3, then becomes row 1 after the remap). hoverIndex
				// comes from shownCrewLevel in steps of five and skips the remap. For example,
				// crew 5 gives row 4 (five dots) and crew 20 gives row 7 (twenty dots).
				pageIndex = game2.shownCabinLevel - 1;
				if (pageIndex == 0) {
					pageIndex = 3;
				}
				hoverIndex = (game2.shownCrewLevel / 5) + 3;
			}
			// the first three rows are listed in a different order than the levels
			if (pageIndex == 3) {
				pageIndex = 1;
			} else if (pageIndex == 1) {
				pageIndex = 2;
			} else if (pageIndex == 2) {
				pageIndex = 3;
			}
			if (selectedIndex == STATE_SPEED) {
				if (pageIndex == 2) {
					pageIndex = 3;
				} else if (pageIndex == 3) {
					pageIndex = 2;
				}
			}

			float rowX = panelX + scrollX * 2 + 3 + 7 - 2;
			float rowTop = baseY / 2 + 3;
			float rowStep = (panelY + panelHeight - 7 - 4 - baseY / 2) / 7;
			float glowX = rowX + 3;
			float glowWidth = (panelWidth - 21) / 2 + 3 - 6;
			// This works out to rowStep - 4: both take the list height from baseY / 2 down to
			// panelY + panelHeight - 11 and divide it by 7. So a highlight always leaves a 4-unit
			// gap inside its row.
			float glowHeight = (panelY * 2 + panelHeight * 2 - 22 - baseY) / 14 - 4;

			// highlight of the current part
			if (pageIndex == 1) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 0 + 3 + 2, glowWidth, glowHeight);
			} else if (pageIndex == 2) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 1 + 3, glowWidth, glowHeight);
			} else if (pageIndex == 3) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 2 + 3, glowWidth, glowHeight);
			} else if (pageIndex == 4) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 3 + 3, glowWidth, glowHeight);
			} else if (pageIndex == 5) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 4 + 3, glowWidth, glowHeight);
			} else if (pageIndex == 6) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 5 + 3, glowWidth, glowHeight);
			} else if (pageIndex == 7) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 6 + 3, glowWidth, glowHeight - 4);
			}
			if (hoverIndex == 1) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 0 + 3 + 2, glowWidth, glowHeight);
			} else if (hoverIndex == 2) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 1 + 3, glowWidth, glowHeight);
			} else if (hoverIndex == 3) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 2 + 3, glowWidth, glowHeight);
			} else if (hoverIndex == 4) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 3 + 3, glowWidth, glowHeight);
			} else if (hoverIndex == 5) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 4 + 3, glowWidth, glowHeight);
			} else if (hoverIndex == 6) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 5 + 3, glowWidth, glowHeight);
			} else if (hoverIndex == 7) {
				batch.a(Assets.highlight, glowX, rowTop + rowStep * 6 + 3, glowWidth, glowHeight - 4);
			}

			// prices of the parts not owned yet
			float priceX = panelX - 15 + scrollX * 2 + 3 + 7 - 2 + 20 + 60;
			float clipPriceX = panelX - 10 + scrollX * 2 + 3 + 7 - 2 + 20 + 60;
			if (selectedIndex != STATE_IDLE) {
				if (selectedIndex == STATE_ENGINE) {
					if (!game2.game.comboLimitOwned) {
						levelLayout.setText(Assets.levelFont, "" + Balance.comboLimit);
						Assets.levelFont.draw(batch, "" + Balance.comboLimit, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						// Coin and lock sizes are 8/9 and 7/9 of the price text's height, with the
						// sign flipped. The lock is placed before priceX using that same negated
						// width.
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.wingOwned) {
						levelLayout.setText(Assets.levelFont, "" + Balance.goodLevel);
						Assets.levelFont.draw(batch, "" + Balance.goodLevel, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + 2 + levelLayout.width, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.engineOwned4) {
						levelLayout.setText(Assets.levelFont, "" + Balance.enginePrice4);
						Assets.levelFont.draw(batch, "" + Balance.enginePrice4, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.engineOwned5) {
						levelLayout.setText(Assets.levelFont, "" + Balance.enginePrice5);
						Assets.levelFont.draw(batch, "" + Balance.enginePrice5, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.engineOwned6) {
						levelLayout.setText(Assets.levelFont, "" + Balance.enginePrice6);
						Assets.levelFont.draw(batch, "" + Balance.enginePrice6, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.engineOwned7) {
						levelLayout.setText(Assets.levelFont, "" + Balance.enginePrice7);
						// Prices sit on the lower boundary of their row, so the row-7 price is
						// lifted 2 units more than the others.
						Assets.levelFont.draw(batch, "" + Balance.enginePrice7, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedIndex == STATE_BODY) {
					if (!game2.game.bodyOwned2) {
						levelLayout.setText(Assets.levelFont, "" + Balance.bodyPrice2);
						Assets.levelFont.draw(batch, "" + Balance.bodyPrice2, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.bodyOwned3) {
						levelLayout.setText(Assets.levelFont, "" + Balance.bodyPrice3);
						Assets.levelFont.draw(batch, "" + Balance.bodyPrice3, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.bodyOwned4) {
						levelLayout.setText(Assets.levelFont, "" + Balance.bodyPrice4);
						Assets.levelFont.draw(batch, "" + Balance.bodyPrice4, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.bodyOwned5) {
						levelLayout.setText(Assets.levelFont, "" + Balance.bodyPrice5);
						Assets.levelFont.draw(batch, "" + Balance.bodyPrice5, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.bodyOwned6) {
						levelLayout.setText(Assets.levelFont, "" + Balance.bodyPrice6);
						Assets.levelFont.draw(batch, "" + Balance.bodyPrice6, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.bodyOwned7) {
						levelLayout.setText(Assets.levelFont, "" + Balance.bodyPrice7);
						Assets.levelFont.draw(batch, "" + Balance.bodyPrice7, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedIndex == STATE_TYRES) {
					if (!game2.game.tyreOwned2) {
						levelLayout.setText(Assets.levelFont, "" + Balance.tyrePrice2);
						Assets.levelFont.draw(batch, "" + Balance.tyrePrice2, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.tyreOwned3) {
						levelLayout.setText(Assets.levelFont, "" + Balance.tyrePrice3);
						Assets.levelFont.draw(batch, "" + Balance.tyrePrice3, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.tyreOwned4) {
						levelLayout.setText(Assets.levelFont, "" + Balance.tyrePrice4);
						Assets.levelFont.draw(batch, "" + Balance.tyrePrice4, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.tyreOwned5) {
						levelLayout.setText(Assets.levelFont, "" + Balance.tyrePrice5);
						Assets.levelFont.draw(batch, "" + Balance.tyrePrice5, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.tyreOwned6) {
						levelLayout.setText(Assets.levelFont, "" + Balance.tyrePrice6);
						Assets.levelFont.draw(batch, "" + Balance.tyrePrice6, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.tyreOwned7) {
						levelLayout.setText(Assets.levelFont, "" + Balance.tyrePrice7);
						Assets.levelFont.draw(batch, "" + Balance.tyrePrice7, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedIndex == STATE_SPEED) {
					if (!game2.game.speedOwned2) {
						levelLayout.setText(Assets.levelFont, "" + Balance.speedPrice2);
						Assets.levelFont.draw(batch, "" + Balance.speedPrice2, priceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.speedOwned3) {
						levelLayout.setText(Assets.levelFont, "" + Balance.speedPrice3);
						Assets.levelFont.draw(batch, "" + Balance.speedPrice3, priceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.speedOwned4) {
						levelLayout.setText(Assets.levelFont, "" + Balance.speedPrice4);
						Assets.levelFont.draw(batch, "" + Balance.speedPrice4, priceX, rowTop + rowStep * 4 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 4 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.speedOwned5) {
						levelLayout.setText(Assets.levelFont, "" + Balance.speedPrice5);
						Assets.levelFont.draw(batch, "" + Balance.speedPrice5, priceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.speedOwned6) {
						levelLayout.setText(Assets.levelFont, "" + Balance.speedPrice6);
						Assets.levelFont.draw(batch, "" + Balance.speedPrice6, priceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.speedOwned7) {
						levelLayout.setText(Assets.levelFont, "" + Balance.speedPrice7);
						Assets.levelFont.draw(batch, "" + Balance.speedPrice7, priceX, rowTop + rowStep * 7 + levelLayout.height - 8);
						batch.a(Assets.coinIcon, priceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 8,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, priceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				} else if (selectedIndex == STATE_CLIP) {
					// Clip prices cover rows 2, 3, 5, 6 and 7 only; row 4 has none.
					if (!game2.game.clipOwned2) {
						levelLayout.setText(Assets.levelFont, "" + Balance.clipPrice2);
						Assets.levelFont.draw(batch, "" + Balance.clipPrice2, clipPriceX, rowTop + rowStep * 2 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 2 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.clipOwned3) {
						levelLayout.setText(Assets.levelFont, "" + Balance.clipPrice3);
						Assets.levelFont.draw(batch, "" + Balance.clipPrice3, clipPriceX, rowTop + rowStep * 3 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 3 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.clipOwned5) {
						levelLayout.setText(Assets.levelFont, "" + Balance.clipPrice5);
						Assets.levelFont.draw(batch, "" + Balance.clipPrice5, clipPriceX, rowTop + rowStep * 5 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 5 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.clipOwned6) {
						levelLayout.setText(Assets.levelFont, "" + Balance.clipPrice6);
						Assets.levelFont.draw(batch, "" + Balance.clipPrice6, clipPriceX, rowTop + rowStep * 6 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 6 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
					if (!game2.game.clipOwned7) {
						levelLayout.setText(Assets.levelFont, "" + Balance.clipPrice7);
						Assets.levelFont.draw(batch, "" + Balance.clipPrice7, clipPriceX, rowTop + rowStep * 7 + levelLayout.height - 6);
						batch.a(Assets.coinIcon, clipPriceX + levelLayout.width + 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 8, levelLayout.height * -1);
						batch.a(Assets.lockIcon, clipPriceX - levelLayout.height * -1 / 9 * 7 - 2, rowTop + rowStep * 7 + levelLayout.height - 6,
								levelLayout.height * -1 / 9 * 7, levelLayout.height * -1);
					}
				}
			}

			// part pictures of the selected category
			float selX = rowX + 20;
			if (selectedIndex != STATE_IDLE) {
				if (selectedIndex == STATE_ENGINE) {
					// The selection frame is centred on the highlighted row by (pageIndex - 0.5) *
					// rowStep. With pageIndex 0 it is drawn half a row above the list.
					batch.a(Assets.bodySelection, selX - 2, rowTop + (rowStep * (pageIndex - 0.5f) - 2.5f) - 2, 11, 7, 22, 14, 1, 1, 90);
					batch.a(Assets.bodySprites[2], selX, rowTop + (rowStep * 0.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.a(Assets.bodySprites[0], selX, rowTop + (rowStep * 1.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.a(Assets.bodySprites[1], selX, rowTop + (rowStep * 2.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.a(Assets.bodySprites[3], selX, rowTop + (rowStep * 3.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.a(Assets.bodySprites[4], selX, rowTop + (rowStep * 4.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					// Only the row-6 sprite goes through the same selectedPart adjustment as the
					// preview; the other rows use fixed sprite indices.
					batch.a(Assets.bodySprites[Balance.adjustType(5, selectedPart)], selX, rowTop + (rowStep * 5.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
					batch.a(Assets.bodySprites[6], selX, rowTop + (rowStep * 6.5f - 2.5f), 9, 5, 18, 10, 1, 1, 90);
				} else if (selectedIndex == STATE_BODY) {
					// pageIndex 5 and 7 correspond to wing levels 4 and 6. They get the tall
					// frame, just as their icons below get the tallScale height.
					if (pageIndex != 5 && pageIndex != 7) {
						batch.a(Assets.wingSelection, selX - 2, rowTop + (rowStep * (pageIndex - 0.5f) - 20) - 2, 11, 22, 22, 44, 1, 1, 90);
					} else {
						batch.a(Assets.tallWingSelection, selX - 2, rowTop + (rowStep * (pageIndex - 0.5f) - 20) - 2, 11, 22, 22,
								Balance.tallScale * 44, 1, 1, 90);
					}
					batch.a(Assets.wingIcons[selectedPart + 2], selX, rowTop + (rowStep * 0.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.a(Assets.wingIcons[selectedPart], selX, rowTop + (rowStep * 1.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.a(Assets.wingIcons[selectedPart + 1], selX, rowTop + (rowStep * 2.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.a(Assets.wingIcons[selectedPart + 3], selX, rowTop + (rowStep * 3.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.a(Assets.wingIcons[selectedPart + 4], selX, rowTop + (rowStep * 4.5f - 20) + bounce.y * 2, 9, 20, 38,
							Balance.tallScale * 40, 1, 1, 90);
					batch.a(Assets.wingIcons[selectedPart + 5], selX, rowTop + (rowStep * 5.5f - 20) + bounce.y * 2, 9, 20, 38, 40, 1, 1, 90);
					batch.a(Assets.wingIcons[selectedPart + 6], selX, rowTop + (rowStep * 6.5f - 20) + bounce.y * 2, 9, 20, 38,
							Balance.tallScale * 40, 1, 1, 90);
				} else if (selectedIndex == STATE_TYRES) {
					// The tall engine frame uses the same wing-level test that sets
					// fireFrameOffset.
					if (game2.shownWingLevel != 4 && game2.shownWingLevel != 6) {
						batch.a(Assets.engineSelection, selX - 2, rowTop + (rowStep * (pageIndex - 0.5f) - 8.5f) - 2,
								17.1f, 10.799999f, 34.2f, 21.599998f, 1, 1, 90);
					} else {
						batch.a(Assets.tallEngineSelection, selX - 2, rowTop + (rowStep * (pageIndex - 0.5f) - 8.5f) - 2,
								17.1f, 10.799999f, 34.2f, 21.599998f, 1, 1, 90);
					}
					batch.a(Assets.engineSprites[fireFrameOffset + 2], selX, rowTop + (rowStep * 0.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.a(Assets.engineSprites[fireFrameOffset], selX, rowTop + (rowStep * 1.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.a(Assets.engineSprites[fireFrameOffset + 1], selX, rowTop + (rowStep * 2.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.a(Assets.engineSprites[fireFrameOffset + 3], selX, rowTop + (rowStep * 3.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.a(Assets.engineSprites[fireFrameOffset + 4], selX, rowTop + (rowStep * 4.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.a(Assets.engineSprites[Balance.remapType(5, selectedPart) + fireFrameOffset], selX, rowTop + (rowStep * 5.5f - 8.5f),
							15.299999f, 9, 30.599998f, 18, 1, 1, 90);
					batch.a(Assets.engineSprites[fireFrameOffset + 6], selX, rowTop + (rowStep * 6.5f - 8.5f), 15.299999f, 9, 30.599998f, 18, 1, 1, 90);
				} else if (selectedIndex == STATE_SPEED) {
					// The row order 2, 0, 1, 3, 4, 5, 7 matches the tank mapping used for the
					// preview, so tank level 6 shows in row 7.
					batch.a(Assets.tankSelection, selX - 2, rowTop + (rowStep * (pageIndex - 0.5f) - 18) - 2, 13, 20, 26, 40, 1, 1, 90);
					batch.a(Assets.tankAnimations[2].getKeyFrame(animTime), selX, rowTop + (rowStep * 0.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.a(Assets.tankAnimations[0].getKeyFrame(animTime), selX, rowTop + (rowStep * 1.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.a(Assets.tankAnimations[1].getKeyFrame(animTime), selX, rowTop + (rowStep * 2.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.a(Assets.tankAnimations[3].getKeyFrame(animTime), selX, rowTop + (rowStep * 3.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.a(Assets.tankAnimations[4].getKeyFrame(animTime), selX, rowTop + (rowStep * 4.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.a(Assets.tankAnimations[5].getKeyFrame(animTime), selX, rowTop + (rowStep * 5.5f - 18), 11, 18, 22, 36, 1, 1, 90);
					batch.a(Assets.tankAnimations[7].getKeyFrame(animTime), selX, rowTop + (rowStep * 6.5f - 18), 11, 18, 22, 36, 1, 1, 90);
				} else if (selectedIndex == STATE_CLIP) {
					// ammo clips are drawn as small rectangles
					float dotStep = (panelY + panelHeight - 7 - 3 - baseY / 2) / 7;
					batch.c();
					shapes.a(ShapeRenderer.ShapeType.Filled);
					shapes.a(b.c.a.t.b_2.e);
					shapes.a(selX, rowTop + (rowStep * 0.5f - 8.5f) + 4, 4f, 4f);
					shapes.a(selX, rowTop + (rowStep * 1.5f - 8.5f) + 4, 4f, 4f);
					shapes.a(selX + 6, rowTop + (rowStep * 1.5f - 8.5f) + 4, 4f, 4f);
					shapes.a(selX, rowTop + (rowStep * 2.5f - 8.5f) + 4, 4f, 4f);
					shapes.a(selX + 6, rowTop + (rowStep * 2.5f - 8.5f) + 4, 4f, 4f);
					shapes.a(selX + 12, rowTop + (rowStep * 2.5f - 8.5f) + 4, 4f, 4f);
					shapes.a(b.c.a.t.b_2.h);
					shapes.a(selX - 2, rowTop + (dotStep * 3.5f - 8.5f) + 2, 27f, 7f);
					shapes.a(b.c.a.t.b_2.e);
					for (int dot = 0; dot < 5; dot++) {
						shapes.a(selX + dot * 5, rowTop + (dotStep * 3.5f - 8.5f) + 4, 3f, 3f);
					}
					shapes.a(b.c.a.t.b_2.h);
					shapes.a(selX - 2, rowTop + (dotStep * 4.5f - 8.5f) + 2, 52f, 7f);
					shapes.a(b.c.a.t.b_2.e);
					for (int dot = 0; dot < 10; dot++) {
						shapes.a(selX + dot * 5, rowTop + (dotStep * 4.5f - 8.5f) + 4, 3f, 3f);
					}
					shapes.a(b.c.a.t.b_2.h);
					shapes.a(selX - 2, rowTop + (dotStep * 5.5f - 8.5f) + 2, 27f, 12f);
					shapes.a(selX - 2, rowTop + (dotStep * 5.5f - 8.5f) + 2, 52f, 7f);
					shapes.a(b.c.a.t.b_2.e);
					for (int dot = 0; dot < 10; dot++) {
						shapes.a(selX + dot * 5, rowTop + (dotStep * 5.5f - 8.5f) + 4, 3f, 3f);
					}
					for (int dot = 0; dot < 5; dot++) {
						shapes.a(selX + dot * 5, rowTop + (dotStep * 5.5f - 8.5f) + 9, 3f, 3f);
					}
					shapes.a(b.c.a.t.b_2.h);
					shapes.a(selX - 2, rowTop + (dotStep * 6.5f - 8.5f) + 2, 52f, 12f);
					shapes.a(b.c.a.t.b_2.e);
					for (int dot = 0; dot < 10; dot++) {
						shapes.a(selX + dot * 5, rowTop + (dotStep * 6.5f - 8.5f) + 4, 3f, 3f);
					}
					for (int dot = 0; dot < 10; dot++) {
						shapes.a(selX + dot * 5, rowTop + (dotStep * 6.5f - 8.5f) + 9, 3f, 3f);
					}
					shapes.a();
					batch.a();
				}
			}

			float lx = 272 - panelX + scrollX * 2 - 8 - (panelWidth - 21) / 2 + 8;
			float ly = baseY / 2 + 8;
			// The seven stat labels use a 7.5 divisor instead of 7, so the last label stays clear
			// of the list's bottom edge.
			float ln = (panelY + panelHeight - 7 - 4 - baseY / 2) / 7.5f;

			Assets.labelFont.draw(batch, "TOP SPEED", lx, ln * 0 + ly);
			Assets.labelFont.draw(batch, "HP", lx, ln * 1 + ly);
			Assets.labelFont.draw(batch, "HANDLING", lx, ln * 2 + ly);
			Assets.labelFont.draw(batch, "ACCELERATION", lx, ln * 3 + ly);
			Assets.labelFont.draw(batch, "MAGAZINE SIZE", lx, ln * 4 + ly);
			Assets.labelFont.draw(batch, "GUNS", lx, ln * 5 + ly);
			Assets.labelFont.draw(batch, "MASS", lx, ly + ln * 6);

			// These redraw the stats tab's lower frame at statsTabX, 12 tall, to join it to the
			// panel.
			batch.a(Assets.frameCenter, panelX - 6 + scrollX * 2 + panelWidth * 2f / 3 + 2.5f, panelY - 1, 34.5f, 6);
			batch.a(Assets.frameLeft, panelX - 6 + scrollX * 2 + panelWidth * 2f / 3, panelY - 9, 8, 12);
			batch.a(Assets.frameRight, panelX - 6 + scrollX * 2 + panelWidth * 2f / 3 + 32, panelY - 9, 8, 12);
		}

		for (int i = 0; i < entries.size(); i++) {
			Button button = entries.get(i);
			if (i == 5) {
				button.draw(batch);
			}
		}

		// the message stays for five seconds and fades out during the last four
		messageTime += delta;
		float elapsed = messageTime;
		if (elapsed < 5) {
			float al;
			if (elapsed > 1) {
				al = 1f - ((elapsed - 1) / 4f);
			} else {
				al = 1;
			}
			messageFont.setColor(1, 1, 1, al);
			messageShadow.setColor(1, 1, 1, al);
			// The message is centred on x 136 using messageLayout, so that layout must already
			// hold the current message's width.
			messageFont.draw(batch, message, 136 - messageLayout.width / 2f, 50);
		}
		updateEmitters(delta);
	}
}
