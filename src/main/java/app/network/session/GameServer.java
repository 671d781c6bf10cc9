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
    boolean clientJoined = false;
    private int maxPlayers;
    private boolean running = false;
    private MenuScreen context;
    private ServerListener listener;
    private static Server kryoServer;
    public GameProgress game;
    String gameKey;
    ServerGameScreen client;

    GameServer(GameProgress game, MenuScreen context) {
        this.game = game;
        int gamecode = new Random().nextInt(9000) + 1000;
        gameKey = gamecode + "";
        System.out.println("gamekey: " + gameKey);
        this.context = context;
        this.context.getRenderer().setHostCode(gameKey);

        kryoServer = new Server(32768, 8192);
        listener = new ServerListener(this);
        kryoServer.getKryo().register(CodeReply.class);
        kryoServer.getKryo().register(LevelInfo.class);
        kryoServer.getKryo().register(PlayerSync.class);
        kryoServer.getKryo().register(ArrayList.class);
        kryoServer.getKryo().register(int[].class);
        kryoServer.getKryo().register(float[].class);
        kryoServer.getKryo().register(Orbiter.class);
        kryoServer.getKryo().register(Vector2.class);
        kryoServer.getKryo().register(Circle.class);
        int port = gamecode + 28493; // TCP and UDP share one port derived from the game key
        try {
            kryoServer.bind(port, port);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.context.getRenderer().setShowSettingsScreen(true);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                kryoServer.start();
                kryoServer.addListener(listener);
                System.out.println("System can be operated");
            }
        });
        maxPlayers = 3;
        this.context.getRenderer().setPlanetCount(maxPlayers);
        this.context.getInput().addHostButtons();
    }

    void markReady() {
        running = true;
        context.getRenderer().setPlayerConnected(true);
    }

    void setConnection(Connection connection) {
        clientConnection = connection;
    }

    public void sendReliable(Object o) {
        clientConnection.sendTCP(o);
    }

    void markNotReady() {
        running = false;
        context.getRenderer().setPlayerConnected(false);
    }

    public void sendUnreliable(Object o) {
        clientConnection.sendUDP(o);
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public MenuScreen getMenu() {
        return context;
    }

    ServerGameScreen getClient() {
        return client;
    }

    void decreaseMaxPlayers() {
        if (maxPlayers > 0) {
            maxPlayers--;
            context.getRenderer().setPlanetCount(maxPlayers);
        }
    }

    void increaseMaxPlayers() {
        if (maxPlayers < 50) {
            maxPlayers++;
            context.getRenderer().setPlanetCount(maxPlayers);
        }
    }

    void createClient() {
        if (running) {
            client = new ServerGameScreen(game, this);
            clientJoined = true;
            //start game
            game.setServerWorld(client, this);
            client.getWorld().startRound();
        }
    }

    public void stopServer() {
        kryoServer.stop();
    }
}
