/*
 * Builds an upgrade view over the shared StarField in a space 136 logical units wide, with the
 * height in units following from the aspect ratio. An UpgradeScreen controller becomes the input
 * processor while a HudPanel draws. render only forwards to the panel, and the other lifecycle
 * calls do nothing.
 */
package app.screen;

import app.assets.UpgradeScreen;
import app.config.HudPanel;
import app.config.ScreenScale;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.brisavex.rocketgame.GameProgress;

public class BackdropScreen implements Screen {
public HudPanel renderer;


private ScreenScale scale;

public BackdropScreen(GameProgress g, int eld, int vinge, int mitt, int top, int guns,int ammo,int skin) {
	StarField starField = g.getGameWorld();	
	float screenWidth = Gdx.graphics.getWidth();
	float screenHeight = Gdx.graphics.getHeight();
	float pixelsPerUnit = screenWidth / 136f;
	// A 1080 by 1920 screen gives about 7.94 pixels per unit and 241.8 units high, so screenHeight
	// / logicalHeight passed below comes back to pixelsPerUnit.
	float logicalHeight = screenHeight / pixelsPerUnit;
		
	scale = new ScreenScale(logicalHeight);
	UpgradeScreen controller = new UpgradeScreen(g,scale,pixelsPerUnit,screenHeight / logicalHeight, this,logicalHeight,eld, vinge, mitt, top, 4, guns,ammo,skin);
	this.renderer = new HudPanel(starField,logicalHeight,controller);
	Gdx.input.setInputProcessor(controller);
	
}


@Override
public void hide() {}

@Override
public void resize(int arg0, int arg1) {
	
} 

 @Override
 public void render (float timePassed) {
    	
 	renderer.render(timePassed);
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
}
