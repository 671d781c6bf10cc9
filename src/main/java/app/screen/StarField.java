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

	public int columnCount;
	public int rowCount;
	public int scrollSpeed;
	public int depth;
	private int[] starX = new int[starCount];
	private int[] starY = new int[starCount];
	private int[] starRed = new int[starCount];
	private int[] starGreen = new int[starCount];
	private int[] starBlue = new int[starCount];
	public int lifeTime;
	public int speedScale;
	public int spawnRate;
	public GameScreen renderer;
	public float logicalWidth;
    public float logicalHeight;
    private float elapsed;
    public int layer;
    /**
     * Static fields are set before any instance exists, so the star arrays above get 3000 entries.
     */
    private static int starCount = 3000;
	public StarField(GameProgress g,int RNGseed, int columns, int rows,
			int scrollSpeed, int depth, int lifeTime, int speed, int spawnRate, int layer) {
		this.columnCount = columns;
		this.rowCount = rows;
		this.scrollSpeed = scrollSpeed;
		this.depth = depth;
		this.lifeTime = lifeTime;
		this.speedScale = speed;
		this.spawnRate = spawnRate;

		this.layer = layer;
		Random ran = new Random();
		// A fixed seed always gives the same star layout and colours.
		ran.setSeed(RNGseed);
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		this.logicalWidth = 136f;
		float pixelsPerUnit = screenWidth / 136f;
		float rows2 = screenHeight / pixelsPerUnit;
		this.logicalHeight = rows2;
		// random positions and colours of the background stars
		for (int i = 0; i < starCount; i++) {
			// X spans -1000 to 999; each colour channel spans 155 to 254.
			starX[i] = ran.nextInt(2000) - 1000;
			// The cast binds to rows2 only: 241.8 gives 241 * 6 = 1446. A rows2 below 1 makes
			// nextInt throw.
			starY[i] = ran.nextInt((int) rows2 * 6);
			starRed[i] = 155 + ran.nextInt(100);
			starGreen[i] = 155 + ran.nextInt(100);
			starBlue[i] = 155 + ran.nextInt(100);
		}
		System.out.println(rows2 + "   " + 136f + "screen" + screenHeight + "  " + screenWidth);
	
		TouchController controller = new TouchController(g,pixelsPerUnit,screenHeight / rows2, this);
		this.renderer = new GameScreen((int) rows2,controller,this,g);

		// The most recently constructed screen takes over input.
		Gdx.input.setInputProcessor(controller);		
	}

	
	public int getColumnCount() {
		return columnCount;
	}
	public int getScrollSpeed() {
		return scrollSpeed;
	}
	@Override
	public void hide() {}
	public int[] getStarBlue() {
		return starBlue;
	}

	public int[] getStarGreen() {
		return starGreen;
	}

	public int[] getStarRed() {
		return starRed;
	}
	/**
	 * Returns the live array, so changes by the caller affect this field.
	 */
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

	public void spawn(int c1, int c2, int c3) {
		this.renderer.setColor(c1, c2,c3);
	}
	
	public void disposeRenderer(){
		// Starts the renderer's slide-in; nothing is disposed here.
		this.renderer.startSlideIn();
	}
	
	public int getRowCount() {
		return rowCount;
	}
	public int getDepth() {
		return depth;
	}
	
	public void configureRenderer(){
		this.renderer.bodyIndex = Balance.adjustType(getDepth(),layer*7);
		this.renderer.rocketType = this.scrollSpeed;
		this.renderer.engineIndex = Balance.remapType(getRowCount(),layer*7);
		// layer must be a valid index into Balance.stepTable.
		this.renderer.styleIndex = Balance.stepTable[layer];
		this.renderer.setFireStyle(this.columnCount);
		this.renderer.refreshState();
	}
}
