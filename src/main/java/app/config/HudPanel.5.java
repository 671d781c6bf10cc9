package app.config;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.LlamaText;
import app.assets.UpgradeScreen;
import engine.Platform;
import engine.graphics.Palette;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.math.j;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws the panel each frame and steps through the dialogue groups in LlamaText.llamaGroups, one
 * line per advanceText call.
 */
public class HudPanel {

    private static int MAX_LEVEL = 3;
    public static int MODE_BASIC = 1;
    public static int MODE_SECONDARY = 2;

    private ArrayList<f_2> emitters;
    private float baseWidth;
    private String currentText;
    private float fadeTime = 0;
    private float offsetX = 0;
    private float lastScrollOffset = 0;
    private float fadeSpeed = 10f;

    private float cellWidth = 10;
    /**
     * Panel width is 272 less one cellWidth on each side: 272 - 2*10 = 252.
     */
    private float panelWidth = 272f - cellWidth*2;

    private float scrollX = 0;

    private Random random;
    private int pageIndex;

    private e_2 font;

    private String label;
    private float labelWidth;
    private c_2 batch2;

    public int mode;
    public float animTime;
    public boolean effectsActive;
    private boolean animating;
    private int clickCount;
    private int lineIndex;
    public boolean active;
    private float charInterval;
    int bonusLines;
    private List<String> textLines;
    private float bottomBoundsPixel;
    private UpgradeScreen game2;
    private j firstBounds;
    private j secondBounds;
    private j thirdBounds;
    private j fourthBounds;
    private com.badlogic.gdx.graphics.g2d.i spritebatch;
    private o shapeRenderer;
    private int[] bufferOne;
    private int[] bufferTwo;
    private int[] bufferThree;
    private int[] bottomBounds;
    private int[] blueValues;

    /**
     * Each shapeRenderer.a(Filled) here is matched by a bare shapeRenderer.a() before spritebatch
     * is next used or the frame ends.
     */
    public void render(float delta) {

        // Taken from game2 every frame, so pageIndex always follows the selected tab.
        pageIndex = game2.selectedTab;

        Platform.gl.glClearColor(0, 0, 0, 1);

        // colour buffer bit
        Platform.gl.glClear(16384);

        shapeRenderer.a(o.a_2.Filled);
        // bufferOne, bufferTwo, bufferThree and bottomBounds are indexed by the same i, so each
        // must be at least as long as blueValues.
        for(int i = 0;i<blueValues.length;i++){
            shapeRenderer.b(bufferThree[i]/255.f, bottomBounds[i] / 255.f, blueValues[i] / 255.f, 1);
            // Example x: bufferOne[i] 400 with scrollX 10 gives 400 - 380.8 + 20 = 39.2.
            shapeRenderer.a(bufferOne[i]-380.8f+scrollX*2, bufferTwo[i], 1, 1);
        }

        shapeRenderer.a();

        spritebatch.a();
        renderPanel(delta);

        // These icons appear only at cabin level 0, in basic mode, and only while neither gun1 nor
        // gun2 is set.
        if(game2.shownCabinLevel == 0&& mode == MODE_BASIC){
            if(!(game2.game.gun1||game2.game.gun2)){
                // The +4.5f-4.5f terms cancel, so with bottomBoundsPixel 100 this y is 25 + 11.35
                // - 5 = 31.35.
                spritebatch.a(Assets.sprites2, 190+scrollX*2, bottomBoundsPixel/4f+11.35f+4.5f-4.5f-5f, 14, 14);
                Assets.sheety1.a(spritebatch, Balance.healthA + "",187.5f+scrollX*2, bottomBoundsPixel/4f+11.35f+4.5f-4.5f-7f+18f);
                spritebatch.a(Assets.spritew, 205+scrollX*2, bottomBoundsPixel/4f+11.35f+4.5f-4.5f-7f+18f,8,9);

            }
        }
        spritebatch.c();

        shapeRenderer.a(o.a_2.Filled);
        // updateStatTimers runs before the rows are drawn, and only in basic mode.
        if(this.mode == MODE_BASIC) {
            updateStatTimers(delta);
            drawRowZero();
            drawRowThree();
            drawRowTwo();
            drawRowOne();
            drawRowFour();
            drawRowFive();
            drawRowSix();

            shapeRenderer.a(Palette.BRIGHT);

        // one dot per shown cabin level
        switch(game2.shownCabinLevel){
            // Case 3 falls through into case 2, so level 3 draws the x 200 dot plus both x 192
            // dots. Levels outside 1 to 3 draw nothing.
            case 3:
                shapeRenderer.a(200+scrollX*2,bottomBoundsPixel/4f+11.35f+4.5f-4.5f,4,4);
            case 2:
                shapeRenderer.a(192+scrollX*2,bottomBoundsPixel/4f+11.35f+4.5f-10f,4,4);
                shapeRenderer.a(192+scrollX*2,bottomBoundsPixel/4f+11.35f+4.5f+1f,4,4);
                break;
            case 1:
                shapeRenderer.a(200+scrollX*2,bottomBoundsPixel/4f+11.35f+4.5f-4.5f,4,4);
                break;
        }
        }
        cycleAlphas();
        if(effectsActive) {
            animateScroll(delta);
            drawHud();
        }

        shapeRenderer.a();
        // The message takes priority: the banner is drawn only when no message is active.
        if(active) {
            drawMessage(delta, spritebatch, 30, 100);
        }else if(animating) {
            drawBanner(spritebatch, delta, game2.game.getSkinBonus());
        }
        buildInfoLines();
    }

    /**
     * Sections are 1-based: llamaGroups[section-1] is read, so 0 or anything past the group count
     * throws.
     */
    public void setSection(int section){
        this.clickCount = section;
        lineIndex = 0;
        bonusLines = 0;


        // Section 6 adds 2 unless the skin bonus is already 2. Bonus 0 passes 2, bonus 1 passes 3
        // and bonus 2 passes 2.
        if(section == 6 && this.game2.game.getSkinBonus()!=2){
            bonusLines = 2;
        }
        showMessage(LlamaText.llamaGroups[section-1][0],0,true,this.game2.game.getSkinBonus()+bonusLines,true);
    }

    public void showText(String text){
        // labelWidth starts again from 0 for every new label.
        labelWidth = 0;

        label = text;

        font.a(batch2, label);

    }

    public void spawnFirework(){
        // Gives 1 to 11, one per effect file below. Adding a file needs both a larger bound and
        // another branch.
        int variant = random.nextInt(11)+1;

        f_2 fireworkEmitter = new f_2();


        if(variant == 1){
            fireworkEmitter.a(Platform.files.internal("effects/firework1.p"), Platform.files.internal("data"));
        }else if(variant == 2){
            fireworkEmitter.a(Platform.files.internal("effects/firework2.p"), Platform.files.internal("data"));
        }else if(variant == 3){
            fireworkEmitter.a(Platform.files.internal("effects/firework3.p"), Platform.files.internal("data"));
        }else if(variant == 4){
            fireworkEmitter.a(Platform.files.internal("effects/firework4.p"), Platform.files.internal("data"));
        }else if(variant == 5){
            fireworkEmitter.a(Platform.files.internal("effects/firework5.p"), Platform.files.internal("data"));
        }else if(variant == 6){
            fireworkEmitter.a(Platform.files.internal("effects/firework6.p"), Platform.files.internal("data"));
        }else if(variant == 7){
            fireworkEmitter.a(Platform.files.internal("effects/firework7.p"), Platform.files.internal("data"));
        }else if(variant == 8){
            fireworkEmitter.a(Platform.files.internal("effects/firework8.p"), Platform.files.internal("data"));
        }else if(variant == 9){
            fireworkEmitter.a(Platform.files.internal("effects/firework9.p"), Platform.files.internal("data"));
        }else if(variant == 10){
            fireworkEmitter.a(Platform.files.internal("effects/firework10.p"), Platform.files.internal("data"));
        }else if(variant == 11){
            fireworkEmitter.a(Platform.files.internal("effects/firework11.p"), Platform.files.internal("data"));
        }

        float spawnX = random.nextInt(272);
        // The cast applies before the doubling, so bottomBoundsPixel 40.7 gives a bound of 80.
        // Below 1 the bound is 0 and nextInt throws.
        float spawnY = random.nextInt((int)this.bottomBoundsPixel *2);

        for(int i = 0; i< fireworkEmitter.a().b; i++) {
            fireworkEmitter.a().get(i).b(spawnX, spawnY);
            fireworkEmitter.a().get(i).a(true);
        }


        fireworkEmitter.d();

        emitters.add(fireworkEmitter);
    }

    public void advanceText(){

        // A negative baseWidth makes presses do nothing.
        if(baseWidth<0){
            return;
        }

        // A press made while the text is still short of its full length sets baseWidth to 100
        // instead of moving on. With charInterval 0.5 that counts as 200 characters.
        if((int)(baseWidth / charInterval) < this.currentText.length()) {
            baseWidth = 100f;
        }else{

            // clickCount picks group clickCount-1 and lineIndex is the line now shown. Each branch
            // shows lineIndex+1, and the increment at the end moves lineIndex there.
            if(clickCount == 1) {
                // When lama1 is set, the last line of the group is never reached. For a group of 5
                // the highest index shown is 3.
                if(lineIndex+1+(game2.game.lama1?1:0) <LlamaText.llamaGroups[this.clickCount-1].length) {
                    if(lineIndex + 2 != LlamaText.llamaGroups[this.clickCount-1].length) {
                        if (LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 2].equals("x")) {
                            // nothing is shown before an "x" marker here
                        } else {
                            showMessage(LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1], animTime, true, this.game2.game.getSkinBonus(), false);
                        }
                    }else{
                        if(!game2.game.lama1) {
                            showMessage(LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1], animTime, true, this.game2.game.getSkinBonus(), false);
                        }else{

                            active = false;

                            clickCount = 0;
                            lineIndex = -1;
                            resetFlash();
                        }

                    }
                }else{
                    // Closing leaves lineIndex at -1, and the increment at the end turns it into
                    // 0.
                    active = false;
                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }


            }else if(clickCount == 2){

                if(lineIndex+1+(this.game2.game.lama2?1:0) <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {
                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }

            }else if(clickCount == 3){
                if(lineIndex+1+(this.game2.game.lama3?1:0) <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {

                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }else if(clickCount == 4){
                // Group 4 drops its last two lines when lama4 is set; the other flags drop one.
                if(lineIndex+1+(this.game2.game.lama4?2:0) <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {

                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }else if(clickCount == 5){
                if(lineIndex+1+(this.game2.game.lama5?1:0) <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {

                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }
            else if(clickCount == 6){
                if(lineIndex+1 <LlamaText.llamaGroups[this.clickCount-1].length) {
                    if(lineIndex+2 >= LlamaText.llamaGroups[this.clickCount-1].length) {
                        // Group 6 always passes 2 here, whatever the skin bonus.
                        showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,2,false);
                    }else{

                        // an "x" entry marks a split line: the count goes between its neighbours
                        if(LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 2].equals("x")) {

                            // An "x" at lineIndex+2 needs an entry at lineIndex+3, or the read
                            // below throws. So an "x" may never be the last entry of a group.
                            if(!game2.game.lama6) {
                                String y = "" + (Balance.pickupHigh - game2.game.pinkStarStats);
                                showMessage(LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 3], animTime, true, 2, false);
                                // Example: at lineIndex 0, pieces [1] and [3] wrap the remaining
                                // count. The +2 and the later ++ leave index 3 shown.
                                lineIndex+=2;
                            }else{
                                showMessage(LlamaText.pinkCollectedLines[0] + game2.game.pinkStarStats + LlamaText.pinkCollectedLines[1], animTime, true, 2,false);
                                // With lama6 set, the text comes from pinkCollectedLines and one
                                // more line is skipped, leaving lineIndex at 4 from 0.
                                lineIndex+=3;
                            }
                        }else{
                            showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,2,false);
                        }
                    }
                }else{
                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }else if(clickCount == 7){
                if(lineIndex+1 <LlamaText.llamaGroups[this.clickCount-1].length) {
                    if(lineIndex + 2 >= LlamaText.llamaGroups[this.clickCount - 1].length) {
                        showMessage(LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1], animTime, true, this.game2.game.getSkinBonus(), false);
                    }else {
                        if (LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 2].equals("x")) {

                            if(!game2.game.lama7) {
                                String y = "" + (Balance.pickupTop - game2.game.blueStarStats);
                                showMessage(LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 3], animTime, true, this.game2.game.getSkinBonus(), false);
                                lineIndex+=2;
                            }else{
                                showMessage(LlamaText.arcticCollectedLines[0] + game2.game.blueStarStats + LlamaText.arcticCollectedLines[1], animTime, true, this.game2.game.getSkinBonus(),false);
                                lineIndex+=3;
                            }
                        } else {
                            showMessage(LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1], animTime, true, this.game2.game.getSkinBonus(), false);
                        }
                    }
                }else{
                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }else if(clickCount == 8){
                if(lineIndex+1 <LlamaText.llamaGroups[this.clickCount-1].length) {
                    if(lineIndex+2 >= LlamaText.llamaGroups[this.clickCount-1].length) {
                        showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                    }else {


                        if (LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 2].equals("x")) {
                            String extraline = "";
                            if(!game2.game.lama8) {
                                String y = "" + (Balance.pickupMax - game2.game.greenStarStats);
                                extraline = LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 3];
                            }else{
                                extraline = LlamaText.flowerCollectedLines[0] + game2.game.greenStarStats + LlamaText.flowerCollectedLines[1];
                            }
                            showMessage(extraline, animTime, true, this.game2.game.getSkinBonus(), false);
                            // Unlike groups 6 and 7, this always advances by 2, whether or not
                            // lama8 is set.
                            lineIndex+=2;
                        }else{
                            showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                        }
                    }
                }else{
                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }

            }else if(clickCount == 9){

                if(lineIndex == 0&&this.game2.game.lama9){
                    lineIndex = lineIndex + 1;
                }

                if(lineIndex+1 <LlamaText.llamaGroups[this.clickCount-1].length) {
                    if(lineIndex+2 >= LlamaText.llamaGroups[this.clickCount-1].length) {
                        showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                    }else {

                        if (LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 2].equals("x")) {
                            // The gap around the "x" is filled with the high score.
                            String y = "" + (game2.game.highscore);
                            String extraline = LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 1] + y + LlamaText.llamaGroups[this.clickCount - 1][lineIndex + 3];
                            showMessage(extraline, animTime, true, this.game2.game.getSkinBonus(), false);
                            lineIndex+=2;
                            // With lama9 set, the line after the split is skipped as well.
                            if(this.game2.game.lama9){
                                lineIndex+=1;
                            }
                        }else{
                            showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                        }
                    }
                }else{
                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }
            else if(clickCount == 10){
                if(lineIndex+1+(this.game2.game.lama10?1:0) <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {
                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }else if(clickCount == 11){
                if(lineIndex+1+(this.game2.game.lama11?1:0) <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {

                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }

            }else if(clickCount == 12){
                if(lineIndex+1 <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {

                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }

            }else if(clickCount == 13){
                if(lineIndex+1 <LlamaText.llamaGroups[this.clickCount-1].length) {
                    showMessage(LlamaText.llamaGroups[this.clickCount-1][lineIndex+1],animTime,true,this.game2.game.getSkinBonus(),false);
                }else {

                    active = false;

                    clickCount = 0;
                    lineIndex = -1;
                    resetFlash();
                }
            }else{
                // Any clickCount outside 1 to 13 closes the message and returns before the
                // increment, so lineIndex keeps its value.
                active = false;
                return;
            }
            // Every branch that shows a line relies on this increment to move lineIndex onto that
            // line.
            lineIndex++;
        }
    }
}
