/*
 * Drives the game from JUnit tests the way a player would. The constructor launches
 * AndroidLauncher through Robolectric, takes the GameProgress from its private rocketGame field,
 * and waits for a first screen. Every interaction goes through run, which posts to libGDX's loop
 * and blocks the test thread in await. await also idles the main looper, so work the game posts to
 * the activity's thread still runs, and it fails the test when the loop dies or 20 seconds pass.
 * Preferences must be seeded by start or preferences before a Player is built.
 */
package com.brisavex.rocketgame;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays the game as a person would: starts AndroidLauncher under Robolectric (the game runs on libGDX's loop thread), and
 * runs each step on that loop, where touches and keys go to Gdx.input's processor in pixels of the 1080x1920 screen.
 */
public final class Player {
	/**
	 * Holds the latest uncaught exception from any thread, set by the handler the constructor
	 * installs. await turns it into a test failure, so a crash on the loop ends the test at once
	 * instead of running out the timeout.
	 */
	private static final AtomicReference<Throwable> loopFailure = new AtomicReference<>();

	public final ActivityController<AndroidLauncher> launcher;
	public final GameProgress game;

	/** Seeds the "scores" preferences before the start (libGDX keeps them as a properties file). */
	public static void preferences (Map<String, ?> values) throws IOException {
		Properties properties = new Properties();
		// Every value is stored as text through String.valueOf, so true and 100 are written as
		// "true" and "100".
		values.forEach((key, value) -> properties.put(key, String.valueOf(value)));
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scores");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			properties.storeToXML(out, null);
		}
	}

	/** Starts the game on these "scores" preferences (key, value pairs), by default a same-day start past the tutorials. */
	public static Player start (Object... keyValues) throws Exception {
		// Defaults go in first so the pairs below override them; start("firstshop", true) keeps
		// firstrun false and saveddate now but replaces firstshop.
		Map<String, Object> values = new HashMap<>();
		values.put("firstrun", false);
		values.put("firstshop", false);
		values.put("saveddate", System.currentTimeMillis());
		// Keys sit at even indexes and values at odd ones; an odd-length argument list throws
		// ArrayIndexOutOfBoundsException.
		for (int k = 0; k < keyValues.length; k += 2)
			values.put((String)keyValues[k], keyValues[k + 1]);
		preferences(values);
		return new Player();
	}

	/** Reads a field that the game keeps to itself, declared on the object's class or above. */
	@SuppressWarnings("unchecked")
	public static <T> T field (Object owner, String name) throws ReflectiveOperationException {
		return (T)declared(owner, name).get(owner);
	}

	public static void setField (Object owner, String name, Object value) throws ReflectiveOperationException {
		declared(owner, name).set(owner, value);
	}

	private static Field declared (Object owner, String name) throws NoSuchFieldException {
		// Walks from the runtime class up to Object, so a field declared in a subclass hides a
		// same-named one above it.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		}
		throw new NoSuchFieldException(name);
	}

	public Player () throws Exception {
		loopFailure.set(null);
		// Installed before the launcher is built, so failures during setup are caught as well.
		Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> loopFailure.set(failure));
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
		Field field = AndroidLauncher.class.getDeclaredField("rocketGame");
		field.setAccessible(true);
		game = (GameProgress)field.get(launcher.get());
		await(() -> game.getScreen() != null);
	}

	/** Runs a step on the game's loop and answers its result. */
	public <T> T run (Callable<T> step) {
		AtomicReference<Object> result = new AtomicReference<>();
		Gdx.app.postRunnable(() -> {
			try {
				// Wrapped in a one-element array so a null result differs both from "not done yet"
				// and from a thrown failure.
				result.set(new Object[] {step.call()});
			} catch (Throwable failure) {
				result.set(failure);
			}
		});
		await(() -> result.get() != null);
		// A failure on the loop is rethrown on the test thread with the original as its cause.
		if (result.get() instanceof Throwable) throw new AssertionError((Throwable)result.get());
		@SuppressWarnings("unchecked")
		T value = (T)((Object[])result.get())[0];
		return value;
	}

	public void run (Runnable step) {
		run(() -> {
			step.run();
			return null;
		});
	}

	/** Lets the game render this many frames. */
	public void frames (int count) {
		// The start frame is read on the loop; from frame 100 with count 2, this waits until frame
		// 102.
		long end = run(() -> Gdx.graphics.getFrameId()) + count;
		await(() -> Gdx.graphics.getFrameId() >= end);
	}

	/** Lets the game run until the condition holds, at most 20 seconds. */
	public void await (Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			// Polled on the test thread every 5 ms; the loop-failure check comes before the
			// timeout check, so a crash is reported as such.
			while (!condition.call()) {
				if (loopFailure.get() != null) throw new AssertionError("the game's loop failed", loopFailure.get());
				if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
				// runs what the game posts to the activity's thread
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
		} catch (Exception e) {
			// Only Exceptions are wrapped here; the AssertionErrors thrown above are Errors and
			// pass through unchanged.
			throw new AssertionError(e);
		}
	}

	public Screen screen () {
		return run(() -> game.getScreen());
	}

	/** A finger down and up at this pixel. */
	public void tap (float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	public void touchDown (float x, float y) {
		// Coordinates are truncated to whole pixels and sent as pointer 0 with button 0.
		run(() -> Gdx.input.getInputProcessor().touchDown((int)x, (int)y, 0, 0));
	}

	public void touchUp (float x, float y) {
		run(() -> Gdx.input.getInputProcessor().touchUp((int)x, (int)y, 0, 0));
	}

	/** A tap at a point of the logical space that the game's processors use (136 wide, y down): pixels = logical * 1080 / 136. */
	public void tapLogical (float x, float y) {
		// Both axes use the width's scale, so the aspect holds: logical (68, 100) becomes pixels
		// (540, about 794).
		tap(x * 1080 / 136f, y * 1080 / 136f);
	}

	/** Taps the centre of a button (its bounds are in the logical space), as a player aims; the button is found on the loop. */
	public void tapButton (Callable<?> button) {
		// Both the button and its private bounds are looked up on the loop, at tap time.
		Rectangle bounds = run(() -> field(button.call(), "bounds"));
		tapLogical(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
	}

	public void key (int keycode) {
		run(() -> {
			InputProcessor processor = Gdx.input.getInputProcessor();
			// The non-short-circuit | sends keyUp even when keyDown was already handled.
			return processor.keyDown(keycode) | processor.keyUp(keycode);
		});
	}

	public void finish () {
		launcher.get().finish();
		launcher.pause().stop().destroy();
	}
}
