/*
 * Plays a real two-process LAN match: this JVM is the host Player, and Peer starts BattleClient in
 * a child JVM and talks to it through lines on stdin and stdout. The end-to-end tests build on a
 * chain of helpers, hostGame, then joined, then started, then ended, each waiting for the previous
 * step on both sides. The later tests drive single pieces directly: a NetClient handed LevelInfo
 * and PlayerSync by hand, or a ServerGameScreen answered over a Connection that sends nothing.
 * launch and finish run around every test; finish closes the child before it stops the server and
 * finishes the host.
 */
package app.network.session;

import static app.network.session.BattleClient.field;
import static app.network.session.BattleClient.lobby;
import static app.network.session.BattleClient.tapButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.assets.Assets;
import app.assets.SoundEffects;
import app.battle.render.ClientRenderer;
import app.battle.render.GameWorld;
import app.battle.render.ServerGameScreen;
import app.battle.render.ServerRenderer;
import app.battle.render.ServerWorld;
import app.network.packet.CodeReply;
import app.network.packet.LevelInfo;
import app.network.packet.PlayerSync;
import app.rocket.Asteroid;
import app.rocket.Orbiter;
import app.rocket.Rocket2;
import app.screen.MenuScreen;
import app.screen.StarField;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Circle;
import com.brisavex.rocketgame.Player;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * The LAN battle on the address that battle.host names (127.0.0.1 in surefire's argLine; never discovery): this JVM plays
 * the host through AndroidLauncher (hangar, MULTIPLAYER, Host), a child JVM runs BattleClient, the joining game, with its own
 * preferences (libGDX's Gdx fields are global to a JVM). Then the rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {
	/** where the joining side connects; without it NetClient would run discovery */
	private static final String HOST = System.getProperty("battle.host");

	private Player host;
	/**
	 * Found through the lobby's NetSession by server(); it stays null in tests that never host.
	 */
	private GameServer server;
	/**
	 * Only the end-to-end tests start a child JVM, so finish closes it only when it is set.
	 */
	private Peer client;

	@Before
	public void launch () throws Exception {
		// Fails before any game starts, because the sockets here connect to HOST and Peer passes
		// it on to the child.
		assertNotNull("battle.host must be set", HOST);
		// The host takes the same LOADOUT as the child, so both sides have one gun and five shots.
		Player.preferences(BattleClient.LOADOUT);
		host = new Player();
	}

	@After
	public void finish () {
		try {
			// The nested finally stops the server and finishes the host even when closing the
			// child throws.
			if (client != null) client.close();
		} finally {
			if (server != null) server.stopServer();
			host.finish();
		}
	}

	/** Host: a server on 28493 + the shown 4-digit code; the settings planets, border, gravity and world size. */
	@Test
	public void host () throws Exception {
		// lobby returns the MenuScreen whose renderer and input are read below.
		MenuScreen menu = lobby(host);
		tapButton(host, 0);
		// Reads the GameServer that tapping Host created, through the lobby's session.
		server = server();
		LobbyScreen lobby = menu.getRenderer();
		// Four digits with no leading zero, from 1000 to 9999, so the port 28493 + code ranges
		// from 29493 to 38492.
		assertTrue(server.gameKey.matches("[1-9][0-9]{3}"));
		assertEquals(server.gameKey, field(lobby, "hostCode"));
		assertEquals(true, field(lobby, "showSettingsScreen"));
		assertEquals(3, field(lobby, "planetCount"));
		// One frame lets the server start listening before the socket below connects.
		host.frames(1);
		// For example, code 1234 gives port 28493 + 1234 = 29727.
		try (Socket socket = new Socket(HOST, 28493 + Integer.parseInt(server.gameKey))) {
			assertTrue(socket.isConnected());
		}
		// planets + and -, then the advanced settings: border, gravity, world size
		tapButton(host, 0);
		tapButton(host, 0);
		tapButton(host, 1);
		// Two pluses and one minus take the default 3 to 4.
		assertEquals(4, field(lobby, "planetCount"));
		// Button 3 opens the advanced settings and grows the list to nine buttons, where 5, 6 and
		// 7 toggle the border and gravity and change the world size, leaving worldSizeIndex at 2.
		tapButton(host, 3);
		assertEquals(9, menu.getInput().getButtons().size());
		tapButton(host, 5);
		tapButton(host, 6);
		tapButton(host, 7);
		assertTrue(lobby.borders);
		assertFalse(lobby.gravity);
		assertEquals(2, lobby.worldSizeIndex);
	}

	/** Join: a wrong code finds no host and the lamp goes back to not connected; the right one turns both lamps green. */
	@Test
	public void join () throws Exception {
		// Hosting first gives the child a server to reach.
		hostGame();
		client = new Peer();
		client.ask("join");
		assertTrue(client.ask("state").contains("codeScreen=true"));
		// A four-digit code that is never the real one: it is always key + 1, wrapping 9999 to
		// 1000. For key 1234, (1234 - 999) % 9000 + 1000 = 1235.
		String wrong = String.valueOf((Integer.parseInt(server.gameKey) - 999) % 9000 + 1000);
		client.ask("code " + wrong);
		// Polled until it holds, because the failed connect finishes asynchronously in the child.
		client.await(state -> state.contains("lamp=0"));
		// The frames give the host time to react before clientReady is checked to be still false.
		host.frames(5);
		assertFalse(host.run(() -> (Boolean)field(server, "clientReady")));
		client.ask("code " + server.gameKey);
		// Requiring the code and the lamp together keeps a lamp left over from the earlier attempt
		// from passing.
		client.await(state -> state.contains("code=" + server.gameKey + " lamp=2"));
		host.await(() -> (Boolean)field(server, "clientReady"));
		assertEquals(true, field(server.getMenu().getRenderer(), "playerConnected"));
	}

	/** Start: LevelInfo both ways, player 2 created on the host, both matches run. */
	@Test
	public void start () throws Exception {
		// joined waits for clientReady, so tapping button 2 has a client to send LevelInfo to.
		joined();
		tapButton(host, 2);
		ServerGameScreen match = (ServerGameScreen)host.screen();
		// read on the game's thread once the client's answer has started the match, before a frame moves player 2
		float y = host.run(() -> {
			while (!(Boolean)field(match, "started")) Thread.sleep(5);
			return ((Rocket2)field(match.getWorld(), "player2")).getPosition().y;
		});
		// the client builds its side from the host's LevelInfo (its 3 planets, its rocket) and answers with its own
		String state = client.await(s -> s.contains("screen=ClientGame"));
		assertTrue(state, state.contains("planets=3"));
		// at the height that the client answered: 40 under its top
		assertEquals(match.viewHeight - 40, y, 0);
		// both matches run: the host's rocket flies on both sides
		host.await(() -> (Float)field(match.getRenderer(), "lastGameTime") > 1);
		// state is the first line that showed ClientGame, and index 1 is p1's y, so the host's
		// rocket must have moved on the client since then.
		client.await(s -> p1(s)[1] != p1(state)[1]);
	}

	/** Match: PlayerSync both ways (shots, hits, turns), and zero health ends it on both sides. */
	@Test
	public void match () throws Exception {
		ServerGameScreen match = started();
		Rocket2 opponent = (Rocket2)field(match.getWorld(), "player2");
		// the client's shot flies on the host
		client.ask("down 62");
		// Exactly one spawn after one press, with one gun in the loadout.
		host.await(() -> (Integer)field(match.getWorld(), "spawnCount") == 1);
		client.ask("up 62");
		// the host's shots fly at the opponent (both face each other) and on the client; a hit lowers its health on both sides
		key(true, 62);
		client.await(state -> !state.contains("missiles=0"));
		key(false, 62);
		// Up to 60 rounds of press, ten frames and release, stopping once the renderer's hitCountB
		// records a hit.
		for (int i = 0; i < 60 && host.run(() -> (Integer)field(match.getRenderer(), "hitCountB")) == 0; i++) {
			key(true, 62);
			host.frames(10);
			key(false, 62);
		}
		// At least one 4-point hit off 50 health, on the host and then on the client.
		assertTrue(host.run(() -> opponent.health) <= 50 - 4);
		client.await(state -> p2(state)[3] <= 50 - 4);
		// turning on each side shows on the other
		float angle = host.run(() -> opponent.getAngle());
		// Key 21 on the client turns its own rocket, which the host shows as a new angle of player
		// 2.
		client.ask("down 21");
		host.await(() -> opponent.getAngle() != angle);
		client.ask("up 21");
		// On the client p1 is the host's rocket, so a change after the host's key 22 shows that
		// the turn travelled from the host.
		float clientAngle = p1(client.ask("state"))[2];
		key(true, 22);
		client.await(state -> p1(state)[2] != clientAngle);
		key(false, 22);
		// the opponent at zero health: "You won!" on the host, "You Lost" on the client
		host.run(() -> opponent.health = 0);
		// Each side waits for the same end value; the client reads it from its UI's gameState.
		host.await(() -> (Integer)field(match.getRenderer(), "state") == 996579);
		client.await(state -> state.contains("end=996579"));
	}

	/** After the end, the client's back stops its client and returns to its hangar; the host shows "Disconnected" and stops listening. */
	@Test
	public void clientLeaves () throws Exception {
		// ended has already waited for the end on both sides, so the back press acts on an ended
		// match.
		ended();
		client.ask("down 4");
		client.await(state -> state.startsWith("screen=StarField"));
		host.await(() -> host.game.getScreen() instanceof StarField);
		// Read only after the await, because the title belongs to the StarField the host switched
		// to.
		assertEquals("Disconnected", field(((StarField)host.screen()).renderer, "titleText"));
		assertStopped();
	}

	/** After the end, the host's back stops its server and returns to its hangar; the client shows "Disconnected". */
	@Test
	public void hostLeaves () throws Exception {
		ended();
		// key runs on the game's thread and the screen switch is checked right after it returns,
		// with no await.
		key(true, 4);
		assertTrue(host.screen() instanceof StarField);
		assertStopped();
		// An exact match: a StarField state line holds only the screen and the title.
		client.await(state -> state.equals("screen=StarField title=Disconnected"));
	}

	private void assertStopped () throws IOException {
		// A refused connection on the game's port is the only outcome that passes; a connect that
		// succeeds fails the test, and other IOExceptions propagate.
		try (Socket socket = new Socket(HOST, 28493 + Integer.parseInt(server.gameKey))) {
			fail("the server still listens");
		} catch (ConnectException e) {
			// stopped
		}
	}

	/** The host answers "yes" only: another answer to its code leaves the game closed. */
	@Test
	public void hostCodeCheck () throws Exception {
		// A bare KryoNet Client plays the joining side here, so it can send any answer, including
		// ones NetClient would not.
		hostGame();
		BlockingQueue<String> codes = new LinkedBlockingQueue<>();
		Client peer = new Client();
		// Kryo numbers classes in the order they are registered, so both ends must register the
		// same classes in the same order.
		register(peer.getKryo());
		peer.addListener(new Listener() {
			@Override
			public void received (Connection connection, Object object) {
				if (object instanceof CodeReply) codes.add(((CodeReply)object).code);
			}
		});
		try {
			peer.start();
			int port = 28493 + Integer.parseInt(server.gameKey);
			// The same port is used for TCP and UDP, as clientCodeCheck also binds its server.
			peer.connect(4000, HOST, port, port);
			// The host sends its code as soon as the peer connects.
			assertEquals(server.gameKey, codes.poll(10, TimeUnit.SECONDS));
			// Echoing the code back is not "yes", so after 30 frames the host must still not be
			// ready.
			peer.sendTCP(reply(server.gameKey));
			host.frames(30);
			assertFalse(host.run(() -> (Boolean)field(server, "clientReady")));
			peer.sendTCP(reply("yes"));
			host.await(() -> (Boolean)field(server, "clientReady"));
		} finally {
			peer.stop();
		}
	}

	/** The client answers "yes" only to a host that sends the typed code; another code is closed and refused. */
	@Test
	public void clientCodeCheck () throws Exception {
		// Here the hosting side is a bare KryoNet Server that sends whatever code[0] holds to each
		// connection, so the test can change it between attempts.
		BlockingQueue<String> answers = new LinkedBlockingQueue<>();
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals.
		String[] code = {"4321"};
		Server other = new Server();
		register(other.getKryo());
		other.addListener(new Listener() {
			@Override
			public void connected (Connection connection) {
				connection.sendTCP(reply(code[0]));
			}

			@Override
			public void received (Connection connection, Object object) {
				if (object instanceof CodeReply) answers.add(((CodeReply)object).code);
			}

			@Override
			public void disconnected (Connection connection) {
				answers.add("closed");
			}
		});
		NetClient joining = null;
		try {
			// 28493 + 1234 = 29727, the port that typing 1234 makes the joining client try.
			other.bind(28493 + 1234, 28493 + 1234);
			other.start();
			MenuScreen menu = lobby(host);
			tapButton(host, 1);
			// The NetClient is kept so that finally can stop it even when an assertion fails.
			joining = host.run(() -> ((NetSession)field(menu.getInput(), "session")).getClient());
			for (char key : "1234".toCharArray()) host.run(() -> Gdx.input.getInputProcessor().keyTyped(key));
			tapButton(host, 0);
			// The first connection gets 4321 instead of the typed 1234, so the client closes it
			// without answering.
			assertEquals("closed", answers.poll(10, TimeUnit.SECONDS));
			host.await(() -> menu.getRenderer().state == LobbyScreen.STATE_NOT_CONNECTED);
			// Changed before the second tap, so the next connection receives the matching code.
			code[0] = "1234";
			tapButton(host, 0);
			assertEquals("yes", answers.poll(10, TimeUnit.SECONDS));
			// State 2 is the value that the child's state line shows as lamp=2.
			host.await(() -> menu.getRenderer().state == 2);
		} finally {
			other.stop();
			if (joining != null) joining.stopClient();
		}
	}

	/** LevelInfo's loadout: 0 keeps the client's own part, others count from 1, and the first part swaps 0 and 1. */
	@Test
	public void loadoutDecoding () throws Exception {
		NetClient joining = joining();
		// Requests parts 2, 0, 4 and 1 and gets back the LevelInfo that the client answered.
		LevelInfo answer = level(joining, 2, 0, 4, 1);
		// own parts: eld, vinge, mitt, top 2 (the defaults), skin 0, guns 1
		assertArrayEquals(new int[] {0, 2, 3, 0, 0, 1},
			new int[] {answer.ammo, answer.gunCount, answer.eldCount, answer.mittCount, answer.topCount, answer.skin});
		// Index 1 counts down to 0, which the first part's swap turns into 1; above, index 2
		// counted down to 1 and was swapped to 0. abilityCharges below stays at LOADOUT's 5
		// because level never sets info.ammo, leaving the host's ammo at 0.
		assertEquals(1, level(joining, 1, 3, 0, 0).ammo);
		// host ammo 0: the client's own 5 shots
		assertEquals(5, host.run(() -> joining.getMatch().getWorld().abilityCharges).intValue());
	}

	/** The client mirrors the host's health: its opponent (player 1) at zero is "You Won!", and the end is not changed after. */
	@Test
	public void clientEnd () throws Exception {
		NetClient joining = joining();
		level(joining, 0, 0, 0, 0);
		PlayerSync sync = new PlayerSync();
		// The client reads speed1 and speed2 as the healths of player 1 (the host) and player 2
		// (itself), so speed1 = 0 puts the host at zero.
		sync.speed1 = 0;
		sync.speed2 = 50;
		// received is called directly with a null connection, on the game's thread.
		host.run(() -> joining.getListener().received(null, sync));
		host.await(() -> (Integer)field(joining.getMatch().getUi(), "gameState") == 1616161616);
		// Putting player 2 at zero afterwards must not change an end that has already been
		// decided.
		sync.speed2 = 0;
		host.run(() -> joining.getListener().received(null, sync));
		host.frames(2);
		assertEquals(1616161616, field(joining.getMatch().getUi(), "gameState"));
	}

	/** On the host a missile hits the other rocket only (at first), costs 4 health and is counted; zero health ends the match once. */
	@Test
	public void hitAndEnd () throws Exception {
		ServerGameScreen match = hostedMatch();
		ServerWorld world = match.getWorld();
		Rocket2 you = (Rocket2)field(world, "player1"), opponent = (Rocket2)field(world, "player2");
		// hostedMatch's answer has already started the match, and its ast2Y = 300 placed player 2
		// at y 300.
		assertTrue(match.started);
		assertEquals(300, opponent.getPosition().y, 0);
		host.run(() -> {
			@SuppressWarnings("unchecked")
			ArrayList<Orbiter> missiles = (ArrayList<Orbiter>)field(world, "missiles");
			Rectangle body = opponent.getShape().getBoundingRectangle();
			float health = opponent.health;
			// a new missile of player 2 (last argument 2) passes player 2
			Orbiter own = new Orbiter(match.viewHeight, -90, new Vector2(body.x + body.width / 2, body.y + body.height / 2), new Vector2(), 0, new ArrayList<>(), 1, 2);
			missiles.add(own);
			world.update(0, 0);
			assertEquals(health, opponent.health, 0);
			assertFalse(own.isDead());
			missiles.remove(own);
			// The last argument 1 marks a missile of player 1, placed at player 2's centre, so it
			// must hit.
			Orbiter shot = new Orbiter(match.viewHeight, 90, new Vector2(body.x + body.width / 2, body.y + body.height / 2), new Vector2(), 1, new ArrayList<>(), 1, 1);
			missiles.add(shot);
			world.update(0, 0);
			assertEquals(health - 4, opponent.health, 0);
			assertEquals(1, field(match.getRenderer(), "hitCountB"));
			assertTrue(shot.isDead());
			opponent.health = 0;
		});
		host.frames(2);
		assertEquals(996579, field(match.getRenderer(), "state"));
		assertTrue(opponent.isLocked);
		// Player 1 at zero after the end must leave the state as it was, since the match ends only
		// once.
		host.run(() -> you.health = 0);
		host.frames(2);
		assertEquals(996579, field(match.getRenderer(), "state"));
	}

	/** The host's touches: the ability ends with the finger that pressed it, and then a touch aims where it lands. */
	@Test
	public void matchTouches () throws Exception {
		ServerGameScreen match = hostedMatch();
		Rocket2 you = (Rocket2)field(match.getWorld(), "player1");
		host.run(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			float cellWidth = (Float)field(input, "cellWidth"), cellHeight = (Float)field(input, "cellHeight");
			Object ability = field(input, "abilityButton");
			// the ability button's centre, where it is drawn: at twice its position and size
			int x = (int)(2 * cellWidth * ((Float)field(ability, "x") + (Float)field(ability, "width") / 2));
			int y = (int)(2 * cellHeight * ((Float)field(ability, "y") + (Float)field(ability, "height") / 2));
			// Finger 0 holds the screen while finger 1 presses and lifts the ability button, so
			// the ability must end with finger 1 even though finger 0 is still down.
			input.touchDown(700, 960, 0, 0);
			input.touchDown(x, y, 1, 0);
			input.touchUp(x, y, 1, 0);
			assertEquals(false, field(input, "abilityActive"));
			input.touchUp(700, 960, 0, 0);
			// a rocket that aims (turn state 1)
			Player.setField(you, "turnState", 1);
			input.touchDown(900, 1500, 0, 0);
			assertEquals(true, field(you, "aimed"));
			// The touch is snapped to the cell grid and then doubled: with cellWidth 100, x 900
			// gives (int)9.0 * 2 = 18.
			assertEquals((int)(900 / cellWidth) * 2, (Float)field(you, "targetX"), 0);
			return null;
		});
	}

	/** The host's won end: a finished firework is disposed with its texture. */
	@Test
	public void hostFireworks () throws Exception {
		ServerGameScreen match = hostedMatch();
		ServerRenderer view = match.getRenderer();
		host.run(() -> ((Rocket2)field(match.getWorld(), "player2")).health = 0);
		host.await(() -> (Integer)field(view, "state") == 996579);
		// Each step advances the won end by 0.1 seconds.
		assertFireworksDisposed(view, () -> view.update(0.1f, 10));
	}

	/** The client's lost end: no fireworks pile up. */
	@Test
	public void clientFireworks () throws Exception {
		// The host at 50 and the client at zero, which is the client's lost end.
		ClientRenderer lost = clientEnd(50, 0);
		// 300 steps of 0.1 seconds is 30 seconds of the ended match, after which the fireworks
		// list must still be empty.
		host.run(() -> {
			for (int i = 0; i < 300; i++) lost.render(0.1f, 10);
		});
		assertEquals(0, host.run(() -> ((List<?>)field(lost, "fireworks")).size()).intValue());
	}

	/** The client's won end: a finished firework is disposed with its texture. */
	@Test
	public void clientWonFireworks () throws Exception {
		// The host at zero and the client at 50, which is the client's won end.
		ClientRenderer won = clientEnd(0, 50);
		assertFireworksDisposed(won, () -> won.render(0.1f, 10));
	}

	/** The client's PlayerSync: the pending update is replaced only by a filled one. */
	@Test
	public void clientSync () throws Exception {
		NetClient joining = joining();
		level(joining, 0, 0, 0, 0);
		ClientListener listener = joining.getListener();
		PlayerSync sync = new PlayerSync();
		// One missile in parallel lists of one element each, so the second sync reaches
		// playDebris, where seen records the pending items.
		sync.speed1 = sync.speed2 = 50;
		sync.px = new ArrayList<>(List.of(10f));
		sync.py = new ArrayList<>(List.of(10f));
		sync.vx = new ArrayList<>(List.of(0f));
		sync.vy = new ArrayList<>(List.of(0f));
		sync.killed = new ArrayList<>(List.of(true));
		List<List<Orbiter>> seen = new ArrayList<>();
		host.run(() -> {
			// The first sync fills pendingUpdate; the second is handled with playDebris overridden
			// to record what items holds at that moment, and that must not be null.
			listener.received(null, sync);
			// what the game thread reads while the next sync is handled
			listener.soundEffects = new SoundEffects(host.game) {
				@Override
				public void playDebris (boolean lowEnd, float time) {
					seen.add(listener.pendingUpdate.items);
				}
			};
			listener.received(null, sync);
		});
		assertNotNull(seen.get(0));
	}

	/** On the client, a rocket on a planet and on the other rocket pushes the other one off it, not by an older push. */
	@Test
	public void clientCollision () throws Exception {
		NetClient joining = joining();
		level(joining, 0, 0, 0, 0);
		GameWorld world = joining.getMatch().getWorld();
		host.run(() -> {
			Rocket2 one = world.player1, two = world.player2;
			one.getPosition().set(100, 100);
			// The same angle gives both shapes the same orientation, so their overlap comes only
			// from the horizontal offset.
			two.setAngle(one.getAngle());
			one.updatePhysics(0);
			Rectangle box = one.getShape().getBoundingRectangle();
			// Moved 0.6 of a box width to the right, so player 2 overlaps player 1 but stays clear
			// of the planet.
			two.getPosition().set(100 + box.width * 0.6f, 100);
			two.updatePhysics(0);
			// a planet of radius 15 over the left 0.4 of player 1
			ArrayList<Asteroid> planets = new ArrayList<>();
			planets.add(new Asteroid(new Vector2(box.x + box.width * 0.4f - 30, box.y + box.height / 2 - 15), 0));
			world.planets = planets;
			assertTrue(Intersector.overlapConvexPolygons(one.getShape(), planets.get(0).getShape()));
			assertFalse(Intersector.overlapConvexPolygons(two.getShape(), planets.get(0).getShape()));
			assertTrue(Intersector.overlapConvexPolygons(one.getShape(), two.getShape()));
			((Intersector.MinimumTranslationVector)field(world, "impulse2")).depth = 1000;
			float x = two.getPosition().x, y = two.getPosition().y;
			world.update(0, 10);
			assertTrue(Math.abs(two.getPosition().x - x) + Math.abs(two.getPosition().y - y) < 50);
		});
	}

	/** The join screen's code and help panels: each fill spans its panel between the two 8-wide corners. */
	@Test
	public void lobbyHelp () throws Exception {
		joining();
		LobbyScreen lobby = ((MenuScreen)host.screen()).getRenderer();
		// A concurrent set, because draws add to it on the game's thread while the test reads it
		// on its own thread.
		Set<Float> widths = ConcurrentHashMap.newKeySet();
		// The batch is swapped on the game's thread for one that records the width of every
		// panelFill draw that starts 8 past x = 10.
		host.run(() -> lobby.batch = new SpriteBatch() {
			@Override
			public void draw (TextureRegion region, float x, float y, float width, float height) {
				if (region == Assets.panelFill && x == 10 + 8) widths.add(width);
				super.draw(region, x, y, width, height);
			}
		});
		tapButton(host, 2);
		host.frames(2);
		// A 252-wide panel minus two 8-wide corners gives 236, and every recorded fill must have
		// that single width.
		assertEquals(Set.of(252f - 16), widths);
	}

	/** A joining client whose match has ended at these healths (player 1 the host, player 2 the client). */
	private ClientRenderer clientEnd (float speed1, float speed2) throws Exception {
		NetClient joining = joining();
		level(joining, 0, 0, 0, 0);
		PlayerSync sync = new PlayerSync();
		sync.speed1 = speed1;
		sync.speed2 = speed2;
		// Two frames let the UI pick up the end before the renderer is returned.
		host.run(() -> joining.getListener().received(null, sync));
		host.frames(2);
		return joining.getMatch().getUi();
	}

	/** Renders 300 steps of 0.1 s of an ended match (fireworks spawn), draws them, prunes: no texture stays past its firework. */
	private void assertFireworksDisposed (Object view, Runnable step) {
		// The number of managed textures before the steps, used as the baseline.
		int textures = host.run(() -> Texture.getNumManagedTextures());
		host.run(() -> {
			for (int i = 0; i < 300; i++) step.run();
		});
		// The frames draw the fireworks, and the extra step then prunes the ones that have
		// finished.
		host.frames(2);
		host.run(step);
		// New textures may number at most the fireworks still listed: 3 new textures with 3 live
		// fireworks passes, 4 fails.
		assertTrue(host.run(() -> Texture.getNumManagedTextures() - textures <= ((List<?>)field(view, "fireworks")).size()));
	}

	/** A hosted match against a stand-in connection, started by the client's LevelInfo answer, with no planets. */
	private ServerGameScreen hostedMatch () {
		hostGame();
		// Its sends return 0 and go nowhere, so the host needs no real client.
		Connection connection = new Connection() {
			@Override
			public int sendTCP (Object object) {
				return 0;
			}

			@Override
			public int sendUDP (Object object) {
				return 0;
			}
		};
		host.run(() -> {
			// setConnection and markReady put the server in the state that a client answering
			// "yes" would leave it in.
			server.setConnection(connection);
			server.markReady();
		});
		// Three taps on button 1, the minus, take the default 3 planets to none.
		for (int i = 0; i < 3; i++) tapButton(host, 1);
		tapButton(host, 2);
		ServerGameScreen match = (ServerGameScreen)host.screen();
		// worldWidth 10000 and ast2Y 300 are read as the client's answer, and hitAndEnd checks
		// player 2 at y 300.
		LevelInfo answer = new LevelInfo();
		answer.worldWidth = 10000;
		answer.ast2Y = 300;
		// Handed straight to the server's listener as if the client had sent it, which starts the
		// match.
		host.run(() -> ((ServerListener)field(server, "listener")).received(connection, answer));
		return match;
	}

	/** The lobby's Join: the joining client, not connected. */
	private NetClient joining () {
		// Button 1 of the lobby creates the NetClient without connecting it.
		MenuScreen menu = lobby(host);
		tapButton(host, 1);
		return host.run(() -> ((NetSession)field(menu.getInput(), "session")).getClient());
	}

	/** Hands the client a host's LevelInfo with these requested parts; answers the client's reply. */
	private LevelInfo level (NetClient joining, int part1, int part2, int part3, int part4) throws Exception {
		// Records every TCP send, so the client's LevelInfo reply can be returned.
		List<Object> sent = new ArrayList<>();
		Connection connection = new Connection() {
			@Override
			public int sendTCP (Object object) {
				sent.add(object);
				return 0;
			}

			@Override
			public int sendUDP (Object object) {
				return 0;
			}
		};
		// The client's private con is replaced through reflection, so its reply goes to this
		// Connection.
		Field con = NetClient.class.getDeclaredField("con");
		con.setAccessible(true);
		con.set(joining, connection);
		LevelInfo info = new LevelInfo();
		// A small level: height 1 and width 600, with only the four part indices set.
		info.worldHeight = 1;
		info.worldWidth = 600;
		info.index1 = part1;
		info.index2 = part2;
		info.index3 = part3;
		info.index4 = part4;
		host.run(() -> joining.getListener().received(connection, info));
		// The first object sent is taken as the reply; a client that sent nothing would make this
		// throw IndexOutOfBoundsException.
		return (LevelInfo)sent.get(0);
	}

	private static CodeReply reply (String code) {
		CodeReply reply = new CodeReply();
		reply.code = code;
		return reply;
	}

	/** The registrations of GameServer and NetClient, in their order. */
	private static void register (Kryo kryo) {
		// Kryo assigns IDs in registration order, so this order must match theirs for the messages
		// to decode.
		for (Class<?> type : new Class<?>[] {CodeReply.class, LevelInfo.class, PlayerSync.class, ArrayList.class, int[].class, float[].class,
			Orbiter.class, Vector2.class, Circle.class})
			kryo.register(type);
	}

	/** A key down or up on the host's input. */
	private void key (boolean down, int code) {
		// The ternary keeps both cases inside one run on the game's thread.
		host.run(() -> down ? Gdx.input.getInputProcessor().keyDown(code) : Gdx.input.getInputProcessor().keyUp(code));
	}

	/** Hosts a game: the lobby's Host button, and one frame for the server to start listening. */
	private void hostGame () {
		lobby(host);
		tapButton(host, 0);
		host.frames(1);
		// Read after the frame, while the lobby still shows its MenuScreen.
		server = server();
	}

	/** A match that the client has joined, with no planets, past the countdown. */
	private ServerGameScreen started () throws Exception {
		joined();
		// Three taps on the minus leave no planets before button 2 starts the match.
		for (int i = 0; i < 3; i++) tapButton(host, 1);
		tapButton(host, 2);
		ServerGameScreen match = (ServerGameScreen)host.screen();
		client.await(state -> state.contains("screen=ClientGame"));
		// started together with more than 3 seconds of lastGameTime marks the match as past its
		// countdown.
		host.await(() -> match.started && (Float)field(match.getRenderer(), "lastGameTime") > 3);
		return match;
	}

	/** A started match that has ended: the client's rocket at zero health on the host. */
	private void ended () throws Exception {
		ServerGameScreen match = started();
		// The client's rocket at zero on the host ends the match, and the client then shows the
		// same end value.
		host.run(() -> ((Rocket2)field(match.getWorld(), "player2")).health = 0);
		client.await(state -> state.contains("end=996579"));
	}

	/** x, y, angle and health of the client's player 2 (the client itself) in its state line */
	static float[] p2 (String state) {
		return rocket(state, "p2=");
	}

	/**
	 * x, y, angle and health of the host's rocket as the client shows it.
	 */
	static float[] p1 (String state) {
		return rocket(state, "p1=");
	}

	private static float[] rocket (String state, String name) {
		// Takes the text after name up to the next space and splits it on commas:
		// "p1=1.0,2.0,3.0,4.0 p2=..." gives {1, 2, 3, 4}.
		String[] values = state.split(name)[1].split(" ")[0].split(",");
		float[] rocket = new float[values.length];
		for (int i = 0; i < values.length; i++) rocket[i] = Float.parseFloat(values[i]);
		return rocket;
	}

	/** A hosted game that the client has joined with the right code. */
	private void joined () throws IOException {
		hostGame();
		client = new Peer();
		client.ask("join");
		client.ask("code " + server.gameKey);
		// Waits on the host, because the client's "ok" to the code command only means that the
		// keys were typed.
		host.await(() -> (Boolean)field(server, "clientReady"));
	}

	private GameServer server () {
		return host.run(() -> {
			// null while the screen is not the lobby, or before the lobby has a session.
			if (!(host.game.getScreen() instanceof MenuScreen)) return null;
			NetSession session = (NetSession)field(((MenuScreen)host.game.getScreen()).getInput(), "session");
			return session == null ? null : session.getServer();
		});
	}

	/** The joining game in a child JVM (the same java and class path), driven by the lines that BattleClient reads. */
	static final class Peer implements AutoCloseable {
		private final Process process;
		private final PrintWriter commands;
		/**
		 * Only the "BATTLE " lines, with the prefix stripped, one for each command sent.
		 */
		private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
		/**
		 * The last 40 output lines of any kind, kept for failure messages; it is guarded by its
		 * own monitor because the reader thread writes to it.
		 */
		private final Deque<String> output = new ArrayDeque<>();

		Peer () throws IOException {
			// The same java executable and class path as this JVM, so the child runs the same game
			// and tests.
			List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dbattle.host=" + HOST, "-cp", System.getProperty("java.class.path")));
			// the same Robolectric settings as surefire's argLine
			System.getProperties().stringPropertyNames().stream().filter(name -> name.startsWith("robolectric."))
				.forEach(name -> command.add(1, "-D" + name + "=" + System.getProperty(name)));
			// JUnitCore runs BattleClient.play as the child's main; the -D options were inserted
			// at index 1, so they sit before -cp and the class name.
			command.addAll(List.of("org.junit.runner.JUnitCore", BattleClient.class.getName()));
			// stderr is merged into stdout, so the child's logs also reach output for failure
			// messages.
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// autoflush sends each println to the child at once.
			commands = new PrintWriter(process.getOutputStream(), true);
			Thread reader = new Thread(() -> {
				try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
					for (String line; (line = lines.readLine()) != null;) {
						// substring(7) drops "BATTLE ", leaving for example "ok" or a state line.
						if (line.startsWith("BATTLE ")) answers.add(line.substring(7));
						synchronized (output) {
							output.add(line);
							if (output.size() > 40) output.remove();
						}
					}
				} catch (IOException e) {
					// the child ended
				}
			});
			// A daemon, so a child that never closes its output does not keep this JVM alive.
			reader.setDaemon(true);
			reader.start();
			try {
				// Waits up to 60 seconds for the child's "ready" line.
				answer(60);
			} catch (AssertionError e) {
				// A child that never became ready is killed before the failure propagates, because
				// close is never called on a Peer whose constructor threw.
				process.destroyForcibly();
				throw e;
			}
		}

		String ask (String command) {
			commands.println(command);
			// Each command gets exactly one answer, so ask pairs each line with its reply by
			// order.
			return answer(30);
		}

		/** Asks for the client's state until it holds, at most 20 seconds. */
		String await (Predicate<String> condition) throws InterruptedException {
			// State is polled every 50 ms, and the deadline is checked after each ask, so one last
			// state is still tested once the time runs out.
			long end = System.currentTimeMillis() + 20000;
			for (String state; ; Thread.sleep(50)) {
				if (condition.test(state = ask("state"))) return state;
				if (System.currentTimeMillis() > end) fail("the client never got there: " + state);
			}
		}

		private String answer (int seconds) {
			try {
				String answer = answers.poll(seconds, TimeUnit.SECONDS);
				if (answer == null) {
					synchronized (output) {
						// fail throws, so a null answer is never returned.
						fail("the client did not answer; its last lines:\n" + String.join("\n", output));
					}
				}
				return answer;
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}

		@Override
		public void close () {
			try {
				// quit ends the child's loop so it can finish its game; a child that has not
				// exited within 10 seconds is killed.
				commands.println("quit");
				if (!process.waitFor(10, TimeUnit.SECONDS)) process.destroyForcibly();
			} catch (InterruptedException e) {
				process.destroyForcibly();
			}
		}
	}
}
