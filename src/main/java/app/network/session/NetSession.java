/*
 * Builds either a GameServer or a NetClient according to the flag; the other field stays null, and
 * the getters return whichever was created.
 */
package app.network.session;

import com.brisavex.rocketgame.GameProgress;

import app.screen.MenuScreen;

public class NetSession {
	
	private NetClient 	client;
	private GameServer 	server;
	
	public NetSession(boolean createServer, GameProgress game, MenuScreen menu) {
		if(createServer) {
			server = new GameServer(game, menu);
			System.out.println("New Server");
		} else {
			client = new NetClient(game, menu);
			System.out.println("New Client");
		}
	}
	
	NetClient getClient()
	{
		return client;
	}
	
	GameServer getServer()
	{
		return server;
	}
}
