/*
 * Holds the player's saved progress for a libGDX game: currencies, star counters and levels,
 * equipment choices and unlock flags, each mirrored in the Preferences store named "scores".
 * create() loads all of it, pays the daily login reward worked out from the saved date, and opens
 * either the menu on a first run or a new StarField world. The screen-switching methods then build
 * each world, shop, menu or info screen and play any bonus dialog queued in pendingWorldBonus.
 * Cloud saving goes through the AdController listener: uploadToCloud packs the progress into a map
 * of integers, loadFromCloud unpacks the same keys into fields and preferences, and the two choose
 * methods decide which side wins. Setters dereference preferences, so none may run before create()
 * has assigned it, and loadFromCloud also needs the gameWorld that create() builds.
 */
package com.brisavex.rocketgame;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.SoundEffects;
import app.assets.Thresholds;
import app.network.session.NetClient;
import app.network.session.GameServer;
import app.battle.render.ClientGame;
import app.battle.render.ServerGameScreen;
import app.screen.BackdropScreen;
import app.screen.GameScreen;
import app.screen.MenuScreen;
import app.screen.StarField;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.utils.TimeUtils;
import de.golfgl.gdxgamesvcs.IGameServiceClient;
import de.golfgl.gdxgamesvcs.IGameServiceListener;
import de.golfgl.gdxgamesvcs.NoGameServiceClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

/**
 * Acts both as the libGDX Game, whose setScreen decides which screen renders, and as the listener
 * handed to the game-service client in create().
 */
public class GameProgress extends Game implements IGameServiceListener {
	private StarField gameWorld;
	public GameScreen menuScreen;
	private MenuScreen infoScreen;
	private BackdropScreen shopScreen;
	/**
	 * Cloud values and their save time, held by setCloudData until applyCloudSave copies them in;
	 * null until the first setCloudData call.
	 */
	private Map<String, Integer> cloudData;
	/**
	 * Stored under "adswatched"; create() puts it back to 0 on a new-day login, after a long gap
	 * and on an unexpected saved date.
	 */
	public int adsWatched;
	/**
	 * Bonus dialog section waiting for the next world: 0 means none, applyPendingBonus sets 1, and
	 * each method that builds a world plays it once and clears it back to 0.
	 */
	int pendingWorldBonus = 0;
	/**
	 * Running total of earned value: each star adds 1 and each gem 5, and spending never lowers
	 * it; both cloud choices compare this value first.
	 */
	public int totalStarScore;
	/**
	 * Set true by create() on a new-day login or after a long gap, and cleared when startWorld or
	 * resumeWorld starts a world.
	 */
	public boolean newDay;
	/**
	 * Stored as "daystreak"; once create() has paid a login reward it holds a value from 1 to 7.
	 */
	public int dayStreak;
	/**
	 * Read from "firstrun" (default true) and decides in create() whether the first screen is the
	 * menu or a world.
	 */
	private boolean firstRun;
	/**
	 * True until the first openShop; uploadToCloud and loadFromCloud carry it as "firstshop".
	 */
	private boolean firstShop;
	/**
	 * Set again in create(), which compares this moment with the saved date to work out the
	 * streak.
	 */
	public Date loginDate = new Date(TimeUtils.millis());
	private long cloudSaveTime;
	/**
	 * Consumed by the next openMenu, which acts on it once and then clears it.
	 */
	public boolean pendingMenuAction = false;
	public AdController listener;
	/**
	 * Copy of listener.isSignedIn() taken by create(), refreshCloudStatus and syncCloudStatus;
	 * syncCloudSave reads the listener only while it is true.
	 */
	public boolean cloudAvailable;
	public String bucketPrice;
	public String barrelPrice;
	public String chestPrice;
	public IGameServiceClient gameServiceClient;

	/**
	 * Selected equipment values passed to each StarField and BackdropScreen; create() defaults
	 * eld, vinge, mitt and top to 2 and guns, ammo and skin to 0.
	 */
	private int eld;
	private int vinge;
	/**
	 * Read from preferences in create() and written back only by addStarsAndGems; every other
	 * writer of the "ability" key stores the constant 4.
	 */
	private int ability;
	private int mitt;
	private int top;
	private int guns;
	private int ammo;
	private int skin;
	public int starOwned;
	public int gemOwned;
	public int blueStarStats;
	public int pinkStarStats;
	public int greenStarStats;
	/**
	 * The three levels default to 1 in create(); in the cloud map they travel under colour keys,
	 * slowStarLevel as "blueStarLevel", healStarLevel as "greenStarLevel" and specStarLevel as
	 * "pinkStarLevel".
	 */
	public int slowStarLevel;
	public int healStarLevel;
	public int specStarLevel;
	public int highscore;
	/**
	 * Used only to draw the seed in create().
	 */
	private Random random = new Random();

	// Tops
	public boolean topRed;
	public boolean topBlue;
	public boolean topGreen;
	public boolean topPink;
	public boolean topRainbow;
	public boolean topWhite;

	// Mitts
	public boolean mittRed;
	public boolean mittBlue;
	public boolean mittGreen;
	public boolean mittPink;
	public boolean mittRainbow;
	public boolean mittWhite;

	// Vinges
	public boolean vingeRed;
	public boolean vingeBlue;
	public boolean vingeGreen;
	public boolean vingePink;
	public boolean vingeRainbow;
	public boolean vingeWhite;

	// Lamas
	public boolean lama1;
	public boolean lama2;
	public boolean lama3;
	public boolean lama4;
	public boolean lama5;
	public boolean lama6;
	public boolean lama7;
	public boolean lama8;
	public boolean lama9;
	public boolean lama10;
	public boolean lama11;

	// Elds
	public boolean eldRed;
	public boolean eldBlue;
	public boolean eldGreen;
	public boolean eldPink;
	public boolean eldRainbow;
	public boolean eldWhite;

	// Guns
	public boolean gun1;
	public boolean gun2;
	public boolean gun3;

	// Ammo
	public boolean ammo5;
	public boolean ammo10;
	public boolean ammo15;
	public boolean ammo20;

	/**
	 * Drawn once per create() and passed to every StarField built afterwards, so all worlds in one
	 * run share it.
	 */
	private int seed;
	/**
	 * Null until create() runs; it is the only store the setters write to.
	 */
	public Preferences preferences;
	public boolean sound;
	public SoundEffects soundEffects;
	public boolean secretMode;

	/**
	 * The listener may be null; calls on it are guarded by null checks, except in syncCloudSave,
	 * which reaches it only while cloudAvailable is true.
	 */
	public GameProgress(AdController listener) {
		this.listener = listener;
	}

	/**
	 * The message goes to the shop renderer or the world renderer depending on the type of getScreen(). On
	 * any other screen, only the gems are added.
	 */
	public void addBarrelOfGems() {
		// Gems and the total are added, flushed and synced before any message, so the purchase
		// counts even when neither shop nor world is on screen.
		addGems(Thresholds.barrelOfGems);
		if (getScreen() instanceof BackdropScreen) {
			shopScreen.renderer.showText("Barrel of Gems purchased");
			// The shop screen also gets five fireworks; the world only gets a title.
			for (int i = 0; i < 5; i++) {
				shopScreen.renderer.spawnFirework();

			}
		} else if (getScreen() instanceof StarField) {
			gameWorld.renderer.setTitle("Barrel of Gems purchased");
		}

	}

	/**
	 * Same flow as addBarrelOfGems, with Thresholds.bucketOfGems and its own message.
	 */
	public void addBucketOfGems() {
		addGems(Thresholds.bucketOfGems);
		if (getScreen() instanceof BackdropScreen) {
			shopScreen.renderer.showText("Bucket of Gems purchased");
			for (int i = 0; i < 5; i++) {
				shopScreen.renderer.spawnFirework();

			}
		} else if (getScreen() instanceof StarField) {
			gameWorld.renderer.setTitle("Bucket of Gems purchased");
		}

	}

	/**
	 * Same flow as addBarrelOfGems, with Thresholds.chestOfGems and its own message.
	 */
	public void addChestOfGems() {
		addGems(Thresholds.chestOfGems);
		if (getScreen() instanceof BackdropScreen) {
			shopScreen.renderer.showText("Chest of Gems purchased");
			for (int i = 0; i < 5; i++) {
				shopScreen.renderer.spawnFirework();

			}
		} else if (getScreen() instanceof StarField) {
			gameWorld.renderer.setTitle("Chest of Gems purchased");
		}

	}

	/**
	 * Only shows a message, on shop or world, whichever is current; currencies are untouched. The
	 * BackdropScreen on screen is expected to be the one openShop stored in shopScreen.
	 */
	public void purchaseCancelled() {
		if (getScreen() instanceof BackdropScreen) {
			shopScreen.renderer.showText("Purchase Cancelled");
		} else if (getScreen() instanceof StarField) {
			gameWorld.renderer.setTitle("Purchase Cancelled");
		}
	}

	public void purchaseFailed() {
		if (getScreen() instanceof BackdropScreen) {
			// The \n breaks the message over two lines in the shop renderer and the world title
			// alike.
			shopScreen.renderer.showText("There was a problem \nwith the purchase");
		} else if (getScreen() instanceof StarField) {
			gameWorld.renderer.setTitle("There was a problem \nwith the purchase");
		}
	}

	public void setSecretMode(boolean secretMode) {
		this.secretMode = secretMode;
	}

	/**
	 * Updates the field and the preference without a flush, so the value reaches storage at the
	 * next flush, for example in pause() or any flushing setter.
	 */
	public void setSkin(int count) {
		skin = count;
		preferences.putInteger("skin", count);
	}

	/**
	 * Flushes at once, unlike setSkin; checkHighscore is the usual caller.
	 */
	public void setHighscore(int highscore) {
		this.highscore = highscore;
		preferences.putInteger("highscore", highscore);
		preferences.flush();
	}

	/**
	 * Writes only the "eld" preference, unflushed; the eld field and any running world keep their
	 * old value until create() reads the key back or resumeWorld sets it.
	 */
	public void setEldCount(int count) {
		preferences.putInteger("eld", count);
	}

	/**
	 * Same as setEldCount for the "vinge" key.
	 */
	public void setVingeCount(int count) {
		preferences.putInteger("vinge", count);
	}

	/**
	 * Same as setEldCount for the "mitt" key.
	 */
	public void setMittCount(int count) {
		preferences.putInteger("mitt", count);
	}

	/**
	 * Same as setEldCount for the "top" key.
	 */
	public void setTopCount(int count) {
		preferences.putInteger("top", count);
	}

	/**
	 * Same as setEldCount for the "guns" key.
	 */
	public void setGunsCount(int count) {
		preferences.putInteger("guns", count);
	}

	/**
	 * Same as setEldCount for the "ammo" key.
	 */
	public void setAmmoCount(int count) {
		preferences.putInteger("ammo", count);
	}

	public int getSkinBonus() {
		// Returns 2 only when skin is 6, and 0 for any other value.
		if (skin == 6) {
			return 2;
		} else {
			return 0;
		}
	}

	public void checkHighscore(int score) {
		// Strictly greater, so a tie neither rewrites nor flushes.
		if (score > highscore) {
			setHighscore(score);
		}
	}

	public void uploadToCloud() {
		// Booleans become 1 or 0 so that the whole save fits one map of integers, and
		// loadFromCloud reads each key back in the same way; ability, adsWatched and dayStreak are
		// not included.
		Map<String, Integer> cl = new HashMap<String, Integer>();
		cl.put("starOwned", starOwned);
		cl.put("gemOwned", gemOwned);
		cl.put("blueStarStats", blueStarStats);
		cl.put("pinkStarStats", pinkStarStats);
		cl.put("greenStarStats", greenStarStats);
		cl.put("greenStarLevel", healStarLevel);
		cl.put("blueStarLevel", slowStarLevel);
		cl.put("pinkStarLevel", specStarLevel);
		cl.put("firstshop", firstShop ? 1 : 0);
		cl.put("topRed", topRed ? 1 : 0);
		cl.put("topBlue", topBlue ? 1 : 0);
		cl.put("topGreen", topGreen ? 1 : 0);
		cl.put("topRainbow", topRainbow ? 1 : 0);
		cl.put("topPink", topPink ? 1 : 0);
		cl.put("topWhite", topWhite ? 1 : 0);

		cl.put("mittRed", mittRed ? 1 : 0);
		cl.put("mittBlue", mittBlue ? 1 : 0);
		cl.put("mittGreen", mittGreen ? 1 : 0);
		cl.put("mittRainbow", mittRainbow ? 1 : 0);
		cl.put("mittPink", mittPink ? 1 : 0);
		cl.put("mittWhite", mittWhite ? 1 : 0);

		cl.put("vingeRed", vingeRed ? 1 : 0);
		cl.put("vingeBlue", vingeBlue ? 1 : 0);
		cl.put("vingeGreen", vingeGreen ? 1 : 0);
		cl.put("vingeRainbow", vingeRainbow ? 1 : 0);
		cl.put("vingePink", vingePink ? 1 : 0);
		cl.put("vingeWhite", vingeWhite ? 1 : 0);

		cl.put("lama1", lama1 ? 1 : 0);
		cl.put("lama2", lama2 ? 1 : 0);
		cl.put("lama3", lama3 ? 1 : 0);
		cl.put("lama4", lama4 ? 1 : 0);
		cl.put("lama5", lama5 ? 1 : 0);
		cl.put("lama6", lama6 ? 1 : 0);
		cl.put("lama7", lama7 ? 1 : 0);
		cl.put("lama8", lama8 ? 1 : 0);
		cl.put("lama9", lama9 ? 1 : 0);
		cl.put("lama10", lama10 ? 1 : 0);
		cl.put("lama11", lama11 ? 1 : 0);

		cl.put("eldRed", eldRed ? 1 : 0);
		cl.put("eldBlue", eldBlue ? 1 : 0);
		cl.put("eldGreen", eldGreen ? 1 : 0);
		cl.put("eldRainbow", eldRainbow ? 1 : 0);
		cl.put("eldPink", eldPink ? 1 : 0);
		cl.put("eldWhite", eldWhite ? 1 : 0);

		cl.put("gun1", gun1 ? 1 : 0);
		cl.put("gun2", gun2 ? 1 : 0);
		cl.put("gun3", gun3 ? 1 : 0);

		cl.put("ammo5", ammo5 ? 1 : 0);
		cl.put("ammo10", ammo10 ? 1 : 0);
		cl.put("ammo15", ammo15 ? 1 : 0);
		cl.put("ammo20", ammo20 ? 1 : 0);

		cl.put("highscore", highscore);
		cl.put("totalStarScore", totalStarScore);
		cl.put("eld", eld);
		cl.put("mitt", mitt);
		cl.put("vinge", vinge);
		cl.put("top", top);
		cl.put("guns", guns);
		cl.put("ammo", ammo);
		cl.put("skin", skin);
		// The time is taken after the map is built and is sent along with it; with no listener
		// nothing is uploaded.
		long lastSaved = TimeUtils.millis();
		if (listener != null)
			listener.setSavedState(cl, lastSaved);

	}

	// Returns true when the cloud save should replace the local preferences;
	// savedTime is reused as the result flag once it has been compared.
	public boolean chooseCloudOverPrefs(Map<String, Integer> map, long savedTime) {
		// A map without totalStarScore returns false at once. Example: a cloud total of 120
		// against a local totalScore of 100 returns true, and 80 returns false; with equal totals
		// the dates decide, so a cloud time of 2000 against a saveddate of 1500 returns true and
		// 1000 returns false.
		if (map.containsKey("totalStarScore")) {
			// getInteger without a default reads a missing local key as 0, so any positive cloud
			// total wins on a device that has never saved.
			if (map.get("totalStarScore") > preferences.getInteger("totalScore")) {
				savedTime = 1L;
				System.out.println("Using cloudsave due to totalScore");
			} else if (map.get("totalStarScore") == preferences.getInteger("totalScore")) {
				if (savedTime > preferences.getLong("saveddate")) {
					savedTime = 1L;
					System.out.println("Using cloudsave due to newer date");
				} else {
					savedTime = 0L;
					System.out.println("Using preferences due to better date");
				}
			} else {
				savedTime = 0L;
				System.out.println("Using preferences due to better progress");
			}

		} else {
			return false;
		}
		return savedTime != 0L;
	}

	// Returns true when the cloud save should replace the local preferences;
	// savedTime is only used as the result flag here.
	public boolean chooseCloudByStars(Map<String, Integer> map, long savedTime) {
		// The incoming savedTime is never read; only totals and star counts decide. Example: a
		// cloud total of 500 against a local 400 returns true; with both at 500, cloud starOwned
		// 30 against a local starowned of 50 returns true, and 50 or more returns false.
		if (map.containsKey("totalStarScore")) {
			if (map.get("totalStarScore") > preferences.getInteger("totalScore")) {
				savedTime = 1L;
				System.out.println("Using cloudsave due to totalScore");
			} else if (map.get("totalStarScore") == preferences.getInteger("totalScore")) {
				// Reached only on equal totals, and then the map must also hold starOwned, or
				// unboxing the null Integer throws NullPointerException.
				if (map.get("starOwned") < preferences.getInteger("starowned")) {
					savedTime = 1L;
					System.out.println("Using cloudsave due to lower star amount");
				} else {
					savedTime = 0L;
					System.out.println("Using preferences due to lower star amount");
				}

			} else {
				savedTime = 0L;
				System.out.println("Using preferences due to better progress");
			}

		} else {
			return false;
		}
		return savedTime != 0L;
	}

	/**
	 * Only stores the data; nothing is loaded until applyCloudSave. It also shows or queues the
	 * bonus dialog through applyPendingBonus, which does nothing before create() has built
	 * gameWorld.
	 */
	public void setCloudData(Map<String, Integer> data, long timeUpdated) {
		this.cloudData = data;
		this.cloudSaveTime = timeUpdated;
		applyPendingBonus();
	}

	public boolean applyCloudSave() {
		// With no cloud data yet it returns false and changes nothing.
		if (this.cloudData != null) {
			loadFromCloud(this.cloudData, this.cloudSaveTime);
			return true;
		}
		return false;
	}

	public void loadFromCloud(Map<String, Integer> data, long updated) {

		// Every key that uploadToCloud writes must be present: a missing one makes the Integer
		// unboxing throw NullPointerException partway through, after some fields have already
		// changed.
		starOwned = data.get("starOwned");
		gemOwned = data.get("gemOwned");
		blueStarStats = data.get("blueStarStats");
		pinkStarStats = data.get("pinkStarStats");
		greenStarStats = data.get("greenStarStats");
		healStarLevel = data.get("greenStarLevel");
		slowStarLevel = data.get("blueStarLevel");
		specStarLevel = data.get("pinkStarLevel");
		firstShop = data.get("firstshop") == 1;
		topRed = data.get("topRed") == 1;
		topBlue = data.get("topBlue") == 1;
		topGreen = data.get("topGreen") == 1;
		topRainbow = data.get("topRainbow") == 1;
		topPink = data.get("topPink") == 1;
		topWhite = data.get("topWhite") == 1;
		mittRed = data.get("mittRed") == 1;
		mittBlue = data.get("mittBlue") == 1;
		mittGreen = data.get("mittGreen") == 1;
		mittRainbow = data.get("mittRainbow") == 1;
		mittPink = data.get("mittPink") == 1;
		mittWhite = data.get("mittWhite") == 1;
		vingeRed = data.get("vingeRed") == 1;
		vingeBlue = data.get("vingeBlue") == 1;
		vingeGreen = data.get("vingeGreen") == 1;
		vingeRainbow = data.get("vingeRainbow") == 1;
		vingePink = data.get("vingePink") == 1;
		vingeWhite = data.get("vingeWhite") == 1;

		lama1 = data.get("lama1") == 1;
		lama2 = data.get("lama2") == 1;
		lama3 = data.get("lama3") == 1;
		lama4 = data.get("lama4") == 1;
		lama5 = data.get("lama5") == 1;
		lama6 = data.get("lama6") == 1;
		lama7 = data.get("lama7") == 1;
		lama8 = data.get("lama8") == 1;
		lama9 = data.get("lama9") == 1;
		lama10 = data.get("lama10") == 1;
		lama11 = data.get("lama11") == 1;

		eldRed = data.get("eldRed") == 1;
		eldBlue = data.get("eldBlue") == 1;
		eldGreen = data.get("eldGreen") == 1;
		eldRainbow = data.get("eldRainbow") == 1;
		eldPink = data.get("eldPink") == 1;
		eldWhite = data.get("eldWhite") == 1;

		gun1 = data.get("gun1") == 1;
		gun2 = data.get("gun2") == 1;
		gun3 = data.get("gun3") == 1;

		ammo5 = data.get("ammo5") == 1;
		ammo10 = data.get("ammo10") == 1;
		ammo15 = data.get("ammo15") == 1;
		ammo20 = data.get("ammo20") == 1;

		// Keeps the larger of the cloud and local highscore, so loading never lowers it; every
		// other value is taken from the cloud as it is.
		highscore = data.get("highscore") > highscore ? data.get("highscore") : highscore;
		totalStarScore = data.get("totalStarScore");
		eld = data.get("eld");
		mitt = data.get("mitt");
		vinge = data.get("vinge");
		top = data.get("top");
		guns = data.get("guns");
		ammo = data.get("ammo");
		skin = data.get("skin");
		// Writes the loaded values to preferences, sets firstrun false so the next launch skips
		// the first-run path, and stores the cloud time as saveddate, which the next create() uses
		// for the day streak.
		preferences.putBoolean("firstshop", firstShop);
		preferences.putLong("saveddate", updated);
		preferences.putInteger("starowned", starOwned);
		preferences.putInteger("totalScore", totalStarScore);
		preferences.putInteger("gemowned", gemOwned);
		preferences.putInteger("bluestarstats", blueStarStats);
		preferences.putInteger("pinkstarstats", pinkStarStats);
		preferences.putInteger("greenstarstats", greenStarStats);
		preferences.putInteger("highscore", highscore);
		preferences.putInteger("slowstarlevel", slowStarLevel);
		preferences.putInteger("healstarlevel", healStarLevel);
		preferences.putInteger("specstarlevel", specStarLevel);
		preferences.putBoolean("firstrun", false);
		preferences.putBoolean("lama1", lama1);
		preferences.putBoolean("lama2", lama2);
		preferences.putBoolean("lama3", lama3);
		preferences.putBoolean("lama4", lama4);
		preferences.putBoolean("lama5", lama5);
		preferences.putBoolean("lama6", lama6);
		preferences.putBoolean("lama7", lama7);
		preferences.putBoolean("lama8", lama8);
		preferences.putBoolean("lama9", lama9);
		preferences.putBoolean("lama10", lama10);
		preferences.putBoolean("lama11", lama11);

		preferences.putBoolean("topBlue", topBlue);
		preferences.putBoolean("topRed", topRed);
		preferences.putBoolean("topGreen", topGreen);
		preferences.putBoolean("topPink", topPink);
		preferences.putBoolean("topRainbow", topRainbow);
		preferences.putBoolean("topWhite", topWhite);

		preferences.putBoolean("mittBlue", mittBlue);
		preferences.putBoolean("mittRed", mittRed);
		preferences.putBoolean("mittGreen", mittGreen);
		preferences.putBoolean("mittPink", mittPink);
		preferences.putBoolean("mittRainbow", mittRainbow);
		preferences.putBoolean("mittWhite", mittWhite);

		preferences.putBoolean("vingeBlue", vingeBlue);
		preferences.putBoolean("vingeRed", vingeRed);
		preferences.putBoolean("vingeGreen", vingeGreen);
		preferences.putBoolean("vingePink", vingePink);
		preferences.putBoolean("vingeRainbow", vingeRainbow);
		preferences.putBoolean("vingeWhite", vingeWhite);

		preferences.putBoolean("eldBlue", eldBlue);
		preferences.putBoolean("eldRed", eldRed);
		preferences.putBoolean("eldGreen", eldGreen);
		preferences.putBoolean("eldPink", eldPink);
		preferences.putBoolean("eldRainbow", eldRainbow);
		preferences.putBoolean("eldWhite", eldWhite);

		preferences.putBoolean("gun1", gun1);
		preferences.putBoolean("gun2", gun2);
		preferences.putBoolean("gun3", gun3);

		preferences.putBoolean("ammo5", ammo5);
		preferences.putBoolean("ammo10", ammo10);
		preferences.putBoolean("ammo15", ammo15);
		preferences.putBoolean("ammo20", ammo20);

		preferences.putInteger("eld", eld);
		preferences.putInteger("vinge", vinge);
		preferences.putInteger("mitt", mitt);
		preferences.putInteger("top", top);
		// Stores the constant 4 under "ability"; the ability field itself is left unchanged.
		preferences.putInteger("ability", 4);
		preferences.putInteger("guns", guns);
		preferences.putInteger("ammo", ammo);
		preferences.putInteger("skin", skin);

		preferences.flush();
		// After the flush the current world takes the loaded equipment and rebuilds its renderer;
		// gameWorld must already exist, which create() ensures.
		gameWorld.mitt = mitt;
		gameWorld.eld = eld;
		gameWorld.vinge = vinge;
		gameWorld.top = top;
		gameWorld.guns = guns;
		gameWorld.ammo = ammo;
		gameWorld.skin = skin;
		gameWorld.configureRenderer();
	}

	/**
	 * The three colour values go to setColor; the world is built with the equipment fields.
	 */
	public void startWorld(int stars, int colorR, int colorG, int colorB, int gems) {
		// Earnings are added before the world is built: 10 stars and 2 gems raise totalStarScore
		// by 10 + 2 * 5 = 20. The totals are flushed, then syncCloudSave runs, which may reset the
		// cloud progress.
		this.starOwned += stars;
		this.gemOwned += gems;
		this.totalStarScore += stars + (gems * 5);
		preferences.putInteger("starowned", this.starOwned);
		preferences.putInteger("gemowned", this.gemOwned);
		preferences.putInteger("totalScore", this.totalStarScore);
		preferences.flush();
		syncCloudSave();
		this.newDay = false;
		System.out.println("starowned" + starOwned);
		// The new world replaces gameWorld, so loadFromCloud, applyPendingBonus and notifyPurchase
		// act on it; every StarField built in this class gets the constant 4 as its fifth
		// argument.
		gameWorld = new StarField(this, seed, this.eld, vinge, mitt, top, 4, guns, ammo, skin);
		gameWorld.setColor(colorR, colorG, colorB);
		setScreen(gameWorld);
		soundEffects.reset();
		// A bonus queued while another screen was showing is played on the new world once and then
		// cleared.
		if (pendingWorldBonus != 0) {
			gameWorld.renderer.startDialogSection(pendingWorldBonus);
			pendingWorldBonus = 0;
		}
		// An interstitial ad is shown each time a world starts this way.
		if (listener != null)
			listener.showInterstitialAd();
	}

	public void openShop(int eld, int vinge, int mitt, int top, int guns, int ammo, int skin) {
		// The shop is built from the arguments, not the fields, and is also kept in shopScreen for
		// the purchase messages. As with any Game.setScreen, the old screen is hidden, not
		// disposed.
		setScreen(shopScreen = new BackdropScreen(this, eld, vinge, mitt, top, guns, ammo, skin));
		soundEffects.reset();
		// Only the first visit opens section 13 and writes firstshop false, without a flush, so
		// the key is stored at the next flush.
		if (firstShop) {
			firstShop = false;
			shopScreen.renderer.setSection(13);
			preferences.putBoolean("firstshop", false);
		}
	}

	/**
	 * Each equipment parameter sets the field of its name. The stars and gems are added to the
	 * totals, and the three colour values go to setColor.
	 */
	public void resumeWorld(int eld, int vinge, int mitt, int top, int ammo, int guns, int stars, int colorR,
			int colorG, int colorB, int skin, int gems) {
		// The parameter order puts ammo before guns, unlike the StarField constructor and
		// openShop, so callers must match it.
		this.eld = eld;
		this.vinge = vinge;
		this.mitt = mitt;
		this.top = top;
		this.guns = guns;
		this.ammo = ammo;
		this.skin = skin;
		this.starOwned += stars;
		this.gemOwned += gems;
		this.totalStarScore += stars + (gems * 5);
		preferences.putInteger("starowned", this.starOwned);
		preferences.putInteger("gemowned", this.gemOwned);
		preferences.putInteger("totalScore", this.totalStarScore);
		preferences.putInteger("eld", eld);
		preferences.putInteger("vinge", vinge);
		preferences.putInteger("mitt", mitt);
		preferences.putInteger("top", top);
		// The constant 4 is stored under "ability", as in loadFromCloud.
		preferences.putInteger("ability", 4);
		preferences.putInteger("guns", guns);
		preferences.putInteger("ammo", ammo);
		preferences.putInteger("skin", skin);
		preferences.flush();
		// Runs after the flush, so the comparison sees the new local totals.
		syncCloudSave();
		this.newDay = false;
		System.out.println("starowned" + starOwned);
		gameWorld = new StarField(this, seed, eld, vinge, mitt, top, 4, guns, ammo, skin);
		gameWorld.setColor(colorR, colorG, colorB);
		setScreen(gameWorld);
		soundEffects.reset();
		if (pendingWorldBonus != 0) {
			gameWorld.renderer.startDialogSection(pendingWorldBonus);
			pendingWorldBonus = 0;
		}
		if (listener != null) {
			listener.showInterstitialAd();
		}
	}

	public void showWorld(StarField previousWorld) {
		// Built from the stored equipment fields; the new world only becomes the current screen,
		// and gameWorld keeps pointing at the earlier one.
		StarField world = new StarField(this, seed, eld, vinge, mitt, top, 4, guns, ammo, skin);
		setScreen(world);
		soundEffects.reset();
		if (pendingWorldBonus != 0) {
			world.renderer.startDialogSection(pendingWorldBonus);
			pendingWorldBonus = 0;
		}
		if (listener != null) {
			listener.showInterstitialAd();
		}
	}

	public void showWorldWithMessage(StarField previousWorld, String message) {
		StarField world = new StarField(this, seed, eld, vinge, mitt, top, 4, guns, ammo, skin);
		setScreen(world);
		// The title is set before any queued bonus dialog is started on the same world.
		world.renderer.setTitle(message);
		soundEffects.reset();
		if (pendingWorldBonus != 0) {
			world.renderer.startDialogSection(pendingWorldBonus);
			pendingWorldBonus = 0;
		}
		if (listener != null) {
			listener.showInterstitialAd();
		}
	}

	public void setClientWorld(ClientGame clientGame, NetClient client) {
		// After switching, one frame is drawn at once through Game.render, which renders the
		// current screen.
		super.setScreen(clientGame);
		soundEffects.reset();
		super.render();
		System.out.println("client world set to screeen!");
	}

	public void setServerWorld(ServerGameScreen serverScreen, GameServer server) {
		// The server screen goes through the same setScreen as the local screens; sound effects
		// are reset as on every screen change.
		setScreen(serverScreen);
		soundEffects.reset();
		System.out.println("server world set to screen");
	}

	public StarField getGameWorld() {
		return gameWorld;
	}

	public void addStars(int nr) {
		// Each star raises both the owned count and the total by one; the total is then synced.
		this.starOwned += nr;
		this.totalStarScore += nr;
		preferences.putInteger("starowned", this.starOwned);
		preferences.putInteger("totalScore", this.totalStarScore);
		preferences.flush();
		syncCloudSave();
	}

	public void addStarsAndGems(int stars, int gems) {
		// Unlike startWorld it returns to a fresh menu, writes the ability field instead of the
		// constant 4, does not call syncCloudSave, and only loads an interstitial instead of
		// showing one.
		this.starOwned += stars;
		this.gemOwned += gems;
		this.totalStarScore += stars + (gems * 5);
		preferences.putInteger("starowned", this.starOwned);
		preferences.putInteger("gemowned", this.gemOwned);
		preferences.putInteger("totalScore", this.totalStarScore);
		preferences.putInteger("eld", eld);
		preferences.putInteger("vinge", vinge);
		preferences.putInteger("mitt", mitt);
		preferences.putInteger("top", top);
		preferences.putInteger("ability", ability);
		preferences.putInteger("guns", guns);
		preferences.putInteger("ammo", ammo);
		preferences.flush();
		setScreen(menuScreen = new GameScreen(this));
		soundEffects.reset();
		if (listener != null)
			listener.loadInterstitialAd();
	}

	public void addGems(int gems) {
		// Each gem counts 5 toward the total: 3 gems add 15.
		this.gemOwned += gems;
		this.totalStarScore += gems * 5;
		preferences.putInteger("gemowned", this.gemOwned);
		preferences.putInteger("totalScore", this.totalStarScore);
		preferences.flush();
		syncCloudSave();
	}

	public void spendStars(int stars) {
		// Only the owned count falls; totalStarScore keeps the earned value. The caller must check
		// the balance first, since a larger amount leaves a negative count.
		this.starOwned -= stars;
		preferences.putInteger("starowned", this.starOwned);
		preferences.flush();
	}

	public void spendGems(int gems) {
		// Same rule as spendStars: no balance check, and the total is untouched.
		this.gemOwned -= gems;
		preferences.putInteger("gemowned", this.gemOwned);
		preferences.flush();
	}

	/**
	 * Returns true only on the call that first reaches Balance.blueStarGoal while lama7 is still
	 * locked. Later calls return false.
	 */
	public boolean addBlueStars(int count) {
		// If the goal were 100, counters at 90 plus 15 reach 105, lama7 is set and true is
		// returned; a later call with lama7 already set returns false whatever the count.
		this.blueStarStats += count;
		preferences.putInteger("bluestarstats", this.blueStarStats);
		preferences.flush();
		if (!lama7 && blueStarStats >= Balance.blueStarGoal) {
			setLama7(true);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same rule as addBlueStars, with Balance.greenStarGoal and lama8.
	 */
	public boolean addGreenStars(int count) {
		this.greenStarStats += count;
		preferences.putInteger("greenstarstats", this.greenStarStats);
		preferences.flush();
		if (!lama8 && greenStarStats >= Balance.greenStarGoal) {
			setLama8(true);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same rule as addBlueStars, with Balance.pinkStarGoal and lama6.
	 */
	public boolean addPinkStars(int count) {
		this.pinkStarStats += count;
		preferences.putInteger("pinkstarstats", this.pinkStarStats);
		preferences.flush();
		if (!lama6 && pinkStarStats >= Balance.pinkStarGoal) {
			setLama6(true);
			return true;
		} else {
			return false;
		}
	}

	public void incrementSpecStarLevel() {
		// Levels rise by one with no upper bound and are flushed at once.
		specStarLevel += 1;
		preferences.putInteger("specstarlevel", specStarLevel);
		preferences.flush();
	}

	public void refreshCloudStatus() {
		// Copies the listener's sign-in state; with no listener the old cloudAvailable value
		// stays. syncCloudStatus does the same.
		if (listener != null) {
			cloudAvailable = listener.isSignedIn();
		}
	}

	public void syncCloudStatus() {
		if (listener != null) {
			cloudAvailable = listener.isSignedIn();
		}
	}

	public void syncCloudSave() {
		// When signed in, compares the listener's saved values with local preferences through
		// chooseCloudByStars and calls resetProgress on the listener when local wins or the map
		// lacks totalStarScore; nothing is uploaded here.
		refreshCloudStatus();
		if (this.cloudAvailable) {
			Map<String, Integer> data = listener.getSavedValues();
			if (!chooseCloudByStars(data, listener.getSavedTime())) {
				listener.resetProgress();
			}
		}
	}

	public void incrementHealStarLevel() {
		healStarLevel += 1;
		preferences.putInteger("healstarlevel", healStarLevel);
		preferences.flush();
	}

	public void incrementSlowStarLevel() {
		slowStarLevel += 1;
		preferences.putInteger("slowstarlevel", slowStarLevel);
		preferences.flush();
	}

	// Shows the bonus dialog now if the world is on screen, otherwise remembers it for the next world.
	private void applyPendingBonus() {
		if (this.gameWorld != null) {
			if (getScreen() instanceof StarField) {
				// Skipped while a message is active or dialog state is already 1, and in that case
				// the bonus is neither shown nor queued.
				if (!gameWorld.renderer.messageActive && gameWorld.renderer.dialogState != 1) {
					gameWorld.renderer.startDialogSection(1);
				}
			} else {
				// Queued only when gameWorld exists but another screen is showing; the next world
				// built by this class picks it up.
				pendingWorldBonus = 1;
			}
		}
	}

	public void notifyListener() {
		if (this.listener != null) {
			listener.onGameReset();
		}
	}

	public void notifyListenerSave() {
		if (this.listener != null) {
			listener.startSignIn();
		}
	}

	public boolean notifyPurchase(String itemName) {
		// Returns false when there is no world or renderer yet, so the caller knows the message
		// was not shown; it writes to gameWorld even when another screen is current.
		if (gameWorld != null && this.gameWorld.renderer != null) {
			gameWorld.renderer.setTitle("Pending purchase of: " + itemName);
			return true;
		}
		return false;
	}

	public void incrementAdsWatched() {
		// Flushed at once; create() puts it back to 0 on a new-day login.
		adsWatched += 1;
		preferences.putInteger("adswatched", adsWatched);
		preferences.flush();
	}

	public void openMenu() {
		setScreen(menuScreen = new GameScreen(this));
		soundEffects.reset();
		// A pending menu action starts level 2 on the new menu's renderer and calls pauseHidden
		// once, then is cleared so later menus open normally.
		if (pendingMenuAction) {
			menuScreen.getRenderer().startLevel(2);
			pendingMenuAction = false;
			menuScreen.pauseHidden();

		}
		if (listener != null) {
			listener.loadInterstitialAd();
		}
	}

	public void openInfo() {
		// The info screen is also kept in infoScreen.
		setScreen(infoScreen = new MenuScreen(this));
		soundEffects.reset();
	}

	public int getStarOwned() {
		return starOwned;
	}

	/**
	 * No action is taken when the game-service session starts or stops, or when it reports an
	 * error.
	 */
	@Override
	public void gsOnSessionActive() {
	}

	@Override
	public void create() {
		// Preferences are read right after the listener status and SoundEffects; every later step
		// in create() depends on them.
		if (listener != null) {
			cloudAvailable = listener.isSignedIn();
		}
		soundEffects = new SoundEffects(this);
		preferences = Gdx.app.getPreferences("scores");
		sound = preferences.getBoolean("sound", true);
		starOwned = preferences.getInteger("starowned", 0);
		totalStarScore = preferences.getInteger("totalScore", 0);
		gemOwned = preferences.getInteger("gemowned", 0);
		eld = preferences.getInteger("eld", 2);
		vinge = preferences.getInteger("vinge", 2);
		mitt = preferences.getInteger("mitt", 2);
		top = preferences.getInteger("top", 2);
		ability = preferences.getInteger("ability", 0);
		guns = preferences.getInteger("guns", 0);
		ammo = preferences.getInteger("ammo", 0);
		skin = preferences.getInteger("skin", 0);
		blueStarStats = preferences.getInteger("bluestarstats", 0);
		pinkStarStats = preferences.getInteger("pinkstarstats", 0);
		greenStarStats = preferences.getInteger("greenstarstats", 0);
		highscore = preferences.getInteger("highscore", 0);
		firstRun = preferences.getBoolean("firstrun", true);
		firstShop = preferences.getBoolean("firstshop", true);
		slowStarLevel = preferences.getInteger("slowstarlevel", 1);
		// The three star levels start at 1 rather than 0 on a fresh install.
		healStarLevel = preferences.getInteger("healstarlevel", 1);
		specStarLevel = preferences.getInteger("specstarlevel", 1);
		adsWatched = preferences.getInteger("adswatched", 0);
		dayStreak = preferences.getInteger("daystreak", 0);
		// loginDate is set again here, so "now" for the streak is the moment create() runs.
		loginDate = new Date(TimeUtils.millis());
		boolean autopilot = true;
		// A missing saveddate defaults to 1 ms after the epoch, so a first launch counts as a long
		// gap: tooLong is positive, the streak starts at 1 and 3 stars are paid.
		Date savedPrefs = new Date(preferences.getLong("saveddate", 1L));
		DateTime dateTime = new DateTime(loginDate);
		DateTime dateTimeSaved = new DateTime(savedPrefs);
		// dateTimeTooLong is the saved date plus one day. Comparing now against it
		// separates a login that keeps the streak (tooLong of zero or below) from a gap that
		// resets it (tooLong above zero).
		DateTime dateTimeTooLong = new DateTime(savedPrefs).plusDays(1);
		// Compares calendar dates only: days is negative when the saved date is before today and 0
		// on the same date.
		int days = DateTimeComparator.getDateOnlyInstance().compare(dateTimeSaved, dateTime);
		int tooLong = DateTimeComparator.getDateOnlyInstance().compare(dateTime, dateTimeTooLong);
		System.out.println("login: dateTime: date compared: " + days);
		System.out.println("login: dateTime: dateTooLongcompared" + tooLong);
		// Example: saved on a Monday and opened on Tuesday gives a negative days and a tooLong of
		// 0, the streak path; opened on Thursday gives a positive tooLong, the reset path; a saved
		// date later than today falls to the last branch.
		if (days == 0) {
			System.out.println("Same day login");
			// Same-day logins pay nothing and leave saveddate as it was, so the streak keeps
			// counting from the first login of that day.
			newDay = false;
		} else if (days < 0 && tooLong < 0 || days < 0 && tooLong == 0) {
			// Rewards follow the new streak count: day 1 pays 3 stars, rising to 25 on day 6; day
			// 7 pays 50 stars and 10 gems, which count as 100 toward the total.
			dayStreak += 1;

			switch (dayStreak) {
			case 0:
				break;
			case 1:
				totalStarScore += 3;
				starOwned += 3;
				break;
			case 2:
				totalStarScore += 5;
				starOwned += 5;
				break;
			case 3:
				totalStarScore += 6;
				starOwned += 6;
				break;
			case 4:
				totalStarScore += 8;
				starOwned += 8;
				break;
			case 5:
				totalStarScore += 10;
				starOwned += 10;
				break;
			case 6:
				totalStarScore += 25;
				starOwned += 25;
				break;
			case 7:
				totalStarScore += 100;
				starOwned += 50;
				gemOwned += 10;
				break;
			// A stored streak of 7 becomes 8 here, pays like day 1, and is then wrapped back to 1
			// below, so the cycle restarts.
			case 8:
				totalStarScore += 3;
				starOwned += 3;
				break;

			}
			if (dayStreak > 7) {
				dayStreak = 1;
			}
			preferences.putInteger("starowned", starOwned);
			preferences.putInteger("daystreak", dayStreak);
			preferences.putInteger("gemowned", gemOwned);
			preferences.putInteger("totalScore", totalStarScore);
			adsWatched = 0;
			preferences.putInteger("adswatched", 0);
			newDay = true;
			preferences.putLong("saveddate", TimeUtils.millis());
			System.out.println("New Day login");
		} else if (tooLong > 0) {
			totalStarScore += 3;
			starOwned += 3;
			dayStreak = 1;
			preferences.putInteger("starowned", starOwned);
			preferences.putInteger("daystreak", dayStreak);
			preferences.putInteger("totalScore", totalStarScore);
			adsWatched = 0;
			preferences.putInteger("adswatched", 0);
			newDay = true;
			preferences.putLong("saveddate", TimeUtils.millis());
			System.out.println("Too long since last login");
		} else {
			// Reached when the saved date is later than today: saveddate moves to now and ads are
			// reset, with no reward and newDay left as it was.
			System.out.println("Unexpected time of login:");
			preferences.putLong("saveddate", TimeUtils.millis());
			adsWatched = 0;
			preferences.putInteger("adswatched", 0);
		}
		// One flush stores all the login changes before the unlock flags are read.
		preferences.flush();
		loadTopUnlocks();
		loadLamaUnlocks();
		loadMittUnlocks();
		loadVingeUnlocks();
		loadEldUnlocks();
		loadAmmoUnlocks();
		loadGunUnlocks();
		seed = random.nextInt();
		// Regions are loaded before Assets.music is used and before any screen is built here.
		Assets.loadRegions();
		if (sound) {
			Assets.music.setLooping(true);
			Assets.music.setVolume(0.2f);
			Assets.music.play();
		}
		// A game-service client set from outside before create() runs is kept; otherwise one that does nothing
		// is created.
		if (gameServiceClient == null) {
			gameServiceClient = new NoGameServiceClient();
		}
		// The listener is set and the session resumed before the first screen is shown.
		this.gameServiceClient.setListener(this);
		this.gameServiceClient.resumeSession();
		// The first run builds gameWorld too, so loadFromCloud and applyPendingBonus have a world,
		// but it shows a GameScreen with autopilot true; later runs show the world directly. The
		// firstrun write here is not flushed, so it is stored at the next flush, such as in
		// pause().
		if (firstRun) {
			firstRun = false;
			gameWorld = new StarField(this, seed, eld, vinge, mitt, top, 4, guns, ammo, skin);
			preferences.putBoolean("firstrun", false);
			setScreen(menuScreen = new GameScreen(this, autopilot));
		} else {
			gameWorld = new StarField(this, seed, eld, vinge, mitt, top, 4, guns, ammo, skin);
			setScreen(gameWorld);
		}
		soundEffects.reset();
	}

	@Override
	public void resume() {
		// Music restarts only when sound is on, and the game-service session is resumed.
		super.resume();
		if (sound)
			Assets.music.play();
		gameServiceClient.resumeSession();

	}

	/**
	 * Currencies are flushed before super.pause and the game-service client's pauseSession().
	 */
	@Override
	public void pause() {
		preferences.putInteger("starowned", this.starOwned);
		preferences.putInteger("gemowned", this.gemOwned);
		preferences.putInteger("totalScore", this.totalStarScore);
		preferences.flush();
		Assets.music.pause();
		super.pause();
		this.gameServiceClient.pauseSession();
	}

	@Override
	public void gsOnSessionInactive() {
	}

	@Override
	public void gsShowErrorToUser(GsErrorType errorType, String message, Throwable throwable) {
	}

	@Override
	public void dispose() {
		// soundEffects is disposed first. Currencies are flushed before super.dispose and
		// Assets.disposeAll.
		soundEffects.dispose();
		preferences.putInteger("starowned", this.starOwned);
		preferences.putInteger("gemowned", this.gemOwned);
		preferences.putInteger("totalScore", this.totalStarScore);
		preferences.flush();
		super.dispose();
		Assets.disposeAll();
	}

	/**
	 * Turning sound off clears looping, stops and pauses the music; turning it on restarts it
	 * looping at volume 0.2, as create() does. The choice is flushed at once.
	 */
	public void setSound(boolean sound) {
		this.sound = sound;
		preferences.putBoolean("sound", sound);
		preferences.flush();
		if (sound) {
			Assets.music.setLooping(true);
			Assets.music.setVolume(0.2f);
			Assets.music.play();
		} else {
			Assets.music.setLooping(false);
			Assets.music.stop();
			Assets.music.pause();
		}
	}

	/**
	 * Each flag defaults to false when its key has never been written; the other load methods
	 * below read their own flags the same way.
	 */
	public void loadLamaUnlocks() {
		lama1 = preferences.getBoolean("lama1", false);
		lama2 = preferences.getBoolean("lama2", false);
		lama3 = preferences.getBoolean("lama3", false);
		lama4 = preferences.getBoolean("lama4", false);
		lama5 = preferences.getBoolean("lama5", false);
		lama6 = preferences.getBoolean("lama6", false);
		lama7 = preferences.getBoolean("lama7", false);
		lama8 = preferences.getBoolean("lama8", false);
		lama9 = preferences.getBoolean("lama9", false);
		lama10 = preferences.getBoolean("lama10", false);
		lama11 = preferences.getBoolean("lama11", false);
	}

	public void loadTopUnlocks() {
		topBlue = preferences.getBoolean("topBlue", false);
		topRed = preferences.getBoolean("topRed", false);
		topGreen = preferences.getBoolean("topGreen", false);
		topPink = preferences.getBoolean("topPink", false);
		topRainbow = preferences.getBoolean("topRainbow", false);
		topWhite = preferences.getBoolean("topWhite", false);

	}

	public void loadMittUnlocks() {
		mittBlue = preferences.getBoolean("mittBlue", false);
		mittRed = preferences.getBoolean("mittRed", false);
		mittGreen = preferences.getBoolean("mittGreen", false);
		mittPink = preferences.getBoolean("mittPink", false);
		mittRainbow = preferences.getBoolean("mittRainbow", false);
		mittWhite = preferences.getBoolean("mittWhite", false);

	}

	public void loadVingeUnlocks() {
		vingeBlue = preferences.getBoolean("vingeBlue", false);
		vingeRed = preferences.getBoolean("vingeRed", false);
		vingeGreen = preferences.getBoolean("vingeGreen", false);
		vingePink = preferences.getBoolean("vingePink", false);
		vingeRainbow = preferences.getBoolean("vingeRainbow", false);
		vingeWhite = preferences.getBoolean("vingeWhite", false);

	}

	public void loadEldUnlocks() {
		eldBlue = preferences.getBoolean("eldBlue", false);
		eldRed = preferences.getBoolean("eldRed", false);
		eldGreen = preferences.getBoolean("eldGreen", false);
		eldPink = preferences.getBoolean("eldPink", false);
		eldRainbow = preferences.getBoolean("eldRainbow", false);
		eldWhite = preferences.getBoolean("eldWhite", false);

	}

	public void loadGunUnlocks() {
		gun1 = preferences.getBoolean("gun1", false);
		gun2 = preferences.getBoolean("gun2", false);
		gun3 = preferences.getBoolean("gun3", false);

	}

	public void loadAmmoUnlocks() {
		ammo5 = preferences.getBoolean("ammo5", false);
		ammo10 = preferences.getBoolean("ammo10", false);
		ammo15 = preferences.getBoolean("ammo15", false);
		ammo20 = preferences.getBoolean("ammo20", false);

	}

	// Top
	// ============

	public void setTopRed(boolean unlocked) {
		// Each unlock setter sets its field and flushes the key of the same name at once, so the
		// unlock is stored straight away; the Lama, Eld, Mitt and Vinge setters below do the same.
		topRed = unlocked;
		preferences.putBoolean("topRed", unlocked);
		preferences.flush();
	}

	public void setTopBlue(boolean unlocked) {
		topBlue = unlocked;
		preferences.putBoolean("topBlue", unlocked);
		preferences.flush();
	}

	public void setTopWhite(boolean unlocked) {
		topWhite = unlocked;
		preferences.putBoolean("topWhite", unlocked);
		preferences.flush();
	}

	public void setTopRainbow(boolean unlocked) {
		topRainbow = unlocked;
		preferences.putBoolean("topRainbow", unlocked);
		preferences.flush();
	}

	public void setTopPink(boolean unlocked) {
		topPink = unlocked;
		preferences.putBoolean("topPink", unlocked);
		preferences.flush();
	}

	public void setTopGreen(boolean unlocked) {
		topGreen = unlocked;
		preferences.putBoolean("topGreen", unlocked);
		preferences.flush();
	}

	// Lama
	// ===========
	public void setLama1(boolean unlocked) {
		lama1 = unlocked;
		preferences.putBoolean("lama1", unlocked);
		preferences.flush();
	}

	public void setLama2(boolean unlocked) {
		lama2 = unlocked;
		preferences.putBoolean("lama2", unlocked);
		preferences.flush();
	}

	public void setLama3(boolean unlocked) {
		lama3 = unlocked;
		preferences.putBoolean("lama3", unlocked);
		preferences.flush();
	}

	public void setLama4(boolean unlocked) {
		lama4 = unlocked;
		preferences.putBoolean("lama4", unlocked);
		preferences.flush();
	}

	public void setLama5(boolean unlocked) {
		lama5 = unlocked;
		preferences.putBoolean("lama5", unlocked);
		preferences.flush();
	}

	public void setLama6(boolean unlocked) {
		lama6 = unlocked;
		preferences.putBoolean("lama6", unlocked);
		preferences.flush();
	}

	public void setLama7(boolean unlocked) {
		// Besides shop use, addBlueStars calls this when the blue star goal is reached; setLama6
		// and setLama8 are called the same way by the pink and green counters.
		lama7 = unlocked;
		preferences.putBoolean("lama7", unlocked);
		preferences.flush();
	}

	public void setLama8(boolean unlocked) {
		lama8 = unlocked;
		preferences.putBoolean("lama8", unlocked);
		preferences.flush();
	}

	public void setLama9(boolean unlocked) {
		lama9 = unlocked;
		preferences.putBoolean("lama9", unlocked);
		preferences.flush();
	}

	public void setLama10(boolean unlocked) {
		lama10 = unlocked;
		preferences.putBoolean("lama10", unlocked);
		preferences.flush();
	}

	public void setLama11(boolean unlocked) {
		lama11 = unlocked;
		preferences.putBoolean("lama11", unlocked);
		preferences.flush();
	}

	// Eld
	// ==========
	public void setEldRed(boolean unlocked) {
		eldRed = unlocked;
		preferences.putBoolean("eldRed", unlocked);
		preferences.flush();
	}

	public void setEldBlue(boolean unlocked) {
		eldBlue = unlocked;
		preferences.putBoolean("eldBlue", unlocked);
		preferences.flush();
	}

	public void setEldWhite(boolean unlocked) {
		eldWhite = unlocked;
		preferences.putBoolean("eldWhite", unlocked);
		preferences.flush();
	}

	public void setEldRainbow(boolean unlocked) {
		eldRainbow = unlocked;
		preferences.putBoolean("eldRainbow", unlocked);
		preferences.flush();
	}

	public void setEldPink(boolean unlocked) {
		eldPink = unlocked;
		preferences.putBoolean("eldPink", unlocked);
		preferences.flush();
	}

	public void setEldGreen(boolean unlocked) {
		eldGreen = unlocked;
		preferences.putBoolean("eldGreen", unlocked);
		preferences.flush();
	}

	// Mitt
	// =============
	public void setMittRed(boolean unlocked) {
		mittRed = unlocked;
		preferences.putBoolean("mittRed", unlocked);
		preferences.flush();
	}

	public void setMittBlue(boolean unlocked) {
		mittBlue = unlocked;
		preferences.putBoolean("mittBlue", unlocked);
		preferences.flush();
	}

	public void setMittWhite(boolean unlocked) {
		mittWhite = unlocked;
		preferences.putBoolean("mittWhite", unlocked);
		preferences.flush();
	}

	public void setMittRainbow(boolean unlocked) {
		mittRainbow = unlocked;
		preferences.putBoolean("mittRainbow", unlocked);
		preferences.flush();
	}

	public void setMittPink(boolean unlocked) {
		mittPink = unlocked;
		preferences.putBoolean("mittPink", unlocked);
		preferences.flush();
	}

	public void setMittGreen(boolean unlocked) {
		mittGreen = unlocked;
		preferences.putBoolean("mittGreen", unlocked);
		preferences.flush();
	}

	// Vinge
	// =============
	public void setVingeRed(boolean unlocked) {
		vingeRed = unlocked;
		preferences.putBoolean("vingeRed", unlocked);
		preferences.flush();
	}

	public void setVingeBlue(boolean unlocked) {
		vingeBlue = unlocked;
		preferences.putBoolean("vingeBlue", unlocked);
		preferences.flush();
	}

	public void setVingeWhite(boolean unlocked) {
		vingeWhite = unlocked;
		preferences.putBoolean("vingeWhite", unlocked);
		preferences.flush();
	}

	public void setVingeRainbow(boolean unlocked) {
		vingeRainbow = unlocked;
		preferences.putBoolean("vingeRainbow", unlocked);
		preferences.flush();
	}

	public void setVingePink(boolean unlocked) {
		vingePink = unlocked;
		preferences.putBoolean("vingePink", unlocked);
		preferences.flush();
	}

	public void setVingeGreen(boolean unlocked) {
		vingeGreen = unlocked;
		preferences.putBoolean("vingeGreen", unlocked);
		preferences.flush();
	}

	public void setAmmo5(boolean unlocked) {
		// Also selects and stores an ammo count of 5, whatever the unlocked argument is;
		// setAmmo10, setAmmo15 and setAmmo20 do the same with their own counts.
		ammo5 = unlocked;
		ammo = 5;
		preferences.putInteger("ammo", 5);
		preferences.putBoolean("ammo5", unlocked);
		preferences.flush();
	}

	public void setAmmo10(boolean unlocked) {
		ammo10 = unlocked;
		ammo = 10;
		preferences.putInteger("ammo", 10);
		preferences.putBoolean("ammo10", unlocked);
		preferences.flush();
	}

	public void setAmmo15(boolean unlocked) {
		ammo15 = unlocked;
		ammo = 15;
		preferences.putInteger("ammo", 15);
		preferences.putBoolean("ammo15", unlocked);
		preferences.flush();
	}

	public void setAmmo20(boolean unlocked) {
		ammo20 = unlocked;
		ammo = 20;
		preferences.putInteger("ammo", 20);
		preferences.putBoolean("ammo20", unlocked);
		preferences.flush();
	}

	public void setGun1(boolean unlocked) {
		// Also selects and stores a guns value of 1, whatever the unlocked argument is; setGun2
		// and setGun3 do the same with 2 and 3.
		gun1 = unlocked;
		guns = 1;
		preferences.putInteger("guns", 1);
		preferences.putBoolean("gun1", unlocked);
		preferences.flush();
	}

	public void setGun2(boolean unlocked) {
		gun2 = unlocked;
		guns = 2;
		preferences.putInteger("guns", 2);
		preferences.putBoolean("gun2", unlocked);
		preferences.flush();
	}

	public void setGun3(boolean unlocked) {
		gun3 = unlocked;
		guns = 3;
		preferences.putInteger("guns", 3);
		preferences.putBoolean("gun3", unlocked);
		preferences.flush();
	}

}
