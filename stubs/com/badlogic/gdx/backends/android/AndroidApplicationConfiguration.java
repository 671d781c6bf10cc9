// Stands in for libGDX's Android backend configuration (com.badlogic.gdx.backends.android.AndroidApplicationConfiguration): the settings AndroidLauncher sets.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	/** number of samples for multisampling, as in the backend (0 = none) */
	public int numSamples = 0;
	/** hide the system bars; kept as set, there are none to hide here */
	public boolean useImmersiveMode = false;
}
