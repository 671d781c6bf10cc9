package app.assets;

public class Transition {
	
	private float elapsed = 0f;
	private boolean running = false;
	private GameInput targetObject;
	private app.battle.render.TouchInputHandler targetWidget;
	private app.battle.render.AbilityInputHandler targetPanel;
	private float duration = 0;


	public float getElapsed() { return elapsed; }
	
	/**
	 * Once elapsed reaches duration, complete() runs on every call, not only the first. It clears
	 * running, so callers can check isRunning() to stop.
	 */
	public void update(float delta) {
		if(elapsed < duration) {
			elapsed += delta * 1f;
		} else {
			elapsed = duration;
			complete();
		}
	}
	
	public void start(float duration, GameInput obj) {
		this.duration = duration;
		running = true;
		elapsed = 0;
		targetObject = obj;
		targetWidget = null;
		targetPanel = null;
	}

	public void start(float duration, app.battle.render.TouchInputHandler wh) {
		this.duration = duration;
		running = true;
		elapsed = 0;
		targetObject = null;
		targetWidget = wh;
		targetPanel = null;
	}
	public void start(float duration, app.battle.render.AbilityInputHandler ph) {
		this.duration = duration;
		running = true;
		elapsed = 0;
		targetObject = null;
		targetWidget = null;
		targetPanel = ph;
	}
	/**
	 * Each start() clears the other targets, so only the one passed last is resumed or reset.
	 */
	private void complete() {
		if(targetObject != null) {
			targetObject.resumeGame();
		} else if(targetWidget != null) {
			targetWidget.reset();
		} else if(targetPanel != null) {
			targetPanel.reset();
		}
		running = false;
		duration = 0;
	}
	
	public boolean isRunning() {
		return running;
	}
	
}
