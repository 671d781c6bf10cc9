/*
 * Handles the server's Kryonet events for a single opponent. Every new connection is sent the game
 * key, the first one before verification is stored on GameServer, and a CodeReply of "yes" from
 * the client marks the host ready to start. During a match, LevelInfo builds and starts the remote
 * player and PlayerSync feeds its aim and shots, while a disconnect either ends the running battle
 * or resets readiness.
 */
package app.network.session;

import app.network.packet.CodeReply;
import app.network.packet.LevelInfo;
import app.network.packet.PlayerSync;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.badlogic.gdx.Gdx;

public class ServerListener extends Listener {
    private GameServer server;
    /**
     * Set once the client confirms the key, and while it is true later connections still get the
     * key but do not replace the stored one.
     */
    private boolean codeVerified;

    ServerListener(GameServer server) {
        this.server = server;
    }

    @Override
    public void connected(Connection connection) {
        //every connecting client receives the game key
        System.out.println("recieved connection from" + connection.getRemoteAddressTCP().getHostName());
        CodeReply codeReply = new CodeReply();
        codeReply.code = server.gameKey;
        if (!server.matchCreated && !codeVerified) {
            server.setConnection(connection);
        }
        connection.sendTCP(codeReply);
    }

    @Override
    public void disconnected(Connection connection) {
        System.out.println("A client has disconnected!");
        // A running battle cannot go on without the opponent, so the server stops and the switch
        // back to the world is posted to the render thread.
        if (server.match != null && server.match.started) {
            //cancel ongoing battle
            server.stopServer();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    server.game.showWorldWithMessage(server.game.getGameWorld(), "Disconnected");
                }
            });
        } else {
            server.markNotReady();
            // Clearing this lets the next client that connects become the stored connection.
            codeVerified = false;
        }
    }

    @Override
    public void received(Connection connection, Object object) {
        if (object instanceof PlayerSync) {
            PlayerSync sync = (PlayerSync) object;
            // Both match packets rely on startMatch having already created the match, since
            // getMatch returns null before that.
            server.getMatch().getWorld().setPlayer2Angle(sync.angle);
            server.getMatch().getWorld().spawnVolley(sync.tick);
        } else if (object instanceof LevelInfo) {
            LevelInfo info = (LevelInfo) object;
            server.getMatch().getWorld().createPlayer2(info.ammo, info.gunCount, info.eldCount, info.mittCount, info.ast2Y, info.topCount);
            server.getMatch().getRenderer().setOpponentState(info.ammo, info.gunCount, info.eldCount, info.mittCount, info.topCount);
            // volleyModeRemote is only taken from a LevelInfo that arrives while it is still 0.
            if (server.getMatch().getWorld().volleyModeRemote == 0) {
                server.getMatch().getWorld().volleyModeRemote = info.skin;
            }
            // If the client's width is smaller than this view height, the world is resized down to
            // it so both sides use the smaller size.
            if (server.getMatch().viewHeight > info.worldWidth) {
                System.out.println("Server is bigger, set smaller server height");
                server.getMatch().getWorld().resize(info.worldWidth);
            }
            server.getMatch().start(true);
        } else if (object instanceof CodeReply) {
            CodeReply codeReply = (CodeReply) object;
            System.out.println("code recieved");
            if (codeReply.code.equals("yes")) {
                System.out.println("code verified, allowing game start");
                server.markReady();
                codeVerified = true;
            }
        }
    }
}
