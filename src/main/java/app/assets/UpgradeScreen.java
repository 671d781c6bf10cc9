/*
 * Turns taps and the back key on the upgrade and shop screen into part choices, purchases and mode
 * switches. The constructor lays out one flat list of 51 touch areas, and their list positions are
 * the ids that touchUp dispatches on: 0 to 4 part tabs, 5 close, 6 to 12 item rows, 13, 14, 18 and
 * 42 mode tabs, 15 to 17 level upgrades, 19 to 30 skins, 31 to 41 skin info, and 43 to 50 shop
 * offers. touchDown presses every area. touchUp releases them all, then branches on the HudPanel
 * mode that it shares with the renderer through shopScreen. Part, gun and ammo levels reach
 * GameProgress only on close or back. Most paid items need two taps in a row, which is tracked
 * through lastTapped.
 */
package app.assets;

import app.config.HudPanel;
import app.config.ScreenScale;
import app.screen.BackdropScreen;
import app.ui.Button;
import com.brisavex.rocketgame.AdController;
import com.brisavex.rocketgame.GameProgress;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * As a libGDX InputProcessor it receives touch and key events. Each handler's boolean return
 * reports whether the event was consumed, which decides whether a chained processor also sees it.
 */
public class UpgradeScreen implements InputProcessor
{
	// tab identifiers
	private static int TAB_BODY = 1;
	/**
	 * Tabs 1 to 5 match part tab buttons 0 to 4 in list order: body, wings, engine, tank, gun.
	 */
	private static int TAB_WINGS = 2;
	private static int TAB_ENGINE = 3;
	private static int TAB_TANK = 4;
	private static int TAB_GUN = 5;
	/**
	 * Set by the first gun tab tap made while gun1 is not owned, and never cleared in this class.
	 * Only that first tap opens section 12, and every later tap goes to the prompt or purchase
	 * path.
	 */
	private boolean unlockStarted;
	// indices of the info buttons inside the button list
	public ArrayList<Integer> infoIndices = new ArrayList<>();
	/**
	 * 0 means no part tab is chosen yet. Only releases of buttons 0 to 4 set it, and gun only once
	 * gun1 is owned.
	 */
	public int selectedTab = 0;
	/**
	 * Index of the last button whose release reached the end of the dispatch in touchUp. A paid
	 * item is bought only when the same index is recorded again, so any other recorded tap cancels
	 * a pending confirmation. Close and back set 5, and finished shop purchases set 6969420, which
	 * matches no button index.
	 */
	private int lastTapped = 0;
	/**
	 * Set by the first gun-tab tap and cleared by the second, so the third tap is the first that
	 * can buy.
	 */
	private boolean unlockTapPending = false;
	/**
	 * Shared progress store: ownership flags, star and gem counts and saved levels are read and
	 * written through it.
	 */
	public GameProgress game;
	/**
	 * Screen pixels per world unit. toWorldX and toWorldY divide by these to map touches into
	 * button space.
	 */
	private float scaleX, scaleY;
	/**
	 * The order of the add calls defines the indices in touchUp. Inserting or moving an entry
	 * shifts every later index and the fixed range 31 to 41 used for info buttons.
	 */
	private List<Button> buttons;
	/**
	 * Working levels change only for owned or just-bought items, and are written to game on close
	 * or back. equippedSkin is also saved at once on each skin change.
	 */
	public int tankLevel, wingLevel, bodyLevel, engineLevel, ammoLevel, gunLevel, equippedSkin;
	/**
	 * Preview values for the gun tab, set on any row tap whether or not the item is owned.
	 */
	public int shownGunLevel, shownAmmoLevel;
	private Button bodyTab;
	private Button engineTab;
	private Button wingTab;
	private Button tankTab;
	/**
	 * Its renderer holds the mode, dialog state, star levels and effects, which this class both
	 * reads and drives.
	 */
	private BackdropScreen shopScreen;
	/**
	 * Preview values for the part tabs, updated by row taps even when the item is not owned.
	 */
	public int shownBodyLevel, shownWingLevel, shownEngineLevel, shownTankLevel;

	/**
	 * Builds every touch area once. The initial levels become both the working and the shown
	 * values, and skin becomes the equipped skin.
	 */
	public UpgradeScreen(GameProgress game, ScreenScale scale, float scaleX, float scaleY, BackdropScreen shopScreen, float actualWidth, int tankLevel, int engineLevel, int wingLevel, int bodyLevel, int ability, int currentGunLevel, int currentAmmoLevel, int skin)
	{
		// Makes libGDX deliver the Android back key to this app instead of letting the system
		// close it, so keyUp can save on back.
		Gdx.input.setCatchBackKey(true);
		this.game = game;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		buttons = new ArrayList<Button>();
		this.tankLevel = tankLevel;
		this.wingLevel = wingLevel;
		this.bodyLevel = bodyLevel;
		this.engineLevel = engineLevel;
		this.ammoLevel = currentAmmoLevel;
		this.gunLevel = currentGunLevel;
		this.equippedSkin = skin;
		this.shownGunLevel = currentGunLevel;
		this.shownAmmoLevel = currentAmmoLevel;
		// cosDeg(90) is about 0 and sinDeg(90) about 1, so the products below mostly reduce to the
		// fixed offsets. For example, cornerX is about 62.5, cornerY about -12.5 and spanX about
		// 62.5.
		float cosA = MathUtils.cosDeg(90.0F);
		float sinA = MathUtils.sinDeg(90.0F);
		// offsetA and offsetB move the part tabs with screen width. For actualWidth 100,
		// quarterWidth is 25, offsetA is 38.65 and offsetB is 28.75.
		float quarterWidth = actualWidth / 4.0F;
		float offsetA = quarterWidth - 11.35F + 25.0F;
		float cosNear = cosA * -12.5F;
		float sinFar = sinA * -62.5F;
		float cornerX = cosNear - sinFar;
		float sinNear = sinA * -12.5F;
		float cosFar = cosA * -62.5F;
		float cornerY = sinNear + cosFar;
		float cosTip = cosA * 10.0F;
		float spanX = cosTip - sinFar;
		float bodyRight = spanX + 124.25F;
		float sinTip = sinA * 10.0F;
		float bodyBottom = sinTip + cosFar + offsetA;
		float bodySpan = bodyBottom - (cornerY + offsetA);
		// Traced with cosA 0 and sinA 1, bodyRight is 186.75 and bodyX is (186.75 - 12.5) / 2 =
		// 87.125.
		float bodyX = (cornerX + 124.25F + (cosTip - sinA * -50.0F + 124.25F - bodyRight)) / 2.0F / 1.0F;
		float bodyY = (sinTip + -50.0F * cosA + offsetA - bodySpan) / 2.0F / 1.0F;
		float bodyTop = bodyBottom / 2.0F / 1.0F;
		// The body tab is 93.375 - 87.125 = 6.25 wide and 11.25 tall. Its y is (offsetA - 12.5) /
		// 2, which is 13.075 for actualWidth 100.
		this.bodyTab = new Button(game, bodyX, bodyY, bodyRight / 2.0F / 1.0F - bodyX, bodyTop - bodyY, 1, 1);
		// The gun tab has a fixed x of 95 and width of 10, just right of the body tab's end at
		// 93.375, and shares its vertical span.
		Button gunTab = new Button(game, 95.0F, bodyY, 10.0F, bodyTop - bodyY, 1, 1);
		float offsetB = quarterWidth - 21.25F + 25.0F;
		float cosThirty = cosA * 30.0F;
		float engineRight = cosThirty - sinFar + 84.25F;
		float sinThirty = 30.0F * sinA;
		float engineBottom = sinThirty + cosFar + offsetB;
		// engineRight is 146.75, so engineX works out to (146.75 - 22.5) / 2 = 62.125.
		float engineX = (cornerX + 84.25F + (cosThirty - sinA * -40.0F + 84.25F - engineRight)) / 2.0F / 1.0F;
		float engineY = (sinThirty + cosA * -40.0F + offsetB - (engineBottom - (cornerY + offsetB))) / 2.0F / 1.0F;
		float engineWidth = engineRight / 2.0F / 1.0F - engineX;
		// engineWidth is 73.375 - 62.125 = 11.25 and the height is 21.25. The top is (offsetB -
		// 12.5) / 2, which is 8.125 for actualWidth 100.
		this.engineTab = new Button(game, engineX, engineY, engineWidth, engineBottom / 2.0F / 1.0F - engineY, 1, 1);
		float wingRight = spanX + 111.75F;
		float wingX = (cornerX + 111.75F + (cosTip - sinNear + 111.75F - wingRight)) / 2.0F / 1.0F;
		float wingY = (sinTip + cosNear + offsetA - bodySpan) / 2.0F / 1.0F;
		// wingX is also 62.125, so adding engineWidth starts the wing tab at 73.375, where the
		// engine tab ends. Its width 87.125 - 73.375 = 13.75 ends where the body tab begins.
		this.wingTab = new Button(game, wingX + engineWidth, wingY, wingRight / 2.0F / 1.0F - wingX - engineWidth, bodyTop - wingY, 1, 1);
		// The tank tab covers the 40 units left of wingX, from 22.125 to 62.125, ending where the
		// engine tab starts. It shares the body tab's top and height.
		this.tankTab = new Button(game, wingX - 40.0F, wingY, 40.0F, bodyTop - wingY, 1, 1);
		// The close button sits in the top-left corner as a 7.33 by 7.33 square.
		Button closeButton = new Button(game, 1.0F, 1.0F, 7.3333335F, 7.3333335F, 81, 80);
		// Indices 0 to 3 must stay body, wings, engine and tank, because touchUp maps i 0 to 3 to
		// TAB_BODY to TAB_TANK. Gun is 4 and close is 5.
		this.buttons.add(bodyTab);
		this.buttons.add(wingTab);
		this.buttons.add(engineTab);
		this.buttons.add(tankTab);
		this.buttons.add(gunTab);
		this.buttons.add(closeButton);
		this.shopScreen = shopScreen;
		this.shownBodyLevel = bodyLevel;
		this.shownWingLevel = wingLevel;
		this.shownEngineLevel = engineLevel;
		this.shownTankLevel = tankLevel;
		// For actualWidth 100, whole is 160 and half is 50. sy is (160 + 20 - 7 - 4 - 50) / 7 = 17
		// and listTop is 53.
		float whole = actualWidth * 2.0F - 40.0F;
		float half = actualWidth / 2.0F;
		float sy = (whole + 20.0F - 7.0F - 4.0F - half) / 7.0F;
		float listTop = half + 3.0F;
		float rowHeight = actualWidth / 10.35F - 4.0F;
		// The rows are 8.5 apart for that width, at y 28.5, 37, 45.5 and so on up to 79.5, each
		// about 5.66 tall.
		Button itemRow0 = new Button(11.0F, (sy * 0.0F + listTop + 4.0F) / 2.0F, 55.25F, rowHeight, game);
		Button itemRow1 = new Button(11.0F, (listTop + 1.0F * sy + 4.0F) / 2.0F, 55.25F, rowHeight, game);
		Button itemRow2 = new Button(11.0F, (sy * 2.0F + listTop + 4.0F) / 2.0F, 55.25F, rowHeight, game);
		Button itemRow3 = new Button(11.0F, (sy * 3.0F + listTop + 4.0F) / 2.0F, 55.25F, rowHeight, game);
		Button itemRow4 = new Button(11.0F, (listTop + sy * 4.0F + 4.0F) / 2.0F, 55.25F, rowHeight, game);
		Button itemRow5 = new Button(11.0F, (listTop + 5.0F * sy + 4.0F) / 2.0F, 55.25F, rowHeight, game);
		Button itemRow6 = new Button(11.0F, (listTop + sy * 6.0F + 4.0F) / 2.0F, 55.25F, rowHeight, game);
		// The mode tabs sit in a strip at x 44, 65, 86 and 107 (shop, skins, basic, upgrade), each
		// 20 wide with a 1-unit gap. Their list indices are 13, 14, 18 and 42, which does not
		// follow left-to-right order.
		Button basicTab = new Button(86.0F, 2.0F, 20.0F, 8.0F, game);
		Button upgradeTab = new Button(107.0F, 2.0F, 20.0F, 8.0F, game);
		Button skinTab = new Button(65.0F, 2.0F, 20.0F, 8.0F, game);
		Button shopTab = new Button(44.0F, 2.0F, 20.0F, 8.0F, game);
		// For whole 160, third is about 53.33, so the three upgrade buttons sit at y of about
		// 27.83, 54.5 and 81.17.
		float third = whole / 3.0F;
		Button upgradeButton1 = new Button(game, 48.0F, (0.5F * third + 20.0F + 9.0F) / 2.0F, 40.0F, 11.0F, 91, 92);
		Button upgradeButton2 = new Button(game, 48.0F, (1.5F * third + 20.0F + 9.0F) / 2.0F, 40.0F, 11.0F, 91, 92);
		Button upgradeButton3 = new Button(game, 48.0F, (third * 2.5F + 20.0F + 9.0F) / 2.0F, 40.0F, 11.0F, 91, 92);
		// Rows take indices 6 to 12, basic 13, upgrade 14, the upgrade buttons 15 to 17 and the
		// skin tab 18.
		this.buttons.add(itemRow0);
		this.buttons.add(itemRow1);
		this.buttons.add(itemRow2);
		this.buttons.add(itemRow3);
		this.buttons.add(itemRow4);
		this.buttons.add(itemRow5);
		this.buttons.add(itemRow6);
		this.buttons.add(basicTab);
		this.buttons.add(upgradeTab);
		this.buttons.add(upgradeButton1);
		this.buttons.add(upgradeButton2);
		this.buttons.add(upgradeButton3);
		this.buttons.add(skinTab);
		// two-column grid of skin buttons
		Button[] skinButtons = new Button[12];
		// The twelve gaps of 4 around the skins are removed before dividing. For whole 160,
		// gridHeight is 284 and skinHeight is 236 / 12, about 19.67, with buttons drawn at half
		// that height.
		float gridHeight = whole * 2.0F - 36.0F;
		float skinHeight = (gridHeight - 48) / 12;
		for (int k = 0; k < 12; k++)
		{
			float column = 119.0F;
			// k / 2 is integer division, so k 0 and 1 share row 0, k 2 and 3 share row 1, and so
			// on to row 5. Even k goes left at x 10.5 and odd k goes right at x 70.
			float top = k / 2 * (skinHeight + 4.0F) + 4.0F;
			if (k % 2 == 0)
			{
				column = 0.0F;
			}
			// Skin k lands at list index 19 + k, so skins occupy 19 to 30.
			skinButtons[k] = new Button(game, (17.0F + column + 4.0F) / 2.0F, (top + 20.0F + 8.0F) / 2.0F, 56.0F, skinHeight / 2.0F, 91, 92);
			this.buttons.add(skinButtons[k]);
		}

		// small info buttons on skins 1..11
		Button[] infoButtons = new Button[12];
		// Starting at 1 leaves skin 0 without an info button, and infoButtons[0] stays null. Each
		// info button sits 4 units right of and 3 below its skin button's corner, inside that
		// button.
		for (int k = 1; k < 12; k++)
		{
			float top = k / 2 * (skinHeight + 4.0F) + 4.0F;
			float column = k % 2 != 0 ? 119.0F : 0.0F;
			infoButtons[k] = new Button(game, (column + 17.0F + 4.0F + 8.0F) / 2.0F, (top + 20.0F + 8.0F + 6.0F) / 2.0F, 7.5F, 7.5F, 40, 40);
			// The size is read before the add, so the stored value is the info button's own index:
			// 31 for k = 1 up to 41 for k = 11.
			infoIndices.add(Integer.valueOf(this.buttons.size()));
			this.buttons.add(infoButtons[k]);
		}

		// The shop tab is index 42, and the eight shop buttons after it take 43 to 50.
		this.buttons.add(shopTab);
		// shop buttons
		float shopHeight = (gridHeight - 32) / 8;
		for (int k = 0; k < 8; k++)
		{
			float column = -2.0F;
			float top = k / 2 * (shopHeight + 4.0F) + 4.0F;
			if (k % 2 != 0)
			{
				column = 117.0F;
			}
			Button[] shopButtons = new Button[8];
			shopButtons[k] = new Button(game, (column + 17.0F + 4.0F) / 2.0F, (top + 20.0F + 8.0F) / 2.0F, 58.0F, shopHeight / 2.0F, 91, 92);
			this.buttons.add(shopButtons[k]);
		}
	}

	/**
	 * Divides and truncates toward zero. With scaleX 8, pixel 100 becomes 12.
	 */
	private int toWorldX(int p)
	{
		return (int) (p / this.scaleX);
	}

	private int toWorldY(int p)
	{
		return (int) (p / this.scaleY);
	}

	/**
	 * Returns the live list, so a caller that adds or removes entries changes the indices touchUp
	 * relies on.
	 */
	public List<Button> getButtons()
	{
		return this.buttons;
	}

	@Override
	public boolean keyTyped(char character)
	{
		// Consuming typed characters keeps them from later processors in a chain.
		return true;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		// Not consumed, because the back key is handled on release in keyUp.
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		return false;
	}

	/**
	 * Starts a tap. While the renderer's active flag is set, the press is ignored, and the
	 * matching release advances the renderer's text instead.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		if (!this.shopScreen.renderer.active)
		{
			// Touch coordinates arrive in screen pixels, while buttons were built in world units.
			x = toWorldX(x);
			y = toWorldY(y);
			// Prints each converted press position to standard output.
			System.out.println(x + " " + y);
			for (int i = 0; i < this.buttons.size(); i++)
			{
				Button btn = this.buttons.get(i);
				// Every button gets the press, with no hit test here. Each Button decides for
				// itself whether the point concerns it.
				btn.press(x, y);
			}
		}
		// Always consumed, including presses swallowed while the dialog is active.
		return true;
	}

	public boolean scrolled(int amount)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		// The cast truncates toward zero, so 1.5 becomes 1 and -0.5 becomes 0.
		return scrolled((int) amountY);
	}

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button)
	{
		// A cancelled touch runs through the full release handling, so it can fire a button just
		// like a lift.
		return touchUp(x, y, pointer, button);
	}

	/**
	 * Releases every button, then runs the dispatch for each one whose touchUp reports a hit, in
	 * list order. One release can fire several overlapping buttons, for example a skin and its
	 * info button. Branches that end in continue skip the lastTapped update at the end of the loop
	 * body. Only basic rows and tabs, non-info skin taps and shop exchange prompts are recorded.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		// While text is showing, a release only advances that text and no button is released.
		if (this.shopScreen.renderer.active)
		{
			this.shopScreen.renderer.advanceText();
		}
		else
		{
			x = toWorldX(x);
			y = toWorldY(y);
			for (int i = 0; i < this.buttons.size(); i++)
			{
				Button btn = this.buttons.get(i);

				// The renderer's animTime is passed along with the point. The result, not a hit
				// test here, decides whether index i is handled.
				if (btn.touchUp(x, y, this.shopScreen.renderer.animTime))
				{
					System.out.println(i + " touchUp");
					// Close writes every working level and the equipped skin to game and sets
					// effectsActive. Setting lastTapped to 5 drops any pending two-tap
					// confirmation, because 5 is never a purchase index.
					if (i == 5)
					{
						lastTapped = 5;
						this.game.setEldCount(tankLevel);
						this.game.setMittCount(wingLevel);
						this.game.setTopCount(bodyLevel);
						this.game.setVingeCount(engineLevel);
						this.game.setAmmoCount(ammoLevel);
						this.game.setGunsCount(gunLevel);
						this.game.setSkin(equippedSkin);
						this.shopScreen.renderer.effectsActive = true;
					}
					// Mode tabs change renderer.mode before the mode dispatch below, so this
					// release and later buttons in the same loop already see the new mode. None of
					// 13, 14, 18 or 42 is handled there, so they end in continue and are never
					// recorded.
					if (i == 13)
					{
						this.shopScreen.renderer.mode = HudPanel.MODE_BASIC;
					}
					else if (i == 14)
					{
						this.shopScreen.renderer.mode = HudPanel.MODE_LEVELS;
					}
					else if (i == 18)
					{
						this.shopScreen.renderer.mode = HudPanel.MODE_SKINS;
					}
					else if (i == 42)
					{
						this.shopScreen.renderer.mode = HudPanel.MODE_SHOP;
					}

					// Local alias that the dispatch below uses for some messages. It points at the
					// same object as shopScreen.renderer.
					HudPanel renderer = this.shopScreen.renderer;
					int mode = renderer.mode;
					// Basic mode covers part tabs 0 to 4 and item rows 6 to 12. Index 5 and every
					// higher index take the continue at the end of this branch.
					if (mode == HudPanel.MODE_BASIC)
					{
						// Indices 0 to 4 fall to the tab selection branch below.
						if (i >= 5)
						{
							// Row 6 is the free default on every tab and needs no confirmation:
							// level 2 for body, wings, engine and tank, and gun level 1 on the
							// gun tab. While selectedTab is still 0, no row changes anything,
							// but the tap is still recorded.
							if (i == 6)
							{
								if (selectedTab == TAB_BODY)
								{
									shownBodyLevel = 2;
									bodyLevel = 2;
								}
								else if (selectedTab == TAB_WINGS)
								{
									shownWingLevel = 2;
									wingLevel = 2;
								}
								else if (selectedTab == TAB_ENGINE)
								{
									shownEngineLevel = 2;
									engineLevel = 2;
								}
								else if (selectedTab == TAB_TANK)
								{
									shownTankLevel = 2;
									tankLevel = 2;
								}
								else if (selectedTab == TAB_GUN)
								{
									// Gun level 1 is set without checking gun1, because TAB_GUN
									// can only be selected once gun1 is owned.
									shownGunLevel = 1;
									gunLevel = 1;
								}
							}
							else if (i == 7)
							{
								// Rows map to levels per tab, not in row order. On body, wings and
								// engine, row 7 is level 0 and row 8 is level 1. On tank, row 7 is
								// level 1 and row 8 is level 0. Rows 9 to 12 are levels 3 to 6 on
								// every tab but guns. The shown level changes even when the item
								// is not owned, so it acts as a preview. The working level changes
								// only when the item is owned or paid for.
								if (selectedTab == TAB_BODY)
								{
									// If the item is owned, it is equipped at once, with no
									// message and no two-tap step.
									if (this.game.topBlue)
									{
										bodyLevel = 0;
									}
									else if (lastTapped == 7)
									{
										// This is the second recorded tap on row 7 in a row. The
										// test is >=, so a star count exactly equal to the price
										// is enough.
										if (this.game.starOwned >= Balance.topBluePrice)
										{
											this.game.spendStars(Balance.topBluePrice);
											this.game.setTopBlue(true);
											bodyLevel = 0;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										// A first tap only prompts. The end of the loop body then
										// records 7, so the next release of this row can buy.
										renderer.showText("Tap again to buy");
									}
									shownBodyLevel = 0;
								}
								else if (selectedTab == TAB_WINGS)
								{
									// On a failed payment nothing is spent and wingLevel keeps its
									// old value, but lastTapped still becomes 7. Each further tap
									// retries the purchase.
									if (this.game.mittBlue)
									{
										wingLevel = 0;
									}
									else if (lastTapped == 7)
									{
										if (this.game.starOwned >= Balance.mittBluePrice)
										{
											this.game.spendStars(Balance.mittBluePrice);
											this.game.setMittBlue(true);
											wingLevel = 0;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownWingLevel = 0;
								}
								else if (selectedTab == TAB_ENGINE)
								{
									// Between the prompt and the purchase, any recorded tap on
									// another row or tab resets lastTapped and needs a new prompt.
									// A mode switch is not recorded, so it keeps the prompt
									// pending.
									if (this.game.vingeBlue)
									{
										engineLevel = 0;
									}
									else if (lastTapped == 7)
									{
										if (this.game.starOwned >= Balance.vingeBluePrice)
										{
											this.game.spendStars(Balance.vingeBluePrice);
											this.game.setVingeBlue(true);
											engineLevel = 0;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownEngineLevel = 0;
								}
								else if (selectedTab == TAB_TANK)
								{
									// The tank tab swaps the low levels: row 7 gives tankLevel 1
									// here and row 8 gives 0.
									if (this.game.eldBlue)
									{
										tankLevel = 1;
									}
									else if (lastTapped == 7)
									{
										if (this.game.starOwned >= Balance.eldBluePrice)
										{
											this.game.spendStars(Balance.eldBluePrice);
											this.game.setEldBlue(true);
											tankLevel = 1;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownTankLevel = 1;
								}
								else if (selectedTab == TAB_GUN)
								{
									// Gun level 2 has no prerequisite beyond gun1, which is
									// already needed to reach this tab.
									if (this.game.gun2)
									{
										gunLevel = 2;
									}
									else if (lastTapped == 7)
									{
										if (this.game.starOwned >= Balance.gun2Price)
										{
											this.game.spendStars(Balance.gun2Price);
											this.game.setGun2(true);
											gunLevel = 2;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownGunLevel = 2;
								}
							}
							else if (i == 8)
							{
								// Row 8 follows the same owned, confirm and pay sequence as row 7,
								// using the red flags and prices.
								if (selectedTab == TAB_BODY)
								{
									if (this.game.topRed)
									{
										bodyLevel = 1;
									}
									else if (lastTapped == 8)
									{
										if (this.game.starOwned >= Balance.topRedPrice)
										{
											this.game.spendStars(Balance.topRedPrice);
											this.game.setTopRed(true);
											bodyLevel = 1;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownBodyLevel = 1;
								}
								else if (selectedTab == TAB_WINGS)
								{
									if (this.game.mittRed)
									{
										wingLevel = 1;
									}
									else if (lastTapped == 8)
									{
										if (this.game.starOwned >= Balance.mittRedPrice)
										{
											this.game.spendStars(Balance.mittRedPrice);
											this.game.setMittRed(true);
											wingLevel = 1;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownWingLevel = 1;
								}
								else if (selectedTab == TAB_ENGINE)
								{
									if (this.game.vingeRed)
									{
										engineLevel = 1;
									}
									else if (lastTapped == 8)
									{
										if (this.game.starOwned >= Balance.vingeRedPrice)
										{
											this.game.spendStars(Balance.vingeRedPrice);
											this.game.setVingeRed(true);
											engineLevel = 1;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownEngineLevel = 1;
								}
								else if (selectedTab == TAB_TANK)
								{
									// On the tank tab row 8 means level 0, the reverse of the
									// other part tabs.
									if (this.game.eldRed)
									{
										tankLevel = 0;
									}
									else if (lastTapped == 8)
									{
										if (this.game.starOwned >= Balance.eldRedPrice)
										{
											this.game.spendStars(Balance.eldRedPrice);
											this.game.setEldRed(true);
											tankLevel = 0;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownTankLevel = 0;
								}
								else if (selectedTab == TAB_GUN)
								{
									// The gun2 requirement is checked only on the confirming tap,
									// so the first tap still says "Tap again to buy" even without
									// gun2.
									if (this.game.gun3)
									{
										gunLevel = 3;
									}
									else if (lastTapped == 8)
									{
										// the previous gun level has to be owned first
										if (this.game.gun2)
										{
											if (this.game.starOwned >= Balance.gun3Price)
											{
												this.game.spendStars(Balance.gun3Price);
												this.game.setGun3(true);
												gunLevel = 3;
												this.shopScreen.renderer.showText("Bought!");
												this.shopScreen.renderer.spawnFirework();
												this.shopScreen.renderer.spawnFirework();
												this.shopScreen.renderer.spawnFirework();
											}
											else
											{
												renderer.showText("Not enough stars");
											}
										}
										else
										{
											// Nothing is spent. lastTapped becomes 8, so tapping
											// again after buying gun2 proceeds straight to
											// payment.
											renderer.showText("Unlock the level before first");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownGunLevel = 3;
								}
							}
							else if (i == 9)
							{
								// Row 9 maps to level 3 on body, wings, engine and tank, because
								// level 2 is the free row 6.
								if (selectedTab == TAB_BODY)
								{
									if (this.game.topGreen)
									{
										bodyLevel = 3;
									}
									else if (lastTapped == 9)
									{
										if (this.game.starOwned >= Balance.topGreenPrice)
										{
											this.game.spendStars(Balance.topGreenPrice);
											this.game.setTopGreen(true);
											bodyLevel = 3;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownBodyLevel = 3;
								}
								else if (selectedTab == TAB_WINGS)
								{
									if (this.game.mittGreen)
									{
										wingLevel = 3;
									}
									else if (lastTapped == 9)
									{
										if (this.game.starOwned >= Balance.mittGreenPrice)
										{
											this.game.spendStars(Balance.mittGreenPrice);
											this.game.setMittGreen(true);
											wingLevel = 3;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownWingLevel = 3;
								}
								else if (selectedTab == TAB_ENGINE)
								{
									if (this.game.vingeGreen)
									{
										engineLevel = 3;
									}
									else if (lastTapped == 9)
									{
										if (this.game.starOwned >= Balance.vingeGreenPrice)
										{
											this.game.spendStars(Balance.vingeGreenPrice);
											this.game.setVingeGreen(true);
											engineLevel = 3;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownEngineLevel = 3;
								}
								else if (selectedTab == TAB_TANK)
								{
									// Tank rows 9 to 12 return to the common numbering of levels 3
									// to 6.
									if (this.game.eldGreen)
									{
										tankLevel = 3;
									}
									else if (lastTapped == 9)
									{
										if (this.game.starOwned >= Balance.eldGreenPrice)
										{
											this.game.spendStars(Balance.eldGreenPrice);
											this.game.setEldGreen(true);
											tankLevel = 3;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownTankLevel = 3;
								}
								else if (selectedTab == TAB_GUN)
								{
									// Ammo level 5 is free and needs no ownership check. The paid
									// ammo levels 10, 15 and 20 sit on rows 10 to 12.
									ammoLevel = 5;
									shownAmmoLevel = 5;
								}
							}
							else if (i == 10)
							{
								// Row 10 maps to level 4 on the part tabs and to ammo 10 on the
								// gun tab.
								if (selectedTab == TAB_BODY)
								{
									if (this.game.topPink)
									{
										bodyLevel = 4;
									}
									else if (lastTapped == 10)
									{
										if (this.game.starOwned >= Balance.topPinkPrice)
										{
											this.game.spendStars(Balance.topPinkPrice);
											this.game.setTopPink(true);
											bodyLevel = 4;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownBodyLevel = 4;
								}
								else if (selectedTab == TAB_WINGS)
								{
									if (this.game.mittPink)
									{
										wingLevel = 4;
									}
									else if (lastTapped == 10)
									{
										if (this.game.starOwned >= Balance.mittPinkPrice)
										{
											this.game.spendStars(Balance.mittPinkPrice);
											this.game.setMittPink(true);
											wingLevel = 4;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownWingLevel = 4;
								}
								else if (selectedTab == TAB_ENGINE)
								{
									if (this.game.vingePink)
									{
										engineLevel = 4;
									}
									else if (lastTapped == 10)
									{
										if (this.game.starOwned >= Balance.vingePinkPrice)
										{
											this.game.spendStars(Balance.vingePinkPrice);
											this.game.setVingePink(true);
											engineLevel = 4;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownEngineLevel = 4;
								}
								else if (selectedTab == TAB_TANK)
								{
									if (this.game.eldPink)
									{
										tankLevel = 4;
									}
									else if (lastTapped == 10)
									{
										if (this.game.starOwned >= Balance.eldPinkPrice)
										{
											this.game.spendStars(Balance.eldPinkPrice);
											this.game.setEldPink(true);
											tankLevel = 4;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownTankLevel = 4;
								}
								else if (selectedTab == TAB_GUN)
								{
									// Ammo 10 needs no earlier ammo purchase, because the free
									// ammo 5 is granted together with gun1.
									if (this.game.ammo10)
									{
										ammoLevel = 10;
									}
									else if (lastTapped == 10)
									{
										if (this.game.starOwned >= Balance.ammo10Price)
										{
											this.game.spendStars(Balance.ammo10Price);
											this.game.setAmmo10(true);
											ammoLevel = 10;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownAmmoLevel = 10;
								}
							}
							else if (i == 11)
							{
								// Row 11 maps to level 5 on the part tabs and to ammo 15 on the
								// gun tab.
								if (selectedTab == TAB_BODY)
								{
									if (this.game.topRainbow)
									{
										bodyLevel = 5;
									}
									else if (lastTapped == 11)
									{
										if (this.game.starOwned >= Balance.topRainbowPrice)
										{
											this.game.spendStars(Balance.topRainbowPrice);
											this.game.setTopRainbow(true);
											bodyLevel = 5;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownBodyLevel = 5;
								}
								else if (selectedTab == TAB_WINGS)
								{
									if (this.game.mittRainbow)
									{
										wingLevel = 5;
									}
									else if (lastTapped == 11)
									{
										if (this.game.starOwned >= Balance.mittRainbowPrice)
										{
											this.game.spendStars(Balance.mittRainbowPrice);
											this.game.setMittRainbow(true);
											wingLevel = 5;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownWingLevel = 5;
								}
								else if (selectedTab == TAB_ENGINE)
								{
									if (this.game.vingeRainbow)
									{
										engineLevel = 5;
									}
									else if (lastTapped == 11)
									{
										if (this.game.starOwned >= Balance.vingeRainbowPrice)
										{
											this.game.spendStars(Balance.vingeRainbowPrice);
											this.game.setVingeRainbow(true);
											engineLevel = 5;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownEngineLevel = 5;
								}
								else if (selectedTab == TAB_TANK)
								{
									if (this.game.eldRainbow)
									{
										tankLevel = 5;
									}
									else if (lastTapped == 11)
									{
										if (this.game.starOwned >= Balance.eldRainbowPrice)
										{
											this.game.spendStars(Balance.eldRainbowPrice);
											this.game.setEldRainbow(true);
											tankLevel = 5;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownTankLevel = 5;
								}
								else if (selectedTab == TAB_GUN)
								{
									// The ammo chain is 10, then 15, then 20, and each paid step
									// checks the previous flag on the confirming tap.
									if (this.game.ammo15)
									{
										ammoLevel = 15;
									}
									else if (lastTapped == 11)
									{
										// the previous ammo level has to be owned first
										if (this.game.ammo10)
										{
											if (this.game.starOwned >= Balance.ammo15Price)
											{
												this.game.spendStars(Balance.ammo15Price);
												this.game.setAmmo15(true);
												ammoLevel = 15;
												this.shopScreen.renderer.showText("Bought!");
												this.shopScreen.renderer.spawnFirework();
												this.shopScreen.renderer.spawnFirework();
												this.shopScreen.renderer.spawnFirework();
											}
											else
											{
												renderer.showText("Not enough stars");
											}
										}
										else
										{
											renderer.showText("Unlock the level before first");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownAmmoLevel = 15;
								}
							}
							else if (i == 12)
							{
								// Row 12 is the top item of every tab: level 6 for parts and ammo
								// 20 for guns.
								if (selectedTab == TAB_BODY)
								{
									if (this.game.topWhite)
									{
										bodyLevel = 6;
									}
									else if (lastTapped == 12)
									{
										if (this.game.starOwned >= Balance.topWhitePrice)
										{
											this.game.spendStars(Balance.topWhitePrice);
											this.game.setTopWhite(true);
											bodyLevel = 6;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownBodyLevel = 6;
								}
								else if (selectedTab == TAB_WINGS)
								{
									if (this.game.mittWhite)
									{
										wingLevel = 6;
									}
									else if (lastTapped == 12)
									{
										if (this.game.starOwned >= Balance.mittWhitePrice)
										{
											this.game.spendStars(Balance.mittWhitePrice);
											this.game.setMittWhite(true);
											wingLevel = 6;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownWingLevel = 6;
								}
								else if (selectedTab == TAB_ENGINE)
								{
									if (this.game.vingeWhite)
									{
										engineLevel = 6;
									}
									else if (lastTapped == 12)
									{
										if (this.game.starOwned >= Balance.vingeWhitePrice)
										{
											this.game.spendStars(Balance.vingeWhitePrice);
											this.game.setVingeWhite(true);
											engineLevel = 6;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownEngineLevel = 6;
								}
								else if (selectedTab == TAB_TANK)
								{
									if (this.game.eldWhite)
									{
										tankLevel = 6;
									}
									else if (lastTapped == 12)
									{
										if (this.game.starOwned >= Balance.eldWhitePrice)
										{
											this.game.spendStars(Balance.eldWhitePrice);
											this.game.setEldWhite(true);
											tankLevel = 6;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
										}
										else
										{
											renderer.showText("Not enough stars");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownTankLevel = 6;
								}
								else if (selectedTab == TAB_GUN)
								{
									// Owning ammo20 equips it at once, even if ammo15 is missing.
									if (this.game.ammo20)
									{
										ammoLevel = 20;
									}
									else if (lastTapped == 12)
									{
										// the previous ammo level has to be owned first
										if (this.game.ammo15)
										{
											if (this.game.starOwned >= Balance.ammo20Price)
											{
												this.game.spendStars(Balance.ammo20Price);
												this.game.setAmmo20(true);
												ammoLevel = 20;
												this.shopScreen.renderer.showText("Bought!");
												this.shopScreen.renderer.spawnFirework();
												this.shopScreen.renderer.spawnFirework();
												this.shopScreen.renderer.spawnFirework();
											}
											else
											{
												renderer.showText("Not enough stars");
											}
										}
										else
										{
											renderer.showText("Unlock the level before first");
										}
									}
									else
									{
										renderer.showText("Tap again to buy");
									}
									shownAmmoLevel = 20;
								}
							}
							else
							{
								// Index 5 and indices 13 and above in basic mode are not recorded.
								continue;
							}
						}
						else
						{
							// Selecting a part tab only changes selectedTab. The end of the loop
							// body records the tab index, which cancels any pending row
							// confirmation.
							if (i == 0)
							{
								selectedTab = TAB_BODY;
							}
							if (i == 1)
							{
								selectedTab = TAB_WINGS;
							}
							if (i == 2)
							{
								selectedTab = TAB_ENGINE;
							}
							if (i == 3)
							{
								selectedTab = TAB_TANK;
							}
							if (i == 4)
							{
								// The gun tab stays locked until gun1 is owned. The first tap
								// opens section 12 and sets unlockTapPending. The second tap only
								// clears that flag and prompts. Only a third tap in a row on this
								// button spends the stars, so the info view cannot turn straight
								// into a purchase.
								if (this.game.gun1)
								{
									// Once gun1 is owned, every tap on this button simply selects
									// the gun tab, with no further prompts.
									selectedTab = TAB_GUN;
								}
								else if (unlockStarted)
								{
									// a purchase needs a second tap after the prompt
									if (lastTapped == 4 && !unlockTapPending)
									{
										if (this.game.starOwned >= Balance.gun1Price)
										{
											this.game.spendStars(Balance.gun1Price);
											// Both flags are granted together, and the working and
											// shown levels are set to gun 1 with ammo 5.
											// selectedTab is not changed, so the next tap on this
											// button selects the gun tab.
											this.game.setAmmo5(true);
											this.game.setGun1(true);
											shownGunLevel = 1;
											gunLevel = 1;
											shownAmmoLevel = 5;
											ammoLevel = 5;
											this.shopScreen.renderer.showText("Bought!");
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											this.shopScreen.renderer.spawnFirework();
											// Unlocking grants both gun1 and ammo5 and equips
											// gun level 1 with ammo 5, the same ammo level row 9
											// selects for free.
											this.game.pendingMenuAction = true;
										}
										else
										{
											// Nothing is spent. lastTapped ends as 4 and the flag
											// stays clear, so each further tap retries the
											// payment.
											this.shopScreen.renderer.showText("Not enough stars");
										}
									}
									else
									{
										lastTapped = 4;
										unlockTapPending = false;
										this.shopScreen.renderer.showText("Tap again to unlock");
									}
								}
								else
								{
									// first tap shows the unlock info
									unlockStarted = true;
									// Section 12 is the gun unlock info shown on this first tap.
									// No purchase can happen until two more taps.
									this.shopScreen.renderer.setSection(12);
									unlockTapPending = true;
								}
							}
						}
					}
					else if (mode == HudPanel.MODE_LEVELS)
					{
						// Level upgrades cost Balance.levelCost of the current level and are
						// capped at 40. These taps are never recorded, so they need no
						// confirmation.
						if (i == 15)
						{
							// The level-40 test lets a maxed level skip the price check and reach
							// "Max level" whatever the star count.
							if (this.game.starOwned < Balance.levelCost(renderer.slowStarLevel) && this.shopScreen.renderer.slowStarLevel != 40)
							{
								this.shopScreen.renderer.showText("Not enough stars");
								continue;
							}
							// Example: at level 39 this pays levelCost(39) and both counters
							// become 40. Every later tap shows "Max level".
							if (this.shopScreen.renderer.slowStarLevel < 40)
							{
								this.game.spendStars(Balance.levelCost(this.shopScreen.renderer.slowStarLevel));
								this.game.incrementSlowStarLevel();
								// The renderer's copy is raised alongside game, so the next cost
								// and the cap check see the new level.
								this.shopScreen.renderer.slowStarLevel++;
								this.shopScreen.renderer.showText("Upgraded");
							}
							else
							{
								this.shopScreen.renderer.showText("Max level");
							}
						}
						else if (i == 16)
						{
							if (this.game.starOwned < Balance.levelCost(renderer.healStarLevel) && this.shopScreen.renderer.healStarLevel != 40)
							{
								this.shopScreen.renderer.showText("Not enough stars");
								continue;
							}
							if (this.shopScreen.renderer.healStarLevel < 40)
							{
								this.game.spendStars(Balance.levelCost(this.shopScreen.renderer.healStarLevel));
								this.game.incrementHealStarLevel();
								this.shopScreen.renderer.healStarLevel++;
								this.shopScreen.renderer.showText("Upgraded");
							}
							else
							{
								this.shopScreen.renderer.showText("Max level");
							}
						}
						else if (i == 17)
						{
							if (this.game.starOwned < Balance.levelCost(renderer.specStarLevel) && this.shopScreen.renderer.specStarLevel != 40)
							{
								this.shopScreen.renderer.showText("Not enough stars");
								continue;
							}
							if (this.shopScreen.renderer.specStarLevel < 40)
							{
								this.game.spendStars(Balance.levelCost(this.shopScreen.renderer.specStarLevel));
								this.game.incrementSpecStarLevel();
								this.shopScreen.renderer.specStarLevel++;
								this.shopScreen.renderer.showText("Upgraded");
							}
							else
							{
								this.shopScreen.renderer.showText("Max level");
							}
						}
						else
						{
							continue;
						}
						// Every handled upgrade tap, including one that reports the cap, spawns
						// three fireworks. continue then leaves lastTapped unchanged.
						this.shopScreen.renderer.spawnFirework();
						this.shopScreen.renderer.spawnFirework();
						this.shopScreen.renderer.spawnFirework();
						continue;
					}
					else if (mode == HudPanel.MODE_SKINS)
					{
						boolean infoPressed = false;
						// This range must stay equal to the indices stored in infoIndices. Info
						// buttons lie inside the skin buttons, so a tap on one also releases the
						// skin under it. This flag turns that tap into opening the skin's section
						// instead of equipping or buying it.
						for (int infoIndex = 31; infoIndex < 42; infoIndex++)
						{
							// infoPressed turns true when any info button contains the release
							// point, not only the one on skin i.
							Button infoButton = this.buttons.get(infoIndex);
							if (infoButton.contains(x, y))
							{
								System.out.println("infoPressed");
								infoPressed = true;
							}
						}
						// Skin 0 is free. It is equipped without an ownership check, and with an
						// info tap it opens section 1. Neither path is recorded.
						if (i == 19)
						{
							if (!infoPressed)
							{
								this.equippedSkin = 0;
								this.game.setSkin(0);
								// skinBase always follows the equipped skin index into
								// Balance.stepTable, here entry 0.
								this.shopScreen.renderer.skinBase = Balance.stepTable[0];
								continue;
							}
							this.shopScreen.renderer.setSection(1);
							continue;
						}
						else if (i == 20)
						{
							// For skins 1 to 11, an info tap opens the section with the skin's own
							// number: index i opens section i - 19.
							if (infoPressed)
							{
								this.shopScreen.renderer.setSection(1);
							}
							if (!infoPressed)
							{
								if (this.game.lama1)
								{
									equippedSkin = 1;
									this.game.setSkin(1);
									this.shopScreen.renderer.skinBase = Balance.stepTable[1];
								}
								else if (lastTapped == 20)
								{
									// The star purchase of skin 1 needs the same second recorded
									// tap as the part rows. Skin purchases spawn five fireworks
									// instead of three.
									if (this.game.starOwned >= Balance.lama1Price)
									{
										this.game.spendStars(Balance.lama1Price);
										this.game.setLama1(true);
										equippedSkin = 1;
										this.game.setSkin(1);
										this.shopScreen.renderer.skinBase = Balance.stepTable[1];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough stars");
									}
								}
								else
								{
									// The prompt falls through to the end of the loop, which
									// records 20 for the confirming tap.
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 21)
						{
							if (!infoPressed)
							{
								if (this.game.lama2)
								{
									equippedSkin = 2;
									this.game.setSkin(2);
									this.shopScreen.renderer.skinBase = Balance.stepTable[2];
								}
								else if (lastTapped == 21)
								{
									if (this.game.starOwned >= Balance.lama2Price)
									{
										this.game.spendStars(Balance.lama2Price);
										this.game.setLama2(true);
										equippedSkin = 2;
										this.game.setSkin(2);
										this.shopScreen.renderer.skinBase = Balance.stepTable[2];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough stars");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								// Info taps end in continue below, so they are not recorded and do
								// not arm a purchase.
								this.shopScreen.renderer.setSection(2);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 22)
						{
							if (!infoPressed)
							{
								if (this.game.lama3)
								{
									equippedSkin = 3;
									this.game.setSkin(3);
									this.shopScreen.renderer.skinBase = Balance.stepTable[3];
								}
								else if (lastTapped == 22)
								{
									if (this.game.starOwned >= Balance.lama3Price)
									{
										this.game.spendStars(Balance.lama3Price);
										this.game.setLama3(true);
										equippedSkin = 3;
										this.game.setSkin(3);
										this.shopScreen.renderer.skinBase = Balance.stepTable[3];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough stars");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(3);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 23)
						{
							if (!infoPressed)
							{
								if (this.game.lama4)
								{
									equippedSkin = 4;
									this.game.setSkin(4);
									this.shopScreen.renderer.skinBase = Balance.stepTable[4];
								}
								else if (lastTapped == 23)
								{
									if (this.game.starOwned >= Balance.lama4Price)
									{
										this.game.spendStars(Balance.lama4Price);
										this.game.setLama4(true);
										equippedSkin = 4;
										this.game.setSkin(4);
										this.shopScreen.renderer.skinBase = Balance.stepTable[4];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough stars");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(4);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 24)
						{
							if (!infoPressed)
							{
								if (this.game.lama5)
								{
									equippedSkin = 5;
									this.game.setSkin(5);
									this.shopScreen.renderer.skinBase = Balance.stepTable[5];
								}
								else if (lastTapped == 24)
								{
									if (this.game.starOwned >= Balance.lama5Price)
									{
										this.game.spendStars(Balance.lama5Price);
										this.game.setLama5(true);
										equippedSkin = 5;
										this.game.setSkin(5);
										this.shopScreen.renderer.skinBase = Balance.stepTable[5];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough stars");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(5);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 25)
						{
							if (!infoPressed)
							{
								if (this.game.lama6)
								{
									equippedSkin = 6;
									this.game.setSkin(6);
									this.shopScreen.renderer.skinBase = Balance.stepTable[6];
								}
								else if (lastTapped == 25)
								{
									// Skins 6 to 11 are paid in gems through gemOwned and
									// spendGems. Skins 1 to 5 cost stars.
									if (this.game.gemOwned >= Balance.lama6Price)
									{
										this.game.spendGems(Balance.lama6Price);
										this.game.setLama6(true);
										equippedSkin = 6;
										this.game.setSkin(6);
										this.shopScreen.renderer.skinBase = Balance.stepTable[6];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										// Nothing is spent. lastTapped still records 25, so the
										// next tap retries.
										this.shopScreen.renderer.showText("Not enough gems");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(6);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 26)
						{
							if (!infoPressed)
							{
								if (this.game.lama7)
								{
									equippedSkin = 7;
									this.game.setSkin(7);
									this.shopScreen.renderer.skinBase = Balance.stepTable[7];
								}
								else if (lastTapped == 26)
								{
									if (this.game.gemOwned >= Balance.lama7Price)
									{
										this.game.spendGems(Balance.lama7Price);
										this.game.setLama7(true);
										equippedSkin = 7;
										this.game.setSkin(7);
										this.shopScreen.renderer.skinBase = Balance.stepTable[7];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough gems");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(7);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 27)
						{
							if (!infoPressed)
							{
								if (this.game.lama8)
								{
									equippedSkin = 8;
									this.game.setSkin(8);
									this.shopScreen.renderer.skinBase = Balance.stepTable[8];
								}
								else if (lastTapped == 27)
								{
									if (this.game.gemOwned >= Balance.lama8Price)
									{
										this.game.spendGems(Balance.lama8Price);
										this.game.setLama8(true);
										equippedSkin = 8;
										this.game.setSkin(8);
										this.shopScreen.renderer.skinBase = Balance.stepTable[8];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough gems");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(8);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 28)
						{
							if (!infoPressed)
							{
								if (this.game.lama9)
								{
									equippedSkin = 9;
									this.game.setSkin(9);
									this.shopScreen.renderer.skinBase = Balance.stepTable[9];
								}
								else if (lastTapped == 28)
								{
									if (this.game.gemOwned >= Balance.lama9Price)
									{
										this.game.spendGems(Balance.lama9Price);
										this.game.setLama9(true);
										equippedSkin = 9;
										this.game.setSkin(9);
										this.shopScreen.renderer.skinBase = Balance.stepTable[9];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough gems");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(9);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 29)
						{
							if (!infoPressed)
							{
								if (this.game.lama10)
								{
									equippedSkin = 10;
									this.game.setSkin(10);
									this.shopScreen.renderer.skinBase = Balance.stepTable[10];
								}
								else if (lastTapped == 29)
								{
									if (this.game.gemOwned >= Balance.lama10Price)
									{
										this.game.spendGems(Balance.lama10Price);
										this.game.setLama10(true);
										equippedSkin = 10;
										this.game.setSkin(10);
										this.shopScreen.renderer.skinBase = Balance.stepTable[10];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough gems");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(10);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else if (i == 30)
						{
							if (!infoPressed)
							{
								if (this.game.lama11)
								{
									equippedSkin = 11;
									this.game.setSkin(11);
									this.shopScreen.renderer.skinBase = Balance.stepTable[11];
								}
								else if (lastTapped == 30)
								{
									if (this.game.gemOwned >= Balance.lama11Price)
									{
										this.game.spendGems(Balance.lama11Price);
										this.game.setLama11(true);
										equippedSkin = 11;
										this.game.setSkin(11);
										this.shopScreen.renderer.skinBase = Balance.stepTable[11];
										this.shopScreen.renderer.showText("Bought!");
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
										this.shopScreen.renderer.spawnFirework();
									}
									else
									{
										this.shopScreen.renderer.showText("Not enough gems");
									}
								}
								else
								{
									this.shopScreen.renderer.showText("Tap again to buy");
								}
							}
							else
							{
								this.shopScreen.renderer.setSection(11);
							}
							if (infoPressed)
							{
								continue;
							}
						}
						else
						{
							// Skin tab 18, info buttons 31 to 41 and every other index do nothing
							// in skins mode, and are not recorded.
							continue;
						}
					}
					else if (mode == HudPanel.MODE_SHOP)
					{
						// Shop offers are 43 to 50. Odd indices 45, 47 and 49 go to the platform
						// purchase listener. Even indices 44 to 50 exchange gems for stars after
						// two taps.
						if (i == 43)
						{
							// Rewarded ads are limited by game.adsWatched: at 4 one is shown, at 5
							// only the message appears. The count is not changed here.
							if (this.game.adsWatched < 5)
							{
								if (this.game.listener == null)
								{
									System.out.println("adInterface = null");
								}
								else
								{
									System.out.println("showing ad");
								}
								// With no listener, the tap only prints a note and nothing is
								// shown.
								AdController listener = this.game.listener;
								if (listener != null)
								{
									listener.showRewardedAd();
								}
								// Not recorded, so each ad tap acts immediately.
								continue;
							}
							renderer.showText("You can only watch 5 \nads per day");
							continue;
						}
						else if (i == 44)
						{
							// The exchange runs only on the second recorded tap, using the
							// Thresholds price in gems and the matching star amount.
							if (lastTapped == 44)
							{
								if (this.game.gemOwned < Thresholds.pileOfStarsPrice)
								{
									renderer.showText("Not enough gems");
									continue;
								}
								this.game.spendGems(Thresholds.pileOfStarsPrice);
								this.game.addStars(Thresholds.pileOfStars);
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.showText("Bought!");
								// 6969420 matches no button index, so the next exchange needs a
								// fresh prompt and confirmation.
								lastTapped = 6969420;
								continue;
							}
							// After the prompt, the end of the loop body records 44.
							renderer.showText("Tap again to buy");
						}
						else if (i == 45)
						{
							// The gem purchase starts only when the listener reports canPurchase(),
							// and these buttons are never recorded.
							if (this.game.listener.canPurchase())
							{
								this.game.listener.purchaseBucket();
							}
							// Listener purchases skip recording, so they never arm or cancel a
							// two-tap confirmation.
							continue;
						}
						else if (i == 46)
						{
							// The bucket exchange uses the same two-tap flow with
							// Thresholds.bucketOfStarsPrice and bucketOfStars.
							if (lastTapped == 46)
							{
								if (this.game.gemOwned < Thresholds.bucketOfStarsPrice)
								{
									renderer.showText("Not enough gems");
									continue;
								}
								this.game.spendGems(Thresholds.bucketOfStarsPrice);
								this.game.addStars(Thresholds.bucketOfStars);
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.showText("Bought!");
								lastTapped = 6969420;
								continue;
							}
							renderer.showText("Tap again to buy");
						}
						else if (i == 47)
						{
							if (this.game.listener.canPurchase())
							{
								this.game.listener.purchaseBarrel();
							}
							continue;
						}
						else if (i == 48)
						{
							// The barrel exchange uses the same two-tap flow with
							// Thresholds.barrelOfStarsPrice and barrelOfStars.
							if (lastTapped == 48)
							{
								if (this.game.gemOwned < Thresholds.barrelOfStarsPrice)
								{
									renderer.showText("Not enough gems");
									continue;
								}
								this.game.spendGems(Thresholds.barrelOfStarsPrice);
								this.game.addStars(Thresholds.barrelOfStars);
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.showText("Bought!");
								lastTapped = 6969420;
								continue;
							}
							renderer.showText("Tap again to buy");
						}
						else if (i == 49)
						{
							if (this.game.listener.canPurchase())
							{
								this.game.listener.purchaseChest();
							}
							continue;
						}
						else if (i == 50)
						{
							// The chest exchange uses the same two-tap flow with
							// Thresholds.chestOfStarsPrice and chestOfStars.
							if (lastTapped == 50)
							{
								if (this.game.gemOwned < Thresholds.chestOfStarsPrice)
								{
									renderer.showText("Not enough gems");
									continue;
								}
								this.game.spendGems(Thresholds.chestOfStarsPrice);
								this.game.addStars(Thresholds.chestOfStars);
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.spawnFirework();
								this.shopScreen.renderer.showText("Bought!");
								lastTapped = 6969420;
								continue;
							}
							renderer.showText("Tap again to buy");
						}
						else
						{
							// Shop tab 42 and all non-shop indices do nothing in shop mode.
							continue;
						}
					}
					else
					{
						// A mode other than the four known ones handles no button.
						continue;
					}
					// Reached only by paths without continue: part tabs, basic rows, non-info skin
					// taps and shop exchange prompts.
					lastTapped = i;
				}
			}
		}
		// The release is never consumed, so a chained processor also receives it.
		return false;
	}

	/**
	 * Only the back key is handled, and only on release.
	 */
	@Override
	public boolean keyUp(int keycode)
	{
		// back key
		if (keycode == Input.Keys.BACK)
		{
			// Saves exactly what the close button saves and clears any pending confirmation in the
			// same way.
			lastTapped = 5;
			this.game.setEldCount(tankLevel);
			this.game.setMittCount(wingLevel);
			this.game.setTopCount(bodyLevel);
			this.game.setVingeCount(engineLevel);
			this.game.setAmmoCount(ammoLevel);
			this.game.setGunsCount(gunLevel);
			this.game.setSkin(equippedSkin);
			HudPanel renderer = this.shopScreen.renderer;
			renderer.effectsActive = true;
			// Back also resets the renderer while its active flag is set, so an open text dialog
			// is reset as well.
			if (renderer.active)
			{
				renderer.reset();
			}
			// Consumed, so the back key does not reach later processors.
			return true;
		}
		return false;
	}
}
