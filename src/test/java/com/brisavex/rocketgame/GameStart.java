/*
 * Runs the whole game without assertions: it idles the main looper every 10 ms until the time is
 * up, then winds the activity down through the controller.
 */
package com.brisavex.rocketgame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game: sets AndroidLauncher up under Robolectric, lets it run for the seconds that the system property
 * "seconds" gives (10 by default), then finishes the activity. The name keeps it out of surefire's default run; start it
 * with -Dtest=GameStart.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void run () throws InterruptedException {
		ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
		// For example, -Dseconds=2.5 gives 2500 ms; a value that is not a number throws
		// NumberFormatException.
		long end = System.currentTimeMillis() + (long)(Double.parseDouble(System.getProperty("seconds", "10")) * 1000);
		while (System.currentTimeMillis() < end) {
			// runs what the game posts to the activity's thread
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// finish marks the activity as finishing before the controller pauses, stops and destroys
		// it.
		launcher.get().finish();
		launcher.pause().stop().destroy();
	}
}
