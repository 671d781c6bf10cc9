/*
 * Models an on-screen image button whose hit tests use a Rectangle of bounds. draw() and
 * drawRotated() show Assets.regions[downIndex] while pressed and Assets.regions[upIndex]
 * otherwise. A touch goes through press(), which marks the button pressed when the touch is inside
 * the bounds. It then goes through touchUp(), release() or onRelease(), which return true only
 * when the release also lands inside while still pressed, and clear pressed either way. When
 * disabled, every touch method returns false without changing pressed. hidden only stops drawing,
 * so a hidden button still takes touches.
 */
package app.ui;

import com.brisavex.rocketgame.GameProgress;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import app.assets.Assets;

public class Button {

    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Indices into Assets.regions for the pressed and idle images.
     */
    private int downIndex;
    private int upIndex;
    private Rectangle bounds;
    // 2 when the bounds are kept in doubled coordinates, so moves keep them under the drawing
    private float boundsScale = 1;
    public boolean pressed = false;
    private float rotation;
    private GameProgress listener;
    public boolean hidden =false;
    public boolean disabled = false;

    public float getY()
    {
        return y;
    }

    /**
     * The listener argument is not stored, so listener stays null and both frame indices are 1;
     * touchUp then plays no sound.
     */
    public Button(float x, float y, float width, float height,
                     GameProgress listener)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        bounds = new Rectangle(x,y,width,height);
        this.upIndex = 1;
        this.downIndex = 1;
        System.out.println("x "+x+ " y "+ y + " width "+width+" height "+height);
    }
    /**
     * This constructor suits draw(), which paints at twice x, y, width and height. The doubled
     * argument only picks this constructor; its value has no effect.
     */
    public Button(GameProgress listener, float x, float y, float width, float height,int upIndex, int downIndex, boolean doubled)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.upIndex = upIndex;
        this.downIndex = downIndex;
        this.rotation = 0;
        this.listener = listener;
        // bounds are kept in doubled coordinates
        bounds = new Rectangle(x*2,y*2,width*2,height*2);
        boundsScale = 2;
        System.out.println("x "+x+ " y "+ y + " width "+width+" height "+height);
    }
    public Button(GameProgress listener, float x, float y, float width, float height, int upIndex, int downIndex)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.upIndex = upIndex;
        this.downIndex = downIndex;
        this.rotation = 0;
        this.listener = listener;
        bounds = new Rectangle(x,y,width,height);
        System.out.println("x "+x+ " y "+ y + " width "+width+" height "+height);
    }

    /**
     * Moves by an offset and rebuilds the bounds through boundsScale; a doubled button at x = 10
     * moved by 5 ends at x = 15 with bounds x = 30.
     */
    public void translate(float x, float y)
    {
        this.x += x;
        this.y += y;
        bounds.setPosition(this.x*boundsScale,this.y*boundsScale);
    }

    public void draw(SpriteBatch batch)
    {
        if(!hidden) {
            // Paints at twice the stored position and size, which lines up with the bounds only
            // for the doubled constructor.
            batch.draw((pressed) ? Assets.regions[downIndex] :
                            Assets.regions[upIndex], x * 2,
                    y * 2, width * 2, height * 2);
        }
    }

    public boolean contains(int screenX, int screenY)
    {
        if(!disabled)
        {
            return bounds.contains(screenX,screenY);
        }
        else{
            return false;
        }
    }

    /**
     * Only a press followed by a release inside returns true and plays the button sound at the
     * given time; a release outside just clears pressed.
     */
    public boolean touchUp(int screenX, int screenY, float time)
    {
        if(!disabled) {
            if (bounds.contains(screenX, screenY)) {
                if (pressed) {
                    pressed = false;
                    if (listener != null) {
                        listener.soundEffects.playButtonAt(time);
                    }
                    return true;
                }

            }
            pressed = false;
        }
        return false;
    }

    public boolean release(int screenX, int screenY, boolean releasedHere) {
        if (!disabled) {
            if (bounds.contains(screenX, screenY)) {
                if (pressed) {
                    pressed = false;
                    return true;
                }

            }
            pressed =false;
        }
        return false;
    }

    public void setPosition(float x, float y )
    {
        this.x = x;
        this.y =y;
        bounds.setPosition(this.x*boundsScale,this.y*boundsScale);
    }
    public void drawRotated(SpriteBatch spriteBatch)
    {
        if(!hidden) {
            TextureRegion image = (pressed) ? Assets.regions[downIndex] : Assets.regions[upIndex];
            // Uses the unscaled position and size, with the origin at (width, height) so rotation
            // turns about that corner; every constructor sets rotation to 0 and no method here
            // changes it.
            spriteBatch.draw(image, x, y, width, height, width, height, 1, 1, rotation);
        }
    }

    public boolean press(int screenX, int screenY)
    {
        if(!disabled) {
            // A touch outside leaves pressed unchanged, so an earlier press stays until a release
            // method clears it.
            if (bounds.contains(screenX, screenY)) {
                pressed = true;
                System.out.println("button pressed");
                return true;
            }
        }
        return false;
    }

    public boolean onRelease(int screenX, int screenY)
    {
        if(!disabled) {
            if (bounds.contains(screenX, screenY)) {
                if (pressed) {
                    pressed = false;
                    // Follows the same rules as touchUp, but the sound plays at once through
                    // playButton().
                    listener.soundEffects.playButton();
                    return true;
                }
            }
            pressed = false;
        }
        return false;
    }

    public void setFrames(int upIndex, int downIndex) {
        this.upIndex = upIndex;
        this.downIndex = downIndex;
    }
}
