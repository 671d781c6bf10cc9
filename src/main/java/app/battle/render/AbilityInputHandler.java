/*
 * Turns touches and keys into actions for player1 of a ServerWorld: turning, aiming, firing
 * volleys and leaving for the menu. Touch positions are first reduced to grid cells by toGridX and
 * toGridY. They are then tested against the ability button and the back button before any turning
 * or aiming happens. Pressing the ability button or space fires once and starts a hold. update(),
 * which must run every frame, repeats the shot while the hold lasts and tracks the cooldown as
 * abilityCharge. Running out of shots disables firing, and reset() refills remainingShots from
 * maxAmmo and enables firing again.
 */
package app.battle.render;

import app.assets.ScaleTable;
import app.assets.Transition;
import app.ui.Button;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.brisavex.rocketgame.GameProgress;

public class AbilityInputHandler implements InputProcessor{
    Button backButton;
    /**
     * Screen pixels per grid cell across; a touch's x is divided by it and truncated.
     */
    private float cellWidth;
    private float cellHeight;
    /**
     * True while the ability button is held. While it is set, a touch elsewhere turns the rocket
     * instead of aiming.
     */
    private boolean abilityPressed;
    /**
     * Cooldown fraction written by update(). It falls from 1 when the cooldown starts to 0 at its
     * end, and is read through getAbilityCharge().
     */
    private float abilityCharge;
    private float abilityTimer;
    private boolean abilityActive;
    /**
     * abilityTimer value at the last repeat. beginAbility sets it to 0.3, so the first repeat
     * waits until the timer passes 0.35.
     */
    private float abilityNextStep;
    private int gridX;
    private int gridY;
    /**
     * View width in grid cells. Touches right of its half turn right, and the rest turn left.
     */
    private float levelWidth;
    private float abilityDuration;
    /**
     * Pointer ids of the last touch on each button. Both start at 0, and touchUp compares each
     * released pointer against them.
     */
    private int abilityPointer;
    private int backPointer;
    private boolean enabled;
    private Button abilityButton;
    private Transition timer;
    private ServerWorld world;

    AbilityInputHandler(ServerWorld world, float cellWidth,float cellHeight,float viewHeight,GameProgress app,float levelWidth){
        // Same geometry as TouchInputHandler, but the scale lookup uses world.worldSizeIndex.
        this.abilityButton = new Button(app, 5, (viewHeight - 10 - ScaleTable.scales[world.worldSizeIndex] * 40)/2, ScaleTable.scales[world.worldSizeIndex] * 40/2, ScaleTable.scales[world.worldSizeIndex] * 40/2, 510, 511, false);
        this.backButton = new Button(app, 1, 1, ScaleTable.scales[world.worldSizeIndex] * 29.4f, ScaleTable.scales[world.worldSizeIndex] * 15.4f, 62, 63);
        this.levelWidth = levelWidth;

        // Lets the Android back key reach keyDown as Keys.BACK rather than leaving the app.
        Gdx.input.setCatchBackKey(true);

        this.world = world;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        abilityDuration = 2.5f;
        this.timer = new Transition();
        this.enabled = true;
    }

    /**
     * Truncates toward zero. For example, x 130 with cellWidth 60 gives cell 2.
     */
    private int toGridX(int x) {
        return (int)(x / cellWidth);
    }

    /**
     * Fires a volley only while shots remain and view.lastGameTime is past 3. With no shots left it
     * starts the cooldown and disables the ability until reset().
     */
    private void useAbility() {
        System.out.println("Ability used");
        if (world.remainingShots > 0 && world.view.lastGameTime > 3.0f) {
            world.spawnPlayer1Volley();
        }
        if (world.remainingShots <= 0) {
            timer.start(abilityDuration, this);
            abilityPressed = false;
            enabled = false;
        }
    }

    private int toGridY(int y) {
        return (int)(y / cellHeight);
    }

    private void beginAbility() {
        abilityTimer = 0;
        abilityNextStep = 0.3f;
        abilityActive = true;
    }

    /**
     * Leaves abilityTimer and abilityNextStep as they are; the next beginAbility resets them.
     */
    private void endAbility() {
        abilityActive = false;
    }

    Button getAbilityButton() {
        return abilityButton;
    }

    public void update(float delta) {
        if(timer.isRunning()){
            timer.update(delta);
            // For example, 2.0 s elapsed of 2.5 gives 0.2.
            abilityCharge = (abilityDuration - timer.getElapsed()) / abilityDuration;
        }
        if(abilityActive){
            abilityTimer += delta;
            // Fires at most once per call. With 0.1 s frames after beginAbility, the timer passes
            // 0.35 on the fourth frame at 0.4. Each later frame then passes the new step plus
            // 0.05.
            if(abilityTimer > abilityNextStep + 0.05 && enabled){
                abilityNextStep = abilityTimer;
                useAbility();
            }
            // Once firing is disabled the hold ends, so a held button stops repeating during
            // cooldown.
            if(!enabled){
                endAbility();
            }
        }
    }
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return true;
    }
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    // A cancelled touch is handled as a touch up.
    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return touchUp(screenX, screenY, pointer, button);
    }

    /**
     * The release is reported as unhandled once player1's health is zero or below.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode ==  Input.Keys.SPACE){
            this.endAbility();
        }
        if (world.getPlayer1().getHealth() > 0) {
            world.getPlayer1().stopTurning();
        } else {
            return false;
        }
        return true;
    }

    /**
     * The keyboard path calls useAbility regardless of enabled or health. Only remainingShots
     * gates it.
     */
    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK){
            // Leaving for the menu needs the view to be out of STATE_RUNNING. The server is
            // stopped before the star field screen is shown.
            if(world.view.state != ServerRenderer.STATE_RUNNING) {
                world.server.stopServer();
                world.game.showWorld(world.server.getMenu().starField);
            }
        }
        if (keycode == Input.Keys.DPAD_LEFT || keycode == Input.Keys.A) {
            world.getPlayer1().startTurningLeft();
        } else if (keycode == Input.Keys.DPAD_RIGHT || keycode == Input.Keys.D) {
            world.getPlayer1().startTurningRight();
        } else if (keycode == Input.Keys.SPACE) {
            useAbility();
            beginAbility();
        } else {
            // Any other key is only printed, and BACK also ends up here.
            System.out.println( ""  +keycode);
        }
        // Every key press is reported as unhandled.
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Buttons are hit-tested in grid cells, not pixels.
        if (abilityButton.contains(toGridX(screenX), toGridY(screenY))) {
            abilityPointer = pointer;
            abilityButton.press(toGridX(screenX), toGridY(screenY));
            System.out.println("ABILITY TOUCHDOWN");
            if (world.getPlayer1().health > 0) {
                if (enabled) {
                    useAbility();
                }
                beginAbility();
            }
            // Set even when the rocket is dead, so later touches elsewhere turn rather than aim
            // until this pointer is released.
            abilityPressed = true;
            return true;
        }
        if(backButton.contains(toGridX(screenX), toGridY(screenY))){
            backPointer = pointer;
            backButton.press(toGridX(screenX), toGridY(screenY));
            System.out.println("Back TOUCHDOWN");
            return true;
        }
        // Aiming needs turn state 1 and no held ability. The target is twice the grid cell, so
        // cell (3, 4) aims at (6, 8).
        if (world.getPlayer1().getTurnState() == 1 && !abilityPressed) {
            world.getPlayer1().aimAt(toGridX(screenX) * 2, toGridY(screenY) * 2);
        } else {
            if (toGridX(screenX) > levelWidth / 2) {
                world.getPlayer1().startTurningRight();
            } else {
                world.getPlayer1().startTurningLeft();
            }
        }
        return true;
    }

    float getAbilityCharge() {
        return abilityCharge;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        gridX = toGridX(screenX);
        gridY = toGridY(screenY);
        System.out.println("TouchUp, " + gridX + ", " + gridY);
        // Any release whose id equals the stored one ends the hold, even if that touch began off
        // the button.
        if (abilityPointer == pointer) {
            abilityButton.release(gridX,gridY,true);
            abilityPressed = false;
            this.endAbility();
        }
        if(backPointer == pointer){
            // onRelease decides whether the release counts as a click. Leaving then needs the same
            // non-running state that the back key needs.
            if(backButton.onRelease(gridX, gridY)) {
                if(world.view.state != ServerRenderer.STATE_RUNNING){
                    world.server.stopServer();
                    world.game.showWorld(world.server.getMenu().starField);
                }
            }
        }
        if (world.getPlayer1().getHealth()> 0) {
            world.getPlayer1().stopTurning();
        } else {
            return false;
        }
        return true;
    }
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
    /**
     * Does not stop a running cooldown timer, so abilityCharge keeps falling until the timer ends.
     */
    public void reset(){
        enabled = true;
        world.remainingShots = world.maxAmmo;
    }
}
