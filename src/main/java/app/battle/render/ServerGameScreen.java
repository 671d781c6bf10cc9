/*
 * Runs the server side of a match as a libGDX screen. The constructor reads the lobby settings,
 * derives the view height, and builds the world, renderer and ability input handler, all sharing
 * one world. Nothing happens per frame until start() sets the started flag and hands input to the
 * handler. After that, each render steps the world, draws, and broadcasts the world state.
 */
package app.battle.render;

import app.assets.ScaleTable;
import app.network.session.GameServer;
import app.network.session.LobbyScreen;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.Gdx;
import com.brisavex.rocketgame.GameProgress;

public class ServerGameScreen implements Screen{

    public boolean started = false;
    private float elapsed;
    public float screenWidth;
    public float screenHeight;
    public float viewHeight;
    private ServerRenderer renderer;
    private AbilityInputHandler inputController;
    private ServerWorld world;

    @Override
    public void hide() {

    }

    public ServerRenderer getRenderer()
    {
        return renderer;
    }

    public ServerGameScreen(GameProgress gameProgress, GameServer server)
    {
        LobbyScreen settings = server.getMenu().getRenderer();
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // Visible height in world units: the width is fitted to the chosen size-table entry, the
        // aspect ratio is kept, and the result is doubled; for a 1920x1080 screen and an entry of
        // 960, 1920/960 = 2, 1080/2 = 540, and times 2 gives 1080.
        viewHeight = screenHeight / (screenWidth / ScaleTable.scaledSizes[settings.worldSizeIndex]) * 2;
        world = new ServerWorld(gameProgress,viewHeight,server,settings.requestedShipType,
                settings.requestedSpeed,
                settings.requestedThrust,
                settings.requestedGun,
                server.getPlanetCount(),
                settings.requestedAmmo,
                0,
                settings.borders,
                settings.worldSizeIndex,
                settings.gravity,
                settings.worldSizeIndex);
        renderer = new ServerRenderer(viewHeight,world,settings.requestedShipType,
                settings.requestedSpeed,
                settings.requestedThrust,
                settings.requestedGun);
        inputController = new AbilityInputHandler(world,screenWidth/(2*ScaleTable.scaledSizes[settings.worldSizeIndex]),screenHeight/viewHeight,viewHeight,gameProgress,ScaleTable.scaledSizes[settings.worldSizeIndex]*2);
        renderer.setInputHandler(inputController);
        elapsed = 0;
    }

    @Override
    public void render(float delta)
    {
        if(started)
        {
            // This is true only on the first started frame, before delta is added, so the world
            // gets one zero-length update before time passes; a zero delta keeps this branch
            // firing.
            if(elapsed==0)
            {
                world.update(0f,0f);
            }
            this.elapsed+=delta;
            // during the first three seconds only the first player is updated
            if(elapsed>3) {
                world.update(delta,this.elapsed);
                inputController.update(delta);
            }
            else{
                world.updatePlayer1(delta);
            }
            renderer.update(delta, elapsed);

            // After the timed step and drawing, another zero-length update runs, and the state is
            // sent before dead missiles are removed.
            world.update(0, 0);
            world.sendState();
            world.removeDeadMissiles();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    public void start(boolean host)
    {
        // From here on, render() runs each frame and input is routed to the ability handler.
        started = true;
        Gdx.input.setInputProcessor(inputController);
        System.out.println("Starting servergame" + host+started );
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
    }

    @Override
    public void show() {

    }

    public ServerWorld getWorld() {
        return world;
    }
}
