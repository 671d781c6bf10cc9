/*
 * Renders one lobby frame per render call. It clears to black and plots the star field as
 * single-pixel filled rectangles. Only while neither the code panel nor the settings panel is
 * shown, it also steps a color cycle and fills two centered rectangles with the current color. It
 * then draws the code panel if joining, otherwise the settings panel if requested, then the
 * buttons, and last the help overlay when the input handler's showHelp is set. Other package code
 * drives it through the setters and show methods, which store the flags, text, counts and
 * connection state that the next render reads. The draw methods share rowY and panelHeight as
 * scratch, assigning both before each panel, and all drawing uses one y-down camera 272 units wide
 * and twice screenHeight tall.
 */
package app.network.session;

import app.assets.Assets;
import app.assets.LlamaText;
import app.screen.StarField;
import app.ui.Button;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import java.util.List;

/**
 * Draws the lobby: a star background, two color-cycling rectangles, then the code, settings,
 * button and help panels, with an icon for the current connection state.
 */
public class LobbyScreen
{
    public boolean borders = false;
    public boolean gravity = true;
    /**
     * With panelX 10 and panelWidth 252, every panel spans x 10 to 262 of the 272-unit camera
     * width, leaving a 10-unit margin on each side. The 8-unit frame pieces at each end leave the
     * fill running from 18 to 254.
     */
    private float panelX = 10;
    private float panelWidth = 252;
    /**
     * panelHeight is scratch shared by drawCodeScreen and drawSettingsScreen, each assigning it
     * before drawing a panel, so the starting 100 is replaced before it is read; drawHelpScreen
     * uses its own height instead.
     */
    private float panelHeight = 100;
    /**
     * setJoining writes showCodeScreen and setShowSettingsScreen writes showSettingsScreen. If
     * both are true, render draws only the code panel, and either one pauses the color cycle and
     * hides its rectangles.
     */
    private boolean showCodeScreen = false;
    private boolean showSettingsScreen = false;
    /**
     * playerConnected picks the icon on the settings panel's code row. It is separate from state,
     * which only the code panel reads.
     */
    private boolean playerConnected = false;

    public int requestedShipType = 0;
    public int requestedSpeed = 0;
    public int requestedThrust = 0;
    public int requestedGun = 0;
    public int requestedAmmo = 0;
    /**
     * state holds one of the STATE_ constants and starts as not connected. Within this class only
     * showConnectFailed, showSearching and showConnected write it, each logging to standard output.
     */
    int state = STATE_NOT_CONNECTED;
    /**
     * drawCodeScreen maps these three values to notConnectedIcon, searchingIcon and connectedIcon;
     * any other value of state draws no icon.
     */
    static int STATE_NOT_CONNECTED = 0;
    private static int STATE_SEARCHING = 1;
    private static int STATE_CONNECTED = 2;
    /**
     * fadePhase names the channel that moves next: 1 is red, 3 is blue and 2 is green, visited in
     * the order 1, 3, 2, 1. Starting from green rising with red at 255, the color runs red,
     * yellow, green, cyan, blue, magenta and back to red, one step of 1 per frame between 100 and
     * 255.
     */
    private int fadePhase = 2;
    /**
     * fadeUp is shared by all three channels. When a channel reaches its limit, the flag flips
     * only if the next channel already sits at that same limit, so the next channel moves the
     * other way. For example, green reaching 255 while red is 255 turns fadeUp false, so red then
     * falls to 100.
     */
    private boolean fadeUp = true;
    /**
     * These are 0 to 255 channel values that render divides by 255 for the rectangle color.
     * Starting at 255, 100 and 100, the clamps in render keep each one between 100 and 255.
     */
    private int redLevel = 255;
    private int greenLevel = 100;
    private int blueLevel = 100;
    /**
     * showExtraSettings adds the Gravity, border and World Size panels below Advanced settings on
     * the settings screen.
     */
    boolean showExtraSettings = false;
    /**
     * This indexes LlamaText.sizeNames and is drawn only while showExtraSettings is set. The
     * default of 1 picks the second name.
     */
    public int worldSizeIndex = 1;

    /**
     * screenHeight is set once in the constructor. The camera height is twice it, and the code
     * panel, the colored rectangles and the help panel scale with it, while the settings panels
     * use fixed y values.
     */
    private float screenHeight;
    /**
     * hostCode follows "Code: " on both panels. It starts empty, so the panels show only the label
     * until setHostCode is called; a null stored here prints as "null" through string
     * concatenation.
     */
    private String hostCode;
    /**
     * rowY is scratch for the top y of the panel being drawn; drawCodeScreen and
     * drawSettingsScreen assign it before use.
     */
    private float rowY;
    /**
     * planetCount decides how many of five planet sprites the settings panel stacks. Zero or less
     * draws none, 3 draws three, and any count above 5 still draws five while the label shows the
     * full number.
     */
    private int planetCount;
    private MenuInputHandler input;
    OrthographicCamera camera;
    public SpriteBatch batch;
    ShapeRenderer shapeRenderer;

    /**
     * The five star arrays are parallel by index. render loops up to starBlue.length, so the other
     * four arrays must be at least that long or the indexing throws.
     */
    private int[] starX;
    private int[] starY;
    private int[] starRed;
    private int[] starGreen;
    private int[] starBlue;

    public int getScreenId()
    {
        return 0;
    }

    void moveCamera(float x, float y)
    {
        camera.translate(x, y);
    }

    void setPlanetCount(int planetCount)
    {
        this.planetCount = planetCount;
    }

    void setHostCode(String hostCode)
    {
        this.hostCode = hostCode;
    }

    void setPlayerConnected(boolean playerConnected)
    {
        this.playerConnected = playerConnected;
    }

    void showConnectFailed()
    {
        state = STATE_NOT_CONNECTED;
        System.out.println("not connected set");
    }

    /**
     * setJoining controls only the code panel. While it is true, setShowSettingsScreen has no
     * visible effect, because render checks showCodeScreen first.
     */
    void setJoining(boolean showCodeScreen)
    {
        this.showCodeScreen = showCodeScreen;
    }

    /**
     * buttons is the list returned by input.getButtons() in the constructor. drawCodeScreen moves
     * entry 0 each frame, and drawButtons draws either all entries or only the first two.
     */
    private List<Button> buttons;

    /**
     * render reads the five star arrays and the button list every frame, so starField and
     * input must supply them non-null before the first render.
     */
    public LobbyScreen(StarField starField, float screenHeight, MenuInputHandler input)
    {
        this.screenHeight = screenHeight;
        hostCode = "";
        rowY = 160;
        planetCount = 1;
        this.input = input;
        camera = new OrthographicCamera();
        // Passing true makes y grow downward from the top-left corner. The view is 272 units wide
        // and screenHeight * 2 tall, so with screenHeight 400 it covers 272 by 800.
        camera.setToOrtho(true, 272 , screenHeight * 2 );
        batch = new SpriteBatch();
        // The batch and the shape renderer get their projection only here, from camera.combined as
        // setToOrtho left it, and both share the same one.
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(camera.combined);
        // The references returned by the star field are stored and read by render every frame.
        starX = starField.getStarX();
        starY = starField.getStarY();
        starRed = starField.getStarRed();
        starGreen = starField.getStarGreen();
        starBlue = starField.getStarBlue();
        buttons = input.getButtons();
    }

    private void drawHelpScreen()
    {
        // The help panel spans y 25 to 25 + availableScreenHeight, leaving 25 units at the top and
        // bottom of the camera height.
        float availableScreenHeight = screenHeight * 2 - 25 - 25;
        float totalPanelHeight = 5;
        // The panel is cut into five bands of 1/5, 1/4, 1/5 and 1/6 of its height, and the last
        // band takes the remaining 11/60. With screenHeight 400, availableScreenHeight is 750 and
        // rowY1 through rowY5 are 175, 362.5, 512.5, 637.5 and 775.
        float padding = availableScreenHeight / totalPanelHeight;
        float rowY1 = 25 + padding;
        float rowY2 = rowY1 + (availableScreenHeight / 4);
        float rowY3 = rowY2 + padding;
        float rowY4 = rowY3 + (availableScreenHeight / 6);
        float rowY5 = 25 + availableScreenHeight;

        // Everything in the overlay is drawn inside this one begin and end. The frame is nine
        // pieces: 8-by-7 corners, edges stretched between them, and a fill inset 8 units
        // horizontally and 7 vertically; the bottom-right corner is drawn at its own size. Each
        // separator is 4 units tall, inset 3 units from the sides.
        batch.begin();

        //panel frame
        batch.draw(Assets.panelTopLeft, panelX, 25, 8 , 7);
        batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, 25, 8 , 7);
        batch.draw(Assets.panelBottomLeft, panelX, 25 + availableScreenHeight - 7, 8 , 7);
        batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, 25 + availableScreenHeight - 7);
        batch.draw(Assets.panelTop, panelX + 8, 25, panelWidth - 16, 7 );
        batch.draw(Assets.panelLeft, panelX, 25 + 7, 8, availableScreenHeight - 14 );
        batch.draw(Assets.panelBottom, panelX + 8, 25 + availableScreenHeight - 7, panelWidth - 16, 7 );
        batch.draw(Assets.panelRight, panelX + panelWidth - 8, 25 + 7, 8, availableScreenHeight - 14 );
        batch.draw(Assets.panelFill, panelX + 8, 25 + 7, panelWidth - 16, availableScreenHeight - 14);

        //separator lines
        batch.draw(Assets.separator, panelX + 3, rowY1, panelWidth - 6, 4 );
        batch.draw(Assets.separator, panelX + 3, rowY2, panelWidth - 6, 4 );
        batch.draw(Assets.separator, panelX + 3, rowY3, panelWidth - 6, 4 );
        batch.draw(Assets.separator, panelX + 3, rowY4, panelWidth - 6, 4 );

        // The first band runs from the frame's inner top at 32 down to rowY1 - 4 and holds the
        // state legend at its 1/4, 2/4 and 3/4 points, with each 20-unit icon raised 10 to center
        // on its point. With screenHeight 400 the band is 139 tall, so the points are 34.75 apart
        // and the first icon's top is at 56.75.
        batch.draw(Assets.connectedIcon, panelX + 23, 25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 1) - 10, 20, 20 );
        batch.draw(Assets.notConnectedIcon, panelX + 23, 25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 2) - 10, 20, 20 );
        batch.draw(Assets.searchingIcon, panelX + 23, 25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 3) - 10, 20, 20 );
        // Each text line is drawn twice, shadowFont first and font over it about one unit apart,
        // so the main text sits on its shadow 10 units past the 20-unit icon.
        Assets.shadowFont.draw(batch, "Connected", panelX + 23 + 20 + 10 - 1, (25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 1) - 10) - 1);
        Assets.font.draw(batch, "Connected", panelX + 23 + 20 + 10, 25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 1) - 10);
        Assets.shadowFont.draw(batch, "Not Connected", panelX + 23 + 20 + 10 - 1, (25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 2) - 10) - 1);
        Assets.font.draw(batch, "Not Connected", panelX + 23 + 20 + 10 - 1, 25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 2) - 10);
        Assets.shadowFont.draw(batch, "Searching", panelX + 23 + 20 + 10, (25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 3) - 10) - 1);
        Assets.font.draw(batch, "Searching", panelX + 23 + 20 + 10 - 1, 25 + 7 + (((rowY1 - 4)-(25 + 7))/4 * 3) - 10);

        // The second band, from rowY1 + 4 to rowY2 - 4, is cut into fifths for four lines, and the
        // last two lines move down 5 more units.
        Assets.shadowFont.draw(batch, "Code: ----", panelX + 23 - 1, rowY1 + 4  + (((rowY2 - 4)-(rowY1 + 4))/5 * 1) - 10 - 1);
        Assets.font.draw(batch, "Code: ----", panelX + 23, rowY1 + 4 + (((rowY2 - 4)-(rowY1 + 4))/5 * 1) - 10);

        Assets.shadowFont.draw(batch, "Write your host's code.", panelX + 23 - 1, rowY1 + 4  + (((rowY2 - 4)-(rowY1 + 4))/5 * 2) - 10 - 1);
        Assets.font.draw(batch, "Write your host's code.", panelX + 23, rowY1 + 4 + (((rowY2 - 4)-(rowY1 + 4))/5 * 2) - 10);

        Assets.shadowFont.draw(batch, "Both players must be", panelX + 23 - 1, rowY1 + 4 + (((rowY2 - 4)-(rowY1 + 4))/5 * 3) - 10 + 5 - 1);
        Assets.font.draw(batch, "Both players must be", panelX + 23, rowY1 + 4 + (((rowY2 - 4)-(rowY1 + 4))/5 * 3) - 10 + 5);

        Assets.shadowFont.draw(batch, "on the same network.", panelX + 23 - 1, rowY1 + 4 + (((rowY2 - 4)-(rowY1 + 4))/5 * 4) - 10 + 5 - 1);
        Assets.font.draw(batch, "on the same network.", panelX + 23, rowY1 + 4 + (((rowY2 - 4)-(rowY1 + 4))/5 * 4) - 10 + 5);

        // The 30-unit hotspot icon is raised 15 so it centers on the middle of the third band. Its
        // two lines sit at the band's thirds, starting 10 units past the icon's right edge.
        batch.draw(Assets.hotspotIcon, panelX + 23, rowY2 + 4 + ((rowY3 - 4)-(rowY2 + 4))/2 * 1 - 15, 30, 30 );

        Assets.shadowFont.draw(batch, "No wifi?", panelX + 23 - 1+ 10 + 30, (rowY2 + 4 + ((rowY3 - 4)-(rowY2 + 4))/3 * 1) - 10 - 1);
        Assets.font.draw(batch, "No wifi?", panelX + 23 + 10 + 30, rowY2 + 4 + ((rowY3 - 4)-(rowY2 + 4))/3 * 1 - 10);

        Assets.shadowFont.draw(batch, "Use a hotspot!", panelX + 23 - 1+ 10 + 30, (rowY2 + 4 + ((rowY3 - 4)-(rowY2 + 4))/3 * 2) - 10 - 1);
        Assets.font.draw(batch, "Use a hotspot!", panelX + 23 + 10 + 30, rowY2 + 4 + ((rowY3 - 4)-(rowY2 + 4))/3 * 2 - 10);

        // The fourth and fifth bands each place two lines at their thirds, measured from 4 units
        // below the separator.
        Assets.shadowFont.draw(batch, "The host controls", panelX + 23 - 1, (rowY3 + 4 + (rowY4 - (rowY3 + 4))/3 * 1) - 10 - 1);
        Assets.font.draw(batch, "The host controls", panelX + 23, rowY3 + 4 + (rowY4 - (rowY3 + 4))/3 * 1 - 10);

        Assets.shadowFont.draw(batch, "the game settings.", panelX + 23 - 1, (rowY3 + 4 + (rowY4 - (rowY3 + 4))/3 * 2) - 10 - 1);
        Assets.font.draw(batch, "the game settings.", panelX + 23, rowY3 + 4 + (rowY4 - (rowY3 + 4))/3 * 2 - 10);

        Assets.shadowFont.draw(batch, "Sometimes connecting", panelX + 23 - 1, (rowY4 + 4 + (rowY5 - (rowY4 + 4))/3 * 1) - 10 - 1);
        Assets.font.draw(batch, "Sometimes connecting", panelX + 23, rowY4 + 4 + (rowY5 - (rowY4 + 4))/3 * 1 - 10);

        Assets.shadowFont.draw(batch, "takes a few tries", panelX + 23 - 1, (rowY4 + 4 + (rowY5 - (rowY4 + 4))/3 * 2) - 10 - 1);
        Assets.font.draw(batch, "takes a few tries", panelX + 23, rowY4 + 4 + (rowY5 - (rowY4 + 4))/3 * 2 - 10);

        batch.end();
    }

    private void drawCodeScreen()
    {
        // rowY = screenHeight / 2 puts the panel's top a quarter of the way down the camera. With
        // screenHeight 400 the panel spans y 200 to 280.
        rowY = screenHeight/2;
        panelHeight = 80;

        batch.begin();
        //panel frame
        batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
        batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
        batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
        batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
        batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
        batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
        batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);

        // The 16-unit state icon sits at x panelX + 0.9 * panelWidth = 236.8, ending at 252.8,
        // just inside the right frame piece at 254, and 8 units below the panel top.
        if(state == STATE_CONNECTED)
        {
            batch.draw(Assets.connectedIcon, panelX + panelWidth * .9f, rowY + panelHeight * .1f, 16, 16);
        }
        else if(state == STATE_NOT_CONNECTED)
        {
            batch.draw(Assets.notConnectedIcon, panelX + panelWidth * .9f, rowY + panelHeight * .1f, 16, 16);
        }
        else if(state == STATE_SEARCHING)
        {
            batch.draw(Assets.searchingIcon, panelX + panelWidth * .9f, rowY + panelHeight * .1f, 16, 16);
        }

        // Only the height of "Code: " is measured, so the text's y is half a text height off the
        // panel's middle whatever the code string holds. A new layout is made on every call.
        GlyphLayout codeLayout = new GlyphLayout();
        codeLayout.setText(Assets.font, "Code: ");
        float textHeight = codeLayout.height;
        // The shadow is offset one unit left at the same y.
        Assets.shadowFont.draw(batch, "Code: " + hostCode, panelX + 21, rowY + panelHeight / 2 + textHeight/2);
        Assets.font.draw(batch, "Code: " + hostCode, panelX + 22, rowY + panelHeight / 2 + textHeight/2);
        // buttons must hold at least one entry here, since get(0) throws on an empty list.
        buttons.get(0).setPosition((panelX + panelWidth * .9f)/2 - 4, (rowY + panelHeight/2 + textHeight/2)/2);
        // The setPosition call above halves both coordinates. With screenHeight 400 and text
        // height h, the first button lands at x 236.8 / 2 - 4 = 114.4 and y (240 + h / 2) / 2 =
        // 120 + h / 4, and it is set every frame before drawButtons draws it.
        batch.end();
    }

    private void drawButtons()
    {
        // While input is locked, only the first two buttons are drawn, and only when at least
        // two exist. With fewer, none are drawn.
        if(!input.isLocked())
        {
            batch.begin();

            // Buttons are drawn in list order, so a later entry covers an earlier one where they
            // overlap.
            for(int i = 0; i < buttons.size(); i++)
            {
                Button button = buttons.get(i);
                button.draw(batch);
            }
        }
        else
        {
            batch.begin();

            if(buttons.size()>=2)
            {
                Button button0 = buttons.get(0);
                button0.draw(batch);
                Button button1 = buttons.get(1);
                button1.draw(batch);
            }
        }

        // Both branches call batch.begin() once, and this single batch.end() pairs with either.
        batch.end();
    }

    private void drawSettingsScreen()
    {
        batch.begin();

        // The settings panels sit at fixed y values independent of screenHeight. Their tops are at
        // 20, 60, 110 and 180 with heights 30, 40, 60 and 40, each ending 10 units above the next;
        // the extra panels continue at 230, 280 and 330 and end at 370.
        rowY = 20;
        panelHeight = 30;
        batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
        batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
        batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
        batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
        batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
        batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
        batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);

        // Text is placed 8 units above each panel's middle, with the shadow one unit further left
        // and up.
        Assets.shadowFont.draw(batch, "Code: " + hostCode, panelX + 21, rowY + panelHeight/2 - 9);
        Assets.font.draw(batch, "Code: " + hostCode, panelX + 22, rowY + panelHeight/2 - 8);

        // This icon follows playerConnected, not state, so it can differ from the icon on the code
        // panel.
        if(!playerConnected)
        {
            batch.draw(Assets.notConnectedIcon, panelX + 225, rowY + panelHeight/2 - 8, 16, 16);
        }
        else
        {
            batch.draw(Assets.connectedIcon, panelX + 225, rowY + panelHeight/2 - 8, 16, 16);
        }

        rowY = 60;
        panelHeight = 40;
        batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
        batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
        batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
        batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
        batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
        batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
        batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);
        // The planet sprites are cumulative and overlap near the panel's left edge. A count of 2
        // draws sprites 34 and 32, and each further count adds 33, 31 and then 30.
        if (planetCount > 0)
        {
            batch.draw(Assets.sprites[34], panelX + 12, rowY + panelHeight/2 - 13, 20, 20);
        }
        if(planetCount > 1)
        {
            batch.draw(Assets.sprites[32], panelX + 14, rowY + panelHeight/2 - 8, 25, 25);
        }
        if(planetCount > 2)
        {
            batch.draw(Assets.sprites[33], panelX + 20, rowY + panelHeight/2 - 5, 24.5f, 18);
        }
        if(planetCount > 3)
        {
            batch.draw(Assets.sprites[31], panelX + 25, rowY + panelHeight/2 - 15, 12, 12);
        }
        if(planetCount > 4)
        {
            batch.draw(Assets.sprites[30], panelX + 15, rowY + panelHeight/2 - 6, 15, 15);
        }
        // The label prints planetCount as it is, including zero, negative values and counts above
        // five.
        Assets.shadowFont.draw(batch, "Planets: " + planetCount, panelX + 50, rowY + panelHeight/2 - 9);
        Assets.font.draw(batch, "Planets: " + planetCount, panelX + 51, rowY + panelHeight/2 - 8);

        rowY = 110;
        panelHeight = 60;
        batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
        batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
        batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
        batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
        batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
        batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
        batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);
        Assets.shadowFont.draw(batch, "Start game", panelX + 21, rowY + panelHeight/2 - 9);
        Assets.font.draw(batch, "Start game", panelX + 22, rowY + panelHeight/2 - 8);

        rowY = 180;
        panelHeight = 40;
        batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
        batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
        batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
        batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
        batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
        batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
        batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
        batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);
        Assets.shadowFont.draw(batch, "Advanced settings", panelX + 21, rowY + panelHeight / 2 - 9);
        Assets.font.draw(batch, "Advanced settings", panelX + 22, rowY + panelHeight / 2 - 8);

        if(showExtraSettings)
        {
            rowY = 230;
            panelHeight = 40;
            batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
            batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
            batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
            batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
            batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
            batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
            batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
            batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
            batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);

            Assets.shadowFont.draw(batch, "Gravity", panelX + 21, rowY + panelHeight/2 - 9);
            Assets.font.draw(batch, "Gravity", panelX + 22, rowY + panelHeight/2 - 8);

            rowY = 280;
            panelHeight = 40;
            batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
            batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
            batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
            batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
            batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
            batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
            batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
            batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
            batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);
            Assets.shadowFont.draw(batch, "border", panelX + 21, rowY + panelHeight / 2 - 9);
            Assets.font.draw(batch, "border", panelX + 22, rowY + panelHeight / 2 - 8);

            rowY = 330;
            panelHeight = 40;
            batch.draw(Assets.panelTopLeft, panelX, rowY, 8 , 7);
            batch.draw(Assets.panelTopRight, panelX + panelWidth - 8, rowY, 8 , 7);
            batch.draw(Assets.panelBottomLeft, panelX, rowY + panelHeight - 7, 8 , 7);
            batch.draw(Assets.panelBottomRight, panelX + panelWidth - 8, rowY + panelHeight - 7);
            batch.draw(Assets.panelTop, panelX + 8, rowY, panelWidth - 16, 7 );
            batch.draw(Assets.panelLeft, panelX, rowY + 7, 8, panelHeight - 14 );
            batch.draw(Assets.panelBottom, panelX + 8, rowY + panelHeight - 7, panelWidth - 16, 7 );
            batch.draw(Assets.panelRight, panelX + panelWidth - 8, rowY + 7, 8, panelHeight - 14 );
            batch.draw(Assets.panelFill, panelX + 8, rowY + 7, panelWidth - 16, panelHeight - 14);
            Assets.shadowFont.draw(batch, "World Size: ", panelX + 21, rowY + panelHeight / 2 - 9);
            Assets.font.draw(batch, "World Size: ", panelX + 22, rowY + panelHeight / 2 - 8);
            // The chosen name is drawn at panelX + 112, which is 90 units right of the World Size
            // label.
            String[] sizeStrings = LlamaText.sizeNames;
            // worldSizeIndex must be a valid index into LlamaText.sizeNames, or this line throws
            // ArrayIndexOutOfBoundsException.
            Assets.shadowFont.draw(batch, sizeStrings[worldSizeIndex], panelX + 111, rowY + panelHeight / 2 - 9);
            Assets.font.draw(batch, sizeStrings[worldSizeIndex], panelX + 112, rowY + panelHeight / 2 - 8);

        }

        batch.end();
    }

    public void render()
    {

        // Clearing to opaque black removes the previous frame, so everything below is redrawn on
        // every call.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // One filled shape pass draws the stars and the two colored rectangles. It ends before any
        // panel begins the sprite batch, so the two renderers never draw at the same time.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        for(int i = 0; i < starBlue.length; i++)
        {
            // Channel values are divided by 255 into the 0 to 1 range the renderer takes, and each
            // star is a 1-by-1 rectangle.
            shapeRenderer.setColor((float)starRed[i]/255, (float)starGreen[i]/255, (float)starBlue[i]/255, 1 );
            shapeRenderer.rect(starX[i], starY[i], 1, 1);
        }

        // The color cycle advances only while no panel is shown, so it pauses at its current
        // levels and resumes from them.
        if(!showCodeScreen && !showSettingsScreen)
        {
            // Within one frame the phases are checked in the order 1, 3, 2. The switches from red
            // to blue and from blue to green let the next channel take its first step in the same
            // frame, while the switch from green back to red waits for the next frame. For
            // example, red rising from 100 takes 155 frames to reach 255 and hands over to blue on
            // the frame after that.
            if(fadePhase == 1)
            {
                if(fadeUp)
                {
                    if(redLevel >= 255)
                    {
                        redLevel = 255;
                        fadePhase = 3;

                        if(blueLevel == 255)
                        {
                            fadeUp = false;
                        }
                    }
                    else
                    {
                        redLevel ++;
                    }
                }
                else
                {
                    if(redLevel <= 100)
                    {
                        redLevel = 100;
                        fadePhase = 3;

                        if(blueLevel == 100)
                        {
                            fadeUp = true;
                        }
                    }
                    else
                    {
                        redLevel --;
                    }
                }
            }
            if(fadePhase == 3)
            {
                if(fadeUp)
                {
                    if(blueLevel >= 255)
                    {
                        blueLevel = 255;
                        fadePhase = 2;

                        if(greenLevel == 255)
                        {
                            fadeUp = false;
                        }
                    }
                    else
                    {
                        blueLevel ++;
                    }
                }
                else
                {
                    if(blueLevel <= 100)
                    {
                        blueLevel = 100;
                        fadePhase = 2;

                        if(greenLevel == 100)
                        {
                            fadeUp = true;
                        }
                    }
                    else
                    {
                        blueLevel --;
                    }
                }
            }

            if(fadePhase == 2)
            {
                if(fadeUp)
                {
                    if(greenLevel >= 255)
                    {
                        greenLevel = 255;
                        fadePhase = 1;

                        if(redLevel == 255)
                        {
                            fadeUp = false;
                        }
                    }
                    else
                    {
                        greenLevel ++;
                    }
                }
                else
                {
                    if(greenLevel <= 100)
                    {
                        greenLevel = 100;
                        fadePhase = 1;

                        if(redLevel == 100)
                        {
                            fadeUp = true;
                        }
                    }
                    else
                    {
                        greenLevel --;
                    }
                }
            }

            // Both rectangles share the current color and are 120 wide at x 76, centered on the
            // camera's midline at 136. The second is screenHeight / 20 + 52 below the first,
            // leaving a gap of 12 + screenHeight / 20; with screenHeight 400 their tops are at
            // about 274.7 and 346.7.
            shapeRenderer.setColor((float)redLevel/255, (float)greenLevel/255, (float)blueLevel/255, 1 );
            shapeRenderer.rect( 76, screenHeight/3*2 + 8, 120, 40  );
            shapeRenderer.rect( 76, screenHeight/3*2 + 8 + screenHeight/20 + 52, 120, 40  );
        }

        shapeRenderer.end();

        // The code panel takes precedence. When neither flag is set, no panel is drawn, only the
        // stars, the rectangles and the buttons.
        if(showCodeScreen)
        {
            drawCodeScreen();
        }
        else if(showSettingsScreen)
        {
            drawSettingsScreen();
        }

        // Buttons are drawn after the panels so they appear on top. The help screen comes last and
        // covers everything while input.showHelp is set.
        drawButtons();

        if(input.showHelp)
        {
            drawHelpScreen();
        }
    }

    void setShowSettingsScreen(boolean showSettingsScreen)
    {
        this.showSettingsScreen = showSettingsScreen;
    }

    /**
     * Only drawCodeScreen reads state, so this changes the code panel's icon from the next frame,
     * while the settings panel keeps following playerConnected.
     */
    void showConnected()
    {
        System.out.println("Setting connected, lamp should be green");
        state = STATE_CONNECTED;
    }

    void showSearching()
    {
        state = STATE_SEARCHING;
        System.out.println("trying to connect, blue button");
    }

}
