/*
 * Turns libGDX touch and key events into rocket steering, power-up triggers and pause or game-over
 * button actions. The response depends on the screen's game state, an input mode and whether
 * dialogue text is showing. Touch-down records which pointer started steering or an ability hold,
 * so the matching touch-up ends only that action. update must run every frame, because it advances
 * the tap timer, the power-up cooldown behind getProgress, and the hold that keeps re-firing the
 * power-up. triggerPowerUp can clear canInput and start the cooldown, and endCooldown sets it
 * back.
 */
package app.assets;

import app.game.GameRenderer;
import app.game.GameWorld;
import app.rocket.Rocket3;
import app.screen.GameScreen;
import app.ui.Button;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.brisavex.rocketgame.GameProgress;

import java.util.ArrayList;
import java.util.List;

public class GameInput implements InputProcessor {

    /**
     * The constructor adds only the left and right buttons here, so the ability button is handled
     * by its own checks.
     */
    private List<Button> buttons;
    private Button leftButton, rightButton, abilityButton;
    private int touchX, touchY;

    /**
     * In mode 0, steering depends on which side of splitX a touch lands. In mode 1, steering
     * follows vertical drag distance, and a quick second tap fires the power-up.
     */
    private int inputMode = 0;

    private Rocket3 controls;

    /**
     * These pointer ids let touchUp stop steering or end the hold only when the same finger lifts.
     */
    private int controlPointer, abilityPointer;

    /**
     * Set to 4 in the constructor and passed to world.triggerPowerUp; triggerPowerUp and
     * endCooldown both branch on it.
     */
    private int powerUpId;

    private Transition cooldownTimer;

    /**
     * This is a screen-space x, compared with the raw screenX rather than the grid x.
     */
    private float splitX;

    /**
     * Screen pixels per grid unit; dividing a touch position by these gives the grid position the
     * buttons are tested against.
     */
    private float scaleX, scaleY;

    /**
     * Raw screen y at the touch-down that started a mode 1 drag.
     */
    private int dragStartY;

    /**
     * Gates firing the power-up, while holds can still be started when it is false.
     */
    private boolean canInput;

    /**
     * Cooldown length, in the same units as the delta passed to update.
     */
    private float cooldown;

    /**
     * Fraction of the cooldown still left, falling from 1 toward 0. It is recomputed only while
     * the timer runs, so it keeps its last value afterwards.
     */
    private float progress;

    private GameWorld world;
    private GameProgress game;
    private GameRenderer overlay;

    public GameInput(int gunIndex, GameWorld world, GameRenderer overlay, Rocket3 rocket, float splitScreenX, float scaleX, float scaleY
            , float worldHeight, GameProgress game, boolean autoPilot) {
        splitX = splitScreenX;
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        this.game = game;
        this.world = world;
        powerUpId = 4;
        buttons = new ArrayList<Button>();
        this.overlay = overlay;

        // The buttons sit 13 below the world's vertical midpoint, so with worldHeight 200, buttonY
        // is 87.
        float buttonY = worldHeight / 2 - 13;
        leftButton = new Button(game,13, buttonY, 42, 26, 72, 73);
        rightButton = new Button(game,81, buttonY, 42, 26, 70, 71);
        // catch the back key so it can be used to pause the game
        Gdx.input.setCatchBackKey(true);
        // Without gun 1, or with gun index 0, the ability button is still built, using -1000 for
        // all four placement values. This puts it far outside the play area, so calls such as
        // contains and release need no null check.
        if(gunIndex == 0 || !game.gun1){
            abilityButton = new Button(game,-1000, -1000, -1000, -1000, 2, 2);
        }else{
            abilityButton = new Button(game,5, worldHeight - 25.525f, 20, 20, 510 , 511);
            System.out.println(gunIndex * 2 + 504);
        }
        buttons.add(leftButton);
        buttons.add(rightButton);

        // initialize controls
        this.controls = rocket;

        cooldownTimer = new Transition();
        canInput = true;
        cooldown = 2.5f;
        progress = 0;
    }

    /**
     * Truncates toward zero, so screenX 300 at scaleX 2.5 gives grid x 120.
     */
    private int toGridX(int screenX) {
        return (int) (screenX / scaleX);
    }

    private int toGridY(int screenY) {
        return (int) (screenY / scaleY);
    }

    /**
     * Switches the right button to its paused frames only while the player has health and is not
     * dead; resetButtonFrames and showDefaultButtons switch it back.
     */
    public void animateButtons() {
        float health = world.getPlayer().getHealth();
        if (health > 0 && !world.getPlayer().dead) {
            rightButton.setFrames(74, 75);
        }
    }

    /**
     * With power-up 4, input locks only once no rockets are left. Other power-ups lock after every
     * trigger. Within this class, only endCooldown sets canInput back to true.
     */
    private void triggerPowerUp() {
        if (powerUpId == 4) {
            world.triggerPowerUp(powerUpId);
            // The rocket count is checked after triggering, so the trigger that spends the last
            // rocket is the one that locks input.
            if (world.getRocketsLeft() == 0) {
                canInput = false;
                cooldownTimer.start(cooldown, this);
            }
        } else {
            world.triggerPowerUp(powerUpId);
            cooldownTimer.start(cooldown, this);
            canInput = false;
        }

    }

    /**
     * The double-tap window of mode 1, the cooldown and the hold repeat all advance only here.
     */
    public void update(float delta) {
        tapTimer += delta;
        // The timer is frozen while paused. With cooldown 2.5 and getElapsed() 1.0, progress is 0.6.
        if (cooldownTimer.isRunning() && world.screen.getState() != GameScreen.GameState.PAUSED) {
            cooldownTimer.update(delta);
            progress = (cooldown - cooldownTimer.getElapsed()) / cooldown;
        }
        if (holding) {
            holdTime += delta;
            // repeat the trigger while the input is held down
            if (holdTime > holdThreshold + 0.05 && canInput) {
                // Moving the threshold up to holdTime makes each repeat wait another 0.05 past the
                // last one. startHold sets 0.3, so the first repeat needs holdTime above 0.35; if
                // it fires at 0.36, the next needs more than 0.41.
                holdThreshold = holdTime;
                triggerPowerUp();
            }
            // The hold ends as soon as input locks, so a new press is needed once the cooldown is
            // over.
            if (!canInput) {
                stopHold();
            }
        }
    }

    /**
     * Hold state, reset by startHold and advanced only by update.
     */
    private float holdThreshold;
    private float holdTime;
    private boolean holding;

    @Override
    public boolean keyTyped(char character) {
        return true;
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
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Time since the last mode 1 touch-down, grown by update and reset to 0 by touchDown.
     */
    private float tapTimer = 0;

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touchX = toGridX(screenX);
        touchY = toGridY(screenY);
        if (inputMode == 1) {
            // Compares the raw screen y with dragStartY. Moving up by more than 60 turns left,
            // moving down by more than 60 turns right, and anything in between stops steering;
            // from 500 to 430 the difference is 70, so the rocket turns left.
            if (dragStartY - screenY > 60) {
                controls.startTurningLeft();
                world.markFirstRocketShown();

            } else if (dragStartY - screenY < -60) {
                controls.startTurningRight();
                world.markFirstStarShown();

            } else {
                controls.stopSteering();
            }

        }
        return true;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // While dialogue text shows, touch-downs do nothing but are still reported as handled;
        // touchUp advances the dialogue instead.
        if (overlay.textActive) {

        } else {

            touchX = toGridX(screenX);
            touchY = toGridY(screenY);
            System.out.println(screenX + " , " + screenY);

            if (inputMode == 0 && world.screen.getState() == GameScreen.GameState.RUN) {
                // With health left, a touch on the ability button takes priority over steering.
                if (controls.getHealth() > 0 && abilityButton.contains(touchX, touchY) && world.screen.getState() == GameScreen.GameState.RUN) {

                    abilityPointer = pointer;

                    if(canInput){

                        triggerPowerUp();
                    }
                    // The hold starts even when canInput is false; update then ends it on its next
                    // run.
                    startHold();
                    abilityButton.press(touchX, touchY);
                    return true;

                }else if (controls.getHealth() > 0 && world.screen.getState() == GameScreen.GameState.RUN) {
                    // Before launch, the touch is consumed without any steering.
                    if(world.hasLaunched){
                        controlPointer = pointer;
                        // The raw screenX is compared with splitX: the right side turns right, the
                        // left side turns left, and each side sets its own first-shown flag on the
                        // world.
                        if (screenX > splitX) {
                            controls.startTurningRight();
                            world.markFirstStarShown();
                        } else {
                            controls.startTurningLeft();
                            world.markFirstRocketShown();
                        }
                    }
                    return true;
                }else {
                    System.out.println(touchX + " " + touchY);


                    // Reached only when the rocket has no health; the touch then goes to the left
                    // and right buttons.
                    for (int i = 0; i < buttons.size(); i++) {

                        buttons.get(i).press(touchX, touchY);

                    }
                }
            }else if (inputMode == 1 && world.screen.getState() == GameScreen.GameState.RUN) {

                // A touch-down within 0.5 of the previous one counts as a double tap and fires the
                // power-up. The timer then resets, so a third tap within 0.5 fires again.
                if (tapTimer < 0.5) {
                    if(canInput){
                        triggerPowerUp();
                    }
                    startHold();
                }
                tapTimer = 0;

                if (controls.getHealth() > 0 && abilityButton.contains(touchX, touchY) && world.screen.getState() == GameScreen.GameState.RUN) {

                    abilityPointer = pointer;

                    if(canInput){

                        triggerPowerUp();
                    }
                    startHold();
                    abilityButton.press(touchX, touchY);
                    return true;
                }
                if (controls.getHealth() > 0 && world.screen.getState() == GameScreen.GameState.RUN) {
                    if(world.hasLaunched){
                        controlPointer = pointer;
                        // Only the drag's start is recorded here; touchDragged does the steering.
                        dragStartY = screenY;
                    }
                }

            } else {

                // Outside RUN, touches press the left and right buttons.
                System.out.println(touchX + " " + touchY);


                for (int i = 0; i < buttons.size(); i++) {

                    buttons.get(i).press(touchX, touchY);

                }

                // Counts touches while the game-over view shows; touchUp takes back button taps
                // and dismisses the view at 2.
                if(world.gameOverShown){
                    gameOverTaps++;
                }

            }
        }
        return true;
    }

    public Button getAbilityButton() {
        return abilityButton;
    }

    /**
     * A fresh hold starts with a 0.3 threshold, so repeats begin only after more than 0.35 of
     * holding.
     */
    private void startHold(){
        holdTime = 0;
        holdThreshold = 0.3f;
        holding = true;
    }
    private void stopHold(){
        holding = false;
    }

    @Override
    public boolean keyUp(int keycode) {

        // Only space ends the hold, but releasing any key stops steering. Returning false leaves
        // the event unhandled for other processors.
        if (keycode == Input.Keys.SPACE) {
            stopHold();
        }

        controls.stopSteering();

        return false;
    }

    private int gameOverTaps = 0;

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        System.out.println(world.screen.getState());
        touchX = toGridX(screenX);
        touchY = toGridY(screenY);


        // While dialogue shows, a touch-up only advances it.
        if (overlay.textActive) {
            overlay.updateDialogue();
        } else if (world.screen.getState() == GameScreen.GameState.RUN && inputMode == 0) {

            // Only the finger that pressed the ability button releases it and ends the hold.
            if(abilityPointer == pointer){
                abilityButton.release(touchX, touchY, true);
                stopHold();
            }
            // If release reports true and canInput holds, the power-up fires from this touch-up.
            if(abilityButton.release(touchX, touchY, true) && canInput){
                System.out.println("Touched ability button ");
                if (world.screen.getState() != GameScreen.GameState.RUN) {
                    return false;
                }
                triggerPowerUp();

            }else if(controls.getHealth() > 0){
                // Steering stops only when its own finger lifts, so lifting a second finger keeps
                // the turn going.
                if(pointer == controlPointer){
                    controls.stopSteering();
                }
                return true;
            }else{
                // With no health, the touch-up is reported as unhandled.
                return false;
            }

        }else if (world.screen.getState() == GameScreen.GameState.RUN && inputMode == 1) {

            // Mode 1 releases the ability button and stops steering the same way as mode 0.
            if(abilityPointer == pointer){
                abilityButton.release(touchX, touchY, true);
                stopHold();
            }
            if(abilityButton.release(touchX, touchY, true) && canInput){
                System.out.println("Touched ability button ");
                if (world.screen.getState() != GameScreen.GameState.RUN) {
                    return false;
                }
                triggerPowerUp();

            }else if(controls.getHealth() > 0){
                if(pointer == controlPointer){
                    controls.stopSteering();
                }
                return true;
            }else{
                return false;
            }


        } else if (world.screen.getState() == GameScreen.GameState.PAUSED) {
            // Index 0 is the left button and index 1 the right, matching the order the constructor
            // adds them.
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i).onRelease(touchX, touchY)) {
                    if (i == 0) {
                        // With no game-over view, the left button starts a revive on the overlay;
                        // on the game-over view it plays a rewarded ad instead.
                        if (!world.gameOverShown) {
                            overlay.startRevive();
                            System.out.println("but1");
                            return true;
                        } else {
                            // This undoes the count the same tap added in touchDown, so only taps
                            // outside the buttons move toward the two-tap dismissal.
                            gameOverTaps--;

                            System.out.println("Playing revive ad");
                            game.listener.showRewardedAd();

                            showDefaultButtons();
                        }
                    } else if (i == 1) {
                        if(!world.gameOverShown){
                            // Resuming needs the paused state, no revive in progress and a living
                            // rocket. Otherwise, unless a revive is running, the run's reward from
                            // Balance.quadraticBonus(score) is paid along with the high score.
                            if (world.screen.getState() == GameScreen.GameState.PAUSED && !overlay.reviving&& !controls.dead) {
                                world.screen.setState(GameScreen.GameState.RESUME);
                                controlPointer = 69;

                                return true;
                            } else {
                                if(!overlay.reviving){
                                    game.addStarsAndGems(Balance.quadraticBonus(world.getScore()), world.highScore);
                                    System.out.println("but2");

                                }
                                return true;
                            }
                        }else{

                            gameOverTaps--;
                            // A game-over revive costs Balance.reviveGemPrice gems; if fewer are
                            // owned, it is refused with a message.
                            if(game.gemOwned >= Balance.reviveGemPrice){

                                game.spendGems(Balance.reviveGemPrice);
                                world.restartGame();

                                showPausedButtons();
                            }else{
                                overlay.setText("Not enough gems");
                                showDefaultButtons();
                            }


                            System.out.println("Revive for gems");
                        }
                    }else{
                        return true;
                    }
                    // Both game-over button paths fall through to here, which resets the counter,
                    // closes the view and turns autopilot on.
                    gameOverTaps = 0;
                    world.gameOverShown = false;
                    world.autoPilot = true;
                    return true;
                }
            }
            // Each touch-down on the game-over view adds one, and each button tap takes its own
            // back. Two taps outside the buttons reach 2, which closes the view and restores the
            // default frames.
            if(world.gameOverShown){
                if(gameOverTaps>=2){
                    gameOverTaps = 0;
                    world.gameOverShown = false;
                    world.autoPilot = true;
                    showDefaultButtons();
                }
            }

        }


        return false;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Key-down handler. The back key toggles pause. The left and right arrows and A/D steer, but
     * only after launch.
     */
    @Override
    public boolean keyDown(int keyCode) {
        // back key toggles the pause state
        if (keyCode == Input.Keys.BACK) {
            if (world.screen.getState() == GameScreen.GameState.PAUSED) {
                world.screen.setState(GameScreen.GameState.RESUME);
            } else {
                world.screen.setState(GameScreen.GameState.PAUSE);
            }
        } else {
            if (world.hasLaunched) {
                switch (keyCode) {
                    case Input.Keys.LEFT:
                        controls.startTurningLeft();
                        break;
                    case Input.Keys.RIGHT:
                        controls.startTurningRight();
                        break;
                    case Input.Keys.A:
                        controls.startTurningLeft();
                        break;
                    case Input.Keys.D:
                        controls.startTurningRight();
                        break;
                    default:
                        break;
                }
            }
        }
        // Space acts like pressing the ability button: it fires when allowed and starts a hold
        // that keyUp ends.
        if (keyCode == Input.Keys.SPACE) {
            if(canInput){
                triggerPowerUp();
            }
            startHold();
        } else if (keyCode != 60) {
            System.out.println("" + keyCode);
        }

        return false;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * These are the same frames showDefaultButtons sets.
     */
    public void resetButtonFrames() {
        rightButton.setFrames(70, 71);
        leftButton.setFrames(72, 73);
    }

    /**
     * Re-enables input; power-up 4 also restores the rockets.
     */
    void endCooldown() {

        canInput = true;
        if (powerUpId == 4) {
            world.resetRockets();
        }
    }

    public void showDefaultButtons() {
        rightButton.setFrames(70, 71);
        leftButton.setFrames(72, 73);
    }
    /**
     * The right button gets the frames animateButtons uses, and the left keeps its default frames.
     */
    public void showPausedButtons(){
        rightButton.setFrames(74, 75);
        leftButton.setFrames(72, 73);
    }

    public void showReviveButtons(){
        rightButton.setFrames(90, 93);
        leftButton.setFrames(88, 89);
    }

}
