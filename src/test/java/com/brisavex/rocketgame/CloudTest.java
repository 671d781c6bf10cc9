/*
 * Drives AndroidLauncher under Robolectric through a Player, tapping the hangar, the shop and the
 * round in logical coordinates, and checks sign-in, cloud saves, billing outcomes and ads. The
 * services keep static state, so resetServices clears it before and after each test. Each test
 * calls start before any helper, because the helpers read the player, launcher and game fields
 * that start sets. Cloud saves are SaveGame bytes stored under "snapshotTemp"; storeInCloud writes
 * them as another device would, and cloud() reads them back. signIn answers the sign-in intent by
 * hand, and answer steps a hangar dialogue up to its yes/no question.
 */
package com.brisavex.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.a_2;
import com.badlogic.gdx.utils.TimeUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import com.badlogic.gdx.Gdx;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.assets.UpgradeScreen;
import app.game.GameWorld;
import app.screen.BackdropScreen;
import app.screen.GameScreen;
import app.screen.StarField;

/** Sign-in, cloud save and load, purchases and ads, through AndroidLauncher and the game's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
	/**
	 * These are set by start and read by every helper. player stays null in a test that never
	 * calls start, such as saveGameRoundTripAndEmptyBytes, so end checks it before finishing.
	 */
	private Player player;
	private AndroidLauncher launcher;
	private GameProgress game;

	/** The stand-ins keep static state (cloud saves, owned purchases, the next reward, the signed-in account): none leaks. */
	@Before
	public void resetServices () throws Exception {
		SnapshotsClient.reset();
		// Outcome 1 with no SKU is what the first shop tap in purchasesAnswerTheBillingOutcome
		// meets: after this reset, a billing purchase reports Purchase Cancelled.
		a_2.setPurchaseOutcome(1, null, 0, null);
		// Clears any reward that an earlier test queued with setNextReward.
		RewardedVideoAd.setNextReward(null, 0);
		// After this sign-out, launcher.isSignedIn is false at the next start, which
		// signInLoadsTheCloudAndOffersSignOut asserts before it signs in.
		GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), null).signOut();
		((Set<?>)Player.field(SnapshotCoordinator.getInstance(), "openFiles")).clear();
	}

	@After
	public void end () throws Exception {
		// Finishing first and then resetting clears whatever the test left behind, even when the
		// test failed part way.
		if (player != null) player.finish();
		resetServices();
	}

	/** Starts on the hangar (no tutorial, no calendar) with these totals. */
	private void start (int stars, int gems, int total) throws Exception {
		// The keys are "scores" preference names, not cloud keys: locally the total is
		// "totalScore", while the cloud map calls it "totalStarScore".
		player = Player.start("starowned", stars, "gemowned", gems, "totalScore", total);
		launcher = player.launcher.get();
		game = player.game;
	}

	private StarField hangar () {
		return (StarField)player.screen();
	}

	/** The options box's sign-in/out button, as a player taps it. */
	private void tapSignInOut () {
		StarField hangar = hangar();
		// The options button at (128, 10) is tapped only when the box is closed, so a second call,
		// as in signOutClearsTheSave, reuses the open box.
		if (!player.run(() -> hangar.renderer.showOptions)) player.tapLogical(128, 10);
		assertTrue(player.run(() -> hangar.renderer.showOptions));
		// In the 136-wide logical space this is x = 136 - 28 = 108 at half height plus 9, the same
		// point that PlayTest.hangarButtons taps for sign-in.
		player.tapLogical(hangar.logicalWidth - 28, hangar.logicalHeight / 2 + 9);
	}

	/** Signs in through the options box, then answers the sign-in intent as Google's activity does. */
	private void signIn () {
		tapSignInOut();
		// The sign-in tap must have started an activity for result with request code 9001; a null
		// here means no sign-in intent was launched.
		ShadowActivity.IntentForResult request = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
		assertNotNull(request);
		assertEquals(9001, request.requestCode);
		// Handing the result back runs the launcher's onActivityResult with RESULT_OK and an empty
		// Intent, which finishes the sign-in in these tests.
		Shadows.shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
	}

	/** The cloud save of the game's own progress (the map that uploadToCloud hands over), with these values changed. */
	private Map<String, Integer> cloudMap (Object... changes) {
		// uploadToCloud runs through player.run and fills getSavedValues with the local progress.
		// The map is then copied, so the overrides below leave the launcher's own map untouched.
		Map<String, Integer> map = new HashMap<>(player.run(() -> {
			game.uploadToCloud();
			return launcher.getSavedValues();
		}));
		// The changes override single keys: cloudMap("totalStarScore", 900) keeps every local key
		// except the total.
		map.putAll(map(changes));
		return map;
	}

	/**
	 * Takes alternating key, value arguments. An odd count throws ArrayIndexOutOfBoundsException,
	 * and a repeated key keeps its last value.
	 */
	private static Map<String, Integer> map (Object... entries) {
		Map<String, Integer> map = new HashMap<>();
		for (int k = 0; k < entries.length; k += 2)
			map.put((String)entries[k], (Integer)entries[k + 1]);
		return map;
	}

	private static byte[] bytes (Map<String, Integer> values) {
		SaveGame save = new SaveGame();
		save.savedValues = values;
		// The time is stamped as now, so conflictTakesTheNewestSnapshot can place a conflicting
		// copy an hour before or an hour after it.
		save.savedTime = TimeUtils.millis();
		return save.toBytes();
	}

	/** Another device's save: committed to the cloud under the game's save name. */
	private static void storeInCloud (Map<String, Integer> values) {
		// A fresh client reaches the same static cloud that resetServices clears, so the
		// launcher's client later reads this save.
		SnapshotsClient client = new SnapshotsClient();
		// true creates the snapshot when it is absent; cloud() opens it with false, only to read
		// it.
		Snapshot snapshot = client.open("snapshotTemp", true).getResult().getData();
		snapshot.getSnapshotContents().writeBytes(bytes(values));
		client.commitAndClose(snapshot, new SnapshotMetadataChange.Builder().build());
	}

	/** What the cloud holds under the game's save name. */
	private static Map<String, Integer> cloud () throws Exception {
		return new SaveGame(new SnapshotsClient().open("snapshotTemp", false).getResult().getData().getSnapshotContents().readFully()).savedValues;
	}

	/** Taps through the hangar's dialogue until its yes/no question, then answers it. */
	private void answer (boolean yes) {
		game.screen.GameScreen dialog = hangar().renderer;
		// Each pass asserts that a dialogue is open, taps to advance it and waits three frames.
		// The loop stops after at most 100 taps, so a missing question cannot make it run forever.
		for (int k = 0; k < 100 && !player.run(() -> dialog.lastLine); k++) {
			assertTrue("a dialogue is up", player.run(() -> dialog.messageActive));
			player.tapLogical(68, 40);
			player.frames(3);
		}
		player.frames(2);
		// The centre of the chosen button, taken from yesButtonX or noButtonX together with the
		// shared width and height, is halved before it goes to tapLogical.
		float x = player.run(() -> (yes ? dialog.yesButtonX : dialog.noButtonX) + dialog.buttonWidth / 2) / 2;
		float y = player.run(() -> dialog.buttonY + dialog.buttonHeight / 2) / 2;
		player.tapLogical(x, y);
	}

	/** From the hangar into the shop's gem tab. */
	private BackdropScreen openGemShop () {
		StarField hangar = hangar();
		// a tap elsewhere closes the options box
		if (player.run(() -> hangar.renderer.showOptions)) player.tapLogical(20, 200);
		// With the 136-wide space this is the shop button, the same point as PlayTest's H / 3 + H
		// / 40 + 26 + 13.
		player.tapLogical(68, hangar.logicalHeight / 3 + hangar.logicalHeight / 40 + 39);
		player.await(() -> player.screen() instanceof BackdropScreen);
		BackdropScreen shop = (BackdropScreen)player.screen();
		player.frames(2);
		// Two frames after the shop appears, (54, 6) selects the gem tab.
		player.tapLogical(54, 6);
		return shop;
	}

	private void tapShopButton (int index) {
		// The input processor is read again on every call, so it has to be the shop's
		// UpgradeScreen. The tests use index 43 for the rewarded ad, 44 for the gem-for-star trade
		// and 45 to 49 for billing items.
		player.tapButton(() -> ((UpgradeScreen)Gdx.input.getInputProcessor()).getButtons().get(index));
	}

	/** From the hangar into a round. */
	private GameWorld play () {
		StarField hangar = hangar();
		// A third of the height plus 13 is the PLAY button, the same point that PlayTest.play
		// taps.
		player.tapLogical(68, hangar.logicalHeight / 3 + 13);
		player.await(() -> player.screen() instanceof GameScreen);
		GameWorld world = ((GameScreen)player.screen()).logic;
		player.frames(5);
		return world;
	}

	private String shopText (BackdropScreen shop) throws Exception {
		// message is private to the renderer, so it is read by reflection through player.run.
		return player.run(() -> (String)Player.field(shop.renderer, "message"));
	}

	/** A purchase of the account that the game has not handled yet (bought while the game was not running). */
	private static void ownedOutsideTheGame (String sku, int state, String token) {
		// Outcome 0 carries the SKU, the purchase state and the token. The purchase is then made
		// on a second billing client, so the game's own client has not handled it; only the next
		// resume finds it, as the tests below show.
		a_2.setPurchaseOutcome(0, sku, state, token);
		a_2.a_3 builder = a_2.a(RuntimeEnvironment.getApplication());
		builder.a((result, purchases) -> {});
		a_2 other = builder.a();
		other.a(new com.android.billingclient.api.c_2() {
			@Override
			public void a () {
			}

			@Override
			public void a (com.android.billingclient.api.e_2 result) {
			}
		});
		com.android.billingclient.api.d_2.a_2 params = com.android.billingclient.api.d_2.l();
		params.a(null);
		// A null Activity is enough here: the outcome set above decides what the account owns.
		other.a((Activity)null, params.a());
	}

	@Test
	public void signInLoadsTheCloudAndOffersSignOut () throws Exception {
		start(10, 2, 20);
		assertFalse("silent sign-in fails by default", launcher.isSignedIn());
		signIn();
		assertTrue(launcher.isSignedIn());
		StarField hangar = hangar();
		// With nothing in the cloud, no question is raised.
		assertFalse("an empty cloud save raises no question", player.run(() -> hangar.renderer.messageActive));
		// the empty cloud save lost to the local progress, which was taken up to be saved
		assertEquals(Integer.valueOf(20), launcher.getSavedValues().get("totalStarScore"));
		// Two frames let the renderer see cloudAvailable before the options box is checked.
		player.frames(2);
		assertTrue("the options box offers Sign out", player.run(() -> hangar.renderer.showOptions && game.cloudAvailable));
	}

	@Test
	public void cloudSaveUploadsNewerLocalProgress () throws Exception {
		// The game starts with 10 stars, 30 gems and a total of 160.
		start(10, 30, 160);
		signIn();
		BackdropScreen shop = openGemShop();
		// 10 gems for 20 stars: a gain of stars while signed in
		tapShopButton(44);
		// The two taps make a single trade, as the totals show: gems 30 - 10 = 20, stars 10 + 20 =
		// 30, total 160 + 20 = 180. The cloud holds all three values right after.
		tapShopButton(44);
		assertEquals("Bought!", shopText(shop));
		assertEquals(Integer.valueOf(180), cloud().get("totalStarScore"));
		assertEquals(Integer.valueOf(30), cloud().get("starOwned"));
		assertEquals(Integer.valueOf(20), cloud().get("gemOwned"));
	}

	@Test
	public void cloudLoadYesAppliesTheCloudSave () throws Exception {
		start(10, 2, 20);
		// The cloud total is higher than the local one (900 against 20), so sign-in raises the
		// question of whether to load the cloud save.
		storeInCloud(cloudMap("starOwned", 500, "gemOwned", 40, "totalStarScore", 900, "gun1", 1, "lama3", 1, "guns", 1));
		signIn();
		// Yes applies the cloud's stars, gems and owned items, and writes the "totalScore" and
		// "guns" preferences from the cloud keys.
		answer(true);
		player.frames(2);
		assertEquals(500, (int)player.run(() -> game.starOwned));
		assertEquals(40, (int)player.run(() -> game.gemOwned));
		assertTrue(player.run(() -> game.gun1 && game.lama3));
		assertEquals(900, (int)player.run(() -> game.preferences.getInteger("totalScore")));
		assertEquals(1, (int)player.run(() -> game.preferences.getInteger("guns")));
	}

	@Test
	public void cloudLoadNoThenYesUploadsTheLocalProgress () throws Exception {
		start(10, 2, 20);
		storeInCloud(cloudMap("starOwned", 500, "totalStarScore", 900));
		signIn();
		// The first No leads to a second question. Yes to that question overwrites the cloud with
		// the local progress (total 20) and keeps the player signed in.
		answer(false);
		answer(true);
		assertEquals(Integer.valueOf(20), cloud().get("totalStarScore"));
		assertEquals(10, game.starOwned);
		assertTrue(launcher.isSignedIn());
	}

	@Test
	public void cloudLoadNoThenNoSignsOut () throws Exception {
		start(10, 2, 20);
		storeInCloud(cloudMap("starOwned", 500, "totalStarScore", 900));
		signIn();
		// No twice signs the player out and touches neither the cloud (900) nor the local 10
		// stars.
		answer(false);
		answer(false);
		assertFalse(launcher.isSignedIn());
		assertEquals(Integer.valueOf(900), cloud().get("totalStarScore"));
		assertEquals(10, game.starOwned);
	}

	@Test
	public void conflictTakesTheNewestSnapshot () throws Exception {
		start(10, 2, 20);
		storeInCloud(cloudMap("totalStarScore", 900));
		// The conflicting copy says 700 and is stamped an hour before now, so the committed 900
		// wins at sign-in.
		SnapshotsClient.setConflict("snapshotTemp", bytes(cloudMap("totalStarScore", 700)), TimeUtils.millis() - 3600000);
		signIn();
		assertEquals(Integer.valueOf(900), launcher.getSavedValues().get("totalStarScore"));
		assertFalse("the conflict is resolved on the server", new SnapshotsClient().open("snapshotTemp", false).getResult().isConflict());
		// This time the 700 copy is an hour newer, so loading again takes 700 and writes it back
		// to the cloud.
		SnapshotsClient.setConflict("snapshotTemp", bytes(cloudMap("totalStarScore", 700)), TimeUtils.millis() + 3600000);
		launcher.loadLatestSnapshot();
		assertEquals(Integer.valueOf(700), launcher.getSavedValues().get("totalStarScore"));
		assertEquals(Integer.valueOf(700), cloud().get("totalStarScore"));
		assertTrue("no snapshot is left open", ((Set<?>)Player.field(SnapshotCoordinator.getInstance(), "openFiles")).isEmpty());
	}

	@Test
	public void saveWhileSignedOutLeavesTheGameRunning () throws Exception {
		start(10, 2, 20);
		// resetProgress runs while the player is signed out. It has to return without throwing and
		// leave the local total of 20 in the saved values.
		player.run(() -> launcher.resetProgress());
		assertEquals(Integer.valueOf(20), launcher.getSavedValues().get("totalStarScore"));
	}

	@Test
	public void snapshotErrorsShowTheirMessages () throws Exception {
		start(10, 2, 20);
		signIn();
		// a saved game picked by metadata that the cloud no longer has
		Intent picked = new Intent().putExtra("snapshotmeta", new SnapshotMetadata("gone", 0, null));
		// onActivityResult is protected on Activity, so the test reaches it by reflection and
		// passes request code 9003 with the picked metadata.
		java.lang.reflect.Method result = AndroidLauncher.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(launcher, 9003, Activity.RESULT_OK, picked);
		assertEquals("Error: Snapshot not found", ShadowToast.getTextOfLatestToast());
		// Each status code gives its own toast text, as the assertions below fix.
		launcher.reportSnapshotError(new ApiException(26572), "read");
		assertEquals("Error: Snapshot contents unavailable", ShadowToast.getTextOfLatestToast());
		launcher.reportSnapshotError(new ApiException(26575), "read");
		assertEquals("Error: Snapshot folder unavailable.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchasesAnswerTheBillingOutcome () throws Exception {
		start(10, 2, 20);
		BackdropScreen shop = openGemShop();
		// With the outcome left by resetServices, this purchase is reported as cancelled.
		tapShopButton(45);
		assertEquals("Purchase Cancelled", shopText(shop));
		// Outcome 6 gives the general problem message.
		a_2.setPurchaseOutcome(6, null, 0, null);
		tapShopButton(45);
		assertEquals("There was a problem \nwith the purchase", shopText(shop));
		// A barrel in state 1 (purchased) adds 250 gems: 2 + 250 = 252.
		a_2.setPurchaseOutcome(0, "gem_barrel", 1, "barrel-token");
		tapShopButton(47);
		assertEquals("Barrel of Gems purchased", shopText(shop));
		assertEquals(252, (int)player.run(() -> game.gemOwned));
		// Pausing and resuming checks the purchases again; this token is already handled, so the
		// count stays at 252.
		player.launcher.pause().resume();
		assertEquals("granted once", 252, (int)player.run(() -> game.gemOwned));
		// A chest in state 2 is pending: only the title text changes and no gems are added.
		a_2.setPurchaseOutcome(0, "gem_chest", 2, "chest-token");
		tapShopButton(49);
		assertEquals("Pending purchase of: Chest of Gems", player.run(() -> Player.field(game.getGameWorld().renderer, "titleText")));
		assertEquals(252, (int)player.run(() -> game.gemOwned));
	}

	@Test
	public void resumeRestoresAnUnacknowledgedPurchaseOnce () throws Exception {
		start(10, 2, 20);
		// The bucket was bought on another client. The first resume grants 50 gems (2 + 50 = 52),
		// and the second resume finds the purchase already handled.
		ownedOutsideTheGame("gem_bucket", 1, "bucket-token");
		player.launcher.pause().resume();
		assertEquals(52, (int)player.run(() -> game.gemOwned));
		player.launcher.pause().resume();
		assertEquals(52, (int)player.run(() -> game.gemOwned));
	}

	@Test
	public void handlePurchaseGrantsOnlyThePurchasedState () throws Exception {
		start(10, 2, 20);
		// Only state 1 grants gems. The pending barrel shows its title, and the chest in state 0
		// does nothing, so gems stay at 2.
		ownedOutsideTheGame("gem_barrel", 2, "pending-token");
		ownedOutsideTheGame("gem_chest", 0, "unknown-token");
		player.launcher.pause().resume();
		assertEquals("Pending purchase of: Barrel of Gems", player.run(() -> Player.field(game.getGameWorld().renderer, "titleText")));
		assertEquals(2, (int)player.run(() -> game.gemOwned));
	}

	@Test
	public void rewardedAdGrantsOnlyASetReward () throws Exception {
		start(10, 2, 20);
		openGemShop();
		// A reward of type "Gem" and amount 7 makes 2 + 7 = 9 gems after the ad behind button 43.
		RewardedVideoAd.setNextReward("Gem", 7);
		tapShopButton(43);
		player.await(() -> player.run(() -> game.gemOwned) == 9);
		assertEquals(1, (int)player.run(() -> game.adsWatched));
		// A second tap, with no reward queued, leaves both the gems and adsWatched unchanged.
		tapShopButton(43);
		player.frames(3);
		assertEquals(9, (int)player.run(() -> game.gemOwned));
		assertEquals(1, (int)player.run(() -> game.adsWatched));
	}

	@Test
	public void reviveAdRevivesThePlayer () throws Exception {
		start(10, 2, 20);
		GameWorld world = play();
		// the round ends with a score of 40, which offers the game-over revive
		player.run(() -> {
			Field score = GameWorld.class.getDeclaredField("score");
			score.setAccessible(true);
			score.setInt(world, 40);
			world.getPlayer().health = 0;
			return null;
		});
		// The game-over overlay with the revive offer has to be up, with the round paused.
		player.await(() -> player.run(() -> world.gameOverShown && world.screen.getState() == GameScreen.GameState.PAUSED));
		// This queues the "Revive" reward for the ad that the overlay's left button plays.
		RewardedVideoAd.setNextReward("Revive", 1);
		float height = player.run(() -> ((StarField)game.getGameWorld()).logicalHeight);
		// The left button sits at 34, a quarter of the 136 width.
		player.tapLogical(34, height / 2);
		player.await(() -> player.run(() -> !world.getPlayer().dead && world.getPlayer().health > 0));
	}

	@Test
	public void interstitialLoadsOnPlayAndShowsOnTheHangarApartFromTheRewardedAd () throws Exception {
		start(10, 2, 20);
		RewardedVideoAd rewarded = MobileAds.getRewardedVideoAdInstance(launcher);
		// The launcher's interstitial is read by reflection; its "loaded" field tells whether an
		// ad is waiting.
		Object ad = Player.field(launcher, "interstitialAd");
		// no ad is loaded (as after a failed load), so that the load at the start of play shows
		Player.setField(ad, "loaded", false);
		GameWorld world = play();
		// Starting the round loaded the interstitial again.
		player.await(() -> Player.field(ad, "loaded"));
		// a reward set for the rewarded ad is not the interstitial's to give
		RewardedVideoAd.setNextReward("Gem", 1);
		// The back key (4) pauses the round, and the left button then quits to the hangar, where
		// the interstitial is shown.
		player.key(4);
		float height = player.run(() -> game.getGameWorld().logicalHeight);
		player.tapLogical(34, height / 2);
		player.await(() -> player.screen() instanceof StarField);
		player.frames(3);
		assertEquals("the interstitial gives no reward", 2, (int)player.run(() -> game.gemOwned));
		assertFalse("the interstitial was shown", (Boolean)Player.field(ad, "loaded"));
		assertTrue("the rewarded ad stays loaded", rewarded.isLoaded());
	}

	@Test
	public void chooseCloudOverPrefsComparesTotalThenDate () throws Exception {
		start(10, 2, 100);
		// The local side is a total of 100 with its save date. chooseCloudOverPrefs takes the
		// cloud map and the cloud time and answers whether to take the cloud.
		long saved = player.run(() -> game.preferences.getLong("saveddate"));
		player.run(() -> {
			assertFalse("no progress in the cloud", game.chooseCloudOverPrefs(new HashMap<>(), saved + 1));
			// A higher total wins, even with time 0.
			assertTrue(game.chooseCloudOverPrefs(map("totalStarScore", 120), 0));
			// Equal totals are decided by the date: one millisecond later wins, and the same time
			// keeps the local save.
			assertTrue(game.chooseCloudOverPrefs(map("totalStarScore", 100), saved + 1));
			assertFalse(game.chooseCloudOverPrefs(map("totalStarScore", 100), saved));
			// A lower total loses whatever its date.
			assertFalse(game.chooseCloudOverPrefs(map("totalStarScore", 99), saved + 1));
			return null;
		});
	}

	@Test
	public void chooseCloudByStarsComparesTotalThenStarsOwned () throws Exception {
		start(10, 2, 100);
		player.run(() -> {
			assertFalse("no progress in the cloud", game.chooseCloudByStars(new HashMap<>(), 0));
			// A higher total wins. With equal totals of 100, a cloud holding 9 stars beats the
			// local 10, but a cloud holding 10 does not.
			assertTrue(game.chooseCloudByStars(map("totalStarScore", 120, "starOwned", 50), 0));
			assertTrue(game.chooseCloudByStars(map("totalStarScore", 100, "starOwned", 9), 0));
			assertFalse(game.chooseCloudByStars(map("totalStarScore", 100, "starOwned", 10), 0));
			assertFalse(game.chooseCloudByStars(map("totalStarScore", 99, "starOwned", 0), 0));
			return null;
		});
	}

	@Test
	public void saveGameRoundTripAndEmptyBytes () throws Exception {
		SaveGame save = new SaveGame();
		save.savedValues = map("totalStarScore", 900, "gun1", 1);
		save.savedTime = 1234567890123L;
		// The round trip keeps both the values and the time to the millisecond.
		SaveGame read = new SaveGame(save.toBytes());
		assertEquals(save.savedValues, read.savedValues);
		assertEquals(save.savedTime, read.savedTime);
		// An empty byte array reads as an empty map and a time of 0.
		SaveGame empty = new SaveGame(new byte[0]);
		assertTrue(empty.savedValues.isEmpty());
		assertEquals(0, empty.savedTime);
	}

	@Test
	public void signOutClearsTheSave () throws Exception {
		start(10, 2, 20);
		signIn();
		// The second tap reuses the open options box and signs out, which empties the saved
		// values.
		tapSignInOut();
		assertFalse(launcher.isSignedIn());
		assertTrue(launcher.getSavedValues().isEmpty());
		// Two frames pass before cloudAvailable is read.
		player.frames(2);
		assertFalse(player.run(() -> game.cloudAvailable));
	}
}
