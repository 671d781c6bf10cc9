/*
 * Turns touches on the menu screen into button presses and dialog answers. Screen coordinates are
 * divided by the scale factors into logical units. touchDown marks what was hit and records the
 * pointer for the yes and no dialog buttons; touchUp, which touchCancelled also uses, then
 * performs the action. Which path runs depends on flags on state.renderer, checked in a fixed
 * order: lastLine for the yes/no dialog, then messageActive, showCalendar and showOptions, then
 * the four main buttons. Keyboard, mouse-move, drag and scroll input is left unhandled by
 * returning false.
 */
package app.assets;

import java.util.ArrayList;
import java.util.List;

import com.brisavex.rocketgame.GameProgress;
import com.badlogic.gdx.InputProcessor;

import app.ui.Button;
import app.screen.StarField;

public class TouchController implements InputProcessor{
    private List<Button> buttons;
    private GameProgress game;
    private StarField state;
    private float scaleX, scaleY;
    /**
     * These hold the pointer that pressed the yes or no dialog button in touchDown, and touchUp
     * only handles that button for the same pointer. Both start at 0 and are set back to 0 on
     * release, so pointer 0 matches them even without a prior press.
     */
    private int yesPointer;
    private int noPointer;

    /**
     * Kept out of the buttons list, so these two are only pressed and released while the options
     * view is showing.
     */
    public Button signInButton, soundButton;

    public TouchController(GameProgress g, float scaleX, float scaleY, StarField state){
        this.game = g;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.state = state;
        buttons = new ArrayList<Button>();
        // Width 74 centered on the screen's middle (x = width / 2 - 37). List order fixes the
        // index touchUp acts on: 0 slides up, 1 launches, 2 opens info and 3 shows options.
        Button b0 = new Button(g, state.logicalWidth/2f-37, state.logicalHeight/3f, 74, 26, 60,61);
        // Each lower button starts one 26-unit height plus a gap of logicalHeight / 40 below the
        // one above, so b1 adds h/40 + 26 and b2 adds h/20 + 52.
        Button b1 = new Button(g, state.logicalWidth/2f-37, state.logicalHeight/3f+state.logicalHeight/40f+26, 74, 26, 56,57);
        Button b2 = new Button(g, state.logicalWidth/2f-37, state.logicalHeight/3f+state.logicalHeight/20f+26+26, 74, 26, 58,59);
        // A 10 by 10 button at x = logicalWidth - 12.5, which leaves 2.5 units clear of the right
        // edge.
        Button b3 = new Button(g, state.logicalWidth-2.5f-10, 5, 10,10, 82,83);
        signInButton = new Button(g, state.logicalWidth-35, state.logicalHeight/2f+4, 15,11, 68,69);
        soundButton = new Button(g, state.logicalWidth-35, state.logicalHeight/2f-18, 15,11, 84,85);
        // Frames 84/85 are used while sound is on and 86/87 while it is off; touchUp switches them
        // the same way on each toggle.
        if(!g.sound) soundButton.setFrames(86, 87);
        buttons.add(b0);
        buttons.add(b1);
        buttons.add(b2);
        buttons.add(b3);
    }

    /**
     * The cast truncates toward zero: with a scaleX of 2, a screen x of 301 gives 150.
     */
    private int toLogicalX(int x) {
        return (int)(x / scaleX);
    }

    private int toLogicalY(int y) {
        return (int)(y / scaleY);
    }

    public List<Button> getButtons(){
        return buttons;
    }

    @Override
    public boolean keyDown(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    /**
     * A plain helper, not an override; the float overload passes amountY truncated to an int, and
     * both report the event as unhandled.
     */
    public boolean scrolled(int i) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return scrolled((int) amountY);
    }

    @Override
    public boolean touchCancelled(int tx, int ty, int pointer, int button) {
        // A cancelled touch runs the full release logic, so cancelling over a button still
        // triggers that button's action.
        return touchUp(tx, ty, pointer, button);
    }

    @Override
    public boolean touchDown(int tx, int ty, int pointer, int button) {
        int x = toLogicalX(tx);
        int y = toLogicalY(ty);
        // Prints the logical coordinates of every touch to standard output.
        System.out.println(x + " " + y);
        // Button presses are only reached with no message, calendar or final dialog line showing;
        // options show only the sign-in and sound pair.
        if(!state.renderer.lastLine){
            if(!state.renderer.messageActive && !state.renderer.showCalendar){
                if(state.renderer.showOptions){
                    signInButton.press(x, y);
                    soundButton.press(x, y);
                }else{
                    for(int i=0; i<buttons.size(); i++) {
                        Button b = buttons.get(i);
                        b.press(x, y);
                    }
                }
            }
        }else{
            // The dialog buttons' bounds are compared against doubled logical coordinates with
            // strict inequalities, so a touch on an edge misses. Yes is tested first, so a point
            // inside both buttons marks only yes.
            if(x*2>state.renderer.yesButtonX && x*2<state.renderer.yesButtonX+state.renderer.buttonWidth && y*2>state.renderer.buttonY && y*2<state.renderer.buttonY+state.renderer.buttonHeight){
                state.renderer.yesPressed = true;
                yesPointer = pointer;
                return true;
            }
            if(x*2>state.renderer.noButtonX && x*2<state.renderer.noButtonX+state.renderer.buttonWidth && y*2>state.renderer.buttonY && y*2<state.renderer.buttonY+state.renderer.buttonHeight){
                state.renderer.noPressed = true;
                noPointer = pointer;
                return true;
            }
        }
        // Touch-down is reported as handled whether or not anything was hit.
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int tx, int ty, int pointer, int button) {
        int x = toLogicalX(tx);
        int y = toLogicalY(ty);

        // questionStage marks the dialog stage: 1 for the first question, 2 for the second, 0
        // once it ends.
        if(state.renderer.lastLine){
            // Releasing clears the pressed look first. The answer counts only if the release is
            // still inside the button; otherwise skipTyping runs.
            if(pointer == yesPointer){
                yesPointer = 0;
                state.renderer.yesPressed = false;
                if(x*2>state.renderer.yesButtonX && x*2<state.renderer.yesButtonX+state.renderer.buttonWidth && y*2>state.renderer.buttonY && y*2<state.renderer.buttonY+state.renderer.buttonHeight){
                    // At stage 1, yes applies the cloud save, opening dialog section 4 when that
                    // fails and closing the dialog otherwise; at stage 2, yes resets progress.
                    // Either way the dialog flags are cleared afterwards.
                    if(state.renderer.questionStage==1f){
                        boolean success = game.applyCloudSave();
                        if (!success) state.renderer.startDialogSection(4);
                        else state.renderer.closeDialog();
                    }else if(state.renderer.questionStage==2f){
                        game.listener.resetProgress();
                        state.renderer.closeDialog();
                    }
                    state.renderer.lastLine = false;
                    state.renderer.questionStage = 0f;

                } else {
                    state.renderer.skipTyping();
                }
            }

            if(pointer == noPointer){
                noPointer = 0;
                state.renderer.noPressed = false;
                if(x*2>state.renderer.noButtonX && x*2<state.renderer.noButtonX+state.renderer.buttonWidth && y*2>state.renderer.buttonY && y*2<state.renderer.buttonY+state.renderer.buttonHeight){
                    // At stage 1, no moves to the second question with section 2 and keeps
                    // lastLine set; at stage 2, no shows section 3, notifies the listener and ends
                    // the dialog.
                    if(state.renderer.questionStage==1f){
                        state.renderer.startDialogSection(2);
                        state.renderer.questionStage = 2f;
                        state.renderer.lastLine = true;
                        return false;

                    } else if (state.renderer.questionStage==2f) {
                        state.renderer.startDialogSection(3);
                        game.notifyListener();
                        state.renderer.lastLine = false;
                        state.renderer.questionStage = 0f;
                    }
                } else {
                    state.renderer.skipTyping();
                }
                return false;
            }

        } else {
            // Outside the dialog, a release advances a showing message, or else dismisses the
            // calendar and spawns the day effect; only the first matching case runs per release.
            if (state.renderer.messageActive) { state.renderer.advanceDialog(); }
            else if (state.renderer.showCalendar) { state.renderer.showCalendar = false; state.renderer.spawnDayEffect(); }
            else if (state.renderer.showOptions) {
                // Only one of sign-in, sound or "elsewhere" applies; a release anywhere else
                // closes the options.
                if (signInButton.onRelease(x, y)) {
                    // The cloud status is refreshed before cloudAvailable is read, so the choice
                    // between notifyListener and notifyListenerSave uses the fresh value.
                    game.refreshCloudStatus();
                    if (game.cloudAvailable) game.notifyListener();
                    else game.notifyListenerSave();
                } else if (soundButton.onRelease(x, y)) {
                    game.setSound(!game.sound);
                    if (game.sound) soundButton.setFrames(84, 85);
                    else soundButton.setFrames(86, 87);
                } else { state.renderer.showOptions = false; }
            } else {
                // A true result from onRelease selects the action by list index. Index 0 returns
                // at once, while the other indices let the loop go on to the remaining buttons.
                for(int i=0; i<buttons.size(); i++) {
                    Button b = buttons.get(i);
                    if (b.onRelease(x, y)) {
                        if(i==0){
                            // The inMenu guard lets buttons 0 and 1 act only while inMenu is
                            // false, and both of them set it.
                            if(!state.renderer.inMenu) {
                                state.renderer.slideDuration = Balance.slideUpDuration;
                                state.startSlideIn();
                                state.renderer.inMenu = true;
                            }
                            return true;
                        } else if(i==1){
                            if(!state.renderer.inMenu) {
                                state.renderer.launching = true;
                                state.renderer.inMenu = true;
                                state.renderer.slideDuration = Balance.slideAcrossDuration;
                            }
                        }if(i==2){
                            // With guns above 0 the info view opens, and any exception from it is
                            // printed rather than passed up; otherwise dialog section 5 starts.
                            if(state.guns > 0){
                                try{
                                    game.openInfo();
                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            } else{
                                state.renderer.startDialogSection(5);
                            }
                        }if(i==3){ state.renderer.showOptions = true; game.refreshCloudStatus(); }
                    }
                }
            }
        }
        // Releases report unhandled, except through button 0, which returns true.
        return false;
    }
}
