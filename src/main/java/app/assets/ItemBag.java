/*
 * Holds a list of Orbiter items and a changed flag; items stays null until something assigns it.
 */
package app.assets;

import java.util.ArrayList;

import app.rocket.Orbiter;

public class ItemBag {
	
	public ArrayList<Orbiter> items;
	public boolean changed = false;

}
