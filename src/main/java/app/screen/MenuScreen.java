/*
 * Shows the lobby over the shared StarField in a space 136 units wide, with MenuInputHandler
 * receiving both gestures and raw input. startGame and showOptions each hand the handler a new
 * NetSession, differing only in the boolean flag passed. render draws the lobby first and then
 * advances scrolling by the frame time.
 */
package app.screen;

import app.network.session.MenuInputHandler;
import app.network.session.LobbyScreen;
import app.network.session.NetSession;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.brisavex.rocketgame.GameProgress;

public class MenuScreen implements Screen {
private LobbyScreen renderer;
private NetSession menuStage;
private GameProgress game;
public StarField starField;
 public float logicalHeight;

private MenuInputHandler input;

public MenuScreen(GameProgress g) {
	game = g;
	starField = g.getGameWorld();
	float screenWidth = Gdx.graphics.getWidth();
	float screenHeight = Gdx.graphics.getHeight();
	float pixelsPerUnit = screenWidth / 136f;
	this.logicalHeight = screenHeight / pixelsPerUnit;
		
	input = new MenuInputHandler(g,menuStage,pixelsPerUnit,screenHeight / logicalHeight, this,logicalHeight);
	this.renderer = new LobbyScreen(starField,logicalHeight,input);
	
	// InputMultiplexer offers each event to the GestureDetector first and passes it straight to
	// the handler only if the detector does not consume it.
	InputMultiplexer multiplexer = new InputMultiplexer();
	multiplexer.addProcessor(new GestureDetector(input));
	multiplexer.addProcessor(input);
	
	Gdx.input.setInputProcessor(multiplexer);
	
}


@Override
public void hide() {}

@Override
public void resize(int arg0, int arg1) {
	
} 

public void startGame() {
	input.setSession(new NetSession(false,game,this));
}

 @Override
 public void render (float timePassed) {
 	       	        renderer.render();
 	       	     input.updateScroll(timePassed);

 	    }

@Override

public void pause() {
	
} 

@Override
public void show() {
}

@Override
public void resume() {
}

@Override
public void dispose() {
}


public LobbyScreen getRenderer() {
	return renderer;
}


public MenuInputHandler getInput() {
	return input;
}


public void showOptions() {
		input.setSession(new NetSession(true,game,this));

}
}
