/*
 * Runs the client side of a match as a libGDX Screen. It builds a GameWorld, a ClientRenderer and
 * a TouchInputHandler sized from the screen and the level's scaled size. Nothing happens in
 * render() until start() sets state to 1 and installs the handler as the input processor. On each
 * running frame, the handler is updated first. The world then either takes the missile list from
 * the client's listener or steps itself, and the HUD is drawn before a status packet goes out.
 * setLevel recomputes the sizes and replaces the handler.
 */
package app.battle.render;

import app.assets.ItemBag;
import app.assets.ScaleTable;
import app.network.session.NetClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.brisavex.rocketgame.GameProgress;

public class ClientGame
        implements Screen {
    private GameProgress app;
    private GameWorld world;
    public float viewHeight;
    private ClientRenderer ui;
    private TouchInputHandler inputHandler;
    private NetClient client;
    private float elapsed;
    private float height;
    private float width;
    /**
     * render() runs a frame only while this is 1. start() sets it, and the constructor leaves it
     * at 0.
     */
    private int state;

    public ClientGame(GameProgress app, NetClient client, int level) {
        System.out.println("clientwh created");
        this.client = client;
        this.state = 0;
        this.width = Gdx.graphics.getWidth();
        this.app = app;
        this.height = Gdx.graphics.getHeight();
        float scaledSize = ScaleTable.scaledSizes[level];
        // For example, 1920x1080 with scaledSizes 16 gives viewHeight 1080 / 120 * 2 = 18. The
        // handler's cells are then 1920 / 32 = 60 by 1080 / 18 = 60, so they are square.
        this.viewHeight = this.height / (this.width / scaledSize) * 2.0f;
        this.world = new GameWorld(app, client);
        this.ui = new ClientRenderer(this.viewHeight, this.world, app.getGameWorld().getEld(), app.getGameWorld().getVinge(), app.getGameWorld().getMitt(), app.getGameWorld().getTop());
        // The last argument, scaledSize * 2, is the view width in grid cells, because cellWidth
        // divides the screen width by that same number. The handler's left-right split therefore
        // falls at mid-screen.
        this.ui.setInputHandler(this.inputHandler = new TouchInputHandler(this.world, this.width / (scaledSize * 2.0f), this.height / this.viewHeight, app, this.viewHeight, scaledSize * 2.0f));
    }

    /**
     * setMissiles drops dead orbiters from the listener's own item list before copying it into the
     * world.
     */
    private void applyPendingUpdate() {
        ItemBag update = this.client.getListener().pendingUpdate;
        this.world.setMissiles(update.items);
    }

    @Override
    public void hide() {
    }

    public ClientRenderer getUi() {
        return this.ui;
    }

    @Override
    public void render(float delta) {
        if (this.state == 1) {
            this.elapsed += delta;
            this.inputHandler.update(delta);
            // The flag is cleared before applying, and on that frame refreshPositions replaces the normal
            // update.
            if (this.client.getListener().pendingUpdate.changed) {
                this.client.getListener().pendingUpdate.changed = false;
                this.applyPendingUpdate();
                this.world.refreshPositions(delta);
            } else {
                this.world.update(delta, this.elapsed);
            }
            this.ui.render(delta, this.elapsed);
            // Sent on every running frame, including frames that apply a pending update.
            this.world.sendStatus();
        }
    }

    /**
     * A state other than 1 still installs the handler, but render() stays idle.
     */
    public void start(int state) {
        this.state = state;
        Gdx.input.setInputProcessor(this.inputHandler);
        System.out.println("Starting clientGame" + state);
    }

    @Override
    public void resize(int width, int height) {
    }

    public float getHeight() {
        return this.height;
    }

    public void setLevel(int level) {
        float scaledSize = ScaleTable.scaledSizes[level];
        this.viewHeight = this.height / (this.width / scaledSize) * 2.0f;
        // world.level is set before the new handler is built, because its constructor sizes the
        // buttons from ScaleTable.scales[world.level].
        this.world.level = level;
        this.ui.screenHeight = this.viewHeight;
        this.inputHandler.cellWidth = this.width / (scaledSize * 2.0f);
        this.inputHandler.cellHeight = this.height / this.viewHeight;
        this.inputHandler = new TouchInputHandler(this.world, this.width / (scaledSize * 2.0f), this.height / this.viewHeight, this.app, this.viewHeight, scaledSize * 2.0f);
        this.ui.setInputHandler(this.inputHandler);
        // rebuild runs last, after the renderer has the new height and the new handler.
        this.ui.rebuild();
    }

    public GameWorld getWorld() {
        return this.world;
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
}
