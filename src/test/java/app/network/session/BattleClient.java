/*
 * A Robolectric test method that works as a command loop in the child JVM that BattleTest's Peer
 * starts: it prints "BATTLE ready", then acts on the game through Player for each stdin line and
 * prints exactly one "BATTLE" reply. The commands are join, code N, down K, up K and quit, and any
 * other word returns the state line. BattleTest imports lobby, tapButton and field statically and
 * uses them on its host too.
 */
package app.network.session;

import app.battle.render.ClientGame;
import app.battle.render.GameWorld;
import app.screen.MenuScreen;
import app.screen.StarField;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.brisavex.rocketgame.Player;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * The joining side of BattleTest, run in a child JVM (libGDX's Gdx fields are global to a JVM): a game with its own
 * preferences that reads commands from stdin, plays them through the lobby and match input, and answers each with one
 * "BATTLE ..." line on stdout. Surefire's default run skips it (the name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class BattleClient {
	/** a gun (one missile a volley), five shots a clip, and past the first run (which opens a game, not the hangar) */
	static final Map<String, Object> LOADOUT = Map.of("guns", 1, "ammo", 5, "firstrun", false);

	@Test
	public void play () throws Exception {
		// Called before new Player(), as BattleTest.launch does, so that both sides start from the
		// same LOADOUT.
		Player.preferences(LOADOUT);
		Player player = new Player();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			// Peer's constructor waits up to 60 seconds for this line before it sends any command.
			System.out.println("BATTLE ready");
			// The loop ends at end of stdin or at "quit", and the finally block then finishes the
			// player either way.
			for (String line; (line = in.readLine()) != null && !line.equals("quit");) {
				String[] command = line.split(" ");
				// Every command except the default answers "ok", so each line sent gets exactly
				// one reply, which Peer.ask relies on.
				String answer = "ok";
				switch (command[0]) {
				case "join":
					lobby(player);
					// In the lobby, button 1 opens the code screen that BattleTest's join then
					// sees as codeScreen=true.
					tapButton(player, 1);
					break;
				// command[1] is the code, so "code 1234" types four backspaces, then 1, 2, 3 and
				// 4.
				case "code":
					// clears what was typed, types the code and taps connect
					for (char key : ("\b\b\b\b" + command[1]).toCharArray())
						player.run(() -> Gdx.input.getInputProcessor().keyTyped(key));
					tapButton(player, 0);
					break;
				case "down":
					// The key code arrives as text, as in "down 62", and is parsed with
					// Integer.parseInt.
					player.run(() -> Gdx.input.getInputProcessor().keyDown(Integer.parseInt(command[1])));
					break;
				case "up":
					player.run(() -> Gdx.input.getInputProcessor().keyUp(Integer.parseInt(command[1])));
					break;
				default:
					// The state is read inside player.run, so the screen is inspected on the
					// game's side and not from the stdin thread.
					answer = player.run(() -> state(player.game.getScreen()));
				}
				System.out.println("BATTLE " + answer);
			}
		} finally {
			player.finish();
		}
	}

	/** From the hangar: a tap closes the day's calendar if it shows, then MULTIPLAYER (the hangar's third button) opens the lobby. */
	static MenuScreen lobby (Player player) {
		if (player.run(() -> ((StarField)player.game.getScreen()).renderer.showCalendar)) player.tapLogical(68, 157);
		player.tapLogical(68, 157);
		// Callers such as BattleTest.host keep the returned MenuScreen to read its renderer and
		// its input.
		return (MenuScreen)player.screen();
	}

	/** Taps the centre of the lobby's button number i (MenuInputHandler's list, in the lobby's 136-wide units). */
	static void tapButton (Player player, int i) {
		// The button is looked up inside the supplier at tap time, because the list changes as the
		// lobby switches screens, for example nine buttons after the advanced settings open.
		player.tapButton(() -> ((MenuScreen)player.game.getScreen()).getInput().getButtons().get(i));
	}

	/** What the player sees: the screen, the lobby's code screen, typed code and lamp, the match's rockets and end state, or the hangar's title. */
	static String state (Screen screen) {
		String state = "screen=" + screen.getClass().getSimpleName();
		if (screen instanceof MenuScreen) {
			LobbyScreen lobby = ((MenuScreen)screen).getRenderer();
			state += " codeScreen=" + field(lobby, "showCodeScreen") + " code=" + field(lobby, "hostCode") + " lamp=" + lobby.state;
		}
		if (screen instanceof StarField) state += " title=" + field(((StarField)screen).renderer, "titleText");
		if (screen instanceof ClientGame) {
			GameWorld world = ((ClientGame)screen).getWorld();
			// the KryoNet thread switches the screen first, then builds the world from LevelInfo
			if (world.player2 == null) return "screen=loading";
			// Each rocket is written as x,y,angle,health joined by commas with no spaces, which is
			// the layout that BattleTest.rocket splits into four floats.
			state += " p1=" + world.player1.getPosition().x + "," + world.player1.getPosition().y + "," + world.player1.getAngle() + ","
				+ world.player1.health + " p2=" + world.player2.getPosition().x + "," + world.player2.getPosition().y + ","
				+ world.player2.getAngle() + "," + world.player2.health + " missiles="
				+ ((java.util.List<?>)field(world, "missiles")).size() + " planets=" + world.planets.size() + " end=" + field(((ClientGame)screen).getUi(), "gameState");
		}
		return state;
	}

	static Object field (Object object, String name) {
		try {
			// Reflection failures are turned into AssertionError, so the lambdas that call field
			// need no checked-exception handling.
			return Player.field(object, name);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
