/*
 * Loads nine libGDX sounds once and plays them on request; each play method does nothing unless
 * the shared GameProgress sound flag is on at call time. All but playExplosion stop their sound
 * before playing it, which cuts off earlier instances, so only explosions from playExplosion can
 * overlap. Shot, debris and playButtonAt take a caller clock and drop calls under 0.08 after the
 * last accepted one, and reset clears those marks. dispose releases all nine sounds, and none may
 * be played after it.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.brisavex.rocketgame.GameProgress;

import java.util.Random;

public class SoundEffects {
	
  private Sound buttonSound, explosionSound, debrisSound, shotSound, slowStarSound, star1Sound, star2Sound, star3Sound, gemSound;
  /**
   * Static, so it scales every instance at once; each method multiplies it by its own factor.
   */
  private static float VOLUME = 1f;
  private GameProgress game;
  public SoundEffects(GameProgress g) {
   
	   new Random();
	 
    // Load all sounds:
    buttonSound = Gdx.audio.newSound(Gdx.files.internal("data/button2silence.mp3"));
    explosionSound = Gdx.audio.newSound(Gdx.files.internal("data/explosion.ogg"));
    debrisSound = Gdx.audio.newSound(Gdx.files.internal("data/explosion2og.ogg"));
    shotSound = Gdx.audio.newSound(Gdx.files.internal("data/Shot1.ogg"));
    slowStarSound = Gdx.audio.newSound(Gdx.files.internal("data/slowstar.ogg"));
    star1Sound = Gdx.audio.newSound(Gdx.files.internal("data/Star1.ogg"));
    star2Sound = Gdx.audio.newSound(Gdx.files.internal("data/Star2.ogg"));
    star3Sound = Gdx.audio.newSound(Gdx.files.internal("data/Star3.ogg"));
    gemSound = Gdx.audio.newSound(Gdx.files.internal("data/gem.mp3"));

    this.game = g;
    
  }
  /**
   * Zero at start, so a first throttled call at time 0.08 or less is dropped.
   */
  private float lastShotTime =0, lastDebrisTime =0, lastButtonTime =0;
  public void playButton() {
    // Stop the sound before playing it again, so
    // it always starts at 0.
	  if (game.sound){
    buttonSound.stop();
    buttonSound.play(VOLUME * 0.5f);
	  }
    }
  
  /**
   * With lastButtonTime at 1.00, a call at 1.05 is dropped, while one at 1.10 plays and moves the
   * mark to 1.10.
   */
  public void playButtonAt(float time) {
	    
		  if ((game.sound)&&(time-lastButtonTime>0.08f)){
			  lastButtonTime = time;
		    buttonSound.stop();
		    buttonSound.play(VOLUME * 0.5f);
			  }
		    }


  public void playExplosion(boolean lowEnd) {
	  if (game.sound){
    // play takes volume, pitch and pan, with pan 0 centred; with VOLUME 1 the low end gets pitch
    // 0.7 and the other branch gets pitch 4.5.
    if (lowEnd)
        explosionSound.play(VOLUME * 1f, VOLUME * 1f * 0.7f, 0.0f);
    else{
    explosionSound.play(VOLUME * 1f, 1.5f*3, 0.0f);
    }
	  }
    }  
  

  public void playExplosionHeavy(boolean lowEnd) {
	  if (game.sound){
		  // This also cuts any explosion started by the other two explosion methods, since all
		  // three share one Sound.
		  explosionSound.stop();
    if (lowEnd)
        explosionSound.play(VOLUME * 0.6f, VOLUME * 0.6f * 0.7f, 0.0f);
    else{
    explosionSound.play(VOLUME * 0.6f, 1.5f*3, 0.0f);
    }
	  }
    } 
  
  public void playExplosionLight(boolean lowEnd) {
	  if (game.sound){
		  explosionSound.stop();
    if (lowEnd)
        explosionSound.play(VOLUME * 0.3f, VOLUME * 0.3f * 0.7f, 0.0f);
    else{
    explosionSound.play(VOLUME * 0.3f, 1.5f*3, 0.0f);
    }
	  }
    } 

  public void playShot(boolean lowEnd,float time) {
    if (game.sound){
     if (!(time - lastShotTime > 0.08f)) return;
      lastShotTime = time;
     	shotSound.stop();
        float volume = VOLUME * 0.2f;
        	shotSound.play(volume, lowEnd ? volume * 0.7f : 2f, 0.0f);
    }
  }
  public void playDebris(boolean lowEnd,float time) 
  {
	  if (game.sound){
		     if (!(time - lastDebrisTime > 0.08f)) return;
		      lastDebrisTime = time;
    		  debrisSound.stop();
        float volume = VOLUME * 0.3f;
        	debrisSound.play(volume, lowEnd ? volume * 0.7f : 1f, 0.0f);
	  }
   }
  // Resources need to be disposed
  public void dispose() {
    buttonSound.dispose();
    explosionSound.dispose();
    debrisSound.dispose();
    shotSound.dispose();
    slowStarSound.dispose();
    star1Sound.dispose();
    star2Sound.dispose();
    star3Sound.dispose();
    gemSound.dispose();

  }
  /**
   * Needed when the caller's clock restarts: a mark left at 30 would drop every call until time
   * passed 30.08.
   */
  public void reset() {
    lastShotTime = 0f;
    lastDebrisTime = 0f;
    lastButtonTime= 0f;

  }
public void playGem(boolean lowEnd) {
	  if (game.sound){
		  gemSound.stop();
	   float volume = VOLUME * 1f;
	   	gemSound.play(volume, lowEnd ? volume * 0.7f : 1f, 0.0f);
	   }
	}
public void playStar3(boolean lowEnd) {
	 if (game.sound){
		 star3Sound.stop();
	    float volume = VOLUME * 1f;
	     star3Sound.play(volume, lowEnd ? volume * 0.7f : 1f, 0.0f);
	    }
	}

public void playSlowStar(boolean lowEnd) {
	 if (game.sound){
		 slowStarSound.stop();
	    float volume = VOLUME * 1f;
	     slowStarSound.play(volume, lowEnd ? volume * 0.7f : 1f, 0.0f);
	    }
	}
public void playStar2(boolean lowEnd) {
	  if (game.sound){
		  star2Sound.stop();
	    float volume = VOLUME * 1f;
	    	star2Sound.play(volume, lowEnd ? volume * 0.7f : 1f, 0.0f);
	  }
	}
public void playStar1(boolean lowEnd) {
	  if (game.sound){
		  star1Sound.stop();
	    float volume = VOLUME * 0.8f;
	    // The only star sound below full VOLUME, at 0.8 of it.
	    star1Sound.play(volume, lowEnd ? volume * 0.7f : 1f, 0.0f);
	  }
	}
}
