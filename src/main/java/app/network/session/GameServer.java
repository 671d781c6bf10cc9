/*
 * Hosts a two-player match over Kryonet. The constructor draws a random four-digit key, binds TCP
 * and UDP on a port derived from it, shows the key and the host buttons in the menu, and starts
 * the server on the render thread. ServerListener stores the single client connection and switches
 * readiness through markReady and markNotReady. Menu input changes the planet count and calls
 * startMatch, which only goes ahead once the client is ready, and the send methods then write to
 * the stored connection.
 */
package app.network.session;

import app.network.packet.CodeReply;
import app.network.packet.LevelInfo;
import app.network.packet.PlayerSync;
import app.screen.MenuScreen;
import app.battle.render.ServerGameScreen;
import app.rocket.Orbiter;
import com.brisavex.rocketgame.GameProgress;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GameServer {
    private Connection clientConnection;
    boolean matchCreated = false;
    private int planetCount;
    private boolean clientReady = false;
    private MenuScreen menu;
    private ServerListener listener;
    private static Server kryoServer;
    public GameProgress game;
    String gameKey;
    ServerGameScreen match;

    GameServer(GameProgress game, MenuScreen menu) {
        this.game = game;
        // nextInt(9000) gives 0 to 8999, so the key is always 1000 to 9999 and always has four
        // digits.
        int gamecode = new Random().nextInt(9000) + 1000;
        gameKey = gamecode + "";
        System.out.println("gamekey: " + gameKey);
        this.menu = menu;
        this.menu.getRenderer().setHostCode(gameKey);

        // Kryonet's write buffer is 32768 bytes and its object buffer 8192 bytes, and a single
        // serialized packet larger than the object buffer cannot be sent.
        kryoServer = new Server(32768, 8192);
        listener = new ServerListener(this);
        // Kryo numbers classes in registration order, so the peer must register these same classes
        // in this same order for packets to decode.
        kryoServer.getKryo().register(CodeReply.class);
        kryoServer.getKryo().register(LevelInfo.class);
        kryoServer.getKryo().register(PlayerSync.class);
        kryoServer.getKryo().register(ArrayList.class);
        kryoServer.getKryo().register(int[].class);
        kryoServer.getKryo().register(float[].class);
        kryoServer.getKryo().register(Orbiter.class);
        kryoServer.getKryo().register(Vector2.class);
        kryoServer.getKryo().register(Circle.class);
        // For example, key 1234 gives port 29727, and the whole key range maps to ports 29493 to
        // 38492.
        int port = gamecode + 28493; // TCP and UDP share one port derived from the game key
        try {
            kryoServer.bind(port, port);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.menu.getRenderer().setShowSettingsScreen(true);
        // start and addListener run later on the libGDX render thread, so the listener is attached
        // only after the constructor has returned.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                kryoServer.start();
                kryoServer.addListener(listener);
                System.out.println("System can be operated");
            }
        });
        planetCount = 3;
        this.menu.getRenderer().setPlanetCount(planetCount);
        this.menu.getInput().addHostButtons();
    }

    void markReady() {
        clientReady = true;
        menu.getRenderer().setPlayerConnected(true);
    }

    void setConnection(Connection connection) {
        clientConnection = connection;
    }

    /**
     * Writes to the connection stored by setConnection, which stays null until ServerListener
     * records a client.
     */
    public void sendReliable(Object o) {
        clientConnection.sendTCP(o);
    }

    void markNotReady() {
        clientReady = false;
        menu.getRenderer().setPlayerConnected(false);
    }

    public void sendUnreliable(Object o) {
        clientConnection.sendUDP(o);
    }

    public int getPlanetCount() {
        return planetCount;
    }

    public MenuScreen getMenu() {
        return menu;
    }

    ServerGameScreen getMatch() {
        return match;
    }

    /**
     * Between them, these two methods keep planetCount within 0 to 50, and each change is pushed
     * to the menu renderer so the shown count stays in step.
     */
    void decreasePlanetCount() {
        if (planetCount > 0) {
            planetCount--;
            menu.getRenderer().setPlanetCount(planetCount);
        }
    }

    void increasePlanetCount() {
        if (planetCount < 50) {
            planetCount++;
            menu.getRenderer().setPlanetCount(planetCount);
        }
    }

    /**
     * Does nothing unless markReady ran after the client's verification reply, and once
     * matchCreated is set ServerListener no longer replaces the stored connection.
     */
    void startMatch() {
        if (clientReady) {
            match = new ServerGameScreen(game, this);
            matchCreated = true;
            //start game
            game.setServerWorld(match, this);
            match.getWorld().startRound();
        }
    }

    /**
     * kryoServer is static, so this stops whichever server instance was built last.
     */
    public void stopServer() {
        kryoServer.stop();
    }
}
