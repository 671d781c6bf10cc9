/*
 * Runs one play session as a state machine driven by render, which adds each delta to a running
 * clock and acts on the current GameState. RUN advances the GameWorld. PAUSE and RESUME are
 * one-frame transitions that pause or resume the world and settle into PAUSED or RUN, and
 * PAUSEHIDDEN moves to PAUSEDHIDDEN. The constructor builds the world, renderer and input together
 * on the same rows-by-136 grid. The renderer and input are updated on every frame that reaches the
 * end of render.
 */
package app.screen;

import app.assets.GameInput;
import app.game.GameRenderer;
import app.game.GameWorld;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.brisavex.rocketgame.GameProgress;

public class GameScreen implements Screen {

	private GameState state = GameState.RUN;
	private float elapsedTime;
	public GameWorld logic;
	private GameRenderer renderer;
	private GameInput input;
	private int columns;
	private float screenWidth;
	private float screenHeight;
	private StarField starField;
	private boolean skipIntro=false;
	

	/**
	 * With autopilot, level 1 starts in the hidden pause state rather than RUN, and the world is
	 * flagged to play itself.
	 */
	public GameScreen(GameProgress g, boolean autopilot) {
		
		starField = g.getGameWorld();
		skipIntro = autopilot;
		// A lifeTime of 7 gives 7/2 + 1 = 4 columns by integer division.
		columns = starField.getLifeTime()/2+ 1;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		// Rows is the screen height in units of screenWidth/136, so the screenHeight / rows passed
		// to input equals those same pixels per unit.
		float rows = screenHeight / (screenWidth / 136f);
		System.out.println(rows + "   " + 136f + "screen"+ screenHeight +"  "+ screenWidth);
		logic = new GameWorld(g,rows, 136f,starField,this);
		renderer = new GameRenderer(columns, logic, (int) rows, starField);

		Gdx.input.setInputProcessor(input = new GameInput(columns, logic,
				renderer, logic.getPlayer(), screenWidth / 2f,
				screenWidth / 136f, screenHeight / rows, rows,g,autopilot));
		
		renderer.setInput(input);
		if(autopilot){
			renderer.startLevel(1);
			pauseHidden();
			logic.autoPilot = true;
		}
	}
	
	public GameScreen(GameProgress g) {
		
		starField = g.getGameWorld();
		skipIntro = false;
		columns = starField.getLifeTime()/2+ 1;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		float rows = screenHeight / (screenWidth / 136f);
		System.out.println(rows + "   " + 136f + "screen"+ screenHeight +"  "+ screenWidth);
		logic = new GameWorld(g,rows, 136f,starField,this);
		renderer = new GameRenderer(columns, logic, (int) rows, starField);

		Gdx.input.setInputProcessor(input = new GameInput(columns, logic,
				renderer, logic.getPlayer(), screenWidth / 2f,
				screenWidth / 136f, screenHeight / rows, rows,g,skipIntro));
		renderer.setInput(input);
	}

	@Override
	public void hide() {
		log("hide called");
	}

	private static void log(String message) {
		Gdx.app.log("GameScreen", message);
	}

	public GameRenderer getRenderer() {
		return renderer;
	}

	public GameState getState() {
		return state;
	}

	@Override
	public void render(float delta) {
		elapsedTime += delta;

		switch (state) {
		case RUN:
			// Update the game logic only when the game is running.
			try {
				if (!skipIntro){
				logic.update(delta,elapsedTime);
				}
				else
					logic.update(delta,elapsedTime );
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			break;
		case PAUSED:
			// PAUSED is the only state here that calls renderer.render(), and it returns before
			// the shared update, so it updates once.
			renderer.update(elapsedTime, delta);
			input.update(delta);
			renderer.render();
			return;
		// The platform pause callback sets PAUSE; this frame moves to PAUSED and stops the world
		// without the shared update.
		case PAUSE:
			state = GameState.PAUSED;
			input.animateButtons();
			renderer.update(elapsedTime, delta);
			input.update(delta);
			logic.pauseGame();
			
			return;
		// RESUME arrives through resumeFromHidden or setState; it restarts the world and returns,
		// so the world advances again from the next frame.
		case RESUME:
			state = GameState.RUN;
			renderer.update(elapsedTime, delta);
			input.update(delta);
			input.resetButtonFrames();
			logic.resumeGame();
			return;
		// Unlike PAUSE this breaks instead of returning, so renderer and input are updated twice on
		// this frame.
		case PAUSEHIDDEN:
			state = GameState.PAUSEDHIDDEN;
			renderer.update(elapsedTime, delta);
			input.update(delta);
			logic.pauseGame();
			break;
		// No logic update; only the shared renderer and input update runs.
		case PAUSEDHIDDEN:
			break;
		default:
			return;
		}
		// Update Renderer even when the game is paused.
		renderer.update(elapsedTime, delta);
		input.update(delta);

	}

	@Override
	public void pause() {
		log("pause called");
		state = GameState.PAUSE;
	}

	@Override
	public void resume() {
		log("resume called");
	}

	@Override
	public void dispose() {
	}

	public void pauseHidden() {
		log("pauseHidden called");
		state = GameState.PAUSEHIDDEN;
	}

	public void resumeFromHidden() {
		log("resumeFromHidden called");
		state = GameState.RESUME;
	}

	@Override
	public void show() {
		log("show called");

	}

	@Override
	public void resize(int arg0, int arg1) {

	}

	public void setState(GameState state) {
		// A RESUME request is ignored while the player is dead; any other state always
		// applies.
		if(!(state ==GameState.RESUME && logic.getPlayer().dead))
			this.state = state;
	}
	
	public enum GameState {
		PAUSE, RUN, PAUSED, RESUME, PAUSEHIDDEN, PAUSEDHIDDEN
	}
}
