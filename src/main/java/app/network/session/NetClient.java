/*
 * Sets up a KryoNet client that joins a hosted match. The constructor registers the packet classes
 * and switches the menu into code entry, and connect then stores the entered offset, starts the
 * client, attaches the ClientListener and launches host lookup on a background thread. The
 * listener calls back into setConnection, sendReliable, onReady, retryNextHost and showMatch as
 * packets arrive. hostAddresses and hostIndex are shared by the discovery and retry threads, so
 * each retry tries the next address found.
 */
package app.network.session;

import app.network.packet.CodeReply;
import app.network.packet.LevelInfo;
import app.network.packet.PlayerSync;
import app.battle.render.ClientGame;
import app.rocket.Orbiter;
import app.screen.MenuScreen;

import com.brisavex.rocketgame.GameProgress;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Circle;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles outgoing events and keeps track of the connection.
 */
public class NetClient {
	private static Client		kryoClient;
	private final static int	tcpPort		= 28493;
	// port offset; the host must reply with the same code
	String						portOffset;

	private final static int	udpPort		= 28493;

	private int					hostIndex	= 0;
	private List<InetAddress>	hostAddresses = new ArrayList<InetAddress>();
	private MenuScreen							menu;
	public GameProgress								game;
	private Connection	con;

	private ClientListener	listener;

	ClientGame				match;

	NetClient(GameProgress game, MenuScreen menu) {
		System.out.println("Connecting to host...");
		this.game = game;
		match = new ClientGame(game, this, 0);
		this.menu = menu;
		listener = new ClientListener(this);
		// KryoNet takes the write buffer size first and the object buffer size second, so
		// serialized packets must fit within these limits.
		kryoClient = new Client(16384, 8192);
		
		// Stays unset until connect supplies the offset that discovery parses as a number.
		portOffset = "";

		// Kryo numbers classes in registration order, so the host has to register the same classes
		// in the same order for packets to decode.
		kryoClient.getKryo().register(CodeReply.class);
		kryoClient.getKryo().register(LevelInfo.class);
		kryoClient.getKryo().register(PlayerSync.class);
		kryoClient.getKryo().register(ArrayList.class);
		kryoClient.getKryo().register(int[].class);
		kryoClient.getKryo().register(float[].class);
		kryoClient.getKryo().register(Orbiter.class);
		kryoClient.getKryo().register(Vector2.class);
		kryoClient.getKryo().register(Circle.class);

		menu.getRenderer().setJoining(true);
		menu.getInput().setCodeEntry(true);
		menu.getInput().clearButtons();
		menu.getInput().addJoinButtons();
		Gdx.input.setOnscreenKeyboardVisible(true);
	}

	private void discoverAndConnect() {
		menu.getRenderer().showSearching();
		Thread discovery = new Thread("discoverHost") {
			@Override
			public void run() {
				// Resetting to zero makes each fresh lookup start from the first address.
				hostIndex = 0;
				// battle.host names the host directly; only without it are hosts discovered.
				String host = System.getProperty("battle.host");
				try {
					// Both ports are the base 28493 plus the numeric offset, e.g. offset "3" gives
					// 28496; discovery waits up to 4000 ms for replies.
					hostAddresses = host != null ? List.of(InetAddress.getByName(host)) : kryoClient.discoverHosts(udpPort + Integer.parseInt(portOffset), 4000);
				} catch (IOException e) {
					e.printStackTrace();
					hostAddresses = new ArrayList<InetAddress>();
				}
				if (hostAddresses.size() == 0) {
					menu.getRenderer().showConnectFailed();
				}
				System.out.println(hostAddresses.size() + " inadlist size");
				if (hostAddresses.size() > hostIndex) {
					try {
						kryoClient.connect(4000, hostAddresses.get(hostIndex), tcpPort + Integer.parseInt(portOffset), udpPort + Integer.parseInt(portOffset));
					} catch (IOException e) {
						e.printStackTrace();
						menu.getRenderer().showConnectFailed();
					}
				}
				// Advancing past the tried address lets retryNextHost continue with the next one
				// after a code mismatch.
				hostIndex++;
			}
		};
		discovery.start();
	}

	public ClientListener getListener() {
		return listener;
	}

	void setConnection(Connection connection) {
		// Only the first connection is kept; retryNextHost clears con so the next successful
		// connect can set it again.
		if (this.con == null) {
			this.con = connection;
			kryoClient.setKeepAliveUDP(10000);
		}
	}

	void sendReliable(Object object) {
		con.sendTCP(object);
	}

	/**
	 * The listener calls this after a matching code and before sending its acknowledgement; the
	 * body is empty.
	 */
	void onReady() {
	}

	void connect(String offset) {
			portOffset = offset;
			// The client is started before the listener is added and lookup begins;
			// discoverAndConnect returns at once, so the message below prints before any host is
			// reached.
			kryoClient.start();
			kryoClient.addListener(listener);
			discoverAndConnect();
			System.out.println("Connected!, The client is ready");
	}

	ClientGame getMatch() {
		return match;
	}

	public void sendUnreliable(Object object) {
		con.sendUDP(object);
	}

	public GameProgress getGame() {
		return game;
	}

	public MenuScreen getMenu() {
		return menu;
	}

	
	/**
	 * Called when a host answers with a different code; tries the address at hostIndex on a new
	 * thread and shows failure once every address is used.
	 */
	void retryNextHost() {
		Thread retry = new Thread("checkServer") {
			@Override
			public void run() {
				// Cleared so setConnection accepts the connection made by this retry.
				con = null;
				if (hostAddresses.size() > hostIndex) {
					try {
						kryoClient.connect(4000, hostAddresses.get(hostIndex), tcpPort + Integer.parseInt(portOffset), udpPort + Integer.parseInt(portOffset));
					} catch (IOException e) {
						e.printStackTrace();
						menu.getRenderer().showConnectFailed();
					}
					hostIndex++;
				} else {
					menu.getRenderer().showConnectFailed();
				}
			}
		};
		retry.start();
	}

	public void showMatch() {
		game.setClientWorld(match, this);
	}

	public void stopClient() {
		kryoClient.stop();
	}
}
