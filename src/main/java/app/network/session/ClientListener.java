package app.network.session;

import app.assets.ItemBag;
import app.assets.SoundEffects;
import app.network.packet.CodeReply;
import app.network.packet.LevelInfo;
import app.network.packet.PlayerSync;
import app.rocket.Asteroid;
import app.rocket.Orbiter;
import app.rocket.Rocket2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

/**
 * Handles messages received from the host and keeps the pending update for the game.
 */
public class ClientListener extends Listener {
	public SoundEffects		soundEffects;
	private boolean			handshakeDone	= false;
	private boolean			gravityEnabled = true;
	private NetClient		client;
	/**
	 * Replaced on every PlayerSync with a new bag that the sync has already filled, changed true.
	 */
	public volatile ItemBag	pendingUpdate;
	private int				worldSizeIndex;

	// constants
	private final static String	LEVEL_INFO		= "Recieved startvalues";

	/**
	 * Starts with changed false so nothing is read as an update before the first PlayerSync
	 * arrives.
	 */
	ClientListener(final NetClient client) {
		this.client = client;
		soundEffects = client.game.soundEffects;
		pendingUpdate = new ItemBag();
		pendingUpdate.changed = false;
	}

	@Override
	public void connected(Connection connection) {
		client.setConnection(connection);
		System.out.println("connected to: " + connection);
	}

	@Override
	public void disconnected(Connection connection) {
		// Only a connection that passed the code check shows the disconnect screen; a rejected
		// host closes silently while the next one is tried.
		if (handshakeDone) {
			// we were previously connected
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					client.game.showWorldWithMessage(client.getMenu().starField, "Disconnected");
				}
			});
		}
	}

	@Override
	public void received(Connection connection, Object o) {
		if (o instanceof CodeReply) {
			// The host must echo the local port offset as its code; only then is the session
			// marked ready and a "yes" reply sent back.
			if(((CodeReply) o).code.equals(client.portOffset)) {
				handshakeDone			= true;
				client.getMenu().getRenderer().showConnected();

				CodeReply msg 	 	= new CodeReply();
				msg.code 			= "yes";

				client.onReady();

				client.sendReliable(msg);
			} else {
				// On a mismatch, drop this host and try the next discovered address.
				connection.close();
				client.retryNextHost();
			}
		} else if (o instanceof LevelInfo) {
			System.out.println(LEVEL_INFO);
			client.showMatch();
			LevelInfo info = (LevelInfo) o;
			client.match.setLevel(info.worldHeight);
			// Rocket2 spawn height is 40 below the smaller of the match's viewHeight and the host's
			// worldWidth, e.g. worldWidth 300 and viewHeight 200 give 160.
			float spawnY = info.worldWidth-40;
			float worldSize = client.getMatch().viewHeight;
			if(client.getMatch().viewHeight < info.worldWidth) {
				spawnY = client.getMatch().viewHeight-40;
			}
			// update world
			client.getMatch().getWorld().level = info.worldHeight;
			client.getMatch().getWorld().hostHeight = info.worldWidth;
			client.getMatch().getWorld().borders = info.mode;
			gravityEnabled = client.getMatch().getWorld().gravity = info.wrap;
			
			client.getMatch().getWorld().setPlanet1(new Asteroid(new Vector2(info.ast1X, info.ast1Y), info.ast1Size));
			client.getMatch().getWorld().setPlanet2(new Asteroid(new Vector2(info.ast2X, info.ast2Y), info.ast2Size));
			client.getMatch().getWorld().setPlanet3(new Asteroid(new Vector2(info.ast3X, info.ast3Y), info.ast3Size));
			client.getMatch().getWorld().setPlanet4(new Asteroid(new Vector2(info.ast4X, info.ast4Y), info.ast4Size));
			client.getMatch().getWorld().setPlanet5(new Asteroid(new Vector2(info.ast5X, info.ast5Y), info.ast5Size));
			
			ArrayList<Asteroid> astList = new ArrayList<Asteroid>();
			// Radii set the count; an entry without a matching x or y is logged and skipped, so
			// the list can be shorter than radii.
			int radiiCount = info.radii != null ? info.radii.length : 0;
			for(int i = 0; i < radiiCount; i++) {
				if(info.xs != null && info.ys != null && i < info.xs.length && i < info.ys.length)
				{
					astList.add(new Asteroid(new Vector2(info.xs[i], info.ys[i]), info.radii[i]));
				} else {
					System.out.println("something is null, iteration: " + i );
				}
			}
			client.getMatch().getWorld().planets = astList;
			// loading from counts; 0 means the local count is used
			int index1 = 0;
			if(info.index1 != 0) {
				// Wire values are one-based, e.g. 3 becomes 2.
				index1 = info.index1 - 1;	
				// the first index has 0 and 1 swapped
				if(index1 == 1) {
					index1 = 0;
				} else if(index1 == 0) {
					index1 = 1;
				}
			} else {
				index1 = client.getGame().getGameWorld().eld;
			}
			int index2;
			if(info.index2 != 0) {
				index2 = info.index2 - 1;
			} else {
				index2 = client.getGame().getGameWorld().vinge;
			}
			int index3;
			if(info.index3 != 0) {
				index3 = info.index3 - 1;
			} else {
				index3 = client.getGame().getGameWorld().mitt;
			}
			int index4;
			if(info.index4 != 0) {
				index4 = info.index4 - 1;
			} else {
				index4 = client.getGame().getGameWorld().top;
			}
			// The fifth index never comes from the host, always from the local skin.
			int index5 = client.getGame().getGameWorld().skin;
			
			
			int ammoCount = info.ammo;
			int gunCount = info.gunCount;
			int eldCount = info.eldCount;
			int mittCount = info.mittCount;
			int topCount = info.topCount;
			
			worldSizeIndex = info.worldHeight;
			
			// Rocket1 takes the host's loadout at the origin facing 0; rocket2 takes the resolved
			// indexes at (136, spawnY) facing -90. Both share astList.
			client.getMatch().getWorld().setPlayer1(new Rocket2(client.getMatch().getHeight(), new Vector2(0f, 0f), 0f,
					ammoCount, gunCount, eldCount, mittCount, topCount));
			client.getMatch().getWorld().player1.asteroids = astList;
			client.getMatch().getWorld().player1.sizeIndex = info.worldHeight;
			client.getMatch().getWorld().setPlayer2(new Rocket2(client.getMatch().getHeight(), new Vector2(136f, spawnY), -90f,
					index1, index2, index3, index4, index5));
			client.getMatch().getWorld().player2.asteroids = astList;
			client.getMatch().getWorld().player2.sizeIndex = info.worldHeight;
			
			// abilityCharges and maxAbilityCharges come from the one skin field; 0 falls back to the local ammo.
			client.getMatch().getWorld().abilityCharges = info.skin;
			if (client.getMatch().getWorld().abilityCharges == 0)
				client.getMatch().getWorld().abilityCharges = client.getGame().getGameWorld().ammo;
			client.getMatch().getWorld().maxAbilityCharges = info.skin;
			if (client.getMatch().getWorld().maxAbilityCharges == 0)
				client.getMatch().getWorld().maxAbilityCharges = client.getGame().getGameWorld().ammo;

			client.getMatch().getUi().setPlayer1Loadout(ammoCount, gunCount, eldCount, mittCount, topCount);
			client.getMatch().getUi().setPlayer2Loadout(index1, index2, index3, index4, index5);
			client.getMatch().getWorld().lives = info.difficulty;
			// World height is the smaller of the match's viewHeight and the host's height (its worldWidth).
			if(client.getMatch().viewHeight > info.worldWidth) {
				client.getMatch().getWorld().setWorldHeight(info.worldWidth);
			} else {
				client.getMatch().getWorld().setWorldHeight(client.getMatch().viewHeight);
			}

			// The reply carries this client's resolved indexes in the loadout fields, plus its
			// viewHeight and rocket2 spawn height, and is sent before the match starts.
			LevelInfo reply = new LevelInfo();
			reply.skin = client.getGame().getGameWorld().guns;
			reply.ammo = index1; // store indexes to synchronize load
			reply.eldCount = index3;
			reply.gunCount = index2;
			reply.mittCount = index4;
			reply.topCount = index5;
			reply.worldWidth = client.getMatch().viewHeight;
			reply.ast2Y = spawnY;
			System.out.println("client sending worldsize: " + worldSize);
			connection.sendTCP(reply);
				
			System.out.println("starting clientgame");
			client.getMatch().start(1);
			Gdx.input.setOnscreenKeyboardVisible(false);
			System.out.println("starting started");
			System.out.println("testing if planet1 is null, planet1 number = " + client.getMatch().getWorld().getPlanet1().getSize()
				+ "testing planet2, planet2 number = " + client.getMatch().getWorld().getPlanet2().getSize());
			
		} else if (o instanceof PlayerSync) {
			// Each sync builds a new bag, so the published one is replaced rather than edited.
			ItemBag update = new ItemBag();
			PlayerSync sync = (PlayerSync) o;
			client.getMatch().getWorld().player1.health = sync.speed1;
			client.getMatch().getWorld().player2.health = sync.speed2;
			client.getMatch().getWorld().setPlayer1Position(new Vector2(sync.x1, sync.y1));
			client.getMatch().getWorld().setPlayer1Angle(sync.angle);
			client.getMatch().getWorld().setPlayer1Velocity(new Vector2(sync.x2, sync.y2));
			client.getMatch().getWorld().setPlayer2Position(new Vector2(sync.x3, sync.y3));
			client.getMatch().getWorld().setPlayer2Velocity(new Vector2(sync.x4, sync.y4));
			ArrayList<Orbiter> orbiterList = new ArrayList<Orbiter>();

			// All five lists must be present, and the count is the shortest one. Otherwise an
			// empty list is still published as a change.
			if (sync.vx != null && sync.vy != null && sync.px != null && sync.py != null && sync.killed != null) {
				int orbiterCount = Math.min(Math.min(sync.vx.size(), sync.vy.size()),
						Math.min(Math.min(sync.px.size(), sync.py.size()), sync.killed.size()));
				for (int i = 0; i < orbiterCount; i++) {
					Orbiter orbiter = new Orbiter(client.getMenu().logicalHeight, new Vector2(sync.vx.get(i), sync.vy.get(i)), new Vector2(sync.px.get(i), sync.py.get(i)), i, client.getMatch().getWorld().planets,
							worldSizeIndex);
					// Gravity follows the wrap flag and type the world size index from the last LevelInfo;
					// before one arrives they are true and 0.
					orbiter.gravityEnabled = gravityEnabled;
					orbiter.type = worldSizeIndex;
					orbiterList.add(orbiter);
					// Each killed orbiter also adds a spark at its position and plays debris, so
					// several kills repeat both.
					if (sync.killed.get(i)) {
						orbiter.isDead();
						client.getMatch().getUi().addSpark(sync.px.get(i), sync.py.get(i));
						soundEffects.playDebris(false, client.getMatch().getWorld().elapsedTime);
					}
				}
			}
			update.items = orbiterList;
			update.changed = true;
			pendingUpdate = update;
			client.getMatch().getWorld().setHitCounts(sync.count1, sync.count2);
		}
	}
}
