package app.screen;

import app.network.session.LobbyInput;
import app.network.session.LobbyScreen;
import app.network.session.NetSession;
import b.c.a.g_2;
import b.c.a.k;
import b.c.a.p;
import com.brisavex.rocketgame.GameProgress;

public class MenuScreen implements p {
private LobbyScreen renderer;
private NetSession menuStage;
private GameProgress game;
public StarField starField;
 public float logicalHeight;

private LobbyInput input;

public MenuScreen(GameProgress _g) {
	game = _g;
	StarField rSource = _g.getGameWorld();
	starField = rSource;
	float screenWidth = g_2.b.getWidth();
	float screenHeight = g_2.b.getHeight();
	float pixelsPerUnit = screenWidth / 136f;
	// Same scaling as the game screen: the height in units of a 136-unit-wide screen.
	this.logicalHeight = screenHeight / pixelsPerUnit;
		
	input = new LobbyInput(_g,menuStage,pixelsPerUnit,screenHeight / logicalHeight, this,logicalHeight);
	this.renderer = new LobbyScreen(starField,logicalHeight,input);
	
	// Both receivers are added in this order, the wrapped input first.
	k multiplexer = new k();
	multiplexer.a(new b.c.a.u.a_2(input));
	multiplexer.a(input);
	
	g_2.d.setInputProcessor(multiplexer);
	
}


@Override
public void A() {}

@Override
public void a(int arg0, int arg1) {
	
} 

public void startGame() {
	// Each call creates a new NetSession; startGame passes false and showOptions passes true.
	input.setController(new NetSession(false,game,this));
}

 @Override
 public void a (float timePassed) {
 	       	        // Draws before updating the drag, so each frame shows the state from before
 	       	        // that update.
 	       	        renderer.render();
 	       	     input.updateDrag(timePassed);

 	    }

@Override

public void pause() {
	
} 

@Override
public void z() {
}

@Override
public void resume() {
}


public LobbyScreen getRenderer() {
	return renderer;
}


public LobbyInput getInput() {
	return input;
}


public void showOptions() {
		input.setController(new NetSession(true,game,this));

}
}
