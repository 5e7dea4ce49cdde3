/*
 * Starts a new game with the chosen actions and makes that GameScreen the panel's active screen.
 */
package com.syvirex.kickintea;

class StartGameEvent extends Event{
	int[] actions;
	GamePanel gp;
	
	public StartGameEvent(int[] actions,GamePanel gp) {
		this.actions=actions;
		this.gp=gp;
	}

	@Override
	public void act() {
		gp.gs=new GameScreen(new ControlManager(actions), gp);
		gp.screen=gp.gs;
		
	}
}
