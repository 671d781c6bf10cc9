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
	private boolean			wrapEnabled = true;
	private NetClient		client;
	/**
	 * Replaced on every PlayerSync with a new bag that the sync has already filled, changed true.
	 */
	public volatile ItemBag	pendingUpdate;
	private int				worldHeight;

	// constants
	private final static String	LEVEL_INFO		= "Recieved startvalues";

	/**
	 * Starts with changed false so nothing is read as an update before the first PlayerSync
	 * arrives.
	 */
	ClientListener(final NetClient client) {
		this.client = client;
		soundEffects = client.game.uiManager;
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
					client.game.showWorldWithMessage(client.getUiController().starField, "Disconnected");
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
				client.getUiController().getRenderer().showConnected();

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
			client.attachLobby();
			LevelInfo lvlinf = (LevelInfo) o;
			client.lobby.setLevel(lvlinf.worldHeight);
			// Rocket2 spawn height is 40 below the smaller of lobby scale and world width, e.g.
			// width 300 and scale 200 give 160.
			float ipos = lvlinf.worldWidth-40;
			float worldSize = client.getLobby().scale;
			if(client.getLobby().scale < lvlinf.worldWidth) {
				ipos = client.getLobby().scale-40;
			}
			// update world
			client.getLobby().getWorld().level = lvlinf.worldHeight;
			client.getLobby().getWorld().massScale = lvlinf.worldWidth;
			client.getLobby().getWorld().paused = lvlinf.mode;
			wrapEnabled = client.getLobby().getWorld().inputEnabled = lvlinf.wrap;
			
			client.getLobby().getWorld().setPlanet1(new Asteroid(new Vector2(lvlinf.ast1X, lvlinf.ast1Y), lvlinf.ast1Size));
			client.getLobby().getWorld().setPlanet2(new Asteroid(new Vector2(lvlinf.ast2X, lvlinf.ast2Y), lvlinf.ast2Size));
			client.getLobby().getWorld().setPlanet3(new Asteroid(new Vector2(lvlinf.ast3X, lvlinf.ast3Y), lvlinf.ast3Size));
			client.getLobby().getWorld().setPlanet4(new Asteroid(new Vector2(lvlinf.ast4X, lvlinf.ast4Y), lvlinf.ast4Size));
			client.getLobby().getWorld().setPlanet5(new Asteroid(new Vector2(lvlinf.ast5X, lvlinf.ast5Y), lvlinf.ast5Size));
			
			ArrayList<Asteroid> astList = new ArrayList<Asteroid>();
			// Radii set the count; an entry without a matching x or y is logged and skipped, so
			// the list can be shorter than radii.
			int radiiCount = lvlinf.radii != null ? lvlinf.radii.length : 0;
			for(int i = 0; i < radiiCount; i++) {
				if(lvlinf.xs != null && lvlinf.ys != null && i < lvlinf.xs.length && i < lvlinf.ys.length)
				{
					astList.add(new Asteroid(new Vector2(lvlinf.xs[i], lvlinf.ys[i]), lvlinf.radii[i]));
				} else {
					System.out.println("something is null, iteration: " + i );
				}
			}
			client.getLobby().getWorld().planets = astList;
			// loading from counts; 0 means the local count is used
			int index1 = 0;
			if(lvlinf.index1 != 0) {
				// Wire values are one-based, e.g. 3 becomes 2.
				index1 = lvlinf.index1 - 1;	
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
			if(lvlinf.index2 != 0) {
				index2 = lvlinf.index2 - 1;
			} else {
				index2 = client.getGame().getGameWorld().vinge;
			}
			int index3;
			if(lvlinf.index3 != 0) {
				index3 = lvlinf.index3 - 1;
			} else {
				index3 = client.getGame().getGameWorld().mitt;
			}
			int index4;
			if(lvlinf.index4 != 0) {
				index4 = lvlinf.index4 - 1;
			} else {
				index4 = client.getGame().getGameWorld().top;
			}
			// The fifth index never comes from the host, always from the local skin.
			int index5 = client.getGame().getGameWorld().skin;
			
			
			int ammoCount = lvlinf.ammo;
			int gunCount = lvlinf.gunCount;
			int eldCount = lvlinf.eldCount;
			int mittCount = lvlinf.mittCount;
			int topCount = lvlinf.topCount;
			
			worldHeight = lvlinf.worldHeight;
			
			// Rocket1 takes the host's loadout at the origin facing 0; rocket2 takes the resolved
			// indexes at (136, ipos) facing -90. Both share astList.
			client.getLobby().getWorld().setPlayer1(new Rocket2(client.getLobby().getHeight(), new Vector2(0f, 0f), 0f,
					ammoCount, gunCount, eldCount, mittCount, topCount));
			client.getLobby().getWorld().player1.asteroids = astList;
			client.getLobby().getWorld().player1.sizeIndex = lvlinf.worldHeight;
			client.getLobby().getWorld().setPlayer2(new Rocket2(client.getLobby().getHeight(), new Vector2(136f, ipos), -90f,
					index1, index2, index3, index4, index5));
			client.getLobby().getWorld().player2.asteroids = astList;
			client.getLobby().getWorld().player2.sizeIndex = lvlinf.worldHeight;
			
			// abilityCharges and maxAbilityCharges come from the one skin field; 0 falls back to the local ammo.
			client.getLobby().getWorld().abilityCharges = lvlinf.skin;
			if (client.getLobby().getWorld().abilityCharges == 0)
				client.getLobby().getWorld().abilityCharges = client.getGame().getGameWorld().ammo;
			client.getLobby().getWorld().maxAbilityCharges = lvlinf.skin;
			if (client.getLobby().getWorld().maxAbilityCharges == 0)
				client.getLobby().getWorld().maxAbilityCharges = client.getGame().getGameWorld().ammo;

			client.getLobby().getUi().setLoadout(ammoCount, gunCount, eldCount, mittCount, topCount);
			client.getLobby().getUi().setCounts(index1, index2, index3, index4, index5);
			client.getLobby().getWorld().lives = lvlinf.difficulty;
			// World width is the smaller of lobby scale and the host's width.
			if(client.getLobby().scale > lvlinf.worldWidth) {
				client.getLobby().getWorld().setWorldWidth(lvlinf.worldWidth);
			} else {
				client.getLobby().getWorld().setWorldWidth(client.getLobby().scale);
			}

			// The reply carries this client's resolved indexes in the loadout fields, plus its
			// scale and rocket2 spawn height, and is sent before the lobby starts.
			LevelInfo li = new LevelInfo();
			li.skin = client.getGame().getGameWorld().guns;
			li.ammo = index1; // store indexes to synchronize load
			li.eldCount = index3;
			li.gunCount = index2;
			li.mittCount = index4;
			li.topCount = index5;
			li.worldWidth = client.getLobby().scale;
			li.ast2Y = ipos;
			System.out.println("client sending worldsize: " + worldSize);
			connection.sendTCP(li);
				
			System.out.println("starting clientgame");
			client.getLobby().start(1);
			Gdx.input.setOnscreenKeyboardVisible(false);
			System.out.println("starting started");
			System.out.println("testing if planet1 is null, planet1 number = " + client.getLobby().getWorld().getPlanet1().getSize()
				+ "testing planet2, planet2 number = " + client.getLobby().getWorld().getPlanet2().getSize());
			
		} else if (o instanceof PlayerSync) {
			// Each sync builds a new bag, so the published one is replaced rather than edited.
			ItemBag update = new ItemBag();
			PlayerSync p = (PlayerSync) o;
			client.getLobby().getWorld().player1.health = p.speed1;
			client.getLobby().getWorld().player2.health = p.speed2;
			client.getLobby().getWorld().setPlayerPosition(new Vector2(p.x1, p.y1));
			client.getLobby().getWorld().setPlayerAngle(p.angle);
			client.getLobby().getWorld().setPlayerPosition2(new Vector2(p.x2, p.y2));
			client.getLobby().getWorld().setPlayerPosition3(new Vector2(p.x3, p.y3));
			client.getLobby().getWorld().setPlayerPosition4(new Vector2(p.x4, p.y4));
			ArrayList<Orbiter> orbiterList = new ArrayList<Orbiter>();

			// All five lists must be present, and the count is the shortest one. Otherwise an
			// empty list is still published as a change.
			if (p.vx != null && p.vy != null && p.px != null && p.py != null && p.killed != null) {
				int orbiterCount = Math.min(Math.min(p.vx.size(), p.vy.size()),
						Math.min(Math.min(p.px.size(), p.py.size()), p.killed.size()));
				for (int i = 0; i < orbiterCount; i++) {
					Orbiter orbiter = new Orbiter(client.getUiController().logicalHeight, new Vector2(p.vx.get(i), p.vy.get(i)), new Vector2(p.px.get(i), p.py.get(i)), i, client.getLobby().getWorld().planets,
							worldHeight);
					// Gravity follows the wrap flag and type the height from the last LevelInfo;
					// before one arrives they are true and 0.
					orbiter.gravityEnabled = wrapEnabled;
					orbiter.type = worldHeight;
					orbiterList.add(orbiter);
					// Each killed orbiter also adds a spark at its position and plays debris, so
					// several kills repeat both.
					if (p.killed.get(i)) {
						orbiter.isDead();
						client.getLobby().getUi().addSpark(p.px.get(i), p.py.get(i));
						soundEffects.playDebris(false, client.getLobby().getWorld().elapsedTime);
					}
				}
			}
			update.items = orbiterList;
			update.changed = true;
			pendingUpdate = update;
			client.getLobby().getWorld().setPlayerCounts(p.count1, p.count2);
		}
	}
}
