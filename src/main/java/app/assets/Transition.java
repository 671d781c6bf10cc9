/*
 * Counts time across update calls and, once the duration is reached, either ends the cooldown of a
 * GameInput or resets one of two input handlers, whichever start() set last.
 */
package app.assets;

public class Transition {
	
	private float elapsed = 0f;
	private boolean running = false;
	private GameInput targetInput;
	private app.battle.render.TouchInputHandler targetTouch;
	private app.battle.render.AbilityInputHandler targetAbility;
	private float duration = 0;


	public float getElapsed() { return elapsed; }
	
	/**
	 * The call that reaches the duration only adds delta, and completion comes on the next call.
	 * For example, with a duration of 0.8 and a delta of 0.5, elapsed goes to 0.5, then 1.0, then
	 * is clamped to 0.8 as complete runs.
	 */
	public void update(float delta) {
		if(elapsed < duration) {
			elapsed += delta * 1f;
		} else {
			elapsed = duration;
			complete();
		}
	}
	
	public void start(float duration, GameInput input) {
		this.duration = duration;
		running = true;
		elapsed = 0;
		targetInput = input;
		targetTouch = null;
		targetAbility = null;
	}

	public void start(float duration, app.battle.render.TouchInputHandler handler) {
		this.duration = duration;
		running = true;
		elapsed = 0;
		targetInput = null;
		targetTouch = handler;
		targetAbility = null;
	}
	public void start(float duration, app.battle.render.AbilityInputHandler handler) {
		this.duration = duration;
		running = true;
		elapsed = 0;
		targetInput = null;
		targetTouch = null;
		targetAbility = handler;
	}
	/**
	 * Each start() clears the other targets, so only the one passed last is resumed or reset.
	 */
	private void complete() {
		if(targetInput != null) {
			targetInput.endCooldown();
		} else if(targetTouch != null) {
			targetTouch.reset();
		} else if(targetAbility != null) {
			targetAbility.reset();
		}
		running = false;
		duration = 0;
	}
	
	public boolean isRunning() {
		return running;
	}
	
}
