package com.syvirex.kickintea;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameTest {

	@Test
	public void onlyATouchStrictlyInsideABoxFires() {
		// START spans 50 to 170 by 50 to 130, SIMPLE ends where DOUBLE begins, at 200.
		tap(50, 90);
		tap(170, 90);
		tap(110, 130);
		assertSame(panel.main, panel.screen);
		tap(51, 51);
		assertSame(panel.nbActionsMenu, panel.screen);
		tap(200, 90);
		assertSame(panel.nbActionsMenu, panel.screen);
	}
}
