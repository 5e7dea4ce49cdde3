/*
 * When act runs, the panel's current screen is replaced by the stored menu.
 */
package com.syvirex.kickintea;

class DisplayMenuEvent extends Event {

	  Menu menu;
	  GamePanel gp;

	  public DisplayMenuEvent(Menu m, GamePanel g) {
	    menu    = m;
	    gp      = g;
	  }

	  public void act() {
	    gp.screen = menu;
	  }

	}
