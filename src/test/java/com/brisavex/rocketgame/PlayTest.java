/*
 * Plays the game through a Player built from "scores" preferences. It taps in the 136-wide logical
 * space or touches in pixels, and reads game state by reflection or through player.run. Pickups
 * and deaths that cannot be steered are set up by moving a star onto the rocket's centre every
 * frame, or by setting the score and the health; the game's own update then does the rest. Saved
 * results are checked in the "scores" file that a later start would read. Each test starts its own
 * Player, which @After or the next start finishes.
 */
package com.brisavex.rocketgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.assets.Balance;
import app.assets.LlamaText;
import app.game.GameRenderer;
import app.game.GameWorld;
import app.rocket.Orbiter;
import app.rocket.Rocket;
import app.rocket.Rocket2;
import app.rocket.Rocket3;
import app.rocket.SpecialStar;
import app.rocket.Star;
import app.screen.BackdropScreen;
import app.screen.GameScreen;
import app.screen.GameScreen.GameState;
import app.screen.MenuScreen;
import app.screen.StarField;

/** The start and the single-player game, from AndroidLauncher on, played through the input processor in pixels. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** The logical height of the 1080x1920 screen in the 136-wide space that the processors use. */
	private static final float H = 1920 * 136 / 1080f;
	private Player player;
	/**
	 * game is player.game and is replaced on every start, so a test has to read it again after
	 * each start.
	 */
	private GameProgress game;

	@After
	public void finish () {
		if (player != null) player.finish();
	}

	/** Starts the game on these "scores" preferences (key, value pairs); by default a same-day start past the tutorial. */
	private void start (Object... keyValues) throws Exception {
		// Finishing the previous player first lets one test start many times, as
		// rewardTableBranches does.
		if (player != null) player.finish();
		player = Player.start(keyValues);
		game = player.game;
	}

	private static long daysAgo (int days) {
		// Negative days give a date in the future, as rewardTableBranches uses.
		return ZonedDateTime.now().minusDays(days).toInstant().toEpochMilli();
	}

	/** The hangar's PLAY button; answers the round's world. */
	private GameWorld play () {
		// H / 3 + 13 is about 80.6 + 13 = 93.6 in the logical space, which is about 241.8 high.
		player.tapLogical(68, H / 3 + 13);
		player.await(() -> player.screen() instanceof GameScreen);
		return ((GameScreen)player.screen()).logic;
	}

	private <T> T get (Callable<T> read) {
		return player.run(read);
	}

	private GameState state (GameWorld world) {
		return get(() -> world.screen.getState());
	}

	/** Saved preferences as written to the file (what a later start reads). */
	private static Properties savedPreferences () throws Exception {
		Properties properties = new Properties();
		// Reads the XML file "scores" in the app's files directory; it throws
		// FileNotFoundException if the file has not been written yet.
		try (InputStream in = new FileInputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "scores"))) {
			properties.loadFromXML(in);
		}
		return properties;
	}

	/** Steering into a pickup is impractical in a test: this puts the pickup (by placing it) on the rocket's body on the loop, once a
	 * frame, until the game's own update has taken it. */
	private void takeOnRocket (GameWorld world, Callable<Boolean> taken, Placement placement) {
		// Each poll runs through player.run. It returns true once the pickup is taken; otherwise
		// it places the pickup at the rocket's centre for the next update.
		player.await(() -> player.run(() -> {
			if (taken.call()) return true;
			// The vertices come as x, y pairs. Dividing each coordinate by the vertex count and
			// summing gives their mean: 8 floats are 4 vertices, each weighted 1/4.
			float[] v = world.getPlayer().getBody().getTransformedVertices();
			float x = 0, y = 0;
			for (int k = 0; k < v.length; k += 2) {
				x += v[k] / (v.length / 2);
				y += v[k + 1] / (v.length / 2);
			}
			placement.at(x, y);
			return false;
		}));
	}

	private interface Placement {
		void at (float x, float y) throws Exception;
	}

	/** A special star's hitbox follows its position each frame. */
	private static void onRocket (SpecialStar star, float x, float y) throws ReflectiveOperationException {
		// position is private and read by reflection; the offsets are the same -4 and -5 that
		// yellowStar uses.
		Vector2 position = Player.field(star, "position");
		position.x = x - 4;
		position.y = y - 5;
	}

	/** Puts the round's (yellow) star on the rocket. */
	private static Placement yellowStar (GameWorld world) {
		return (x, y) -> {
			Star star = Player.field(world, "star");
			// The velocity is zeroed so the star stays where it is placed until the update takes
			// it.
			star.setVelocity(0, 0);
			star.position.x = x - 4;
			star.position.y = y - 5;
		};
	}

	/** A score is earned over minutes of play, and a death by collisions cannot be steered in a test: both are put in place on the
	 * loop, and the game's own update (health below 1) ends the round. */
	private void endRound (GameWorld world, int score, boolean dead) {
		player.run(() -> {
			// score is private and set by reflection. Health 0 lets the next update end the round
			// with that score.
			Player.setField(world, "score", score);
			if (dead) world.getPlayer().health = 0;
			return null;
		});
	}

	/** Taps the dialogue on until it closes (a tap during the portrait's slide-in is ignored, as in the game). */
	private void tapThroughDialogue (Callable<Boolean> open) {
		// At most 400 taps, two frames apart; the assertion after the loop fails if the dialogue
		// is still open.
		for (int k = 0; k < 400 && get(open); k++) {
			// H / 2 + 40 is about 160.9, a point inside the dialogue.
			player.tapLogical(68, H / 2 + 40);
			player.frames(2);
		}
		assertFalse(get(open));
	}


	// ---- 1. start

	@Test
	public void startsOnTheTutorialFirstThenOnTheHangar () throws Exception {
		// Empty preferences mean a first run, which opens the tutorial with its welcome dialogue.
		Player.preferences(new HashMap<>());
		player = new Player();
		game = player.game;
		GameScreen tutorial = (GameScreen)player.screen();
		assertTrue(get(() -> tutorial.getRenderer().textActive));
		assertEquals(LlamaText.welcomeLines[0], get(() -> Player.field(tutorial.getRenderer(), "textFull")));
		tapThroughDialogue(() -> tutorial.getRenderer().textActive);
		player.await(() -> get(tutorial::getState) == GameState.RUN);
		// finish writes firstrun as false, so a fresh Player starts on the hangar.
		player.finish();
		assertEquals("false", savedPreferences().getProperty("firstrun"));
		player = new Player();
		assertTrue(player.screen() instanceof StarField);
	}

	// ---- 2. daily login reward

	@Test
	public void aLoginOnTheNextDayPaysTheStreaksReward () throws Exception {
		// Saved yesterday with a streak of 2: day 3 pays 6 stars (10 + 6 = 16), raises the streak
		// to 3 and writes the stars to the file straight away.
		start("saveddate", daysAgo(1), "daystreak", 2, "starowned", 10, "totalScore", 10);
		assertEquals(16, (int)get(() -> game.starOwned));
		assertEquals(3, (int)get(() -> game.preferences.getInteger("daystreak")));
		assertEquals(16, Integer.parseInt(savedPreferences().getProperty("starowned")));
		StarField hangar = (StarField)player.screen();
		assertTrue(get(() -> hangar.renderer.showCalendar));
		// the calendar eats the first tap
		player.tapLogical(68, H / 2);
		assertFalse(get(() -> hangar.renderer.showCalendar));
	}

	@Test
	public void rewardTableBranches () throws Exception {
		// Stars paid for days 1 to 8. Day 7 also pays 10 gems, and after day 8 the streak goes
		// back to 1.
		int[] stars = {3, 5, 6, 8, 10, 25, 50, 3};
		for (int streak = 0; streak < 8; streak++) {
			start("saveddate", daysAgo(1), "daystreak", streak, "starowned", 100, "gemowned", 0);
			assertEquals("day " + (streak + 1), 100 + stars[streak], (int)get(() -> game.starOwned));
			assertEquals("day " + (streak + 1), streak == 6 ? 10 : 0, (int)get(() -> game.gemOwned));
			assertEquals("day " + (streak + 1), streak == 7 ? 1 : streak + 1, (int)get(() -> game.dayStreak));
		}
		// A start on the same day pays nothing and counts as no new day.
		start("saveddate", daysAgo(0), "daystreak", 4, "starowned", 100);
		assertEquals(100, (int)get(() -> game.starOwned));
		assertFalse(get(() -> game.newDay));
		// Three days away breaks the streak: it pays the day-1 amount of 3 and resets the streak
		// to 1.
		start("saveddate", daysAgo(3), "daystreak", 4, "starowned", 100);
		assertEquals(103, (int)get(() -> game.starOwned));
		assertEquals(1, (int)get(() -> game.dayStreak));
		assertTrue(get(() -> game.newDay));
		// a saved date after today pays nothing
		start("saveddate", daysAgo(-2), "daystreak", 4, "starowned", 100);
		assertEquals(100, (int)get(() -> game.starOwned));
		assertFalse(get(() -> game.newDay));
	}

	// ---- 3. hangar buttons

	@Test
	public void hangarButtons () throws Exception {
		start("guns", 0);
		StarField hangar = (StarField)player.screen();
		// OPTIONS: the sound button turns the sound off and saves it; the other offers a sign-in
		player.tapLogical(128, 10);
		assertTrue(get(() -> hangar.renderer.showOptions));
		// (108, H / 2 - 12) is the sound toggle, which writes "sound" as false straight away.
		player.tapLogical(108, H / 2 - 12);
		assertFalse(get(() -> game.sound));
		assertEquals("false", savedPreferences().getProperty("sound"));
		player.tapLogical(108, H / 2 + 9);
		// The sign-in button starts the activity with request code 9001, as in CloudTest.
		assertEquals(9001, Shadows.shadowOf(player.launcher.get()).getNextStartedActivityForResult().requestCode);
		// A tap outside the box closes it.
		player.tapLogical(30, 30);
		assertFalse(get(() -> hangar.renderer.showOptions));
		// MULTIPLAYER without a gun: the "equip a gun" dialogue
		player.tapLogical(68, H / 3 + H / 20 + 52 + 13);
		assertEquals(5, (int)get(() -> hangar.renderer.dialogState));
		tapThroughDialogue(() -> hangar.renderer.messageActive);
		// SHOP
		player.tapLogical(68, H / 3 + H / 40 + 26 + 13);
		player.await(() -> player.screen() instanceof BackdropScreen);
		// MULTIPLAYER with a gun: the lobby
		start("guns", 1, "gun1", true);
		player.tapLogical(68, H / 3 + H / 20 + 52 + 13);
		player.await(() -> player.screen() instanceof MenuScreen);
	}

	// ---- 4. a round of play

	@Test
	public void theRocketLaunchesAndTurnsByTouchesAndKeys () throws Exception {
		start();
		GameWorld world = play();
		Rocket3 rocket = get(world::getPlayer);
		player.await(() -> get(() -> world.hasLaunched));
		float before = get(rocket::getRotation);
		// Touches are in pixels of the 1080 width. x 1000 lies on the right and raises the
		// rotation; x 80 lies on the left and lowers it.
		player.touchDown(1000, 960);
		player.frames(5);
		player.touchUp(1000, 960);
		float right = get(rocket::getRotation);
		assertTrue(right > before);
		player.frames(3);
		// After release, the rotation holds still over three frames.
		assertEquals(right, get(rocket::getRotation), 0);
		player.touchDown(80, 960);
		player.frames(5);
		player.touchUp(80, 960);
		float left = get(rocket::getRotation);
		assertTrue(left < right);
		// the arrow keys: left (21) and right (22), held over some frames
		player.run(() -> Gdx.input.getInputProcessor().keyDown(22));
		player.frames(5);
		player.run(() -> Gdx.input.getInputProcessor().keyUp(22));
		float keyRight = get(rocket::getRotation);
		assertTrue(keyRight > left);
		player.run(() -> Gdx.input.getInputProcessor().keyDown(21));
		player.frames(5);
		player.run(() -> Gdx.input.getInputProcessor().keyUp(21));
		assertTrue(get(rocket::getRotation) < keyRight);
	}

	@Test
	public void starsAndCollisionsDoWhatTheCodeGivesThem () throws Exception {
		start("gemowned", 2);
		GameWorld world = play();
		Rocket3 rocket = get(world::getPlayer);
		ArrayList<Rocket> asteroids = get(() -> Player.field(world, "asteroids"));
		// The test waits for the first asteroid, so the count below has a base.
		player.await(() -> get(asteroids::size) > 0);
		int asteroidCount = get(asteroids::size);
		// a yellow star: +1 score and a new asteroid
		takeOnRocket(world, () -> world.getScore() == 1, yellowStar(world));
		assertEquals(asteroidCount + 1, (int)get(asteroids::size));
		// an asteroid on the rocket costs health
		float health = get(rocket::getHealth);
		takeOnRocket(world, () -> rocket.getHealth() < health, (x, y) -> {
			// The newest asteroid is stopped and moved by the gap between its centre and the
			// rocket's centre.
			Rocket asteroid = asteroids.get(asteroids.size() - 1);
			asteroid.setVelocity(0, 0);
			asteroid.move(new Vector2(x - asteroid.getX() - asteroid.getWidth() / 2, y - asteroid.getY() - asteroid.getLength() / 2));
		});
		// the hit effect is drawn, so its particles come out
		player.frames(10);
		assertTrue(get(() -> Player.<ParticleEffect>field(world.screen.getRenderer(), "hitFx").getEmitters().first().getActiveCount()) > 0);
		// the heal star (offered only when hurt) heals
		float hurt = get(rocket::getHealth);
		// The heal star is counted in greenStarStats, and the health rises over the following
		// frames.
		takeOnRocket(world, () -> game.greenStarStats == 1, (x, y) -> onRocket(world.healStar, x, y));
		player.await(() -> get(rocket::getHealth) > hurt);
		// the frost star slows the world
		takeOnRocket(world, () -> game.blueStarStats == 1, (x, y) -> onRocket(world.slowStar, x, y));
		// After the slow star, isShieldActive is what the game reports.
		assertTrue(get(world::isShieldActive));
		// the gem star
		takeOnRocket(world, () -> game.gemOwned == 3, (x, y) -> onRocket(world.gemStar, x, y));
		// The gem (2 + 1 = 3) is written to the file at once.
		assertEquals(3, Integer.parseInt(savedPreferences().getProperty("gemowned")));
		// the special star: collisions are ignored and the screen shakes for a time
		takeOnRocket(world, () -> game.pinkStarStats == 1, (x, y) -> onRocket(world.specialStar, x, y));
		assertTrue(get(() -> (Boolean)Player.field(world, "timeFrozen")));
		assertTrue(get(() -> (Float)Player.field(world, "shakeTime")) > 0);
	}

	@Test
	public void anOwnedGunFiresSpendsAmmoAndReloads () throws Exception {
		start("gun1", true, "guns", 1, "ammo5", true, "ammo", 5);
		GameWorld world = play();
		player.frames(2);
		// the gun button (5, H - 25.5, 20 x 20)
		player.tapLogical(15, H - 15.5f);
		assertEquals(4, (int)get(world::getRocketsLeft));
		assertEquals(1, (int)get(() -> ((ArrayList<?>)Player.field(world, "missiles")).size()));
		// the space key fires too
		for (int k = 0; k < 4; k++)
			player.key(62);
		assertEquals(0, (int)get(world::getRocketsLeft));
		// With the magazine empty, the tap fires nothing.
		player.tapLogical(15, H - 15.5f);
		assertEquals(0, (int)get(world::getRocketsLeft));
		// reloads 2.5 s after the magazine is empty
		player.await(() -> get(world::getRocketsLeft) == 5);
	}

	@Test
	public void theBackKeyPausesAndThePausedButtonsResumeOrQuitPayingStars () throws Exception {
		start("starowned", 7);
		GameWorld world = play();
		// The back key (4) pauses; (102, H / 2), three quarters across the 136 width, resumes.
		player.key(4);
		player.await(() -> state(world) == GameState.PAUSED);
		player.tapLogical(102, H / 2);
		player.await(() -> state(world) == GameState.RUN);
		// A score of 10 without a death; then back again, and the left button at 34 = 136 / 4
		// quits to the hangar.
		endRound(world, 10, false);
		player.key(4);
		player.await(() -> state(world) == GameState.PAUSED);
		player.tapLogical(34, H / 2);
		player.await(() -> player.screen() instanceof StarField);
		// 10 + round(10 * 10 * 0.02)
		assertEquals(7 + 12, (int)get(() -> game.starOwned));
	}

	// ---- 5. end of a round

	@Test
	public void deathShowsTheScoreStoresTheHighscoreAndRetryStartsANewRound () throws Exception {
		// A score of 12 is above the stored highscore of 5, and below 40, so no revive overlay is
		// shown.
		start("highscore", 5, "starowned", 0);
		GameWorld world = play();
		endRound(world, 12, true);
		player.await(() -> state(world) == GameState.PAUSED && get(() -> world.getPlayer().dead));
		assertFalse(get(() -> world.gameOverShown));
		player.await(() -> get(() -> game.highscore) == 12);
		assertEquals("12", savedPreferences().getProperty("highscore"));
		// the death screen's fireworks go once they have burnt out
		ArrayList<ParticleEffect> fireworks = get(() -> Player.field(world.screen.getRenderer(), "fireworks"));
		player.await(() -> get(fireworks::size) > 0);
		ParticleEffect firework = get(() -> fireworks.get(0));
		player.await(() -> get(firework::isComplete));
		assertFalse(get(() -> fireworks.contains(firework)));
		// retry (right): a new round, paying 12 + round(144 * 0.02)
		player.tapLogical(102, H / 2);
		player.await(() -> player.screen() instanceof GameScreen && ((GameScreen)player.screen()).logic != world);
		// 0 + 12 + round(2.88) = 12 + 3 = 15.
		assertEquals(15, (int)get(() -> game.starOwned));
	}

	@Test
	public void aScoreOf40OffersARevivalForFiveGems () throws Exception {
		start("gemowned", 7);
		GameWorld world = play();
		Rocket3 rocket = get(world::getPlayer);
		// 45 is at least 40, so the overlay offers a revive. The right button pays 5 of the 7 gems
		// and brings the rocket back at a fifth of its maximum health, within 0.5.
		endRound(world, 45, true);
		player.await(() -> state(world) == GameState.PAUSED && get(() -> world.gameOverShown));
		player.tapLogical(102, H / 2);
		assertEquals(2, (int)get(() -> game.gemOwned));
		assertFalse(get(() -> rocket.dead));
		assertEquals(get(rocket::getMaxHealth) / 5, get(rocket::getHealth), 0.5f);
	}

	@Test
	public void anEqualScoreIsNoNewHighscoreAndARevivalNeedsFiveGems () throws Exception {
		// 4 gems are one short of 5, so the tap revives nothing. 45 equals the highscore.
		start("highscore", 45, "gemowned", 4);
		GameWorld world = play();
		Rocket3 rocket = get(world::getPlayer);
		GameRenderer renderer = get(() -> world.screen.getRenderer());
		endRound(world, 45, true);
		player.await(() -> state(world) == GameState.PAUSED && get(() -> world.gameOverShown));
		player.tapLogical(102, H / 2);
		assertEquals(4, (int)get(() -> game.gemOwned));
		assertTrue(get(() -> rocket.dead));
		// the overlay gives way to the death screen, which stores only a strictly higher score
		player.await(() -> get(() -> (Boolean)Player.field(renderer, "scoreSaved")));
		assertFalse(get(() -> (Boolean)Player.field(renderer, "newHighScore")));
		assertEquals(45, (int)get(() -> game.highscore));
	}

	@Test
	public void theHitPointLookupAndTheRoundsBodyFollowTheScannedTable () throws Exception {
		// thrustForLevel matches thrustLevels entry for entry over levels 0 to 6.
		for (int level = 0; level < 7; level++)
			assertEquals(Balance.thrustLevels[level], Balance.thrustForLevel(level), 0);
		start();
		// getEld on the hangar picks the thrustLevels entry that becomes the round's thrust.
		int eld = get(((StarField)player.screen())::getEld);
		GameWorld world = play();
		assertEquals(Balance.thrustLevels[eld], (int)get(() -> Player.field(world, "thrust")));
	}

	@Test
	public void theSlowStarsEndRestoresTheGemStarsSpinAndASpawnedStarFallsInFromTheEdge () throws Exception {
		start();
		GameWorld world = play();
		ArrayList<Rocket> asteroids = get(() -> Player.field(world, "asteroids"));
		player.await(() -> get(asteroids::size) > 0);
		assertEquals(50, get(() -> {
			// All in one run: the rotation is set to 50, the world slows, and the restore task
			// runs at once; the rotation has to come back to 50.
			world.gemStar.setRotation(50);
			world.slowWorld();
			Player.<Runnable>field(world, "restoreSpeedTask").run();
			return world.gemStar.getRotation();
		}), 0.001f);
		// the round's star, once spawned, spawns again on the wrap line and is not sent to the far edge
		Star star = get(() -> Player.field(world, "star"));
		// The test waits until the star's y rises above -1000, meaning it has spawned.
		player.await(() -> get(star::getY) > -1000);
		assertTrue(get(() -> {
			Player.<Runnable>field(star, "spawnTask").run();
			star.update(0.01f);
			return star.getY();
		}) < 0);
	}

	@Test
	public void aMissileOnTheRainbowStarSavesTheSpeedsThatSlowMotionsEndGivesBack () throws Exception {
		start("gun1", true, "guns", 1, "ammo5", true, "ammo", 5);
		GameWorld world = play();
		ArrayList<Rocket> asteroids = get(() -> Player.field(world, "asteroids"));
		ArrayList<Orbiter> missiles = get(() -> Player.field(world, "missiles"));
		player.await(() -> get(asteroids::size) > 0);
		// the rainbow star is put on the flying missile, once a frame, until the missile has taken it
		player.await(() -> player.run(() -> {
			if (!(Boolean)Player.field(world, "slowMotion")) {
				if (missiles.isEmpty()) {
					// the space key fires
					Gdx.input.getInputProcessor().keyDown(62);
					Gdx.input.getInputProcessor().keyUp(62);
				} else onRocket(world.rainbowStar, missiles.get(0).getPosition().x, missiles.get(0).getPosition().y);
				return false;
			}
			Player.<Runnable>field(world, "rainbowEndTask").run();
			// Every asteroid has to move again after the end task.
			for (Rocket asteroid : asteroids)
				assertTrue(asteroid.getVelocityX() != 0 || asteroid.getVelocityY() != 0);
			return true;
		}));
	}

	@Test
	public void aNaNStepLeavesTheBattleRocketWhereItWas () {
		Rocket2 rocket = new Rocket2(240, new Vector2(50, 60), 0, 0, 0, 0, 0, 0);
		// A NaN x velocity must not move x away from 50 during the step.
		rocket.setVelocity(new Vector2(Float.NaN, 0));
		rocket.updatePhysics(0.1f);
		assertEquals(50, rocket.getPosition().x, 0);
	}

	// ---- 6. unlocks

	@Test
	public void starCountsAndScoresUnlockLlamasWithTheirDialogues () throws Exception {
		// Each count is one below the value that its next pickup reaches: blue 299 + 1 = 300,
		// green 499 + 1 = 500, pink 99 + 1 = 100. Each of these pickups unlocks one llama.
		start("bluestarstats", 299, "greenstarstats", 499, "pinkstarstats", 99);
		GameWorld world = play();
		Rocket3 rocket = get(world::getPlayer);
		unlock(world, () -> game.lama7, LlamaText.frostUnlockLines, (x, y) -> onRocket(world.slowStar, x, y));
		unlock(world, () -> game.lama8, LlamaText.flowerUnlockLines, (x, y) -> {
			// Halving the health lets the heal star be offered.
			rocket.health = rocket.getMaxHealth() / 2;
			onRocket(world.healStar, x, y);
		});
		unlock(world, () -> game.lama6, LlamaText.pewdieUnlockLines, (x, y) -> onRocket(world.specialStar, x, y));
		// 99 stars in this round: the 100th unlocks the stardust llama
		endRound(world, 99, false);
		unlock(world, () -> game.lama9, LlamaText.stardustUnlockLines, yellowStar(world));
		assertEquals("true", savedPreferences().getProperty("lama9"));
	}

	/** Takes the star that unlocks a llama, then taps through its dialogue; the game pauses after it, and the back key resumes. */
	private void unlock (GameWorld world, Callable<Boolean> unlocked, String[] lines, Placement star) throws Exception {
		// The renderer is read before the pickup, so its dialogue text can be checked right after
		// the unlock.
		GameRenderer renderer = get(() -> world.screen.getRenderer());
		takeOnRocket(world, unlocked, star);
		assertTrue(get(() -> renderer.textActive));
		assertEquals(lines[0], get(() -> Player.field(renderer, "textFull")));
		tapThroughDialogue(() -> renderer.textActive);
		// The game pauses once the dialogue closes; back (4) resumes it, so the next unlock can
		// run.
		player.await(() -> state(world) == GameState.PAUSED);
		player.key(4);
		player.await(() -> state(world) == GameState.RUN);
	}

	// ---- 7. lifecycle

	@Test
	public void pauseAndDisposeSaveTheTotalsAndResumePlaysOn () throws Exception {
		start("starowned", 10, "gemowned", 2, "totalScore", 20);
		GameWorld world = play();
		// totals earned in play (set on the loop)
		player.run(() -> {
			// These totals are changed through player.run, and pause has to write all three to the
			// file.
			game.starOwned = 30;
			game.gemOwned = 4;
			game.totalStarScore = 60;
			return null;
		});
		player.launcher.pause();
		Properties saved = savedPreferences();
		assertEquals("30", saved.getProperty("starowned"));
		assertEquals("4", saved.getProperty("gemowned"));
		assertEquals("60", saved.getProperty("totalScore"));
		player.launcher.resume();
		// After resume the round is still paused. The right button resumes it, and the rocket has
		// to move within five frames.
		player.await(() -> state(world) == GameState.PAUSED);
		player.tapLogical(102, H / 2);
		player.await(() -> state(world) == GameState.RUN);
		float y = get(() -> world.getPlayer().getY());
		player.frames(5);
		assertTrue(get(() -> world.getPlayer().getY()) != y);
		player.launcher.pause();
		player.run(() -> {
			game.starOwned = 31;
			return null;
		});
		// the activity ends while paused: only dispose saves
		player.launcher.get().finish();
		player.launcher.stop().destroy();
		// Setting player to null keeps @After from finishing the destroyed activity a second time.
		player = null;
		assertEquals("31", savedPreferences().getProperty("starowned"));
	}
}
