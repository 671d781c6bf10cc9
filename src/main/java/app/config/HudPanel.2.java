package app.config;

import app.assets.Assets;
import app.assets.Balance;
import app.assets.UpgradeScreen;
import app.screen.StarField;
import b.c.a.g_2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Draws a HUD panel: coloured boxes, the body, wing and engine regions, the points and bonus
 * counts, an entry banner and particle effects. Almost every x adds scrollX * 2 - 380.8, so the
 * panel slides with scrollX and sits at its unshifted layout when scrollX is 190.4.
 */
public class HudPanel {


    public static int ANIM_SLIDE_IN= 2, ANIM_HOLD= 3, ANIM_SLIDE_OUT= 4;


    public int mode;

    public float animTime;

    private float scrollX=0f;

    private float offsetX=0f;


	private boolean flagged;


    private int flashFrame;


    private boolean bobbing;

    private BitmapFont barFont;

    private float baseY;

    public boolean active;

    int bonusLines;


    StarField game;

    private UpgradeScreen game2;

    private String currentText;

    private float bobTime;

    private com.badlogic.gdx.graphics.g2d.i batch;

    private float baseWidth;

    private boolean animating;



    private int fireFrameOffset;

  
    private int alpha= 255, alphaTwo= 100, alphaThree= 100;


    private float actualStatA;


    private float fadeSpeed= 10f;


    private static int STATE_TYRES= 3;


    private ShapeRenderer shapes;

    private Vector2 headPivot, backPivot, frontPivot;

	private Vector2 bounce;




     public int selectedPart;

    public int bonusA;


    public int accelLevel;


    private ArrayList<ParticleEffect> emitters;


     private Vector2 emitterVector= new Vector2(17.5f, 0);



    // eases the banner in while bobTime + 1 stays below 1
    private void drawBanner(com.badlogic.gdx.graphics.g2d.i batch2, float delta, int i) {

        // local records whether this call made the opening a() call, so c() at the end pairs only
        // with that call and a batch already open when f() is true is left open.
        boolean local = false;
        if (!batch2.f()) {
            batch2.a();
            local = true;
        }

        bobTime+=delta;

        Vector2 offset;

        float tmpX=0;

        float tmpY=0;

        if(((bobTime)+1)<1) {
            offset = new Vector2(Balance.bannerScale * 130,Balance.bannerScale * 53);
            offset.d(8);
            // The factor runs from 0 at bobTime = -1 to 1 at bobTime = 0; at bobTime = -0.5 it is
            // 0.5 + 0.5 * sin(2π) = 0.5.
            offset.c((float) (0.5f+0.5f * Math.sin(3.14159265358979323846 * (bobTime+1) +3f* 3.14159265358979323846 / 2d)));
            tmpX=-offset.x;
            tmpY=offset.y;
        }
        else{
            // Once bobTime reaches 0 this branch runs on every call, clearing animating and
            // bonusLines each time.
            animating= false;

            bonusLines=0;


        }

        if(((bobTime)+1)<1) {



            // Only sums of 0 and 2 draw; any other value of i + bonusLines draws no banner.
            if(i+bonusLines==0) {
                batch2.a(Assets.bannerRegion, Balance.gravityLow +tmpX, Balance.gravityHigh +(tmpY), Balance.bannerScale * 130/2, Balance.bannerScale * 53/2, Balance.bannerScale * 130, Balance.bannerScale * 53, 1, 1, Balance.airDrag);
            }
            else if(i + bonusLines==2){

                batch2.a(Assets.bannerAltRegion, Balance.gravityLow +tmpX, Balance.gravityHigh +tmpY, Balance.bannerScale * 130/2, Balance.bannerScale * 53/2, Balance.bannerScale * 130, Balance.bannerScale * 53, 1, 1, Balance.airDrag);


            }
        }

        if (local) {
            batch2.c();
        }

	}





    private void showMessage(String string, float scrollWidth, boolean animationC, int i, boolean animate) {

        baseWidth= 0f;
        if(animate){baseWidth=-1;}




        currentText= string;
        barFont.c().a( 0.25f, -0.25f);
        active= true;
        this.flagged=animationC;
        this.flashFrame=i;
        this.bobbing=animate;
    }

    private void moveEmitters(float delta) {
        for(int n=0;n<emitters.size();n++){
            for(int k=0;k<emitters.get(n).a().b;k++){
                // Each entry's i() value grows by 2 * delta per call, so the drift follows elapsed
                // time; l() is passed through unchanged.
                emitters.get(n).a().get(k).b(emitters.get(n).a().get(k).i()+(2*(delta)),emitters.get(n).a().get(k).l());
            }

        }
    }
    private void placeFire(int i){

        float vectorX=MathUtils.b(90f);
        float vectorY=MathUtils.e( 90f);
        // Only emX depends on i: 0 gives 111.75 and any other value 122.75, both plus scrollX * 2;
        // emY is the same either way.
        float emX=scrollX * 2+111.75f;
        float emY=baseY /4 -21.25f +25;
        if(i!=0) {
            emX=scrollX * 2+122.75f;
            emY=baseY /4 -21.25f +25;
        }

        // offsets of the exhaust point turned by the angle above
        float cosNear=vectorX * -12.5f;
        float sinFar=vectorY * -62.5f;
        float sinNear=-12.5f * vectorY;
        float cosFar=-62.5f * vectorX;
        float cosTip=vectorX * 10f;
        float sinTip=vectorY * 10f;

        // The cosTip and emX terms cancel, leaving cosNear - sinNear + emX, that is emX - 12.5 *
        // vectorX + 12.5 * vectorY.
        float newEmX=cosNear - sinFar + emX + (cosTip - sinNear + emX - (cosTip - sinFar + emX));
        // Likewise this reduces to cosNear + sinNear + emY, that is emY - 12.5 * (vectorX +
        // vectorY).
        float newEmY=sinTip + cosNear + emY - (cosFar + sinTip + emY - (sinNear + cosFar + emY));
        fireEffect.a(newEmX , newEmY +13f);
    }

    private void updateEmitters(float delta){
        for(int n=0;n<emitters.size();n++){
            // Every emitter receives 1.7 * delta rather than delta.
            emitters.get(n).a(batch,1.7f * delta);
        }

    }



    private ParticleEffect fireEffect;

    private void createFire(int i){
        fireEffect = new ParticleEffect();
        // i from 0 to 6 picks one of seven effect files, all with images from "data".
        if(i==0) {
            fireEffect.a(g_2.e.internal("effects/redfire.p"), g_2.e.internal("data"));
        }
        else if(i==1) {
            fireEffect.a(g_2.e.internal("effects/bluefire.p"), g_2.e.internal("data"));
        }
        else if(i==2) {
            fireEffect.a(g_2.e.internal("effects/greyfire.p"), g_2.e.internal("data"));
        }
        else if(i==3) {
            fireEffect.a(g_2.e.internal("effects/greenfire.p"), g_2.e.internal("data"));
        }
        else if(i==4) {
            fireEffect.a(g_2.e.internal("effects/pinkfire.p"), g_2.e.internal("data"));
        }
        else if(i==5) {
            fireEffect.a(g_2.e.internal("effects/rainbowfire.p"), g_2.e.internal("data"));
        }
        else if(i==6) {
            fireEffect.a(g_2.e.internal("effects/whitefire.p"), g_2.e.internal("data"));
        }
        fireEffect.a().get(0).j().h(fireEffect.a().get(0).j().c()*1.2f);
        fireEffect.a().get(0).j().g(fireEffect.a().get(0).j().b()*1.2f);
        fireEffect.a().get(0).c().h(fireEffect.a().get(0).c().c()*1f);
        fireEffect.a().get(0).c().g(fireEffect.a().get(0).c().b()*1f);
        fireEffect.a().get(0).h().h(fireEffect.a().get(0).h().c()*1f);
        fireEffect.a().get(0).h().g(fireEffect.a().get(0).h().b()*1f);

        float vectorX=MathUtils.b(90f);
        float vectorY=MathUtils.e( 90f);
        float emY=baseY /4 -21.25f +25;

        float cosNear=vectorX * -12.5f;
        float sinFar=vectorY * -62.5f;
        float sinNear=-12.5f * vectorY;
        float cosFar=-62.5f * vectorX;
        float cosTip=vectorX * 10f;
        float sinTip=vectorY * 10f;

        // Same point as placeFire(0) but without the scrollX * 2 term, so the two agree only while
        // scrollX is 0.
        fireEffect.a(cosNear - sinFar + 111.75f + (cosTip - sinNear + 111.75f - (cosTip - sinFar + 111.75f)),
                sinTip + cosNear + emY - (cosFar + sinTip + emY - (sinNear + cosFar + emY)) +13f);
        fireEffect.a().get(0).b().h(180-45);
        fireEffect.a().get(0).b().g(270-45);
        fireEffect.a().get(0).b().d(180);
        fireEffect.a().get(0).b().c(180);
        emitterVector.d(90f);
        fireEffect.a().get(0).g().f(emitterVector.x);
        fireEffect.a().get(0).f().f(emitterVector.y);

        fireEffect.a().get(0).a(true);
        fireEffect.d();
    }


    private void drawHud() {
        // The three int fields hold 0–255 values; the defaults 255, 100, 100 give 1, about 0.39
        // and about 0.39.
        shapes.b(alpha/255f, alphaTwo/255f, alphaThree/255f, 1f);
        shapes.a(76+ scrollX * 2-380.8f, (baseY / 3)*2 -3f+8, 120, 46);
        shapes.a(76+ scrollX * 2-380.8f, (baseY / 3)*2 -3f+ 8+(baseY/20) + 52, 120, 46);
        if(game.speedScale == 0) {
            // With speedScale 0 the third box is grey; the field colour is set again straight
            // after so the later box still uses it.
            shapes.b(0.3f,0.3f,0.3f,1);
            shapes.a(76 + (scrollX * 2) - 380.8f, (baseY / 3) * 2 -3f + 8 + (baseY / 10)+104, 120, 40);
            shapes.b(alpha/255f, alphaTwo/255f, alphaThree/255f, 1f);
        }
        else{
            shapes.a(76 + (scrollX * 2) - 380.8f, (baseY / 3) * 2 -3f + 8 + (baseY / 10) + 104, 120, 40);
        }

        shapes.a(249 + (scrollX * 2) - 380.8f, 12, 16, 16);
        shapes.a();
        batch.a();

        batch.a(Assets.hudRegions[60], 62 +(scrollX*2) - 380.8f, (baseY / 3)*2, 148, 52);
        batch.a(Assets.hudRegions[56], 62 +(scrollX*2) - 380.8f, ((baseY / 3)+(baseY/40) + 26)*2, 148, 52);
        batch.a(Assets.hudRegions[58], 62 +(scrollX*2) - 380.8f,  ((baseY / 3)+(baseY/20) + 26+ 26)*2, 148, 52);
        batch.a(Assets.hudRegions[82], 247 + (scrollX*2) - 380.8f, 10 , 20, 20);

        float size=1f;
        // Wing levels 4 and 6 add 10 to the engine region index and scale the wing height by
        // Balance.partScale, so engineRegions must reach 10 + remapType for them.
        if(game2.wingLevel==4||game2.wingLevel==6) {
            frontPivot.c(-4+ (Balance.partScale * 20), 0);
            size=Balance.partScale;
            fireFrameOffset=10;
        }
        else {
            frontPivot.c(16, 0);
            fireFrameOffset=0;
        }
        headPivot.c(5, 0);
        headPivot.d(180);
        frontPivot.d(180);
        bounce.d(270);
        backPivot.d(270);
        headPivot.a(backPivot);
        batch.a(Assets.bodyRegions[Balance.adjustType(game2.bodyLevel, selectedPart)], 204 + scrollX * 2 - 380.8f, -6, 5, 25, 9, 5, 1, 1, 90);
        batch.a(Assets.wingAnimations[selectedPart + game2.wingLevel].a(animTime), headPivot.x + 204 + scrollX * 2 - 380.8f, -6+ headPivot.y, 5, 25, 19, 20 * size, 1, 1, 90);
        batch.a(Assets.engineRegions[fireFrameOffset+Balance.remapType(game2.engineLevel, selectedPart)], frontPivot.x + 204 + bounce.x + scrollX * 2 - 380.8f, -6 + frontPivot.y + bounce.y, 5, 25, 17, 10, 1, 1, 90);

        final int points=  game2.game.getPoints();
        String pointsS = points+"";
        // Text x moves left 3 units per digit; for 1234 it starts at 38 - 12 = 26 before the
        // scroll shift, and the overlay is offset by one unit in x and in y.
        Assets.numberFont.a(batch, points+"", 68-30 - pointsS.length()*3 +(scrollX*2)-380.8f, 12);
        Assets.numberFontOverlay.a(batch, ""+points, 68-30 -  (pointsS.length()*3-1) +(scrollX*2)-380.8f, 11);
        // The icon sits 13 units left of the overlay text start, so it moves with the digit count.
        batch.a(Assets.pointsIcon, 38-(pointsS.length()*3-1) -(13) +(scrollX*2)-380.8f, 13, 16/1.8f, 18/1.8f);

        final String bonus= game2.game.bonus+"";
        // The bonus column repeats the points layout around 98 instead of 38.
        Assets.numberFont.a(batch, bonus +"", 68+30 - bonus.length()*3 +(scrollX*2)-380.8f, 12);
        Assets.numberFontOverlay.a(batch, bonus+"", 68+30 -  (bonus.length()*3-1) +(scrollX*2)-380.8f, 11);
        batch.a(Assets.bonusIcon, 98-(bonus.length()*3-1) -(13) +(scrollX*2)-380.8f, 13, 18/1.8f, 18/1.8f);



        batch.c();
    }




}
