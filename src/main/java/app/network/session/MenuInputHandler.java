/*
 * Turns touches, gestures and key presses on the network menu into actions. Touch down and release
 * hit-test a list of Buttons, and the action a release triggers depends on the list size, the
 * started flag and the index of the button hit. The list is rebuilt from outside through
 * clearButtons, addHostButtons and addJoinButtons, so an index only has meaning for the layout
 * currently loaded. Vertical pans and flings scroll the menu camera, with updateScroll carrying a
 * fling on each frame, and typed digits build the four-digit join code shown by the renderer.
 */
package app.network.session;

import app.screen.MenuScreen;
import app.ui.Button;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.brisavex.rocketgame.GameProgress;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import java.util.List;

public class MenuInputHandler implements InputProcessor, GestureListener {
    private GameProgress game;
    private float scaleX;
    private float scaleY;
    private NetSession session;
    private MenuScreen menu;
    private int touchPointer;
    private List<Button> buttons;
    private Button cursorButton;
    private String typedText = "";
    private String enteredCode;
    private boolean codeEntry = false;
    private boolean started = false;
    private boolean keyboardOn = false;
    boolean showHelp = false;
    private float dragVelY = 0;
    private float topOffset;

    public MenuInputHandler(GameProgress game, NetSession session, float scaleX, float scaleY, MenuScreen menu, float topOffset) {
        // Catching the back key sends it to keyDown instead of leaving the app on Android.
        Gdx.input.setCatchBackKey(true);
        this.game = game;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        buttons = new ArrayList<>();
        this.menu = menu;
        //alignment is screen height, button width & height, frames for button from image

        float skip = topOffset / 3.f;
        // The second main button sits one button height (26) plus topOffset/40 below the first, so
        // with topOffset 120 the two tops are at 40 and 69.
        Button hostButton = new Button(game, 31, skip, 74, 26, 64, 65);
        Button joinButton = new Button(game, 31, skip + topOffset / 40.f + 26, 74, 26, 66, 67);
        // The cursor button is the third entry, so the main layout holds exactly three buttons,
        // which touchUp relies on to recognise it.
        cursorButton = new Button(game, 1, 1, 14, 44f / 6, 62, 63);
        this.session = session;
        enteredCode = "";
        buttons.add(hostButton);
        buttons.add(joinButton);
        buttons.add(cursorButton);
        this.topOffset = topOffset;
    }

    private float toUnitY(float worldY) {
        return worldY / scaleY;
    }

    /**
     * Screen pixels are divided by the scale factors to get menu units, and the int versions
     * truncate, so with scaleX 4 a touch at x 130 maps to 32.
     */
    private int toGameX(int screenX) {
        return (int) (screenX / scaleX);
    }

    private int toGameY(int screenY) {
        return (int) (screenY / scaleY);
    }

    /**
     * Removes entries from the end until only the five host buttons remain, which drops the four
     * settings rows added by addSettingsButtons.
     */
    private void trimButtons() {
        menu.getRenderer().showExtraSettings = false;
        int size = buttons.size();
        while (buttons.size() > 5) {
            buttons.remove(size - 1);
            size--;
        }
    }

    /**
     * Appends four buttons at indexes 5 to 8, which touchUp maps to borders, gravity and the two
     * world size steps. The first two start on frames 76/77 when their renderer flag is on and on
     * 78/79 when it is off, the same pairs touchUp swaps between when toggling.
     */
    private void addSettingsButtons() {
        menu.getRenderer().showExtraSettings = true;
        if (!menu.getRenderer().borders) {
            buttons.add(new Button(game, 110, 145, 18, 9, 78, 79));
        } else {
            buttons.add(new Button(game, 110, 145, 18, 9, 76, 77));
        }
        if (!menu.getRenderer().gravity) {
            buttons.add(new Button(game, 110, 120, 18, 9, 78, 79));
        } else {
            buttons.add(new Button(game, 110, 120, 18, 9, 76, 77));
        }
        buttons.add(new Button(game, 115, 168.5f, 12, 6, 10, 11));
        buttons.add(new Button(game, 115, 175.5f, 12, 6, 12, 13));
    }

    void setCodeEntry(boolean entry) {
        codeEntry = entry;
    }

    /**
     * Starting from an empty list, these become indexes 0 to 4, which touchUp reads as planet
     * count up, planet count down, start match, settings toggle, and, for the new cursor button,
     * stop server and return to the world screen.
     */
    void addHostButtons() {
        buttons.add(new Button(game, 115, 33.5f, 12, 6, 10, 11));
        buttons.add(new Button(game, 115, 40.5f, 12, 6, 12, 13));
        buttons.add(new Button(game, 100, 58, 24, 24, 14, 15));
        buttons.add(new Button(game, 115, 97, 12, 6, 10, 11));
        cursorButton = new Button(game, 1, 1, 14, 44f / 6, 62, 63);
        buttons.add(cursorButton);
    }

    /**
     * Starting from an empty list, this gives the three-entry join layout, which touchUp tells
     * apart from the main layout only by the started flag.
     */
    void addJoinButtons() {
        buttons.add(new Button(game, 100, 102.5f, 12, 12, 20, 21));
        cursorButton = new Button(game, 1, 1, 14, 44f / 6, 62, 63);
        buttons.add(cursorButton);
        buttons.add(new Button(game, 124, 1, 11, 11, 22, 23));
    }

    void clearButtons() {
        buttons.clear();
    }

    List<Button> getButtons() {
        return buttons;
    }

    // keeps the menu scrolling after a fling while the velocity decays
    public void updateScroll(float delta) {
        // A negative velocity raises the camera's y, since movement is negated, and a positive one
        // lowers it back toward topOffset.
        float movement = dragVelY * delta;
        float cap = 0;
        // cap is the largest button y plus 20, the farthest the view may scroll toward the
        // buttons.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getY() + 20 > cap) {
                cap = buttons.get(i).getY() + 20;
            }
        }
        if (dragVelY < -0.5f && topOffset + (menu.getRenderer().camera.position.y - topOffset) * 0.5 < cap) {
            if (cap - topOffset + (menu.getRenderer().camera.position.y - topOffset) * 0.5 < movement) {
                movement = cap - menu.getRenderer().camera.position.y;
            }
            menu.getRenderer().moveCamera(0, -movement);
            menu.getRenderer().camera.update();
            menu.getRenderer().batch.setProjectionMatrix(menu.getRenderer().camera.combined);
            menu.getRenderer().batch.setProjectionMatrix(menu.getRenderer().camera.combined);
            menu.getRenderer().shapeRenderer.setProjectionMatrix(menu.getRenderer().camera.combined);
            // Velocity is scaled by 0.1^delta, so it loses 90% per second at any frame rate, and a
            // 0.5 s frame multiplies it by about 0.32.
            dragVelY *= Math.pow(0.1, delta);
            System.out.println("dragVelY: " + dragVelY);
        } else if (dragVelY > 0.5f && menu.getRenderer().camera.position.y > topOffset) {
            // Clamps the step so the camera stops exactly at topOffset, so a camera 3 units above
            // it with a movement of 10 moves only 3.
            if (menu.getRenderer().camera.position.y - topOffset < movement) {
                movement = menu.getRenderer().camera.position.y - topOffset;
            }
            menu.getRenderer().moveCamera(0, -movement);
            menu.getRenderer().camera.update();
            menu.getRenderer().batch.setProjectionMatrix(menu.getRenderer().camera.combined);
            menu.getRenderer().batch.setProjectionMatrix(menu.getRenderer().camera.combined);
            menu.getRenderer().shapeRenderer.setProjectionMatrix(menu.getRenderer().camera.combined);
            dragVelY *= Math.pow(0.1, delta);
        } else {
            // When the speed is 0.5 or less in either direction, or a scroll limit has been
            // reached, the velocity is zeroed so scrolling stops until the next fling.
            dragVelY = 0;
        }
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    // A cancelled touch is handled as a touch up.
    @Override
    public boolean touchCancelled(int x, int y, int pointer, int button) {
        return touchUp(x, y, pointer, button);
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Only a release of the pointer that last touched down is cleared, by writing a fixed
        // value that touchDown overwrites on the next press.
        if (touchPointer == pointer) {
            touchPointer = 69133769;
        }
        showHelp = false;
        x = toGameX(x);
        y = toGameY(y);
        // Half the camera's distance from topOffset is added so hits are tested in scrolled menu
        // space, so game y 100 with the camera 40 above topOffset is tested as y 120.
        float yOffset = (menu.getRenderer().camera.position.y - topOffset) * 0.5f;
        y += yOffset;
        // Every button gets onRelease even after a hit, because the loop keeps going; most
        // branches end with continue, and those that fall through leave for the world screen
        // through game.showWorld.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).onRelease(x, y)) {
                System.out.println(i + " touchUp");
                // Three buttons with started still false is the main layout: index 0 clears the
                // list and calls menu.showOptions, index 1 calls menu.startGame, and index 2 falls
                // through to game.showWorld.
                if (buttons.size() == 3 && !started) {
                    if (i == 0) {
                        started = true;
                        System.out.println(i + "tapped");
                        // The list is emptied before showOptions so that any buttons added for the
                        // next layout start at index 0.
                        clearButtons();
                        try {
                            menu.showOptions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else if (i == 1) {
                        started = true;
                        try {
                            menu.startGame();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else if (i != 2) {
                        continue;
                    }
                } else if (buttons.size() == 3) {
                    if (i == 0) {
                        //connect only once the lobby waits for a code and four digits are entered
                        if (menu.getRenderer().state == LobbyScreen.STATE_NOT_CONNECTED && enteredCode.length() == 4) {
                            session.getClient().connect(enteredCode);
                        }
                        continue;
                    } else if (i == 1) {
                        session.getClient().stopClient();
                    } else if (i == 2) {
                        showHelp = true;
                        continue;
                    } else {
                        continue;
                    }
                } else {
                    // Any other size is the host layout, with five entries or nine when the
                    // settings are expanded.
                    if (i == 0) {
                        session.getServer().increasePlanetCount();
                        continue;
                    } else if (i == 1) {
                        session.getServer().decreasePlanetCount();
                        continue;
                    } else if (i == 2) {
                        session.getServer().startMatch();
                        continue;
                    } else if (i == 3) {
                        // Index 3 opens or closes the settings rows, using the list size to tell
                        // whether they are open and swapping its own frames to match.
                        if (buttons.size() > 5) {
                            //collapse the extra settings
                            buttons.get(3).setFrames(10, 11);
                            trimButtons();
                        } else {
                            buttons.get(3).setFrames(12, 13);
                            addSettingsButtons();
                        }
                        continue;
                    } else if (i == 4) {
                        session.getServer().stopServer();
                    } else if (i == 5) {
                        // The renderer flag and the button frames are flipped together so the
                        // button keeps showing the current setting.
                        menu.getRenderer().borders = !menu.getRenderer().borders;
                        if (menu.getRenderer().borders) {
                            buttons.get(i).setFrames(76, 77);
                        } else {
                            buttons.get(i).setFrames(78, 79);
                        }
                        continue;
                    } else if (i == 6) {
                        menu.getRenderer().gravity = !menu.getRenderer().gravity;
                        if (menu.getRenderer().gravity) {
                            buttons.get(i).setFrames(76, 77);
                        } else {
                            buttons.get(i).setFrames(78, 79);
                        }
                        continue;
                    } else if (i == 7) {
                        // These two steps keep worldSizeIndex within 0 to 4.
                        if (menu.getRenderer().worldSizeIndex < 4) {
                            menu.getRenderer().worldSizeIndex++;
                        }
                        continue;
                    } else if (i == 8) {
                        if (menu.getRenderer().worldSizeIndex > 0) {
                            menu.getRenderer().worldSizeIndex--;
                        }
                        continue;
                    } else {
                        continue;
                    }

                }
                // Reached only by the branches that have no continue: main index 2, join index 1
                // and host index 4.
                game.showWorld(menu.starField);
            }
        }

        return false;
    }

    @Override
    public boolean zoom(float x, float y) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // back key
        if (keycode == Input.Keys.BACK) {
            // Back always returns to the world screen, and returning false still lets other
            // processors see the key.
            game.showWorld(menu.starField);
        }
        return false;
    }

    boolean isLocked() {
        return false;
    }

    @Override
    public boolean fling(float x, float velocityY, int pointer) {
        // Stores the fling's vertical speed for updateScroll, and any later touch down, pan or
        // panStop sets it back to zero.
        dragVelY = velocityY;
        System.out.println("fling");
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // A drag cancels any fling still scrolling, and only deltaY is used, so the touch position
        // itself is ignored.
        dragVelY = 0;
        y = deltaY;
        System.out.println("Dragged screenY: " + y);
        float cap = 0;
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getY() + 20 > cap) {
                cap = buttons.get(i).getY() + 20;
            }
        }
        // The bounds match updateScroll: moving up is allowed while below cap, moving down while
        // above topOffset, and any other pan is ignored.
        if (y < 0 && topOffset + (menu.getRenderer().camera.position.y - topOffset) * 0.5 < cap) {
            if (cap - topOffset + (menu.getRenderer().camera.position.y - topOffset) * 0.5 < y) {
                y = cap - menu.getRenderer().camera.position.y;
            }
        } else if (!(y > 0 && menu.getRenderer().camera.position.y > topOffset)) {
            return false;
        } else if (menu.getRenderer().camera.position.y - topOffset < y) {
            y = menu.getRenderer().camera.position.y - topOffset;
        }

        // Moving the camera by twice the drag in menu units shifts the half-offset added in
        // touchUp and touchDown by exactly the drag.
        menu.getRenderer().moveCamera(0, -2 * toUnitY(y));
        menu.getRenderer().camera.update();
        // The camera matrix must be recomputed and given to both renderers, or drawing keeps the
        // old scroll position.
        menu.getRenderer().batch.setProjectionMatrix(menu.getRenderer().camera.combined);
        menu.getRenderer().batch.setProjectionMatrix(menu.getRenderer().camera.combined);
        menu.getRenderer().shapeRenderer.setProjectionMatrix(menu.getRenderer().camera.combined);
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Recording the pointer lets touchUp clear it only for the same finger, and zeroing
        // dragVelY stops a running fling on contact.
        touchPointer = pointer;
        dragVelY = 0;
        x = toGameX(x);
        y = toGameY(y);
        float yOffset = (menu.getRenderer().camera.position.y - topOffset) * 0.5f;
        y += yOffset;
        System.out.println(x + " " + y);
        boolean cancel = true;
        for (int i = 0; i < buttons.size(); i++) {
            // press is called on every button, and any hit hides the on-screen keyboard and marks
            // the touch as not cancelled.
            if (buttons.get(i).press(x, y)) {
                System.out.println("button: " + i + "tapped");
                Gdx.input.setOnscreenKeyboardVisible(false);
                keyboardOn = false;
                cancel = false;
            }
        }

        // In the join layout, a touch that misses every button flips keyboardOn and sets the
        // keyboard's visibility from the new value, and a touch inside the first button's area
        // always ends with the keyboard hidden.
        if (buttons.size() == 3 && started && cancel) {
            keyboardOn = !keyboardOn;
            if (keyboardOn) {
                Gdx.input.setOnscreenKeyboardVisible(false);
            } else {
                Gdx.input.setOnscreenKeyboardVisible(true);
            }

            if (buttons.get(0).contains(x, y)) {
                Gdx.input.setOnscreenKeyboardVisible(false);
            }
        }
        // Returning true marks every touch down as handled by this processor.
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        dragVelY = 0;
        System.out.println("panstop");
        return false;
    }

    @Override
    public boolean tap(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 response1, Vector2 response2, Vector2 response3, Vector2 response4) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        // 'm' is never added to typedText, because it is the key that checks the collected
        // letters, and only characters from the fixed list are collected.
        if (character != 'm') {
            if ("abcdefghijklmnopqrstuvwxyzåäö<3".contains("" + character)) {
                typedText += character;
            }
        }
        // Digits, backspace and the word check are only handled while codeEntry is set.
        if (codeEntry) {

            // At most four digits are kept, matching the four-digit length touchUp requires before
            // it connects.
            if ("0123456789".contains("" + character) && enteredCode.length() < 4) {
                enteredCode += character;
                menu.getRenderer().setHostCode(enteredCode);
                System.out.println(enteredCode);
            } else if (character == 8) {
                if (enteredCode.length() > 0) {
                    enteredCode = enteredCode.substring(0, enteredCode.length() - 1);
                }
                menu.getRenderer().setHostCode(enteredCode);
                System.out.println(enteredCode);
            }
            System.out.println(typedText);

            // On a matching word the mode flag or counters change and the collected text is reset,
            // and on no match the letters stay and keep growing.
            if (character == 'm') {
                if (typedText.equals("<ln3")) {
                    game.setSecretMode(true);
                } else if (typedText.equals("riplaika")) {
                    game.gemOwned += 1000;
                    game.totalStarScore += 1000;
                } else if (typedText.equals("holdtheline")) {
                    game.starOwned += 5000;
                    game.totalStarScore += 5000;
                } else {
                    return false;
                }
                typedText = "";
            }
            return false;
        } else {
            return false;
        }
    }

    public void setSession(NetSession session) {
        this.session = session;
    }

    @Override
    public boolean longPress(float x, float y) {
        System.out.println("long press");
        return false;
    }
}
