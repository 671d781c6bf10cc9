/*
 * Keeps no state; the constructor ignores the logical height it receives.
 */
package app.config;

public class ScreenScale {
	
	public ScreenScale(float logicalHeight){
	}
}
