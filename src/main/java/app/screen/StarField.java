/*
 * Holds the ship configuration and a seeded background of 3000 stars, then creates a
 * TouchController and the game.screen.GameScreen that draws with it. The same seed on the same
 * screen size reproduces the same stars, because positions and colours come from one Random drawn
 * in a fixed order. render keeps a running clock and passes both it and the frame time to that
 * renderer. configureRenderer copies derived part and style indices into the renderer.
 */
package app.screen;

import app.assets.Balance;
import app.assets.TouchController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.brisavex.rocketgame.GameProgress;
import game.screen.GameScreen;

import java.util.Random;

public class StarField implements Screen {
public int getLifeTime() {
		return lifeTime;
	}

	public int eld;
	public int vinge;
	public int mitt;
	public int top;
	/**
	 * starCount is static, so it is set before any instance initialiser runs, and these arrays get
	 * 3000 slots even though it is declared later.
	 */
	private int[] starX = new int[starCount];
	private int[] starY = new int[starCount];
	private int[] starRed = new int[starCount];
	private int[] starGreen = new int[starCount];
	private int[] starBlue = new int[starCount];
	public int lifeTime;
	public int guns;
	public int ammo;
	public GameScreen renderer;
	public float logicalWidth;
    public float logicalHeight;
    private float elapsed;
    public int skin;
    private static int starCount = 3000;
	public StarField(GameProgress g,int seed, int eld, int vinge,
			int mitt, int top, int lifeTime, int guns, int ammo, int skin) {
		this.eld = eld;
		this.vinge = vinge;
		this.mitt = mitt;
		this.top = top;
		this.lifeTime = lifeTime;
		this.guns = guns;
		this.ammo = ammo;

		this.skin = skin;
		Random random = new Random();
		random.setSeed(seed);
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		this.logicalWidth = 136f;
		float pixelsPerUnit = screenWidth / 136f;
		float rows = screenHeight / pixelsPerUnit;
		this.logicalHeight = rows;
		// random positions and colours of the background stars
		for (int i = 0; i < starCount; i++) {
			// x lies in -1000..999, far wider than the 136-unit view.
			starX[i] = random.nextInt(2000) - 1000;
			// The cast binds to rows only: 241.8 gives 241 * 6 = 1446. A rows value below 1 makes
			// nextInt throw.
			starY[i] = random.nextInt((int) rows * 6);
			// Each channel lies in 155..254, in the upper half of the colour range.
			starRed[i] = 155 + random.nextInt(100);
			starGreen[i] = 155 + random.nextInt(100);
			starBlue[i] = 155 + random.nextInt(100);
		}
		System.out.println(rows + "   " + 136f + "screen" + screenHeight + "  " + screenWidth);
	
		TouchController controller = new TouchController(g,pixelsPerUnit,screenHeight / rows, this);
		this.renderer = new GameScreen((int) rows,controller,this,g);

		Gdx.input.setInputProcessor(controller);		
	}

	
	public int getEld() {
		return eld;
	}
	public int getMitt() {
		return mitt;
	}
	@Override
	public void hide() {}
	/**
	 * Getters return the live arrays, so writes by one caller change the stars every other reader
	 * sees.
	 */
	public int[] getStarBlue() {
		return starBlue;
	}

	public int[] getStarGreen() {
		return starGreen;
	}

	public int[] getStarRed() {
		return starRed;
	}
	public int[] getStarX() {
		return starX;
	}

	public int[] getStarY() {
		return starY;
	}

	@Override
	public void render(float timePassed) {
		elapsed+=timePassed;
		renderer.render(elapsed, timePassed);
	}
	@Override
	public void resize(int arg0, int arg1) {}

	
	@Override
	public void show() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}

	public void setColor(int c1, int c2, int c3) {
		this.renderer.setColor(c1, c2,c3);
	}
	
	public void startSlideIn(){
		this.renderer.startSlideIn();
	}
	
	public int getVinge() {
		return vinge;
	}
	public int getTop() {
		return top;
	}
	
	public void configureRenderer(){
		// Each call rereads top, vinge, mitt, eld and skin, so changes to those public fields
		// reach the renderer only when this runs again.
		this.renderer.bodyIndex = Balance.adjustType(getTop(),skin*7);
		this.renderer.rocketType = this.mitt;
		this.renderer.engineIndex = Balance.remapType(getVinge(),skin*7);
		// skin must be a valid index into Balance.stepTable.
		this.renderer.styleIndex = Balance.stepTable[skin];
		this.renderer.setFireStyle(this.eld);
		this.renderer.refreshState();
	}
}
