/*
 * Tests the shop end to end through Player. Each test seeds the preferences, launches the game,
 * and taps the hangar's SHOP button. It then presses UpgradeScreen's buttons by their index in
 * getButtons and checks messages, currencies and saved preferences. Game state is read on the loop
 * through player.run; HudPanel's private message, section, currentText and textTime fields are
 * read by reflection. After each test the next ad reward is cleared and the activity is destroyed,
 * so tests share no state.
 */
package com.brisavex.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.assets.Balance;
import app.assets.LlamaText;
import app.assets.UpgradeScreen;
import app.config.HudPanel;
import app.screen.BackdropScreen;
import app.screen.StarField;
import app.ui.Button;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.reward.RewardedVideoAd;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop: opened by the hangar's SHOP button, driven by touches on UpgradeScreen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private Player player;

	@After
	public void finish () {
		// @After runs even when a test fails, so a reward one test set can't reach the next.
		RewardedVideoAd.setNextReward(null, 0);
		if (player != null) player.finish();
	}

	/** Starts the game with these preferences (a same-day login past the tutorial), then taps the hangar's SHOP button. */
	private void openShop (Object... keyValues) throws Exception {
		player = Player.start(keyValues);
		tapShopButton();
	}

	private void tapShopButton () {
		// h is the screen height in logical units, about 241.78. The tapped point comes to about
		// (68, 125.6).
		float h = 1920 * 136 / 1080f;
		player.tapLogical(74 / 2f + 31, h / 3 + h / 40 + 26 + 13);
		// BackdropScreen is the shop's screen; the tap counts as done only once it shows.
		player.await(() -> player.run(() -> player.game.getScreen() instanceof BackdropScreen));
	}

	/** The shop's input processor and panel; read them on the game's loop. */
	private static UpgradeScreen input () {
		// Casting throws ClassCastException once the shop has closed and another processor handles
		// input.
		return (UpgradeScreen)Gdx.input.getInputProcessor();
	}

	private HudPanel panel () {
		return ((BackdropScreen)player.game.getScreen()).renderer;
	}

	/** Taps the centre of the shop's button at this list index, as a player aims. */
	private void tap (int index) {
		// The index refers to the button list as it is at tap time, which changes with the
		// selected tab.
		player.tapButton(() -> input().getButtons().get(index));
	}

	private void tapTwice (int index) {
		tap(index);
		tap(index);
	}

	private String message () {
		return player.run(() -> (String)Player.field(panel(), "message"));
	}

	private int stars () {
		return player.run(() -> player.game.starOwned);
	}

	private int gems () {
		return player.run(() -> player.game.gemOwned);
	}

	private int pref (String key) {
		// A default of -1 tells an absent key apart from a stored 0.
		return player.run(() -> player.game.preferences.getInteger(key, -1));
	}

	private boolean owned (String key) {
		return player.run(() -> player.game.preferences.getBoolean(key, false));
	}

	/** Taps through the shop's dialogue until it closes. */
	private void dismiss () {
		// Before each tap this waits until the panel closes or its textTime reaches 0. The bound
		// of 60 taps stops a dialogue that never closes from looping forever; the assert below
		// then fails.
		for (int k = 0; k < 60 && player.run(() -> panel().active); k++) {
			player.await(() -> player.run(() -> !panel().active || (float)Player.field(panel(), "textTime") >= 0));
			player.tapLogical(130, 200);
		}
		assertFalse(player.run(() -> panel().active));
	}

	@Test
	public void aButtonDrawnDoubledIsHitWhereItIsDrawnAfterMoving () {
		// drawn at twice its position and size: 60..100 by 80..120, then 70..110 by 80..120
		Button button = new Button(null, 10, 10, 20, 20, 1, 1, false);
		button.setPosition(30, 40);
		assertTrue(button.contains(85, 100));
		button.translate(5, 0);
		// 105 lies past the old right edge of 100, so this hit shows that translate moved the hit
		// area too.
		assertTrue(button.contains(105, 100));
	}

	@Test
	public void tabsSwitchThePanelAndPartTabsSelectAPart () throws Exception {
		openShop("gun1", true);
		// Pairs of button index and the panel mode that tapping it selects.
		int[][] tabs = {{14, HudPanel.MODE_LEVELS}, {18, HudPanel.MODE_SKINS}, {42, HudPanel.MODE_SHOP}, {13, HudPanel.MODE_BASIC}};
		for (int[] tab : tabs) {
			tap(tab[0]);
			player.frames(2);
			assertEquals(tab[1], (int)player.run(() -> panel().mode));
		}
		// Part tabs 0 to 4 select tabs 1 to 5, one more than their index.
		for (int part = 0; part < 5; part++) {
			tap(part);
			player.frames(2);
			assertEquals(part + 1, (int)player.run(() -> input().selectedTab));
		}
	}

	@Test
	public void aPartIsBoughtOnTheSecondTap () throws Exception {
		openShop("starowned", 100);
		tap(0);
		tap(8);
		// The first tap only asks for confirmation; stars stay unchanged until the second tap.
		assertEquals("Tap again to buy", message());
		assertEquals(100, stars());
		tap(8);
		assertEquals("Bought!", message());
		assertEquals(100 - Balance.topRedPrice, stars());
		assertTrue(player.game.topRed);
		assertEquals(1, (int)player.run(() -> input().bodyLevel));
		assertTrue(owned("topRed"));
		assertEquals(100 - Balance.topRedPrice, pref("starowned"));
	}

	@Test
	public void theGunAndItsAmmo () throws Exception {
		openShop("starowned", 1000);
		// The gun was not seeded as owned, so the first tap opens a dialogue in section 12 instead
		// of offering the unlock.
		tap(4);
		assertEquals(12, (int)player.run(() -> (int)Player.field(panel(), "section")));
		dismiss();
		tap(4);
		assertEquals("Tap again to unlock", message());
		assertEquals(1000, stars());
		tap(4);
		assertTrue(player.game.gun1 && player.game.ammo5);
		assertEquals(1000 - Balance.gun1Price, stars());
		// With the gun owned, tapping it again selects its tab, 5.
		tap(4);
		assertEquals(5, (int)player.run(() -> input().selectedTab));
		// Gun level 3, at index 8, is refused while level 2, at index 7, is still locked. Buying
		// in order then raises gunLevel to 3 and ammoLevel to 20.
		tapTwice(8);
		assertEquals("Unlock the level before first", message());
		tapTwice(7);
		tapTwice(8);
		tapTwice(10);
		tapTwice(11);
		tapTwice(12);
		assertTrue(player.game.gun2 && player.game.gun3 && player.game.ammo10 && player.game.ammo15 && player.game.ammo20);
		assertEquals(1000 - Balance.gun1Price - Balance.gun2Price - Balance.gun3Price - Balance.ammo10Price - Balance.ammo15Price - Balance.ammo20Price,
			stars());
		assertEquals(3, (int)player.run(() -> input().gunLevel));
		assertEquals(20, (int)player.run(() -> input().ammoLevel));
	}

	@Test
	public void starLevelsRiseForTheirCost () throws Exception {
		openShop("starowned", 100, "slowstarlevel", 3, "healstarlevel", 7, "specstarlevel", 1);
		// Tab 14 opens the levels panel. A single tap on 15, 16 or 17 upgrades slow, heal and spec
		// by one level each, costing levelCost of the current level: 3, 7 and 1.
		tap(14);
		tap(15);
		assertEquals("Upgraded", message());
		tap(16);
		tap(17);
		assertEquals(100 - Balance.levelCost(3) - Balance.levelCost(7) - Balance.levelCost(1), stars());
		assertEquals(4, pref("slowstarlevel"));
		assertEquals(8, pref("healstarlevel"));
		assertEquals(2, pref("specstarlevel"));
	}

	@Test
	public void skinsForStarsAndGemsAndTheirInfo () throws Exception {
		// The balances exactly cover lama1 for stars (index 20) and lama6 for gems (index 25), so
		// both end at 0 and skin 6 stays equipped.
		openShop("starowned", Balance.lama1Price, "gemowned", Balance.lama6Price);
		tap(18);
		tapTwice(20);
		tapTwice(25);
		assertTrue(player.game.lama1 && player.game.lama6);
		assertEquals(0, stars());
		assertEquals(0, gems());
		assertEquals(6, pref("skin"));
		// Buttons 31 to 41 open info sections 1 to 11, each starting at the first line of
		// llamaGroups[k - 1]. The skin stays 6, so these buttons don't equip anything.
		for (int k = 1; k < 12; k++) {
			tap(30 + k);
			assertEquals(k, (int)player.run(() -> (int)Player.field(panel(), "section")));
			assertEquals(LlamaText.llamaGroups[k - 1][0], player.run(() -> Player.field(panel(), "currentText")));
			dismiss();
		}
		assertEquals(6, pref("skin"));
	}

	@Test
	public void theGemShop () throws Exception {
		// Packs at 44, 46, 48 and 50 cost 10, 30, 100 and 500 gems, leaving 7. They grant 20, 80,
		// 400 and 4000 stars.
		openShop("gemowned", 10 + 30 + 100 + 500 + 7);
		tap(42);
		for (int index = 44; index <= 50; index += 2)
			tapTwice(index);
		assertEquals(7, gems());
		assertEquals(20 + 80 + 400 + 4000, stars());
	}

	@Test
	public void closingSavesTheLoadoutAndReturnsToTheHangar () throws Exception {
		openShop("starowned", 100, "topRed", true, "lama1", true);
		tap(0);
		tap(8);
		tap(18);
		tap(20);
		// Tap 5 closes the shop through a transition (effectsActive) and saves the equipped top
		// and skin before the hangar shows.
		tap(5);
		assertTrue(player.run(() -> panel().effectsActive));
		player.await(() -> player.run(() -> player.game.getScreen() instanceof StarField));
		assertEquals(1, pref("top"));
		assertEquals(1, pref("skin"));
		StarField hangar = player.run(() -> (StarField)player.game.getScreen());
		assertEquals(1, hangar.top);
		assertEquals(1, hangar.skin);

		tapShopButton();
		tap(18);
		tap(19);
		// libGDX keycode 4 is the back key. It also returns to the hangar and saves skin 0, which
		// was owned and so free.
		player.key(4);
		player.await(() -> player.run(() -> player.game.getScreen() instanceof StarField));
		assertEquals(0, pref("skin"));
		assertEquals(0, player.run(() -> ((StarField)player.game.getScreen()).skin).intValue());
		assertEquals(100, stars());
	}

	@Test
	public void theFirstVisitShowsTheTutorialOnce () throws Exception {
		// Seeding firstshop true shows the tutorial, section 13. The flag is cleared at once, so
		// the second visit opens with no dialogue.
		openShop("firstshop", true);
		assertEquals(13, (int)player.run(() -> (int)Player.field(panel(), "section")));
		assertEquals(LlamaText.llamaGroups[12][0], player.run(() -> Player.field(panel(), "currentText")));
		assertFalse(player.run(() -> player.game.preferences.getBoolean("firstshop", true)));
		dismiss();
		tap(5);
		player.await(() -> player.run(() -> player.game.getScreen() instanceof StarField));
		tapShopButton();
		assertFalse(player.run(() -> panel().active));
	}

	@Test
	public void notEnoughStarsOrGemsBuysNothing () throws Exception {
		// Each purchase is one short: topBlue (index 7) by one star, lama6 (25) and the gem pack
		// (44) with 9 gems. The level upgrade (15) is tried with starOwned set to 0 on the loop.
		openShop("starowned", Balance.topBluePrice - 1, "gemowned", 9);
		tap(0);
		tapTwice(7);
		assertEquals("Not enough stars", message());
		tap(18);
		tapTwice(25);
		assertEquals("Not enough gems", message());
		tap(14);
		player.run(() -> player.game.starOwned = 0);
		tap(15);
		assertEquals("Not enough stars", message());
		tap(42);
		tapTwice(44);
		assertEquals("Not enough gems", message());
		assertFalse(player.game.topBlue || player.game.lama6);
		assertEquals(1, player.game.slowStarLevel);
		assertEquals(9, gems());
		// Nothing was spent, so the saved balance is still the seeded one.
		assertEquals(Balance.topBluePrice - 1, pref("starowned"));
	}

	@Test
	public void anOwnedPartOrSkinIsEquippedAtOnceForFree () throws Exception {
		// Parts and skins that are already owned equip on one tap, with no message and no cost.
		openShop("starowned", 50, "topRed", true, "lama2", true);
		tap(0);
		tap(8);
		assertEquals(1, (int)player.run(() -> input().bodyLevel));
		tap(18);
		tap(21);
		assertEquals(2, pref("skin"));
		assertEquals("", message());
		assertEquals(50, stars());
	}

	@Test
	public void starLevelsStopAtForty () throws Exception {
		// From level 39, one upgrade reaches 40; the next is refused without charge.
		openShop("starowned", 1000, "slowstarlevel", 39);
		tap(14);
		tap(15);
		assertEquals(40, pref("slowstarlevel"));
		assertEquals(1000 - Balance.levelCost(39), stars());
		tap(15);
		assertEquals("Max level", message());
		assertEquals(40, pref("slowstarlevel"));
		assertEquals(1000 - Balance.levelCost(39), stars());
	}

	@Test
	public void atMostFiveAdsADay () throws Exception {
		// Four ads already watched, so tap 43 allows one more ad, whose reward of 3 gems raises
		// adsWatched to 5.
		openShop("adswatched", 4);
		tap(42);
		RewardedVideoAd.setNextReward("Gem", 3);
		tap(43);
		player.await(() -> player.run(() -> player.game.adsWatched == 5));
		assertEquals(5, pref("adswatched"));
		RewardedVideoAd.setNextReward("Gem", 3);
		tap(43);
		assertEquals("You can only watch 5 \nads per day", message());
		// After five frames the gems are still 3, so the refused ad granted nothing.
		player.frames(5);
		assertEquals(3, gems());
	}
}
