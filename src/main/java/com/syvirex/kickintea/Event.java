/*
 * Base type for deferred actions, such as those menus fire when an item is chosen.
 */
package com.syvirex.kickintea;

public abstract class Event {

	public abstract void act();
}
