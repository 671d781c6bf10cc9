/*
 * Maps touches and keys to player2 of a client GameWorld and spends the world's abilityCharges as
 * shots. Screen positions are reduced to grid cells before the buttons are hit-tested. A touch on
 * neither button aims or turns the rocket. Each shot decrements abilityCharges and counts a
 * volley, and GameWorld.sendStatus sends that count as the tick of each PlayerSync. update() must
 * run every frame: it repeats shots while the ability is held and writes the cooldown fraction to
 * world.abilityCharge. resize() rebuilds both buttons when the world height changes, and reset()
 * refills the charges.
 */
package app.battle.render;

import app.assets.ScaleTable;
import app.assets.Transition;
import app.ui.Button;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.brisavex.rocketgame.GameProgress;

/**
 * Touch and key input for the client's rocket, player2. Holding the ability button fires charges
 * repeatedly. The back button and the back key leave for the menu only while the HUD state is not
 * STATE_RUNNING.
 */
public class TouchInputHandler
        implements InputProcessor {
    Button backButton;
    /**
     * Pixels per grid cell. It is package-private because ClientGame.setLevel writes it.
     */
    float cellWidth;
    float cellHeight;
    /**
     * True while the ability button is held. While it is set, touches elsewhere turn instead of
     * aiming.
     */
    private boolean abilityPressed;
    private float abilityTimer;
    private boolean abilityActive;
    /**
     * abilityTimer value at the last repeat. It starts at 0.3, so the first repeat of a hold waits
     * until the timer passes 0.35.
     */
    private float abilityNextStep;
    private int gridX;
    private int gridY;
    /**
     * View width in grid cells. touchDown splits left and right turns at its half.
     */
    private float levelWidth;
    private float abilityDuration;
    /**
     * Pointer ids from the last touch on each button. Both are 0 until set, and touchUp compares
     * each released pointer with them.
     */
    private int abilityPointer;
    private int backPointer;
    /**
     * False from the call that uses up the charges until reset(). keyDown, touchDown and update
     * all check it before firing.
     */
    private boolean enabled;
    private GameProgress app;
    private Button abilityButton;
    /**
     * Cooldown clock that useAbility starts when the charges reach zero. update() advances it.
     */
    private Transition timer;
    private GameWorld world;

    TouchInputHandler(GameWorld world, float cellWidth, float cellHeight, GameProgress app, float viewHeight, float levelWidth) {
        // With s = scales[level], the ability button is a 20s-by-20s square at x 5, y
        // (viewHeight - 10 - 40s) / 2. For example, viewHeight 100 and s 1 give y 25 and
        // size 20. resize() repeats both formulas, so change them together.
        this.abilityButton = new Button(app, 5.0f, (viewHeight - 10.0f - ScaleTable.scales[world.level] * 40.0f) / 2.0f, ScaleTable.scales[world.level] * 40.0f / 2.0f, ScaleTable.scales[world.level] * 40.0f / 2.0f, 510, 511, false);
        this.backButton = new Button(app, 1.0f, 1.0f, ScaleTable.scales[world.level] * 29.4f, ScaleTable.scales[world.level] * 15.4f, 62, 63);
        this.levelWidth = levelWidth;
        this.app = app;

        // Lets the Android back key reach keyDown as Keys.BACK rather than leaving the app.
        Gdx.input.setCatchBackKey(true);

        this.world = world;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.abilityDuration = 2.5f;
        this.timer = new Transition();
        this.enabled = true;
    }

    /**
     * Truncates toward zero. For example, x 250 with cellWidth 60 gives cell 4.
     */
    private int toGridX(int x) {
        return (int) (x / this.cellWidth);
    }

    /**
     * A shot needs charges left and hud.lastRenderTime past 3. The zero check runs after the shot
     * in the same call. So with one charge left, the shot fires and the cooldown starts at once.
     */
    private void useAbility() {
        System.out.println("Ability used");
        if (this.world.abilityCharges > 0 && this.world.hud.lastRenderTime > 3.0f) {
            // The count reaches the other side as PlayerSync.tick through sendStatus.
            this.world.countVolley();
            --this.world.abilityCharges;
            this.world.client.getListener().soundEffects.playShot(false, this.world.elapsedTime);
        }
        if (this.world.abilityCharges <= 0) {
            this.timer.start(this.abilityDuration, this);
            this.abilityPressed = false;
            this.enabled = false;
        }
    }

    private int toGridY(int y) {
        return (int) (y / this.cellHeight);
    }

    private void beginAbility() {
        this.abilityTimer = 0.0f;
        this.abilityNextStep = 0.3f;
        this.abilityActive = true;
    }

    /**
     * Rewinds the timer and the step to the values beginAbility sets.
     */
    private void endAbility() {
        this.abilityActive = false;
        this.abilityTimer = 0.0f;
        this.abilityNextStep = 0.3f;
    }

    Button getAbilityButton() {
        return this.abilityButton;
    }

    /**
     * Called from GameWorld.setWorldHeight with the same formulas as the constructor. The buttons
     * are new objects, so any pressed state on the old ones is dropped.
     */
    public void resize(float viewHeight) {
        this.abilityButton = new Button(this.app, 5.0f, (viewHeight - 10.0f - ScaleTable.scales[this.world.level] * 40.0f) / 2.0f, ScaleTable.scales[this.world.level] * 40.0f / 2.0f, ScaleTable.scales[this.world.level] * 40.0f / 2.0f, 510, 511, false);
        this.backButton = new Button(this.app, 1.0f, 1.0f, ScaleTable.scales[this.world.level] * 29.4f, ScaleTable.scales[this.world.level] * 15.4f, 62, 63);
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

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Any key release stops turning. Space also stops the ability from repeating.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.SPACE) {
            this.endAbility();
        }
        // Stops turning on any key release, whatever the keycode.
        this.world.getPlayer2().stopTurning();
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // Exits to the menu only outside STATE_RUNNING. The client is stopped before the star
            // field screen is shown.
            if (this.world.hud.gameState != ServerRenderer.STATE_RUNNING) {
                this.world.client.stopClient();
                this.world.app.showWorld(this.world.client.getMenu().starField);
            }
        }
        // Left and A turn left, right and D turn right, space fires the ability. Any other
        // keycode is only printed.
        if (keycode != Input.Keys.DPAD_LEFT && keycode != Input.Keys.A) {
            if (keycode != Input.Keys.DPAD_RIGHT && keycode != Input.Keys.D) {
                if (keycode == Input.Keys.SPACE) {
                    // This path checks enabled, so space does nothing during cooldown.
                    if (this.enabled) {
                        this.useAbility();
                        this.beginAbility();
                    }
                } else {
                    System.out.println("" + keycode);
                }
            } else {
                this.world.getPlayer2().startTurningRight();
            }
        } else {
            this.world.getPlayer2().startTurningLeft();
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (this.abilityButton.contains(this.toGridX(screenX), this.toGridY(screenY))) {
            // The pointer is stored before the press so that touchUp can match the release to this
            // touch.
            this.abilityPointer = pointer;
        }
        System.out.println("touchdown, x: " + screenX + "   y: " + screenY + "   pointer: " + pointer + "   button:" + button);
        if (this.abilityButton.contains(this.toGridX(screenX), this.toGridY(screenY))) {
            this.abilityButton.press(this.toGridX(screenX), this.toGridY(screenY));
            this.abilityPressed = true;
            // A rocket whose health has fallen to zero cannot fire. beginAbility still runs when
            // disabled, and update() then ends it straight away.
            if (this.world.player2.health > 0.0f) {
                if (this.enabled) {
                    this.useAbility();
                }
                this.beginAbility();
            }
            return true;
        }
        if (this.backButton.contains(this.toGridX(screenX), this.toGridY(screenY))) {
            this.backPointer = pointer;
            this.backButton.press(this.toGridX(screenX), this.toGridY(screenY));
            System.out.println("Back TOUCHDOWN");
            this.backButton.pressed = true;
            return true;
        }
        // Aiming needs turn state 1 and no held ability. The target is twice the grid cell, so
        // cell (5, 2) aims at (10, 4).
        if (this.world.getPlayer2().getTurnState() == 1 && !this.abilityPressed) {
            this.world.getPlayer2().aimAt(this.toGridX(screenX) * 2, this.toGridY(screenY) * 2);
            return true;
        }
        // Cells past half of levelWidth turn right. With levelWidth 32, cell 16 is not past 16, so
        // it turns left.
        if (this.toGridX(screenX) > this.levelWidth / 2.0f) {
            this.world.getPlayer2().startTurningRight();
            return true;
        }
        this.world.getPlayer2().startTurningLeft();
        return true;
    }

    /**
     * Does not stop a running cooldown timer, so world.abilityCharge keeps falling until the timer
     * ends.
     */
    public void reset() {
        this.enabled = true;
        this.world.abilityCharges = this.world.maxAbilityCharges;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        this.gridX = this.toGridX(screenX);
        this.gridY = this.toGridY(screenY);
        System.out.println("TouchUp, " + this.gridX + ", " + this.gridY);
        // The stored id keeps its last value, so a release with that id ends the hold even if the
        // touch began off the button.
        if (this.abilityPointer == pointer) {
            // The click result of onRelease is not used here; ending the hold is enough.
            this.abilityButton.onRelease(this.gridX, this.gridY);
            this.abilityPressed = false;
            this.endAbility();
        }
        if (this.backPointer == pointer) {
            // Leaving needs both a click on release and a HUD state other than STATE_RUNNING.
            if (this.backButton.onRelease(this.gridX, this.gridY) && this.world.hud.gameState != ServerRenderer.STATE_RUNNING) {
                this.world.client.stopClient();
                this.world.app.showWorld(this.world.client.getMenu().starField);
            }
        }
        // Stops turning on every release, whatever the rocket's health, and reports the touch as
        // handled.
        this.world.getPlayer2().stopTurning();
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * During cooldown abilityCharge falls linearly from 1 to 0. For example, 1.0 s of 2.5 s gives 0.6.
     * While the ability is held it fires again each time more than 0.05 s has passed since the
     * last step, at most once per call.
     */
    public void update(float delta) {
        if (this.timer.isRunning()) {
            this.timer.update(delta);
            this.world.abilityCharge = (this.abilityDuration - this.timer.getElapsed()) / this.abilityDuration;
        }
        if (this.abilityActive) {
            this.abilityTimer += delta;
            if (this.abilityTimer > this.abilityNextStep + 0.05 && this.enabled) {
                this.abilityNextStep = this.abilityTimer;
                this.useAbility();
            }
            // During cooldown the hold is dropped. Only a new press after reset() can start it
            // again.
            if (!this.enabled) {
                this.endAbility();
            }
        }
    }

}
